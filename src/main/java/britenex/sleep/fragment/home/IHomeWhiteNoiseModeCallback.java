/*
 * Receives each formatted countdown tick and the countdown's end or cancellation.
 */
package britenex.sleep.fragment.home;

public interface IHomeWhiteNoiseModeCallback {
    public void onTimeUpdate(String time);
    public void onTimerFinish();
}
