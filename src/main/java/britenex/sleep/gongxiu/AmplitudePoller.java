package britenex.sleep.gongxiu;

/**
 * While the owner's recording flag stays true, posts a volume-changed message every 100 ms so the
 * dialog level updates on the handler's thread.
 */
class AmplitudePoller implements Runnable {
  final GXAudioText owner;

  AmplitudePoller(GXAudioText text) {
    owner = text;
  }

  @Override
  public void run() {
    while (owner.recording) {
      try {
        Thread.sleep(100);
        owner.amplitudeHandler.sendEmptyMessage(GXAudioText.MSG_VOLUME_CHANGED);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
