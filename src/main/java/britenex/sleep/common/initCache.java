/*
 * Fetches app data with GraphQL queries through GqlQueryAsy and caches it in local database
 * tables. Every load goes through request, which extracts the named operation from the reply and
 * passes it on only when res_code is 1, otherwise null. Each loader therefore handles a single
 * null case for empty replies, parse errors and server failures. On success, loaders parse the
 * operation's result into entities, replace the matching rows, and report back through their
 * listener with a status string or the parsed list.
 */
package britenex.sleep.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import britenex.sleep.async.GqlQueryAsy;
import britenex.sleep.async.interf.OnGetDataListener;
import britenex.sleep.db.SoundDataDao;
import britenex.sleep.db.shareDao;
import britenex.sleep.db.sleepDataDao;
import britenex.sleep.entity.SoundData;
import britenex.sleep.entity.TabTitle;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.entity.shareData;
import britenex.sleep.entity.sleepData;
import britenex.sleep.http.Query;
import britenex.sleep.interf.SoundResultListener;
import britenex.sleep.interf.SoundTypeResultListener;
import britenex.sleep.interf.onNetWorkListener;

/**
 * 从服务端加载数据并缓存到本地数据库。应答为 {"data":{op:{"error","res_code","result"}}}，res_code为1表示成功
 */
public class initCache {

    /**
     * Eagerly created shared instance; the class holds no other fields.
     */
    public static final initCache instance = new initCache();

    /**
     * 只把成功应答的op对象交给listener，失败时为null
     */
    private interface OpListener {
        void onOp(JSONObject op);
    }

    private void request(Context context, String gql, String opName, OpListener listener) {
        new GqlQueryAsy(context, gql, data -> {
            // Empty data, a missing data or op node, a res_code other than 1, and any parse
            // exception all reduce to op being null.
            JSONObject op = null;
            try {
                if (!TextUtils.isEmpty(data)) {
                    JSONObject reply = JSON.parseObject(data).getJSONObject("data");
                    op = reply == null ? null : reply.getJSONObject(opName);
                    // getIntValue yields 0 for a missing res_code, so a reply without one counts
                    // as a failure.
                    if (op != null && op.getIntValue("res_code") != 1) {
                        op = null;
                    }
                }
            } catch (Exception e) {
                op = null;
            }
            listener.onOp(op);
        });
    }

    /**
     * True only when there is an active, connected network; a missing ConnectivityManager counts
     * as offline.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 请求当前推荐音频，能拿到就说明服务可用
     */
    public void queryMeditationAudio(Context context, onNetWorkListener listener) {
        // Only whether the query succeeds decides the state; the returned audio itself is not
        // used.
        request(context, Query.queryRelaxRightNowAudio(), "query_relax_right_now_audio", op -> listener.onStates(op != null));
    }

    /**
     * 分享图片存入shareData表（先删掉同image_type的旧数据），回调"success"或"fail"
     */
    public void loadShareImages(Context context, int typeId, int imageType, OnGetDataListener listener) {
        request(context, Query.queryShareImages(typeId, imageType), "query_share_images", op -> {
            if (op == null) {
                listener.onData("fail");
                return;
            }
            // parseArray returns null for a null result string, and the check below turns that
            // into an empty list.
            List<shareData> images = JSON.parseArray(op.getString("result"), shareData.class);
            shareDao dao = new shareDao(context);
            // Old rows of this image_type are removed before adding, so repeated loads don't
            // duplicate them, and an empty result clears the type.
            dao.deleteByImageType(imageType);
            dao.addAll(images == null ? new ArrayList<>() : images);
            listener.onData("success");
        });
    }

    /**
     * 当日睡眠数据存入sleepData表，回调"success"、"fail"，未登录为"unLogin"
     */
    public void syncSleepData(Context context, OnGetDataListener listener) {
        // Checked before any request, so a logged-out user triggers no network call.
        if (!UserInfo.isLogin()) {
            listener.onData("unLogin");
            return;
        }
        request(context, Query.querySsmainUserSleepData(), "query_ssmain_user_sleep_data", op -> {
            // A missing result is reported as fail, and nothing is stored.
            sleepData data = op == null ? null : op.getObject("result", sleepData.class);
            if (data == null) {
                listener.onData("fail");
                return;
            }
            new sleepDataDao(context).add(data);
            listener.onData("success");
        });
    }

    /**
     * 推荐标记，回调服务端给的值（"1"为推荐），失败为"0"
     */
    public void loadRecommendState(Context context, OnGetDataListener listener) {
        // String.valueOf turns a null result into "null", not "0".
        request(context, Query.querySsmianRecommendFlag(), "query_ssmian_recommend_flag",
                op -> listener.onData(op == null ? "0" : String.valueOf(op.get("result"))));
    }

    /**
     * 一级分类下的音频，以分类id为type存入soundData表
     */
    public void loadSoundList(Context context, int subId, boolean isHome, SoundResultListener listener) {
        request(context, Query.queryRelaxMeditationTypeHome(subId, isHome), "query_relax_meditation_type", op -> {
            // On failure, the listener still gets an empty list with size 0, and the cached rows
            // are kept.
            List<SoundData> sounds = op == null ? null : JSON.parseArray(op.getString("result"), SoundData.class);
            if (sounds == null) {
                sounds = new ArrayList<>();
            } else {
                SoundDataDao dao = new SoundDataDao(context);
                // All rows of this category are replaced, so audios the server dropped also
                // disappear from the cache.
                dao.deleteByType(subId);
                for (SoundData sound : sounds) {
                    // Stamps the category id as the row type so that deleteByType finds these rows
                    // on the next load.
                    sound.setType(subId);
                }
                dao.insertAll(sounds);
            }
            listener.onResult(sounds, sounds.size());
        });
    }

    /**
     * 音频详情，回调详情对象，失败为"fail"
     */
    public void loadSoundDetail(Context context, int audioId, OnGetDataListener listener) {
        // On success the raw result object is passed, not a string, so listeners must check for
        // "fail" before casting.
        request(context, Query.queryRelaxMeditationAudioDetail(audioId), "query_relax_meditation_audio_detail",
                op -> listener.onData(op == null || op.get("result") == null ? "fail" : op.get("result")));
    }

    /**
     * 白噪音音频（typeId为0时全部），以type 2存入soundData表
     */
    public void loadSounds(Context context, int typeId, SoundResultListener listener) {
        request(context, Query.queryRelaxWhiteNoiseAudios(typeId), "query_relax_white_noise_audios", op -> {
            List<SoundData> sounds = op == null ? null : JSON.parseArray(op.getString("result"), SoundData.class);
            if (sounds == null) {
                sounds = new ArrayList<>();
            } else {
                SoundDataDao dao = new SoundDataDao(context);
                for (SoundData sound : sounds) {
                    sound.setType(2);
                    // Each audio is replaced by id rather than clearing all type-2 rows, so white
                    // noise from other categories survives a filtered load.
                    dao.deleteById(sound.getId());
                    dao.insert(sound);
                }
            }
            listener.onResult(sounds, sounds.size());
        });
    }

    /**
     * 白噪音分类
     */
    public void loadSoundTypes(Context context, SoundTypeResultListener listener) {
        request(context, Query.queryRelaxWhiteNoiseType(), "query_relax_white_noise_type", op -> {
            // Categories are not cached; a failure yields an empty list.
            List<TabTitle> titles = op == null ? null : JSON.parseArray(op.getString("result"), TabTitle.class);
            if (titles == null) {
                titles = new ArrayList<>();
            }
            listener.onResult(titles, titles.size());
        });
    }

    /**
     * 本地没有白噪音时加载首页白噪音，回调"success"或"fail"
     */
    public void loadFirstPage(Context context, OnGetDataListener listener) {
        // Loads all white noise (typeId 0) and maps a non-empty list to success, so an empty but
        // successful reply also reports fail.
        loadSounds(context, 0, (data, size) -> listener.onData(size > 0 ? "success" : "fail"));
    }
}
