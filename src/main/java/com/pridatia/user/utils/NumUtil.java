package com.pridatia.user.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Number, phone/card and time helpers. Times from the server are epoch seconds.
 */
public class NumUtil {

    public static boolean isMobileNo(String mobile) {
        // Eleven digits: 1, then 3 to 9, then nine more, e.g. 13800138000.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 12 to 19 digits passing the Luhn check digit test.
     */
    public static boolean checkBankCard(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        // n counts from the rightmost digit, which is the check digit at n=0. Every second digit
        // from there is doubled.
        for (int i = cardNo.length() - 1, n = 0; i >= 0; i--, n++) {
            int d = cardNo.charAt(i) - '0';
            if (n % 2 == 1) {
                // Doubling 7 gives 14, which counts as 14-9=5, the same as adding its digits 1+4.
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /**
     * Number of pages, rounded up: 45 records at 20 per page give 3.
     */
    public static int getAllPage(int total, int perPage) {
        if (perPage <= 0) {
            return 0;
        }
        // Integer ceiling, and a total of 0 gives 0 pages.
        return (total + perPage - 1) / perPage;
    }

    /**
     * Epoch seconds (as text) to yyyy-MM-dd; "" for text that is not a number.
     */
    public static String getStrTime(String seconds) {
        return format(seconds, "yyyy-MM-dd");
    }

    /**
     * Epoch seconds (as text) to yyyy-MM-dd HH:mm; "" for text that is not a number.
     */
    public static String getStrTime2Hours(String seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm");
    }

    public static String sec2TimeHour(int seconds) {
        return format(seconds + "", "yyyy-MM-dd HH:mm");
    }

    private static String format(String seconds, String pattern) {
        try {
            long s = Long.parseLong(seconds.trim());
            // Seconds times 1000 gives Date's milliseconds, formatted in the device time zone.
            // Null text throws in trim and gives "".
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(s * 1000));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Milliseconds of a date text in the given pattern, 0 if it does not parse.
     */
    public static long getTimeStamp(String date, String pattern) {
        try {
            // parse stops where the pattern ends, so trailing text is ignored.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * money * rate rounded half up to two decimals, e.g. the withdrawal fee; "0.00" when money is
     * not a number.
     */
    public static String formatDot(String money, double rate) {
        try {
            // BigDecimal keeps decimals exact: "100.05" at rate 0.006 gives 0.6003, returned as
            // "0.60". valueOf keeps 0.006 as written, not as its binary expansion.
            return new BigDecimal(money).multiply(BigDecimal.valueOf(rate))
                    .setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * True when the amount is 100 000 000 or more; text that is not a number is left to the server.
     */
    public static boolean isLargePrice(String price) {
        try {
            return Double.parseDouble(price) >= 100000000d;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
