/*
 * Keeps a duplicate-free list of playback codes. The list is loaded once from a JSON string in
 * preferences when the single instance is built, and rewritten whole on each new code.
 */
package britenex.sleep.helper;

import britenex.sleep.common.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.common.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 播放记录辅助类
 */
public class PlaybackRecordHelper {

    private static final String PREF_KEY = "playback_recode_data_key";
    private List<String> records;
    private static PlaybackRecordHelper instance;

    private PlaybackRecordHelper() {
        String recordsJson = SpUtil.getString(PREF_KEY, "");
        if (!TextUtils.isEmpty(recordsJson)) {
            records = JSON.parseArray(recordsJson, String.class);
        }else {
            records = new ArrayList<>();
        }
    }

    public static PlaybackRecordHelper getInstance() {
        // 双重检查锁定以确保线程安全
        if (instance == null) {
            synchronized (PlaybackRecordHelper.class) {
                if (instance == null) {
                    instance = new PlaybackRecordHelper();
                }
            }
        }
        return instance;
    }

    public List<String> getRecords() {
        // Returns the live list, so a caller's changes to it are not saved until the next
        // addRecord writes the list.
        return records;
    }

    public void addRecord(String code) {
        // A code already present is ignored and nothing is written.
        if (!records.contains(code)) {
            records.add(code);
            SpUtil.putString(PREF_KEY, JSON.toJSONString(records));
        }
    }
}
