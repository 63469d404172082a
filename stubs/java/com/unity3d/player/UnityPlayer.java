// Stand-in for the Unity player (com.unity3d.player.UnityPlayer). No Unity runtime here: the view shows
// the game that UnitySendMessage asked for, and leaving it (its exit button or the back key) calls the
// activity's exitAndroid(), the way the game's own scripts do; unload tells the listener, quit/destroy
// tell it and end the process the player runs in, as the engine does.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;
import android.util.Log;
import android.view.Gravity;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";
    public static Activity currentActivity;
    private static UnityPlayer current;

    private final IUnityPlayerLifecycleEvents lifecycleEvents;
    private final TextView stateText;
    private boolean quitted;

    public UnityPlayer(Context context) {
        this(context, null);
    }

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        this.lifecycleEvents = lifecycleEvents;
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
        current = this;
        setFocusable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        stateText = new TextView(context);
        stateText.setText("Game loading");
        Button exit = new Button(context);
        exit.setText("Exit game");
        exit.setOnClickListener(v -> leaveGame());
        box.addView(stateText);
        box.addView(exit);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Delivers a message to a game object's method; the stand-in game understands "LoadGame". */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.d(TAG, "UnitySendMessage " + gameObject + "." + methodName + "(" + message + ")");
        if (current != null && "LoadGame".equals(methodName)) {
            current.stateText.setText("Game " + message + " running");
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void lowMemory() {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void newIntent(Intent intent) {
    }

    public boolean injectEvent(InputEvent event) {
        if (event instanceof KeyEvent && ((KeyEvent) event).getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (((KeyEvent) event).getAction() == KeyEvent.ACTION_UP) {
                leaveGame();
            }
            return true;
        }
        return false;
    }

    public void unload() {
        if (lifecycleEvents != null) {
            lifecycleEvents.onUnityPlayerUnloaded();
        }
    }

    public void quit() {
        if (!quitted) {
            quitted = true;
            if (current == this) {
                current = null;
            }
            if (lifecycleEvents != null) {
                lifecycleEvents.onUnityPlayerQuitted();
            }
            Process.killProcess(Process.myPid());
        }
    }

    public void destroy() {
        quit();
    }

    /** The game leaves through the activity's exitAndroid(); without one, Unity is unloaded. */
    private void leaveGame() {
        try {
            Method exit = currentActivity.getClass().getMethod("exitAndroid");
            exit.invoke(currentActivity);
        } catch (ReflectiveOperationException | NullPointerException e) {
            unload();
        }
    }
}
