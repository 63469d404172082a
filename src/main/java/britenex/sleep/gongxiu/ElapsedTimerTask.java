package britenex.sleep.gongxiu;

import java.util.TimerTask;

/**
 * Runs once a second on the Timer thread and counts recorded seconds. At time-up it sends code 0
 * to request a stop.
 */
class ElapsedTimerTask extends TimerTask {
  final GXAudioText owner;

  ElapsedTimerTask(GXAudioText text) {
    owner = text;
  }

  @Override
  public void run() {
    owner.elapsedSeconds = owner.elapsedSeconds + 1;
    int time = owner.maxSeconds - owner.elapsedSeconds;
    if (time <= 0) {
      owner.countdownHandler.sendMessage(owner.countdownHandler.obtainMessage(0));
    }
    // With maxSeconds at 60, elapsed seconds 50 to 59 send counts 10 down to 1.
    if (time > 0 && time <= 10) {
      owner.countdownHandler.sendMessage(
          owner.countdownHandler.obtainMessage(GXAudioText.MSG_RECORD_TIMESUP, time));
    }
  }
}
