package com.pridatia.user;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pridatia.user.activity.login.LoginActivity;
import com.pridatia.user.activity.main.HomeActivity;
import com.pridatia.user.activity.main.OrderResultActivity;
import com.pridatia.user.activity.personal.PersonalCenterActivity;
import com.pridatia.user.activity.personal.wallet.PaySuccessfulActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.utils.ActivityManager;
import com.pridatia.user.utils.SPUtil;
import com.pridatia.user.widget.LoadingDialog;
import com.yalantis.ucrop.UCrop;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Db;
import backend.Server;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in (stubs/backend) runs in-process, reset to its seed before each
 * test, and the app reaches it through the JVM's http.proxyHost/http.proxyPort, as a device would through a proxy.
 * Screens are laid out and drawn as on a phone (1080x1920, robolectric.properties; native graphics) and tapped
 * with a finger's touch events.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestCase {
    protected static Server backend;

    @Before
    public void startBackend() throws Exception {
        // a fresh process: no static state (preferences, event bus, screen list) of the previous test's application
        Field sp = SPUtil.class.getDeclaredField("sp");
        sp.setAccessible(true);
        // Must come before the SPUtil.put below, so the write lands in this test's preferences.
        sp.set(null, null);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field screens = ActivityManager.class.getDeclaredField("activities");
        screens.setAccessible(true);
        ((List<?>) screens.get(null)).clear();
        // Screens kept from the last test would otherwise be torn down by start() during this one.
        startedScreens.clear();
        // ButterKnife ignores taps until the looper runs after the last one; a test may end right after a tap
        Field tapsEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        tapsEnabled.setAccessible(true);
        tapsEnabled.set(null, true);
        // only a test's own call makes Alipay answer paid, never one left over from an earlier test
        PayTask.answerPaidForTest(false);
        // One backend per JVM, started on port 0, meaning any free port. Later tests only reset it
        // to its seed, keeping the port the proxy properties already name.
        if (backend == null) {
            backend = Server.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(backend.port()));
            // no test reaches the Internet: https (WeChat's own servers) ends at the stand-in too, which refuses it
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(backend.port()));
        } else {
            backend.reset();
        }
        SPUtil.put("is_first", true);
        // Robolectric keeps this one across tests: a fresh device doesn't let the app install packages
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(false);
        // the user has accepted the privacy policy and allowed what the app asks for
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // the device has a back camera: the scanner screens open it
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 is the one the scanner screens look up.
        ShadowCamera.addCameraInfo(0, back);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The answers to this test's requests arrive in this test, not on the next test's screens. */
    @After
    public void awaitAnswers() {
        quiet();
    }

    /** Runs the main looper until the condition holds: the app's HTTP answers arrive on it. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // A 20 s wall-clock deadline. Idling comes first, so a condition met by tasks already due
        // returns without any sleep, and the last check runs after the deadline has passed.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the requests on the way have been answered and no screen shows its loading spinner. */
    protected static void settle() {
        // First the requests must finish, because their answers are what close the spinners.
        quiet();
        waitUntil("requests to be answered",
                () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }

    protected static void waitForToast(String text) {
        waitUntil("toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(app(), cls));
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return start(Robolectric.buildActivity(cls, intent)).get();
    }

    /** The screens this test opened. */
    private static final List<ActivityController<?>> startedScreens = new ArrayList<>();

    /** Opens a screen after destroying those that called finish(), as a device does: they leave the event bus. */
    private static <T extends Activity> ActivityController<T> start(ActivityController<T> screen) {
        // Destroys finished screens before the new one is set up, so their subscribers leave the
        // bus before it registers.
        for (ActivityController<?> c : startedScreens) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        // Recorded before setup, so a screen that finishes during its own creation is still torn
        // down later.
        startedScreens.add(screen);
        return screen.setup();
    }

    /** The next screen that the app started, which must be of the given class, opened as the app asked. */
    protected static <T extends Activity> T follow(Class<T> cls) {
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen was started, expected " + cls.getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // extras cross to the new screen through a parcel, as on a device, so the two never share objects
        Parcel parcel = Parcel.obtain();
        next.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts at the Intent just written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return launch(cls, copy);
    }

    /** Waits until the app starts a screen of the given class, then opens it. */
    protected static <T extends Activity> T awaitScreen(Class<T> cls) {
        final Intent[] next = new Intent[1];
        waitUntil(cls.getSimpleName() + " to be started", () -> {
            // Only a peek: follow() then takes the same Intent off the queue and checks its class.
            next[0] = shadowOf(app()).peekNextStartedActivity();
            return next[0] != null;
        });
        return follow(cls);
    }

    /** The screen the app started, opened with a handle on its lifecycle (the user leaves it and comes back). */
    protected static <T extends Activity> ActivityController<T> opened(Class<T> cls) {
        // A timeout here fails the test before any Intent is taken off the queue.
        waitUntil(cls.getSimpleName() + " to be started", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(Robolectric.buildActivity(cls, next));
    }

    /** Types into the box through its keyboard connection, which takes only what the box accepts; what was there is replaced. */
    protected static void type(Activity a, int id, String text) {
        EditText box = a.findViewById(id);
        // Cleared first, so commitText replaces the old text instead of inserting at the cursor.
        // Cursor position 1 leaves the cursor after the new text.
        box.setText("");
        box.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
    }

    /** Taps a view once the screen has done what the last tap set off; the looper then runs, as between a user's taps. */
    protected static void click(Activity a, int id) {
        // Runs what the last tap set off, since it may have changed or replaced the view.
        idle();
        View v = a.findViewById(id);
        assertNotNull(name(id) + " is not on " + a.getClass().getSimpleName(), v);
        click(a, v);
    }

    /** Taps a view of the screen with a finger; fails when the finger doesn't reach it. */
    protected static void click(Activity a, View v) {
        click(v);
    }

    /** Taps a view of a window (a screen's, a dialog's) with a finger; fails when the finger doesn't reach it. */
    protected static void click(View v) {
        idle();
        Context screen = activityOf(v.getContext());
        View window = v.getRootView();
        // Only the screen's own window goes through the dialog check. A dialog's view is tapped
        // straight on the dialog's window.
        String miss = screen instanceof Activity && ((Activity) screen).getWindow().getDecorView() == window
                ? tap((Activity) screen, v, true)
                : tap(window, "its window (" + window.getWidth() + "x" + window.getHeight() + ")", v, true);
        if (miss != null) {
            fail(miss);
        }
        idle();
    }

    /**
     * A finger on the view's centre: the view is scrolled on screen, then ACTION_DOWN and ACTION_UP go through the
     * window's decor view. Answers null when that very view's click listener ran (it runs only if {@code run}),
     * else what went wrong.
     */
    protected static String tap(Activity a, View v, boolean run) {
        // a dialog of the screen takes every touch while it shows: the finger meets it first; a person waits for loading
        waitUntil("loading on " + a.getClass().getSimpleName() + " to end", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof LoadingDialog && d.isShowing() && activityOf(d.getContext()) == a));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && activityOf(d.getContext()) == a) {
                return "a finger on " + label(v) + " on " + a.getClass().getSimpleName() + " meets " + d.getClass().getSimpleName()
                        + " (" + texts(d.getWindow().getDecorView()) + ") first";
            }
        }
        return tap(a.getWindow().getDecorView(), a.getClass().getSimpleName(), v, run);
    }

    /** The screen a view or a dialog shows on: the activity under the context. */
    private static Context activityOf(Context c) {
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c;
    }

    private static String tap(View decor, String window, View v, boolean run) {
        String what = label(v) + " on " + window;
        layOut(decor);
        // Hidden, or laid out at zero width or height: no finger can hit it.
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
            return what + " is not shown (" + (v.isShown() ? v.getWidth() + "x" + v.getHeight() : "hidden") + ")";
        }
        // Scrolls its parents immediately, with no animation, so the positions read below are
        // final.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        layOut(decor);
        // a finger waits until the page under it (a banner turning by itself) has come to rest on its item
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            ViewPager pager = p instanceof ViewPager ? (ViewPager) p : null;
            // At most 50 steps of 100 ms, so each pager gets 5 s of looper time to settle.
            for (int i = 0; pager != null && i < 50
                    && pager.getScrollX() != currentPageLeft(pager); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                pager.computeScroll();
            }
        }
        if (decor.isLayoutRequested()) {
            measureAndLayOut(decor);
        }
        int[] at = new int[2], onScreen = new int[2];
        v.getLocationInWindow(at);
        v.getLocationOnScreen(onScreen);
        // x,y are in the window and sx,sy are on the screen. The centre must be inside both, or a
        // dialog window shifted off the display would pass.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        DisplayMetrics screen = v.getResources().getDisplayMetrics();
        float sx = onScreen[0] + v.getWidth() / 2f, sy = onScreen[1] + v.getHeight() / 2f;
        if (x < 0 || y < 0 || x >= decor.getWidth() || y >= decor.getHeight() || sx < 0 || sy < 0
                || sx >= screen.widthPixels || sy >= screen.heightPixels) {
            return what + " is off the screen at " + (int) sx + "," + (int) sy;
        }
        // The innermost clickable view at the centre. It may be a child or a view lying over this
        // one.
        View centre = under(decor, x, y);
        // a control of its own in the middle of the view (a row's button), or another view over its middle (a map's
        // bubble over a marker): the finger goes to a free part of the view
        for (int i = 0; centre != v && centre != null && i < 100; i++) {
            // Tries the centres of a 10x10 grid, row by row. Example: i=37 gives column 7 and row
            // 3, the point at 75% of the width and 35% of the height. If no point reaches the
            // view, the finger stays at the centre.
            float px = at[0] + v.getWidth() * (i % 10 + 0.5f) / 10, py = at[1] + v.getHeight() * (i / 10 + 0.5f) / 10;
            if (under(decor, px, py) == v) {
                x = px;
                y = py;
                break;
            }
        }
        try {
            Object li = listenerInfo(v);
            Field field = onClickField(li);
            View.OnClickListener own = (View.OnClickListener) field.get(li);
            boolean[] reached = new boolean[1];
            // Wraps the view's own listener, so only a click on this very view counts, not one on
            // whatever catches the touch instead. With run false, reachability is checked without
            // acting.
            View.OnClickListener spy = view -> {
                reached[0] = true;
                if (run && own != null) {
                    own.onClick(view);
                }
            };
            field.set(li, spy);
            try {
                long t = SystemClock.uptimeMillis();
                // DOWN and UP fall at the same point 50 ms apart: a tap, far short of a long
                // press.
                decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                idle();
            } finally {
                // Puts the old listener back only if nothing set a new one during the click.
                if (field.get(li) == spy) {
                    field.set(li, own);
                }
            }
            if (reached[0]) {
                return null;
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // On a miss, tells what the point reaches, or that the view itself got the touch but did
        // not click.
        View got = under(decor, x, y);
        return "a finger on " + what + " at " + (int) x + "," + (int) y + " reaches " + (got == null ? "nothing"
                : got == v ? "it, but it does not click" : label(got));
    }

    /** The list's row as it shows, scrolled to. */
    protected static View rowOnScreen(ListView lv, int i) {
        waitUntil("row " + i, () -> lv.getCount() > i);
        lv.setSelection(i);
        layOut(lv.getRootView());
        // Child indexes count from the first visible row, not from the adapter's start.
        return lv.getChildAt(i - lv.getFirstVisiblePosition());
    }

    /** Where the pager's current page stands: its scroll position once at rest there. */
    protected static int currentPageLeft(ViewPager pager) {
        // Example: page 2 of a 1080-wide pager with 20 margin rests at scrollX 2200.
        return pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin());
    }

    /** The view's own click listener, as View keeps it; null if none. */
    protected static View.OnClickListener clickListener(View v) {
        try {
            Object li = listenerInfo(v);
            return (View.OnClickListener) onClickField(li).get(li);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object listenerInfo(View v) throws ReflectiveOperationException {
        Method info = View.class.getDeclaredMethod("getListenerInfo");
        info.setAccessible(true);
        return info.invoke(v);
    }

    private static Field onClickField(Object listenerInfo) throws ReflectiveOperationException {
        Field field = listenerInfo.getClass().getDeclaredField("mOnClickListener");
        field.setAccessible(true);
        return field;
    }

    /** Waits until the app has no request on the way and the main looper has run what the answers set off. */
    protected static void quiet() {
        Dispatcher d;
        try {
            Field f = HttpUtil.class.getDeclaredField("mOkHttpClient");
            f.setAccessible(true);
            // The app's one shared client. Its dispatcher counts every call made through it.
            d = ((OkHttpClient) f.get(null)).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Both counts must be zero, and the looper empty, because answers post their work onto it.
        waitUntil("the app's requests", () -> d.runningCallsCount() + d.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Lays the window out at the screen's size if something asked for it. */
    private static void layOut(View decor) {
        idle();
        if (decor.isLayoutRequested()) {
            measureAndLayOut(decor);
        }
    }

    private static void measureAndLayOut(View decor) {
        // Re-measures at the size the window already has, so the window never changes size between
        // taps.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
    }

    /** The view that takes a touch at x,y of the window: the topmost clickable one there. */
    private static View under(View v, float x, float y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // INVISIBLE and GONE views, and points outside the bounds, take nothing, and neither do
        // their children.
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth()
                || y >= at[1] + v.getHeight()) {
            return null;
        }
        // The last child is drawn on top, so it gets the first chance at the point.
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View got = under(((ViewGroup) v).getChildAt(i), x, y);
            if (got != null) {
                return got;
            }
        }
        // A non-clickable view passes the touch to its parent, which then tests itself.
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    /** The view's id, else its class and text. */
    protected static String label(View v) {
        String id = name(v.getId());
        TextView t = find(v, TextView.class);
        return id != null ? id : v.getClass().getSimpleName() + (t != null ? " \"" + t.getText() + "\"" : "");
    }

    /** The id's name, null for a view without one of the app's ids. */
    protected static String name(int id) {
        try {
            // A view with no id, or one outside the app's resources, makes this throw, which gives
            // null.
            return app().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Signs in through the launcher's login form, as a user does, and opens the main screen once its first answers are in. */
    protected static HomeActivity openMainScreen(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edit_phone, phone);
        type(login, R.id.edit_pwd, password);
        click(login, R.id.btn_login);
        HomeActivity home = awaitScreen(HomeActivity.class);
        quiet();
        return home;
    }

    /** Signs in and closes what shows over the main screen first (the poster, then the coupons received), as a person does. */
    protected static HomeActivity signIn(String phone, String password) {
        HomeActivity home = openMainScreen(phone, password);
        // The poster is closed before the coupons. Each pass copies the list because a click
        // dismisses a dialog and changes it.
        for (int id : new int[]{R.id.img_close, R.id.btn_go_home}) {
            for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
                if (d.isShowing() && d.findViewById(id) != null) {
                    click(d.findViewById(id));
                }
            }
        }
        return home;
    }

    /** The home screen's avatar opens the personal centre. */
    protected static PersonalCenterActivity personalCentre(HomeActivity home) {
        click(home, R.id.img_home_head);
        PersonalCenterActivity pc = follow(PersonalCenterActivity.class);
        // Both fields must be filled, since the two come in separately.
        waitUntil("profile", () -> !text(pc, R.id.tv_personal_name).isEmpty() && !text(pc, R.id.tv_been_num).isEmpty());
        return pc;
    }

    /** Selects the map's tab (a service category) on the main screen. */
    protected static void tab(HomeActivity home, int i) {
        TabLayout tabs = home.findViewById(R.id.tablayout);
        waitUntil("the tabs", () -> tabs.getTabCount() > i);
        tabs.getTabAt(i).select();
    }

    /** Taps the pin's bubble "在这里下单", which opens the order form. */
    protected static void openOrderForm(HomeActivity home) {
        ViewGroup map = home.findViewById(R.id.mapView);
        View[] bubble = new View[1];
        waitUntil("the pin's bubble", () -> {
            for (int i = 0; i < map.getChildCount(); i++)
                if (map.getChildAt(i) instanceof TextView && "在这里下单".contentEquals(((TextView) map.getChildAt(i)).getText())) bubble[0] = map.getChildAt(i);
            return bubble[0] != null;
        });
        click(home, bubble[0]);
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_place_order).getVisibility());
    }

    /** Places a repair order of the tab's kind from the map's order form; answers its id. */
    protected static String placeOrder(HomeActivity home, int tab, String problem) {
        tab(home, tab);
        // A form left open by an earlier order is reused as it stands.
        if (home.findViewById(R.id.view_place_order).getVisibility() != View.VISIBLE) openOrderForm(home);
        type(home, R.id.edit_place_order_issue, problem);
        click(home, R.id.btn_place_order);
        return awaitScreen(OrderResultActivity.class).getIntent().getStringExtra("server_demand_id");
    }

    /** Opens a scanner from the main screen's entry, its camera facing a QR code of the text. */
    protected static <T extends Activity> T scan(HomeActivity home, int entry, Class<T> scanner, String code) throws Exception {
        waitUntil("the scan entry", () -> home.findViewById(entry).isShown());
        click(home, entry);
        T screen = awaitScreen(scanner);
        camera(screen, code);
        return screen;
    }

    /** Pays by balance at a cashier (a repair order's, a rent's) with the trade password. */
    protected static PaySuccessfulActivity payByBalance(Activity pay, String pin) {
        waitUntil("balance", () -> !text(pay, R.id.tv_balance_money).isEmpty());
        click(pay, R.id.ll_balance_pay);
        click(pay, R.id.btn_pay_confirm);
        Dialog d = dialogWith(R.id.btn_commit);
        ((TextView) d.findViewById(R.id.edit)).setText(pin);
        d.findViewById(R.id.btn_commit).performClick();
        idle();
        return awaitScreen(PaySuccessfulActivity.class);
    }

    /** The latest showing dialog that holds the view, once there is one. */
    protected static Dialog dialogWith(int id) {
        Dialog[] d = new Dialog[1];
        // Keeps the last match in show order, which is the latest dialog.
        waitUntil("a dialog with " + name(id), () -> {
            for (Dialog x : ShadowDialog.getShownDialogs()) {
                if (x.isShowing() && x.findViewById(id) != null) {
                    d[0] = x;
                }
            }
            return d[0] != null;
        });
        return d[0];
    }

    /** The showing dialog, the latest first, that has a view with this text; null if none. */
    protected static Dialog dialogWith(String label) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            // Walks from the end, so the most recently shown dialog wins.
            if (shown.get(i).isShowing() && find(shown.get(i).getWindow().getDecorView(), label) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Clicks the button with this text in a showing dialog. */
    protected static void press(String label) {
        Dialog d = dialogWith(label);
        assertNotNull("no dialog with \"" + label + "\"", d);
        find(d.getWindow().getDecorView(), label).performClick();
        idle();
    }

    /** The stand-in's live rows of a table that have the given values (field, value, field, value...). */
    protected static JsonArray rows(String table, String... fieldValuePairs) {
        // Example: rows("member", "id", "7") sends ["table", "member", "id", "7"].
        String[] q = new String[fieldValuePairs.length + 2];
        q[0] = "table";
        q[1] = table;
        System.arraycopy(fieldValuePairs, 0, q, 2, fieldValuePairs.length);
        return backend.control("rows", q).getAsJsonArray();
    }

    /** The first of those rows. */
    protected static JsonObject row(String table, String... fieldValuePairs) {
        // Throws when no row matches.
        return rows(table, fieldValuePairs).get(0).getAsJsonObject();
    }

    /** The member's live row. */
    protected static JsonObject member(int id) {
        return row("member", "id", "" + id);
    }

    /** A row (JSON) put into the stand-in's table: state that came about before the test (test input). */
    protected static JsonObject given(String table, String json) {
        try {
            Method add = Db.class.getDeclaredMethod("add", String.class, JsonObject.class);
            add.setAccessible(true);
            return (JsonObject) add.invoke(backend.db(), table, new JsonParser().parse(json).getAsJsonObject());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The camera of the open scanner screen sees a QR code of the text: it hands the screen's ZXingView a preview
     * frame (NV21 at the camera's preview size; the Y plane white with the code, drawn by zxing, in its middle, the
     * colour planes grey), which the library decodes and answers on the main looper.
     */
    protected static void camera(Activity scanner, String text) throws Exception {
        ZXingView view = find(scanner.getWindow().getDecorView(), ZXingView.class);
        assertNotNull(scanner.getClass().getSimpleName() + " shows no scanner", view);
        Field open = QRCodeView.class.getDeclaredField("mCamera");
        open.setAccessible(true);
        Camera camera = (Camera) open.get(view);
        assertNotNull("the scanner's camera is not open", camera);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is half the shorter side. Example: a 640x480 preview gives side 240, a
        // 460800-byte frame, and the code's top-left at 200,120.
        int w = size.width, h = size.height, side = Math.min(w, h) / 2;
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[w * h * 3 / 2];
        // Y plane white; the QR's dark modules are set to 0 below.
        Arrays.fill(frame, 0, w * h, (byte) 255);
        // Chroma 128 means no colour, so the frame decodes as a grey picture.
        Arrays.fill(frame, w * h, frame.length, (byte) 128);
        int left = (w - side) / 2, top = (h - side) / 2;
        for (int y = 0; y < side; y++)
            for (int x = 0; x < side; x++) if (m.get(x, y)) frame[(top + y) * w + left + x] = 0;
        view.onPreviewFrame(frame, camera);
    }

    /** The album's answer (a small picture) to the pick the host started, then uCrop's answer to the crop that follows. */
    protected static void albumPhoto(Activity host) throws Exception {
        Intent pick = shadowOf(app()).getNextStartedActivity();
        File f = File.createTempFile("photo", ".png", app().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick's answer makes the host start uCrop, whose Intent is read next.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        Intent crop = shadowOf(app()).getNextStartedActivity();
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The cropped result must exist at the output URI uCrop was given before the host reads
        // it.
        Files.copy(f.toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(host).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
    }

    /** The first view of the type in the tree, depth first. */
    protected static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The first shown text view in the tree with this text, depth first. */
    protected static View find(View v, String text) {
        // INVISIBLE counts as not shown, so hidden subtrees are skipped whole.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The texts a view tree shows, space-separated. */
    protected static String texts(View v) {
        List<String> out = new ArrayList<>();
        collectTexts(v, out);
        return String.join(" ", out);
    }

    private static void collectTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collectTexts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** What the screen shows: each visible text, hint or checked state, one line a view. */
    protected static String describe(Activity a) {
        StringBuilder sb = new StringBuilder(a.getClass().getSimpleName()).append('\n');
        describe(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void describe(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // The text if there is one, else the hint in brackets. A view with neither is left
            // out.
            String s = t.getText().length() > 0 ? t.getText().toString()
                    : t.getHint() != null ? "[" + t.getHint() + "]" : "";
            if (!s.isEmpty()) {
                // Views without an id (-1) are listed with no name.
                String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) + ": " : "";
                sb.append("  ").append(v.getClass().getSimpleName()).append(' ').append(id).append(s).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                describe(g.getChildAt(i), sb);
            }
        }
    }
}
