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

	public static boolean getCollected(ItemState item) {
		return item.collected;
	}

	public static byte getKind(ItemState item) {
		return item.kind;
	}

	public static byte nextTicks(ItemState item) {
		return item.ticks++;
	}

	public static int addValue(ItemState item, int amount) {
		return item.value += amount;
	}

	public static int subtractValue(ItemState item, int amount) {
		return item.value -= amount;
	}

	public static byte getTicks(ItemState item) {
		return item.ticks;
	}

	public static boolean setCollected(ItemState item, boolean status) {
		item.collected = status;
		return item.collected;
	}

	public static short moveX(ItemState item, int amount) {
		return item.x += amount;
	}

	public static byte getSpawnCount(ItemState item) {
		return item.spawnCount;
	}

	public static short moveY(ItemState item, int amount) {
		return item.y += amount;
	}

	public static byte getLifeSpan(ItemState item) {
		return item.lifeSpan;
	}

	public static short getX(ItemState item) {
		return item.x;
	}

	public static int getValue(ItemState item) {
		return item.value;
	}

	public static short getY(ItemState item) {
		return item.y;
	}

	public static byte setKind(ItemState item, byte kind) {
		item.kind = kind;
		return kind;
	}

	public static int setValue(ItemState item, int val) {
		item.value = val;
		return item.value;
	}

	public static short setX(ItemState item, short x) {
		item.x = x;
		return x;
	}

	public static short setY(ItemState item, short y) {
		item.y = y;
		return y;
	}

	public static byte setTicks(ItemState item, byte ticks) {
		item.ticks = ticks;
		return ticks;
	}

	public static byte setSpawnCount(ItemState item, byte count) {
		item.spawnCount = count;
		return item.spawnCount;
	}

	public static byte setLifeSpan(ItemState item, byte span) {
		item.lifeSpan = span;
		return item.lifeSpan;
	}
}
