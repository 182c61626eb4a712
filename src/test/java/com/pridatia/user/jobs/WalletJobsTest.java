/*
 * Covers the wallet and money jobs end to end: the balance, an Alipay top-up, withdrawal to a
 * chosen card, real-name verification, binding and unbinding cards, the transaction list and its
 * details, promotion income and distribution cash-out. Each test seeds or edits backend rows
 * through add and member, then reaches its screen from a sign-in through wallet, walletFrom or
 * personalCentre. It acts through the views and then checks both the screen text and the backend
 * rows. Screens that must be read again after a child screen closes are held as
 * ActivityControllers, and pause().resume() makes them reload. Member 1 starts with a balance of
 * 200.00 and one bound card, and the expected balances below are worked from those figures.
 */
package com.pridatia.user.jobs;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.pridatia.user.AppTestCase;
import com.pridatia.user.R;
import com.pridatia.user.activity.main.HomeActivity;
import com.pridatia.user.activity.personal.MyDistributionActivity;
import com.pridatia.user.activity.personal.PersonalCenterActivity;
import com.pridatia.user.activity.personal.set.ChangeValidationActivity;
import com.pridatia.user.activity.personal.usercenter.RealNameCertificationActivity;
import com.pridatia.user.activity.personal.usercenter.UserCenterActivity;
import com.pridatia.user.activity.personal.wallet.AddBankCardActivity;
import com.pridatia.user.activity.personal.wallet.MyBankCardActivity;
import com.pridatia.user.activity.personal.wallet.PaySuccessfulActivity;
import com.pridatia.user.activity.personal.wallet.SelectBankCardActivity;
import com.pridatia.user.activity.personal.wallet.SpreadDetailActivity;
import com.pridatia.user.activity.personal.wallet.SpreadIncomeActivity;
import com.pridatia.user.activity.personal.wallet.TopUpActivity;
import com.pridatia.user.activity.personal.wallet.TopUpCheckStandActivity;
import com.pridatia.user.activity.personal.wallet.TransactionDetailActivity;
import com.pridatia.user.activity.personal.wallet.TransactionListActivity;
import com.pridatia.user.activity.personal.wallet.VertificationActivity;
import com.pridatia.user.activity.personal.wallet.WalletIndexActivity;
import com.pridatia.user.activity.personal.wallet.WithDrawalActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Wallet and money (J21-J28), each from the launcher's login through the home screen and the personal centre. */
public class WalletJobsTest extends AppTestCase {

    @Test
    public void j21SeeMyWallet() {
        WalletIndexActivity w = wallet("13800000001");
        assertEquals("钱包", text(w, R.id.tv_bar_title));
        assertEquals("200.00", text(w, R.id.tv_my_balance));
        assertEquals("1", text(w, R.id.tv_bank_num));
        // Member 1 has no battery deposit, so the deposit row stays hidden.
        assertEquals(View.GONE, w.findViewById(R.id.ll_Security).getVisibility()); // no battery deposit to show
    }

    @Test
    public void j22TopUpByAlipay() throws Exception {
        WalletIndexActivity w = wallet("13800000001");
        click(w, R.id.ll_top_up);
        TopUpActivity t = follow(TopUpActivity.class);
        // 0.5 is under the minimum of 1, so the next step is refused with a toast and the screen
        // stays.
        type(t, R.id.et_topup_money, "0.5");
        click(t, R.id.btn_topup_next);
        assertEquals("充值金额不少于1元", ShadowToast.getTextOfLatestToast());
        // The 50 preset replaces the typed amount, which the cashier then shows as ¥50.0.
        click(t, R.id.ll_50);
        click(t, R.id.btn_topup_next);
        TopUpCheckStandActivity c = follow(TopUpCheckStandActivity.class);
        settle();
        assertEquals("¥50.0", text(c, R.id.tv_topup_money));
        // The order number is the text after the fixed prefix; it is kept so the payment can be
        // confirmed to the backend later.
        String sn = text(c, R.id.tv_topup_order_sn).replace("云途账户充值:", "");
        click(c, R.id.ll_zhifubao_pay);
        // Set right before confirming: the next payV2 call answers resultStatus 9000 with this
        // order's number and amount, and the flag resets after that one call.
        PayTask.answerPaidForTest(true);
        click(c, R.id.btn_topup_confirm);
        PaySuccessfulActivity ok = awaitScreen(PaySuccessfulActivity.class);
        assertEquals("充值成功", text(ok, R.id.tv_pay_content));
        assertEquals("¥50.0", text(ok, R.id.tv_pay_money));
        assertTrue(c.isFinishing());
        // The client's success screen does not credit anything: member 1 stays at 200 until the
        // server-side notice below arrives.
        assertEquals(200, member(1).get("money").getAsDouble(), 0.001);
        backend.pay(sn, "alipay"); // Alipay's notice to the server
        click(ok, R.id.btn_start_use);
        // After the notice, the reloaded wallet shows 200 + 50 = 250.00.
        WalletIndexActivity again = walletFrom(follow(HomeActivity.class));
        assertEquals("250.00", text(again, R.id.tv_my_balance));
    }

    @Test
    public void j23WithdrawToAChosenBankCard() throws Exception {
        // A second card for member 1, which becomes card 2; the withdrawal screen still opens on
        // the existing card until the user chooses.
        add("card", "member_id", 1, "account", "6217001234567890122", "bank_name", "中国建设银行", "logo", "uploads/bank/ccb.png",
                "type", 3, "last_used", 0);
        WalletIndexActivity w = wallet("13800000001");
        click(w, R.id.ll_withdrawal);
        // The controller is kept so the screen can be paused and resumed after the card picker
        // closes, which makes it reload the chosen card.
        ActivityController<WithDrawalActivity> wc = opened(WithDrawalActivity.class);
        WithDrawalActivity wd = wc.get();
        settle();
        assertEquals("中国工商银行", text(wd, R.id.tv_bank_type));
        click(wd, R.id.ll_select_bankcard);
        SelectBankCardActivity sel = follow(SelectBankCardActivity.class);
        settle();
        ListView lv = (ListView) sel.findViewById(R.id.lv_select_bankcard_list);
        assertEquals(2, lv.getAdapter().getCount());
        // Tapping position 1, the card just added, picks it and closes the picker.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        assertTrue(sel.isFinishing());
        wc.pause().resume(); // back on the withdrawal screen, which reloads
        settle();
        assertEquals("中国建设银行", text(wd, R.id.tv_bank_type));
        type(wd, R.id.et_withdrawal_money, "30");
        click(wd, R.id.btn_withdrawal_next);
        // 30 is below the minimum of 50, so the step is refused.
        assertEquals("提现金额小于50", ShadowToast.getTextOfLatestToast());
        type(wd, R.id.et_withdrawal_money, "60");
        // The fee shows as soon as the amount is typed: 60 × 0.6% = 0.36.
        assertEquals("手续费: 0.36", text(wd, R.id.tv_withdrawal_poundage));
        click(wd, R.id.btn_withdrawal_next);
        ChangeValidationActivity v = follow(ChangeValidationActivity.class);
        assertEquals("提现", text(v, R.id.tv_bar_title));
        click(v, R.id.btn_get_code);
        settle();
        // backend.sms reads the code the backend sent to this phone, so the correct code is typed.
        type(v, R.id.edit_code, backend.sms("13800000001"));
        click(v, R.id.btn_change_next);
        waitForToast("提现成功,请等待审核!");
        assertTrue(wd.isFinishing());
        // The amount leaves the balance at once, 200 − 60 = 140, while the withdrawal row waits in
        // status 0 on card 2, the chosen card.
        assertEquals(140, member(1).get("money").getAsDouble(), 0.001);
        JsonObject out = row("withdrawal");
        assertEquals(2, out.get("card_id").getAsInt());
        assertEquals(0, out.get("status").getAsInt());
    }

    @Test
    public void j24RealNameVerification() throws Exception {
        // Member 2 starts without verification, so the verification screen shows its start button
        // with the form hidden.
        PersonalCenterActivity pc = personalCentre(signIn("13800000002", "123456"));
        click(pc, R.id.img_head);
        ActivityController<UserCenterActivity> uc = opened(UserCenterActivity.class);
        settle();
        click(uc.get(), R.id.ll_user_authentication);
        VertificationActivity v = follow(VertificationActivity.class);
        assertEquals(View.GONE, v.findViewById(R.id.layout_verify).getVisibility());
        click(v, R.id.btn_go_verify);
        type(v, R.id.et_addbank_idcard, "330106198001011230");
        type(v, R.id.et_addbank_card, "6217001234567890122");
        type(v, R.id.et_addbank_tel, "13900000002");
        click(v, R.id.btn_addbank_confirm);
        // Every field but the holder's name is filled, so the missing name is the one reported.
        assertEquals("请填写持卡人姓名", ShadowToast.getTextOfLatestToast());
        type(v, R.id.et_addbank_name, "李建华");
        click(v, R.id.btn_addbank_confirm);
        waitForToast("实名认证成功");
        assertTrue(v.isFinishing());
        // The last cert row is the one this verification just wrote.
        JsonObject cert = rows("cert").get(rows("cert").size() - 1).getAsJsonObject();
        assertEquals(2, cert.get("member_id").getAsInt());
        assertEquals("李建华", cert.get("proposer").getAsString());
        uc.pause().resume();
        settle();
        click(uc.get(), R.id.ll_user_authentication);
        RealNameCertificationActivity r = follow(RealNameCertificationActivity.class);
        // The certification screen masks the name's first character and does not show the digits
        // 198001011 from the ID number.
        assertEquals("*建华", text(r, R.id.tv_appliy));
        assertFalse(text(r, R.id.tv_idcard).contains("198001011"));
    }

    @Test
    public void j25ManageBankCards() throws Exception {
        WalletIndexActivity w = wallet("13800000001");
        click(w, R.id.ll_bank_num);
        ActivityController<MyBankCardActivity> mc = opened(MyBankCardActivity.class);
        settle();
        click(mc.get(), R.id.btn_bar_right);
        ChangeValidationActivity v = follow(ChangeValidationActivity.class);
        assertEquals("绑定银行卡", text(v, R.id.tv_bar_title));
        click(v, R.id.btn_get_code);
        settle();
        // The wrong code is chosen to differ from the one really sent: 111111 if the sent code
        // happens to be 000000, otherwise 000000.
        type(v, R.id.edit_code, "000000".equals(backend.sms("13800000001")) ? "111111" : "000000");
        click(v, R.id.btn_change_next);
        waitForToast("验证码错误或已过期");
        type(v, R.id.edit_code, backend.sms("13800000001"));
        click(v, R.id.btn_change_next);
        // Only the correct code opens the add-card form; the rejected one kept the user on the
        // check screen.
        AddBankCardActivity add = awaitScreen(AddBankCardActivity.class);
        settle();
        // The holder's name comes filled in and masked from the verified member, so only the card
        // and the phone are typed.
        assertEquals("*小明", text(add, R.id.et_addbank_name));
        type(add, R.id.et_addbank_card, "6217001234567890122");
        type(add, R.id.et_addbank_tel, "13800000001");
        click(add, R.id.btn_addbank_confirm);
        waitForToast("绑定银行卡成功");
        // Resuming the card list reloads it, so the new card shows as the second row.
        mc.pause().resume();
        settle();
        ListView lv = (ListView) mc.get().findViewById(R.id.lv_my_bankcard_list);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("中国建设银行", rowText(lv, 1, R.id.tv_bankcard_name));
        // Row 0, the existing card, is unbound through its remove link and then the confirm
        // dialog's positive button.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_remove_binding).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitForToast("解绑成功");
        assertEquals(1, lv.getAdapter().getCount());
        // Unbinding removes the row in the backend too, leaving only the card added in this test.
        assertEquals(1, rows("card").size());
        assertEquals("6217001234567890122", row("card").get("account").getAsString());
    }

    @Test
    public void j26TransactionHistory() throws Exception {
        // Bill times are Unix seconds, two hours ago, one hour ago and now, so newest first the
        // list reads repair payment, withdrawal, then top-up.
        long now = System.currentTimeMillis() / 1000;
        add("bill", "member_id", 1, "source", 8, "money", 50, "msg", "余额充值", "order_sn", "CZ1", "pay_type", "支付宝",
                "status_text", "已到账", "add_time", now - 7200);
        add("bill", "member_id", 1, "source", 6, "money", -60, "actual_money", 59.64, "msg", "提现", "order_sn", "",
                "pay_type", "银行卡", "withdraw_to", "中国工商银行(6789)", "status_text", "审核中", "add_time", now - 3600);
        add("bill", "member_id", 1, "source", 2, "money", -30, "msg", "维修订单支付", "order_sn", "WX1", "pay_type", "余额",
                "status_text", "支付成功", "add_time", now);
        WalletIndexActivity w = wallet("13800000001");
        click(w, R.id.ll_transaction_details);
        TransactionListActivity t = follow(TransactionListActivity.class);
        ListView lv = (ListView) t.findViewById(R.id.lv_transaction_list);
        // The rows are waited for with waitUntil instead of being counted at once.
        waitUntil("the bills", () -> lv.getAdapter().getCount() == 3);
        assertEquals("维修订单支付", rowText(lv, 0, R.id.tv_title));
        assertEquals("-60.00", rowText(lv, 1, R.id.tv_money));
        assertEquals("+50.00", rowText(lv, 2, R.id.tv_money));
        // Row 1 is the withdrawal bill, whose detail uses the withdrawal fields.
        lv.getAdapter().getView(1, null, lv).performClick();
        TransactionDetailActivity d = follow(TransactionDetailActivity.class);
        settle();
        assertEquals("-60.00", text(d, R.id.tv_withdrawal_money));
        assertEquals("中国工商银行(6789)", text(d, R.id.tv_withdrawal_bank));
        assertEquals("审核中", text(d, R.id.tv_withdrawal_status));
        // no order number: the row says only its word, no grey stand-in that reads as a value
        assertEquals("订单编号", texts((View) d.findViewById(R.id.tv_withdrawal_order_sn).getParent()));
        assertEquals(null, ((TextView) d.findViewById(R.id.tv_withdrawal_order_sn)).getHint());
        // The service section is hidden for a withdrawal and is filled only for the order payment
        // opened next.
        assertEquals(View.GONE, d.findViewById(R.id.ll_service_detail).getVisibility());
        // Row 0 is the newest bill, the repair payment of −30.
        lv.getAdapter().getView(0, null, lv).performClick();
        TransactionDetailActivity paid = follow(TransactionDetailActivity.class);
        settle();
        assertEquals("-30.00", text(paid, R.id.tv_service_money));
        assertEquals("实付金额(元)", text(paid, R.id.tv_service_real));
    }

    @Test
    public void j27PromotionIncome() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // Two promotion bills a minute apart, so newest first the detail list reads the deduction,
        // then the reward.
        add("promote_bill", "member_id", 1, "money", "5.00", "msg", "邀请好友注册奖励", "add_time", now - 60);
        add("promote_bill", "member_id", 1, "money", "-3.00", "msg", "订单抵扣 WX1", "add_time", now);
        WalletIndexActivity w = wallet("13800000001");
        click(w, R.id.ll_spread_income);
        SpreadIncomeActivity s = follow(SpreadIncomeActivity.class);
        settle();
        assertEquals("10.00", text(s, R.id.tv_spread_income));
        assertEquals("推广收益规则", text(s, R.id.tv_spread_rule_title));
        assertTrue(text(s, R.id.tv_spread_rule).contains("每单最多抵扣订单金额的 10%"));
        click(s, R.id.btn_bar_right);
        SpreadDetailActivity d = follow(SpreadDetailActivity.class);
        settle();
        ListView lv = (ListView) d.findViewById(R.id.lv_spread);
        assertEquals(2, lv.getAdapter().getCount());
        // The deduction added at now is row 0, and the reward from a minute earlier is row 1.
        assertEquals("订单抵扣 WX1", rowText(lv, 0, R.id.tv_title));
        assertEquals("5.00", rowText(lv, 1, R.id.tv_money));
    }

    @Test
    public void j28DistributionShareAndCashOut() throws Exception {
        // Members 2 and 3 become member 1's invitees, and member 1 gets 12.5 to cash out out of 20
        // earned in all.
        member(2).addProperty("parent_id", 1);
        member(3).addProperty("parent_id", 1);
        member(1).addProperty("distribution_money", 12.5);
        member(1).addProperty("distribution_money_all", 20);
        PersonalCenterActivity pc = personalCentre(signIn("13800000001", "123456"));
        click(pc, R.id.ll_distribution);
        MyDistributionActivity m = follow(MyDistributionActivity.class);
        settle();
        // The invite code shown is the member's phone number, which also appears in the copied
        // link as parent_phone.
        assertEquals("13800000001", text(m, R.id.tv_invite_code));
        assertEquals("2人", text(m, R.id.tv_oneteam_num));
        assertEquals("1人", text(m, R.id.tv_twoteam_num));
        assertEquals("12.50", text(m, R.id.tv_can_accumulated_money));
        click(m, R.id.btn_bar_right);
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.ll_wx_friend).performClick();
        // Sharing to WeChat is refused with a toast while its client is not installed.
        waitForToast("您还未安装微信客户端");
        click(m, R.id.btn_bar_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy_link).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().contains("parent_phone/13800000001"));
        // Confirming the cash-out moves all 12.50 into the balance, 200 + 12.5 = 212.5, and the
        // amount left to cash drops to 0.00.
        click(m, R.id.btn_cash_money);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitForToast("兑换成功");
        settle();
        assertEquals("0.00", text(m, R.id.tv_can_accumulated_money));
        assertEquals(212.5, member(1).get("money").getAsDouble(), 0.001);
    }

    // ---- how a user gets there ----

    /** Sign in from the launcher, then the home screen's avatar opens the personal centre and its wallet row the wallet. */
    static WalletIndexActivity wallet(String phone) {
        // Every sign-in here uses the password 123456, so the phone alone picks the member.
        return walletFrom(signIn(phone, "123456"));
    }

    static WalletIndexActivity walletFrom(HomeActivity home) {
        // Starts from an open home screen, so J22 can return to the wallet after the success
        // screen without signing in again.
        click(personalCentre(home), R.id.ll_wallet);
        WalletIndexActivity w = follow(WalletIndexActivity.class);
        settle();
        return w;
    }

    static String rowText(ListView lv, int pos, int id) {
        // Builds a fresh view for the row with no view to reuse and reads one TextView from it;
        // the id must name a TextView inside that row.
        return ((TextView) lv.getAdapter().getView(pos, null, lv).findViewById(id)).getText().toString();
    }

    /** A row of the given fields and values put into the stand-in's table. */
    static void add(String table, Object... kv) {
        JsonObject o = new JsonObject();
        // kv holds alternating names and values; names must be Strings, and an odd count throws
        // ArrayIndexOutOfBoundsException at the last name.
        for (int i = 0; i < kv.length; i += 2) {
            // Numbers keep their numeric JSON type, so "money", 50 differs from "money", "5.00";
            // any other value is cast to String, which throws ClassCastException for other types.
            if (kv[i + 1] instanceof Number) {
                o.addProperty((String) kv[i], (Number) kv[i + 1]);
            } else {
                o.addProperty((String) kv[i], (String) kv[i + 1]);
            }
        }
        // The finished row is handed to given as a JSON string for the named table.
        given(table, o.toString());
    }
}
