/*
 * Dismisses the owner's recording dialog; it is posted to hide the too-short notice after a delay.
 */
package britenex.sleep.gongxiu;

class HideDialogTask implements Runnable {
  final GXAudioText owner;

  HideDialogTask(GXAudioText text) {
    owner = text;
  }

  @Override
  public void run() {
    owner.dialog.dismissDialog();
  }
}
