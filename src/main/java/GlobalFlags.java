/*
 * Acts as a static registry: ten boolean switches from soundOn through inGame, pause and enabled
 * switches, a shared Random, a media Player, timing values, selection, difficulty, a score and
 * many images. The private constructor leaves static accessors as the only entry points, so every
 * caller reads and writes one shared copy. clearFlags resets only the ten switches through
 * resetFlags. Paused, enabled, selection, difficulty, score, the images and the player keep their
 * values. Setters return what they stored, add and reduce methods the updated value, and increment
 * or decrement methods the value before the change.
 */
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public class GlobalFlags {

	private static boolean soundOn = false;
	private static boolean musicOn = false;
	private static boolean fxOn = false;
	private static boolean vibrate = false;
	private static boolean helpShown = false;
	private static boolean menuShown = false;
	private static boolean highScoreShown = false;
	private static boolean introShown = false;
	private static boolean pauseShown = false;
	private static boolean inGame = false;

	/**
	 * One Random is created when the class loads and handed out by getRandom, so all callers draw
	 * from a single sequence.
	 */
	private static Random random = new Random();

	/**
	 * This field only holds the reference, and nothing here starts, stops or closes the Player.
	 * Replacing it through setPlayer does nothing to the old instance.
	 */
	private static Player player = null;

	/**
	 * Nothing in this class combines startTime with frameTime. frameTime starts at 50 and has no
	 * setter here, so it stays 50.
	 */
	private static long startTime = 0;

	private static byte frameTime = 50;
	private static byte screen = 0;
	private static boolean paused = false;

	/**
	 * These defaults differ from zero or false: enabled begins true and difficulty begins at 1.
	 */
	private static boolean enabled = true;
	private static byte selection = 0;
	private static byte difficulty = 1;

	/**
	 * This score is separate from the one in GameState, and updating one does not change the
	 * other.
	 */
	private static int score = 0;

	/**
	 * Twenty-one image slots follow. Each starts null and is filled only through its setter.
	 */
	private static Image titleImage = null;
	private static Image menuImage = null;

	private static Image buttonImage = null;
	private static Image cursorImage = null;
	private static Image arrowImage = null;
	private static Image frameImage = null;
	private static Image iconImage = null;
	private static Image bannerImage = null;
	private static Image shadowImage = null;
	private static Image borderImage = null;
	private static Image heartImage = null;
	private static Image coinImage = null;
	private static Image boxImage = null;
	private static Image panelImage = null;
	private static Image doorImage = null;
	private static Image keyImage = null;
	private static Image gemImage = null;
	private static Image signImage = null;
	private static Image rightImage = null;
	private static Image upImage = null;
	private static Image bombImage = null;

	private GlobalFlags() {
	}

	/**
	 * Private, so callers reach it only through clearFlags. It rewrites exactly the ten flags
	 * declared first and leaves paused and enabled as they are.
	 */
	private static void resetFlags() {
		soundOn = false;
		musicOn = false;
		fxOn = false;
		vibrate = false;
		helpShown = false;
		menuShown = false;
		highScoreShown = false;
		introShown = false;
		pauseShown = false;
		inGame = false;
	}

	public static Player setPlayer(Player p) {
		player = p;
		return player;
	}

	public static boolean isEnabled() {
		return enabled;
	}
	
	public static Player getPlayer() {
		return player;
	}
	
	/**
	 * Public entry for resetting the ten flags. Calling it twice has the same effect as calling it
	 * once.
	 */
	public static void clearFlags() {
		resetFlags();
	}
	
	public static boolean setPaused(boolean val) {
		paused = val;
		return paused;
	}

	public static long getStartTime() {
		return startTime;
	}

	public static byte getFrameTime() {
		return frameTime;
	}

	public static long setStartTime(long time) {
		startTime = time;
		return startTime;
	}

	public static byte getScreen() {
		return screen;
	}

	public static Image setTitleImage(Image img) {
		titleImage = img;
		return titleImage;
	}

	public static Image setMenuImage(Image img) {
		menuImage = img;
		return menuImage;
	}

	public static byte setScreen(byte value) {
		screen = value;
		return screen;
	}

	public static int getScore() {
		return score;
	}

	public static int setScore(int s) {
		score = s;
		return score;
	}

	public static boolean isPaused() {
		return paused;
	}

	public static boolean isHighScoreShown() {
		return highScoreShown;
	}

	/**
	 * Post-increment: with difficulty 1 this returns 1 and stores 2. Byte narrowing makes 127 wrap
	 * to -128.
	 */
	public static byte incrementDifficulty() {
		return difficulty++;
	}

	public static byte getDifficulty() {
		return difficulty;
	}

	/**
	 * Post-decrement: score 0 returns 0 and stores -1, and nothing here keeps the score from going
	 * negative.
	 */
	public static int decrementScore() {
		return score--;
	}

	public static boolean isHelpShown() {
		return helpShown;
	}

	public static boolean isMenuShown() {
		return menuShown;
	}

	public static int incrementScore() {
		return score++;
	}

	public static Image getTitleImage() {
		return titleImage;
	}

	public static Image getMenuImage() {
		return menuImage;
	}

	public static boolean isSoundOn() {
		return soundOn;
	}

	public static boolean setSoundOn(boolean val) {
		soundOn = val;
		return soundOn;
	}

	public static boolean setMusicOn(boolean val) {
		musicOn = val;
		return musicOn;
	}

	public static boolean setFxOn(boolean val) {
		fxOn = val;
		return fxOn;
	}

	public static boolean setVibrate(boolean val) {
		vibrate = val;
		return vibrate;
	}

	public static boolean setHelpShown(boolean val) {
		helpShown = val;
		return helpShown;
	}

	public static boolean setMenuShown(boolean val) {
		menuShown = val;
		return menuShown;
	}

	public static boolean setHighScoreShown(boolean val) {
		highScoreShown = val;
		return highScoreShown;
	}

	public static boolean setIntroShown(boolean val) {
		introShown = val;
		return introShown;
	}

	public static boolean setPauseShown(boolean val) {
		pauseShown = val;
		return pauseShown;
	}

	public static boolean setInGame(boolean val) {
		inGame = val;
		return inGame;
	}

	public static Image setButtonImage(Image img) {
		buttonImage = img;
		return buttonImage;
	}

	public static Image setCursorImage(Image img) {
		cursorImage = img;
		return cursorImage;
	}

	public static Image setArrowImage(Image img) {
		arrowImage = img;
		return arrowImage;
	}

	public static Image setFrameImage(Image img) {
		frameImage = img;
		return frameImage;
	}

	public static Image setIconImage(Image img) {
		iconImage = img;
		return iconImage;
	}

	public static Image setBannerImage(Image img) {
		bannerImage = img;
		return bannerImage;
	}

	public static Image setShadowImage(Image img) {
		shadowImage = img;
		return shadowImage;
	}

	public static Image setBorderImage(Image img) {
		borderImage = img;
		return borderImage;
	}

	public static Image setHeartImage(Image img) {
		heartImage = img;
		return heartImage;
	}

	public static Image setCoinImage(Image img) {
		coinImage = img;
		return coinImage;
	}

	public static Image setBoxImage(Image img) {
		boxImage = img;
		return boxImage;
	}

	public static Image setPanelImage(Image img) {
		panelImage = img;
		return panelImage;
	}

	public static Image setDoorImage(Image img) {
		doorImage = img;
		return doorImage;
	}

	public static Image setKeyImage(Image img) {
		keyImage = img;
		return keyImage;
	}

	public static Image setGemImage(Image img) {
		gemImage = img;
		return gemImage;
	}

	public static Image setSignImage(Image img) {
		signImage = img;
		return signImage;
	}

	public static Image setUpImage(Image img) {
		upImage = img;
		return upImage;
	}

	public static Image setRightImage(Image img) {
		rightImage = img;
		return rightImage;
	}

	public static Image setBombImage(Image img) {
		bombImage = img;
		return bombImage;
	}

	public static byte setSelection(byte val) {
		selection = val;
		return selection;
	}

	public static boolean isIntroShown() {
		return introShown;
	}

	public static boolean isFxOn() {
		return fxOn;
	}

	/**
	 * selection is a byte, so the int result is narrowed: selection 0 reduced by 1 gives -1. Any
	 * bounds on selection must be applied by the caller.
	 */
	public static byte reduceSelection(int amount) {
		return selection -= amount;
	}

	public static byte getSelection() {
		return selection;
	}

	public static boolean isMusicOn() {
		return musicOn;
	}

	public static boolean isVibrate() {
		return vibrate;
	}

	/**
	 * Narrows the same way as reduceSelection, so 127 plus 1 wraps to -128.
	 */
	public static byte addSelection(int val) {
		return selection += val;
	}

	public static byte setDifficulty(byte value) {
		difficulty = value;
		return difficulty;
	}

	public static boolean setEnabled(boolean val) {
		enabled = val;
		return enabled;
	}

	public static Image getButtonImage() {
		return buttonImage;
	}

	public static Image getRightImage() {
		return rightImage;
	}

	public static Image getUpImage() {
		return upImage;
	}

	public static boolean isInGame() {
		return inGame;
	}

	public static Image getBombImage() {
		return bombImage;
	}

	public static Random getRandom() {
		return random;
	}

}
