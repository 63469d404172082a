/*
 * Cubic easing: each method maps elapsed time in 0..duration to a value running from begin to
 * begin + change, using t³ for easeIn, (t−1)³ + 1 for easeOut, and a half of each for easeInOut.
 */
package britenex.sleep.editImage.util;

/**
 * Cubic缓动函数
 */
public class Cubic implements Easing {

	@Override
	public double easeIn(double time, double begin, double change,
			double duration) {
		return change * (time /= duration) * time * time + begin;
	}

	@Override
	public double easeInOut(double time, double begin, double change,
			double duration) {
		// time is rescaled to 0..2, and below 1 is the accelerating half; at time = duration/2 the
		// else branch gives (−1)³ + 2 = 1, so the result is begin + change/2.
		if ((time /= duration / 2) < 1) {
			return change / 2 * time * time * time + begin;
		} else {
			return change / 2 * ((time -= 2) * time * time + 2) + begin;
		}
	}

	@Override
	public double easeOut(double time, double begin, double change,
			double duration) {
		return change * ((time = time / duration - 1) * time * time + 1)
				+ begin;
	}

}
