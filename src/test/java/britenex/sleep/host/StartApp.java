package britenex.sleep.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import com.britenex.audio.media.MusicService;

import stub.media.MediaSessionBridge;
import stub.server.BackendServer;

/**
 * The app's host here (not a test: surefire's default includes skip this name). Starts the backend
 * stand-in, then starts the app as Android would: the manifest's launcher activity, or the activity
 * named by -Dstart.activity with -Dstart.extras. It runs the main looper in step with real time while
 * background work runs, starts the activities the app starts, and after each step prints the visible
 * texts of the current activity and its dialogs and writes a PNG of the screen to target/screens/.
 * The app's media browser service is bound as the system would (stub.media.MediaSessionBridge).
 * -Dstart.taps taps views one after another (each named by its id or its visible text).
 *
 * <pre>
 * mvn -q test -Dtest=StartApp [-Dstart.taps=agree,jump]
 * mvn -q test -Dtest=StartApp -Dstart.activity=.activity.SmartAlarm [-Dstart.extras=key=text,n:int=1,b:boolean=true]
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp", shadows = {MediaSessionBridge.BridgedSession.class, MediaSessionBridge.BridgedController.class,
        MediaSessionBridge.BridgedTransportControls.class})
public class StartApp {
    private static BackendServer server;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Application app;
    private Toast lastToast;
    private int step;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("britenex.server", server.baseUrl());
        System.out.println("backend stand-in at " + server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the system's media session service, which the players bind
        MediaSessionBridge.serve(app, MusicService.class);
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        if (intent == null) throw new IllegalStateException("the manifest names no launcher activity");
        putExtras(intent, System.getProperty("start.extras", ""));
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle();
        for (String tap : System.getProperty("start.taps", "").split(",")) {
            if (tap.isEmpty()) continue;
            if (stack.isEmpty()) break;
            View view = find(tap);
            if (view == null) throw new IllegalStateException("nothing to tap on screen named " + tap);
            System.out.println("-- tap " + tap);
            view.performClick();
            settle();
        }
    }

    /** Runs the app until it is quiet for this step, starts and ends activities as it asks, then shows the screen. */
    private void settle() throws Exception {
        long wait = stack.isEmpty() ? 0 : Long.getLong("start.wait", 3000);
        for (;;) {
            for (long end = System.currentTimeMillis() + wait; System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                System.out.println("-- leaves the app: " + next);
            } else if (next != null) {
                ActivityController<? extends Activity> top = stack.peek();
                if (top != null) top.pause();
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> started = Robolectric.buildActivity(type, next).setup();
                if (top != null) {
                    top.stop();
                    if (top.get().isFinishing()) {
                        top.destroy();
                        stack.remove(top);
                    }
                }
                stack.push(started);
            } else if (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (stack.isEmpty()) {
                    System.out.println("-- the app has closed");
                    return;
                }
                stack.peek().restart().start().resume();
            } else {
                break;
            }
            wait = 1000;
        }
        show();
    }

    /** Prints the visible texts of the current activity and its dialogs and writes the screen as a PNG. */
    private void show() throws Exception {
        Activity activity = stack.peek().get();
        step++;
        System.out.println("== " + step + ": " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        print(decor, "  ");
        List<Dialog> dialogs = dialogs(activity);
        for (Dialog dialog : dialogs) {
            System.out.println("  [dialog " + dialog.getClass().getName() + "]");
            print(dialog.getWindow().getDecorView(), "    ");
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
            lastToast = toast;
        }
        if (decor.getWidth() == 0 || decor.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : dialogs) {
            Window window = dialog.getWindow();
            View view = window.getDecorView();
            WindowManager.LayoutParams lp = window.getAttributes();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            int vertical = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int y = vertical == Gravity.TOP ? 0
                    : vertical == Gravity.BOTTOM ? bitmap.getHeight() - view.getHeight()
                    : (bitmap.getHeight() - view.getHeight()) / 2;
            canvas.save();
            canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, y);
            view.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/screens", step + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen: " + file.getPath());
    }

    private void print(View view, String indent) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) System.out.println(indent + idName(view) + shown.replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }

    private String idName(View view) {
        if (view.getId() == View.NO_ID) return "";
        try {
            return "[" + view.getResources().getResourceEntryName(view.getId()) + "] ";
        } catch (Exception e) {
            return "";
        }
    }

    /** The shown dialogs of this activity, the top one last. */
    private List<Dialog> dialogs(Activity activity) {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && context == activity) shown.add(dialog);
        }
        return shown;
    }

    /** A shown view of the top dialog, else of the activity, with this id name or this text. */
    private View find(String name) {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : dialogs(stack.peek().get())) roots.add(0, dialog.getWindow().getDecorView());
        roots.add(stack.peek().get().getWindow().getDecorView());
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        for (View root : roots) {
            View found = find(root, id, name);
            if (found != null) return found;
        }
        return null;
    }

    private View find(View view, int id, String name) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return null;
        if ((id != 0 && view.getId() == id)
                || (view instanceof TextView && name.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id, name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** key=text, key:int=1, key:long=1, key:boolean=true, comma-separated. */
    private static void putExtras(Intent intent, String extras) {
        for (String extra : extras.split(",")) {
            int eq = extra.indexOf('=');
            if (eq < 0) continue;
            String[] key = extra.substring(0, eq).split(":");
            String value = extra.substring(eq + 1);
            String type = key.length > 1 ? key[1] : "";
            if (type.equals("int")) intent.putExtra(key[0], Integer.parseInt(value));
            else if (type.equals("long")) intent.putExtra(key[0], Long.parseLong(value));
            else if (type.equals("boolean")) intent.putExtra(key[0], Boolean.parseBoolean(value));
            else intent.putExtra(key[0], value);
        }
    }
}
