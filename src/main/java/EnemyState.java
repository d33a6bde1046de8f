/*
 * Holds per-enemy values such as the alive flag, position, delay and several byte codes, with one
 * sprite table shared by all enemies. Setters store the argument and return it. The move, reduce
 * and increase methods apply compound assignments and return the updated value. nextWeight is a
 * post-increment and returns the old value.
 */
import javax.microedition.lcdui.Image;

public class EnemyState {

	private boolean alive = false;
	/**
	 * This table is two-dimensional and static, so one call to setSprites changes it for every
	 * enemy. It is null until set.
	 */
	private static Image[][] sprites = null;
	private byte state = 0;
	private byte mode = 0;
	/**
	 * The only field with a nonzero start, so a new enemy reports layer 1.
	 */
	private byte layer = 1;
	private int delay = 0;
	private short posX = 0;
	private short posY = 0;
	private byte kind = 0;
	private byte group = 0;
	private byte tag = 0;
	private byte stage = 0;
	private short weight = 0;

	public EnemyState() {
	}

	public static Image[][] setSprites(Image[][] sprites) {
		EnemyState.sprites = sprites;
		return sprites;
	}

	public static Image[][] getSprites() {
		return sprites;
	}

	public boolean getAlive() {
		return this.alive;
	}

	public byte getState() {
		return this.state;
	}

	public byte getMode() {
		return this.mode;
	}

	public int getDelay() {
		return this.delay;
	}

	public short getPosX() {
		return this.posX;
	}

	public short getPosY() {
		return this.posY;
	}

	public boolean setAlive(boolean alive) {
		this.alive = alive;
		return alive;
	}

	public byte setMode(byte mode) {
		this.mode = mode;
		return mode;
	}

	public byte setState(byte state) {
		this.state = state;
		return state;
	}

	public int setDelay(int delay) {
		this.delay = delay;
		return delay;
	}

	public short setPosX(short posX) {
		this.posX = posX;
		return posX;
	}

	public short setPosY(short posY) {
		this.posY = posY;
		return posY;
	}

	public byte setStage(byte stage) {
		this.stage = stage;
		return stage;
	}

	public byte setTag(byte tag) {
		this.tag = tag;
		return tag;
	}

	public byte setGroup(byte group) {
		this.group = group;
		return group;
	}

	public byte getStage() {
		return this.stage;
	}

	public int reduceDelay(int amount) {
		return this.delay -= amount;
	}

	public byte setLayer(byte layer) {
		this.layer = layer;
		return layer;
	}

	public int increaseDelay(int amount) {
		return this.delay += amount;
	}

	public byte getLayer() {
		return this.layer;
	}

	public short getWeight() {
		return this.weight;
	}

	public short setWeight(short weight) {
		this.weight = weight;
		return weight;
	}

	public byte setKind(byte kind) {
		this.kind = kind;
		return kind;
	}

	public byte getKind() {
		return this.kind;
	}

	public byte getGroup() {
		return this.group;
	}

	/**
	 * The int distance is narrowed back to short, so posX 32760 moved by 10 wraps to -32766.
	 */
	public short moveX(int distance) {
		return this.posX += distance;
	}

	/**
	 * Post-increment: with weight 4 this returns 4 and leaves 5 stored.
	 */
	public short nextWeight() {
		return this.weight++;
	}

	public short moveXBack(int distance) {
		return this.posX -= distance;
	}

	public short moveY(int distance) {
		return this.posY += distance;
	}

	public byte getTag() {
		return this.tag;
	}

	public short moveYBack(int distance) {
		return this.posY -= distance;
	}

	/**
	 * Byte narrowing applies: stage 0 reduced by 1 gives -1, and -128 reduced by 1 wraps to 127.
	 */
	public byte reduceStage(int amount) {
		return this.stage -= amount;
	}
}
