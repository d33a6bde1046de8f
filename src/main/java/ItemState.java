/*
 * Holds one item's kind, collected flag, value, position and three byte counters, with an icon
 * array that every item shares through static accessors. Setters store and return the value. The
 * move and value methods return the updated total, and nextTicks returns the count from before its
 * increment.
 */
import javax.microedition.lcdui.Image;

public class ItemState {

	private byte kind = 0;
	private boolean collected = false;
	private static Image[] icons = null;
	private int value = 0;
	private short x = 0;
	private short y = 0;
	private byte ticks = 0;
	private byte spawnCount = 0;
	private byte lifeSpan = 0;

	public ItemState() {
	}

	public static Image[] setIcons(Image[] icons) {
		ItemState.icons = icons;
		return icons;
	}

	public static Image[] getIcons() {
		return icons;
	}

	public boolean getCollected() {
		return this.collected;
	}

	public byte getKind() {
		return this.kind;
	}

	/**
	 * Post-increment on a byte: ticks 5 returns 5 and stores 6, and 127 wraps to -128 on the next
	 * call.
	 */
	public byte nextTicks() {
		return this.ticks++;
	}

	public int addValue(int amount) {
		return this.value += amount;
	}

	public int subtractValue(int amount) {
		return this.value -= amount;
	}

	public byte getTicks() {
		return this.ticks;
	}

	public boolean setCollected(boolean status) {
		this.collected = status;
		return this.collected;
	}

	/**
	 * x is a short, so the int sum is narrowed: x 32767 moved by 1 stores -32768.
	 */
	public short moveX(int amount) {
		return this.x += amount;
	}

	public byte getSpawnCount() {
		return this.spawnCount;
	}

	public short moveY(int amount) {
		return this.y += amount;
	}

	public byte getLifeSpan() {
		return this.lifeSpan;
	}

	public short getX() {
		return this.x;
	}

	public int getValue() {
		return this.value;
	}

	public short getY() {
		return this.y;
	}

	public byte setKind(byte kind) {
		this.kind = kind;
		return kind;
	}

	public int setValue(int val) {
		this.value = val;
		return this.value;
	}

	public short setX(short x) {
		this.x = x;
		return x;
	}

	public short setY(short y) {
		this.y = y;
		return y;
	}

	public byte setTicks(byte ticks) {
		this.ticks = ticks;
		return ticks;
	}

	public byte setSpawnCount(byte count) {
		this.spawnCount = count;
		return this.spawnCount;
	}

	public byte setLifeSpan(byte span) {
		this.lifeSpan = span;
		return this.lifeSpan;
	}
}
