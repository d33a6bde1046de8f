/*
 * Keeps one game-wide set of values in static fields, reached only through static accessors
 * because the private constructor blocks instantiation. It holds level images, a logo, a
 * background, and counters for distance, time, bonus, combo, score, bombs, phase, rank and more.
 * Setters return the value just stored and add or reduce methods return the updated value. The
 * next, increment and decrement methods are post-operations that return the prior value. The class
 * has no reset method, so values persist until a setter overwrites them.
 */
import javax.microedition.lcdui.Image;

public class GameState {

	private static Image[] levelImages = null;
	private static Image logo = null;
	private static Image background = null;
	private static byte difficulty = 0;
	/**
	 * Nonzero defaults: volume starts at 1, maxScore at 100 and bombs at 5. The other fields begin
	 * at zero, false or null.
	 */
	private static byte volume = 1;
	private static boolean jumping = false;
	private static byte phase = 0;
	private static byte rank = 0;
	private static int distance = 0;
	private static short timeLeft = 0;
	private static short bonus = 0;
	private static short combo = 0;
	private static int maxScore = 100;
	private static byte stageIndex = 0;
	private static int bombs = 5;
	private static int score = 0;
	private static boolean bombing = false;

	private GameState() {
	}

	public static Image[] setLevelImages(Image[] levelImages) {
		GameState.levelImages = levelImages;
		return levelImages;
	}

	public static Image[] getLevelImages() {
		return levelImages;
	}

	public static Image setLogo(Image image) {
		logo = image;
		return logo;
	}

	public static Image setBackground(Image image) {
		background = image;
		return background;
	}

	public static int setDistance(int dist) {
		distance = dist;
		return distance;
	}

	public static short setTimeLeft(short time) {
		timeLeft = time;
		return timeLeft;
	}

	public static short setBonus(short bon) {
		bonus = bon;
		return bonus;
	}

	public static int setMaxScore(int max) {
		maxScore = max;
		return maxScore;
	}

	public static byte setDifficulty(byte diff) {
		difficulty = diff;
		return difficulty;
	}

	public static byte setRank(byte r) {
		rank = r;
		return rank;
	}

	public static byte setVolume(byte vol) {
		volume = vol;
		return volume;
	}

	public static boolean setJumping(boolean jump) {
		jumping = jump;
		return jumping;
	}

	public static byte setPhase(byte p) {
		phase = p;
		return phase;
	}

	public static short setCombo(short c) {
		combo = c;
		return combo;
	}

	public static byte setStageIndex(byte idx) {
		stageIndex = idx;
		return stageIndex;
	}

	public static int setBombs(int count) {
		bombs = count;
		return bombs;
	}

	public static int setScore(int sc) {
		score = sc;
		return score;
	}

	public static boolean setBombing(boolean on) {
		bombing = on;
		return bombing;
	}

	public static int getMaxScore() {
		return maxScore;
	}

	public static int addDistance(int amount) {
		return distance += amount;
	}

	public static boolean isJumping() {
		return jumping;
	}

	public static int reduceDistance(int amount) {
		return distance -= amount;
	}

	/**
	 * timeLeft is a short, so the int sum is narrowed: 32767 plus 1 stores and returns -32768.
	 */
	public static short addTimeLeft(int amount) {
		return timeLeft += amount;
	}

	public static byte getVolume() {
		return volume;
	}

	public static short reduceTimeLeft(int amount) {
		return timeLeft -= amount;
	}

	public static byte getPhase() {
		return phase;
	}

	public static boolean isBombing() {
		return bombing;
	}

	public static int getBombs() {
		return bombs;
	}

	/**
	 * Post-decrement: with bombs at 5 this returns 5 and stores 4, so the caller sees the count
	 * from before the call.
	 */
	public static int decrementBombs() {
		return bombs--;
	}

	public static int incrementScore() {
		return score++;
	}

	public static int getScore() {
		return score;
	}

	public static int getDistance() {
		return distance;
	}

	public static short getTimeLeft() {
		return timeLeft;
	}

	public static byte getRank() {
		return rank;
	}

	/**
	 * phase is a byte, so adding 200 to 0 stores -56, because narrowing keeps only the low eight
	 * bits.
	 */
	public static byte addPhase(int amount) {
		return phase += amount;
	}

	public static byte nextPhase() {
		return phase++;
	}

	public static short reduceCombo(int amount) {
		return combo -= amount;
	}

	public static short addBonus(int amount) {
		return bonus += amount;
	}

	public static short getCombo() {
		return combo;
	}

	public static short getBonus() {
		return bonus;
	}

	public static byte getDifficulty() {
		return difficulty;
	}

	public static Image getBackground() {
		return background;
	}

	public static Image getLogo() {
		return logo;
	}

	public static int reduceMaxScore(int amount) {
		return maxScore -= amount;
	}

	/**
	 * Post-increment that returns the previous rank: rank 2 returns 2 and stores 3.
	 */
	public static byte nextRank() {
		return rank++;
	}

	public static int addMaxScore(int amount) {
		return maxScore += amount;
	}

	public static int addBombs(int amount) {
		return bombs += amount;
	}

}
