/*
 * Runs the map-centred jobs end to end under Robolectric: browsing stores and service points,
 * placing, following, cancelling, paying and evaluating repair orders, and scanning merchant or
 * web codes. Each test signs in, taps views by id and waits for answers, while backend.control
 * plays the shop's or payer's side (taking, pricing, finishing, paying) between steps. Results are
 * checked on screen and in backend rows through order(), member() and row(). MapOrderSteps holds
 * the shared steps: finding the newest shown dialog, answering confirmations, checking started
 * intents, waiting for map markers, dragging the map, reaching order tabs and rows, and flattening
 * rows into text.
 */
package com.pridatia.user.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;

import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.google.gson.JsonObject;
import com.pridatia.user.AppTestCase;
import com.pridatia.user.R;
import com.pridatia.user.activity.main.*;
import com.pridatia.user.activity.personal.client.ClientActivity;
import com.pridatia.user.activity.personal.client.CommomProblemDetailActivity;
import com.pridatia.user.activity.personal.order.*;
import com.pridatia.user.activity.personal.wallet.PaySuccessfulActivity;
import com.pridatia.user.activity.store.*;
import com.pridatia.user.pojo.SharePowerModel;
import com.pridatia.user.pojo.StoreInfoModel;
import com.pridatia.user.scan.*;
import com.pridatia.user.widget.*;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs J8-J16 of the main screen: the map, stores, repair orders, their payment and evaluation, the scanner.
 * Each starts at the launcher's login form and goes the way a user goes.
 */
public class MapOrderJobsTest extends MapOrderSteps {

    /**
     * The first tab waits for two service-point markers. Tapping the second fills the service
     * panel; its distance is matched only by pattern, one point something km, since it depends on
     * the location. Tab 1 then brings three store markers and keeps the service panel hidden.
     */
    @Test
    public void j8BrowseStoresAndServicePointsOnTheMap() {
        HomeActivity home = openMainScreen(RIDER, PWD);
        List<View> points = markers(home, SharePowerModel.class, 2);
        TabLayout tabs = home.findViewById(R.id.tablayout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("共享电池", tabs.getTabAt(0).getText());
        // an unread message: the red dot; no rental running: "扫码用电"; promotions: their icons
        waitUntil("unread dot", () -> home.findViewById(R.id.img_news_reminder).getVisibility() == View.VISIBLE);
        assertEquals("扫码用电", text(home, R.id.tv_use_share));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_activity).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_share_service).getVisibility());
        // the screen ad and the gift open their promotions
        click(shown(ImageDialog.class).findViewById(R.id.img_activity));
        // Each promotion is checked by the ending of the URL its page loaded.
        assertTrue(loadedUrl(follow(ActivityActivity.class)).endsWith("home/activity/spring"));
        click(home, R.id.btn_present);
        assertTrue(loadedUrl(follow(ActivityActivity.class)).endsWith("home/activity/gift"));

        // points keeps the marker views found before the promotions were opened, so they are
        // tapped after coming back to home.
        click(points.get(1));
        assertEquals("文一路换电点", text(home, R.id.tv_service_name));
        assertEquals("西湖区文一路 300 号", text(home, R.id.tv_service_address));
        assertEquals("1", text(home, R.id.tv_service_power));
        assertTrue(text(home, R.id.tv_service_distance).matches("1\\.\\d\\dkm"));

        tabs.getTabAt(1).select();
        List<View> stores = markers(home, StoreInfoModel.class, 3);
        assertEquals(View.GONE, home.findViewById(R.id.ll_share_service).getVisibility());
        click(stores.get(2));
        StoreDetailActivity detail = follow(StoreDetailActivity.class);
        waitUntil("the store", () -> text(detail, R.id.tv_repair_name).equals("文三路快修店"));
    }

    /**
     * Dragging by (-300, -300) moves the pin, and the nearby list then shows four stores around
     * it, headed by the pin's address. The relocate button shows a toast and re-sorts around the
     * user's own position, so a different store comes first.
     */
    @Test
    public void j9NearbyStoreList() {
        HomeActivity home = signIn(RIDER, PWD);
        tab(home, 1);
        markers(home, StoreInfoModel.class, 3);
        drag(home, -300, -300);
        Fragment map = fragment(home, "map"), near = fragment(home, "near");
        click(map.getView().findViewById(R.id.btn_change_view));
        assertTrue(near.isVisible() && !map.isVisible());
        ListView list = near.getView().findViewById(R.id.listView);
        waitUntil("stores near the pin", () -> list.getCount() == 4 && row(list, 0).contains("湖滨轮胎养护"));
        assertTrue(((TextView) near.getView().findViewById(R.id.tv_location)).getText().toString().startsWith("示例区示例街道30.25"));
        click(near.getView().findViewById(R.id.btn_location));
        assertEquals("重新定位中...", ShadowToast.getTextOfLatestToast());
        waitUntil("stores near me", () -> row(list, 0).contains("西湖电动车维修中心"));
        assertTrue(row(list, 1), row(list, 1).contains("武林摩托车服务站") && row(list, 1).contains("下城区武林路 66 号"));
        click(near.getView().findViewById(R.id.btn_change_view));
        assertTrue(map.isVisible() && !near.isVisible());
    }

    /**
     * Row 0 of the nearby list is opened; peekNextStartedActivity reads the intent without taking
     * it off Robolectric's queue, so follow can still consume it, and the same intent later hands
     * the detail's result back to home.
     */
    @Test
    public void j10StoreDetailPhotosEvaluationsCallAndChoose() {
        HomeActivity home = signIn(RIDER, PWD);
        tab(home, 1);
        markers(home, StoreInfoModel.class, 3);
        Fragment map = fragment(home, "map"), near = fragment(home, "near");
        click(map.getView().findViewById(R.id.btn_change_view));
        ListView list = near.getView().findViewById(R.id.listView);
        waitUntil("the list", () -> list.getCount() == 4);
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(app()).peekNextStartedActivity();
        StoreDetailActivity detail = follow(StoreDetailActivity.class);
        waitUntil("the store", () -> text(detail, R.id.tv_repair_name).equals("西湖电动车维修中心"));
        String shown = describe(detail);
        // The screen's whole text, from describe, must carry each expected piece: address, sales
        // count, phone, services, the two comments and the photo groups.
        for (String s : new String[]{"西湖区北山街 18 号", "126人已消费", "0571-87000001", "电动车维修", "补胎换胎", "电池检测",
                "师傅很专业，换电机很快。", "价格合理，下次还来。", "店铺门面", "环境(2张)"}) assertTrue(s, shown.contains(s));
        ViewGroup photos = detail.findViewById(R.id.ll_img_container);
        click(photos.getChildAt(1).findViewById(R.id.img_image));
        assertEquals("1/2", text(follow(PhotoViewActivity.class), R.id.tv_num));
        // all evaluations, under their tags
        click(detail, R.id.btn_all_evaluation);
        ListView comments = follow(EvaluationActivity.class).findViewById(R.id.list_comments);
        waitUntil("the evaluations", () -> comments.getCount() == 3);
        assertTrue(row(comments, 0), row(comments, 0).contains("服务好(12)") && row(comments, 0).contains("技术好(9)"));
        assertTrue(row(comments, 1).contains("价格合理，下次还来。") && row(comments, 2).contains("师傅很专业，换电机很快。"));
        // The call icon asks first and then starts ACTION_CALL, where the customer service hotline
        // only dials.
        click(detail, R.id.btn_call);
        confirm("是否要拨打0571-87000001");
        started(Intent.ACTION_CALL, "tel:0571-87000001");
        // choose it: back on the map, the order form names it, and the order goes to it
        click(detail, R.id.btn_place_order);
        assertTrue(detail.isFinishing());
        // Choosing the store finishes the detail; Robolectric does not deliver its result by
        // itself, so the test passes the result code to home and runs idle so home switches back
        // to the map.
        shadowOf(home).receiveResult(open, shadowOf(detail).getResultCode(), null);
        idle();
        assertTrue(map.isVisible());
        openOrderForm(home);
        assertEquals("西湖电动车维修中心", text(home, R.id.tv_specify_shop));
        click(home, R.id.btn_place_order);
        awaitScreen(OrderResultActivity.class);
        // The order placed from the form refers to store 1, the one chosen on the detail.
        assertEquals(1, order(1).get("repair_id").getAsInt());
    }

    /**
     * The service time is tomorrow at 10:30:00. Calendar.set leaves milliseconds as they were, so
     * the expected service_time is getTimeInMillis()/1000 with integer division dropping them;
     * e.g. 86400999 ms gives 86400 s. The label adds 1 to the zero-based Calendar.MONTH, so month
     * index 5 reads 6月.
     */
    @Test
    public void j11PlaceRepairOrder() throws Exception {
        HomeActivity home = signIn(RIDER, PWD);
        tab(home, 2);
        markers(home, StoreInfoModel.class, 2);
        openOrderForm(home);
        assertTrue(text(home, R.id.tv_place_order_address).startsWith("示例区示例街道"));
        type(home, R.id.edit_place_order_issue, "后轮刹车失灵");
        // The wheel is turned to shop service and confirmed, which the order stores as
        // service_mode 1.
        click(turnServeWheelToShop(home).findViewById(R.id.btn_positive));
        assertEquals("到店消费", text(home, R.id.tv_serve_type));
        click(home, R.id.btn_serve_time);
        AlertDialog time = shown(AlertDialog.class);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 1);
        at.set(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH), 10, 30, 0);
        find(time.getWindow().getDecorView(), DatePicker.class).updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        TimePicker clock = find(time.getWindow().getDecorView(), TimePicker.class);
        clock.setHour(10);
        clock.setMinute(30);
        click(time.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(String.format("%d月%d日 10:30", at.get(Calendar.MONTH) + 1, at.get(Calendar.DAY_OF_MONTH)), text(home, R.id.tv_serve_time));
        click(home, R.id.tv_add_pic);
        AddPicActivity pics = follow(AddPicActivity.class);
        // Two photos are added one after another; the screen's button hands them back, and the
        // order then carries two images.
        addPhoto(pics);
        addPhoto(pics);
        click(pics, R.id.btn_add_pic);
        assertEquals("已添加2张图片", text(home, R.id.tv_add_pic));
        click(home, R.id.btn_place_order);
        OrderResultActivity result = awaitScreen(OrderResultActivity.class);
        assertEquals("下单成功", text(result, R.id.tv_order_result));
        JsonObject order = order(1);
        assertEquals(3, order.get("type").getAsInt());
        assertEquals("后轮刹车失灵", order.get("msg").getAsString());
        assertEquals(1, order.get("service_mode").getAsInt());
        assertEquals(at.getTimeInMillis() / 1000, order.get("service_time").getAsLong());
        assertEquals(2, order.getAsJsonArray("img").size());
        click(result, R.id.btn_order_result_detail);
        MapOrderDetailActivity detail = follow(MapOrderDetailActivity.class);
        waitUntil("the new order", () -> text(detail, R.id.tv_pay_type).equals("待抢单"));
        assertEquals("[摩托车维修]后轮刹车失灵", text(detail, R.id.tv_item_name));
        assertEquals("服务方式：到店服务", text(detail, R.id.tv_service_type));
        // the same kind again while the first still waits: refused with a notice, no second order
        click(home, R.id.btn_place_order);
        // The refusal is recognised by a latest dialog with a btn_OK button; the order table must
        // still hold the first order only.
        waitUntil("the refusal", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_OK) != null);
        assertEquals(1, rows("order").size());
    }

    /**
     * The first service point's navigation request is read back from AmapNaviPage: the start named
     * 我的位置, the end the point itself with its latitude within 1e-6. The phone icon asks with the
     * number as its message before calling; the FAQ's second row and the hotline work as on the
     * customer service screen, the hotline only dialling.
     */
    @Test
    public void j12NavigateCallServicePointAskService() {
        HomeActivity home = signIn(RIDER, PWD);
        click(markers(home, SharePowerModel.class, 2).get(0));
        assertEquals("西湖换电服务点", text(home, R.id.tv_service_name));
        click(home, R.id.btn_navigation);
        AmapNaviParams nav = AmapNaviPage.getInstance().getLastRequest();
        assertEquals("我的位置", nav.getStart().getName());
        assertEquals("西湖换电服务点", nav.getEnd().getName());
        assertEquals(30.276, nav.getEnd().getCoordinate().latitude, 1e-6);
        click(home, R.id.img_shareTel);
        confirm("13800000003");
        started(Intent.ACTION_CALL, "tel:13800000003");
        click(home, R.id.img_share_client);
        ClientActivity client = follow(ClientActivity.class);
        ListView faq = client.findViewById(R.id.lv_commom_problem);
        waitUntil("the common problems", () -> faq.getCount() == 2);
        click(rowOnScreen(faq, 1));
        CommomProblemDetailActivity answer = follow(CommomProblemDetailActivity.class);
        assertEquals("订单可以取消吗？", text(answer, R.id.tv_problem_name));
        assertTrue(text(answer, R.id.tv_problem_answer).startsWith("商家报价前可随时取消"));
        click(client, R.id.tv_client_tel);
        started(Intent.ACTION_DIAL, "tel:400-000-0000");
    }

    /**
     * Three orders are placed, so the all-orders list shows them newest first and row 0 is order
     * 3. Order 3 is priced with two goods lines carrying 35 and 15, which add to 50 and show as
     * ¥50.00. Cancelling stores status 9: the waiting order gets a plain confirmation, the
     * bargaining one asks for a reason stored as cancel_reason.
     */
    @Test
    public void j13FollowRepairOrders() {
        HomeActivity home = signIn(RIDER, PWD);
        placeOrder(home, 1, "电机异响");
        placeOrder(home, 2, "换机油");
        placeOrder(home, 3, "前胎扎钉");
        // outside the app: a shop takes the second order, another prices the third
        backend.control("order/take", "id", "2");
        backend.control("order/price", "id", "3", "goods", "内胎*1*35;工时*1*15");
        OrderActivity orders = orders(home, R.id.ll_all_order);
        ListView all = orderList(orders, 0);
        waitUntil("my 3 orders", () -> all.getCount() == 3);
        assertTrue(row(all, 0), row(all, 0).contains("[补胎换胎]前胎扎钉") && row(all, 0).contains("待付款") && row(all, 0).contains("¥50.00"));
        assertTrue(row(all, 1).contains("[摩托车维修]换机油") && row(all, 1).contains("议价中"));
        assertTrue(row(all, 2).contains("[电动车维修]电机异响") && row(all, 2).contains("待抢单"));
        ListView waiting = orderList(orders, 1);
        // Tab 1 holds only the order no shop has taken yet.
        waitUntil("the waiting order", () -> waiting.getCount() == 1 && row(waiting, 0).contains("电机异响"));

        // cancel the waiting one
        MapOrderDetailActivity first = open(waiting, 0, "待抢单");
        click(first, R.id.ll_cancle_order_red);
        confirm("确定取消订单?");
        waitUntil("closed", () -> text(first, R.id.tv_pay_type).equals("已关闭"));
        assertEquals(9, order(1).get("status").getAsInt());
        // Both lists were fetched before the cancel and must refresh by themselves: the waiting
        // tab empties and the order's row in the all tab reads 已关闭.
        waitUntil("the lists follow", () -> waiting.getCount() == 0 && row(all, 2).contains("已关闭"));

        // the bargaining one: the shop, a call to it, its route, then cancel it with a reason
        MapOrderDetailActivity second = open(orderList(orders, 0), 1, "议价中");
        assertEquals("武林摩托车服务站", text(second, R.id.tv_repair_name));
        assertTrue(text(second, R.id.tv_distance).startsWith("距您约"));
        click(second, R.id.img_call_phone);
        confirm("0571-87000002");
        started(Intent.ACTION_CALL, "tel:0571-87000002");
        click(second, R.id.img_nav);
        NavActivity nav = follow(NavActivity.class);
        // The route counts as drawn once the map view holds more than two children.
        waitUntil("the route", () -> ((ViewGroup) nav.findViewById(R.id.mv_nav)).getChildCount() > 2);
        click(second, R.id.ll_cancle_order_red);
        Dialog reason = shown(Dialog.class);
        ((EditText) reason.findViewById(R.id.edit_reason)).setText("价格太高");
        click(reason.findViewById(R.id.btn_OK));
        waitForToast("订单已取消");
        assertEquals(9, order(2).get("status").getAsInt());
        assertEquals("价格太高", order(2).get("cancel_reason").getAsString());

        // the priced one: what the shop put into it
        MapOrderDetailActivity third = open(all, 0, "待付款");
        assertEquals("50.00", text(third, R.id.tv_pay_money));
        click(third, R.id.ll_have_status);
        OrderDetailActivity goods = follow(OrderDetailActivity.class);
        waitUntil("its goods", () -> text(goods, R.id.tv_order_status).equals("待付款"));
        ListView lines = goods.findViewById(R.id.lv_order_details_list);
        assertEquals(2, lines.getCount());
        assertTrue(row(lines, 0), row(lines, 0).contains("内胎") && row(lines, 1).contains("工时"));
        assertEquals(View.VISIBLE, goods.findViewById(R.id.btn_gopay).getVisibility());
    }

    /**
     * The order is priced at 120, and the 20-yuan coupon brings it to 100. The failed payment
     * leaves status 2; paying by balance takes 200 to 100, turns coupon 2 to status 1 and the
     * order to status 3. The success screen prints one decimal (¥100.0) where the cashier prints
     * two (¥100.00).
     */
    @Test
    public void j14PayServiceOrder() {
        HomeActivity home = signIn(RIDER, PWD);
        placeOrder(home, 1, "更换电瓶");
        backend.control("order/price", "id", "1", "money", "120");
        // Tab 3 of the order screen is the unpaid list the badge leads to.
        click(open(orderList(orders(home, R.id.ll_unpayment), 3), 0, "待付款"), R.id.ll_pay_order);
        OrderPayMentActivity pay = cashier("2张可用");
        assertEquals("¥120.00", text(pay, R.id.tv_pay_money));
        // the 20 yuan coupon
        click(pay, R.id.ll_select_coupons);
        ChooseCouponsActivity choose = follow(ChooseCouponsActivity.class);
        ListView coupons = choose.findViewById(R.id.lv_choose_coupon);
        assertEquals(2, coupons.getCount());
        assertTrue(row(coupons, 0), row(coupons, 0).contains("¥20.00") && row(coupons, 1).contains("满30.00元可用"));
        click(rowOnScreen(coupons, 0));
        assertTrue(choose.isFinishing());
        assertEquals("¥20.00", text(pay, R.id.tv_coupons_value));
        assertEquals("¥100.00", text(pay, R.id.tv_real_pay));
        // Alipay answers unpaid; WeChat is not installed
        click(pay, R.id.ll_zhifubao_pay);
        click(pay, R.id.btn_pay_confirm);
        PaySuccessfulActivity failed = awaitScreen(PaySuccessfulActivity.class);
        assertEquals("支付失败", text(failed, R.id.tv_pay_content));
        assertEquals("重新支付", text(failed, R.id.btn_start_use));
        click(failed, R.id.btn_start_use);
        // Tapping retry only finishes the failure screen, leaving the cashier for the next
        // attempt.
        assertTrue(failed.isFinishing());
        assertEquals(2, order(1).get("status").getAsInt());
        click(pay, R.id.ll_wx_pay);
        click(pay, R.id.btn_pay_confirm);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // the balance, after a wrong trade password
        click(pay, R.id.ll_balance_pay);
        click(pay, R.id.btn_pay_confirm);
        // PWD doubles as the trade password; 111111 is rejected first, and the error shows in the
        // same dialog, which stays open for the second try.
        PasswordDialog pin = shown(PasswordDialog.class);
        ((EditText) pin.findViewById(R.id.edit)).setText("111111");
        click(pin.findViewById(R.id.btn_commit));
        waitUntil("the refusal", () -> "交易密码错误".contentEquals(((TextView) pin.findViewById(R.id.tv_error_msg)).getText()));
        ((EditText) pin.findViewById(R.id.edit)).setText(PWD);
        click(pin.findViewById(R.id.btn_commit));
        PaySuccessfulActivity paid = awaitScreen(PaySuccessfulActivity.class);
        assertEquals("支付成功", text(paid, R.id.tv_pay_content));
        assertEquals("¥100.0", text(paid, R.id.tv_pay_money));
        waitUntil("the coupon it earned", () -> paid.findViewById(R.id.ll_get_coupons).getVisibility() == View.VISIBLE);
        assertEquals(3, order(1).get("status").getAsInt());
        assertEquals(100, member(1).get("money").getAsDouble(), 0.001);
        assertEquals(1, row("coupon", "id", "2").get("status").getAsInt());
        click(paid, R.id.btn_start_use);
        OrderDetailActivity after = follow(OrderDetailActivity.class);
        waitUntil("the paid order", () -> text(after, R.id.tv_order_status).equals("服务中"));
    }

    /**
     * The backend prices the order, pays it through a payment notice and finishes it, so it waits
     * in tab 5 for confirmation; confirming stores status 6. The evaluation refuses a submit
     * without stars and text with an emoji (a surrogate pair); 5 stars offer four tags, 4 stars
     * two.
     */
    @Test
    public void j15EvaluateFinishedOrder() {
        HomeActivity home = signIn(RIDER, PWD);
        placeOrder(home, 1, "电机异响");
        // outside the app: priced, paid through Alipay's notice, and the service done
        backend.control("order/price", "id", "1", "money", "80");
        backend.pay(order(1).get("order_sn").getAsString(), "alipay");
        backend.control("order/finish", "id", "1");
        OrderActivity orders = orders(home, R.id.ll_tobe_confirmed);
        MapOrderDetailActivity detail = open(orderList(orders, 5), 0, "待确认");
        String shop = text(detail, R.id.tv_repair_name);
        click(detail, R.id.ll_confirm_order);
        confirm("确认完成订单?");
        waitUntil("done", () -> text(detail, R.id.tv_pay_type).equals("已完成"));
        assertEquals(6, order(1).get("status").getAsInt());
        click(detail, R.id.ll_evaluation_order);
        OrderEvaluationActivity evaluate = follow(OrderEvaluationActivity.class);
        settle();
        click(evaluate, R.id.btn_evalution);
        assertEquals("请打个分吧", ShadowToast.getTextOfLatestToast());
        MaterialRatingBar stars = evaluate.findViewById(R.id.rb_xing);
        ViewGroup tags = evaluate.findViewById(R.id.id_flowlayout);
        stars.setRating(5);
        assertEquals(4, tags.getChildCount());
        type(evaluate, R.id.edit_evalution, "很好\uD83D\uDC4D");
        click(evaluate, R.id.btn_evalution);
        assertEquals("不支持输入表情符号", ShadowToast.getTextOfLatestToast());
        stars.setRating(4);
        assertEquals(2, tags.getChildCount());
        click(tags.getChildAt(0));
        click(tags.getChildAt(1));
        type(evaluate, R.id.edit_evalution, "修得又快又好");
        click(evaluate, R.id.btn_evalution);
        assertEquals("感谢评价", text(awaitScreen(ThankEvalutionActivity.class), R.id.tv_bar_title));
        JsonObject comment = row("comment", "order_id", "1");
        assertEquals(4, comment.get("level").getAsInt());
        assertEquals("修得又快又好", comment.get("content").getAsString());
        // The two tapped tags are stored joined by a comma, in the order tapped.
        assertEquals("服务好,速度快", comment.get("label").getAsString());
        assertEquals(1, order(1).get("is_comment").getAsInt());
        // the finished tab: evaluated
        MapOrderDetailActivity again = open(orderList(orders, 6), 0, "已完成");
        assertEquals("已评价", text(again, R.id.tv_evalution));
        assertEquals(shop, text(again, R.id.tv_repair_name));
        click(again, R.id.ll_evaluation_order);
        assertEquals("该订单已评价完!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The merchant code opens the pay-to-merchant screen and finishes the scanner. An empty amount
     * is refused; 36.5 opens the cashier with one usable coupon, and paying by balance takes 200
     * to 200 − 36.5 = 163.5 and marks the scan order paid. A code that is a web page opens the web
     * scan screen on exactly that address.
     */
    @Test
    public void j16ScanMerchantCodeAndPayOrOpenLink() throws Exception {
        HomeActivity home = signIn(RIDER, PWD);
        QrCodeActivity scan = scan(home, R.id.tv_home_scan, QrCodeActivity.class, SHOP_CODE);
        ScanPayForBusniessActivity shop = awaitScreen(ScanPayForBusniessActivity.class);
        assertTrue(scan.isFinishing());
        waitUntil("the merchant", () -> text(shop, R.id.tv_busniess_name).equals("西湖电动车维修中心"));
        assertEquals("0571-87000001", text(shop, R.id.tv_busniess_tel));
        click(shop, R.id.btn_confirm_pay);
        assertEquals("请输入付款金额", ShadowToast.getTextOfLatestToast());
        type(shop, R.id.edit_money, "36.5");
        click(shop, R.id.btn_confirm_pay);
        // The cashier starts after the amount is sent, so the test waits for a queued intent
        // before following it.
        waitUntil("the cashier", () -> shadowOf(app()).peekNextStartedActivity() != null);
        OrderPayMentActivity pay = cashier("1张可用");
        assertEquals("扫码支付单: " + row("scan_order").get("order_sn").getAsString(), text(pay, R.id.tv_pay_order_sn));
        assertEquals("¥36.50", text(pay, R.id.tv_pay_money));
        PaySuccessfulActivity paid = payByBalance(pay, PWD);
        assertEquals("返回主页", text(paid, R.id.btn_start_use));
        assertEquals(163.5, member(1).get("money").getAsDouble(), 0.001);
        assertEquals(1, row("scan_order").get("paid").getAsInt());
        click(paid, R.id.btn_start_use);
        assertTrue(paid.isFinishing());
        // a code that is a web page
        String page = "http://prod.service.example/home/invite/parent_phone/13800000001/qrcode_type/2.html";
        scan(home, R.id.tv_home_scan, QrCodeActivity.class, page);
        assertEquals(page, loadedUrl(awaitScreen(WebScanActivity.class)));
    }
}

/** The steps the jobs and the rules tests share. */
abstract class MapOrderSteps extends AppTestCase {
    /**
     * PWD serves as both the login password and the trade password at the cashier.
     */
    static final String RIDER = "13800000001", PWD = "123456";
    static final String SHOP_CODE = "http://prod.service.example/uploads/qrcode/obj_id/1/obj_type/repair/qrcode_type/1.png";

    /** The dialog of that type that shows last. */
    static <T extends Dialog> T shown(Class<T> type) {
        // Walks the shown dialogs from the newest back and skips dismissed ones, so a dialog that
        // was closed is never returned; with none showing it fails at once rather than waiting.
        List<Dialog> l = ShadowDialog.getShownDialogs();
        for (int i = l.size() - 1; i >= 0; i--) if (type.isInstance(l.get(i)) && l.get(i).isShowing()) return type.cast(l.get(i));
        throw new AssertionError("no " + type.getSimpleName() + " shows");
    }

    /** Opens the order form's service way picker and turns its wheel from 上门服务 to 到店消费. */
    static Dialog turnServeWheelToShop(HomeActivity home) {
        click(home, R.id.tv_serve_type);
        Dialog serve = shown(ServePickerDialog.class);
        NumberPicker wheel = serve.findViewById(R.id.picker_view);
        // Scrolls the wheel by minus a third of its height; j11 then expects the label 到店消费.
        wheel.scrollBy(0, -wheel.getHeight() / 3);
        return serve;
    }

    /** Says yes to the question that shows. */
    static void confirm(String question) {
        AlertDialog d = shown(AlertDialog.class);
        // The message must equal the question exactly before the positive button is clicked.
        assertEquals(question, shadowOf(d).getMessage().toString());
        click(d.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    static void started(String action, String data) {
        // getNextStartedActivity takes the oldest started intent off Robolectric's queue, so
        // successive calls check intents in start order, and intents only peeked earlier still
        // count.
        Intent i = shadowOf(app()).getNextStartedActivity();
        assertEquals(action, i.getAction());
        assertEquals(data, i.getDataString());
    }

    static Fragment fragment(HomeActivity home, String tag) {
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The map's markers standing for objects of the given type, once there are n of them. */
    static List<View> markers(Activity a, Class<?> type, int n) {
        // Marker views are mapView children tagged with a Marker whose getObject is of the type
        // asked for. The list is cleared and rebuilt on each poll so counts never pile up, the
        // wait ends only at exactly n, and that same list is returned.
        ViewGroup map = a.findViewById(R.id.mapView);
        List<View> l = new ArrayList<>();
        waitUntil(n + " markers of " + type.getSimpleName(), () -> {
            l.clear();
            for (int i = 0; i < map.getChildCount(); i++) {
                Object t = map.getChildAt(i).getTag();
                if (t instanceof Marker && type.isInstance(((Marker) t).getObject())) l.add(map.getChildAt(i));
            }
            return l.size() == n;
        });
        return l;
    }

    /** Drags the map by the finger's move (pixels), then waits for the pin's new address. */
    static void drag(HomeActivity home, int dx, int dy) {
        View map = home.findViewById(R.id.mapView);
        String before = text(home, R.id.tv_address);
        // Sends down, move and up events 50 ms apart from (100, 100) to (100 + dx, 100 + dy); for
        // (-300, -300) the finger ends at (-200, -200). If the address never changes, the wait
        // fails.
        long t = SystemClock.uptimeMillis();
        map.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        map.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
        waitUntil("the pin's new address", () -> !text(home, R.id.tv_address).equals(before));
    }

    /** The order screen, from the personal centre's entry (全部订单 or a state's badge). */
    static OrderActivity orders(HomeActivity home, int entry) {
        click(personalCentre(home), entry);
        return follow(OrderActivity.class);
    }

    /** The list of the order screen's tab. */
    static ListView orderList(OrderActivity orders, int tab) {
        ((TabLayout) orders.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // idle lets the pager switch to the chosen tab before that tab's fragment view is searched
        // for its first ListView.
        idle();
        ViewPager pager = orders.findViewById(R.id.pager);
        return find(((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView(), ListView.class);
    }

    /** Opens the list's row, an order in the given state. */
    static MapOrderDetailActivity open(ListView list, int row, String state) {
        click(rowOnScreen(list, row));
        MapOrderDetailActivity d = follow(MapOrderDetailActivity.class);
        // The detail fills in after it opens; the state label matching is the sign that the right
        // order has loaded.
        waitUntil("the order " + state, () -> text(d, R.id.tv_pay_type).equals(state));
        return d;
    }

    /** The cashier, once it shows the member's balance (200) and the usable coupons. */
    static OrderPayMentActivity cashier(String coupons) {
        OrderPayMentActivity pay = follow(OrderPayMentActivity.class);
        // Waits for a non-empty balance and for the coupon label to equal the one given, such as
        // 2张可用.
        waitUntil("balance and coupons", () -> !text(pay, R.id.tv_balance_money).isEmpty() && text(pay, R.id.tv_coupons_value).equals(coupons));
        return pay;
    }

    /** Picks the coupon list's row at the cashier. */
    static void chooseCoupon(OrderPayMentActivity pay, int row) {
        click(pay, R.id.ll_select_coupons);
        ListView coupons = follow(ChooseCouponsActivity.class).findViewById(R.id.lv_choose_coupon);
        click(rowOnScreen(coupons, row));
    }

    /** Picks a photo from the album, crops it and waits for its upload. */
    static void addPhoto(AddPicActivity pics) throws Exception {
        GridView grid = pics.findViewById(R.id.gridview_add_pic);
        // The last grid cell is the add button, so it is clicked at count − 1; after the crop and
        // upload the grid must hold one more cell, e.g. 1 becomes 2 after the first photo.
        int before = grid.getAdapter().getCount();
        grid.performItemClick(null, before - 1, 0);
        click(shown(PickPhotoDialog.class).findViewById(R.id.choosePhoto));
        albumPhoto(pics);
        waitUntil("the upload", () -> grid.getAdapter().getCount() == before + 1);
    }

    /** The texts of a list's row, joined. */
    static String row(ListView list, int i) {
        StringBuilder sb = new StringBuilder();
        // Draws the row through the adapter with no view to reuse, so off-screen rows work too;
        // texts are joined depth first with a '|' after each, e.g. "a|b|".
        collect(list.getAdapter().getView(i, null, list), sb);
        return sb.toString();
    }

    static void collect(View v, StringBuilder sb) {
        // Any TextView subclass, such as a Button or EditText, adds its text; a ViewGroup's
        // children are visited in order.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    static String loadedUrl(Activity a) {
        // Uses the first WebView found in the screen's view tree.
        return shadowOf(find(a.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    static JsonObject order(int id) {
        // The id goes to row as a String, the form in which row takes the value to match.
        return row("order", "id", "" + id);
    }
}
