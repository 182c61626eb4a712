package com.pridatia.user.utils;

/**
 * Masks personal numbers and names with "*" before they are shown.
 */
public class ReplaceStarUtil {

    /** Keeps the last 4 digits: "**** **** **** 1234". */
    public static String replaceBankCard(String card) {
        // Cards shorter than 4 characters come back unmasked.
        if (card == null || card.length() < 4) {
            return card == null ? "" : card;
        }
        // Always four groups, whatever the card length.
        return "**** **** **** " + card.substring(card.length() - 4);
    }

    /** Keeps the first and last 4 characters of an ID card number. */
    public static String replaceIdentifyNumber(String idNo) {
        return mask(idNo, 4, 4);
    }

    /** 13800138000 -> 138****8000. */
    public static String replacePhoneNum(String phone) {
        return mask(phone, 3, 4);
    }

    /** Keeps the first character: 张三 -> 张*. */
    public static String replaceUserName(String name) {
        return mask(name, 1, 0);
    }

    private static String mask(String s, int head, int tail) {
        if (s == null) {
            return "";
        }
        // Too short to keep head and tail, so only the last character is hidden, e.g. "12345678"
        // with 4+4 gives "1234567*". A single character is returned as is.
        if (s.length() <= head + tail) {
            return s.length() <= 1 ? s : s.substring(0, s.length() - 1) + "*";
        }
        StringBuilder sb = new StringBuilder(s.substring(0, head));
        // The star count matches the hidden length: an 18-character ID gives 4, then 10 stars,
        // then 4.
        for (int i = head; i < s.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(s.substring(s.length() - tail)).toString();
    }
}
