/*
 * Checks single game rules on a paused new game by setting up the canvas's slots directly and
 * running its private steps through Handset.step on the test thread. Covered are the level file
 * layout, damage from enemy shots and mines, power-up effects, and the level's end. Each test sets
 * the player's distance and depth into a slot, so that checkCollisions sees an overlap.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;

/** The rules under the jobs, each set up in a paused game and run through the canvas's own steps. */
public class RulesTest extends Handset {

	/**
	 * Soft-left pauses the game, so the game thread leaves the state alone while a test writes
	 * slots and calls step.
	 */
	@Before
	public void pausedNewGame() {
		newGame();
		press(SOFT_LEFT);
	}

	@Test
	public void levelFileGivesEachCellItsTileAndSpawnRowByRow() throws Exception {
		// 130 columns: the column byte reads negative as a Java byte
		byte[] level = new byte[4 + 130 * 2 * 2];
		level[0] = (byte) 130;
		level[1] = 2;
		// Row 0, column 1 gets tile 3. The asserts read frames[column][row], so this is
		// frames[1][0].
		level[4 + (0 * 130 + 1) * 2] = 3;
		// Row 1, column 129 starts at byte 4 + 259 × 2 = 522, with tile 7 and spawn 42 in the next
		// byte.
		level[4 + (1 * 130 + 129) * 2] = 7;
		level[4 + (1 * 130 + 129) * 2 + 1] = 42;
		// The file is written next to RulesTest.class, in the test classes directory, before the
		// ScrollLayer constructor opens it by name.
		File file = new File(new File(RulesTest.class.getResource("/RulesTest.class").toURI()).getParentFile(), "wide.map");
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(level);
		}
		ScrollLayer map = new ScrollLayer("wide.map");
		assertEquals(130, map.columns);
		assertEquals(2, map.rows);
		assertEquals(3, map.frames[1][0]);
		assertEquals(0, map.secondaryFrames[1][0]);
		assertEquals(7, map.frames[129][1]);
		assertEquals(42, map.secondaryFrames[129][1]);
		assertEquals(0, map.frames[0][1]);
	}

	@Test
	public void enemyShotsTakeByKindAndLessFromAStandingPlayer() {
		ItemState shot = Handset.<ItemState[]> field("enemyShots")[0];
		// One row per shot kind 0 to 5. Column 0 is for getDifficulty 0 (standing) and column 1
		// for getDifficulty 1 (moving). For example, kind 2 moving takes 10 health and leaves 90.
		int[][] taken = { { 0, 5 }, { 0, 5 }, { 1, 10 }, { 1, 5 }, { 1, 10 }, { 1, 10 } };
		for (byte kind = 0; kind < 6; kind++) {
			for (int moving = 0; moving < 2; moving++) {
				GameState.setMaxScore(100);
				GameState.setDifficulty((byte) moving);
				shot.setCollected(true);
				shot.setKind(kind);
				// Each shot is placed at the player's distance less 100 plus five times its icon
				// width, at the player's depth and y 200, so the check must take the shot and
				// clear collected.
				shot.setValue(GameState.getDistance() - 100 + ItemState.getIcons()[kind].getWidth() * 5);
				shot.setX(GameState.getTimeLeft());
				shot.setY((short) 200);
				step("checkCollisions");
				assertFalse(shot.getCollected());
				assertEquals("kind " + kind + (moving == 1 ? " moving" : " standing"), 100 - taken[kind][moving], GameState.getMaxScore());
			}
		}
	}

	@Test
	public void minesTakeTenFromAPlayerOnTheGroundOnly() {
		EnemyState mine = Handset.<EnemyState[]> field("enemies")[0];
		mine.setAlive(true);
		mine.setState((byte) 5);
		mine.setStage((byte) 10);
		mine.setDelay(GameState.getDistance());
		mine.setPosX(GameState.getTimeLeft());
		// A bonus of 300 keeps the player off the ground, so the mine takes nothing. At bonus 0 it
		// takes 10, leaving 90, and its stage drops from 10 to 0.
		GameState.setBonus((short) 300);
		step("checkCollisions");
		assertEquals(100, GameState.getMaxScore());
		GameState.setBonus((short) 0);
		step("checkCollisions");
		assertEquals(90, GameState.getMaxScore());
		assertEquals(0, mine.getStage());
	}

	private static void pickUp(int kind) {
		SpriteState powerUp = Handset.<SpriteState[]> field("powerUps")[0];
		powerUp.setActive(true);
		powerUp.setDirection((byte) kind);
		powerUp.setOffset(GameState.getDistance());
		powerUp.setHealth(GameState.getTimeLeft());
		step("checkCollisions");
		assertFalse(powerUp.getActive());
	}

	@Test
	public void powerUpsChangeTheWeaponRefillHealthAndAddBombs() {
		// Pairs of power-up kind and the rank expected after it, applied in order. Kind 0 takes
		// the rank 0 to 1 to 2 and stays at 2. Kind 1 gives 3. Kind 0 from 3 goes back to 0. Kinds
		// 2 and 3 give 4 and 5.
		int[][] weapon = { { 0, 1 }, { 0, 2 }, { 0, 2 }, { 1, 3 }, { 0, 0 }, { 2, 4 }, { 3, 5 } };
		for (int[] pick : weapon) {
			pickUp(pick[0]);
			assertEquals("rank after power-up " + pick[0], pick[1], GameState.getRank());
		}
		// Kind 4 adds 20 health up to 100, so 50 becomes 70 and 90 becomes 100.
		GameState.setMaxScore(50);
		pickUp(4);
		assertEquals(70, GameState.getMaxScore());
		GameState.setMaxScore(90);
		pickUp(4);
		assertEquals(100, GameState.getMaxScore());
		// Kind 5 adds one bomb, 5 becomes 6, but the count does not go past 10.
		pickUp(5);
		assertEquals(6, GameState.getBombs());
		GameState.setBombs(10);
		pickUp(5);
		assertEquals(10, GameState.getBombs());
	}

	@Test
	public void levelEndsAtItsEndOnceNoFightingEnemyIsLeft() {
		ScrollLayer map = field("map");
		EnemyState[] enemies = field("enemies");
		// Soft-left toggles the pause. Three running ticks away from the end must leave the screen
		// at PLAYING.
		press(SOFT_LEFT);
		ticks(3);
		assertEquals("not at the end", PLAYING, GlobalFlags.getScreen());

		press(SOFT_LEFT);
		// setup: the view at the level's end, which the keys reach in about twenty seconds, every spawn done
		map.offset = (-map.frames.length * 32 + 176 + 50) * 10;
		map.phase = map.columns;
		EnemyState soldier = enemies[0];
		soldier.setAlive(true);
		soldier.setState((byte) 0);
		soldier.setStage((byte) 18);
		soldier.setDelay(GameState.getDistance());
		soldier.setPosX(GameState.getTimeLeft());
		// Enemies in states 4, 5 and 8, placed 500 below the player's depth, do not hold the
		// level. The one state-0 soldier does.
		byte[] notFighting = { 4, 5, 8 };
		for (int i = 0; i < notFighting.length; i++) {
			enemies[i + 1].setAlive(true);
			enemies[i + 1].setState(notFighting[i]);
			enemies[i + 1].setStage((byte) 10);
			enemies[i + 1].setDelay(GameState.getDistance());
			enemies[i + 1].setPosX((short) (GameState.getTimeLeft() - 500));
		}
		press(SOFT_LEFT);
		ticks(3);
		assertEquals("a soldier is left", PLAYING, GlobalFlags.getScreen());

		// With the soldier gone, the level ends, and getDifficulty reaching 2 marks the next
		// level.
		soldier.setAlive(false);
		waitFor("the next level", 2000, () -> GlobalFlags.getDifficulty() == 2);
	}
}
