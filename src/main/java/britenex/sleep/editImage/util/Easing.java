package britenex.sleep.editImage.util;

/**
 * 缓动方程接口
 */
public interface Easing {

	/**
	 * 加速曲线
	 */
	public double easeIn(double time, double begin, double change,
                         double duration);

	/**
	 * 减速曲线
	 */
	public double easeOut(double time, double begin, double change,
                          double duration);

	/**
	 * 加速减速曲线
	 */
	public double easeInOut(double time, double begin, double change,
                            double duration);
}
