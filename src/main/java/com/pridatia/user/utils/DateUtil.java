/*
 * Converts weekday codes, epoch seconds and Date values into display strings, and turns a Date
 * back into epoch seconds. getWeek splits a comma-separated list of codes and maps each code
 * through trans2Week to a Chinese weekday label. The sec2 methods multiply seconds by 1000 and
 * format the result with a new SimpleDateFormat in the default time zone and locale. date2Sec
 * takes date2MonthDayHourMin's output, puts the current year in front and parses it again, so the
 * input's own year and seconds are lost.
 */
package com.pridatia.user.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * 3,4 转成 星期 周三 周四
     * 不同天数空格隔开
     * @param week
     * @return 周三  周四
     */
    public static String getWeek(String week){
        // An empty string is returned unchanged; a null argument throws NullPointerException here.
        if(week.length()!=0){
            String[] day = week.split(",");
            // The test is on the length of the whole string, not on the number of split parts: "3"
            // gives "周三", while "3,4" goes to the loop and gives "周三  周四  ", ending in two
            // trailing spaces.
            if(week.length()==1){//只有星期几
                week = trans2Week(week);
            }else{//多个日期，拼上空格
                StringBuffer sb = new StringBuffer();
                for (String s : day) {
                    s = trans2Week(s);
                    sb.append(s).append("  ");
                }
                week = sb.toString();
            }
        }
        return  week;
    }


    /**
     * Codes "1" to "6" map to Monday to Saturday and "0" maps to Sunday; any other text, including
     * a code with surrounding spaces such as " 4", becomes an empty label.
     */
    private static String trans2Week(String week) {
        switch (week) {
            case "1":
                week = "周一";
                break;
            case "2":
                week = "周二";
                break;
            case "3":
                week = "周三";
                break;
            case "4":
                week = "周四";
                break;
            case "5":
                week = "周五";
                break;
            case "6":
                week = "周六";
                break;
            case "0":
                week = "周日";
                break;
            default:
                week= "";
                break;
        }
        return week;
    }

    /**
     * 把秒转成日期格式
     * @param s
     * @return
     */
    public static String sec2DateTime(long s) {
        // Seconds are scaled to milliseconds for Date; for example, 90 becomes 90000 ms, a minute
        // and a half past the epoch, shown in the device's default time zone.
        Date date = new Date(s * 1000);
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // calls or threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String i = simpleDateFormat.format(date);
        return i;
    }

    /**
     * 把秒转成日期格式
     *
     * @param s
     * @return
     */
    public static String sec2Date(long s) {
        Date date = new Date(s * 1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        String i = simpleDateFormat.format(date);
        return i;
    }

    /**
     * 把秒转成日期格式
     *
     * @param s
     * @return
     */
    public static String sec2Date1(long s) {
        Date date = new Date(s * 1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy/MM/dd");
        String i = simpleDateFormat.format(date);
        return i;
    }

    /**
     * 把秒转成日期格式
     *
     * @param s
     * @return
     */
    public static String sec2Date2(long s) {
        Date date = new Date(s * 1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM");
        String i = simpleDateFormat.format(date);
        return i;
    }
    /**
     * 把 Date to String
     * @param date
     * @return
     */
    public static String date2MonthDayHourMin(Date date) {
        String dateStr = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "MM月dd日 HH:mm");
        dateStr = simpleDateFormat.format(date);
        return dateStr;
    }

    public static String date2YearMonthDay(Date date){
        String dateStr = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        dateStr = simpleDateFormat.format(date);
        return dateStr;
    }

    public static long date2Sec(Date date) {
        long sec = 0;

        try {
            String dateStr = date2MonthDayHourMin(date);
            // This pattern has to match the text built below: the year, the literal 年, then the
            // month-day and HH:mm text produced by date2MonthDayHourMin.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            Calendar c = Calendar.getInstance();
            // The current calendar year is used, not the input's year, and the formatting above
            // has already dropped the input's seconds, so the result carries no seconds.
            int year = c.get(Calendar.YEAR);// 获取当年
            String newDate =  year +"年"+dateStr;// 新的时间
            date = sdf.parse(newDate);
            sec =  date.getTime()/1000;
        } catch (ParseException e) {
            // If parsing fails, the stack trace is printed and sec stays 0, so callers get 0
            // instead of an exception.
            e.printStackTrace();
        }
        return sec;
    }

}
