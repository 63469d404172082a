/*
 * Handles ElapsedTimerTask's messages on the view's thread. The time-up code shows the remaining
 * seconds in the dialog, and any other code, such as 0, stops the recording.
 */
package britenex.sleep.gongxiu;

import android.os.Handler;
import android.os.Message;

import britenex.sleep.R;

class TimerMessageCallback implements Handler.Callback {
  final GXAudioText owner;

  TimerMessageCallback(GXAudioText text) {
    owner = text;
  }

  @Override
  public boolean handleMessage(Message msg) {
    if (msg.what == GXAudioText.MSG_RECORD_TIMESUP) {
      int time = (Integer) msg.obj;
      owner.dialog.updateCountdownText(
          String.format(owner.getContext().getString(R.string.dialog_content_reminder_three), time));
    } else {
      owner.stopRecording();
    }
    // Returning false also lets the Handler's own handleMessage run, which for a plain Handler
    // does nothing.
    return false;
  }
}
