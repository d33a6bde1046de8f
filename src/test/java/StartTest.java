/*
 * Starts the MIDlet and follows the screens until the main menu. It records the order of the
 * screens, the highest splash tick seen in getScore, and whether both logo images were loaded. It
 * then requires every image table to be filled and the menu to select item 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StartTest extends Handset {

	@Test
	public void splashScreensThenLoadingThenMenuWithEveryImage() {
		start();
		List<Integer> screens = new ArrayList<>();
		int[] splashTicks = { 0 };
		boolean[] logos = { false };
		waitFor("the main menu", 30000, () -> {
			int screen = GlobalFlags.getScreen();
			// Adds a screen only when it differs from the last one recorded, so the list keeps the
			// order of the screens with no repeats.
			if (screens.isEmpty() || screens.get(screens.size() - 1) != screen) {
				screens.add(screen);
			}
			if (screen == SPLASH) {
				splashTicks[0] = Math.max(splashTicks[0], GlobalFlags.getScore());
				logos[0] |= GlobalFlags.getTitleImage() != null && GlobalFlags.getMenuImage() != null;
			}
			return screen == MENU;
		});
		// Only the part from the splash on is compared: the splash, then screen 2, then the menu.
		assertEquals(List.of(SPLASH, 2, MENU), screens.subList(screens.indexOf(SPLASH), screens.size()));
		// /logo1.png shows up to tick 50, /logo0.png after it, up to tick 80
		assertTrue("splash ticks " + splashTicks[0], splashTicks[0] > 80);
		assertTrue("/logo0.png and /logo1.png loaded for the splash", logos[0]);

		Object[][] loaded = { GameState.getLevelImages(), ActorState.getImages(), ItemState.getIcons(), SpriteState.getFrames(), LevelState.getTiles(),
				{ GameState.getLogo(), GameState.getBackground(), GlobalFlags.getButtonImage(), GlobalFlags.getUpImage(), GlobalFlags.getRightImage(), GlobalFlags.getBombImage() } };
		for (Object[] images : loaded) {
			for (Object image : images) {
				assertNotNull(image);
			}
		}
		// EnemyState sprites form a table of frame rows, so each row is walked separately.
		for (Object[] frames : EnemyState.getSprites()) {
			for (Object image : frames) {
				assertNotNull(image);
			}
		}
		waitFor("the menu selects new game", 2000, () -> GlobalFlags.getSelection() == 1);
	}
}
