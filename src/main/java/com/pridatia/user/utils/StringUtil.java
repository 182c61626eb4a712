/*
 * Small string helpers for null-safe strings, image URL completion, two-decimal money text and
 * emoji detection.
 */
package com.pridatia.user.utils;

import com.pridatia.user.api.ApiConfig;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 关于字符串操作的一些方法
 */
public class StringUtil {

    /**
     * 对字符串进行判空操作
     * @param param string的参数
     * @return 如果参数不为null，则返回字符串中的值，否则返回空字符串“”
     */
    public static String judgeString(String param){
        String info = "";
        if(null != param) {
            info = param;
        }
        return info;
    }
    public static String checkImageUrl(String imageUrl){
        String url = judgeString(imageUrl);
        // Any value with "http" nowhere in it is treated as a relative path and gets
        // ApiConfig.BASE_IMG_URL in front. Null becomes "" first, so it yields the base URL alone.
        if(!url.contains("http")){
            url = ApiConfig.BASE_IMG_URL + url;
        }
        return url;
    }
    /**
     * "#.##" keeps at most two decimals and drops trailing zeros, using half-even rounding. For
     * example, "3.456" gives "3.46", "2.50" gives "2.5" and "5" gives "5". Input that is not a
     * number throws NumberFormatException.
     */
    public static String keepTwoDecimal(String amount){//保留两位小数
        double f =Double.parseDouble(amount);
        //最多保留两位小数
        DecimalFormat df = new DecimalFormat("#.##");
        String money = df.format(f);
        return money;

    }

    /**
     * 检测是否有emoji表情
     *
     * @param string
     * @return true:包含。
     */
    public static boolean isEmoji(String string) {
        // Matches any char in two surrogate-pair ranges or in one BMP range. find() returns true
        // at the first such char anywhere in the string.
        Pattern p = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(string);
        return m.find();
    }




}
