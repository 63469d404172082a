/*
 * On the view's thread, turns each volume-changed message into a level of 1 to 7 from the recorder
 * and shows it in the dialog.
 */
package britenex.sleep.gongxiu;

import android.os.Handler;
import android.os.Message;

class AmplitudeHandler extends Handler {
  final GXAudioText owner;

  AmplitudeHandler(GXAudioText text) {
    owner = text;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == GXAudioText.MSG_VOLUME_CHANGED) {
      int db = owner.getAmplitudeLevel();
      owner.dialog.updateVoiceLevel(db);
    }
  }
}
