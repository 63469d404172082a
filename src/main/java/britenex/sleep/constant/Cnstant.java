package britenex.sleep.constant;

/**
 * @Package britenex.sleep.constant
 * @FileName：Cnstant
 * <p>
 * 公用的常数
 */
public interface Cnstant {
    /**
     * These are compile-time constants copied into callers, so changing a value needs every user
     * rebuilt.
     */
    int valueZero = 0;
    int valueOne = 1;
    int valueTwo = 2;
    int valueThree = 3;
    int valueFour = 4;
}
