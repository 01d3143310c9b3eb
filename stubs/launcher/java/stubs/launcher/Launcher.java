/*
 * Stand-in for Android's launcher and host (the phone's part, not the app's): in Robolectric it starts the
 * app from its manifest (application, then the MAIN/LAUNCHER activity), plays a plain text file of user steps,
 * follows startActivity intents as Android would (the top activity is the screen), draws shots of the screen
 * (dialogs and popups included) as PNGs and prints the app's log. It shows the app's toasts as Android does:
 * each is printed ("toast: TEXT") when it appears and drawn in the shots taken while it shows (2 s, or 3.5 s
 * long). It also stands in for the Android apps the jobs open (Wi-Fi settings: an activity that returns at once;
 * the share sheet and a share target that reads what it is sent). Its run starts the device stand-in too.
 *
 * Steps, one a line (# starts a comment):
 *   tap ID|TEXT        long-press ID|TEXT      type TEXT      back      wait MS      shot NAME
 *   device-stop        device-start       device-turn (turns the device stand-in over, and back on the next call)
 *   gallery-example TYPE (a caller of media2: its hub GalleryActivity opened as a GalleryType, with the app's FTP
 *                      config for the device handed in first when the type uses FTP)
 * Like a phone, it keeps the app's data and files between runs (in target/app-data), and the device stand-in's
 * settings as the device keeps them.
 */
package stubs.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import androidx.activity.ComponentActivity;
import com.lorvono.zxx.a22x.ftp.DeviceFTPConfig;
import com.ralbenex.hti.module.media2.FTPConfig;
import com.ralbenex.hti.module.media2.GalleryType;
import com.ralbenex.hti.module.media2.ModuleMedia;
import com.ralbenex.hti.module.media2.activity.GalleryActivity;
import stubs.device.Device;
import stubs.shadows.StandInVideoDecoder;
import stubs.shadows.StandInVideoEncoder;

public final class Launcher {

    /** The device stand-in of a `-Pstart` run (the steps `device-stop` and `device-start` switch it). */
    private static Device device;

    /** `mvn -q -Pstart -Dsteps=FILE`: plays FILE in a Robolectric run of the app. */
    public static void main(String[] args) throws Exception {
        System.setProperty("steps", args.length > 0 ? args[0] : "");
        // the app's address settings point at this machine
        System.setProperty("a22x.groupHost", System.getProperty("a22x.groupHost", "127.0.0.1"));
        System.setProperty("a22x.deviceHost", System.getProperty("a22x.deviceHost", "127.0.0.1"));
        System.setProperty("a22x.groupPort",
                System.getProperty("a22x.groupPort", System.getProperty("device.discoveryPort", "3702")));
        Result result = new JUnitCore().run(Run.class);
        for (Failure f : result.getFailures()) System.out.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Robolectric as the phone: the app's content providers (androidx.startup) start before its application. */
    public static final class Host extends RobolectricTestRunner {
        public Host(Class<?> type) throws InitializationError {
            super(type);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrapped) throws Throwable {
            Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
            environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
            super.beforeTest(sandbox, method, bootstrapped);
        }
    }

    /** The Robolectric run: the app, as the phone holds it. */
    @RunWith(Host.class)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static final class Run {
        @Test
        public void play() throws Exception {
            ShadowLog.stream = System.out;
            device = Device.start();
            Application app = RuntimeEnvironment.getApplication();
            File kept = new File("target/app-data");
            copy(new File(kept, "data"), app.getDataDir());
            copy(new File(kept, "external"), app.getExternalFilesDir(null));
            File params = new File(kept, "device-params");
            if (params.exists()) {
                String[] values = Files.readString(params.toPath()).trim().split(",");
                for (int p = 0; p < values.length; p++) device.setParam(p, Integer.parseInt(values[p]));
            }
            Launcher launcher = start();
            for (String line : Files.readAllLines(new File(System.getProperty("steps")).toPath())) {
                if (line.isBlank() || line.trim().startsWith("#")) continue;
                System.out.println("> " + line.trim());
                launcher.step(line.trim());
            }
            device.stop();
            StringBuilder values = new StringBuilder();
            for (int p = 0; p < 20; p++) values.append(p == 0 ? "" : ",").append(device.param(p));
            kept.mkdirs();
            Files.writeString(params.toPath(), values);
            copy(app.getDataDir(), new File(kept, "data"));
            copy(app.getExternalFilesDir(null), new File(kept, "external"));
        }

        private static void copy(File from, File to) throws Exception {
            if (!from.isDirectory()) return;
            try (var files = Files.walk(from.toPath())) {
                for (var path : (Iterable<java.nio.file.Path>) files::iterator) {
                    var target = to.toPath().resolve(from.toPath().relativize(path).toString());
                    if (Files.isDirectory(path)) Files.createDirectories(target);
                    else Files.copy(path, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Android's Wi-Fi settings app: returns at once. */
    public static final class WifiSettings extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            finish();
        }
    }

    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final IntentForResult request;
        final Screen caller;
        int state; // CREATED, STOPPED or RESUMED

        Screen(ActivityController<? extends Activity> controller, IntentForResult request, Screen caller) {
            this.controller = controller;
            this.request = request;
            this.caller = caller;
        }
    }

    private static final int CREATED = 0, STOPPED = 1, RESUMED = 2;
    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<Screen> stack = new ArrayDeque<>();
    /** The app's shown toasts looked at so far, and the one on screen: its text and the uptime it goes at. */
    private int toastsSeen;
    private String toastText;
    private long toastUntil;

    /** Starts the app's launcher activity (the application is made from the manifest by Robolectric). */
    public static Launcher start() throws Exception {
        Launcher launcher = new Launcher();
        launcher.standIn(WifiSettings.class, Settings.ACTION_WIFI_SETTINGS);
        launcher.standIn(Chooser.class, Intent.ACTION_CHOOSER);
        launcher.standIn(ShareTarget.class, Intent.ACTION_SEND);
        launcher.standIn(ShareTarget.class, Intent.ACTION_SEND_MULTIPLE);
        launcher.hostServices();
        StandInVideoEncoder.install();
        StandInVideoDecoder.install();
        launcher.open(new IntentForResult(
                launcher.app.getPackageManager().getLaunchIntentForPackage(launcher.app.getPackageName()), -1));
        launcher.settle();
        return launcher;
    }

    /** The activity on screen, or null once the app has closed. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    public void step(String line) throws Exception {
        String[] parts = line.split("\\s+", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "tap": touch(find(arg), 0); break;
            case "long-press": touch(find(arg), ViewConfiguration.getLongPressTimeout() + 100); break;
            case "type": type(arg); break;
            case "back": back(); break;
            case "wait": run(Long.parseLong(arg)); break;
            case "shot": shot(arg); break;
            case "device-stop": device.stop(); break;
            case "device-start": device = Device.start(); break;
            case "device-turn": device.turn(); break;
            case "gallery-example": galleryExample(GalleryType.valueOf(arg)); break;
            default: throw new IllegalArgumentException("unknown step: " + line);
        }
        settle();
    }

    /** What a caller of media2 does: hands in the app's FTP config for the device when the type uses FTP, opens the hub. */
    private void galleryExample(GalleryType type) {
        if (type.name().contains("FTP")) {
            ModuleMedia.Companion.getGet().setFTPConfig(new DeviceFTPConfig((ComponentActivity) top(), new FTPConfig(
                    "127.0.0.1", Integer.getInteger("device.ftpPort", 2121), "anonymous", "", "SN1", "Photo", "Video")));
        }
        GalleryActivity.Companion.start(type);
    }

    private void standIn(Class<? extends Activity> activity, String action) throws IntentFilter.MalformedMimeTypeException {
        ComponentName name = new ComponentName(app, activity);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(name);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (action.startsWith(Intent.ACTION_SEND)) filter.addDataType("*/*");
        pm.addIntentFilterForActivity(name, filter);
    }

    /** The app's services, made as Android makes them on bindService, and their binders handed on. */
    private void hostServices() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        if (info.services == null) return;
        for (ServiceInfo service : info.services) hostService(Class.forName(service.name).asSubclass(Service.class));
    }

    /** Does what Android does on bindService for one of the app's services: creates it and hands its binder on. */
    public static void hostService(Class<? extends Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, intent.getComponent(), Robolectric.setupService(type).onBind(intent));
    }

    /** Android's share sheet: hands the shared intent on to the only target, the stand-in below. */
    public static final class Chooser extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            startActivity(getIntent().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class));
            finish();
        }
    }

    /** A share target (another app): reads each content URI it receives, prints it, and returns. */
    public static final class ShareTarget extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent intent = getIntent();
            List<android.net.Uri> uris = Intent.ACTION_SEND.equals(intent.getAction())
                    ? List.of(intent.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri.class))
                    : intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, android.net.Uri.class);
            for (android.net.Uri uri : uris) {
                try (java.io.InputStream in = getContentResolver().openInputStream(uri)) {
                    System.out.println("share target: " + intent.getType() + " " + uri + " (" + in.readAllBytes().length + " bytes)");
                } catch (Exception e) {
                    System.out.println("share target: cannot read " + uri + ": " + e);
                }
            }
            finish();
        }
    }

    // ---- activities, as Android's activity manager runs them

    private void open(IntentForResult request) {
        Intent intent = request.intent;
        ComponentName name = intent.getComponent();
        if (name == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("launcher: no activity for " + intent);
                return;
            }
            name = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(name.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException | ClassCastException e) {
            System.out.println("launcher: " + name.getClassName() + " is no activity");
            return;
        }
        Screen caller = stack.peek();
        if (caller != null && caller.state == RESUMED) caller.controller.pause();
        Screen screen = new Screen(Robolectric.buildActivity(type, new Intent(intent)).create(), request, caller);
        stack.push(screen);
        if (!screen.controller.get().isFinishing()) {
            screen.controller.start().postCreate(null).resume().visible().windowFocusChanged(true);
            screen.state = RESUMED;
        }
        if (caller != null && caller.state == RESUMED) {
            caller.controller.stop();
            caller.state = STOPPED;
        }
        System.out.println("launcher: screen " + name.getShortClassName());
    }

    /** Runs the looper, follows started activities, closes finished ones, resumes the new top. */
    private void settle() {
        for (boolean changed = true; changed; ) {
            changed = false;
            run(20);
            for (Screen screen : new ArrayList<>(stack)) {
                if (!screen.controller.get().isFinishing()) continue;
                stack.remove(screen);
                close(screen);
                changed = true;
            }
            IntentForResult next = shadowOf(app).getNextStartedActivityForResult();
            if (next != null) {
                open(next);
                changed = true;
            }
            Screen top = stack.peek();
            if (top != null && top.state != RESUMED && !top.controller.get().isFinishing()) {
                top.controller.restart().resume().windowFocusChanged(true);
                top.state = RESUMED;
                changed = true;
            }
        }
        shadowOf(app).clearNextStartedActivities();
    }

    private void close(Screen screen) {
        if (screen.state == RESUMED) screen.controller.pause().stop();
        Activity activity = screen.controller.get();
        if (screen.request.requestCode >= 0 && screen.caller != null && stack.contains(screen.caller)) {
            shadowOf(screen.caller.controller.get()).receiveResult(
                    screen.request.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        }
        View decor = activity.getWindow().peekDecorView();
        screen.controller.destroy();
        if (decor != null && decor.isAttachedToWindow()) activity.getWindowManager().removeViewImmediate(decor);
    }

    /** Lets ms pass, in real time too, so that the app's threads and the main looper both run. */
    private void run(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();
        toasts();
        for (long left = ms; left > 0; left -= 10) {
            try {
                Thread.sleep(Math.min(10, left));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            looper.idleFor(Duration.ofMillis(Math.min(10, left)));
            toasts();
        }
    }

    // ---- toasts: Robolectric keeps them in a list (a re-shown toast again, with its new text), not in windows

    /** Prints each toast shown since the last look; the latest one is on screen for its duration. */
    private void toasts() {
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toastsSeen < shown.size(); toastsSeen++) {
            Toast toast = shown.get(toastsSeen);
            toastText = ShadowToast.getTextOfLatestToast(); // looked at every 10 ms: the latest one, the app's one shared toast
            toastUntil = SystemClock.uptimeMillis() + (toast.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000);
            System.out.println("toast: " + toastText);
        }
    }

    /** The toast on screen as Android draws it: white text on a dark rounded box, low in the middle. */
    private void drawToast(Canvas canvas, int width, int height) {
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        float dp = metrics.density;
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, metrics));
        int textWidth = (int) Math.min(Math.ceil(Layout.getDesiredWidth(toastText, paint)), width - 64 * dp);
        StaticLayout text = StaticLayout.Builder.obtain(toastText, 0, toastText.length(), paint, textWidth)
                .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
        Resources system = Resources.getSystem();
        int offset = system.getIdentifier("toast_y_offset", "dimen", "android");
        float bottom = height - (offset != 0 ? system.getDimensionPixelSize(offset) : 24 * dp);
        float padX = 16 * dp, padY = 12 * dp;
        RectF box = new RectF((width - textWidth) / 2f - padX, bottom - text.getHeight() - 2 * padY,
                (width + textWidth) / 2f + padX, bottom);
        Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
        frame.setColor(0xE6323232);
        float radius = Math.min(24 * dp, box.height() / 2);
        canvas.drawRoundRect(box, radius, radius, frame);
        canvas.save();
        canvas.translate(box.left + padX, box.top + padY);
        text.draw(canvas);
        canvas.restore();
    }

    // ---- windows: the top activity's and those shown over it

    private List<View> windows() {
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        Activity top = top();
        View decor = top == null ? null : top.getWindow().peekDecorView();
        int from = Math.max(0, all.indexOf(decor));
        List<View> shown = new ArrayList<>();
        for (View v : all.subList(from, all.size())) {
            if (v.isAttachedToWindow() && v.getVisibility() == View.VISIBLE) shown.add(v);
        }
        return shown;
    }

    /** The shown view with this id name, else the one with this text, topmost window first. */
    private View find(String target) {
        List<View> windows = windows();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = windows.size() - 1; i >= 0; i--) {
                View found = find(windows.get(i), target, pass == 0);
                if (found != null) return found;
            }
        }
        throw new IllegalArgumentException("no view shown with id or text: " + target);
    }

    private View find(View view, String target, boolean byId) {
        if (!view.isShown()) return null;
        if (byId ? view.getId() > 0 && target.equals(idName(view))
                : view instanceof TextView && target.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), target, byId);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A finger on the view's centre, lifted after holdMs, sent through its window's root. */
    private void touch(View view, long holdMs) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
        run(holdMs > 0 ? holdMs : 50);
        event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Types into the focused text field, else the first shown one. */
    private void type(String text) {
        List<View> windows = windows();
        View target = windows.get(windows.size() - 1).findFocus();
        if (!(target instanceof EditText)) target = firstEditText(windows.get(windows.size() - 1));
        if (target == null) throw new IllegalStateException("no text field shown");
        EditText field = (EditText) target;
        Editable editable = field.getText();
        editable.replace(Math.max(0, field.getSelectionStart()), Math.max(0, field.getSelectionEnd()), text);
    }

    private static View firstEditText(View view) {
        if (view instanceof EditText && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void back() {
        List<View> windows = windows();
        if (windows.isEmpty()) return;
        View root = windows.get(windows.size() - 1);
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** shots/NAME.png: the top activity and the windows over it, placed as the window manager places them. */
    private void shot(String name) throws Exception {
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        Rect screen = new Rect(0, 0, width, height);
        for (View root : windows()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
            }
            Rect frame = new Rect();
            Gravity.apply(params.gravity, root.getWidth(), root.getHeight(), screen, params.x, params.y, frame);
            canvas.save();
            canvas.translate(frame.left, frame.top);
            root.draw(canvas);
            canvas.restore();
        }
        if (toastText != null && SystemClock.uptimeMillis() < toastUntil) drawToast(canvas, width, height);
        File file = new File(System.getProperty("shots", "shots"), name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Log.i("launcher", "shot " + file);
    }
}
