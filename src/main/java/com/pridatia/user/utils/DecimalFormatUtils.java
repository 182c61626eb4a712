/*
 * Formats a double as a string with exactly one to five fraction digits, with one method for each
 * count. Each call builds a new DecimalFormat. The leading 0 in its pattern keeps at least one
 * integer digit, so DecimalFormatTwo(0.5) gives "0.50". Rounding uses DecimalFormat's default
 * half-even mode, so DecimalFormatOne(1.25) gives "1.2", and separators follow the default locale.
 */
package com.pridatia.user.utils;

import java.text.DecimalFormat;

/**
 * @desc: 保留小数点 1~5位
 */
public class DecimalFormatUtils {

    public static String DecimalFormatOne(double num) {
        DecimalFormat df1 = new DecimalFormat("######0.0");
        String num1 = df1.format(num);//返回的是String类型
        return num1;
    }

    public static String DecimalFormatTwo(double num) {
        DecimalFormat df1 = new DecimalFormat("######0.00");
        String num1 = df1.format(num);//返回的是String类型
        return num1;
    }

    public static String DecimalFormatThree(double num) {
        DecimalFormat df1 = new DecimalFormat("######0.000");
        String num1 = df1.format(num);//返回的是String类型
        return num1;
    }

    public static String DecimalFormatFour(double num) {
        DecimalFormat df1 = new DecimalFormat("######0.0000");
        String num1 = df1.format(num);//返回的是String类型
        return num1;
    }

    public static String DecimalFormatFive(double num) {
        DecimalFormat df1 = new DecimalFormat("######0.00000");
        String num1 = df1.format(num);//返回的是String类型
        return num1;
    }


}
