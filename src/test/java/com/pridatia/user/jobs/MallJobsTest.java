/*
 * Robolectric tests of the mall. One follows the personal centre's 商城 button to the web shop and
 * fetches that page; the others open the native mall through mall() and walk its home, order,
 * after-sale and 我的 screens. Most checks read screens as text: describe flattens visible TextViews
 * into lines, shows and tap look views up through find with a label, and row and findVisible
 * search for an id only along visible branches, so hidden tabs and pages are skipped. Orders and
 * their statuses are set through backend.control before or between screens, and reopen relaunches
 * a screen so that it loads them again.
 */
package com.pridatia.user.jobs;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridatia.user.AppTestCase;
import com.pridatia.user.R;
import com.pridatia.user.activity.personal.PersonalCenterActivity;
import com.pridatia.user.activity.personal.WebShopActivity;
import com.pridatia.user.activity.personal.usercenter.UserCenterActivity;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.shopping_mall.activity.*;
import com.pridatia.user.shopping_mall.adpter.LimitActivityAdapter;
import com.pridatia.user.shopping_mall.model.LimitActivityModel;

import cn.iwgang.countdownview.CountdownView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * J46, the mall. The user's path is the personal centre's 商城 button, which opens the web shop (IS_DEBUG is false);
 * the native mall is opened through ShoppingMainActivity.startShopping, as that button does in the debug build.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class MallJobsTest extends AppTestCase {

    /**
     * The button opens WebShopActivity loading ApiConfig.HOST_SHOP; the test then fetches that URL
     * itself and checks that the page lists the helmet and the car cover with their prices.
     */
    @Test
    public void personalCentreOpensTheWebShopPage() throws Exception {
        PersonalCenterActivity pc = personalCentre(signIn("13800000001", "123456"));
        click(pc, R.id.btn_shop);
        WebShopActivity web = follow(WebShopActivity.class);
        assertEquals("商城", text(web, R.id.tv_bar_title));
        String url = shadowOf((WebView) web.findViewById(R.id.wv_web_shop)).getLastLoadedUrl();
        assertEquals(ApiConfig.HOST_SHOP, url);
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes next() return the whole stream as one string.
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(page, page.contains("半盔骑行头盔 ￥89.00") && page.contains("防水车罩 ￥39.00"));
        }
        // The bar's left button finishes the web screen.
        click(web, R.id.btn_bar_left);
        assertTrue(web.isFinishing());
    }

    @Test
    public void browseTheMallGoodsStoreCategoriesAndSearch() {
        ShoppingMainActivity mall = mall(personalCentre(signIn("13800000001", "123456")));
        // 已拼230件 appears only once the hot tab's goods have loaded; quiet() then lets the
        // remaining requests settle before the whole screen is described.
        waitUntil("the hot tab", () -> shows(mall, "已拼230件"));
        quiet();
        String s = describe(mall);
        // categories as tabs, flash sales with their 20 h / 48 h countdowns, recommended goods
        assertTrue(s, s.contains("TextView 热门\n  TextView 电池\n  TextView 配件\n  TextView 头盔\n"));
        assertTrue(s, s.contains("48V20Ah 锂电池（以旧换新）\n  AppCompatTextView tv_store_name: 西湖电动车维修中心\n"
                + "  AppCompatTextView tv_goods_discount_price: ￥1099.00\n  AppCompatTextView tv_goods_original_price: ￥1299.00"));
        assertTrue(s, s.contains("秒杀\n  TextView 限量\n") && s.contains("特惠\n"));
        // each countdown starts from its item's end time and counts down
        RecyclerView sales = findVisible(mall, R.id.rv_limit_activity);
        CountdownView flash = countdown(sales, 0, "秒杀,限量"), weekend = countdown(sales, 1, "特惠");
        // CountdownView splits the remaining time into parts, so days and hours are combined.
        // Either of two hour values passes, so an hour boundary crossed while the test runs does
        // not fail it.
        int hours = flash.getDay() * 24 + flash.getHour(), weekendHours = weekend.getDay() * 24 + weekend.getHour();
        assertTrue(hours + " h", hours == 19 || hours == 20);
        assertTrue(weekendHours + " h", weekendHours == 47 || weekendHours == 48);
        long left = flash.getRemainTime();
        // Advancing the main looper by 3 s must lower the remaining time by 3000 ms, within 1000
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(left - 3000, flash.getRemainTime(), 1000);
        long later = flash.getRemainTime();
        // The shown minutes and seconds must match the remaining milliseconds. For example, 71000
        // ms left gives 71000/60000 % 60 = 1 and 71000/1000 % 60 = 11, compared as 1:11.
        assertEquals(later / 60000 % 60 + ":" + later / 1000 % 60, flash.getMinute() + ":" + flash.getSecond());
        assertTrue(s, s.contains("tv_goods_title: 半盔骑行头盔\n  AppCompatTextView tv_store_name: 武林摩托车服务站\n"
                + "  AppCompatTextView tv_goods_discount_price: ￥89.00\n  TextView 3C认证\n  AppCompatTextView tv_buy_num: 已拼230件"));
        // No visible text on the mall's home may mention the car cover.
        assertFalse(s, s.contains("防水车罩"));
        // the carousel's link slide
        ViewGroup pages = (ViewGroup) ((ViewGroup) mall.findViewById(R.id.shopping_banner)).getChildAt(0);
        pages.getChildAt(1).performClick();
        assertEquals("http://prod.service.example/home/activity/spring", ShadowToast.getTextOfLatestToast());

        // a recommended goods -> detail -> its store, buying alone, back to the mall's home
        row(mall, R.id.rv_shopping_guide, 1).performClick();
        ShoppingGoodsDetailActivity goods = follow(ShoppingGoodsDetailActivity.class);
        assertTrue(describe(goods).contains("TextView 包邮\n  TextView 运费险\n  TextView 48小时发货\n  TextView 7天退换"));
        // The store, buy-alone and home buttons are all pressed on the same goods detail screen,
        // each followed by the screen it opens.
        click(goods, R.id.tv_into_store);
        ShoppingStoreActivity store = follow(ShoppingStoreActivity.class);
        assertEquals(3, ((RecyclerView) store.findViewById(R.id.rv_goods_banner)).getAdapter().getItemCount());
        click(goods, R.id.tv_alone_buy);
        SureOrderActivity sure = follow(SureOrderActivity.class);
        assertTrue(describe(sure).contains("tv_bar_title: 确认订单") && shows(sure, "提交订单"));
        click(goods, R.id.tv_goto_home);
        follow(ShoppingMainActivity.class);

        // another category -> its kinds -> the kind's detail screen
        tap(mall, "电池");
        idle();
        row(mall, R.id.rv_goods_classic, 3).performClick();
        OtherTagDetailActivity kind = follow(OtherTagDetailActivity.class);
        idle();
        assertTrue(describe(kind).contains("tv_bar_title: 标题\n  TextView 摩托\n  TextView 配件\n  TextView 整车"));

        // search tab -> the search screen with its history chips; news tab; the back tab leaves the mall
        tap(mall, "搜索");
        idle();
        assertTrue(shows(mall, "女装"));
        click(mall, R.id.tv_search);
        SearchGoodsActivity search = follow(SearchGoodsActivity.class);
        // getChildCount counts the history chips the RecyclerView has laid out, 11 here.
        assertEquals(11, ((RecyclerView) search.findViewById(R.id.rv_history_search)).getChildCount());
        assertEquals("流行男鞋", ((TextView) row(search, R.id.rv_history_search, 0)).getText().toString());
        click(search, R.id.iv_close);
        assertTrue(search.isFinishing());
        tap(mall, "消息");
        // The 返回 tab finishes the mall activity itself.
        tap(mall, "返回");
        assertTrue(mall.isFinishing());
    }

    /**
     * Seeds two web-shop orders, one for the signed-in member and one for another member. It
     * checks the member's order list, the unpaid tab, the detail screen as the order's status
     * changes in the backend, and the after-sale screens.
     */
    @Test
    public void webShopOrdersInMyOrdersDetailAndAfterSale() {
        // The returned object carries the new order's order_sn and order_id, used to find it in
        // the list and to change its status.
        JsonObject cover = backend.control("mall/order", "phone", "13800000001", "goods_id", "4", "num", "3").getAsJsonObject();
        backend.control("mall/order", "phone", "13800000002", "goods_id", "1");
        ShoppingMainActivity mall = mall(personalCentre(signIn("13800000001", "123456")));
        tap(mall, "我的");
        idle();
        click(mall, R.id.tv_all_order);
        MyOrderActivity orders = follow(MyOrderActivity.class);
        waitUntil("the orders", () -> shows(orders, "订单编号：SC2024060100001"));
        String s = describe(orders);
        // newest first; another member's order is not listed
        assertTrue(s, s.contains("共3件商品\n  AppCompatTextView tv_goods_price_total: 合计：￥117 (快递包邮)\n"
                + "  AppCompatTextView tv_order_number: 订单编号：" + cover.get("order_sn").getAsString()));
        // indexOf compares where each goods name first appears in the flattened text, which checks
        // the order of the rows.
        assertTrue(s, s.indexOf("防水车罩") < s.indexOf("真空轮胎 14x2.5") && s.indexOf("真空轮胎") < s.indexOf("半盔骑行头盔"));
        assertTrue(s, s.contains("合计：￥250(快递费￥10.0)") && s.contains("tv_deal_status: 待收货"));
        assertEquals(3, ((RecyclerView) findVisible(orders, R.id.rv_my_order)).getAdapter().getItemCount());
        tap(orders, "待付款");
        // After 待付款 is tapped the current page changes, and page() reads the list of whichever tab
        // is now current.
        waitUntil("the unpaid tab", () -> page(orders).getAdapter().getItemCount() == 2);
        s = describe(page(orders));
        assertTrue(s, s.contains("SC2024061000002") && s.contains("防水车罩") && !s.contains("半盔骑行头盔"));

        // the new order: unpaid, then paid and shipped in the web shop, then closed
        page(orders).getChildAt(0).performClick();
        ShoppingOrderDetailActivity detail = follow(ShoppingOrderDetailActivity.class);
        waitUntil("the detail", () -> shows(detail, "等待买家付款"));
        s = describe(detail);
        assertTrue(s, s.contains("收货人:骑手小王\n  AppCompatTextView tv_phone_num: 13800000001\n"));
        assertTrue(s, s.contains("tv_goods_price_total: ￥117.00\n  AppCompatTextView tv_goods_postage: (快递包邮)"));
        assertTrue(s, shows(detail, "付款") && !shows(detail, "确认收货") && !shows(detail, "删除订单"));
        assertEquals(View.GONE, detail.findViewById(R.id.cl_pay_time).getVisibility());
        int id = cover.get("order_id").getAsInt();
        // Status 2 and then 3 move the order to shipped; reopen relaunches the detail with its own
        // intent so that the new status is fetched.
        backend.control("mall/status", "id", "" + id, "status", "2");
        backend.control("mall/status", "id", "" + id, "status", "3");
        ShoppingOrderDetailActivity shipped = reopen(detail);
        waitUntil("the shipped order", () -> shows(shipped, "卖家已发货"));
        assertTrue(shows(shipped, "确认收货") && shows(shipped, "微信支付") && !shows(shipped, "付款"));
        // The order shows status 7 as 交易关闭, and on that screen tv_delete_order leads to
        // RefundAfterSaleActivity.
        backend.control("mall/status", "id", "" + id, "status", "7");
        ShoppingOrderDetailActivity closed = reopen(detail);
        waitUntil("the closed order", () -> shows(closed, "交易关闭"));
        click(closed, R.id.tv_delete_order);
        RefundAfterSaleActivity refund = follow(RefundAfterSaleActivity.class);
        assertEquals("退款售后", text(refund, R.id.tv_bar_title));
        click(refund, R.id.cl_refund_sale);
        RefundApplyActivity apply = follow(RefundApplyActivity.class);
        assertEquals(2, apply.getIntent().getIntExtra("apply_type", 0));
        assertEquals("退款申请", text(apply, R.id.tv_bar_title));
        assertEquals("退款售后", text(apply, R.id.tv_apply_type));

        // the mall's after-sale list
        click(mall, R.id.tv_return_after_sale);
        ReturnAfterSaleActivity afterSale = follow(ReturnAfterSaleActivity.class);
        idle();
        assertTrue(describe(afterSale).contains("TextView 全部\n  TextView 待处理\n  TextView 已处理\n"));
        assertEquals(3, ((RecyclerView) findVisible(afterSale, R.id.rv_my_order)).getAdapter().getItemCount());
    }

    /**
     * Visits the 我的 entries: goods and store collections, history, activities, coupons and
     * personal info. It then sets another default address and fills a new address from the device
     * location and the region picker.
     */
    @Test
    public void mineCollectionsAddressesCouponsAndActivities() {
        ShoppingMainActivity mall = mall(personalCentre(signIn("13800000001", "123456")));
        tap(mall, "我的");
        idle();
        click(mall, R.id.tv_goods_collect);
        GoodsCollectActivity goods = follow(GoodsCollectActivity.class);
        assertEquals("商品收藏", text(goods, R.id.tv_bar_title));
        assertFalse(shows(goods, "暂无收藏商品"));
        row(goods, R.id.rv_collect_goods, 1).findViewById(R.id.tv_more).performClick();
        // The popup's content view is kept and used again for row 2, so both menu actions are
        // clicked through these same popup views.
        View pop = shadowOf(app()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.tv_cancel_collect).performClick();
        assertEquals("取消收藏1", ShadowToast.getTextOfLatestToast());
        row(goods, R.id.rv_collect_goods, 2).findViewById(R.id.tv_more).performClick();
        pop.findViewById(R.id.tv_into_store).performClick();
        assertEquals("进入店铺2", ShadowToast.getTextOfLatestToast());
        click(mall, R.id.tv_store_collect);
        StoreCollectActivity stores = follow(StoreCollectActivity.class);
        assertEquals("店铺收藏", text(stores, R.id.tv_bar_title));
        assertEquals(0, ((RecyclerView) stores.findViewById(R.id.rv_collect_store)).getAdapter().getItemCount());
        click(mall, R.id.tv_browsing_history);
        assertEquals("浏览历史", text(follow(BrowsingHistoryActivity.class), R.id.tv_bar_title));
        click(mall, R.id.tv_activity);
        assertEquals("活动中心", text(follow(ActivityCenterActivity.class), R.id.tv_bar_title));
        click(mall, R.id.tv_discount_coupon);
        assertTrue(shows(follow(DiscountCouponActivity.class), "已过期优惠券"));
        click(mall, R.id.cl_personal_information);
        follow(UserCenterActivity.class);

        // addresses: another default, then a new one from the picker and the current position
        click(mall, R.id.tv_delivery_address);
        DeliveryAddressActivity addresses = follow(DeliveryAddressActivity.class);
        // Checking row 2's radio button must clear row 0's, leaving a single default address.
        row(addresses, R.id.rv_delivery_address, 2).findViewById(R.id.rb_default_address).performClick();
        idle();
        assertFalse(((CompoundButton) row(addresses, R.id.rv_delivery_address, 0).findViewById(R.id.rb_default_address)).isChecked());
        assertTrue(((CompoundButton) row(addresses, R.id.rv_delivery_address, 2).findViewById(R.id.rb_default_address)).isChecked());
        click(addresses, R.id.tv_add_new_address);
        AddDeliveryAddressActivity add = follow(AddDeliveryAddressActivity.class);
        assertEquals("添加新地址", text(add, R.id.tv_bar_title));
        click(add, R.id.iv_location);
        idle();
        assertEquals("", text(add, R.id.tv_address)); // no position known yet: nothing filled
        // A last known network location is set on the shadow LocationManager. The next location
        // click fills the region and the street from it, with the coordinates printed to five
        // decimals.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.2741);
        here.setLongitude(120.1551);
        shadowOf((LocationManager) add.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        click(add, R.id.iv_location);
        idle();
        assertEquals("示例省 示例市 示例区", text(add, R.id.tv_address));
        assertEquals("示例街道30.27410,120.15510", text(add, R.id.et_detailed_address));
        click(add, R.id.tv_address);
        idle();
        // The region picker opens as a dialog, and its positive button applies the selection, here
        // 北京.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals("北京", text(add, R.id.tv_address));
    }

    /** The native mall, opened as the personal centre's 商城 button opens it in the debug build. */
    private ShoppingMainActivity mall(PersonalCenterActivity pc) {
        // The test requires IS_DEBUG to be false, so startShopping is called directly to open the
        // native mall.
        assertFalse(ApiConfig.IS_DEBUG);
        ShoppingMainActivity.startShopping(pc);
        return follow(ShoppingMainActivity.class);
    }

    /** The countdown of the flash sale in the list's row i, whose item has the tags: it started at the item's end time. */
    private static CountdownView countdown(RecyclerView sales, int i, String tags) {
        // Reads the model behind row i from LimitActivityAdapter and the countdown from the row's
        // attached view, so row i must be on screen.
        LimitActivityModel item = ((LimitActivityAdapter) sales.getAdapter()).getData().get(i);
        assertEquals(tags, item.getAct_tags());
        CountdownView cv = sales.getChildAt(i).findViewById(R.id.cv_activity_time);
        // end_time and now are in seconds, so their difference times 1000 is the expected
        // milliseconds. Up to 2 s of ticking is allowed: 72000 s ahead gives 72000000 ms and
        // accepts 71998001 to 72000000.
        long left = (item.getEnd_time() - item.getNow()) * 1000L;
        assertTrue(cv.getRemainTime() + " of " + left, cv.getRemainTime() <= left && cv.getRemainTime() > left - 2000);
        return cv;
    }

    /** The order list of MyOrderActivity's current tab. */
    static RecyclerView page(MyOrderActivity a) {
        ViewPager vp = a.findViewById(R.id.my_order_vp);
        // getItem returns the current tab's fragment, whose view holds rv_my_order; getView is
        // null if that page's view has not been created.
        Fragment f = ((FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem());
        return f.getView().findViewById(R.id.rv_my_order);
    }

    /**
     * Visits views depth-first, and each visible TextView adds its text and a newline. Children
     * are visited even under a hidden parent, because only the TextView step checks visibility.
     */
    private static String describe(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(describe(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T reopen(T a) {
        // Relaunches the same activity class with its original intent, giving a fresh screen that
        // loads its data again.
        return launch((Class<T>) a.getClass(), a.getIntent());
    }

    static View row(Activity a, int list, int i) {
        // Only rows attached to the RecyclerView can be returned; beyond them getChildAt gives
        // null.
        RecyclerView rv = findVisible(a, list);
        assertNotNull(rv);
        return rv.getChildAt(i);
    }

    static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    static void tap(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        // The label is the failure message, so a missing tab or button is named.
        assertNotNull(text, v);
        v.performClick();
    }

    static <T extends View> T findVisible(Activity a, int id) {
        return findVisible(a.getWindow().getDecorView(), id);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T findVisible(View v, int id) {
        // A hidden view ends the search for its whole subtree, so a matching id inside a gone page
        // is skipped; the first visible match in depth-first order wins.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return (T) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = findVisible(((ViewGroup) v).getChildAt(i), id);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

}
