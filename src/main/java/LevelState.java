/*
 * Holds a row, column, visibility flag, tick counter, width and height for one instance. The tile
 * images and the byte tile map are static and shared by every instance.
 */
import javax.microedition.lcdui.Image;

public class LevelState {

	private byte row = 0;
	private byte column = 0;
	private boolean visible = false;
	private static Image[] tiles = null;
	/**
	 * The map array is kept by reference, so changes made through the caller's array show up in
	 * getTileMap.
	 */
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

	public boolean getVisible() {
		return this.visible;
	}

	public byte getRow() {
		return this.row;
	}

	public byte getColumn() {
		return this.column;
	}

	public int getTick() {
		return this.tick;
	}

	public short getWidth() {
		return this.width;
	}

	public short getHeight() {
		return this.height;
	}

	public boolean setVisible(boolean vis) {
		this.visible = vis;
		return this.visible;
	}

	public byte setRow(byte r) {
		this.row = r;
		return this.row;
	}

	public byte setColumn(byte c) {
		this.column = c;
		return this.column;
	}

	public int setTick(int t) {
		this.tick = t;
		return this.tick;
	}

	public short setWidth(short w) {
		this.width = w;
		return this.width;
	}

	public short setHeight(short h) {
		this.height = h;
		return this.height;
	}

	/**
	 * column is a byte, so the sum is narrowed: column 120 advanced by 10 stores -126.
	 */
	public byte advanceColumn(int amount) {
		return this.column += amount;
	}

}
