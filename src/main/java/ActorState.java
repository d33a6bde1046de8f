import javax.microedition.lcdui.Image;

public class ActorState {

	private boolean visible = false;
	private byte facing = 0;
	private static Image[] images = null;
	private int elapsed = 0;
	private short speedX = 0;
	private short speedY = 0;
	private byte frame = 0;
	private byte lives = 0;
	private byte power = 0;

	public ActorState() {
	}

	public static Image[] setImages(Image[] imgs) {
		images = imgs;
		return images;
	}

	public static Image[] getImages() {
		return images;
	}

	public static boolean getVisible(ActorState actor) {
		return actor.visible;
	}

	public static byte getFacing(ActorState actor) {
		return actor.facing;
	}

	public static byte advanceFrame(ActorState actor, int amount) {
		return actor.frame += amount;
	}

	public static byte retreatFrame(ActorState actor, int amount) {
		return actor.frame -= amount;
	}

	public static int addElapsed(ActorState actor, int amount) {
		return actor.elapsed += amount;
	}

	public static byte getFrame(ActorState actor) {
		return actor.frame;
	}

	public static short addSpeedX(ActorState actor, int amount) {
		return actor.speedX += amount;
	}

	public static byte getLives(ActorState actor) {
		return actor.lives;
	}

	public static short addSpeedY(ActorState actor, int amount) {
		return actor.speedY += amount;
	}

	public static byte getPower(ActorState actor) {
		return actor.power;
	}

	public static short getSpeedY(ActorState actor) {
		return actor.speedY;
	}

	public static int getElapsed(ActorState actor) {
		return actor.elapsed;
	}

	public static short getSpeedX(ActorState actor) {
		return actor.speedX;
	}

	public static boolean setVisible(ActorState actor, boolean val) {
		actor.visible = val;
		return actor.visible;
	}

	public static byte setFacing(ActorState actor, byte val) {
		actor.facing = val;
		return actor.facing;
	}

	public static int setElapsed(ActorState actor, int val) {
		actor.elapsed = val;
		return actor.elapsed;
	}

	public static short setSpeedX(ActorState actor, short val) {
		actor.speedX = val;
		return actor.speedX;
	}

	public static short setSpeedY(ActorState actor, short val) {
		actor.speedY = val;
		return actor.speedY;
	}

	public static byte setFrame(ActorState actor, byte val) {
		actor.frame = val;
		return actor.frame;
	}

	public static byte setLives(ActorState actor, byte val) {
		actor.lives = val;
		return actor.lives;
	}

	public static byte setPower(ActorState actor, byte val) {
		actor.power = val;
		return actor.power;
	}
}
