/*
 * Drives the app under Robolectric from a text script, standing in for both the phone and the
 * user. run reads the steps from environment variables and starts the manifest's launcher activity
 * unless the script opens with launch or photo. It then hands each step to step and calls settle
 * after it. settle is the hub: it idles the main looper, draws a frame, surfaces background
 * exceptions and toasts, answers permission requests, pushes recorded starts onto the stack list
 * and removes finished entries, passing their results to the entry below. Views are found in the
 * top activity's windows by id or by shown text, and touches are built as MotionEvents dispatched
 * straight to them.
 */
package g3.phototexteditor.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The phone's part for the run command (./run): starts the app under Robolectric and carries out a script.
 * Steps: launch, photo, click, longclick, type, seek, drag, pinch, back, wait, shot, tree, expect (see README).
 * Started activities of the app are created and stacked; a finished one hands its result to its caller.
 * Intents for other apps are printed. A failed step or an exception of the app fails the run (exit 1).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowCameraDevice.class, application = ScriptHost.Phone.class)
public class ScriptHost {

    /** The app's application as the phone starts it: its storage root is in place before any app class reads it. */
    public static class Phone extends g3.phototexteditor.GlobalApplication {
        /**
         * attachBaseContext is the earliest hook an Application gets, so the storage root is set
         * here, ahead of the super call and of onCreate.
         */
        @Override
        protected void attachBaseContext(android.content.Context base) {
            // One storage root, as on a phone: the public Pictures folder under the external storage
            // (AppConst's static block builds the save paths from it).
            ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory("").toPath());
            super.attachBaseContext(base);
        }
    }

    /** One started activity of the app, with the request code its caller gave (-1: none). */
    private static final class Entry {
        /**
         * Drives this activity's lifecycle: start and finish call pause, stop, restart, resume and
         * destroy on it.
         */
        final ActivityController<? extends Activity> controller;
        /**
         * finish passes a result on to the caller only when this is zero or more; settle gets -1
         * from Robolectric for a plain start.
         */
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /**
     * Entries in start order; the last one is the top that steps act on. start appends, finish
     * removes by index.
     */
    private final List<Entry> stack = new ArrayList<>();
    /**
     * Holds the first throwable from any thread until checkUncaught takes it; compareAndSet keeps
     * later ones from overwriting it before then.
     */
    private final AtomicReference<Throwable> uncaught = new AtomicReference<>();
    private Application app;
    /**
     * How many entries of the application's shown-toast list are already printed, so that
     * printToasts prints each toast once.
     */
    private int toastsSeen;
    /**
     * Target folder for shots and kept result files: HOST_OUT, or target/shots relative to the
     * working directory.
     */
    private File outDir;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        outDir = new File(env("HOST_OUT").isEmpty() ? "target/shots" : env("HOST_OUT"));
        // The handler is the default for every thread, so an exception on an app background thread
        // is stored instead of lost, and the next settle fails the current step.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.compareAndSet(null, e));
        List<String> lines = readScript();
        // Set once an activity has been launched. photo does not set it, so a script such as
        // "photo a.jpg; click save" copies the photo first and only then starts the launcher.
        boolean launched = false;
        for (String line : lines) {
            List<String> args = split(line);
            if (args.isEmpty()) continue;
            // Any first step other than launch or photo needs a running activity, so the launcher
            // is started just before it.
            if (!launched && !args.get(0).equals("launch") && !args.get(0).equals("photo")) {
                launchLauncher();
                launched = true;
            }
            if (args.get(0).equals("launch")) launched = true;
            System.out.println("> " + line);
            try {
                String outcome = step(args);
                // Settling before the outcome is printed means the activities, results and toasts
                // the step caused are handled and the reported top is current.
                settle();
                System.out.println("  " + outcome + "  [top: " + topName() + "]");
            } catch (Throwable e) {
                System.out.println("  FAILED: " + e + "  [top: " + topName() + "]");
                // Rethrowing ends the run at the first failing step; no later step is carried out.
                throw e;
            }
        }
        // A script with no steps, or with only photo steps, still ends with the launcher started.
        if (!launched) launchLauncher();
        System.out.println("script done  [top: " + topName() + "]");
    }

    /**
     * Lines from the HOST_SCRIPT file come first, then the HOST_STEPS pieces split on ';'. For
     * example "launch Main; shot a" adds "launch Main" and "shot a". Every line is trimmed, and
     * empty lines and '#' lines are dropped, which also drops the single empty piece an unset
     * HOST_STEPS gives.
     */
    private List<String> readScript() throws Exception {
        String file = env("HOST_SCRIPT");
        String inline = env("HOST_STEPS");
        List<String> lines = new ArrayList<>();
        if (!file.isEmpty()) {
            lines.addAll(Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8));
        }
        for (String s : inline.split(";")) lines.add(s);
        List<String> out = new ArrayList<>();
        for (String l : lines) {
            l = l.trim();
            if (!l.isEmpty() && !l.startsWith("#")) out.add(l);
        }
        return out;
    }

    /**
     * An unset variable reads as the empty string, so callers only test isEmpty.
     */
    private static String env(String name) {
        String v = System.getenv(name);
        return v == null ? "" : v;
    }

    /**
     * Looks up the app's own MAIN/LAUNCHER activities and starts the first match as a plain start
     * (request code -1), then settles so that whatever it starts during setup is followed too.
     */
    private void launchLauncher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            System.out.println("the manifest has no launcher activity yet: nothing is started (use 'launch <Activity>')");
            return;
        }
        // Making the intent explicit is needed, because start loads the activity class from the
        // intent's component name.
        main.setClassName(app.getPackageName(), found.get(0).activityInfo.name);
        System.out.println("> start " + found.get(0).activityInfo.name);
        start(main, -1);
        settle();
        System.out.println("  started  [top: " + topName() + "]");
    }

    /**
     * Carries out one step and returns the text printed as its outcome. Bad input fails through
     * AssertionError, IllegalArgumentException or, when an argument is missing, an index
     * exception.
     */
    private String step(List<String> a) throws Exception {
        String cmd = a.get(0);
        switch (cmd) {
            case "launch": {
                // activityClass turns a short name into the manifest's full name. Each further
                // word key=value becomes an extra through putExtra, e.g. count=3 becomes the int
                // extra 3.
                Intent intent = new Intent().setClassName(app.getPackageName(), activityClass(a.get(1)));
                for (String kv : a.subList(2, a.size())) {
                    int eq = kv.indexOf('=');
                    // The split is at the first '=', so a value may itself contain '='.
                    putExtra(intent, kv.substring(0, eq), kv.substring(eq + 1));
                }
                start(intent, -1);
                return "launched " + a.get(1);
            }
            case "photo": {
                File src = new File(a.get(1));
                if (!src.isAbsolute()) src = new File(env("HOST_DIR"), a.get(1)); // the app runs in /: relative to ./run's folder
                // The copy keeps the source's file name and replaces an earlier copy with that
                // name; putExtra's photo: prefix points into this same folder.
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                File dst = new File(dir, src.getName());
                Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return "photo on the device: " + dst;
            }
            case "click":
            case "longclick": {
                if (cmd.equals("click") && a.get(1).equals("maybe")) {
                    // click maybe <id-name>: a dialog that may or may not be up (an ad fallback): tap it if shown
                    try {
                        viewWithId(a.get(2));
                    } catch (AssertionError absent) {
                        return "no " + a.get(2) + " shown";
                    }
                    // Reissued as a plain click, so the same lookup and listener choice apply.
                    return step(java.util.Arrays.asList("click", a.get(2)));
                }
                // A quoted word, or one not shaped like an id name, is matched against shown text.
                // For example "Save as" (quoted) or OK! are looked up as text, while save_button
                // is looked up as an id.
                View v = a.get(1).startsWith("\"") || !isIdName(a.get(1)) ? viewWithText(unquote(a.get(1))) : viewWithId(a.get(1));
                // click <id-name> <i> [<j> ...]: item i of the list, then child j of that item, ...
                for (int i = 2; i < a.size(); i++) v = item(v, Integer.parseInt(a.get(i)));
                // The found view may be a plain container; clickable picks the view that actually
                // has the listener.
                View target = clickable(v, cmd.equals("longclick"));
                // performClick reports false when no listener ran; the step still counts as done
                // and says so.
                boolean done = cmd.equals("click") ? target.performClick() : target.performLongClick();
                return (done ? "clicked " : "clicked (no listener) ") + describe(target);
            }
            case "type": {
                View v = viewWithId(a.get(1));
                // The remaining words are joined with single spaces, and unquote then strips only
                // quotes around the whole text. For example, type name "a b" gives the token "\"a
                // b\"" and types a b.
                String text = String.join(" ", a.subList(2, a.size()));
                ((EditText) v).setText(unquote(text));
                return "typed into " + describe(v);
            }
            case "seek": {
                // The id must name a ProgressBar (a SeekBar included), otherwise the cast fails
                // the step.
                ProgressBar bar = (ProgressBar) viewWithId(a.get(1));
                int progress = Integer.parseInt(a.get(2));
                // The public setProgress reports fromUser as false, so the internal setter is
                // called with fromUser true. For a SeekBar it is wrapped in start and stop
                // tracking calls, so listeners see the same sequence as with a finger.
                if (bar instanceof SeekBar) ReflectionHelpers.callInstanceMethod(SeekBar.class, bar, "onStartTrackingTouch");
                ReflectionHelpers.callInstanceMethod(ProgressBar.class, bar, "setProgressInternal",
                        ClassParameter.from(int.class, progress), ClassParameter.from(boolean.class, true),
                        ClassParameter.from(boolean.class, false));
                if (bar instanceof SeekBar) ReflectionHelpers.callInstanceMethod(SeekBar.class, bar, "onStopTrackingTouch");
                // getProgress shows the value the bar kept, which can differ from the asked one
                // when that lies outside the bar's range.
                return "progress " + bar.getProgress() + " on " + describe(bar);
            }
            case "drag": {
                // drag <id-name> x1 y1 x2 y2: one finger across the view, points as fractions of its size
                View v = viewWithId(a.get(1));
                float[] p = new float[4];
                // Even indexes are x values scaled by the width, odd ones y values scaled by the
                // height: on a 720x400 view, 0.5 0.25 gives the point (360, 100).
                for (int i = 0; i < 4; i++) p[i] = Float.parseFloat(a.get(2 + i)) * (i % 2 == 0 ? v.getWidth() : v.getHeight());
                touch(v, MotionEvent.ACTION_DOWN, p[0], p[1]);
                // Ten moves in equal steps toward the end point; the tenth lands on it exactly,
                // and the UP is sent there.
                for (int i = 1; i <= 10; i++) touch(v, MotionEvent.ACTION_MOVE, p[0] + (p[2] - p[0]) * i / 10, p[1] + (p[3] - p[1]) * i / 10);
                touch(v, MotionEvent.ACTION_UP, p[2], p[3]);
                return "dragged on " + describe(v);
            }
            case "pinch": {
                // pinch <id-name> <scale>: two fingers about the view's centre move apart (scale > 1) or together
                View v = viewWithId(a.get(1));
                float scale = Float.parseFloat(a.get(2));
                // d is a third of the smaller half-size: a 720x1000 view gives cx 360, cy 500, d
                // 120.
                float cx = v.getWidth() / 2f, cy = v.getHeight() / 2f, d = Math.min(cx, cy) / 3;
                touch(v, MotionEvent.ACTION_DOWN, cx - d, cy);
                // The first finger goes down alone at cx - d, then pointer index 1 goes down at cx
                // + d. Both fingers move outward or inward in ten steps, pointer 1 lifts, and the
                // last finger lifts where it ended. With scale 2 and d 120, the fingers end at 360
                // - 240 and 360 + 240.
                pinch(v, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, d);
                for (int i = 1; i <= 10; i++) pinch(v, MotionEvent.ACTION_MOVE, cx, cy, d * (1 + (scale - 1) * i / 10));
                pinch(v, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, d * scale);
                touch(v, MotionEvent.ACTION_UP, cx - d * scale, cy);
                return "pinched " + scale + " on " + describe(v);
            }
            case "back": {
                // topWindows lists dialogs before the decor view, so an open dialog takes the back
                // press first; otherwise the top activity gets it, and settle removes the activity
                // if it finishes.
                List<View> windows = topWindows();
                if (!windows.isEmpty() && windowCallback(windows.get(0)) instanceof Dialog) {
                    ((Dialog) windowCallback(windows.get(0))).onBackPressed();
                    return "back on the dialog";
                }
                top().activity().onBackPressed();
                return "back";
            }
            case "wait": {
                // Runs in real time: each pass advances the looper clock by 20 ms, settles, then
                // sleeps 20 ms so that background threads make progress. "wait 1000" makes at most
                // 50 passes, so the simulated clock advances at most 1000 ms.
                long ms = Long.parseLong(a.get(1));
                long end = System.currentTimeMillis() + ms;
                while (System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    settle();
                    Thread.sleep(20);
                }
                return "waited " + ms + " ms";
            }
            case "shot":
                return "saved " + shot(a.get(1));
            case "tree": {
                // Prints the windows in topWindows order, dialogs first.
                for (View w : topWindows()) dump(w, "  ");
                return "tree of " + topName();
            }
            case "expect": {
                String name = a.get(1);
                // Takes a full class name or any suffix after a dot, e.g. Main matches a.b.Main;
                // with no activity running the top reads as "none".
                String top = stack.isEmpty() ? "none" : top().activity().getClass().getName();
                if (!top.equals(name) && !top.endsWith("." + name)) throw new AssertionError("expected " + name + ", top is " + top);
                return "top is " + name;
            }
            default:
                // An unknown word fails the run like any other failing step.
                throw new IllegalArgumentException("unknown step: " + cmd);
        }
    }

    /**
     * Sends one single-pointer event with its down time equal to its event time and no meta state,
     * and recycles it once it is dispatched.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Two finger pointers, ids 0 and 1, at cx - d and cx + d on the centre line, with pressure and
     * size 1. The remaining obtain arguments set meta and button state, device, edge flags, source
     * and flags to 0 and both precisions to 1.
     */
    private static void pinch(View v, int action, float cx, float cy, float d) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i].x = i == 0 ? cx - d : cx + d;
            coords[i].y = cy;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        MotionEvent e = MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    // ---- the activity stack ----

    private void start(Intent intent, int requestCode) {
        // As on a phone, the current top is paused first. The new activity is then created,
        // started, resumed and made visible, and the old top is stopped last, unless it is already
        // finishing, in which case settle's finish removes it.
        if (!stack.isEmpty()) top().controller.pause();
        Class<? extends Activity> cls;
        try {
            // Only explicit intents work here, and the named class must be on the test classpath.
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("activity not in the build: " + intent.getComponent().getClassName());
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        Entry below = stack.isEmpty() ? null : top();
        // The entry is pushed before setup, so starts made during the new activity's setup are
        // read from it as the top in the next settle.
        stack.add(new Entry(controller, requestCode));
        controller.setup();
        if (below != null && !below.activity().isFinishing()) below.controller.stop();
    }

    /** Runs the main looper, starts what the app asked for, drops finished activities and hands their results on. */
    private void settle() {
        // Repeats until a round changes nothing, for at most 50 rounds; a longer chain of changes
        // stops silently after the 50th.
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            drawFrame();
            checkUncaught();
            printToasts();
            boolean changed = false;
            // Every entry is checked for a permission request, not only the top, and the loop runs
            // over a copy of the list.
            for (Entry e : new ArrayList<>(stack)) {
                if (answerPermissions(e.activity())) changed = true;
            }
            // Robolectric records every start twice, in one list with its request code (-1 for a plain start)
            // and in a plain list: the first one is followed, the second only emptied.
            List<IntentForResult> started = new ArrayList<>();
            IntentForResult next;
            // Only the top activity's records are read. Inserting each one at the front reverses
            // the order they come out in.
            while (!stack.isEmpty() && (next = shadowOf(top().activity()).getNextStartedActivityForResult()) != null) {
                started.add(0, next);
            }
            // The plain list is only drained, so that it does not grow; draining it still counts
            // as a change and brings another round.
            while (shadowOf(app).getNextStartedActivity() != null) {
                changed = true;
            }
            // The starts are pushed one after another, so the last one handled ends up on top.
            for (IntentForResult r : started) {
                handleStarted(r.intent, r.requestCode, null);
                changed = true;
            }
            // Walking from the top down keeps the lower indexes valid while entries are removed.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry e = stack.get(i);
                if (e.activity().isFinishing() || e.activity().isDestroyed()) {
                    finish(i);
                    changed = true;
                }
            }
            if (!changed) return;
        }
    }

    /**
     * One screen-sized canvas, made on first use and reused; what is drawn on it is thrown away,
     * and only the drawing's side effects count.
     */
    private Canvas frame;

    /** Draws each shown window at the clock's time, as a phone's frame does: view animations and drawer slides go on. */
    private void drawFrame() {
        // With no activity there are no windows, and topWindows would throw.
        if (stack.isEmpty()) return;
        if (frame == null) {
            DisplayMetrics dm = app.getResources().getDisplayMetrics();
            frame = new Canvas(Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888));
        }
        for (View w : topWindows()) {
            Object attachInfo = ReflectionHelpers.getField(w, "mAttachInfo");
            // Sets the window's drawing time to the looper clock, so animations drawn in this
            // frame compute their state from simulated time.
            if (attachInfo != null) ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            w.draw(frame);
        }
    }

    /**
     * Answered requests are kept by object identity, so each request object is answered once,
     * while a new request for the same permissions is answered again.
     */
    private final java.util.Set<Object> permissionRequestsAnswered =
            Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /** The user allows what the app asks for (the permissions its manifest declares). */
    private boolean answerPermissions(Activity activity) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || !permissionRequestsAnswered.add(request)) return false;
        // Grants every requested permission, then reports all of them as allowed: the new int
        // array holds zeros, which is PERMISSION_GRANTED, e.g. {0, 0} for two permissions.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        System.out.println("  permission allowed: " + String.join(", ", request.requestedPermissions));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // the system dialog closes: the window is shown and laid out again
        View decor = activity.getWindow().peekDecorView();
        if (decor != null) decor.requestLayout();
        return true;
    }

    /**
     * Decides where one recorded start goes: an activity of this app is pushed with its request
     * code, and anything else is only printed.
     */
    private void handleStarted(Intent intent, int requestCode, Entry caller) {
        // the system's permission dialog: answered by answerPermissions
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) return;
        Intent resolved = intent;
        // An implicit intent is resolved through the package manager, but only a match inside this
        // app is made explicit; any other target counts as another app.
        if (intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && app.getPackageName().equals(info.activityInfo.packageName)) {
                resolved = new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        if (resolved.getComponent() == null || !app.getPackageName().equals(resolved.getComponent().getPackageName())) {
            System.out.println("  intent for another app: " + intent.toUri(0) + extras(intent));
            return;
        }
        System.out.println("  start " + resolved.getComponent().getShortClassName()
                + (requestCode >= 0 ? " for result " + requestCode : "") + extras(intent));
        // Files the intent names are copied before the new activity runs and can change them.
        keepResultFiles(intent); // e.g. the saved photo that SavedPhotoActivity is opened with
        start(resolved, requestCode);
    }

    /**
     * Removes one entry and closes it down. Its result code and data are read first, before any
     * lifecycle call. wasTop is computed after the removal: in a stack of 3, finish(2) leaves size
     * 2, so wasTop is true.
     */
    private void finish(int index) {
        Entry done = stack.remove(index);
        Activity act = done.activity();
        int code = shadowOf(act).getResultCode();
        Intent data = shadowOf(act).getResultIntent();
        boolean wasTop = index == stack.size();
        // An activity the app already destroyed gets no further lifecycle calls.
        if (!act.isDestroyed()) {
            done.controller.pause();
        }
        // Only when the top finished does the entry below become the caller; a finished entry
        // lower down hands its result to no one.
        Entry caller = wasTop && !stack.isEmpty() ? top() : null;
        // The caller is restarted, then receives the result, and is resumed after that, which
        // matches a phone's order of onActivityResult before onResume.
        if (caller != null) caller.controller.restart();
        // A result is dispatched only when the activity was started for one; otherwise it is only
        // printed.
        if (done.requestCode >= 0) {
            String result = "result " + code + " for request " + done.requestCode + (data == null ? "" : extras(data));
            if (caller != null) {
                System.out.println("  " + act.getClass().getSimpleName() + " finished: " + result);
                shadowOf(caller.activity()).internalCallDispatchActivityResult(null, done.requestCode, code, data);
            } else {
                System.out.println("  " + act.getClass().getSimpleName() + " finished with no caller: " + result);
            }
        } else if (code != Activity.RESULT_CANCELED || data != null) {
            System.out.println("  " + act.getClass().getSimpleName() + " finished: result " + code + (data == null ? "" : extras(data)));
        } else {
            System.out.println("  " + act.getClass().getSimpleName() + " finished"
                    + (data == null ? "" : " with result " + code + extras(data)));
        }
        if (data != null) keepResultFiles(data);
        if (caller != null) caller.controller.resume();
        // The finished activity is stopped and destroyed only after the caller has resumed.
        if (!act.isDestroyed()) done.controller.stop().destroy();
    }

    /**
     * An empty stack fails the current step with a readable message instead of an index exception.
     */
    private Entry top() {
        if (stack.isEmpty()) throw new AssertionError("no activity is running");
        return stack.get(stack.size() - 1);
    }

    private String topName() {
        return stack.isEmpty() ? "none" : top().activity().getClass().getSimpleName();
    }

    /**
     * A dotted name is used unchanged. A short name picks the first manifest activity whose name
     * ends with "." plus that name, so Main matches a.b.Main.
     */
    private String activityClass(String name) {
        if (name.contains(".")) return name;
        for (android.content.pm.ActivityInfo info : activities()) {
            if (info.name.endsWith("." + name)) return info.name;
        }
        throw new IllegalArgumentException("no activity named " + name + " in the manifest");
    }

    private android.content.pm.ActivityInfo[] activities() {
        try {
            android.content.pm.ActivityInfo[] all = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities;
            // A package with no activities yields an empty array instead of null.
            return all == null ? new android.content.pm.ActivityInfo[0] : all;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The tests run in a fixed order. An int takes one to nine digits with an optional minus, so
     * 1234567890 stays a string. Only lowercase true and false become booleans. photo:x.jpg
     * becomes the path of x.jpg in the Pictures folder. Anything else becomes a string with its
     * outer quotes removed.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void putExtra(Intent intent, String key, String value) {
        if (value.startsWith("enum:")) { // enum:<class>.<CONSTANT>, a Serializable enum extra
            String name = value.substring(5);
            int dot = name.lastIndexOf('.');
            try {
                // The last dot separates the class from the constant; a nested enum has to be
                // written in its binary form with '$', which Class.forName expects.
                intent.putExtra(key, (java.io.Serializable) Enum.valueOf((Class) Class.forName(name.substring(0, dot)), name.substring(dot + 1)));
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        } else if (value.startsWith("list:")) { // list:v1,v2,... a string list extra (each v as below)
            ArrayList<String> list = new ArrayList<>();
            // Each item is split on commas; an item with the photo: prefix becomes a Pictures
            // path, and the rest are kept as written.
            for (String v : value.substring(5).split(",")) list.add(v.startsWith("photo:") ? new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), v.substring(6)).getPath() : v);
            intent.putStringArrayListExtra(key, list);
        } else if (value.matches("-?\\d{1,9}")) intent.putExtra(key, Integer.parseInt(value));
        else if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
        else if (value.startsWith("photo:")) intent.putExtra(key, new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), value.substring(6)).getPath());
        else intent.putExtra(key, unquote(value));
    }

    /** Copies each file that a result names (a path or a file Uri) to the shots folder, so that it outlives the run. */
    private void keepResultFiles(Intent data) {
        // A value counts only when it is a Uri or a String naming an existing regular file. The
        // copy is named result- plus the file's name, replacing an earlier copy, and a copy
        // failure is printed without failing the step.
        Bundle b = data.getExtras();
        if (b == null) return;
        for (String k : b.keySet()) {
            Object v = b.get(k);
            String path = v instanceof android.net.Uri ? ((android.net.Uri) v).getPath() : v instanceof String ? (String) v : null;
            File f = path == null ? null : new File(path);
            if (f == null || !f.isFile()) continue;
            try {
                outDir.mkdirs();
                File kept = new File(outDir, "result-" + f.getName());
                Files.copy(f.toPath(), kept.toPath(), StandardCopyOption.REPLACE_EXISTING);
                System.out.println("  result file " + f.getName() + " (" + f.length() + " bytes) kept as " + kept);
            } catch (java.io.IOException e) {
                System.out.println("  result file " + f + " could not be kept: " + e);
            }
        }
    }

    /**
     * Gives " { k=v ... }", or the empty string for no extras; a value naming an existing file by
     * absolute path also gets its size in bytes.
     */
    private static String extras(Intent intent) {
        Bundle b = intent.getExtras();
        if (b == null || b.isEmpty()) return "";
        StringBuilder s = new StringBuilder(" {");
        for (String k : b.keySet()) {
            Object v = b.get(k);
            s.append(' ').append(k).append('=').append(v);
            // a file the result names: say that it exists and how big it is
            String path = v instanceof android.net.Uri ? ((android.net.Uri) v).getPath() : v instanceof String ? (String) v : null;
            if (path != null && path.startsWith("/") && new File(path).isFile()) s.append(" (file, ").append(new File(path).length()).append(" bytes)");
        }
        return s.append(" }").toString();
    }

    private void checkUncaught() {
        Throwable t = uncaught.getAndSet(null);
        // Reported on the main thread, the stored exception fails the current step with the
        // original as its cause.
        if (t != null) throw new AssertionError("the app threw on a background thread", t);
    }

    private void printToasts() {
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            // The toast text is read from the shadow's text field, one toast at a time, starting
            // at the first one not yet printed.
            Object text = ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text");
            System.out.println("  toast: " + text);
        }
    }

    // ---- views ----

    /** The windows of the top activity (its dialogs and popups first, then its own decor view). */
    private List<View> topWindows() {
        // Reads the root views of all windows from WindowManagerGlobal's mViews. It keeps those
        // that are visible, attached and belong to the top activity, then reverses the list so
        // that the last added window, such as an open dialog, comes first. It throws when no
        // activity is running.
        Activity top = top().activity();
        List<View> views = ReflectionHelpers.getField(
                ReflectionHelpers.callStaticMethod(android.view.WindowManagerGlobal.class, "getInstance"), "mViews");
        List<View> out = new ArrayList<>();
        for (View v : views) {
            if (v.getVisibility() == View.VISIBLE && v.isAttachedToWindow()
                    // an activity's own decor view has a DecorContext over the application, not the activity
                    && (activityOf(v) == top || v == top.getWindow().peekDecorView())) out.add(v);
        }
        Collections.reverse(out);
        return out;
    }

    /**
     * Unwraps the chain of ContextWrappers until it reaches an Activity, and returns null when
     * there is none.
     */
    private static Activity activityOf(View v) {
        android.content.Context c = v.getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /**
     * A window root's mWindow field gives its Window, whose callback is a Dialog for a dialog
     * window; a root without that field yields null through the caught exception.
     */
    private static Object windowCallback(View root) {
        try {
            android.view.Window w = ReflectionHelpers.getField(root, "mWindow");
            return w == null ? null : w.getCallback();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Accepts a plain name such as save_button, or a package-qualified one such as
     * android:id/list.
     */
    private boolean isIdName(String s) {
        return s.matches("[A-Za-z_][A-Za-z0-9_]*(:id/[A-Za-z0-9_]+)?");
    }

    /**
     * A name is looked up in the app's package unless it carries a package prefix, and
     * getIdentifier returns 0 for an unknown name. The first pass looks for a match that is on
     * screen; the second accepts any match, even a hidden or off-screen one.
     */
    private View viewWithId(String name) {
        String pkg = app.getPackageName();
        if (name.contains(":id/")) {
            pkg = name.substring(0, name.indexOf(':'));
            name = name.substring(name.indexOf('/') + 1);
        }
        int id = app.getResources().getIdentifier(name, "id", pkg);
        if (id == 0) throw new AssertionError("no id named " + name);
        for (View w : topWindows()) {
            View v = onScreenWithId(w, id);
            if (v != null) return v;
        }
        for (View w : topWindows()) {
            View v = w.findViewById(id);
            if (v != null) return v;
        }
        throw new AssertionError("no view " + name + " on " + topName());
    }

    /** The first view with this id that is shown and has a part inside the window (pages of a pager off screen don't). */
    private static View onScreenWithId(View v, int id) {
        // isShown fails when the view or any ancestor is not visible, so a whole hidden branch is
        // skipped.
        if (!v.isShown()) return null;
        if (v.getId() == id && v.getGlobalVisibleRect(new android.graphics.Rect())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = onScreenWithId(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private View viewWithText(String text) {
        // Windows are searched in topWindows order, so text in a dialog wins over the same text
        // behind it.
        for (View w : topWindows()) {
            View v = findText(w, text);
            if (v != null) return v;
        }
        throw new AssertionError("no view shows \"" + text + "\" on " + topName());
    }

    private static View findText(View v, String text) {
        // The view's text is trimmed and compared ignoring case, depth first, and the first match
        // wins.
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText() != null
                && ((TextView) v).getText().toString().trim().equalsIgnoreCase(text)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns item index of a list, or plain child index of another ViewGroup. A RecyclerView is
     * scrolled there and laid out, so that the item's holder exists. An AdapterView is scrolled by
     * setSelection, its item click is performed here, and the child view is returned for step to
     * click in turn.
     */
    private View item(View list, int index) {
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            int count = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
            if (index >= count) throw new AssertionError("the list has " + count + " items, not " + (index + 1));
            rv.scrollToPosition(index);
            shadowOf(Looper.getMainLooper()).idle();
            relayout(rv);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(index);
            if (h == null) throw new AssertionError("item " + index + " is not laid out");
            return h.itemView;
        }
        if (list instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) list;
            if (index >= av.getCount()) throw new AssertionError("the list has " + av.getCount() + " items, not " + (index + 1));
            if (av instanceof AbsListView) ((AbsListView) av).setSelection(index);
            shadowOf(Looper.getMainLooper()).idle();
            // Children cover only the visible positions: with 4 first visible, index 6 is child 2.
            View child = av.getChildAt(index - av.getFirstVisiblePosition());
            av.performItemClick(child, index, av.getItemIdAtPosition(index));
            return child;
        }
        return ((ViewGroup) list).getChildAt(index);
    }

    /**
     * Measures the root exactly at its current size and lays it out at its current bounds, so the
     * RecyclerView binds the new position without waiting for a frame.
     */
    private static void relayout(View v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    /** The view itself when it listens, else the nearest listening child, else the nearest listening parent. */
    private static View clickable(View v, boolean longClick) {
        // The view itself is tried first, then its listening descendants, then its ancestors; when
        // none listens, the view itself is returned.
        if (listens(v, longClick)) return v;
        View child = listeningChild(v, longClick);
        if (child != null) return child;
        for (android.view.ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (listens((View) p, longClick)) return (View) p;
        }
        return v;
    }

    private static boolean listens(View v, boolean longClick) {
        // A long click needs a long-clickable view. A click needs a click listener, or a clickable
        // CompoundButton, which toggles itself even without one.
        return longClick ? v.isLongClickable() : v.hasOnClickListeners() || (v.isClickable() && v instanceof android.widget.CompoundButton);
    }

    private static View listeningChild(View v, boolean longClick) {
        if (!(v instanceof ViewGroup)) return null;
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            // Depth first, and the first match wins; visibility is tested only on the candidate,
            // while the children of a hidden child are still searched.
            if (c.getVisibility() == View.VISIBLE && listens(c, longClick)) return c;
            View deeper = listeningChild(c, longClick);
            if (deeper != null) return deeper;
        }
        return null;
    }

    /**
     * Gives the class name, the resource entry name when the id has one, and the shown text in
     * quotes when there is any.
     */
    private String describe(View v) {
        String s = v.getClass().getSimpleName();
        if (v.getId() != View.NO_ID) {
            try {
                s += " " + app.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                // an id made at run time
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) s += " \"" + ((TextView) v).getText() + "\"";
        return s;
    }

    private void dump(View v, String indent) {
        StringBuilder s = new StringBuilder(indent).append(describe(v));
        // A view that is not visible is marked gone or invisible, and the children of such a group
        // are not printed.
        if (v.getVisibility() != View.VISIBLE) s.append(v.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            s.append(" [").append(((RecyclerView) v).getAdapter().getItemCount()).append(" items]");
        }
        if (v instanceof AdapterView) s.append(" [").append(((AdapterView<?>) v).getCount()).append(" items]");
        System.out.println(s);
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    /**
     * Draws into a fresh black screen-sized bitmap. Windows are drawn bottom first, the activity
     * decor and then dialogs, each placed by its gravity: a narrower window is centred
     * horizontally, a BOTTOM one sits at the bottom, a TOP one at 0, and any other shorter one is
     * centred vertically. On a 720x1280 screen a centred 600x400 dialog goes to (60, 440).
     */
    private String shot(String name) throws Exception {
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        Bitmap bmp = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.BLACK);
        List<View> windows = topWindows();
        Collections.reverse(windows);
        for (View w : windows) {
            int x = 0;
            int y = 0;
            if (w.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
                int vertical = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
                if (w.getWidth() < dm.widthPixels) x = (dm.widthPixels - w.getWidth()) / 2;
                if (vertical == Gravity.BOTTOM) y = dm.heightPixels - w.getHeight();
                else if (vertical != Gravity.TOP && w.getHeight() < dm.heightPixels) y = (dm.heightPixels - w.getHeight()) / 2;
                // The dim is drawn over all earlier windows before this one: a dimAmount of 0.6
                // gives alpha 153.
                if (lp.dimAmount > 0 && (lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                }
            }
            canvas.save();
            canvas.translate(x, y);
            w.draw(canvas);
            canvas.restore();
        }
        outDir.mkdirs();
        // ".png" is added when the name lacks it, and an earlier file with that name is
        // overwritten.
        File out = new File(outDir, name.endsWith(".png") ? name : name + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out.getAbsolutePath();
    }

    // ---- script words ----

    static List<String> split(String line) {
        // Splits on whitespace outside double quotes and keeps the quotes inside the word: click
        // "Save as" gives click and "Save as" with its quotes. An unclosed quote runs to the end
        // of the line.
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        boolean quoted = false;
        boolean any = false;
        for (char c : line.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
                cur.append(c);
                any = true;
            } else if (Character.isWhitespace(c) && !quoted) {
                if (any) out.add(cur.toString());
                cur.setLength(0);
                any = false;
            } else {
                cur.append(c);
                any = true;
            }
        }
        if (any) out.add(cur.toString());
        return out;
    }

    static String unquote(String s) {
        // Strips one pair of quotes only when the text both starts and ends with one, so "OK"
        // gives OK, while a lone " or a half-quoted text stays as it is.
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }
}
