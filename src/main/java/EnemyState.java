import javax.microedition.lcdui.Image;

public class EnemyState {

	private boolean alive = false;
	private static Image[][] sprites = (Image[][]) null;
	private byte state = 0;
	private byte mode = 0;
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

	public static boolean getAlive(EnemyState enemy) {
		return enemy.alive;
	}

	public static byte getState(EnemyState enemy) {
		return enemy.state;
	}

	public static byte getMode(EnemyState enemy) {
		return enemy.mode;
	}

	public static int getDelay(EnemyState enemy) {
		return enemy.delay;
	}

	public static short getPosX(EnemyState enemy) {
		return enemy.posX;
	}

	public static short getPosY(EnemyState enemy) {
		return enemy.posY;
	}

	public static boolean setAlive(EnemyState enemy, boolean alive) {
		enemy.alive = alive;
		return alive;
	}

	public static byte setMode(EnemyState enemy, byte mode) {
		enemy.mode = mode;
		return mode;
	}

	public static byte setState(EnemyState enemy, byte state) {
		enemy.state = state;
		return state;
	}

	public static int setDelay(EnemyState enemy, int delay) {
		enemy.delay = delay;
		return delay;
	}

	public static short setPosX(EnemyState enemy, short posX) {
		enemy.posX = posX;
		return posX;
	}

	public static short setPosY(EnemyState enemy, short posY) {
		enemy.posY = posY;
		return posY;
	}

	public static byte setStage(EnemyState enemy, byte stage) {
		enemy.stage = stage;
		return stage;
	}

	public static byte setTag(EnemyState enemy, byte tag) {
		enemy.tag = tag;
		return tag;
	}

	public static byte setGroup(EnemyState enemy, byte group) {
		enemy.group = group;
		return group;
	}

	public static byte getStage(EnemyState enemy) {
		return enemy.stage;
	}

	public static int reduceDelay(EnemyState enemy, int amount) {
		return enemy.delay -= amount;
	}

	public static byte setLayer(EnemyState enemy, byte layer) {
		enemy.layer = layer;
		return layer;
	}

	public static int increaseDelay(EnemyState enemy, int amount) {
		return enemy.delay += amount;
	}

	public static byte getLayer(EnemyState enemy) {
		return enemy.layer;
	}

	public static short getWeight(EnemyState enemy) {
		return enemy.weight;
	}

	public static short setWeight(EnemyState enemy, short weight) {
		enemy.weight = weight;
		return weight;
	}

	public static byte setKind(EnemyState enemy, byte kind) {
		enemy.kind = kind;
		return kind;
	}

	public static byte getKind(EnemyState enemy) {
		return enemy.kind;
	}

	public static byte getGroup(EnemyState enemy) {
		return enemy.group;
	}

	public static short moveX(EnemyState enemy, int distance) {
		return enemy.posX += distance;
	}

	public static short nextWeight(EnemyState enemy) {
		return enemy.weight++;
	}

	public static short moveXBack(EnemyState enemy, int distance) {
		return enemy.posX -= distance;
	}

	public static short moveY(EnemyState enemy, int distance) {
		return enemy.posY += distance;
	}

	public static byte getTag(EnemyState enemy) {
		return enemy.tag;
	}

	public static short moveYBack(EnemyState enemy, int distance) {
		return enemy.posY -= distance;
	}

	public static byte reduceStage(EnemyState enemy, int amount) {
		return enemy.stage -= amount;
	}
}
