/*
 * Drives the main menu with the handset keys and checks each result through GlobalFlags. The
 * selection wraps between items 1 and 5. Item 0 is reached only after a game has been left for the
 * menu. The help screen keeps its page in getScore. The about screen goes back on soft-left or
 * fire. Item 4 flips isEnabled.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MenuTest extends Handset {

	/**
	 * Presses for two ticks, then checks the selection, with the key code named in the failure
	 * message.
	 */
	private static void selectionAfter(int key, int item) {
		press(key);
		assertEquals("selection after key " + key, item, GlobalFlags.getSelection());
	}

	@Test
	public void selectionWrapsOverTheItemsAndReachesContinueOnlyWhilePaused() {
		menu();
		assertEquals(1, GlobalFlags.getSelection());
		selectionAfter(UP, 5);
		selectionAfter(DOWN, 1);
		selectionAfter(Canvas.KEY_NUM8, 2);
		selectionAfter(Canvas.KEY_NUM2, 1);
		selectionAfter(Canvas.KEY_NUM4, 5);
		selectionAfter(Canvas.KEY_NUM6, 1);
		selectionAfter(LEFT, 5);
		selectionAfter(RIGHT, 1);

		// Soft-right leaves the running game, so menu() lands on a menu that starts at item 0 and
		// wraps from 5 back to 0.
		newGame();
		press(SOFT_RIGHT);
		menu();
		assertEquals("continue", 0, GlobalFlags.getSelection());
		selectionAfter(UP, 5);
		selectionAfter(DOWN, 0);
		press(SELECT);
		screen(PLAYING, 2000);
	}

	@Test
	public void helpHasTwoPagesAndGoesBack() {
		choose(2);
		screen(HELP, 2000);
		assertEquals("page", 0, GlobalFlags.getScore());
		press(SOFT_RIGHT);
		assertEquals("page", 1, GlobalFlags.getScore());
		press(SOFT_RIGHT);
		assertEquals("page", 0, GlobalFlags.getScore());
		press(SOFT_LEFT);
		screen(MENU, 2000);
		choose(2);
		screen(HELP, 2000);
		press(SELECT);
		screen(MENU, 2000);
	}

	@Test
	public void aboutGoesBack() {
		choose(3);
		screen(ABOUT, 2000);
		press(SOFT_LEFT);
		screen(MENU, 2000);
		choose(3);
		screen(ABOUT, 2000);
		press(FIRE);
		screen(MENU, 2000);
	}

	@Test
	public void soundItemTurnsTheMusicOffAndOn() {
		choose(4);
		assertFalse(GlobalFlags.isEnabled());
		assertEquals(MENU, GlobalFlags.getScreen());
		assertEquals(4, GlobalFlags.getSelection());
		press(SELECT);
		assertTrue(GlobalFlags.isEnabled());
	}
}
