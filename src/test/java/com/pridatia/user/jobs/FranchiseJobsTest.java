/*
 * Robolectric tests that drive the franchise screens opened from the personal centre. Each test
 * signs in, reaches a screen through clicks and waits, and then checks both what the views show
 * and the rows the test backend stores. shareService is the shared entry: it waits for the
 * centre's franchise label, clicks it, and returns ShareServiceActivity only once its content
 * frame holds a fragment. franchisee() chains sign-in, the personal centre and that entry for the
 * FRANCHISEE account, so every test after j39 starts from the franchisee's panel. The
 * package-visible static helpers are steps that several tests repeat.
 */
package com.pridatia.user.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.pridatia.user.AppTestCase;
import com.pridatia.user.R;
import com.pridatia.user.activity.personal.PersonalCenterActivity;
import com.pridatia.user.activity.personal.wallet.PaySuccessfulActivity;
import com.pridatia.user.activity.shareservice.BatteryManageActivity;
import com.pridatia.user.activity.shareservice.HandWriteActivity;
import com.pridatia.user.activity.shareservice.IncomeRecordActivity;
import com.pridatia.user.activity.shareservice.IncomeRecordDetailActivity;
import com.pridatia.user.activity.shareservice.RentOutConditionActivity;
import com.pridatia.user.activity.shareservice.ReplenishmentApplyActivity;
import com.pridatia.user.activity.shareservice.ReplenishmentRecordActivity;
import com.pridatia.user.activity.shareservice.ReturnServiceActivity;
import com.pridatia.user.activity.shareservice.ReturnServiceDetailActivity;
import com.pridatia.user.activity.shareservice.LocationActivity;
import com.pridatia.user.activity.shareservice.ScanIntoLibraryActivity;
import com.pridatia.user.activity.shareservice.ShareServiceActivity;
import com.pridatia.user.activity.shareservice.SharingForegiftOrderActivity;
import com.pridatia.user.widget.LoadingDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.pridatia.user.jobs.BatteryJobsTest.qr;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Franchisee, service point and charging station (J39-J45), reached from the personal centre. */
public class FranchiseJobsTest extends AppTestCase {
    /**
     * Account that franchisee() signs in with; j45 also passes it to the backend's
     * approve/replenish control so that this account's request is approved.
     */
    static final String FRANCHISEE = "13800000003";

    /** The personal centre's franchise entry: the application, or the service panel of a franchisee. */
    static ShareServiceActivity shareService(PersonalCenterActivity me, String entry) {
        // The label decides which panel the click opens: j39 expects the applicant's label and
        // franchisee() expects the manager's. Waiting for it first means the click happens only
        // after the centre shows the member's status.
        waitUntil("franchise entry", () -> text(me, R.id.tv_alliance_business).equals(entry));
        click(me, R.id.ll_share_service);
        ShareServiceActivity s = awaitScreen(ShareServiceActivity.class);
        // fl_content is looked up again and null-checked on every poll; a child count above zero
        // means the panel's fragment has been added.
        waitUntil("its panel", () -> s.findViewById(R.id.fl_content) != null && ((android.view.ViewGroup) s.findViewById(R.id.fl_content)).getChildCount() > 0);
        return s;
    }

    /** The screen shows the text in the view (once the view is there: fragments come with the server's answer). */
    static boolean shows(Activity a, int id, String text) {
        // The null check lets callers poll this inside waitUntil before a fragment has added the
        // view, getting false instead of reading a view that is not there yet.
        return a.findViewById(id) != null && text.equals(text(a, id));
    }

    static ShareServiceActivity franchisee() {
        return shareService(personalCentre(signIn(FRANCHISEE, "123456")), "加盟商管理");
    }

    /** On 手动输入: a battery, 入库, its number, confirmed; the stock-in succeeds. */
    static void stockInBatteryByNumber(HandWriteActivity hand, String number) {
        // Type and operation are each picked from a dialog, in that order, before the number is
        // typed. j40 shows that confirming without them is refused with 请选择类型.
        click(hand, R.id.ll_select_type);
        dialogWith(R.id.chooseBattery).findViewById(R.id.chooseBattery).performClick();
        click(hand, R.id.ll_operation_type);
        dialogWith(R.id.chooseIn).findViewById(R.id.chooseIn).performClick();
        type(hand, R.id.et_number, number);
        click(hand, R.id.btn_confirm);
        // Returning only after the success toast lets callers read the backend row straight away,
        // as j40 does for the battery's holder.
        waitForToast("入库成功");
    }

    /** Picks a photo from the album for the slot the view opens, crops it and waits for its upload. */
    static void photo(Activity host, int slot) throws Exception {
        // The slot view opens a chooser dialog, and its album option leads to albumPhoto for the
        // host.
        click(host, slot);
        dialogWith(R.id.choosePhoto).findViewById(R.id.choosePhoto).performClick();
        albumPhoto(host);
        // Requiring a LoadingDialog means that an earlier dismissed dialog, such as the chooser,
        // does not end the wait.
        waitUntil("the upload", () -> ShadowDialog.getLatestDialog() instanceof LoadingDialog && !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Takes an ordinary member through the franchise application: the empty-form refusal, seven
     * photo slots, the map address, submission and its stored row. After the backend approves it,
     * the member pays the 5000 fee by Alipay, because the balance is short, and reaches the
     * service panel that replaces the form.
     */
    @Test
    public void j39ApplyToBecomeAFranchiseeAndPay() throws Exception {
        PersonalCenterActivity me = personalCentre(signIn("13800000001", "123456"));
        ShareServiceActivity apply = shareService(me, "成为加盟商");
        // The test never types a name, yet later finds it in member_name, so it relies on the form
        // arriving prefilled with it.
        waitUntil("the form", () -> shows(apply, R.id.et_joiner_name, "王小明"));
        assertEquals("加盟商申请", text(apply, R.id.tv_bar_title));
        // An empty form is refused at its first missing picture, the store logo.
        click(apply, R.id.btn_submit_apply_for);
        waitForToast("请上传店铺logo！");
        // tv_add_picture is listed twice, which adds two environment photos; that is why
        // environment_img later splits into 2 entries.
        for (int slot : new int[]{R.id.iv_store_logo, R.id.iv_front_picture, R.id.iv_reverse_picture, R.id.iv_business_license,
                R.id.iv_store_picture, R.id.tv_add_picture, R.id.tv_add_picture}) photo(apply, slot);
        // the address: picked on the map
        click(apply, R.id.tv_city_area);
        // The map screen is started for a result. The test launches it from the captured intent
        // and, after confirming, hands its result code and intent back to the form with
        // receiveResult.
        Intent pickPlace = shadowOf(app()).getNextStartedActivity();
        LocationActivity place = launch(LocationActivity.class, pickPlace);
        // Confirming only makes sense once an address has been resolved.
        waitUntil("address", () -> !text(place, R.id.tv_location_address).isEmpty());
        click(place, R.id.btn_location_sure);
        shadowOf(apply).receiveResult(pickPlace, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        type(apply, R.id.et_store_name, "城北换电店");
        type(apply, R.id.et_phone_num, "13900000009");
        ((android.widget.CheckBox) apply.findViewById(R.id.cb_agreement)).setChecked(true);
        // With photos, address, store name, phone and the agreement box all set, the submission is
        // accepted and the form finishes.
        click(apply, R.id.btn_submit_apply_for);
        waitForToast("提交申请中，等待审核结果...");
        assertTrue(apply.isFinishing());
        // The application row must hold audit_status 1 and the prefilled name. Its
        // business_license must be an uploads URL, which shows that the photo slots were stored as
        // uploaded addresses.
        JsonObject a = row("application", "member_id", "1");
        assertEquals(1, a.get("audit_status").getAsInt());
        assertEquals("王小明", a.get("member_name").getAsString());
        assertEquals(2, a.get("environment_img").getAsString().split(", ").length);
        assertTrue(a.get("business_license").getAsString().startsWith("http://prod.service.example/uploads/"));

        // approved outside the app; the join fee and deposit: 5000, more than the balance
        backend.control("approve/service", "phone", "13800000001");
        ShareServiceActivity approved = shareService(me, "成为加盟商");
        waitUntil("pay panel", () -> approved.findViewById(R.id.cl_pay_status) != null
                && approved.findViewById(R.id.cl_pay_status).getVisibility() == View.VISIBLE);
        click(approved, R.id.btn_pay_franchise_fee);
        SharingForegiftOrderActivity order = awaitScreen(SharingForegiftOrderActivity.class);
        assertEquals("订单金额：5000.0元", text(order, R.id.tv_sharing_price));
        waitUntil("balance", () -> !text(order, R.id.tv_balance_money).isEmpty());
        // Balance payment, selected at first, is refused with the insufficient-balance toast, so
        // the test switches to Alipay and pays again.
        click(order, R.id.btn_sure_pay);
        waitForToast("账户余额不足，请先充值！");
        click(order, R.id.ll_alipay_pay);
        // answerPaidForTest(true) is set before the click so that the Alipay call reports success.
        PayTask.answerPaidForTest(true);
        click(order, R.id.btn_sure_pay);
        PaySuccessfulActivity paid = awaitScreen(PaySuccessfulActivity.class);
        // backend.pay settles the stored join_order by its order_sn; the pay_status and
        // service_name checks below read what it leaves.
        backend.pay(row("join_order", "member_id", "1").get("order_sn").getAsString(), "alipay");
        click(paid, R.id.btn_start_use);
        // The earlier panel activity is reused: after btn_start_use it shows the service panel
        // with the store name typed above.
        waitUntil("service panel", () -> shows(approved, R.id.tv_service, "城北换电店"));
        assertEquals(1, row("application", "member_id", "1").get("pay_status").getAsInt());
        assertEquals("城北换电店", row("service", "member_id", "1").get("service_name").getAsString());
    }

    /**
     * Scans a battery and then a box out of the franchisee's stock. It checks that a code scanned
     * again while its request is pending is not sent twice, then brings the battery back in by its
     * typed number.
     */
    @Test
    public void j40StockBatteriesAndBoxesInAndOut() throws Exception {
        ShareServiceActivity panel = franchisee();
        click(panel, R.id.ll_service_scan);
        ActivityController<ScanIntoLibraryActivity> scan = opened(ScanIntoLibraryActivity.class);
        // The first scan is followed by a confirmation of the 150.00 charge; accepting it stocks
        // battery 1001 out, so its holder becomes out.
        camera(scan.get(), qr(1001, 1));
        // out of stock: the trade-in money is taken from the balance
        Dialog check = dialogWith(R.id.tv_content);
        assertEquals("将从您的余额中扣去150.00元，如未安装可重新入库余额自动退回。", ((TextView) check.findViewById(R.id.tv_content)).getText().toString());
        click(check.findViewById(R.id.btn_sure));
        waitForToast("出库成功");
        assertEquals("out", row("battery", "id", "1001").get("holder").getAsString());
        // a box, out of stock
        int toasts = ShadowToast.shownToastCount();
        camera(scan.get(), qr(2001, 2));
        // the code still in front while its request is on the way is not sent again
        waitUntil("the box's request", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing()));
        camera(scan.get(), qr(2001, 2));
        waitUntil("the box's answer", () -> ShadowToast.shownToastCount() > toasts);
        // After quiet(), the count must still be toasts + 1; a second request would have added a
        // second toast.
        quiet();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("出库成功", ShadowToast.getTextOfLatestToast());
        // the battery back in by its number
        click(scan.get(), R.id.ll_hand_write);
        HandWriteActivity hand = follow(HandWriteActivity.class);
        // Confirming with nothing chosen is refused.
        click(hand, R.id.btn_confirm);
        waitForToast("请选择类型");
        // BT48A1001 is the number of battery 1001, so stocking it in moves that battery's holder
        // back to service.
        stockInBatteryByNumber(hand, "BT48A1001");
        assertEquals("service", row("battery", "id", "1001").get("holder").getAsString());
    }

    /**
     * Checks the franchisee's stock: the box entry is not open yet, and the battery screen has two
     * tabs whose titles count five ready batteries and one unusable one, matching the rows of each
     * page's list.
     */
    @Test
    public void j41SeeMyBatteryInventoryAndBoxes() {
        ShareServiceActivity panel = franchisee();
        click(panel, R.id.ll_box);
        waitForToast("功能暂未开放");
        click(panel, R.id.ll_battery);
        BatteryManageActivity stock = follow(BatteryManageActivity.class);
        TabLayout tabs = stock.findViewById(R.id.tabLayout);
        waitUntil("tabs", () -> tabs.getTabCount() == 2);
        assertEquals("待使用(5)", tabs.getTabAt(0).getText());
        assertEquals("不可用(1)", tabs.getTabAt(1).getText());
        // list() reads each page fragment's view, so the layout pass must come first.
        layout(stock);
        ListView ready = list(stock, 0), disabled = list(stock, 1);
        waitUntil("batteries", () -> ready.getAdapter().getCount() == 5 && disabled.getAdapter().getCount() == 1);
        // The first argument prints the row's text if the check fails.
        assertTrue(texts(item(ready, 4)), texts(item(ready, 4)).contains("电池编号：BT60A1006"));
        assertTrue(texts(item(disabled, 0)).contains("电池编号：BT48A1004"));
    }

    @Test
    public void j42SeeMyIncomeRecords() {
        // now comes from the backend's clock, so a confirm_time offset of one day (86400 s) orders
        // the two seeded rows: BT48A1002 is older and BT48A1003 newer.
        long now = backend.db().now();
        given("income", "{holder:'service',holder_id:1,order_type:1,battery_sn:'BT48A1002',battery_name:'48V20Ah 锂电池',"
                + "money:29.9,income_money:29.9,install_price:'20.00',is_first_install:1,change_price:0,nickname:'骑手小王',confirm_time:" + (now - 86400) + "}");
        given("income", "{holder:'service',holder_id:1,order_type:2,battery_sn:'BT48A1003',battery_name:'48V20Ah 锂电池',"
                + "money:5,income_money:5,install_price:'0.00',change_price:5,nickname:'骑手小王',confirm_time:" + now + "}");
        ShareServiceActivity panel = franchisee();
        click(panel, R.id.ll_income);
        IncomeRecordActivity list = follow(IncomeRecordActivity.class);
        ListView lv = list.findViewById(R.id.lv_income_list);
        waitUntil("records", () -> lv.getAdapter().getCount() == 2);
        // Newest first puts BT48A1003 at row 0.
        assertTrue(texts(item(lv, 0)), texts(item(lv, 0)).contains("电池编号：BT48A1003"));
        // Row 1 is the older record, whose detail carries the 29.9 income and the 20.00 install
        // fee.
        item(lv, 1).performClick();
        IncomeRecordDetailActivity detail = follow(IncomeRecordDetailActivity.class);
        // The detail fields arrive with the server's answer, so the test waits on the income line
        // before reading the rest.
        waitUntil("detail", () -> text(detail, R.id.tv_shop_type).equals("加盟商收益：29.9元"));
        assertEquals("安装费：20.00元", text(detail, R.id.tv_money_type));
        assertEquals("骑手小王", text(detail, R.id.tv_user));
        assertEquals("BT48A1002", text(detail, R.id.tv_battery_no));
        // each value in the row of its word; no claim of a first install that nothing sets
        assertEquals("电池名称 48V20Ah 锂电池 用户 骑手小王 电池编号 BT48A1002", texts((View) detail.findViewById(R.id.tv_battery_sn).getParent())
                + " " + texts((View) detail.findViewById(R.id.tv_user).getParent()) + " " + texts((View) detail.findViewById(R.id.tv_battery_no).getParent()));
        assertFalse(texts(detail.getWindow().getDecorView()).contains("首次"));
    }

    /**
     * Has the franchisee reclaim a battery that a member rented. An empty account is refused, the
     * member's number opens the reclaim detail, and confirming returns the battery to the service
     * and sets the rental status to 3. The list, seeded with one earlier record, then shows two
     * after it reloads.
     */
    @Test
    public void j43TakeBackACustomersBattery() {
        long now = backend.db().now();
        // Gives battery 1003 a rental that spans now; the reclaim detail later shows it as
        // BT48A1003.
        BatteryJobsTest.rented(1003, now - 5 * 86400, now + 25 * 86400);
        // This reclaim record for service 1, three days old, is why the list starts with one row.
        given("reclaim", "{holder:'service',holder_id:1,operator:3,member_id:2,nickname:'西湖车行老李',battery_sn:'BT48A1005',"
                + "box_sn:'',add_time:'" + (now - 3 * 86400) + "'}");
        ShareServiceActivity panel = franchisee();
        click(panel, R.id.ll_return);
        ActivityController<ReturnServiceActivity> screen = opened(ReturnServiceActivity.class);
        ReturnServiceActivity take = screen.get();
        ListView lv = take.findViewById(R.id.lv_return_list);
        waitUntil("records", () -> lv.getAdapter().getCount() == 1);
        // On this screen ll_return submits the typed account, and with no account typed it stops
        // at 请输入回收账号.
        click(take, R.id.ll_return);
        waitForToast("请输入回收账号");
        type(take, R.id.et_return_account, "13800000001");
        click(take, R.id.ll_return);
        ReturnServiceDetailActivity detail = awaitScreen(ReturnServiceDetailActivity.class);
        assertEquals("骑手小王", text(detail, R.id.tv_user_name));
        assertEquals("BT48A1003", text(detail, R.id.tv_battery_no));
        click(detail, R.id.btn_confirm);
        waitForToast("回收成功");
        assertEquals("service", row("battery", "id", "1003").get("holder").getAsString());
        assertEquals(3, row("rental", "battery_id", "1003").get("status").getAsInt());
        // back on the list: it reloads
        screen.pause().resume();
        waitUntil("records", () -> lv.getAdapter().getCount() == 2);
        assertTrue(texts(item(lv, 0)).contains("骑手小王"));
    }

    /**
     * Shows the franchisee's rental overview: two rentals with two month rows, narrowing to one
     * month, then picking a sub-agent from a popup to see that agent's rental.
     */
    @Test
    public void j44SeeRentOutSituationAndSubAgents() {
        long now = backend.db().now();
        BatteryJobsTest.history(true);
        // This rental is booked to service 2; it is the one expected once the sub-agent named
        // 文一路换电点 is chosen.
        given("rental", "{order_sn:'ZL9',member_id:2,battery_id:1007,battery_sn:'BT48A1007',battery_datum_id:1,src:'service',"
                + "src_id:2,rent_price:99,paid:1,status:1,add_time:" + (now - 86400) + "}");
        ShareServiceActivity panel = franchisee();
        click(panel, R.id.ll_rent_out);
        RentOutConditionActivity rent = follow(RentOutConditionActivity.class);
        RecyclerView rentals = rent.findViewById(R.id.rv_rent_out_condition), months = rent.findViewById(R.id.rv_rent_out_time);
        waitUntil("rentals", () -> rentals.getAdapter().getItemCount() == 2 && months.getAdapter().getItemCount() == 2);
        assertTrue(texts(BatteryJobsTest.row(rentals, 0)).contains("电池编号：BT48A1003 添加时间："));
        String month = texts(BatteryJobsTest.row(months, 1));
        // A month row ends with its count of groups. The second month holds one, and clicking it
        // filters the rental list to that one rental.
        assertTrue(month, month.endsWith(" 1组"));
        BatteryJobsTest.row(months, 1).performClick();
        waitUntil("one month", () -> rentals.getAdapter().getItemCount() == 1);
        click(rent, R.id.rb_subordinate_manage);
        // The sub-agent list opens in a PopupWindow, so it is found through the application's
        // latest popup rather than the activity's views.
        waitUntil("sub-agents", () -> shadowOf(app()).getLatestPopupWindow() != null);
        RecyclerView agents = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_service_relation);
        waitUntil("sub-agent", () -> agents.getAdapter().getItemCount() == 1);
        BatteryJobsTest.row(agents, 0).performClick();
        waitUntil("its rentals", () -> text(rent, R.id.tv_service_name).contains("文一路换电点")
                && texts(BatteryJobsTest.row(rentals, 0)).contains("BT48A1007"));
    }

    /**
     * Applies for two batteries of the first kind, then, after the backend approves the request,
     * reopens the entry to find the audit result screen and its record list.
     */
    @Test
    public void j45ApplyForReplenishmentAndSeeTheRecords() {
        ShareServiceActivity panel = franchisee();
        click(panel, R.id.ll_replenishment_apply);
        ReplenishmentApplyActivity apply = awaitScreen(ReplenishmentApplyActivity.class);
        RecyclerView kinds = apply.findViewById(R.id.rv_battery_present_replenishment);
        waitUntil("battery kinds", () -> kinds.getAdapter() != null && kinds.getAdapter().getItemCount() == 2);
        // Submitting while no battery has been added is refused.
        click(apply, R.id.btn_sure_replenishment);
        waitForToast("请添加补货电池！");
        // Two taps on the first kind's add button bring its count to 2, the quantity later shown
        // as approved.
        BatteryJobsTest.row(kinds, 0).findViewById(R.id.iv_add).performClick();
        BatteryJobsTest.row(kinds, 0).findViewById(R.id.iv_add).performClick();
        assertEquals("2", ((TextView) BatteryJobsTest.row(kinds, 0).findViewById(R.id.tv_battery_num)).getText().toString());
        click(apply, R.id.btn_sure_replenishment);
        // Submission asks for confirmation first; btn_affirm sends it, and the screen then
        // finishes.
        dialogWith(R.id.btn_affirm).findViewById(R.id.btn_affirm).performClick();
        waitUntil("applied", () -> apply.isFinishing());
        assertEquals(1, row("replenish", "service_id", "1").get("audit_status").getAsInt());
        // approved outside the app: two batteries on their way
        backend.control("approve/replenish", "phone", FRANCHISEE);
        // The same entry now opens ReplenishmentApplyActivity as the audit result, listing the
        // approved kind with 0 stocked in and 2 to stock in.
        click(panel, R.id.ll_replenishment_apply);
        ReplenishmentApplyActivity result = awaitScreen(ReplenishmentApplyActivity.class);
        assertEquals("审核结果", text(result, R.id.tv_bar_title));
        RecyclerView approved = result.findViewById(R.id.rv_replenishment_battery);
        waitUntil("approved", () -> approved.getAdapter() != null && approved.getAdapter().getItemCount() == 1);
        assertTrue(texts(BatteryJobsTest.row(approved, 0)), texts(BatteryJobsTest.row(approved, 0)).contains("48V20Ah 锂电池 补货数量 2 已入库 0 待入库 2"));
        click(result, R.id.btn_bar_right);
        ReplenishmentRecordActivity records = follow(ReplenishmentRecordActivity.class);
        RecyclerView rv = records.findViewById(R.id.rv_replenishment_record);
        waitUntil("record", () -> rv.getAdapter().getItemCount() == 1);
        // The time is clicked before the row's text is read, and that text must then include the
        // battery name and its count.
        BatteryJobsTest.row(rv, 0).findViewById(R.id.tv_replenishment_time).performClick();
        String record = texts(BatteryJobsTest.row(rv, 0));
        assertTrue(record, record.startsWith("补货时间：") && record.contains("48V20Ah 锂电池 2"));
    }

    /** Lays the screen out as on a phone (pages of a ViewPager are made then). */
    static void layout(Activity a) {
        // The decor view is measured at exactly 1080 by 1920 pixels and laid out at that size.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
    }

    /** The list of page i of the battery tabs. */
    static ListView list(BatteryManageActivity a, int i) {
        // Reaches page i's fragment through the pager's FragmentPagerAdapter and reads its
        // lv_tobe_used list; getView() is null until that fragment's view exists, which is why
        // layout() is called first.
        return ((android.support.v4.app.Fragment) ((android.support.v4.app.FragmentPagerAdapter) ((android.support.v4.view.ViewPager)
                a.findViewById(R.id.pager)).getAdapter()).getItem(i)).getView().findViewById(R.id.lv_tobe_used);
    }

    static View item(ListView lv, int i) {
        // Builds row i from the adapter with no recycled view, so rows can be read even if the
        // ListView has not attached them.
        return lv.getAdapter().getView(i, null, lv);
    }
}
