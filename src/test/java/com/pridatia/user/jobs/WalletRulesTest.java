/*
 * Checks the rules and error paths behind the wallet jobs: a top-up credited only when paid, the
 * amount and code checks on withdrawal, verification before a first withdrawal, paging through the
 * transaction list, and a cash-out with nothing to cash. It reuses wallet, rowText and add from
 * WalletJobsTest, and reads the latest toast through toast. Each test checks what the screen
 * reports and also that balances and backend rows changed, or stayed, as the rule demands.
 */
package com.pridatia.user.jobs;

import android.view.View;
import android.widget.ListView;

import com.pridatia.user.AppTestCase;
import com.pridatia.user.R;
import com.pridatia.user.activity.personal.MyDistributionActivity;
import com.pridatia.user.activity.personal.PersonalCenterActivity;
import com.pridatia.user.activity.personal.set.ChangeValidationActivity;
import com.pridatia.user.activity.personal.wallet.PaySuccessfulActivity;
import com.pridatia.user.activity.personal.wallet.TopUpActivity;
import com.pridatia.user.activity.personal.wallet.TopUpCheckStandActivity;
import com.pridatia.user.activity.personal.wallet.TransactionDetailActivity;
import com.pridatia.user.activity.personal.wallet.TransactionListActivity;
import com.pridatia.user.activity.personal.wallet.VertificationActivity;
import com.pridatia.user.activity.personal.wallet.WalletIndexActivity;
import com.pridatia.user.activity.personal.wallet.WithDrawalActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.pridatia.user.jobs.WalletJobsTest.add;
import static com.pridatia.user.jobs.WalletJobsTest.rowText;
import static com.pridatia.user.jobs.WalletJobsTest.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The rules, branches and error paths the wallet jobs rest on. */
public class WalletRulesTest extends AppTestCase {

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void topUpIsCreditedOnlyWhenThePaymentSaysPaid() throws Exception {
        WalletIndexActivity w = wallet("13800000001");
        click(w, R.id.ll_top_up);
        TopUpActivity t = follow(TopUpActivity.class);
        click(t, R.id.btn_topup_next);
        // An empty amount is refused before anything else is checked.
        assertEquals("请输入充值金额", toast());
        // 1 is the smallest amount accepted, the same limit J22 meets with 0.5.
        type(t, R.id.et_topup_money, "1");
        click(t, R.id.btn_topup_next);
        TopUpCheckStandActivity c = follow(TopUpCheckStandActivity.class);
        settle();
        click(c, R.id.ll_wx_pay);
        click(c, R.id.btn_topup_confirm);
        assertEquals("您还未安装微信客户端", toast());
        click(c, R.id.ll_zhifubao_pay);
        click(c, R.id.btn_topup_confirm); // the Alipay stand-in answers unpaid
        PaySuccessfulActivity r = awaitScreen(PaySuccessfulActivity.class);
        assertEquals("充值失败", text(r, R.id.tv_pay_content));
        // The unpaid answer still opens the result screen, but it reports failure and offers no
        // button to go on.
        assertEquals(View.GONE, r.findViewById(R.id.btn_start_use).getVisibility());
        // No paid field is set on the recharge row, and the balance stays at 200.
        assertFalse(row("recharge").has("paid"));
        assertEquals(200, member(1).get("money").getAsDouble(), 0.001);
    }

    @Test
    public void withdrawalChecksTheAmountAndTheCode() throws Exception {
        WalletIndexActivity w = wallet("13800000001");
        click(w, R.id.ll_withdrawal);
        WithDrawalActivity wd = follow(WithDrawalActivity.class);
        settle();
        // The amount field's hint shows the whole balance, 200.00.
        assertEquals("200.00", ((android.widget.EditText) wd.findViewById(R.id.et_withdrawal_money)).getHint().toString());
        click(wd, R.id.btn_withdrawal_next);
        assertEquals("请输入提现金额", toast());
        type(wd, R.id.et_withdrawal_money, "250");
        click(wd, R.id.btn_withdrawal_next);
        // 250 is more than the balance of 200, so the step is refused.
        assertEquals("提现金额不能大于余额", toast());
        type(wd, R.id.et_withdrawal_money, "100.256"); // at most two decimals
        assertEquals("100.25", text(wd, R.id.et_withdrawal_money));
        // The fee on the cut amount: 100.25 × 0.6% = 0.6015, shown as 0.60.
        assertEquals("手续费: 0.60", text(wd, R.id.tv_withdrawal_poundage));
        click(wd, R.id.btn_withdrawal_next);
        ChangeValidationActivity v = follow(ChangeValidationActivity.class);
        click(v, R.id.btn_change_next);
        assertEquals("请输入验证码", toast());
        click(v, R.id.btn_get_code);
        settle();
        // The wrong code is chosen to differ from the one really sent.
        type(v, R.id.edit_code, "000000".equals(backend.sms("13800000001")) ? "111111" : "000000");
        click(v, R.id.btn_change_next);
        waitForToast("验证码错误或已过期");
        // After a wrong code neither screen closes, no money leaves and no withdrawal row is
        // written.
        assertFalse(v.isFinishing() || wd.isFinishing());
        assertEquals(200, member(1).get("money").getAsDouble(), 0.001);
        assertEquals(0, rows("withdrawal").size());
    }

    @Test
    public void unverifiedMemberVerifiesBeforeWithdrawing() throws Exception {
        // The controller is returned so the wallet can be resumed, and so reloaded, after
        // verification.
        ActivityController<WalletIndexActivity> wc = wallet2();
        WalletIndexActivity w = wc.get();
        // Member 2 has no card, so the bank row and the withdrawal row both lead to verification.
        assertEquals("未添加", text(w, R.id.tv_bank_num));
        click(w, R.id.ll_bank_num);
        follow(VertificationActivity.class);
        click(w, R.id.ll_withdrawal);
        VertificationActivity v = follow(VertificationActivity.class);
        click(v, R.id.btn_go_verify);
        type(v, R.id.et_addbank_name, "李建华");
        type(v, R.id.et_addbank_idcard, "3301061980");
        type(v, R.id.et_addbank_card, "6217001234567890123");
        type(v, R.id.et_addbank_tel, "13900000002");
        click(v, R.id.btn_addbank_confirm);
        // The card number ending in 3 is refused at once with a toast, while the one ending in 2
        // passes this check.
        assertEquals("银行卡号不对", toast());
        type(v, R.id.et_addbank_card, "6217001234567890122");
        click(v, R.id.btn_addbank_confirm);
        // The short ID number is reported later, so it is waited for, and no card is bound for
        // member 2.
        waitForToast("身份证号有误");
        assertEquals(0, rows("card", "member_id", "2").size());
        type(v, R.id.et_addbank_idcard, "330106198001011230");
        click(v, R.id.btn_addbank_confirm);
        waitForToast("实名认证成功");
        wc.pause().resume();
        settle();
        // Verification bound the card, so the resumed wallet counts one, and withdrawal opens on
        // that card.
        assertEquals("1", text(w, R.id.tv_bank_num));
        click(w, R.id.ll_withdrawal);
        WithDrawalActivity wd = follow(WithDrawalActivity.class);
        settle();
        assertEquals("中国建设银行", text(wd, R.id.tv_bank_type));
    }

    private static ActivityController<WalletIndexActivity> wallet2() {
        click(personalCentre(signIn("13800000002", "123456")), R.id.ll_wallet);
        ActivityController<WalletIndexActivity> wc = opened(WalletIndexActivity.class);
        settle();
        return wc;
    }

    @Test
    public void transactionListPagesThroughAllBills() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // 17 bills of 1 to 17, each an hour apart: bill i is (18 − i) hours old, so bill 17 is
        // newest at one hour and bill 1 oldest at 17 hours.
        for (int i = 1; i <= 17; i++) {
            add("bill", "member_id", 1, "source", 8, "money", i, "msg", "余额充值 " + i, "order_sn", "CZ" + i, "pay_type", "支付宝",
                    "status_text", "已到账", "add_time", now - 3600 * (18 - i));
        }
        WalletIndexActivity w = wallet("13800000001");
        click(w, R.id.ll_transaction_details);
        TransactionListActivity t = follow(TransactionListActivity.class);
        ListView lv = (ListView) t.findViewById(R.id.lv_transaction_list);
        // A page holds 15 bills, so the first load shows bills 17 down to 3.
        waitUntil("the first page", () -> lv.getAdapter().getCount() == 15);
        assertEquals("余额充值 17", rowText(lv, 0, R.id.tv_title));
        t.loadMore(); // the list was scrolled to its end
        // The second page adds the last 2, ending with bill 1 at position 16.
        waitUntil("the second page", () -> lv.getAdapter().getCount() == 17);
        assertEquals("余额充值 1", rowText(lv, 16, R.id.tv_title));
        t.onfresh(); // pulled down: the first page again, not added to the rest
        waitUntil("the refresh", () -> lv.getAdapter().getCount() == 15);
        lv.getAdapter().getView(0, null, lv).performClick();
        TransactionDetailActivity d = follow(TransactionDetailActivity.class);
        settle();
        // The newest bill, a top-up of 17, opens the top-up layout of the detail screen.
        assertEquals("+17.00", text(d, R.id.tv_topup_money));
        assertEquals("实收金额(元)", text(d, R.id.tv_topup_real));
        assertEquals("支付宝", text(d, R.id.tv_topup_payway));
    }

    @Test
    public void nothingToCashOut() throws Exception {
        PersonalCenterActivity pc = personalCentre(signIn("13800000002", "123456"));
        click(pc, R.id.ll_distribution);
        MyDistributionActivity m = follow(MyDistributionActivity.class);
        settle();
        // Member 2 has no invitees and nothing to cash out.
        assertEquals("0人", text(m, R.id.tv_oneteam_num));
        click(m, R.id.btn_cash_money);
        assertEquals("当前无可兑现收益", toast());
        // The refusal leaves member 2's balance at 500.
        assertEquals(500, member(2).get("money").getAsDouble(), 0.001);
    }
}
