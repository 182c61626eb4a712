/*
 * Drives the app's map-ordering screens under Robolectric through helpers inherited from
 * MapOrderSteps, checking each rule both on screen and in the backend's stored records. Each test
 * signs in as the rider or the shop owner, sets up backend state through backend.control (hiding a
 * category, pricing or taking an order), then clicks through the screens. The screen it lands on
 * is picked up with follow, opened or awaitScreen. Outcomes are read back from the backend with
 * order(n), member(n) and rows, so a test fails if the screen and the stored data disagree.
 * Asynchronous loads are met with waitUntil or waitForToast rather than being read at once.
 */
package com.pridatia.user.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pridatia.user.R;
import com.pridatia.user.activity.login.LoginActivity;
import com.pridatia.user.activity.main.HomeActivity;
import com.pridatia.user.activity.main.OrderResultActivity;
import com.pridatia.user.activity.personal.order.MapOrderDetailActivity;
import com.pridatia.user.activity.personal.order.OrderDetailActivity;
import com.pridatia.user.activity.personal.order.OrderPayMentActivity;
import com.pridatia.user.activity.personal.set.ChangeValidationActivity;
import com.pridatia.user.activity.personal.wallet.PaySuccessfulActivity;
import com.pridatia.user.activity.store.StoreDetailActivity;
import com.pridatia.user.pojo.StoreInfoModel;
import com.pridatia.user.scan.QrCodeActivity;
import com.pridatia.user.scan.ScanPayForBusniessActivity;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.widget.ImageDialog;
import com.pridatia.user.widget.ServePickerDialog;
import com.xiaomi.mipush.sdk.MiPushMessage;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules, branches and error paths that jobs J8-J16 rest on. */
public class MapOrderRulesTest extends MapOrderSteps {
    /**
     * Account that owns a shop: the first store marker and the scanned shop code both lead to its
     * shop, which is what the own-shop refusals need.
     */
    static final String OWNER = "13800000002";

    /** With the shared-battery category hidden, tab i is category i+2: its stores, and the kind of its orders. */
    @Test
    public void tabsWithoutSharedBattery() {
        // Hiding category 1 must happen before sign-in so that the home screen builds its tabs
        // without it, leaving four tabs and no battery-scan entry.
        backend.control("item/display", "id", "1", "display", "0");
        HomeActivity home = signIn(RIDER, PWD);
        markers(home, StoreInfoModel.class, 3);
        TabLayout tabs = home.findViewById(R.id.tablayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("电动车维修", tabs.getTabAt(0).getText());
        assertEquals(View.GONE, home.findViewById(R.id.ll_scan).getVisibility());
        tabs.getTabAt(1).select();
        markers(home, StoreInfoModel.class, 2);
        // With tab index 2 and the shift of two that the rule describes, the order lands in
        // category 4, which is the type stored for order 1.
        placeOrder(home, 2, "换胎");
        assertEquals(4, order(1).get("type").getAsInt());
    }

    /** The service way saved is the one the wheel shows, also after the wheel was turned and the choice cancelled. */
    @Test
    public void theServiceWaySavedIsTheOneTheWheelShows() {
        HomeActivity home = signIn(RIDER, PWD);
        tab(home, 2);
        markers(home, StoreInfoModel.class, 2);
        openOrderForm(home);
        // The wheel is turned to the shop option and then cancelled, so the label must still show
        // the earlier home-service choice.
        click(turnServeWheelToShop(home).findViewById(R.id.btn_cancel));
        assertEquals("上门服务", text(home, R.id.tv_serve_type));
        click(home, R.id.tv_serve_type);
        // Confirming without turning the wheel must keep the shown way and not fall back to
        // whatever the wheel last held.
        click(shown(ServePickerDialog.class).findViewById(R.id.btn_positive));
        assertEquals("上门服务", text(home, R.id.tv_serve_type));
        placeOrder(home, 2, "换机油");
        // The stored mode 2 is compared against the label the user saw, so a mismatch between
        // wheel and saved value shows up here.
        assertEquals(2, order(1).get("service_mode").getAsInt());
    }

    /** A waiting order that a shop takes while its detail is open shows the shop's call, distance and rating once
     *  the user is back on the detail. */
    @Test
    public void aWaitingOrderTakenMeanwhileShowsItsShopOnReturn() {
        HomeActivity home = signIn(RIDER, PWD);
        placeOrder(home, 1, "电机异响");
        ListView all = orderList(orders(home, R.id.ll_all_order), 0);
        waitUntil("the order", () -> all.getCount() == 1);
        click(rowOnScreen(all, 0));
        ActivityController<MapOrderDetailActivity> screen = opened(MapOrderDetailActivity.class);
        MapOrderDetailActivity detail = screen.get();
        waitUntil("the waiting order", () -> text(detail, R.id.tv_pay_type).equals("待抢单"));
        // While no shop has taken the order, the call button stays hidden; it is the first of the
        // four views checked after the take.
        assertEquals(View.GONE, detail.findViewById(R.id.img_call_phone).getVisibility());
        backend.control("order/take", "id", "1");
        // Pausing and resuming the controller stands in for leaving and returning, so the detail
        // has to reload the order on resume to see the take made on the backend.
        screen.pause().resume();
        waitUntil("the taken order", () -> text(detail, R.id.tv_pay_type).equals("议价中"));
        for (int id : new int[]{R.id.img_call_phone, R.id.tv_distance, R.id.tv_order_num, R.id.rb_xing}) {
            // name(id) labels the failure, so a hidden view is reported by its id rather than by
            // loop position.
            assertEquals(name(id), View.VISIBLE, detail.findViewById(id).getVisibility());
        }
    }

    /** The owner can't order from his shop; a shop with no comments, photos or hours says so; a chosen shop can be
     *  dropped again, and the order then goes to any shop. */
    @Test
    public void storeChoiceRules() {
        HomeActivity home = signIn(OWNER, PWD);
        tab(home, 1);
        List<View> stores = markers(home, StoreInfoModel.class, 3);
        // Marker 0 is the owner's own shop, so ordering from it must be refused with a toast while
        // the detail stays open.
        click(stores.get(0));
        StoreDetailActivity own = follow(StoreDetailActivity.class);
        waitUntil("his shop", () -> text(own, R.id.tv_repair_name).equals("西湖电动车维修中心"));
        click(own, R.id.btn_place_order);
        assertEquals("不能在自己店铺下单", ShadowToast.getTextOfLatestToast());
        assertFalse(own.isFinishing());

        click(stores.get(2));
        StoreDetailActivity bare = follow(StoreDetailActivity.class);
        waitUntil("a bare shop", () -> text(bare, R.id.tv_repair_name).equals("文三路快修店"));
        assertEquals(View.VISIBLE, bare.findViewById(R.id.tv_no_evaluation).getVisibility());
        assertEquals(View.GONE, bare.findViewById(R.id.ll_img_container).getVisibility());
        // A shop with no hours set shows zero times and the five weekdays, which is the default
        // the detail falls back to.
        assertEquals("00:00:00 ~ 00:00:00", text(bare, R.id.tv_open_time));
        assertEquals("周一  周二  周三  周四  周五  ", text(bare, R.id.tv_open_day));
        click(bare, R.id.btn_all_evaluation);
        assertEquals("暂无评论", ShadowToast.getTextOfLatestToast());
        click(bare, R.id.btn_place_order);
        // Ordering from a shop that is not the user's own closes the detail and returns to home
        // with that shop preset on the form.
        assertTrue(bare.isFinishing());

        openOrderForm(home);
        assertEquals("文三路快修店", text(home, R.id.tv_specify_shop));
        click(home, R.id.layout_specify_shop);
        confirm("是否要取消指定下单店铺?");
        // After the drop is confirmed, the shop row hides itself and the order is placed with
        // repair_id 0, meaning no chosen shop.
        assertEquals(View.GONE, home.findViewById(R.id.layout_specify_shop).getVisibility());
        click(home, R.id.btn_place_order);
        awaitScreen(OrderResultActivity.class);
        assertEquals(0, order(1).get("repair_id").getAsInt());
    }

    /** The cashier's amount after a coupon and promotion money (capped at 10% of what the coupon leaves), with the
     *  coupon dropped and taken again; the server charges what the cashier showed. */
    @Test
    public void cashierAmountsAgreeWithTheServer() {
        HomeActivity home = signIn(RIDER, PWD);
        placeOrder(home, 1, "刹车异响");
        backend.control("order/price", "id", "1", "money", "60");
        click(open(orderList(orders(home, R.id.ll_unpayment), 3), 0, "待付款"), R.id.ll_pay_order);
        OrderPayMentActivity pay = cashier("1张可用");
        click(pay.findViewById(R.id.sbtn_set_promote));
        // Price 60 with no coupon caps promotion money at 10% of 60, that is 6.0, so the amount
        // due is 60 - 6 = 54.00.
        confirm("该订单推广金只能抵扣6.0元");
        assertEquals("¥54.00", text(pay, R.id.tv_real_pay));
        chooseCoupon(pay, 0);
        assertEquals("¥5.00", text(pay, R.id.tv_coupons_value));
        // With the 5 coupon the base is 60 - 5 = 55, the cap becomes 5.5, and 55 - 5.5 = 49.50.
        assertEquals("¥49.50", text(pay, R.id.tv_real_pay));
        // Choosing the same coupon again drops it, so the label returns to the available count and
        // the amount returns to 54.00.
        chooseCoupon(pay, 0);
        assertEquals("1张可用", text(pay, R.id.tv_coupons_value));
        assertEquals("¥54.00", text(pay, R.id.tv_real_pay));
        chooseCoupon(pay, 0);
        assertEquals("¥49.50", text(pay, R.id.tv_real_pay));
        // The success screen and the stored pay_amount both show 49.5, proving the server charged
        // what the cashier computed; promotion money of 4.5 remains after the 5.5 was used.
        assertEquals("¥49.5", text(payByBalance(pay, PWD), R.id.tv_pay_money));
        assertEquals(49.5, order(1).get("pay_amount").getAsDouble(), 0.001);
        assertEquals(150.5, member(1).get("money").getAsDouble(), 0.001);
        assertEquals(4.5, member(1).get("promote_money").getAsDouble(), 0.001);
    }

    /** Too little balance; no trade password yet: off to set one; Alipay's "paid" shows success, but only the
     *  payment notice pays the order. */
    @Test
    public void cashierRefusalsAndAlipayNotice() {
        HomeActivity home = signIn(OWNER, PWD);
        placeOrder(home, 1, "大修");
        placeOrder(home, 2, "保养");
        backend.control("order/price", "id", "1", "money", "600");
        backend.control("order/price", "id", "2", "money", "50");
        ListView toPay = orderList(orders(home, R.id.ll_unpayment), 3);
        // Row 1 is the order priced 600: it is the one refused against a balance of 500, since the
        // 50 order would pass.
        click(open(toPay, 1, "待付款"), R.id.ll_pay_order);
        OrderPayMentActivity pay = cashier("无可用");
        assertEquals("500.0", text(pay, R.id.tv_balance_money));
        click(pay, R.id.btn_pay_confirm);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        click(pay, R.id.ll_zhifubao_pay);
        // The Alipay client is set to answer paid, which leads to the success screen but leaves
        // the stored status at 2, the same as before payment.
        PayTask.answerPaidForTest(true);
        click(pay, R.id.btn_pay_confirm);
        PaySuccessfulActivity shown = awaitScreen(PaySuccessfulActivity.class);
        assertEquals("支付成功", text(shown, R.id.tv_pay_content));
        assertEquals("查看订单", text(shown, R.id.btn_start_use));
        assertEquals(2, order(1).get("status").getAsInt());
        // Only the backend's payment notice moves order 1 to status 3, and the balance stays 500
        // because Alipay, not the balance, paid.
        backend.pay(order(1).get("order_sn").getAsString(), "alipay");
        assertEquals(3, order(1).get("status").getAsInt());
        assertEquals(500, member(2).get("money").getAsDouble(), 0.001);

        click(open(toPay, 0, "待付款"), R.id.ll_pay_order);
        click(cashier("无可用"), R.id.btn_pay_confirm);
        // Paying the 50 order by balance first needs a trade password, so the confirm sends the
        // user to set one instead of charging.
        confirm("您还未设置交易密码，是否去设置?");
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(ChangeValidationActivity.class.getName(), next.getComponent().getClassName());
        // CHANGE_TYPE 1 tells the validation screen which change to make, and the order stays at
        // status 2 because nothing was charged.
        assertEquals(1, next.getIntExtra(ConstantsUtils.CHANGE_TYPE, 0));
        assertEquals(2, order(2).get("status").getAsInt());
    }

    /** A push notice opens its order; a priced order is cancelled by its state (no reason asked), and a closed order
     *  opens the plain detail. */
    @Test
    public void orderStatesAndPushNotice() {
        HomeActivity home = signIn(RIDER, PWD);
        placeOrder(home, 1, "电机异响");
        backend.control("order/price", "id", "1", "money", "80");
        MiPushMessage notice = new MiPushMessage();
        // The push extra carries only the order id; the detail reads it from the MiPushMessage
        // passed under key_message to load order 1.
        notice.setExtra(Collections.singletonMap(ConstantsUtils.ORDER_DETAIL_ID, "1"));
        MapOrderDetailActivity detail = launch(MapOrderDetailActivity.class,
                new Intent(app(), MapOrderDetailActivity.class).putExtra("key_message", notice));
        waitUntil("the priced order", () -> text(detail, R.id.tv_pay_type).equals("待付款"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_pay_order).getVisibility());
        // A priced, unpaid order offers payment but not confirmation.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_confirm_order).getVisibility());
        click(detail, R.id.ll_cancle_order);
        confirm("确定取消订单?");
        waitUntil("closed", () -> text(detail, R.id.tv_pay_type).equals("已关闭"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_button_status).getVisibility());
        assertEquals(9, order(1).get("status").getAsInt());
        // Cancelling from this state asks only for confirmation, so the stored order gets status 9
        // and no cancel_reason field.
        assertFalse(order(1).has("cancel_reason"));

        ListView all = orderList(orders(home, R.id.ll_all_order), 0);
        waitUntil("the closed order", () -> all.getCount() == 1 && row(all, 0).contains("已关闭"));
        click(rowOnScreen(all, 0));
        // A closed order opens the plain OrderDetailActivity rather than the map detail, and that
        // screen offers no pay button.
        OrderDetailActivity closed = follow(OrderDetailActivity.class);
        waitUntil("its state", () -> text(closed, R.id.tv_order_status).equals("已关闭"));
        assertEquals(View.GONE, closed.findViewById(R.id.btn_gopay).getVisibility());
    }

    /** The scanner takes only codes of the app's host and sends battery and box codes to the home's battery scan;
     *  the amount keeps 8 digits and 2 decimals; a shop owner can't pay his own shop. */
    @Test
    public void scannerRules() throws Exception {
        HomeActivity home = signIn(OWNER, PWD);
        QrCodeActivity scan = scan(home, R.id.tv_home_scan, QrCodeActivity.class, "http://prod.service.example/uploads/qrcode/id/1001/shared_type/1.png");
        waitForToast("电池二维码请在首页共享电池扫码处扫码");
        // Battery and box codes are refused with a toast that points to the home battery scan, and
        // the scanner stays open until the left bar button closes it.
        assertFalse(scan.isFinishing());
        click(scan, R.id.btn_bar_left);
        scan(home, R.id.tv_home_scan, QrCodeActivity.class, "http://prod.service.example/uploads/qrcode/id/2001/shared_type/2.png");
        waitForToast("箱体二维码请在首页共享电池扫码处扫码");
        // Swapping the host part of the shop code makes it a code for another environment, which
        // is refused and closes the scanner.
        QrCodeActivity foreign = scan(home, R.id.tv_home_scan, QrCodeActivity.class, SHOP_CODE.replace("prod.service", "other"));
        waitForToast("扫描的二维码环境与当前不同");
        assertTrue(foreign.isFinishing());
        scan(home, R.id.tv_home_scan, QrCodeActivity.class, SHOP_CODE);
        ScanPayForBusniessActivity shop = awaitScreen(ScanPayForBusniessActivity.class);
        type(shop, R.id.edit_money, "123456789");
        // Nine typed digits are cut to eight, and three decimals are cut to two in the next check.
        assertEquals("12345678", text(shop, R.id.edit_money));
        type(shop, R.id.edit_money, "12.345");
        assertEquals("12.34", text(shop, R.id.edit_money));
        click(shop, R.id.btn_confirm_pay);
        waitForToast("不能向自己的店铺付款");
        // Paying one's own shop is refused before any scan order is written.
        assertEquals(0, rows("scan_order").size());
    }

    /** The scanner's 相册: the album's picture of a code is decoded by the library's QRCodeDecoder, as a camera frame is. */
    @Test
    public void scannerReadsAnAlbumPicture() throws Exception {
        HomeActivity home = signIn(RIDER, PWD);
        click(home, R.id.tv_home_scan);
        QrCodeActivity scan = follow(QrCodeActivity.class);
        click(scan, R.id.btn_bar_right);
        Intent pick = shadowOf(app()).getNextStartedActivity();
        // The album button starts the photo picker, whose Intent is reused below as the request
        // the result answers.
        assertEquals(BGAPhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        BitMatrix m = new QRCodeWriter().encode(SHOP_CODE, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++)
            for (int y = 0; y < 300; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        File picture = new File(app().getCacheDir(), "album-code.png");
        ImageIO.write(img, "png", picture);
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("EXTRA_SELECTED_IMAGES", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        ScanPayForBusniessActivity shop = awaitScreen(ScanPayForBusniessActivity.class);
        // A decoded album picture is handled like a camera frame: the scanner closes and the
        // shop's payment screen opens for that merchant.
        assertTrue(scan.isFinishing());
        waitUntil("the merchant", () -> text(shop, R.id.tv_busniess_name).equals("西湖电动车维修中心"));
    }

    /** The screen ad shows once, not again at the next start. */
    @Test
    public void screenAdShowsOnce() {
        openMainScreen(OWNER, PWD);
        waitUntil("the ad", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ImageDialog));
        // Clearing the recorded dialogs means the later check sees only dialogs from the second
        // start.
        ShadowDialog.reset();
        launch(LoginActivity.class);
        HomeActivity again = awaitScreen(HomeActivity.class);
        // Waiting until the promotions button shows gives the second start time to have shown the
        // ad, had it meant to, before the absence is asserted.
        waitUntil("the promotions", () -> again.findViewById(R.id.btn_present).getVisibility() == View.VISIBLE);
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ImageDialog));
    }
}
