/*
 * Reads the distribution channel that Walle stores in the installed APK and falls back to the
 * given default when there is no channel info or the channel string is empty; getChannel only
 * delegates to it.
 */
package britenex.sleep.common;

import android.content.Context;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;

public class ChannelUtils {

    public static String readChannel(Context context, String defaultChannel) {
        ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(context);
        if (channelInfo != null) {
            String channel = channelInfo.getChannel();
            if (!channel.isEmpty()) {
                return channel;
            }
        }
        return defaultChannel;
    }

    public static String getChannel(Context context, String defaultChannel) {
        return readChannel(context, defaultChannel);

    }
}
