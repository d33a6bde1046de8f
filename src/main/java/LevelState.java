import javax.microedition.lcdui.Image;

public class LevelState {

	private byte row = 0;
	private byte column = 0;
	private boolean visible = false;
	private static Image[] tiles = null;
	private static byte[] tileMap = null;
	private int tick = 0;
	private short width = 0;
	private short height = 0;

	public LevelState() {
	}

	public static Image[] setTiles(Image[] tileImages) {
		tiles = tileImages;
		return tiles;
	}

	public static byte[] setTileMap(byte[] tileMapData) {
		tileMap = tileMapData;
		return tileMap;
	}

	public static byte[] getTileMap() {
		return tileMap;
	}

	public static Image[] getTiles() {
		return tiles;
	}

	public static boolean getVisible(LevelState level) {
		return level.visible;
	}

	public static byte getRow(LevelState level) {
		return level.row;
	}

	public static byte getColumn(LevelState level) {
		return level.column;
	}

	public static int getTick(LevelState level) {
		return level.tick;
	}

	public static short getWidth(LevelState level) {
		return level.width;
	}

	public static short getHeight(LevelState level) {
		return level.height;
	}

	public static boolean setVisible(LevelState level, boolean vis) {
		level.visible = vis;
		return level.visible;
	}

	public static byte setRow(LevelState level, byte r) {
		level.row = r;
		return level.row;
	}

	public static byte setColumn(LevelState level, byte c) {
		level.column = c;
		return level.column;
	}

	public static int setTick(LevelState level, int t) {
		level.tick = t;
		return level.tick;
	}

	public static short setWidth(LevelState level, short w) {
		level.width = w;
		return level.width;
	}

	public static short setHeight(LevelState level, short h) {
		level.height = h;
		return level.height;
	}

	public static byte advanceColumn(LevelState level, int amount) {
		return level.column += amount;
	}

}
