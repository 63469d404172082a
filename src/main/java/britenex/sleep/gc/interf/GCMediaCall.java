package britenex.sleep.gc.interf;

/**
 * 图片视频选择回调
 */
public interface GCMediaCall {
    /**
     * 回传照片视频结果
     *
     * @param mediaPath
     */
    void onMediaResult(String mediaPath);
}
