/*
 * Runs the rider's shared-battery jobs end to end as member 1: renting a battery by scanning it,
 * installing a box, reading usage records and getting the deposit back. Screens are driven by
 * clicks and by camera scans of addresses built by qr, and each job ends by reading the backend
 * rows it should have changed. history and rented seed a past deposit and rentals with given
 * before signing in. row lays out a RecyclerView so that one of its items can be read and clicked.
 */
package com.pridatia.user.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.pridatia.user.AppTestCase;
import com.pridatia.user.R;
import com.pridatia.user.activity.main.CostInfoActivity;
import com.pridatia.user.activity.main.HomeActivity;
import com.pridatia.user.activity.main.InstallBoxActivity;
import com.pridatia.user.activity.main.ScanPowerActivity;
import com.pridatia.user.activity.personal.PersonalCenterActivity;
import com.pridatia.user.activity.personal.UsePowerActivity;
import com.pridatia.user.activity.personal.UsePowerDetailActivity;
import com.pridatia.user.activity.personal.wallet.PaySuccessfulActivity;
import com.pridatia.user.activity.personal.wallet.TopUpCheckStandActivity;
import com.pridatia.user.activity.personal.wallet.WalletIndexActivity;
import com.pridatia.user.activity.shareservice.PayRentActivity;
import com.pridatia.user.utils.ConstantsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Shared batteries, rider side (J17-J20): from the launcher's login through the home screen. */
public class BatteryJobsTest extends AppTestCase {
    /**
     * RIDER signs in as member 1, whose rows the jobs read back; PWD also serves as the payment
     * password in J17.
     */
    static final String RIDER = "13800000001", PWD = "123456";

    @Test
    public void j17RentABatteryByScanningIt() throws Exception {
        HomeActivity home = signIn(RIDER, PWD);
        // a box's code first: the scanner says so and goes on scanning
        ScanPowerActivity scanner = scan(home, R.id.ll_share_scan, ScanPowerActivity.class, qr(2001, 2));
        waitForToast("请扫电池二维码");
        // qr(1001, 1) is battery 1001, and scanning it opens the dialog of rent plans.
        camera(scanner, qr(1001, 1));
        Dialog plans = dialogWith(R.id.rv_battery_rent_info);
        RecyclerView rv = (RecyclerView) plans.findViewById(R.id.rv_battery_rent_info);
        // Three plans are offered; row 1 is the three-month plan at 279.00.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertTrue(texts(row(rv, 1)), texts(row(rv, 1)).startsWith("租期：3个月 租金：279.00元"));
        // Confirming before any plan is chosen is refused; then row 1 is chosen and confirmed.
        click(plans.findViewById(R.id.btn_sure));
        waitForToast("请选择您所租的电池租期！");
        click(row(rv, 1));
        click(plans.findViewById(R.id.btn_sure));
        // no deposit yet: the deposit cashier, paid by Alipay; the payment notice reaches the stand-in
        TopUpCheckStandActivity desk = awaitScreen(TopUpCheckStandActivity.class);
        // The deposit amount is filled in asynchronously, so it is polled until it reads 500.
        waitUntil("deposit order", () -> text(desk, R.id.tv_topup_money).equals("¥500.0"));
        assertEquals("缴纳押金", text(desk, R.id.tv_bar_title));
        click(desk, R.id.ll_zhifubao_pay);
        // Sets the Alipay PayTask's answer to paid before confirm is pressed.
        PayTask.answerPaidForTest(true);
        click(desk, R.id.btn_topup_confirm);
        assertEquals("充值成功", text(awaitScreen(PaySuccessfulActivity.class), R.id.tv_pay_content));
        // Marks the deposit order paid through alipay, looked up by member 1's foregift row.
        backend.pay(row("foregift", "member_id", "1").get("order_sn").getAsString(), "alipay");
        // the costs: 3 months' rent + install, less the trade-in of the old battery
        CostInfoActivity cost = awaitScreen(CostInfoActivity.class);
        // The total of 149.0 is the 279.00 rent plus 20.0 install, less a 150 trade-in for the old
        // battery.
        waitUntil("costs", () -> text(cost, R.id.tvAllMoney).equals("149.0"));
        assertEquals("BT48A1001", text(cost, R.id.tv_powerNum));
        assertEquals("20.0元", text(cost, R.id.tv_install_money));
        assertTrue(home.isFinishing());
        click(cost, R.id.btn_confirm_use);
        PayRentActivity pay = awaitScreen(PayRentActivity.class);
        assertEquals("¥149.0", text(pay, R.id.tv_pay_money));
        // The balance of 200.0 less 149 leaves 51, which is checked on the member row below.
        waitUntil("balance", () -> text(pay, R.id.tv_balance_money).equals("200.0"));
        click(pay, R.id.ll_balance_pay);
        click(pay, R.id.btn_pay_confirm);
        // Balance payment asks for the password in a dialog, and the sign-in password is typed
        // into it.
        Dialog pwd = dialogWith(R.id.btn_commit);
        ((TextView) pwd.findViewById(R.id.edit)).setText(PWD);
        pwd.findViewById(R.id.btn_commit).performClick();
        PaySuccessfulActivity done = awaitScreen(PaySuccessfulActivity.class);
        assertEquals("¥149.0", text(done, R.id.tv_pay_money));
        click(done, R.id.btn_start_use);
        follow(HomeActivity.class);

        JsonObject rental = row("rental", "member_id", "1");
        // Status 1 marks a running rental, the same status that rented gives, whereas history's
        // ended rental has 3.
        assertEquals(1, rental.get("status").getAsInt());
        assertEquals(149.0, rental.get("pay_amount").getAsDouble(), 0);
        // Battery 1001 is now held by a member, and the deposit status of 1 comes from the deposit
        // payment.
        assertEquals("member", row("battery", "id", "1001").get("holder").getAsString());
        assertEquals(51.0, row("member", "id", "1").get("money").getAsDouble(), 0);
        assertEquals(1, row("member", "id", "1").get("sharing_foregift_status").getAsInt());
    }

    @Test
    public void j18InstallABox() throws Exception {
        // no screen opens the scanner in install mode: it is started as MapFragment would for type "box"
        HomeActivity home = signIn(RIDER, PWD);
        // INSTALLATION_TYPE 1 opens the scanner in install mode; ScreensTest opens it with 0.
        Intent boxScan = new Intent(home, ScanPowerActivity.class).putExtra(ConstantsUtils.INSTALLATION_TYPE, 1);
        ActivityController<ScanPowerActivity> scan = Robolectric.buildActivity(ScanPowerActivity.class, boxScan).setup();
        // A battery code is refused in install mode, and the title shows that mode.
        camera(scan.get(), qr(1001, 1));
        assertEquals("安装箱体", text(scan.get(), R.id.tv_bar_title));
        waitForToast("请扫箱体二维码");
        // a box still in stock: the scanner goes on, the user aims at it
        camera(scan.get(), qr(2001, 2));
        waitForToast("联系商家出库");
        // The first scanner is torn down before a second is launched with the same intent.
        scan.pause().stop().destroy();
        // the box that its franchisee took out of stock
        ScanPowerActivity again = launch(ScanPowerActivity.class, boxScan);
        // Box 2002 opens InstallBoxActivity and finishes the scanner; installing it records member
        // 1 as installer.
        camera(again, qr(2002, 2));
        InstallBoxActivity install = awaitScreen(InstallBoxActivity.class);
        assertTrue(again.isFinishing());
        assertEquals("箱体编号：BX2002", text(install, R.id.tv_box_sn));
        assertEquals("待安装", text(install, R.id.tv_box_status));
        click(install, R.id.btn_install_box);
        waitForToast("安装成功");
        assertTrue(install.isFinishing());
        JsonObject box = row("box", "id", "2002");
        assertEquals("已安装", box.get("status_text").getAsString());
        assertEquals(1, box.get("installer").getAsInt());
    }

    @Test
    public void j19SeeMyBatteryUsageRecords() {
        // history(true) gives one ended rental and one running one, and the list shows the running
        // one first.
        history(true);
        PersonalCenterActivity me = personalCentre(signIn(RIDER, PWD));
        // The usage entry turns visible only after loading, so its visibility is polled.
        waitUntil("usage entry", () -> me.findViewById(R.id.ll_use_power).getVisibility() == View.VISIBLE);
        click(me, R.id.ll_use_power);
        UsePowerActivity list = follow(UsePowerActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.lv_power_list);
        waitUntil("records", () -> lv.getAdapter().getCount() == 2);
        // The adapter builds each row with no view to reuse, which is enough to read its texts and
        // click it.
        View inUse = lv.getAdapter().getView(0, null, lv), done = lv.getAdapter().getView(1, null, lv);
        assertTrue(texts(inUse), texts(inUse).contains("电池编号BT48A1003 使用中"));
        assertTrue(texts(done), texts(done).contains("电池编号BT48A1002 花费119.00元"));
        done.performClick();
        UsePowerDetailActivity detail = follow(UsePowerDetailActivity.class);
        waitUntil("record", () -> describe(detail).contains("BT48A1002"));
        String shown = describe(detail);
        assertTrue(shown, shown.contains("tv_service: 西湖换电服务点") && shown.contains("tv_power_rent: 99元/1个月")
                && shown.contains("tv_power_install: 20.00元"));
    }

    @Test
    public void j20GetMyDepositBack() {
        // history(false) leaves a paid deposit and an ended rental but no battery in use.
        history(false);
        PersonalCenterActivity me = personalCentre(signIn(RIDER, PWD));
        click(me, R.id.ll_wallet);
        WalletIndexActivity w = follow(WalletIndexActivity.class);
        waitUntil("deposit row", () -> text(w, R.id.tv_Security).equals("已缴纳押金500.00元"));
        assertEquals(View.VISIBLE, w.findViewById(R.id.ll_Security).getVisibility());
        click(w, R.id.ll_Security);
        Dialog confirm = dialogWith(R.id.tv_refund);
        assertEquals("是否退还押金500.00元", ((TextView) confirm.findViewById(R.id.tv_refund)).getText().toString());
        confirm.findViewById(R.id.ll_confirm).performClick();
        waitForToast("押金退款成功，已原路退回");
        waitUntil("refunded", () -> text(w, R.id.tv_Security).equals("未缴纳"));
        // Once refunded, a tap on the deposit row asks for a battery scan instead.
        click(w, R.id.ll_Security);
        waitForToast("请先扫电池二维码");
        assertEquals(0, row("member", "id", "1").get("sharing_foregift_status").getAsInt());
        // The refund is recorded as a 500 bill under the original-route refund message.
        assertEquals(500.0, row("bill", "msg", "押金退款（原路退回）").get("money").getAsDouble(), 0);
    }

    // ---- helpers shared with BatteryRulesTest ----

    /** The rider's past: a deposit paid by Alipay, a rental of BT48A1002 ended 10 days ago, and (inUse) BT48A1003 rented 5 days ago. */
    static void history(boolean inUse) {
        // Times are seconds on the backend's clock, 86400 to a day; the ended rental ran from 40
        // to 10 days ago, 30 days for its one month.
        long now = backend.db().now(), day = 86400;
        JsonObject fg = given("foregift", "{order_sn:'YJ1',member_id:1,price:500,model:'sharing_foregift',paid:1,pay_channel:'alipay'}");
        JsonObject m = row("member", "id", "1");
        // The deposit amount, a status of 1 and the link to the new foregift row mark the deposit
        // as paid on member 1's row.
        m.addProperty("sharing_foregift", 500);
        m.addProperty("sharing_foregift_status", 1);
        m.addProperty("foregift_order", fg.get("id").getAsInt());
        given("rental", "{order_sn:'ZL1',member_id:1,battery_id:1002,battery_sn:'BT48A1002',battery_datum_id:1,src:'service',src_id:1,"
                + "order_type:1,rent_type:1,month:1,rent_price:99,install_price:20,rent_money_text:'99元/1个月',daily:3.3,price:119,"
                + "pay_amount:119,paid:1,status:3,add_time:" + (now - 40 * day) + ",rent_start:" + (now - 40 * day)
                + ",rent_end:" + (now - 10 * day) + ",finish_time:" + (now - 10 * day) + ",model:'sharing_order'}");
        if (inUse) rented(1003, now - 5 * day, now + 25 * day);
    }

    /** Member 1 holds the battery, rented (paid) from service point 1 between the given times. */
    static JsonObject rented(int battery, long start, long end) {
        // Marks the battery as held by member 1 and inserts a paid running rental; its order
        // number is ZL plus the id (ZL1003 for 1003) and its serial comes from the battery row.
        JsonObject b = row("battery", "id", "" + battery);
        b.addProperty("holder", "member");
        b.addProperty("holder_id", 1);
        return given("rental", "{order_sn:'ZL" + battery + "',member_id:1,battery_id:" + battery + ",battery_sn:'" + b.get("battery_sn").getAsString()
                + "',battery_datum_id:1,src:'service',src_id:1,order_type:1,rent_type:1,month:1,rent_price:99,rent_money_text:'99元/1个月',"
                + "daily:3.3,price:99,pay_amount:99,paid:1,status:1,add_time:" + start + ",rent_start:" + start + ",rent_end:" + end
                + ",model:'sharing_order'}");
    }

    /**
     * Type 1 is a battery and 2 a box, as in the scans above; id is that battery's or box's id.
     */
    static String qr(int id, int type) {
        return "http://prod.service.example/uploads/qrcode/id/" + id + "/shared_type/" + type + ".png";
    }

    /** Row i of a list, laid out as on screen. */
    static View row(RecyclerView rv, int i) {
        // Scrolls first so that row i gets a holder, then measures 1080 wide and at most 4000 high
        // and lays the list out to that size before the holder is looked up.
        rv.scrollToPosition(i);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

}
