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
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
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
 * The app's media browser service is bound as the system would (stub.media.MediaSessionBridge), and
 * MediaPlayer learns each source's length from its data, as a decoder would.
 * -Dstart.taps acts as the user's hand, step by step: NAME touches the view of that id, text or hint
 * (down and up at the centre of its visible part, after its scroll parents have scrolled it on screen;
 * a view still off screen or of no size fails the run), NAME=TEXT types TEXT into that field in place
 * of its text, back presses the back key, swipe=NAME drags that pager one page on. A NAME that no
 * view has follows the first link, holding NAME in its text, of a page on screen (see {@link Browser},
 * which loads and prints the page of each WebView).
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
    private final Browser browser = new Browser();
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
        ShadowMediaPlayer.setMediaInfoProvider(StartApp::decode);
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
            System.out.println("-- " + tap);
            int eq = tap.indexOf('=');
            if (tap.equals("back")) back();
            else if (tap.startsWith("swipe=")) swipe(target(tap.substring(6)));
            else if (eq > 0) type(target(tap.substring(0, eq)), tap.substring(0, eq), tap.substring(eq + 1));
            else if (find(tap) != null || !browser.follow(webViews(true), tap)) tap(target(tap));
            settle();
        }
    }

    /** The named view after its scroll parents have scrolled it on screen, as a finger would; fails if it still isn't. */
    private View target(String name) {
        View view = find(name);
        if (view == null) throw new IllegalStateException("nothing on screen named " + name);
        if (view.getWidth() == 0 || view.getHeight() == 0) throw new IllegalStateException(name + " has no size");
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle(100);
        if (!view.getGlobalVisibleRect(new Rect())) throw new IllegalStateException(name + " is off screen");
        return view;
    }

    /** A finger's tap: down and up at the centre of the view's visible part, dispatched to its window. */
    private void tap(View view) {
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY());
        idle(60);
        touch(view, down, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY());
    }

    /** A finger's drag from right to left across the pager: one page on. */
    private void swipe(View pager) {
        Rect r = new Rect();
        pager.getGlobalVisibleRect(r);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            touch(pager, down, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, r.left + r.width() * (0.9f - 0.07f * i), r.exactCenterY());
            idle(16);
        }
        touch(pager, down, MotionEvent.ACTION_UP, r.left + r.width() * 0.2f, r.exactCenterY());
    }

    private void touch(View view, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        window(view.getRootView()).dispatchTouchEvent(event);
        event.recycle();
    }

    /** Taps the field, then types into the focused view as a keyboard does, replacing its text. */
    private void type(View field, String name, String text) {
        tap(field);
        idle(100);
        View focused = field.getRootView().findFocus();
        InputConnection input = focused == null ? null : focused.onCreateInputConnection(new EditorInfo());
        if (input == null) throw new IllegalStateException(name + " takes no text");
        input.setSelection(0, ((TextView) focused).length());
        input.commitText(text, 1);
    }

    /** The back key, pressed and released, to the top window (dialog, else activity) as the system sends it. */
    private void back() {
        Activity activity = stack.peek().get();
        List<Dialog> dialogs = dialogs(activity);
        Window.Callback top = dialogs.isEmpty() ? activity : dialogs.get(dialogs.size() - 1);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The activity or dialog whose window holds this root view. */
    private Window.Callback window(View root) {
        for (Dialog dialog : dialogs(stack.peek().get())) if (dialog.getWindow().getDecorView() == root) return dialog;
        return stack.peek().get();
    }

    /** Media of this length; a looping player starts over at the end once (Robolectric's own restart schedules twice per loop). */
    private static ShadowMediaPlayer.MediaInfo length(int millis) {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(millis, 0);
        info.events.clear();
        info.scheduleEventAtOffset(millis, (player, shadow) -> {
            if (player.isLooping()) {
                shadow.setCurrentPosition(0);
                ReflectionHelpers.setField(shadow, "startTime", SystemClock.uptimeMillis());
            } else {
                shadow.doStop();
                shadow.invokeCompletionListener();
            }
        });
        return info;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** As a device's decoder would: a source's length from its WAV header (res/raw, files, the stand-in's media). */
    private static ShadowMediaPlayer.MediaInfo decode(DataSource source) {
        String uri = ReflectionHelpers.getField(source, "dataSource");
        Application app = RuntimeEnvironment.getApplication();
        try (InputStream in = uri.startsWith("http") ? new URL(uri).openStream()
                : uri.startsWith("android.resource:") ? app.getResources().openRawResource(Integer.parseInt(Uri.parse(uri).getLastPathSegment()))
                : uri.startsWith("content:") ? app.getContentResolver().openInputStream(Uri.parse(uri))
                : new FileInputStream(uri.replaceFirst("^file://", ""))) {
            byte[] head = in.readNBytes(4096);
            ByteBuffer b = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
            int rate = 0;
            for (int i = 12; i + 8 <= head.length && new String(head, 0, 4, StandardCharsets.US_ASCII).equals("RIFF"); i += 8 + b.getInt(i + 4)) {
                String chunk = new String(head, i, 4, StandardCharsets.US_ASCII);
                if (chunk.equals("fmt ")) rate = b.getInt(i + 16);
                if (chunk.equals("data") && rate > 0) return length((int) (b.getInt(i + 4) * 1000L / rate));
            }
        } catch (Exception e) {
            System.out.println("-- can't read media " + uri + ": " + e);
        }
        return null;
    }

    /** Runs the app until it is quiet for this step, starts and ends activities as it asks, then shows the screen. */
    private void settle() throws Exception {
        long wait = stack.isEmpty() ? 0 : Long.getLong("start.wait", 3000);
        for (;;) {
            for (long end = System.currentTimeMillis() + wait; System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            if (!stack.isEmpty() && browser.load(webViews(false))) {
                wait = 1000;
                continue;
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

    private void print(View root, String indent) {
        for (View view : views(root, new ArrayList<>())) {
            if (view instanceof WebView && onScreen(view)) browser.print((WebView) view, indent);
            if (!(view instanceof TextView) || !view.isShown() || !view.getGlobalVisibleRect(new Rect())) continue;
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) System.out.println(indent + idName(view) + shown.replace('\n', ' '));
        }
    }

    /**
     * Whether a shown view is on screen; a view of no size (a WebView sized by its content, which
     * nothing lays out here) counts where its nearest sized parent is.
     */
    private static boolean onScreen(View view) {
        View sized = view;
        while (sized.getWidth() == 0 || sized.getHeight() == 0) {
            if (!(sized.getParent() instanceof View)) return false;
            sized = (View) sized.getParent();
        }
        return view.isShown() && sized.getGlobalVisibleRect(new Rect());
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

    /** The windows of the current activity: its dialogs' (the top one first), then its own. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : dialogs(stack.peek().get())) roots.add(0, dialog.getWindow().getDecorView());
        roots.add(stack.peek().get().getWindow().getDecorView());
        return roots;
    }

    /** The view and all views below it, in drawing order. */
    private static List<View> views(View view, List<View> all) {
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), all);
        }
        return all;
    }

    /** A shown view of the top dialog, else of the activity, with this id name, text or hint; a visible one first. */
    private View find(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            for (View view : views(root, new ArrayList<>())) {
                if (view.isShown() && ((id != 0 && view.getId() == id) || (view instanceof TextView
                        && (name.contentEquals(((TextView) view).getText()) || name.contentEquals(String.valueOf(((TextView) view).getHint())))))) {
                    found.add(view);
                }
            }
        }
        for (View view : found) if (view.getGlobalVisibleRect(new Rect())) return view;
        return found.isEmpty() ? null : found.get(0);
    }

    /** The WebViews of the current activity's windows (only those on screen if onScreen). */
    private List<WebView> webViews(boolean onScreen) {
        List<WebView> found = new ArrayList<>();
        for (View root : roots()) {
            for (View view : views(root, new ArrayList<>())) {
                if (view instanceof WebView && (!onScreen || onScreen(view))) found.add((WebView) view);
            }
        }
        return found;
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
