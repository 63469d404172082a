package britenex.sleep.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLinux;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Stream;

import britenex.sleep.config.ServerUrl;
import stub.media.MediaSessionBridge;
import stub.server.BackendServer;

/**
 * The app's host here, the device and the user's hand (not a test: surefire's default includes skip
 * this name). Starts the backend stand-in, then starts the app as Android would: the manifest's
 * launcher activity, or the activity named by -Dstart.activity with -Dstart.extras. It runs the main
 * looper in step with real time while background work runs, and after each step prints the visible
 * texts of the current activity and its dialogs, the pages of its WebViews, the posted
 * notifications and the toasts shown, and writes a PNG of the screen to target/screens/; a dialog
 * shown and closed again within a step (a download's progress) is printed once it has closed.
 * The system's part: activities the app starts are started (one the manifest doesn't declare fails
 * the run), results handed back; services it binds are created and bound from the manifest
 * (robolectric.bindRealServices; an undeclared one fails the run); outside apps answer for
 * themselves ({@link #answer}); MediaPlayer learns each source's length from its data, as a decoder
 * would; the media store is {@link PictureStore}; the web is {@link Browser}; shared storage is mounted.
 * -Dstart.taps acts as the user's hand, step by step: NAME touches the view of that id, text or hint
 * (down and up at the centre of its visible part, after its scroll parents have scrolled it on screen;
 * a view still off screen or of no size fails the run); a NAME that no view has follows the first
 * link holding NAME in its text on a page on screen, else taps a notification's button or action of
 * that id or text. NAME=TEXT types TEXT into that field in place of its text, back presses the back
 * key, swipe=NAME drags that pager one page on, restart closes the app and opens it again (also once
 * the app has closed itself, when any other tap fails). The phone is 360 x 740 dp; -Dstart.views also
 * prints each shown view's place and size with what keeps a user from it ({@link #audit}).
 *
 * <pre>
 * mvn -q test -Dtest=StartApp [-Dstart.taps=agree,jump]
 * mvn -q test -Dtest=StartApp -Dstart.activity=.activity.SmartAlarm [-Dstart.extras=key=text,n:int=1,b:boolean=true]
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp", shadows = {MediaSessionBridge.BridgedSession.class, MediaSessionBridge.BridgedController.class,
        MediaSessionBridge.BridgedTransportControls.class, StartApp.Dup.class, Browser.Loads.class, StartApp.Kill.class})
public class StartApp {
    private static BackendServer server;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Browser browser = new Browser();
    private final Map<Activity, Intent> results = new HashMap<>();
    private final List<View> shade = new ArrayList<>();
    private final Set<Dialog> seen = new HashSet<>();
    private Application app;
    private int toasts;
    private int step;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("britenex.server", server.baseUrl());
        // the system creates and binds the services the manifest declares when the app binds them
        System.setProperty("robolectric.bindRealServices", "true");
        System.out.println("backend stand-in at " + server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // ServerUrl takes the stand-in's address once per JVM; a second start in it would talk to a stopped server.
        if (!ServerUrl.host.equals(server.baseUrl())) throw new IllegalStateException("ServerUrl points at " + ServerUrl.host + ": start the app once per JVM");
        ShadowMediaPlayer.setMediaInfoProvider(StartApp::decode);
        // the phone's shared storage is mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(PictureStore.class, MediaStore.AUTHORITY);
        Kill.host = this::endProcess;
        launch(System.getProperty("start.activity", ""));
        settle();
        for (String tap : System.getProperty("start.taps", "").split(",")) {
            if (tap.isEmpty()) continue;
            System.out.println("-- " + tap);
            if (stack.isEmpty() && !tap.equals("restart")) throw new IllegalStateException("the app is closed: " + tap + " reaches nothing (restart opens it again)");
            int eq = tap.indexOf('=');
            if (tap.equals("back")) back();
            else if (tap.equals("restart")) restart();
            else if (tap.startsWith("swipe=")) swipe(target(tap.substring(6)));
            else if (eq > 0) type(target(tap.substring(0, eq)), tap.substring(0, eq), tap.substring(eq + 1));
            else if (find(tap) != null || !browser.follow(webViews(true), tap)) {
                View notice = find(tap) == null ? named(shade, tap) : null;
                if (notice != null) notice.performClick();
                else tap(target(tap));
            }
            settle();
        }
    }

    /** Starts the named activity, or the manifest's launcher activity, with the -Dstart.extras. */
    private void launch(String name) throws Exception {
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        if (intent == null) throw new IllegalStateException("the manifest names no launcher activity");
        putExtras(intent, System.getProperty("start.extras", ""));
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Closes the app as a user does on a device and opens it again from the launcher: its activities,
     * services and receivers end, and a new Application starts, with the app's singletons cleared as in
     * a new process, over the data the app stored (preferences, databases, files). Other static state
     * of the app's classes stays, as one JVM keeps it.
     */
    private void restart() throws Exception {
        for (boolean top = true; !stack.isEmpty(); top = false) {
            ActivityController<? extends Activity> activity = stack.pop();
            (top ? activity.pause().stop() : activity).destroy();
        }
        results.clear();
        toasts = 0;
        endProcess(null);
        shadowOf(app).clearRegisteredReceivers();
        ClassLoader loader = StartApp.class.getClassLoader();
        Path classes = Paths.get("target/classes");
        List<String> names = new ArrayList<>();
        try (Stream<Path> files = Files.walk(classes)) {
            files.forEach(file -> names.add(classes.relativize(file).toString().replace(File.separatorChar, '.')));
        }
        // the app's classes this JVM has loaded
        for (String file : names) {
            String name = file.replaceFirst("\\.class$", "");
            if (!file.endsWith(".class") || !name.matches("(britenex\\.sleep|com\\.britenex|com\\.example\\.common)\\..*")
                    || !(boolean) ReflectionHelpers.callInstanceMethod(loader, "isClassLoaded", ReflectionHelpers.ClassParameter.from(String.class, name))) continue;
            try {
                Class<?> type = Class.forName(name, false, loader);
                for (Field field : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers()) || field.getType() != type) continue;
                    Object fresh = null;
                    try {
                        Constructor<?> constructor = type.getDeclaredConstructor();
                        constructor.setAccessible(true);
                        fresh = constructor.newInstance();
                    } catch (NoSuchMethodException e) {
                        // created on first use, from its arguments
                    }
                    field.setAccessible(true);
                    field.set(null, fresh);
                }
            } catch (Throwable e) {
                System.out.println("-- restart keeps " + name + ": " + e);
            }
        }
        Application fresh = app.getClass().getDeclaredConstructor().newInstance();
        ReflectionHelpers.callInstanceMethod(Application.class, fresh, "attach", ReflectionHelpers.ClassParameter.from(Context.class, app.getBaseContext()));
        ReflectionHelpers.setField(ReflectionHelpers.getField(app, "mLoadedApk"), "mApplication", fresh);
        ReflectionHelpers.setField(RuntimeEnvironment.getActivityThread(), "mInitialApplication", fresh);
        RuntimeEnvironment.application = app = fresh;
        app.onCreate();
        launch("");
    }

    /**
     * A process of the app ends (null: all of them, the app closes), as the system sees a process die:
     * the activities it runs finish, the bound services it runs are destroyed and each connection to
     * them hears onServiceDisconnected (unless the app closes, connections and all); with the app's
     * own process go its media sessions.
     */
    private void endProcess(String process) {
        if (process != null) System.out.println("-- the process " + process + " ends");
        for (ActivityController<? extends Activity> activity : stack) {
            if (process == null || process.equals(processOf(activity.get().getClass().getName()))) activity.get().finish();
        }
        Object services = ReflectionHelpers.getField(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "realBoundServices");
        Map<?, ?> records = ReflectionHelpers.getField(services, "records");
        for (Object record : new ArrayList<>(records.values())) {
            ComponentName name = ReflectionHelpers.getField(record, "component");
            if (process != null && !process.equals(processOf(name.getClassName()))) continue;
            Service service = ReflectionHelpers.getField(record, "service");
            if (service != null) service.onDestroy();
            records.remove(name);
            for (ServiceConnection connection : ReflectionHelpers.<Set<ServiceConnection>>getField(record, "connections")) {
                ((Map<?, ?>) ReflectionHelpers.getField(services, "recordsByConnection")).remove(connection);
                if (process != null) new Handler(Looper.getMainLooper()).post(() -> connection.onServiceDisconnected(name));
            }
        }
        if (process == null || process.equals(app.getPackageName())) MediaSessionBridge.forget();
    }

    /** The process the manifest runs this activity or service class in; null for any other class. */
    private static String processOf(String type) {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), type);
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo activity = packages.resolveActivity(intent, 0);
        ResolveInfo service = packages.resolveService(intent, 0);
        return activity != null ? activity.activityInfo.processName : service != null ? service.serviceInfo.processName : null;
    }

    /**
     * The named view after its scroll parents have scrolled it on screen, as a finger would, and its window
     * has drawn; fails if it still isn't on screen.
     */
    private View target(String name) {
        View view = find(name);
        if (view == null) throw new IllegalStateException("nothing on screen named " + name);
        if (view.getWidth() == 0 || view.getHeight() == 0) throw new IllegalStateException(name + " has no size");
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        frames(view.getRootView());
        if (!view.getGlobalVisibleRect(new Rect())) throw new IllegalStateException(name + " is off screen");
        return view;
    }

    /**
     * The window's frames, drawn as a device draws them before a person can touch what it shows: a
     * scroller advances (computeScroll) only while its view is drawn, and one not finished takes the
     * next touch as a drag. Frames go on while the window asks to be drawn again, for at most a second.
     */
    private void frames(View root) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            root.draw(canvas);
            idle(16);
            if (!root.isDirty()) break;
        }
    }

    /** A finger's tap: down and up at the centre of the view's visible part, dispatched to its window. */
    private void tap(View view) {
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY());
        View reached = reached(view.getRootView());
        // a control takes its touch itself (or through what holds it); a word lying on a control passes it to what lies beneath
        List<View> order = views(view.getRootView(), new ArrayList<>());
        if (reached == null || !related(reached, view) && (view.isClickable() || order.indexOf(reached) > order.indexOf(view))) {
            touch(view, down, MotionEvent.ACTION_CANCEL, r.exactCenterX(), r.exactCenterY());
            throw new IllegalStateException("the touch on " + idName(view) + view.getClass().getSimpleName() + " reaches "
                    + (reached == null ? "nothing" : idName(reached) + reached.getClass().getSimpleName()));
        }
        idle(60);
        touch(view, down, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY());
    }

    /** The view that took the touch going down: the chain of touch targets from the window's root, followed down. */
    private static View reached(View root) {
        View view = root;
        for (Object target; view instanceof ViewGroup && (target = ReflectionHelpers.getField(view, "mFirstTouchTarget")) != null; ) {
            view = ReflectionHelpers.getField(target, "child");
        }
        return view == root ? null : view;
    }

    /**
     * A finger's drag across the pager, one page on (back, where it is at its end): from right to left, or
     * from bottom to top where the pager (or the first view in it that scrolls) scrolls vertically, as a wheel does.
     */
    private void swipe(View pager) {
        boolean vertical = false;
        boolean on = true;
        for (View view : views(pager, new ArrayList<>())) {
            if (view.canScrollHorizontally(1) || view.canScrollHorizontally(-1)) {
                on = view.canScrollHorizontally(1);
                break;
            }
            if (view.canScrollVertically(1) || view.canScrollVertically(-1)) {
                vertical = true;
                on = view.canScrollVertically(1);
                break;
            }
        }
        Rect r = new Rect();
        pager.getGlobalVisibleRect(r);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            float along = on ? 0.9f - 0.07f * Math.min(i, 10) : 0.2f + 0.07f * Math.min(i, 10);
            touch(pager, down, i == 0 ? MotionEvent.ACTION_DOWN : i <= 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP,
                    vertical ? r.exactCenterX() : r.left + r.width() * along, vertical ? r.top + r.height() * along : r.exactCenterY());
            idle(16);
        }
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

    /**
     * Runs the app until it is quiet for this step, plays the system's part meanwhile (pages loaded,
     * services checked against the manifest) and starts and ends activities as it asks, outside apps
     * answering for themselves, handing back results; then shows the screen.
     */
    private void settle() throws Exception {
        long wait = stack.isEmpty() ? 0 : Long.getLong("start.wait", 3000);
        for (;;) {
            for (long end = System.currentTimeMillis() + wait; System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            wait = 1000;
            closed();
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                String owner = service.getComponent() != null ? service.getComponent().getPackageName() : service.getPackage();
                if (app.getPackageName().equals(owner) && app.getPackageManager().resolveService(service, 0) == null) {
                    throw new IllegalStateException("the app asks for the service " + service + ", which the manifest doesn't declare");
                }
            }
            if (!stack.isEmpty() && browser.load(webViews(false))) continue;
            Intent next = shadowOf(app).getNextStartedActivity();
            ActivityController<? extends Activity> top = stack.peek();
            if (next != null) {
                ShadowActivity.IntentForResult asked = top == null ? null : shadowOf(top.get()).peekNextStartedActivityForResult();
                boolean forResult = asked != null && asked.intent.filterEquals(next);
                if (forResult) shadowOf(top.get()).getNextStartedActivityForResult();
                ResolveInfo own = app.getPackageManager().resolveActivity(next, 0);
                if (next.getComponent() == null && own != null && own.activityInfo.packageName.equals(app.getPackageName())) {
                    next.setClassName(app, own.activityInfo.name);
                }
                if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                    Intent result = forResult ? answer(next) : null;
                    System.out.println("-- leaves the app: " + next + (forResult ? (result != null ? ", back with a result" : ", back with none") : ""));
                    if (forResult) {
                        top.pause().stop();
                        shadowOf(top.get()).receiveResult(next, result != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
                        top.restart().start().resume();
                    }
                    continue;
                }
                if (own == null) throw new IllegalStateException("the app starts " + next.getComponent().getClassName() + ", which the manifest doesn't declare");
                if (top != null) top.pause();
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> started = Robolectric.buildActivity(type, next).setup();
                View decor = started.get().getWindow().getDecorView();
                // each frame the window asks for is drawn, as on a device: a scroller advances (computeScroll) only while drawn
                decor.getViewTreeObserver().addOnPreDrawListener(() -> {
                    decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
                    return true;
                });
                if (forResult) results.put(started.get(), next);
                if (top != null) {
                    top.stop();
                    if (top.get().isFinishing()) {
                        top.destroy();
                        stack.remove(top);
                    }
                }
                stack.push(started);
            } else if (top != null && top.get().isFinishing()) {
                stack.pop().pause();
                if (stack.isEmpty()) {
                    top.stop().destroy();
                    System.out.println("-- the app has closed");
                    return;
                }
                Intent request = results.remove(top.get());
                if (request != null) {
                    shadowOf(stack.peek().get()).receiveResult(request, shadowOf(top.get()).getResultCode(), shadowOf(top.get()).getResultIntent());
                }
                stack.peek().restart().start().resume();
                top.stop().destroy();
            } else {
                break;
            }
        }
        show();
    }

    /**
     * What an outside app hands back (null: nothing, cancelled): the permission dialog the user's
     * "allow" (the device grants only what the manifest asks for), the camera and the crop app a
     * small JPEG written to the output they are given, the gallery the media store's newest picture.
     */
    private Intent answer(Intent request) throws Exception {
        String action = String.valueOf(request.getAction());
        if (action.equals(PackageManager.ACTION_REQUEST_PERMISSIONS)) {
            String[] asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            String[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            int[] results = new int[asked.length];
            for (int i = 0; i < asked.length; i++) {
                boolean granted = declared != null && Arrays.asList(declared).contains(asked[i]);
                if (granted) shadowOf(app).grantPermissions(asked[i]);
                results[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                System.out.println("-- allow " + asked[i] + (granted ? ": granted" : ": denied, the manifest doesn't ask for it"));
            }
            return new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        }
        if (action.equals(Intent.ACTION_CHOOSER)) return answer(request.getParcelableExtra(Intent.EXTRA_INTENT));
        if (action.equals(Intent.ACTION_PICK) || action.equals(Intent.ACTION_GET_CONTENT)) {
            return new Intent().setData(PictureStore.newest()).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (!action.equals(MediaStore.ACTION_IMAGE_CAPTURE) && !action.equals("com.android.camera.action.CROP")) return null;
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output == null) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            PictureStore.photo(jpeg);
            return new Intent().putExtra("data", BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size()));
        }
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            PictureStore.photo(out);
            return new Intent().setData(output);
        } catch (Exception e) {
            System.out.println("-- the camera can't write to " + output + ": " + e);
            return null;
        }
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
        seen.addAll(dialogs);
        shade.clear();
        for (Notification notice : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            System.out.println("  [notification] " + notice.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " " + notice.extras.getCharSequence(Notification.EXTRA_TEXT));
            RemoteViews custom = notice.bigContentView != null ? notice.bigContentView : notice.contentView;
            if (custom != null) shade.addAll(views(custom.apply(app, null, (view, intent, response) -> send(intent)), new ArrayList<>()));
            for (Notification.Action action : notice.actions != null ? notice.actions : new Notification.Action[0]) {
                TextView button = new TextView(app);
                button.setText(action.title);
                button.setOnClickListener(view -> send(action.actionIntent));
                shade.add(button);
            }
        }
        for (View view : shade) {
            boolean text = view instanceof TextView && ((TextView) view).length() > 0;
            if (view.getVisibility() == View.VISIBLE && (text || view.hasOnClickListeners())) {
                System.out.println("    " + idName(view) + (text ? ((TextView) view).getText() : "(button)"));
            }
        }
        // each toast shown since the last step, also one Toast object shown again with new text
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            System.out.println("  [toast] " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
        }
        if (Boolean.getBoolean("start.views")) for (View root : roots()) audit(root, root, "    ");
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
            // placed by its gravity (centred on an axis it doesn't name) and moved by its x/y, as the window manager does
            int gravity = lp.gravity;
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) gravity |= Gravity.CENTER_HORIZONTAL;
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) gravity |= Gravity.CENTER_VERTICAL;
            Rect frame = new Rect();
            Gravity.apply(gravity, view.getWidth(), view.getHeight(), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), lp.x, lp.y, frame, view.getLayoutDirection());
            canvas.save();
            canvas.translate(frame.left, frame.top);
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

    /** Prints each dialog the app showed and closed again since a screen was shown (a download's progress), which no screen shows. */
    private void closed() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() || !seen.add(dialog)) continue;
            System.out.println("-- shown and closed: [dialog " + dialog.getClass().getName() + "]");
            for (View view : views(dialog.getWindow().getDecorView(), new ArrayList<>())) {
                if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
                    System.out.println("    " + idName(view) + ((TextView) view).getText());
                }
            }
        }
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

    /**
     * -Dstart.views: each shown view with its place and size on screen (x,y w x h), its text, "click" where
     * it listens, and what keeps a user from it: 0 px, off screen (out of the window, in no scrolling
     * parent), covered (a touch at its centre goes to another view), no word (a control showing no text,
     * image or background).
     */
    private void audit(View root, View view, String indent) {
        if (!view.isShown()) return;
        Rect r = new Rect();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        boolean visible = view.getGlobalVisibleRect(r);
        String text = view instanceof TextView ? ((TextView) view).getText().toString().replace('\n', ' ') : "";
        List<String> faults = new ArrayList<>();
        if (view.getWidth() == 0 || view.getHeight() == 0) faults.add("0 px");
        else if (!visible && !scrolls(view)) faults.add("off screen");
        if (view.hasOnClickListeners() && visible) {
            View taker = taker(root, r.centerX(), r.centerY());
            if (taker != null && !related(taker, view)) faults.add("covered by " + idName(taker) + taker.getClass().getSimpleName());
            boolean image = view instanceof ImageView && ((ImageView) view).getDrawable() != null;
            if (!image && view.getBackground() == null && views(view, new ArrayList<>()).stream()
                    .noneMatch(v -> v.isShown() && v instanceof TextView && ((TextView) v).length() > 0)) faults.add("no word");
        }
        System.out.println(indent + view.getClass().getSimpleName() + " " + idName(view) + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight()
                + (text.isEmpty() ? "" : " '" + text.substring(0, Math.min(20, text.length())) + "'") + (view.hasOnClickListeners() ? " click" : "")
                + (faults.isEmpty() ? "" : " !! " + String.join(", ", faults)));
        // not into another page of a pager, beside the screen
        boolean beside = at[0] >= root.getWidth() || at[0] + view.getWidth() <= 0;
        if (view instanceof ViewGroup && view.getWidth() > 0 && view.getHeight() > 0 && !beside) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) audit(root, ((ViewGroup) view).getChildAt(i), indent + " ");
        }
    }

    /** Whether a parent can bring this view on screen: one that scrolls, a list, a pager. */
    private static boolean scrolls(View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            View p = (View) parent;
            if (p.canScrollVertically(1) || p.canScrollVertically(-1) || p.canScrollHorizontally(1) || p.canScrollHorizontally(-1)
                    || p instanceof AdapterView || p instanceof RecyclerView || p instanceof ViewPager) return true;
        }
        return false;
    }

    /** Whether one view holds the other. */
    private static boolean related(View a, View b) {
        for (View v = a; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) if (v == b) return true;
        for (View v = b; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) if (v == a) return true;
        return false;
    }

    /** The last view in drawing order under this point of the window that takes a touch. */
    private static View taker(View root, int x, int y) {
        View found = null;
        for (View view : views(root, new ArrayList<>())) {
            Rect r = new Rect();
            if (view.isShown() && view.getGlobalVisibleRect(r) && r.contains(x, y)
                    && (view.isClickable() || view.isLongClickable() || view instanceof AdapterView || view instanceof RecyclerView)) found = view;
        }
        return found;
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

    /**
     * A shown view with this id name, text or hint, the visible ones counted first, in the window that a
     * touch reaches: the top dialog (as a dialog window is touch-modal, it takes every touch, outside its
     * box as an outside touch; no dialog of the app sets FLAG_NOT_TOUCH_MODAL), else the activity. One
     * only in a window beneath fails the run, naming the dialog that takes the touch.
     */
    private View find(String name) {
        List<View> roots = roots();
        View found = named(shown(roots.get(0)), name);
        for (int i = 1; found == null && i < roots.size(); i++) {
            if (named(shown(roots.get(i)), name) != null) {
                throw new IllegalStateException(name + " lies under the dialog " + window(roots.get(0)).getClass().getName() + ", which takes the touch");
            }
        }
        return found;
    }

    /** The shown views of this window, the visible ones first. */
    private static List<View> shown(View root) {
        List<View> shown = new ArrayList<>();
        List<View> hidden = new ArrayList<>();
        for (View view : views(root, new ArrayList<>())) if (view.isShown()) (view.getGlobalVisibleRect(new Rect()) ? shown : hidden).add(view);
        shown.addAll(hidden);
        return shown;
    }

    /** The first visible one of these views with this id name, text or hint; NAME#N the N-th (from 1). */
    private View named(List<View> views, String name) {
        int hash = name.matches(".+#\\d+") ? name.lastIndexOf('#') : name.length();
        int n = hash < name.length() ? Integer.parseInt(name.substring(hash + 1)) : 1;
        String plain = name.substring(0, hash);
        int id = app.getResources().getIdentifier(plain, "id", app.getPackageName());
        for (View view : views) {
            if (view.getVisibility() == View.VISIBLE && ((id != 0 && view.getId() == id) || (view instanceof TextView
                    && (plain.contentEquals(((TextView) view).getText()) || plain.contentEquals(String.valueOf(((TextView) view).getHint())))))
                    && --n == 0) {
                return view;
            }
        }
        return null;
    }

    private static boolean send(PendingIntent intent) {
        try {
            intent.send();
        } catch (PendingIntent.CanceledException e) {
            System.out.println("-- " + intent + " is cancelled");
        }
        return true;
    }

    /** The WebViews of the current activity's windows (if onScreen, only those on screen in the top window, which a touch reaches). */
    private List<WebView> webViews(boolean onScreen) {
        List<WebView> found = new ArrayList<>();
        for (View root : onScreen ? roots().subList(0, 1) : roots()) {
            for (View view : views(root, new ArrayList<>())) {
                if (view instanceof WebView && (!onScreen || onScreen(view))) found.add((WebView) view);
            }
        }
        return found;
    }

    /** Os.dup, which Robolectric leaves empty (ExifInterface on a descriptor needs it): the open file once more. */
    @Implements(className = "libcore.io.Linux", isInAndroidSdk = false)
    public static class Dup extends ShadowLinux {
        @Implementation
        protected FileDescriptor dup(FileDescriptor fd) throws IOException {
            return new FileInputStream("/proc/self/fd/" + ReflectionHelpers.getField(fd, "fd")).getFD();
        }
    }

    /**
     * Process.killProcess of its own pid (the Unity engine's quit does it): the process ends that the
     * manifest runs the calling activity or service in, the host hearing of it on the main thread as
     * the system hears of a death ({@link #endProcess}).
     */
    @Implements(Process.class)
    public static class Kill extends ShadowProcess {
        private static Consumer<String> host;

        @Implementation
        protected static void killProcess(int pid) {
            ShadowProcess.killProcess(pid);
            for (StackTraceElement frame : new Throwable().getStackTrace()) {
                String process = processOf(frame.getClassName().replaceFirst("\\$.*", ""));
                if (pid == myPid() && process != null) {
                    new Handler(Looper.getMainLooper()).post(() -> host.accept(process));
                    return;
                }
            }
        }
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
