/*
 * Holds one actor's visibility, facing, frame, elapsed counter, horizontal and vertical speed,
 * lives and power, plus one image array that every instance shares. Each setter stores a value and
 * returns it. The add, advance and retreat methods apply a compound assignment and return the new
 * value.
 */
import javax.microedition.lcdui.Image;

public class ActorState {

	private boolean visible = false;
	private byte facing = 0;
	/**
	 * This array is static, so setImages replaces it for all actors at once. It is null until set.
	 */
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

	public boolean getVisible() {
		return this.visible;
	}

	public byte getFacing() {
		return this.facing;
	}

	/**
	 * The byte compound assignment narrows the int sum, so frame 127 advanced by 1 returns and
	 * stores -128.
	 */
	public byte advanceFrame(int amount) {
		return this.frame += amount;
	}

	public byte retreatFrame(int amount) {
		return this.frame -= amount;
	}

	public int addElapsed(int amount) {
		return this.elapsed += amount;
	}

	public byte getFrame() {
		return this.frame;
	}

	/**
	 * The short is narrowed the same way: speedX 32767 plus 1 gives -32768.
	 */
	public short addSpeedX(int amount) {
		return this.speedX += amount;
	}

	public byte getLives() {
		return this.lives;
	}

	public short addSpeedY(int amount) {
		return this.speedY += amount;
	}

	public byte getPower() {
		return this.power;
	}

	public short getSpeedY() {
		return this.speedY;
	}

	public int getElapsed() {
		return this.elapsed;
	}

	public short getSpeedX() {
		return this.speedX;
	}

	public boolean setVisible(boolean val) {
		this.visible = val;
		return this.visible;
	}

	public byte setFacing(byte val) {
		this.facing = val;
		return this.facing;
	}

	public int setElapsed(int val) {
		this.elapsed = val;
		return this.elapsed;
	}

	public short setSpeedX(short val) {
		this.speedX = val;
		return this.speedX;
	}

	public short setSpeedY(short val) {
		this.speedY = val;
		return this.speedY;
	}

	public byte setFrame(byte val) {
		this.frame = val;
		return this.frame;
	}

	public byte setLives(byte val) {
		this.lives = val;
		return this.lives;
	}

	public byte setPower(byte val) {
		this.power = val;
		return this.power;
	}
}
