/*
 * Runs the app under Robolectric the way a device would, so that a driver can press buttons, call
 * SDKManager and read back what the game would see. start and each public action (call, click,
 * back, answer) end in settle. settle alternates between draining the main looper, opening
 * activities that were started, and closing finished ones until a pass changes nothing. It then
 * turns new logs, toasts and dialogs into event lines, which events() hands out and clears. The
 * screens list is a stack whose last entry is the front activity. A pending camera or gallery
 * request waits in outsideRequester and outsideRequest until answer replies to it.
 */
package com.rentetor.bridge.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.rentetor.bridge.BridgeActivity;
import com.rentetor.bridge.SDKManager;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part that Android plays on a device, under Robolectric: starts BridgeActivity, opens
 * the app's activities that get started, hands results back, plays the outside apps (camera,
 * gallery) and reports what the game would see.
 */
public class AppHost {
    /**
     * Robolectric's finishAffinity ends only the activity that calls it; on a device it ends the
     * task's activities below it too. This shadow marks it so that the host does the rest.
     */
    @Implements(Activity.class)
    public static class TaskShadow extends ShadowActivity {
        /**
         * Set once finishAffinity runs; closeFinished reads it and finishes every screen below
         * this one.
         */
        boolean affinityFinished;

        @Implementation
        @Override
        protected void finishAffinity() {
            super.finishAffinity();
            affinityFinished = true;
        }
    }

    /** An open activity, with the one that asked for its result. */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        /**
         * The screen that was in front when this one was started, or null for the first screen.
         */
        final Screen requester;
        final Intent intent;
        /**
         * A negative code, such as the first screen's -1, means no result is handed back when this
         * screen finishes.
         */
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Screen requester, Intent intent, int requestCode) {
            this.controller = controller;
            this.requester = requester;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    /**
     * The action that an activity's permission request starts; openStarted grants it at once
     * instead of treating it as an outside app.
     */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String REQUEST_PERMISSIONS_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /**
     * A stack: index 0 is BridgeActivity from start(), and the last entry is the front activity.
     */
    private final List<Screen> screens = new ArrayList<>();
    /**
     * The pending outside request, kept only when it asked for a result; a later one replaces it,
     * and answer clears it.
     */
    private Screen outsideRequester;
    private IntentForResult outsideRequest;
    /** What happened since the last call of events(): unity, channel, result, audio, toast, screen, dialog, outside, permission. */
    private final List<String> events = new ArrayList<>();
    /**
     * Indexes into Robolectric's cumulative log and toast lists, so collect reports each entry
     * only once.
     */
    private int seenLogs;
    private int seenToasts;
    /**
     * Remembers the dialog already reported, so later settles do not repeat it while it stays
     * open.
     */
    private Dialog seenDialog;

    public BridgeActivity start() {
        // setup() takes the activity through create, start and resume, and settle then handles
        // whatever it launched on the way.
        screens.add(new Screen(Robolectric.buildActivity(BridgeActivity.class).setup(), null, null, -1));
        settle();
        return (BridgeActivity) front();
    }

    public Activity front() {
        // Null once every screen has closed, which is what ends AppStart's input loop.
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).controller.get();
    }

    /** A line as the game's scripts call it: NAME ARGS… calls SDKManager's static NAME. */
    public Object call(String line) throws Exception {
        String[] words = line.trim().split("\\s+", 2);
        // Counts the words after the name: "buy 6 gem pack" gives 3, and a bare name gives 0.
        int given = words.length < 2 ? 0 : words[1].split("\\s+").length;
        Method best = null;
        for (Method m : SDKManager.class.getMethods()) {
            int n = m.getParameterCount();
            // Among the static overloads with the right name, this picks the one with the most
            // parameters that does not exceed the count of words given.
            if (m.getName().equals(words[0]) && java.lang.reflect.Modifier.isStatic(m.getModifiers()) && n <= given
                    && (best == null || n > best.getParameterCount())) {
                best = m;
            }
        }
        if (best == null) {
            throw new NoSuchMethodException("SDKManager." + words[0] + " with " + given + " arguments");
        }
        Class<?>[] types = best.getParameterTypes();
        // The split limit makes the last parameter take the rest of the line. With (int, String)
        // and "7 a b", the values are "7" and "a b".
        String[] values = types.length == 0 ? new String[0] : words[1].split("\\s+", types.length);
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = convert(values[i], types[i]);
        }
        // The null target makes this a static call; an exception thrown inside the method arrives
        // wrapped in InvocationTargetException, which AppStart unwraps.
        Object result = best.invoke(null, args);
        settle();
        return result;
    }

    /**
     * Only int, short and byte are parsed, so bad digits throw NumberFormatException; every other
     * parameter type receives the raw string.
     */
    private static Object convert(String value, Class<?> type) {
        if (type == int.class) return Integer.parseInt(value);
        if (type == short.class) return Short.parseShort(value);
        if (type == byte.class) return Byte.parseByte(value);
        return value;
    }

    /** Clicks the view showing text in the dialog in front, else in the screen in front. */
    public void click(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is searched only while it is still showing; otherwise the front
        // activity's window is searched.
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : front().getWindow().getDecorView();
        View view = find(root, text);
        if (view == null) {
            throw new IllegalArgumentException("nothing shows \"" + text + "\"");
        }
        view.performClick();
        settle();
    }

    private static View find(View view, String text) {
        // The whole text must match and the view must be shown. Depth-first search in child order
        // returns the first such view.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void back() {
        Activity activity = front();
        // A full press, down then up, as the hardware key sends it; settle afterwards closes the
        // screen if the press finished it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /**
     * Plays the outside app asked for a result: the camera writes the picture in file where
     * EXTRA_OUTPUT points, the gallery answers the file's uri; both return RESULT_OK.
     */
    public void answer(String file) throws Exception {
        if (outsideRequest == null) {
            throw new IllegalStateException("no outside app was asked for a result");
        }
        Intent request = outsideRequest.intent;
        Intent data = new Intent();
        // For the camera, the file's bytes are copied into the EXTRA_OUTPUT uri and data stays
        // empty; any other request gets the file's uri as data.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (InputStream in = Files.newInputStream(Paths.get(file));
                 OutputStream out = front().getContentResolver().openOutputStream(output)) {
                in.transferTo(out);
            }
        } else {
            data.setData(Uri.fromFile(new java.io.File(file)));
        }
        Activity requester = outsideRequester.controller.get();
        // Cleared before settle, so a new outside request made while handling this result is kept.
        outsideRequest = null;
        shadowOf(requester).receiveResult(request, Activity.RESULT_OK, data);
        settle();
    }

    /**
     * Runs the main looper until idle, delayed tasks included; opens the app's activities that
     * were started, closes the finished ones and hands their results back, until nothing changes.
     */
    public void settle() {
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            // The non-short-circuit | runs both steps on every pass; with ||, closeFinished would
            // be skipped whenever something opened. Opening or closing posts more looper tasks,
            // hence the loop.
            changed = openStarted() | closeFinished();
        }
        collect();
    }

    private boolean openStarted() {
        boolean changed = false;
        IntentForResult started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
            // Read on each loop step, so a second intent drained in the same call gets the screen
            // just opened as its requester.
            Screen requester = screens.get(screens.size() - 1);
            Intent intent = started.intent;
            String app = RuntimeEnvironment.getApplication().getPackageName();
            // Only an explicit intent for a component in the app's own package becomes a screen;
            // implicit intents fall through to the branches below.
            if (intent.getComponent() != null && app.equals(intent.getComponent().getPackageName())) {
                // The requester leaves the foreground before the new activity is set up.
                requester.controller.pause().stop();
                try {
                    // A component class missing from the classpath surfaces as
                    // IllegalStateException.
                    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    screens.add(new Screen(Robolectric.buildActivity(type, intent).setup(), requester, intent, started.requestCode));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                events.add("screen: " + type(front()) + texts(front().getWindow().getDecorView()));
            } else if (REQUEST_PERMISSIONS.equals(intent.getAction())) {
                // The player allows what the system's permission dialog asks.
                String[] names = intent.getStringArrayExtra(REQUEST_PERMISSIONS_NAMES);
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                events.add("permission: allowed " + String.join(", ", names));
                // new int[n] is all zeros, which is PackageManager.PERMISSION_GRANTED for every
                // name.
                requester.controller.get().onRequestPermissionsResult(started.requestCode, names, new int[names.length]);
            } else {
                events.add("outside: " + intent.getAction() + (intent.getData() != null ? " " + intent.getData() : ""));
                // Requests without a result code are only reported; answer can reply only to the
                // latest request made with one.
                if (started.requestCode >= 0) {
                    outsideRequester = requester;
                    outsideRequest = started;
                }
            }
            changed = true;
        }
        return changed;
    }

    private boolean closeFinished() {
        // Scans from the top down and handles at most one finished screen per call. It returns
        // true so that settle runs the looper and comes back for the next one.
        for (int i = screens.size() - 1; i >= 0; i--) {
            Screen screen = screens.get(i);
            Activity activity = screen.controller.get();
            if (Shadow.extract(activity) instanceof TaskShadow && ((TaskShadow) Shadow.extract(activity)).affinityFinished) {
                // Finishes each screen below the one that called finishAffinity; later passes then
                // remove them as finishing screens.
                for (int j = 0; j < i; j++) {
                    screens.get(j).controller.get().finish();
                }
            }
            if (activity.isFinishing()) {
                // Worked out before removal, since removal shifts the indexes.
                boolean wasFront = i == screens.size() - 1;
                screens.remove(i);
                screen.controller.pause().stop().destroy();
                // A result goes back only if one was requested (code ≥ 0) and the requester is
                // still on the stack.
                if (screen.requestCode >= 0 && screens.contains(screen.requester)) {
                    shadowOf(screen.requester.controller.get()).receiveResult(screen.intent,
                            shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                // Only closing the front screen brings the one beneath back through restart and
                // resume; closing a lower screen leaves the front as it is.
                if (wasFront && !screens.isEmpty()) {
                    screens.get(screens.size() - 1).controller.restart().resume();
                }
                events.add(screens.isEmpty() ? "screen: the game has ended" : "screen: back to " + type(front()));
                return true;
            }
        }
        return false;
    }

    private void collect() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // Every log entry is counted as seen, and only the tags below become events; all others
        // are dropped.
        for (; seenLogs < logs.size(); seenLogs++) {
            ShadowLog.LogItem item = logs.get(seenLogs);
            if (item.tag.equals(UnityPlayer.TAG)) {
                events.add("unity: " + item.msg);
            } else if (item.tag.equals("RhPlatform") || item.tag.equals("ShareSDK")) {
                events.add("channel: " + item.msg);
            } else if (item.tag.equals("SDKManager") && item.msg.startsWith("code:")) {
                events.add("result: " + item.msg);
            } else if (item.tag.equals("BridgeActivity") && item.msg.startsWith("pauseMusic")) {
                events.add("audio: " + item.msg);
            }
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; seenToasts < toasts.size(); seenToasts++) {
            // The toast's text is read by reflection from its shadow's "text" field.
            events.add("toast: " + org.robolectric.util.ReflectionHelpers.getField(shadowOf(toasts.get(seenToasts)), "text"));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog is reported once, and only if it is still showing when settle finishes.
        if (dialog != null && dialog != seenDialog && dialog.isShowing()) {
            seenDialog = dialog;
            events.add("dialog:" + texts(dialog.getWindow().getDecorView()));
        }
    }

    private static String type(Activity activity) {
        return activity.getClass().getSimpleName();
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Depth-first, each shown TextView with non-empty text adds " [text]": a dialog with OK
        // and Cancel gives " [OK] [Cancel]".
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The events gathered since the last call, which it clears. */
    public List<String> events() {
        // Returns a copy, so clearing the list does not empty what the caller receives.
        List<String> out = new ArrayList<>(events);
        events.clear();
        return out;
    }
}
