/*
 * Single-method interface passing the sound list along with a separate integer size.
 */
package britenex.sleep.interf;

import java.util.List;

import britenex.sleep.entity.SoundData;

/**
 * 声音列表加载结果：失败时为空列表
 */
public interface SoundResultListener {
    void onResult(List<SoundData> data, int size);
}
