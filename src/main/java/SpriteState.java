import javax.microedition.lcdui.Image;

public class SpriteState {

	private boolean active = false;
	private byte frame = 0;
	private byte direction = 0;
	private static Image[] frames = null;
	private int offset = 0;
	private short health = 0;
	private short energy = 0;

	public SpriteState() {
	}

	public static Image[] setFrames(Image[] frames) {
		SpriteState.frames = frames;
		return frames;
	}

	public static Image[] getFrames() {
		return frames;
	}

	public static boolean getActive(SpriteState sprite) {
		return sprite.active;
	}

	public static short getEnergy(SpriteState sprite) {
		return sprite.energy;
	}

	public static short decreaseEnergy(SpriteState sprite, int amount) {
		return sprite.energy -= amount;
	}

	public static byte nextFrame(SpriteState sprite) {
		return sprite.frame++;
	}

	public static byte getFrame(SpriteState sprite) {
		return sprite.frame;
	}

	public static byte setFrame(SpriteState sprite, byte frame) {
		sprite.frame = frame;
		return frame;
	}

	public static byte getDirection(SpriteState sprite) {
		return sprite.direction;
	}

	public static int getOffset(SpriteState sprite) {
		return sprite.offset;
	}

	public static short getHealth(SpriteState sprite) {
		return sprite.health;
	}

	public static boolean setActive(SpriteState sprite, boolean active) {
		sprite.active = active;
		return active;
	}

	public static byte setDirection(SpriteState sprite, byte direction) {
		sprite.direction = direction;
		return direction;
	}

	public static int setOffset(SpriteState sprite, int offset) {
		sprite.offset = offset;
		return offset;
	}

	public static short setHealth(SpriteState sprite, short health) {
		sprite.health = health;
		return health;
	}

	public static short setEnergy(SpriteState sprite, short energy) {
		sprite.energy = energy;
		return energy;
	}
}
