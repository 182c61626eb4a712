/* Stand-in for the Alipay SDK (billing, not used here): payV2 waits briefly and answers an unpaid
   payment (resultStatus "6001", user cancelled). Test hook: PayTask.answerPaidForTest(true), called
   by a test only, makes the next payV2 answer "9000" with a result JSON naming out_trade_no and
   total_amount from the order string. Nothing else switches it. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    private static volatile boolean paidNext;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next payV2 call answers paid (true) or unpaid (false). */
    public static void answerPaidForTest(boolean paid) {
        paidNext = paid;
    }

    /**
     * The activity and order are not used to pay: no payment page opens, unlike the real SDK,
     * which shows one.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Map<String, String> result = new HashMap<>();
        if (paidNext) {
            paidNext = false;
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\",\"out_trade_no\":\""
                    + field(orderInfo, "out_trade_no") + "\",\"total_amount\":\"" + field(orderInfo, "total_amount")
                    + "\"},\"sign_type\":\"RSA2\"}");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户取消");
            result.put("result", "");
        }
        return result;
    }

    private static String field(String orderInfo, String name) {
        try {
            Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(URLDecoder.decode(orderInfo, "UTF-8"));
            return m.find() ? m.group(1) : "";
        } catch (Exception e) {
            return "";
        }
    }
}
