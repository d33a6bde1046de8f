/*
 * Plays a new game through the handset keys and reads the results from GameState and the canvas's
 * own arrays. The tests cover moving, jumping, scrolling, shooting a crate, bombs, enemy hits, the
 * fall to game over, pausing and hiding. Walking right lowers getDistance and walking up raises
 * getTimeLeft. getMaxScore serves as the health bar, which starts at 100.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class PlayTest extends Handset {

	/**
	 * Returns true if any enemy slot is alive in a state other than 4, 5 or 8. RulesTest uses the
	 * same three states as those that do not hold the level's end.
	 */
	private static boolean fightingEnemyAlive() {
		for (EnemyState enemy : Handset.<EnemyState[]> field("enemies")) {
			if (enemy.getAlive() && enemy.getState() != 4 && enemy.getState() != 5 && enemy.getState() != 8) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void newGameShowsLevelOneThenPlays() {
		choose(1);
		screen(INTRO, 2000);
		assertEquals("第 1 关", 1, GlobalFlags.getDifficulty());
		screen(PLAYING, 2000);
		assertNotNull(ScrollLayer.background);
		assertEquals(100, GameState.getMaxScore());
		assertEquals(5, GameState.getBombs());
		assertEquals(0, GameState.getRank());
	}

	@Test
	public void keysMoveAndJumpThePlayerAndTheLevelScrolls() {
		newGame();
		// getDistance falls while the player walks right and rises walking left, so the two waits
		// below compare in opposite directions.
		int x = GameState.getDistance();
		hold(RIGHT, "the player walks right", 2000, () -> GameState.getDistance() < x);
		hold(LEFT, "the player walks left", 2000, () -> GameState.getDistance() > x);
		int y = GameState.getTimeLeft();
		hold(UP, "the player walks up", 2000, () -> GameState.getTimeLeft() > y);
		hold(DOWN, "the player walks down", 2000, () -> GameState.getTimeLeft() < y);
		// Holds up for forty ticks with no stop condition, then requires the depth to end at or
		// below -1380 and above -1440.
		canvas.keyPressed(UP);
		ticks(40);
		canvas.keyReleased(UP);
		assertTrue("the street's far side, " + GameState.getTimeLeft(), GameState.getTimeLeft() <= -1380 && GameState.getTimeLeft() > -1440);

		press(JUMP);
		// A jump shows as isJumping with a positive getBonus, and landing clears both.
		waitFor("the player jumps", 2000, () -> GameState.isJumping() && GameState.getBonus() > 0);
		waitFor("the player lands", 3000, () -> !GameState.isJumping() && GameState.getBonus() == 0);

		// the player stops at the screen's right edge unless the level scrolls under it
		hold(RIGHT, "the level scrolls", 10000, () -> GameState.getDistance() < -2000);
	}

	@Test
	public void shotsBreakTheCrateAndItsPowerUpChangesTheWeapon() {
		newGame();
		// past mid-screen the level scrolls and column 4 brings the weapon crate, at the player's depth
		hold(RIGHT, "the level scrolls", 5000, () -> GameState.getDistance() <= -960);
		// Fires sixteen times, each only once getPhase is back at 0, so that no press is lost
		// while the weapon is not ready.
		for (int shot = 0; shot < 16; shot++) {
			waitFor("the weapon is ready", 2000, () -> GameState.getPhase() == 0);
			press(FIRE);
		}
		hold(RIGHT, "the player picks the power-up up", 10000, () -> GameState.getRank() != 0);
	}

	@Test
	public void bombsRainRocketsWhileAnyRemain() {
		newGame();
		// newGame starts with 5 bombs. Each press starts a rain and takes one bomb, so the count
		// goes 5, 4 and so on down to 0, and each rain must end before the next press.
		for (int left = 4; left >= 0; left--) {
			press(BOMB);
			waitFor("rockets rain", 2000, GameState::isBombing);
			assertEquals(left, GameState.getBombs());
			waitFor("the rain ends", 3000, () -> !GameState.isBombing());
		}
		// With no bombs left, a sixth press starts no rain and the count stays at 0.
		press(BOMB);
		ticks(2);
		assertFalse(GameState.isBombing());
		assertEquals(0, GameState.getBombs());
	}

	@Test
	public void enemiesComeFromTheLevelAndShootThePlayer() {
		newGame();
		assertFalse(fightingEnemyAlive());
		hold(RIGHT, "enemies appear", 10000, PlayTest::fightingEnemyAlive);
		// Health starts at 100, so any drop below that means an enemy has hit the player.
		hold(RIGHT, "an enemy hits the player", 40000, () -> GameState.getMaxScore() < 100);
	}

	@Test
	public void playerFallsAtAnEmptyHealthBarThenGameOverThenMenu() {
		newGame();
		// setup: a health bar one hit from empty, which twenty hits would reach
		GameState.setMaxScore(5);
		hold(RIGHT, "an enemy empties the health bar", 40000, () -> GameState.getMaxScore() <= 0);
		// The fall shows as GameState.getDifficulty reaching 8. Game over and then the menu follow
		// on their own, with no key pressed.
		waitFor("the player falls", 2000, () -> GameState.getDifficulty() == 8);
		screen(GAME_OVER, 5000);
		screen(MENU, 5000);
	}

	@Test
	public void everyShotEnemyPowerUpAndExplosionAtOnceStillPaints() {
		newGame();
		// Pauses the game so the game thread does not clear slots while the setup fills them.
		press(SOFT_LEFT);
		// setup: every slot the level holds in use at once
		for (ActorState shot : Handset.<ActorState[]> field("playerShots")) {
			shot.setVisible(true);
		}
		for (EnemyState enemy : Handset.<EnemyState[]> field("enemies")) {
			enemy.setAlive(true);
		}
		for (ItemState shot : Handset.<ItemState[]> field("enemyShots")) {
			shot.setCollected(true);
		}
		for (SpriteState powerUp : Handset.<SpriteState[]> field("powerUps")) {
			powerUp.setActive(true);
		}
		for (LevelState explosion : Handset.<LevelState[]> field("explosions")) {
			explosion.setVisible(true);
		}
		// Paints on the test thread into a 176 by 208 image. The test passes if no exception is
		// thrown.
		canvas.paint(Image.createImage(176, 208).getGraphics());
	}

	@Test
	public void pauseResumeLeaveContinueAndHiding() {
		newGame();
		press(SOFT_LEFT);
		assertTrue("paused", GlobalFlags.isPaused());
		int x = GameState.getDistance();
		// While paused, five ticks of the right key must leave the distance unchanged.
		canvas.keyPressed(RIGHT);
		ticks(5);
		canvas.keyReleased(RIGHT);
		assertEquals(x, GameState.getDistance());
		press(SOFT_LEFT);
		assertFalse("paused", GlobalFlags.isPaused());
		hold(RIGHT, "the player walks", 2000, () -> GameState.getDistance() != x);

		int left = GameState.getDistance();
		press(SOFT_RIGHT);
		screen(MENU, 2000);
		// Select on the menu goes back to the game that was left, at the same distance.
		press(SELECT);
		screen(PLAYING, 2000);
		assertEquals(left, GameState.getDistance());

		// Showing another Displayable hides the canvas and pauses the game. Showing the canvas
		// again keeps the game paused until soft-left.
		MainMidlet.display.setCurrent(new Form("call"));
		waitFor("hiding pauses the game", 2000, GlobalFlags::isPaused);
		MainMidlet.display.setCurrent(canvas);
		ticks(3);
		assertTrue("paused", GlobalFlags.isPaused());
		press(SOFT_LEFT);
		assertFalse("paused", GlobalFlags.isPaused());
	}
}
