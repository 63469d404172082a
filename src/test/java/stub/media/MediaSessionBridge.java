/*
 * Connects MediaSession and MediaController objects through two static lists and Robolectric
 * shadows. A session joins the session list at setCallback and leaves it at release; a controller
 * joins the controller list when constructed. Controller commands and transport calls go through
 * dispatch, which posts them to the callback handler of each session whose token equals the
 * controller's. Metadata set on a session is copied into the shadow of each controller with that
 * token and announced later on the main looper. serve and forget empty both lists, so serve must
 * come before the test makes its sessions and controllers.
 */
package stub.media;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import androidx.media.MediaBrowserServiceCompat;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Stand-in for the system's media session service, which Robolectric lacks: a framework
 * MediaController's transport controls and commands reach the MediaSession of the same token in
 * this process, and the session's metadata reaches its controllers. (Playback state already
 * travels through androidx.media's own in-process binder.) A test takes the shadows with
 * {@code @Config(shadows = {MediaSessionBridge.BridgedSession.class,
 * MediaSessionBridge.BridgedController.class, MediaSessionBridge.BridgedTransportControls.class})}
 * and makes a MediaBrowserServiceCompat bindable with {@link #serve}.
 */
public class MediaSessionBridge {

    /**
     * A session is listed from setCallback until release; a controller's calls to a session that
     * never set a callback are dropped.
     */
    private static final List<MediaSession> sessions = new ArrayList<>();
    /**
     * Kept until forget(); a controller made after a session's setMetadata gets no earlier
     * metadata from this bridge.
     */
    private static final List<MediaController> controllers = new ArrayList<>();

    /**
     * Creates the service and answers MediaBrowser's bind intent with its binder. Sessions and
     * controllers of earlier tests are forgotten.
     */
    public static <T extends MediaBrowserServiceCompat> T serve(Application app, Class<T> serviceClass) {
        // Otherwise sessions and controllers that an earlier test left in these static lists would
        // still match and receive this test's calls.
        forget();
        ComponentName component = new ComponentName(app, serviceClass);
        Intent intent = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(component);
        T service = Robolectric.setupService(serviceClass);
        // MediaBrowser's bindService with a matching intent then connects straight to this
        // service's binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent));
        return service;
    }

    /**
     * The app's process has ended: its sessions and controllers are gone with it.
     */
    public static void forget() {
        sessions.clear();
        controllers.clear();
    }

    /**
     * Runs the call on the session callback's handler, as the system would.
     */
    static void dispatch(MediaController controller, Consumer<MediaSession.Callback> call) {
        for (MediaSession session : sessions) {
            if (session.getSessionToken().equals(controller.getSessionToken())) {
                // The session's mCallback is the Handler made in setCallback; that handler's own
                // mCallback holds the app's Callback.
                Object handler = ReflectionHelpers.getField(session, "mCallback");
                if (handler != null) {
                    MediaSession.Callback callback = ReflectionHelpers.getField(handler, "mCallback");
                    ((Handler) handler).post(() -> call.accept(callback));
                }
            }
        }
    }

    @Implements(MediaSession.class)
    public static class BridgedSession extends ShadowMediaSession {
        @RealObject
        private MediaSession session;

        @Implementation
        protected void setCallback(MediaSession.Callback callback, Handler handler) {
            reflector(SessionReflector.class, session).setCallback(callback, handler);
            // Without the check, a session that sets its callback again would be listed twice and
            // get every call twice.
            if (!sessions.contains(session)) {
                sessions.add(session);
            }
        }

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            reflector(SessionReflector.class, session).setMetadata(metadata);
            for (MediaController controller : controllers) {
                if (session.getSessionToken().equals(controller.getSessionToken())) {
                    ShadowMediaController shadow = shadowOf(controller);
                    // The shadow's copy makes getMetadata() return the new value at once;
                    // listeners hear of it only after the main looper is idled.
                    shadow.setMetadata(metadata);
                    new Handler(Looper.getMainLooper()).post(() -> shadow.executeOnMetadataChanged(metadata));
                }
            }
        }

        @Implementation
        protected void release() {
            sessions.remove(session);
            reflector(SessionReflector.class, session).release();
        }
    }

    @Implements(MediaController.class)
    public static class BridgedController extends ShadowMediaController {
        @RealObject
        private MediaController controller;

        @Implementation
        protected void __constructor__(Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            controllers.add(controller);
        }

        @Implementation
        protected void sendCommand(String command, Bundle args, ResultReceiver cb) {
            // The ResultReceiver passes through unchanged, so the session replies straight to the
            // caller.
            dispatch(controller, callback -> callback.onCommand(command, args, cb));
        }
    }

    @Implements(className = "android.media.session.MediaController$TransportControls")
    public static class BridgedTransportControls {
        @RealObject
        private Object controls;

        private void send(Consumer<MediaSession.Callback> call) {
            // this$0 is the enclosing MediaController of this inner TransportControls object; its
            // token picks the session.
            dispatch(ReflectionHelpers.getField(controls, "this$0"), call);
        }

        @Implementation
        protected void play() {
            send(MediaSession.Callback::onPlay);
        }

        @Implementation
        protected void playFromMediaId(String mediaId, Bundle extras) {
            send(callback -> callback.onPlayFromMediaId(mediaId, extras));
        }

        @Implementation
        protected void pause() {
            send(MediaSession.Callback::onPause);
        }

        @Implementation
        protected void stop() {
            send(MediaSession.Callback::onStop);
        }

        @Implementation
        protected void seekTo(long pos) {
            send(callback -> callback.onSeekTo(pos));
        }

        @Implementation
        protected void skipToNext() {
            send(MediaSession.Callback::onSkipToNext);
        }

        @Implementation
        protected void skipToPrevious() {
            send(MediaSession.Callback::onSkipToPrevious);
        }

        @Implementation
        protected void sendCustomAction(String action, Bundle args) {
            send(callback -> callback.onCustomAction(action, args));
        }
    }

    @ForType(MediaSession.class)
    interface SessionReflector {
        @Direct
        void setCallback(MediaSession.Callback callback, Handler handler);

        @Direct
        void setMetadata(MediaMetadata metadata);

        @Direct
        void release();
    }
}
