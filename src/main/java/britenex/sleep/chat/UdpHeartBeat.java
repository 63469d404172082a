package britenex.sleep.chat;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps the chat server aware of this client: a type-0 packet every 30 seconds through the UDP
 * client, from getInstance until stop.
 */
public class UdpHeartBeat {

    private static UdpHeartBeat instance;
    private final Timer timer = new Timer(true);

    private UdpHeartBeat(final Context context) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                UdpSocketClient.getInstance(context).sendMessage(0, "");
            }
        }, 0, 30000);
    }

    public static synchronized UdpHeartBeat getInstance(Context context) {
        if (instance == null) {
            instance = new UdpHeartBeat(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void stop() {
        timer.cancel();
        instance = null;
    }
}
