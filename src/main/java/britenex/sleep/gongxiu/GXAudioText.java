/*
 * Press-and-hold record button. Touching down starts an AMR recording to a new file, a one-second
 * Timer and a 100 ms amplitude poller, and shows the recording dialog. Sliding out of the view
 * (with a 50-pixel vertical margin) marks the take for cancelling, and lifting or cancelling the
 * gesture stops it. stopRecording then delivers the file and its length through PathCallBack,
 * deletes it, or reports it as too short. The recording flag and elapsedSeconds are shared with
 * helper tasks on the Timer thread and a plain thread, while the view and dialog are updated
 * through two Handlers on the creating thread.
 */
package britenex.sleep.gongxiu;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.appCenter.UtilsMd5;
import britenex.sleep.utils.AutoRecordingDialog;
import britenex.sleep.utils.PathUtil;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class GXAudioText extends TextView {
  private static final int STATE_NORMAL = 1;
  private static final int STATE_RECORDING = 2;
  private static final int STATE_WANT_TO_CANCEL = 3;
  private static final int DISTANCE_Y_CANCEL = 50;
  /**
   * Message codes for the two handlers; MSG_RECORD_TIMESUP carries the remaining seconds in obj.
   */
  static final int MSG_VOLUME_CHANGED = 0x111;
  static final int MSG_RECORD_TIMESUP = 10;
  AutoRecordingDialog dialog;
  /**
   * True from touch-down until resetState. AmplitudePoller loops on it, and stopRecording uses it
   * to tell a finger lift from an earlier time-up stop.
   */
  boolean recording = false;
  /**
   * Advanced by ElapsedTimerTask and reset to 0 by every branch of stopRecording.
   */
  int elapsedSeconds = 0;
  int maxSeconds = 60;
  /**
   * Both handlers bind to the thread that constructs the view, so dialog updates and the time-up
   * stop run there.
   */
  Handler countdownHandler = new Handler(new TimerMessageCallback(this));
  Handler amplitudeHandler = new AmplitudeHandler(this);
  private int state = STATE_NORMAL;
  private Timer timer;
  private MediaRecorder recorder;
  private String recordingText = "";
  private String pressText = "";
  private String cancelText = "";
  private String audioFilePath;
  private TimerTask timerTask;
  private Runnable amplitudePoller = new AmplitudePoller(this);
  private OnTouchListener touchListener;
  private PathCallBack pathCallBack;

  public GXAudioText(Context context) {
    super(context);
    initTexts();
    if (dialog == null) {
      dialog = new AutoRecordingDialog(getContext());
    }
  }

  public GXAudioText(Context context, AttributeSet attrs) {
    super(context, attrs);
    initTexts();
    if (dialog == null) {
      dialog = new AutoRecordingDialog(getContext());
    }
  }

  public GXAudioText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initTexts();
    if (dialog == null) {
      dialog = new AutoRecordingDialog(getContext());
    }
  }

  private void initTexts() {
    recordingText = getContext().getString(R.string.gx_audio_record_text);
    pressText = getContext().getString(R.string.gx_text_save);
    cancelText = getContext().getString(R.string.gx_text_cancel);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int x = (int) event.getX();
    int y = (int) event.getY();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        setState(STATE_RECORDING);
        dialog.showRecordingDialog();
        timerTask = new ElapsedTimerTask(this);
        timer = new Timer();
        // The first tick runs with no delay, so elapsedSeconds reaches 1 just after touch-down.
        timer.schedule(timerTask, 0, 1000);
        recording = true;
        String aduioFileName = UtilsMd5.encodeByMD5(String.valueOf(System.currentTimeMillis()));
        audioFilePath = PathUtil.getAudioDir() + aduioFileName + ".amr";
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(audioFilePath);
        // A failed prepare or start is only printed; the timers and poller still run.
        try {
          recorder.prepare();
          recorder.start();
        } catch (IllegalStateException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        }
        // The poller ends on its own once recording turns false.
        new Thread(amplitudePoller).start();
        break;
      case MotionEvent.ACTION_MOVE:
        if (recording) {
          // For a 200x80 view, y = -60 or y = 140 falls outside the -50..130 band and asks to
          // cancel. x has no margin, so any x below 0 or above 200 does too.
          if (!(x >= 0 && x <= getWidth() && y >= -DISTANCE_Y_CANCEL
              && y <= getHeight() + DISTANCE_Y_CANCEL)) {
            setState(STATE_WANT_TO_CANCEL);
          } else {
            setState(STATE_RECORDING);
          }
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        stopRecording();
        break;
    }
    return true;
  }

  final void stopRecording() {
    try {
      if (timerTask != null) {
        timerTask.cancel();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (timer != null) {
      timer.purge();
      timer.cancel();
      timer = null;
      timerTask = null;
    }
    releaseRecorder();
    // A kept take needs the recording state, an existing file and more than one elapsed second.
    // Because the first tick fires at touch-down, a quick tap counts as 1 and falls to the
    // too-short branch.
    if (state == STATE_RECORDING && new File(audioFilePath).exists() && elapsedSeconds > 1) {
      dialog.dismissDialog();
      if (pathCallBack != null) {
        pathCallBack.onRecordFinished(audioFilePath, elapsedSeconds);
      }
      elapsedSeconds = 0;
    } else if (state == STATE_WANT_TO_CANCEL) {
      elapsedSeconds = 0;
      new File(audioFilePath).delete();
      dialog.dismissDialog();
    } else if (elapsedSeconds <= 1) {
      elapsedSeconds = 0;
      // Not after a time-up stop: lifting the finger then keeps the take just delivered.
      if (recording) {
        new File(audioFilePath).delete();
      }
      dialog.tooShort();
      // The too-short notice stays up for 300 ms before HideDialogTask dismisses it on the view's
      // thread.
      amplitudeHandler.postDelayed(new HideDialogTask(this), 300);
    } else {
      // Reached, for example, when the take lasted over a second but no file exists at
      // audioFilePath.
      elapsedSeconds = 0;
      dialog.dismissDialog();
    }
    resetState();
  }

  /**
   * Null arguments keep the current text; the label only changes at the next state change.
   */
  public void setStateText(String recording, String press, String cancel) {
    if (recording != null) recordingText = recording;
    if (press != null) pressText = press;
    if (cancel != null) cancelText = cancel;
  }

  public void setActionText(String starRecord, String stopRecord) {
    dialog.setActionText(starRecord, stopRecord);
  }

  /**
   * The label and dialog change only when the state changes. Entering recording switches the
   * dialog back from the cancel view only while a take is in progress.
   */
  private void setState(int state) {
    if (this.state != state) {
      this.state = state;
      switch (this.state) {
        case STATE_NORMAL:
          setText(recordingText);
          break;
        case STATE_RECORDING:
          setText(pressText);
          if (recording) {
            dialog.recording();
          }
          break;
        case STATE_WANT_TO_CANCEL:
          setText(cancelText);
          dialog.wantToCancel();
          break;
      }
    }
  }

  /**
   * getMaxAmplitude returns at most 32767, so the level spans 1 to 7; for example, 16384 gives
   * 16384*7/32768+1 = 4. Any failure, such as a null recorder after release, gives 1.
   */
  public final int getAmplitudeLevel() {
    int db = 1;
    try {
      db = recorder.getMaxAmplitude() * 7 / 32768 + 1;
    } catch (Exception e) {
      db = 1;
    }
    return db;
  }

  /**
   * Listeners are cleared before stop. A RuntimeException from stop is ignored, the recorder is
   * released and set to null either way.
   */
  private void releaseRecorder() {
    try {
      if (recorder != null) {
        recorder.setOnErrorListener(null);
        recorder.setOnInfoListener(null);
        recorder.setPreviewDisplay(null);
        try {
          recorder.stop();
        } catch (RuntimeException ex) {
        } finally {
          recorder.release();
          recorder = null;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void resetState() {
    recording = false;
    setState(STATE_NORMAL);
  }

  public void setOnPathCallBack(PathCallBack pathCallBack) {
    this.pathCallBack = pathCallBack;
  }

  public void setOnTouchListener(OnTouchListener touchListener) {
    this.touchListener = touchListener;
  }

  public interface PathCallBack {

    void onRecordFinished(String path, int time);

  }

  public interface OnTouchListener {
  }
}
