/*
 * Probes microphone and camera access by actually opening the device, since a successful open and
 * read shows that access works. checkMicrophonePermission reports RECORD_OK, RECORD_BUSY or
 * RECORD_EMPTY, and checkCameraPermission returns a boolean. Each path after the device is created
 * releases it.
 */
package britenex.sleep.utils;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * 检测系统权限的工具
 */
public class CheckPermission {

    public static final int RECORD_OK = 1;//检测成功

    public static final int RECORD_BUSY = -1;//录音机被占用，测试失败

    public static final int RECORD_EMPTY = -2;//出现异常或数据为空，测试失败

    public static int checkMicrophonePermission(){
        // Records at 44100 Hz, mono, 16-bit. The recorder buffer is 100 times the minimum, while a
        // single read asks only for minBufferSize shorts.
        int minBufferSize = AudioRecord.getMinBufferSize(44100,AudioFormat.CHANNEL_IN_MONO,AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 100);
        short[] buffer = new short[minBufferSize];
        //开始录音
        try{
            record.startRecording();
        }catch (Exception e){//出现异常，检测失败
            record.release();
            return RECORD_EMPTY;
        }
        // startRecording can return without an exception yet not enter the recording state while
        // another client holds the recorder, so that case is reported as busy.
        if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING){
            //录音机被占用，检测失败
            record.stop();
            record.release();
            Log.d("CheckAudioPermission", "录音机被占用");
            return RECORD_BUSY;
        }
        // read returns the number of shorts read or a negative error code, so both 0 and errors
        // give RECORD_EMPTY.
        int bufferReadResult = record.read(buffer, 0, buffer.length);
        if (bufferReadResult > 0){//检测成功
            record.stop();
            record.release();
            return RECORD_OK;
        }else{//检测失败
            record.stop();
            record.release();
            Log.d("CheckAudioPermission", "录音的结果为空");
            return RECORD_EMPTY;
        }

    }

    /**
     * Synchronized so that two probes cannot race to open the same camera. Getting and setting the
     * parameters confirms the opened device is usable, and any exception from open or from the
     * parameter calls yields false.
     */
    public static synchronized boolean checkCameraPermission(int CameraIndex){
        Camera camera = null;
        try {
            camera = Camera.open(CameraIndex);
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
            if (camera != null){
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (camera != null){
                camera.release();
            }
        }
        return false;
    }

}
