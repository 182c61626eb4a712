/*
 * Checks the rules behind the battery rental jobs: renewing, swapping, returning, arrears, refused
 * scans, franchisee and station stock moves, and replenishment with its deposit. Each test seeds
 * rows through the backend (rented, history, given) and drives the screens by view id. It then
 * checks the backend rows for rental status, battery holder, balance and deposit. Times are in
 * seconds on the backend clock, read into now before every test, so rent periods are written as
 * now plus or minus whole days. Helpers come from BatteryJobsTest, WalletJobsTest and
 * FranchiseJobsTest, and stockOut serves two tests here.
 */
package com.pridatia.user.jobs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.pridatia.user.AppTestCase;
import com.pridatia.user.R;
import com.pridatia.user.activity.main.CostInfoActivity;
import com.pridatia.user.activity.main.HomeActivity;
import com.pridatia.user.activity.main.ScanPowerActivity;
import com.pridatia.user.activity.personal.wallet.PaySuccessfulActivity;
import com.pridatia.user.activity.personal.wallet.ShareTopUpActivity;
import com.pridatia.user.activity.personal.wallet.TransactionListActivity;
import com.pridatia.user.activity.personal.wallet.VertificationActivity;
import com.pridatia.user.activity.personal.wallet.WalletIndexActivity;
import com.pridatia.user.activity.personal.PersonalCenterActivity;
import com.pridatia.user.activity.shareservice.HandWriteActivity;
import com.pridatia.user.activity.shareservice.PayRentActivity;
import com.pridatia.user.activity.shareservice.ReplenishmentApplyActivity;
import com.pridatia.user.activity.shareservice.ScanIntoLibraryActivity;
import com.pridatia.user.activity.shareservice.ShareServiceActivity;
import com.pridatia.user.activity.shareservice.SharingForegiftOrderActivity;
import com.pridatia.user.utils.ConstantsUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.pridatia.user.jobs.BatteryJobsTest.history;
import static com.pridatia.user.jobs.BatteryJobsTest.qr;
import static com.pridatia.user.jobs.BatteryJobsTest.rented;
import static com.pridatia.user.jobs.WalletJobsTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and branches the battery jobs rest on: J17's renew, swap, return, arrears and refused scans;
    J39/J40/J45's station mode, deposit top-up for a replenishment, J40's 停用 and trade-in refund, and a rejected application. */
public class BatteryRulesTest extends AppTestCase {
    /**
     * Seconds in a day; rent_start and rent_end are compared in seconds.
     */
    static final long DAY = 86400;
    long now;

    /**
     * Reads the backend's own clock, so expected rent_end values use the time the backend computes
     * with.
     */
    @Before
    public void clock() {
        now = backend.db().now();
    }

    /**
     * Waits for the latest AlertDialog to show: the renew-or-return question raised when a member
     * scans the battery they already rent.
     */
    static AlertDialog renewPrompt() {
        waitUntil("renew prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void renewingExtendsTheRentOfTheBatteryInUse() throws Exception {
        // The old rental ends in 5 days, so a one-month renewal counted from that end gives now +
        // 35 days (5 + 30), not now + 30.
        JsonObject old = rented(1003, now - 25 * DAY, now + 5 * DAY);
        HomeActivity home = signIn("13800000001", "123456");
        scan(home, R.id.ll_share_scan, ScanPowerActivity.class, qr(1003, 1));
        AlertDialog prompt = renewPrompt();
        assertTrue(shadowOf(prompt).getMessage().toString().contains("是否续租"));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CostInfoActivity cost = awaitScreen(CostInfoActivity.class);
        waitUntil("costs", () -> text(cost, R.id.tvAllMoney).equals("99.0"));
        assertEquals("99元/1个月", text(cost, R.id.tv_money));
        click(cost, R.id.btn_confirm_use);
        PayRentActivity pay = awaitScreen(PayRentActivity.class);
        String sn = text(pay, R.id.tv_pay_order_sn);
        click(pay, R.id.ll_zhifubao_pay);
        // Makes the Alipay PayTask report success for the payment that follows.
        PayTask.answerPaidForTest(true);
        click(pay, R.id.btn_pay_confirm);
        assertEquals("¥99.0", text(awaitScreen(PaySuccessfulActivity.class), R.id.tv_pay_money));
        // unpaid until the payment notice comes
        assertEquals(1, old.get("status").getAsInt());
        // The backend's pay call for this order sn moves the old rental to status 3 and the new
        // one to status 1.
        backend.pay(sn, "alipay");
        assertEquals(3, old.get("status").getAsInt());
        JsonObject renewed = row("rental", "order_sn", sn);
        assertEquals(1, renewed.get("status").getAsInt());
        assertEquals(now + 35 * DAY, renewed.get("rent_end").getAsLong());
    }

    @Test
    public void swappingHandsOutTheNewBatteryAndStocksTheOld() throws Exception {
        history(false);
        JsonObject old = rented(1003, now - 5 * DAY, now + 25 * DAY);
        HomeActivity home = signIn("13800000001", "123456");
        scan(home, R.id.ll_share_scan, ScanPowerActivity.class, qr(1002, 1));
        Dialog plans = dialogWith(R.id.rv_battery_rent_info);
        // Picks the first rent plan in the dialog and confirms it.
        BatteryJobsTest.row((RecyclerView) plans.findViewById(R.id.rv_battery_rent_info), 0).performClick();
        plans.findViewById(R.id.btn_sure).performClick();
        // the deposit is paid: straight to the order, a swap within the rent period costs the swap fee
        PayRentActivity pay = awaitScreen(PayRentActivity.class);
        // The deposit is paid and the old rental runs 25 more days, so the order is only the 5.0
        // swap fee. Paid from the balance, it leaves 195 of the member's 200.
        assertEquals("¥5.0", text(pay, R.id.tv_pay_money));
        waitUntil("rent info", () -> text(pay, R.id.tv_install_money).equals("换电费：5.0元"));
        assertTrue(home.isFinishing());
        payByBalance(pay, "123456");
        assertEquals(3, old.get("status").getAsInt());
        // The old battery goes to the service point and the new one to the member; the swap rental
        // (order_type 3) keeps the old rent_end of now + 25 days.
        assertEquals("service", row("battery", "id", "1003").get("holder").getAsString());
        assertEquals("member", row("battery", "id", "1002").get("holder").getAsString());
        JsonObject swap = row("rental", "battery_id", "1002", "status", "1");
        assertEquals(3, swap.get("order_type").getAsInt());
        assertEquals(now + 25 * DAY, swap.get("rent_end").getAsLong());
        assertEquals(195.0, row("member", "id", "1").get("money").getAsDouble(), 0);
    }

    @Test
    public void returningEndsTheRentalAfterWhatIsOwedIsPaid() throws Exception {
        history(false);
        // The rental ended 9 days 23 hours ago, and that is charged as ten days: 10 × 3.3 = 33.0,
        // leaving 200 − 33 = 167 after paying from the balance.
        rented(1003, now - 40 * DAY, now - 10 * DAY + 3600);
        HomeActivity home = signIn("13800000001", "123456");
        // the deposit stays while a battery is out
        click(personalCentre(home), R.id.ll_wallet);
        WalletIndexActivity w = follow(WalletIndexActivity.class);
        waitUntil("deposit row", () -> text(w, R.id.tv_Security).startsWith("已缴纳押金"));
        // Asking for the deposit back is refused while a battery is out.
        click(w, R.id.ll_Security);
        waitForToast("请先归还电池");
        // ten days overdue: returning costs them
        scan(home, R.id.ll_share_scan, ScanPowerActivity.class, qr(1003, 1));
        // The negative button returns the battery rather than renewing it.
        renewPrompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        CostInfoActivity cost = awaitScreen(CostInfoActivity.class);
        waitUntil("what is owed", () -> text(cost, R.id.tv_no_money).equals("33.0"));
        click(cost, R.id.btn_confirm_use);
        PayRentActivity pay = awaitScreen(PayRentActivity.class);
        assertEquals("¥33.0", text(pay, R.id.tv_pay_money));
        payByBalance(pay, "123456");
        assertEquals("service", row("battery", "id", "1003").get("holder").getAsString());
        assertEquals(167.0, row("member", "id", "1").get("money").getAsDouble(), 0);
        // within the rent period: returned at once
        JsonObject second = rented(1001, now - 5 * DAY, now + 25 * DAY);
        scan(home, R.id.ll_share_scan, ScanPowerActivity.class, qr(1001, 1));
        renewPrompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForToast("退租成功");
        assertEquals(3, second.get("status").getAsInt());
        assertEquals("service", row("battery", "id", "1001").get("holder").getAsString());
    }

    @Test
    public void arrearsBeyondTheBalanceAreToppedUpFirst() throws Exception {
        // The rental ended 70 days less an hour ago: 70 × 3.3 = 231 owed against a balance of 200,
        // so 31 is shown as arrears.
        JsonObject rental = rented(1003, now - 100 * DAY, now - 70 * DAY + 3600);
        HomeActivity home = signIn("13800000001", "123456");
        scan(home, R.id.ll_share_scan, ScanPowerActivity.class, qr(1003, 1));
        // 70 days at 3.3 = 231 owed, 200 in the balance
        Dialog owe = dialogWith(R.id.ll_topup);
        assertEquals("已欠费31.0元，请充值后继续使用", ((TextView) owe.findViewById(R.id.tv_submit)).getText().toString());
        owe.findViewById(R.id.ll_topup).performClick();
        ShareTopUpActivity top = awaitScreen(ShareTopUpActivity.class);
        // The top-up asked is 45: the 31 owed plus the 14 of the week package.
        assertEquals("￥45", text(top, R.id.tv_share_pay));
        click(top, R.id.ll_zhifubao_pay);
        PayTask.answerPaidForTest(true);
        click(top, R.id.btn_share_topup);
        assertEquals("充值成功", text(awaitScreen(PaySuccessfulActivity.class), R.id.tv_pay_content));
        // The backend's pay call on the recharge order completes it. The 70 paid days carry
        // rent_end from now − 70 days + 3600 to now + 3600, and the week package adds 7 days on
        // top, leaving a balance of 0.
        backend.pay(row("recharge", "member_id", "1").get("order_sn").getAsString(), "alipay");
        // the arrears are paid and the week package (14) extends the rental by 7 days
        JsonObject m = row("member", "id", "1");
        assertEquals(0.0, m.get("money").getAsDouble(), 0);
        assertEquals(now + 7 * DAY + 3600, rental.get("rent_end").getAsLong());
    }

    @Test
    public void scansThatCannotRent() throws Exception {
        HomeActivity home = signIn("13800000005", "123456");
        // A code from the test host, not the one in use, is refused and the scan screen finishes.
        ScanPowerActivity other = scan(home, R.id.ll_share_scan, ScanPowerActivity.class, "http://test.service.example/uploads/qrcode/id/1001/shared_type/1.png");
        waitForToast("扫描的二维码环境与当前不同");
        assertTrue(other.isFinishing());
        // A code of shared type 2 is refused with the scan-a-battery toast.
        scan(home, R.id.ll_share_scan, ScanPowerActivity.class, qr(2001, 2));
        waitForToast("请扫电池二维码");
        // not yet verified: the real-name check of the share flow
        scan(home, R.id.ll_share_scan, ScanPowerActivity.class, qr(1001, 1));
        assertTrue(awaitScreen(VertificationActivity.class).getIntent().getBooleanExtra(ConstantsUtils.SHARE_VERTIFICATION, false));
        given("cert", "{member_id:5,proposer:'刘强',card_no:'330106198001011111',status:1}");
        ScanPowerActivity disabled = scan(home, R.id.ll_share_scan, ScanPowerActivity.class, qr(1004, 1));
        waitForToast("电池或箱体不可用");
        assertTrue(disabled.isFinishing());
    }

    /** The franchisee's 服务扫码 with the box (换电 or 停用) ticked and its warning confirmed, facing battery 1001; out of stock. */
    static ActivityController<ScanIntoLibraryActivity> stockOut(HomeActivity home, int box) throws Exception {
        // Opens the franchisee's service panel and its scanner; the controller is returned so
        // callers keep using the same scanner.
        click(FranchiseJobsTest.shareService(personalCentre(home), "加盟商管理"), R.id.ll_service_scan);
        ActivityController<ScanIntoLibraryActivity> scan = opened(ScanIntoLibraryActivity.class);
        click(scan.get(), box);
        // The first sure confirms the warning for the ticked box, and the second confirms the
        // stock-out of the scanned battery.
        click(dialogWith(R.id.btn_sure).findViewById(R.id.btn_sure));
        camera(scan.get(), qr(1001, 1));
        click(dialogWith(R.id.btn_sure).findViewById(R.id.btn_sure));
        waitForToast("出库成功");
        return scan;
    }

    @Test
    public void aBatteryStockedOutAsUnusableCannotBeRented() throws Exception {
        HomeActivity home = signIn(FranchiseJobsTest.FRANCHISEE, "123456");
        // Stocking out under 停用 sets usable to 0, and stocking the battery back in by its number
        // leaves it at 0.
        ActivityController<ScanIntoLibraryActivity> scan = stockOut(home, R.id.rb_disable);
        assertEquals(0, row("battery", "id", "1001").get("usable").getAsInt());
        // back in by its number: still unusable, so nobody can rent it
        click(scan.get(), R.id.ll_hand_write);
        FranchiseJobsTest.stockInBatteryByNumber(follow(HandWriteActivity.class), "BT48A1001");
        scan(home, R.id.ll_share_scan, ScanPowerActivity.class, qr(1001, 1));
        waitForToast("电池或箱体不可用");
    }

    @Test
    public void theTradeInDeductionComesBackWhenTheBatteryIsStockedInAgain() throws Exception {
        HomeActivity home = signIn(FranchiseJobsTest.FRANCHISEE, "123456");
        ActivityController<ScanIntoLibraryActivity> scan = stockOut(home, R.id.rb_exchange);
        // The trade-in stock-out takes 150 from member 3's balance (1000 to 850). Stocking the
        // battery back in returns it, so the wallet shows 1000.00 and the newest of the two bills
        // is the +150.00 refund.
        assertEquals(850.0, member(3).get("money").getAsDouble(), 0);
        click(scan.get(), R.id.ll_in_library);
        camera(scan.get(), qr(1001, 1));
        waitForToast("入库成功");
        WalletIndexActivity w = WalletJobsTest.walletFrom(home);
        assertEquals("1000.00", text(w, R.id.tv_my_balance));
        click(w, R.id.ll_transaction_details);
        ListView lv = follow(TransactionListActivity.class).findViewById(R.id.lv_transaction_list);
        waitUntil("the bills", () -> lv.getAdapter().getCount() == 2);
        assertEquals("以旧换新抵扣退回", rowText(lv, 0, R.id.tv_title));
        assertEquals("+150.00", rowText(lv, 0, R.id.tv_money));
    }

    @Test
    public void aStationSendsChargedBatteriesOutAndTakesBatteriesAndBoxesBack() throws Exception {
        PersonalCenterActivity me = personalCentre(signIn("13800000004", "123456"));
        // Member 13800000004 is a charging station: its personal centre shows the station entry,
        // and its panel keeps the replenishment entry invisible.
        waitUntil("station entry", () -> me.findViewById(R.id.ll_charging_station).getVisibility() == View.VISIBLE);
        click(me, R.id.ll_charging_station);
        ShareServiceActivity panel = awaitScreen(ShareServiceActivity.class);
        waitUntil("its panel", () -> panel.findViewById(R.id.ll_replenishment_apply) != null);
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.ll_replenishment_apply).getVisibility());
        click(panel, R.id.ll_service_scan);
        ActivityController<ScanIntoLibraryActivity> scan = opened(ScanIntoLibraryActivity.class);
        // In the default mode a charged battery is sent out to a service point (holder service).
        // The return mode takes a battery in to charge (holder station), and the hand-write screen
        // set to boxes recycles box BX2002 to the station.
        camera(scan.get(), qr(1008, 1));
        waitForToast("出库成功，已送往 西湖换电服务点");
        assertEquals("service", row("battery", "id", "1008").get("holder").getAsString());
        click(scan.get(), R.id.ll_return_scan);
        camera(scan.get(), qr(1002, 1));
        waitForToast("入库成功，电池充电中");
        assertEquals("station", row("battery", "id", "1002").get("holder").getAsString());
        click(scan.get(), R.id.ll_hand_write);
        HandWriteActivity hand = follow(HandWriteActivity.class);
        click(hand, R.id.ll_select_type);
        dialogWith(R.id.chooseBox).findViewById(R.id.chooseBox).performClick();
        assertEquals("回收", text(hand, R.id.tv_operation_type));
        type(hand, R.id.et_number, "BX2002");
        click(hand, R.id.btn_confirm);
        waitForToast("回收成功");
        assertEquals("station", row("box", "id", "2002").get("holder").getAsString());
    }

    @Test
    public void replenishingBeyondTheDepositTopsItUpThenTheApprovedBatteriesAreStockedIn() throws Exception {
        ShareServiceActivity panel = FranchiseJobsTest.franchisee();
        click(panel, R.id.ll_replenishment_apply);
        ActivityController<ReplenishmentApplyActivity> screen = opened(ReplenishmentApplyActivity.class);
        ReplenishmentApplyActivity apply = screen.get();
        RecyclerView kinds = apply.findViewById(R.id.rv_battery_present_replenishment);
        waitUntil("battery kinds", () -> kinds.getAdapter().getItemCount() == 2);
        // Three of the first kind at 1200 each make 3600, more than the 3000 deposit. A top-up of
        // at least 1000 is asked, paid from the balance, and the deposit rises to 4000.
        for (int i = 0; i < 3; i++) BatteryJobsTest.row(kinds, 0).findViewById(R.id.iv_add).performClick();
        click(apply, R.id.btn_sure_replenishment);
        dialogWith(R.id.btn_affirm).findViewById(R.id.btn_affirm).performClick();
        // 3 x 1200 > the deposit of 3000: top it up (by at least 1000) from the balance
        dialogWith(R.id.btn_recharge).findViewById(R.id.btn_recharge).performClick();
        SharingForegiftOrderActivity order = awaitScreen(SharingForegiftOrderActivity.class);
        assertTrue(text(order, R.id.tv_sharing_price).contains("1000"));
        waitUntil("balance", () -> !text(order, R.id.tv_balance_money).isEmpty());
        click(order, R.id.btn_sure_pay);
        click(awaitScreen(PaySuccessfulActivity.class), R.id.btn_start_use);
        assertEquals(4000.0, row("service", "id", "1").get("sharing_foregift").getAsDouble(), 0);
        // back on the application: the deposit is reloaded and the picks are kept
        screen.pause().resume();
        waitUntil("deposit", () -> text(apply, R.id.tv_service_sharing_foregift).equals("共享押金：4000.00元"));
        click(apply, R.id.btn_sure_replenishment);
        dialogWith(R.id.btn_affirm).findViewById(R.id.btn_affirm).performClick();
        waitUntil("applied", apply::isFinishing);
        // approved: three batteries on their way; one of them is scanned in
        JsonObject approval = backend.control("approve/replenish", "phone", "13800000003").getAsJsonObject();
        click(panel, R.id.ll_service_scan);
        ActivityController<ScanIntoLibraryActivity> scan = opened(ScanIntoLibraryActivity.class);
        click(scan.get(), R.id.ll_in_library);
        camera(scan.get(), approval.getAsJsonArray("batteries").get(0).getAsJsonObject().get("qr").getAsString());
        waitForToast("入库成功");
        click(panel, R.id.ll_replenishment_apply);
        ReplenishmentApplyActivity result = awaitScreen(ReplenishmentApplyActivity.class);
        RecyclerView counts = result.findViewById(R.id.rv_replenishment_battery);
        waitUntil("counts", () -> counts.getAdapter() != null && counts.getAdapter().getItemCount() == 1);
        // The counts row reads 3 asked, 1 stocked in, 2 pending.
        assertTrue(texts(BatteryJobsTest.row(counts, 0)).contains("48V20Ah 锂电池 补货数量 3 已入库 1 待入库 2"));
        // back to the scanner: the rest of the delivery is stocked in, then the franchisee may replenish again
        result.onBackPressed();
        for (int i = 1; i < 3; i++) {
            String id = approval.getAsJsonArray("batteries").get(i).getAsJsonObject().get("battery_id").getAsString();
            camera(scan.get(), approval.getAsJsonArray("batteries").get(i).getAsJsonObject().get("qr").getAsString());
            waitUntil("battery " + id + " in stock", () -> !row("battery", "id", id).get("holder").getAsString().equals("transit"));
            settle();
        }
        // With the whole delivery in, the entry opens a fresh application form again.
        click(panel, R.id.ll_replenishment_apply);
        ReplenishmentApplyActivity again = awaitScreen(ReplenishmentApplyActivity.class);
        assertEquals("补货申请", text(again, R.id.tv_bar_title));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_replenishment_apply).getVisibility());
    }

    /** Each deposit top-up hears its own payment's answer: after an Alipay payment failed for a smaller top-up, the
     *  paid one is the one shown. */
    @Test
    public void aDepositTopUpHearsItsOwnAlipayAnswer() {
        ShareServiceActivity panel = FranchiseJobsTest.franchisee();
        click(panel, R.id.ll_replenishment_apply);
        ReplenishmentApplyActivity apply = awaitScreen(ReplenishmentApplyActivity.class);
        RecyclerView kinds = apply.findViewById(R.id.rv_battery_present_replenishment);
        waitUntil("battery kinds", () -> kinds.getAdapter().getItemCount() == 2);
        // 3 x 1200 against the deposit of 3000 asks for the least top-up, 1000; 5 x 1200 asks for 3000
        for (int picks : new int[]{3, 2}) {
            for (int i = 0; i < picks; i++) click(BatteryJobsTest.row(kinds, 0).findViewById(R.id.iv_add));
            click(apply, R.id.btn_sure_replenishment);
            click(dialogWith(R.id.btn_affirm).findViewById(R.id.btn_affirm));
            click(dialogWith(R.id.btn_recharge).findViewById(R.id.btn_recharge));
            SharingForegiftOrderActivity order = awaitScreen(SharingForegiftOrderActivity.class);
            waitUntil("balance", () -> !text(order, R.id.tv_balance_money).isEmpty());
            click(order, R.id.ll_alipay_pay);
            // Only the second round's payment succeeds.
            PayTask.answerPaidForTest(picks == 2);
            click(order, R.id.btn_sure_pay);
            if (picks == 3) {
                waitForToast("支付失败");
                // Leaving the failed order returns to the application with its three picks kept.
                order.onBackPressed();
            }
        }
        assertEquals("¥3000.0", text(awaitScreen(PaySuccessfulActivity.class), R.id.tv_pay_money));
    }

    @Test
    public void aRefusedReplenishmentIsAppliedForAgain() {
        ShareServiceActivity panel = FranchiseJobsTest.franchisee();
        click(panel, R.id.ll_replenishment_apply);
        ReplenishmentApplyActivity apply = awaitScreen(ReplenishmentApplyActivity.class);
        RecyclerView kinds = apply.findViewById(R.id.rv_battery_present_replenishment);
        waitUntil("battery kinds", () -> kinds.getAdapter() != null && kinds.getAdapter().getItemCount() == 2);
        assertFalse(apply.findViewById(R.id.btn_replenishment_again).isShown());
        BatteryJobsTest.row(kinds, 0).findViewById(R.id.iv_add).performClick();
        click(apply, R.id.btn_sure_replenishment);
        dialogWith(R.id.btn_affirm).findViewById(R.id.btn_affirm).performClick();
        waitUntil("applied", apply::isFinishing);
        // ok 0 refuses the application, and the refused screen then shows the reason under its
        // status.
        backend.control("approve/replenish", "phone", FranchiseJobsTest.FRANCHISEE, "ok", "0");
        click(panel, R.id.ll_replenishment_apply);
        ReplenishmentApplyActivity refused = awaitScreen(ReplenishmentApplyActivity.class);
        assertEquals("审核未通过\n库存充足，暂不补货", text(refused, R.id.tv_reason));
        // The again button turns the same activity back into the form, with both kinds listed.
        click(refused, R.id.btn_replenishment_again);
        assertEquals("补货申请", text(refused, R.id.tv_bar_title));
        RecyclerView form = refused.findViewById(R.id.rv_battery_present_replenishment);
        waitUntil("the form", () -> form.isShown() && form.getAdapter() != null && form.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aRejectedApplicationIsFilledInAgainFromTheFirst() {
        given("application", "{member_id:1,audit_status:1,pay_status:0,service_name:'城北换电店',service_phone:'13900000009',member_name:'王小明',"
                + "id_number:'330106199001011234',address:'文三路 100 号',lat:30.2741,lon:120.1551,service_logo:'uploads/a.png',id_card_front:'uploads/b.png',"
                + "id_card_back:'uploads/c.png',business_license:'uploads/d.png',shop_img:'uploads/e.png',environment_img:'uploads/f.png, uploads/g.png'}");
        // ok 0 with a reason rejects the seeded application, and the reason is shown after the
        // rejected status.
        backend.control("approve/service", "phone", "13800000001", "ok", "0", "reason", "营业执照不清晰");
        PersonalCenterActivity me = personalCentre(signIn("13800000001", "123456"));
        ShareServiceActivity apply = FranchiseJobsTest.shareService(me, "成为加盟商");
        assertEquals("审核未通过：营业执照不清晰", text(apply, R.id.tv_schedule_result));
        // Refilling shows the form filled from the rejected application. Submitting it unchanged
        // yields a row with audit_status 1 that keeps the image list and the latitude.
        click(apply, R.id.btn_reschedule);
        waitUntil("the form again", () -> apply.findViewById(R.id.nsv_join_share_service).getVisibility() == View.VISIBLE);
        assertEquals("城北换电店", text(apply, R.id.et_store_name));
        click(apply, R.id.btn_submit_apply_for);
        waitForToast("提交申请中，等待审核结果...");
        JsonObject again = row("application", "member_id", "1", "audit_status", "1");
        assertEquals("uploads/f.png, uploads/g.png", again.get("environment_img").getAsString());
        assertEquals(30.2741, again.get("lat").getAsDouble(), 0);
    }
}
