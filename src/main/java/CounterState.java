/**
 * A plain container of six int counters, all starting at zero, each with a getter and a setter
 * that stores the argument and returns it.
 */
public class CounterState {

	private int speed = 0;
	private int lives = 0;
	private int score = 0;
	private int timer = 0;
	private int level = 0;
	private int energy = 0;

	public CounterState() {
	}

	/**
	 * Returning the argument gives the stored value, because field and parameter are both int and
	 * no narrowing occurs.
	 */
	public int setSpeed(int speed) {
		this.speed = speed;
		return speed;
	}

	public int setScore(int score) {
		this.score = score;
		return score;
	}

	public int setTimer(int timer) {
		this.timer = timer;
		return timer;
	}

	public int setLevel(int level) {
		this.level = level;
		return level;
	}

	public int setEnergy(int energy) {
		this.energy = energy;
		return energy;
	}

	public int setLives(int lives) {
		this.lives = lives;
		return lives;
	}

	public int getLevel() {
		return this.level;
	}

	public int getSpeed() {
		return this.speed;
	}

	public int getLives() {
		return this.lives;
	}

	public int getTimer() {
		return this.timer;
	}

	public int getEnergy() {
		return this.energy;
	}

	public int getScore() {
		return this.score;
	}
}
