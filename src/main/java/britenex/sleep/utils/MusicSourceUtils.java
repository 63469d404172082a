/*
 * Turns meditation sub-audio lists and single relax-training beans into MediaMetadataCompat items
 * through one private builder, so both sources fill the same keys. The list form keeps the input
 * order and throws on a null list.
 */
package britenex.sleep.utils;

import android.support.v4.media.MediaMetadataCompat;

import java.util.ArrayList;
import java.util.List;

import britenex.sleep.bean.MeditationListDataBean;
import britenex.sleep.bean.RelaxTrainBean;

/**
 * 把音频数据转成播放服务用的MediaMetadataCompat：媒体id为音频id，媒体地址为音频url
 */
public class MusicSourceUtils {

    public static ArrayList<MediaMetadataCompat> subAudiosToMediaMetadataList(List<MeditationListDataBean.SubAudiosDTO> subAudios) {
        ArrayList<MediaMetadataCompat> list = new ArrayList<>();
        for (MeditationListDataBean.SubAudiosDTO audio : subAudios) {
            list.add(build(String.valueOf(audio.getId()), audio.getAudioUrl(), audio.getAudioName(), audio.getAudioDesc(), audio.getAudioPic()));
        }
        return list;
    }

    public static MediaMetadataCompat toMediaMetadata(RelaxTrainBean bean) {
        return build(String.valueOf(bean.getId()), bean.getAudioUrl(), bean.getAudioName(), bean.getAudioDesc(), bean.getAudioImg());
    }

    /**
     * The title goes under both TITLE and DISPLAY_TITLE, and the image under both the display icon
     * and the album art, so readers of either key find it. A numeric id 12 becomes the media id
     * "12".
     */
    private static MediaMetadataCompat build(String id, String url, String title, String subtitle, String image) {
        return new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, url)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, subtitle)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, image)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, image)
                .build();
    }
}
