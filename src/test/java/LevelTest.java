import static org.junit.Assert.assertEquals;

import java.util.function.BooleanSupplier;

import org.junit.Test;

public class LevelTest extends Handset {

	/**
	 * Plays as a player does, with the keys: walks right while nothing is on screen, else lines up with the
	 * nearest enemy, turns to it and fires. It does not dodge: its health is refilled below half, a state that
	 * the keys reach only by luck with the health crates.
	 */
	private static void play(String what, long ms, BooleanSupplier done) {
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out playing until " + what);
			}
			if (GlobalFlags.getScreen() != PLAYING) {
				ticks(1);
				continue;
			}
			// Health is refilled below half, since this player never dodges.
			if (GameState.getMaxScore() < 50) {
				GameState.setMaxScore(100);
			}
			int offset = Handset.<ScrollLayer> field("map").offset;
			// Positions are in tenths of a pixel: an offset of -2000 and a distance of -2500 put
			// the player at x 50.
			int player = (offset - GameState.getDistance()) / 10;
			EnemyState target = null;
			for (EnemyState enemy : Handset.<EnemyState[]> field("enemies")) {
				int x = (offset - enemy.getDelay()) / 10;
				// A live enemy within x -20 to 190 counts as a target. State 5 is a mine, which is
				// not fought.
				if (enemy.getAlive() && enemy.getState() != 5 && x > -20 && x < 190
						&& (target == null || Math.abs(x - player) < Math.abs((offset - target.getDelay()) / 10 - player))) {
					target = enemy;
				}
			}
			int key = RIGHT;
			if (target != null) {
				int width = EnemyState.getSprites()[target.getState()][target.getMode()].getWidth();
				int left = (offset - target.getDelay()) / 10;
				// The depth gap is closed first; only within 60 does the player turn and fire.
				int depth = target.getPosX() - GameState.getTimeLeft();
				if (depth > 60) {
					key = UP;
				} else if (depth < -60) {
					key = DOWN;
				} else if (left + width / 2 >= player + 12) {
					// getVolume() reads 1 facing right and 0 facing left: a key toward the target
					// turns the player, then FIRE shoots once the target overlaps.
					key = GameState.getVolume() != 1 ? RIGHT : left + width > player + 25 ? FIRE : LEFT;
				} else {
					key = GameState.getVolume() != 0 ? LEFT : left < player ? FIRE : RIGHT;
				}
			}
			// A phase other than 0 means the weapon is not ready, so FIRE would be lost.
			if (key == FIRE && GameState.getPhase() != 0) {
				ticks(1);
				continue;
			}
			canvas.keyPressed(key);
			ticks(1);
			canvas.keyReleased(key);
		}
	}

	@Test
	public void clearedLevelsLeadToTheNextThenToVictory() {
		newGame();
		// Two level changes, 1 to 2 and 2 to 3, before the victory after level 3.
		for (int level = 2; level <= 3; level++) {
			int next = level;
			play("level " + next + " starts", 120000, () -> GlobalFlags.getDifficulty() == next);
			screen(INTRO, 2000);
			screen(PLAYING, 2000);
			// Each new level starts with full health.
			assertEquals(100, GameState.getMaxScore());
		}
		play("the victory", 120000, () -> GlobalFlags.getScreen() == VICTORY);
		screen(MENU, 5000);
	}
}
