import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.microemu.app.Headless;

/** The phone in the tests: starts the real MIDlet in MicroEmulator's headless host, once a test JVM, and presses the handset's keys on the canvas it created. */
public class Handset {
	/**
	 * Device keys use negative codes, kept apart from the positive KEY_NUM codes of the keypad
	 * keys below.
	 */
	static final int UP = -1, DOWN = -6, LEFT = -2, RIGHT = -5, SELECT = -20, SOFT_LEFT = -21, SOFT_RIGHT = -22;
	static final int FIRE = Canvas.KEY_NUM5, JUMP = Canvas.KEY_NUM0, BOMB = Canvas.KEY_POUND;
	/**
	 * Values of GlobalFlags.getScreen().
	 */
	static final int PLAYING = 1, MENU = 4, SPLASH = 5, INTRO = 6, GAME_OVER = 8, ABOUT = 9, HELP = 10, VICTORY = 11;

	static GameCanvas canvas;

	/**
	 * Synchronized with the null check so that every test class in the JVM shares one host and one
	 * canvas. A test therefore starts from whatever screen the last one left.
	 */
	static synchronized GameCanvas start() {
		if (canvas == null) {
			// The system class loader makes the MIDlet's static state the same state the tests
			// read through GlobalFlags and GameState.
			Thread host = new Thread(() -> Headless.main(new String[] { "--appclassloader", "system", "MainMidlet" }));
			// A daemon, so the host thread never keeps the test JVM from exiting.
			host.setDaemon(true);
			host.start();
			waitFor("the MIDlet shows its canvas", 30000, () -> MainMidlet.display != null && MainMidlet.display.getCurrent() instanceof GameCanvas);
			canvas = (GameCanvas) MainMidlet.display.getCurrent();
		}
		return canvas;
	}

	/** Waits, up to ms milliseconds, for the game to reach a state. */
	static void waitFor(String what, long ms, BooleanSupplier reached) {
		long end = System.currentTimeMillis() + ms;
		while (!reached.getAsBoolean()) {
			// fail() throws, which is the only way out of the loop besides the state being
			// reached.
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting until " + what);
			}
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits for the game thread to run n more ticks. */
	static void ticks(int n) {
		for (int i = 0; i < n; i++) {
			// A tick counts as run once getStartTime() differs from its value now.
			long tick = GlobalFlags.getStartTime();
			waitFor("the game ticks", 2000, () -> GlobalFlags.getStartTime() != tick);
		}
	}

	static void screen(int screen, long ms) {
		waitFor("screen " + screen + " shows (now " + GlobalFlags.getScreen() + ")", ms, () -> GlobalFlags.getScreen() == screen);
	}

	/** A press as a player makes it: the key is down for two ticks. */
	static void press(int key) {
		canvas.keyPressed(key);
		// Two ticks, so the game thread sees the key down before it is released.
		ticks(2);
		canvas.keyReleased(key);
	}

	/** Holds a key until the game reaches a state. */
	static void hold(int key, String what, long ms, BooleanSupplier reached) {
		canvas.keyPressed(key);
		try {
			waitFor(what, ms, reached);
		} finally {
			canvas.keyReleased(key);
		}
	}

	/** The main menu, after the splash screens and the loading; in play, the right soft key leaves to it. */
	static void menu() {
		start();
		// The intro passes to play on its own. In play, SOFT_LEFT toggles the pause, so a pause is
		// undone before the right soft key leaves.
		if (GlobalFlags.getScreen() == INTRO || GlobalFlags.getScreen() == PLAYING) {
			screen(PLAYING, 5000);
			if (GlobalFlags.isPaused()) {
				press(SOFT_LEFT);
			}
			press(SOFT_RIGHT);
		}
		screen(MENU, 30000);
		// On the menu getScore() counts up, and the keys are taken only once it passes 1.
		waitFor("the menu takes keys", 2000, () -> GlobalFlags.getScore() > 1);
	}

	/** Moves the menu selection to an item and selects it. */
	static void choose(int item) {
		menu();
		// The selection wraps, so DOWN reaches any item the menu shows.
		while (GlobalFlags.getSelection() != item) {
			press(DOWN);
		}
		press(SELECT);
	}

	/** From the menu, a new game: through the level intro into play. */
	static void newGame() {
		choose(1);
		screen(PLAYING, 5000);
	}

	/** Reads one of the canvas's own fields: the map, the enemies, the shots, the power-ups. */
	@SuppressWarnings("unchecked")
	static <T> T field(String name) {
		try {
			Field f = GameCanvas.class.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(canvas);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs one of the canvas's own steps on the test's thread, while the game is paused. */
	static void step(String name) {
		// The game must be paused, or its thread runs the same steps alongside this one.
		try {
			Method m = GameCanvas.class.getDeclaredMethod(name);
			m.setAccessible(true);
			m.invoke(canvas);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
