/*
 * Returns a new Binder with no methods; binding serves only to watch the connection.
 */
package britenex.sleep.unity;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 运行在 Unity 小游戏的进程里（见清单的 android:process）。首页绑定它：游戏进程退出时连接断开，
 * 首页据此结算这次游戏的时长。
 */
public class UnityService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }
}
