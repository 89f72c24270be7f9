package device;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.request.Request;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import okhttp3.Dispatcher;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the phone, run under Robolectric: it opens the app from its launcher activity as a
 * phone would, keeps the stack of open activities (starting each activity the app asks for,
 * finishing and handing results back), and taps, touches, swipes, types, goes back, waits, starts an
 * activity by intent and takes screenshots; its airplane mode, Wi-Fi and volume can be set. Its
 * display turns to landscape while a page that asks for it is on top. After each step it
 * lets the main thread, the app's HTTP calls and the pictures shown load until all are idle, and gives each camera
 * surface shown its surface, as a phone's screen does.
 */
public class Phone {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final Set<SurfaceView> surfaces = Collections.newSetFromMap(new WeakHashMap<SurfaceView, Boolean>());
    private final List<Intent> opened = new ArrayList<>();

    /** Opens the launcher activity of the app's manifest. */
    public Phone launch() {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(main);
    }

    /** Starts an activity by intent, as any other app or the system could. */
    public Phone start(String className, Map<String, String> extras) {
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), className));
        for (Map.Entry<String, String> e : extras.entrySet()) intent.putExtra(e.getKey(), e.getValue());
        return start(intent);
    }

    private Phone start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            push(Robolectric.buildActivity(cls, intent), -1);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no such activity: " + intent.getComponent().getClassName());
        }
        return settle();
    }

    private void push(ActivityController<? extends Activity> controller, int requestCode) {
        // 被新页面盖住的页面暂停、停止（回到它时 restart 才会再走 onStart），已在结束的除外
        ActivityController<? extends Activity> under = stack.isEmpty() || current().isFinishing() ? null : stack.get(stack.size() - 1);
        if (under != null) under.pause();
        stack.add(controller);
        requestCodes.add(requestCode);
        controller.setup();
        if (under != null) under.stop();
    }

    public Phone setAirplaneMode(boolean on) {
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, on ? 1 : 0);
        return this;
    }

    /** Connects Wi-Fi with the given signal strength (dBm), or disconnects it when null. */
    public Phone setWifi(Integer rssi) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                rssi != null ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, rssi != null ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (rssi != null) shadowOf(info).setRssi(rssi);
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE);
        shadowOf(wm).setConnectionInfo(info);
        return this;
    }

    /** Sets the music volume to the given percent of its maximum. */
    public Phone setVolume(int percent) {
        AudioManager am = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.AUDIO_SERVICE);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * percent / 100, 0);
        return this;
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Taps the first shown view whose text is the given text (or holds it), or its clickable parent. */
    public Phone tap(String text) {
        View view = find(root(), text, true);
        if (view == null) view = find(root(), text, false);
        if (view == null) throw new IllegalStateException("nothing shows \"" + text + "\"\n" + screen());
        return click(view);
    }

    /** Taps the n-th (1-based, in page order) shown view whose text is the given text. */
    public Phone tap(String text, int n) {
        List<View> found = new ArrayList<>();
        collectExact(root(), text, found);
        if (n < 1 || n > found.size()) throw new IllegalStateException("no \"" + text + "\" number " + n + "\n" + screen());
        return click(found.get(n - 1));
    }

    private Phone click(View view) {
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)
                && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return settle();
    }

    private static void collectExact(View view, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectExact(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    /** Types into the n-th shown text field (1-based). */
    public Phone type(int n, String text) {
        List<EditText> fields = views(EditText.class);
        if (n < 1 || n > fields.size()) throw new IllegalStateException("no text field " + n + "\n" + screen());
        EditText field = fields.get(n - 1);
        field.requestFocus();
        field.setText(text);
        return settle();
    }

    /** A finger's press and release at the given pixel of the window (as in the screenshot). */
    public Phone touch(float x, float y) {
        long down = SystemClock.uptimeMillis();
        finger(down, MotionEvent.ACTION_DOWN, x, y);
        finger(down, MotionEvent.ACTION_UP, x, y);
        return settle();
    }

    /**
     * A finger's drag over the middle of the page: down pulls the page to refresh, up drags it
     * towards its end (at the end, to load more). The phone's clock runs on with the drag and one
     * second after it, for the page to spring back.
     */
    public Phone swipe(boolean up) {
        View root = root();
        float x = root.getWidth() / 2f, from = root.getHeight() * (up ? 0.75f : 0.25f), to = root.getHeight() * (up ? 0.25f : 0.75f);
        long down = SystemClock.uptimeMillis();
        finger(down, MotionEvent.ACTION_DOWN, x, from);
        for (int i = 1; i <= 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            finger(down, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 20);
        }
        finger(down, MotionEvent.ACTION_UP, x, to);
        return waitMs(1000);
    }

    private void finger(long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        root().dispatchTouchEvent(event);
        event.recycle();
    }

    /** The intents the app started for other apps (to dial, to browse), in order. */
    public List<Intent> opened() {
        return opened;
    }

    public Phone back() {
        current().onBackPressed();
        return settle();
    }

    /** Lets the given time pass on the phone's clock, with the app's requests answered meanwhile. */
    public Phone waitMs(long ms) {
        for (long left = ms; left > 0; left -= 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, left)));
            settle();
        }
        return settle();
    }

    /** Runs the main thread until it, the HTTP client and the shown pictures have nothing left to do (at most 20 s). */
    public Phone settle() {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            followActivities();
            if (current() != null) turnDisplay();
            if (current() != null) createSurfaces(root());
            Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle() && (current() == null || !loadingImage(root()))) {
                shadowOf(Looper.getMainLooper()).idle();
                if (shadowOf(Looper.getMainLooper()).isIdle() && dispatcher.runningCallsCount() == 0) break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        return this;
    }

    /** Whether a shown view still waits for a picture that Glide loads on its own threads. */
    private static boolean loadingImage(View view) {
        if (view.getVisibility() != View.VISIBLE) return false;
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        if (request instanceof Request && ((Request) request).isRunning()) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (loadingImage(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    //打开应用要求的页面，关掉已结束的页面并把结果交给上一页
    private void followActivities() {
        Activity top = current();
        if (top == null) return;
        ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
        if (next != null && next.intent.getComponent() == null) opened.add(next.intent);
        if (next != null && next.intent.getComponent() != null) {
            try {
                Class<? extends Activity> cls = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
                push(Robolectric.buildActivity(cls, next.intent), next.requestCode);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            return;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (!a.isFinishing()) continue;
            ActivityController<? extends Activity> done = stack.remove(i);
            int requestCode = requestCodes.remove(i);
            done.pause().stop().destroy();
            if (i > 0) {
                ActivityController<? extends Activity> under = stack.get(i - 1);
                if (requestCode >= 0) {
                    shadowOf(under.get()).receiveResult(done.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                }
                if (i == stack.size()) under.restart().resume();
            }
        }
    }

    // 页面要横屏时显示转成横向（1920x1080），竖屏页面在上时转回；页面不重建，只按新尺寸重新排版
    private void turnDisplay() {
        int asked = current().getRequestedOrientation();
        boolean land = asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        if (!land && asked != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || land == (RuntimeEnvironment.getApplication().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) return;
        RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
        ((ShadowViewRootImpl) Shadow.extract(root().getViewRootImpl())).callDispatchResized();
    }

    private void createSurfaces(View view) {
        if (view instanceof SurfaceView && view.isAttachedToWindow() && surfaces.add((SurfaceView) view)) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, android.graphics.PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) createSurfaces(((ViewGroup) view).getChildAt(i));
        }
    }

    private View root() {
        return current().getWindow().getDecorView();
    }

    private static View find(View view, String text, boolean exact) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView) {
            String t = ((TextView) view).getText().toString();
            if (exact ? t.equals(text) : t.contains(text)) return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), text, exact);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown views of the given class on the current page, in page order. */
    public <T extends View> List<T> views(Class<T> cls) {
        return views(root(), cls, new ArrayList<T>());
    }

    private static <T extends View> List<T> views(View view, Class<T> cls, List<T> out) {
        if (view.getVisibility() != View.VISIBLE) return out;
        if (cls.isInstance(view)) out.add(cls.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), cls, out);
        }
        return out;
    }

    /** The texts shown now, in drawing order, one a line; text fields as [field n: text | hint]. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collectTexts(root(), out, new int[]{0});
        return out;
    }

    private static void collectTexts(View view, List<String> out, int[] fieldNo) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof EditText) {
            EditText e = (EditText) view;
            out.add("[field " + (++fieldNo[0]) + ": " + e.getText() + " | " + e.getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (!(view instanceof TextView)) {
            String drawn = drawnText(view);
            if (drawn != null) out.add(drawn);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out, fieldNo);
        }
    }

    /** The text a view draws itself from a text layout it holds (android.text.Layout), if any. */
    private static String drawnText(View view) {
        for (Field f : view.getClass().getDeclaredFields()) {
            if (!Layout.class.isAssignableFrom(f.getType())) continue;
            try {
                f.setAccessible(true);
                Layout layout = (Layout) f.get(view);
                if (layout != null && layout.getText().length() > 0) return layout.getText().toString();
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    public String screen() {
        StringBuilder sb = new StringBuilder("== " + (current() == null ? "(no activity)" : current().getClass().getName()) + "\n");
        if (current() != null) for (String t : texts()) sb.append("  ").append(t.replace('\n', ' ')).append('\n');
        if (current() != null) for (WebView web : views(WebView.class)) {
            sb.append("  (web) ").append(shadowOf(web).getLastLoadedUrl()).append('\n');
        }
        if (ShadowToast.getTextOfLatestToast() != null) sb.append("  (toast) ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        return sb.toString();
    }

    /** Draws the current window into a PNG file. */
    public Phone screenshot(File file) throws IOException {
        View root = root();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // 第一遍让在 onDraw 里才设背景的控件设好（手机上下一帧就会画出），第二遍才是截图
        root.draw(new Canvas(bitmap));
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return this;
    }
}
