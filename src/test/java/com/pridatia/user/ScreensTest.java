/*
 * Opens every activity the manifest declares under this app's package, signed in as member 1, and
 * walks each screen's view tree, once for each extras list in EXTRAS or once with no extras. On
 * each pass, sweep taps every enabled, shown view that has a click listener and is on its pager's
 * current page, and records any message the tap returns. Each non-empty TextView must have a width
 * and at least 80% of a line's height on screen. sweep then selects each page of every ViewPager
 * and each child of every tab strip or RadioGroup, and repeats itself on the screen. A shared done
 * set keeps each pager or strip from being expanded twice. Findings and any throwable from
 * building or sweeping a screen go into one list, which must be empty at the end.
 */
package com.pridatia.user;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pridatia.user.pojo.BoxInfoModel;
import com.pridatia.user.pojo.CanUseCouponsNumModel;
import com.pridatia.user.pojo.HandReturnModel;
import com.pridatia.user.pojo.SharingForegiftOrderModel;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.amap.api.maps.model.Marker;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every screen the manifest declares, opened for a signed-in member with what its callers hand it, each of its tabs
 * and pages in turn: a finger on each shown view that has a click listener reaches that very view, and each text
 * shown has room for a line.
 */
public class ScreensTest extends AppTestCase {
    /** What the callers hand the screens that need it (key, value, ...); a screen may be opened more than once. */
    private static final Map<String, List<Object[]>> EXTRAS = new HashMap<>();

    /**
     * Appends one argument list per call, so a screen named twice (as ShareServiceActivity is) is
     * opened once per list; the varargs are read later as alternating key and value.
     */
    private static void extras(String screen, Object... extras) {
        EXTRAS.computeIfAbsent(screen, k -> new ArrayList<>()).add(extras);
    }

    static {
        // Gson's fromJson parses leniently, so the unquoted keys and single-quoted strings below
        // become the model objects that are handed over as Serializable extras.
        Gson gson = new Gson();
        // order is the extra key for the order id that several order screens share; url is the
        // single page address given to every web screen below.
        String order = "order_detail_id", url = "http://prod.service.example/home/activity/spring";
        extras("AddPicActivity", "pics", new ArrayList<String>());
        extras("InstallBoxActivity", "boxInfoModel", gson.fromJson("{box_id:2002,box_sn:'BX2002',status:1,status_text:'待安装'}", BoxInfoModel.class));
        // A pos of -1 goes with a one-coupon list; the list goes through put's ArrayList branch.
        extras("ChooseCouponsActivity", "pos", -1, "can_use_coupons", new ArrayList<>(Arrays.asList(
                gson.fromJson("{id:1,money:'5.00',min_money:'30.00',start_use_time:'1700000000',end_use_time:'4102416000'}", CanUseCouponsNumModel.class))));
        extras("MapOrderDetailActivity", order, 1);
        extras("OrderDetailActivity", order, 1);
        extras("OrderEvaluationActivity", order, 1);
        // The price here is a String, while PaySuccessfulActivity and PayRentActivity get a
        // Double, so put stores them as different extra types.
        extras("OrderPayMentActivity", order, 1, "order_detail_prince", "50.00", "order_detail_rname", "武林摩托车服务站", "order_detail_sn", "FW1");
        extras("PaySuccessfulActivity", "pay_result", 0, "pay_type", "payment", order, 1, "pay_money", 50.0);
        extras("NavActivity", "lat", 30.2741, "lon", 120.1551, "r_lat", 30.2712, "r_lon", 120.162, "service_type", 1);
        extras("OrderResultActivity", "success", true, "server_demand_id", "1");
        extras("CostInfoActivity", "order_id", 0);
        extras("ContactTelActivity", "connect_tel", "13800000001");
        extras("NickActivity", "nickname", "骑手小王");
        extras("SignatureActivity", "signature", "风雨无阻");
        extras("RealNameCertificationActivity", "proposer", "王小明", "card_no", "330106199001011234");
        extras("SaveMyCarActivity", "love_car_brand_editor", true, "love_car_id", 1);
        extras("MyCarDetailActivity", "love_car_id", 1);
        extras("CarModelActivity", "love_car_brand_id", 4);
        extras("SelectBankCardActivity", "fund_account", "6222021202003456789");
        extras("ChangeValidationActivity", "change_type", 1);
        extras("TopUpCheckStandActivity", "top_up", "100");
        extras("ShareTopUpActivity", "need_pay", 50.0);
        extras("NewsDetailActivity", "news_id", 1);
        extras("SystemNewsActivity", "news_id", 1);
        extras("StoreDetailActivity", "repair_id", 1);
        extras("EvaluationActivity", "repair_id", 1);
        extras("ScanPowerActivity", "installation_type", 0);
        // Listed once bare and once with service_id 1, so the screen is checked both without and
        // with an id.
        extras("ShareServiceActivity");
        extras("ShareServiceActivity", "service_id", 1);
        extras("RentOutConditionActivity", "station_id", 1);
        extras("ReturnServiceDetailActivity", "phone", "13800000002", "handReturnModel", gson.fromJson(
                "{member_id:2,proposer:'李明',nickname:'西湖车行老李',battery_sn:'BT48A1005',box_sn:'BX2001',phone:'13800000002'}", HandReturnModel.class));
        extras("SharingForegiftOrderActivity", "create_order", gson.fromJson("{id:1,order_price:500,sharing_foregift:'500',join_price:'0'}",
                SharingForegiftOrderModel.class));
        // Here order_detail_id is the String "1" rather than an int, and battery_id is a String
        // too, so put stores both as String extras.
        extras("PayRentActivity", "order_detail_prince", 99.0, "order_detail_sn", "ZL1", order, "1", "battery_id", "1002");
        extras("ShoppingOrderDetailActivity", "order_id", 1);
        extras("PrivacyActivity", "title", "隐私政策", "url", url);
        extras("ActivityActivity", "url", url);
        extras("BeanShopActivity", "url", url);
        extras("WebScanActivity", "url", url);
        extras("WebShopActivity", "activity_url", url);
        extras("WebSiteActivity", "about_data_url", url);
        extras("UserRuleActivity", "about_data_url", url);
    }

    @Test
    public void everyScreenTakesAFingerWhereItListens() throws Exception {
        // Signs in, then inserts one service order and sets its price to 50 through the
        // order/price control, using the id that the inserted row came back with.
        signIn("13800000001", "123456");
        JsonObject o = given("order", "{order_sn:'FW1',member_id:1,type:2,msg:'刹车异响',service_mode:1,service_time:0,"
                + "phone:'13800000001',lat:30.2741,lon:120.1551,address:'西湖区',repair_id:2,img:[],status:1,price:0,"
                + "add_time:1718000000,is_comment:0,order_goods:[],model:'order_server',source:1}");
        backend.control("order/price", "id", o.get("id").getAsString(), "money", "50");
        List<String> misses = new ArrayList<>();
        // GET_ACTIVITIES fills activities with every activity the manifest declares, including the
        // library screens skipped just below.
        for (ActivityInfo screen : app().getPackageManager().getPackageInfo(app().getPackageName(),
                PackageManager.GET_ACTIVITIES).activities) {
            if (!screen.name.startsWith(app().getPackageName())) {
                continue; // uCrop's and the photo picker's screens: their layouts are the libraries', not this tree's
            }
            // The simple class name is the key into EXTRAS; a screen with no entry runs once with
            // an empty array, so no extras are put.
            String name = screen.name.substring(screen.name.lastIndexOf('.') + 1);
            for (Object[] extras : EXTRAS.getOrDefault(name, Collections.singletonList(new Object[0]))) {
                Intent intent = new Intent().setClassName(app(), screen.name);
                // The array is read in pairs: the key at i and the value at i + 1.
                for (int i = 0; i < extras.length; i += 2) {
                    put(intent, (String) extras[i], extras[i + 1]);
                }
                try {
                    // setup drives the activity through create, start, resume and visible, so the
                    // tree is laid out before sweep reads sizes.
                    ActivityController<? extends Activity> c = Robolectric.buildActivity(
                            Class.forName(screen.name).asSubclass(Activity.class), intent).setup();
                    sweep(c.get(), new HashSet<>(), misses);
                    // btn_change_view switches HomeActivity to its second page; a fresh done set
                    // lets pagers and strips already expanded on the first page be expanded again
                    // there.
                    if (name.equals("HomeActivity")) { // the home screen's other page: the nearby-store list
                        miss(misses, tap(c.get(), c.get().findViewById(R.id.btn_change_view), true));
                        sweep(c.get(), new HashSet<>(), misses);
                    }
                    quiet();
                    c.pause().stop().destroy();
                } catch (Throwable e) {
                    misses.add(name + " fails: " + e);
                }
            }
        }
        // The failure message lists every finding, one per line.
        assertTrue(String.join("\n", misses), misses.isEmpty());
    }

    /**
     * Picks the putExtra overload from the runtime type: Integer and Double unbox to int and
     * double extras, an ArrayList goes in through the Serializable overload, and any other value,
     * such as the Gson-built models, is cast to Serializable.
     */
    private static void put(Intent intent, String key, Object value) {
        if (value instanceof Integer) intent.putExtra(key, (int) value);
        else if (value instanceof Double) intent.putExtra(key, (double) value);
        else if (value instanceof Boolean) intent.putExtra(key, (boolean) value);
        else if (value instanceof String) intent.putExtra(key, (String) value);
        else if (value instanceof ArrayList) intent.putExtra(key, (ArrayList) value);
        else intent.putExtra(key, (Serializable) value);
    }

    /** Checks what the screen shows, then selects each tab or page of each strip or pager in turn. */
    private static void sweep(Activity a, Set<View> done, List<String> misses) throws Exception {
        quiet();
        // The tree is captured once, depth first; views that a tap adds later are seen only by a
        // later call of sweep.
        List<View> views = all(a.getWindow().getDecorView(), new ArrayList<>());
        for (View v : views) {
            // Hidden views and views on a pager page other than the current one are skipped here
            // and checked when their page is selected.
            if (!v.isShown() || offPage(v) || v.getTag() instanceof Marker) {
                continue; // the map's markers stand where their places are, the layouts don't place them
            }
            // Only enabled views with a listener are tapped; miss records tap's result only when
            // it is non-null.
            if (v.isEnabled() && clickListener(v) != null) {
                String miss = tap(a, v, false);
                // a banner that turned its page by itself as the finger came down: the page is checked when shown
                miss(misses, offPage(v) ? null : miss);
            }
            // Only views showing text are measured; an empty TextView is never a finding.
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                TextView t = (TextView) v;
                // Asks any scrolling parent to bring the whole view on screen at once (immediate
                // is true) before its visible rectangle is read.
                v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
                Rect r = new Rect();
                // A text fails when it has no width, is shorter than 80% of a line, is wholly
                // clipped, or shows less than 80% of a line; with a 50px line height, a visible
                // height of 39px fails because 39 < 40.
                if (t.getWidth() == 0 || t.getHeight() < t.getLineHeight() * 0.8
                        || !v.getGlobalVisibleRect(r) || r.height() < t.getLineHeight() * 0.8) {
                    miss(misses, label(v) + " on " + a.getClass().getSimpleName() + " has no room (" + t.getWidth()
                            + "x" + t.getHeight() + ", shown " + r.width() + "x" + r.height() + ")");
                }
            }
        }
        // done.add returns false for a view already walked, so each pager or strip is expanded
        // once even though every recursive sweep passes over it again.
        for (View v : views) {
            if (!v.isShown() || offPage(v) || !done.add(v)) {
                continue;
            }
            if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
                // Each page is selected without animation, and then the whole screen is swept
                // again with the same done set.
                for (int i = 0; i < ((ViewPager) v).getAdapter().getCount(); i++) {
                    ((ViewPager) v).setCurrentItem(i, false);
                    sweep(a, done, misses);
                }
            } else if (v instanceof TabLayout || v instanceof SlidingTabLayout || v instanceof CommonTabLayout
                    || v instanceof RadioGroup) {
                // For TabLayout and the two flyco strips, the tabs are taken to be the children of
                // the first child; a RadioGroup's buttons are its own children.
                ViewGroup strip = v instanceof RadioGroup ? (ViewGroup) v : (ViewGroup) ((ViewGroup) v).getChildAt(0);
                for (int i = 0; i < strip.getChildCount(); i++) {
                    // Hidden tabs are not tapped, and their pages are not swept.
                    if (strip.getChildAt(i).isShown()) {
                        miss(misses, tap(a, strip.getChildAt(i), true));
                        // the page slides in, frame by frame
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                        // After the clock has moved, computeScroll on every view brings views that
                        // scroll by a Scroller to their new position before the sweep reads them.
                        all(a.getWindow().getDecorView(), new ArrayList<>()).forEach(View::computeScroll);
                        sweep(a, done, misses);
                    }
                }
            }
        }
    }

    /**
     * Drops null and any text already recorded, so a fault seen on several sweeps of one screen is
     * reported once.
     */
    private static void miss(List<String> misses, String miss) {
        if (miss != null && !misses.contains(miss)) {
            misses.add(miss);
        }
    }

    /**
     * Adds each view before its children; the loop condition tests the type on each turn, so a
     * plain View adds only itself.
     */
    private static List<View> all(View v, List<View> into) {
        into.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all(((ViewGroup) v).getChildAt(i), into);
        }
        return into;
    }

    /** Whether the view is on a page of a pager other than its current one (a turning banner's too). */
    private static boolean offPage(View v) {
        // Walks up from the view itself; at every level whose parent is a ViewPager, the child on
        // the path must sit at currentPageLeft of that pager, so nested pagers are each checked.
        for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
            ViewPager pager = p.getParent() instanceof ViewPager ? (ViewPager) p.getParent() : null;
            if (pager != null && p.getLeft() != currentPageLeft(pager)) {
                return true;
            }
        }
        return false;
    }
}
