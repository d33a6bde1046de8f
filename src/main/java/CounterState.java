public class CounterState {

	private int speed = 0;
	private int lives = 0;
	private int score = 0;
	private int timer = 0;
	private int level = 0;
	private int energy = 0;

	public CounterState() {
	}

	public static int setSpeed(CounterState counter, int speed) {
		counter.speed = speed;
		return speed;
	}

	public static int setScore(CounterState counter, int score) {
		counter.score = score;
		return score;
	}

	public static int setTimer(CounterState counter, int timer) {
		counter.timer = timer;
		return timer;
	}

	public static int setLevel(CounterState counter, int level) {
		counter.level = level;
		return level;
	}

	public static int setEnergy(CounterState counter, int energy) {
		counter.energy = energy;
		return energy;
	}

	public static int setLives(CounterState counter, int lives) {
		counter.lives = lives;
		return lives;
	}

	public static int getLevel(CounterState counter) {
		return counter.level;
	}

	public static int getSpeed(CounterState counter) {
		return counter.speed;
	}

	public static int getLives(CounterState counter) {
		return counter.lives;
	}

	public static int getTimer(CounterState counter) {
		return counter.timer;
	}

	public static int getEnergy(CounterState counter) {
		return counter.energy;
	}

	public static int getScore(CounterState counter) {
		return counter.score;
	}
}
