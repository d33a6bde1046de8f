/*
 * Holds one sprite's active flag, frame, direction, offset, health and energy, with the frame
 * images shared across all instances through static accessors.
 */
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

	public boolean getActive() {
		return this.active;
	}

	public short getEnergy() {
		return this.energy;
	}

	/**
	 * Returns the energy after the subtraction. Energy is a short, so 0 reduced by 1 gives -1, and
	 * -32768 reduced by 1 wraps to 32767.
	 */
	public short decreaseEnergy(int amount) {
		return this.energy -= amount;
	}

	/**
	 * Post-increment that returns the frame from before the step: frame 3 returns 3 and stores 4.
	 */
	public byte nextFrame() {
		return this.frame++;
	}

	public byte getFrame() {
		return this.frame;
	}

	public byte setFrame(byte frame) {
		this.frame = frame;
		return frame;
	}

	public byte getDirection() {
		return this.direction;
	}

	public int getOffset() {
		return this.offset;
	}

	public short getHealth() {
		return this.health;
	}

	public boolean setActive(boolean active) {
		this.active = active;
		return active;
	}

	public byte setDirection(byte direction) {
		this.direction = direction;
		return direction;
	}

	public int setOffset(int offset) {
		this.offset = offset;
		return offset;
	}

	public short setHealth(short health) {
		this.health = health;
		return health;
	}

	public short setEnergy(short energy) {
		this.energy = energy;
		return energy;
	}
}
