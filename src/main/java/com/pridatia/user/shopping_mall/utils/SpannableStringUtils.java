/*
 * Builds styled text for TextViews: each static method wraps the given string in a fresh
 * SpannableString and attaches one span, so the results of separate calls never stack.
 */
package com.pridatia.user.shopping_mall.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

public class SpannableStringUtils {


    /**
     * 在TextView 显示字符串前端面添加资源图片
     *
     * @param mContext ：这里指activity.this
     * @param showText ：字符串
     * @param drawable ：资源图片（掉用时用R对象）
     */
    public static SpannableString setTextImage(Context mContext, String showText, Integer drawable) {
        // Two spaces are prepended, and the image span covers only index 0, so the drawable takes
        // the place of the first space and the second keeps a gap before the text.
        SpannableString ss = new SpannableString("  " + showText);
        Drawable d = ContextCompat.getDrawable(mContext,drawable);
        // A drawable's bounds start at zero size, so here they are set to its minimum width and
        // height before it is placed in the span.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        VerticalImageSpan span = new VerticalImageSpan(d, 1);
        ss.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 设置SpannableString 指定段落中字符串大小
     *
     * @param showText ：显示的字符串
     * @param textSize ：字体高度
     * @param first    ：发生改变的第一个下标
     * @param end      ：发生改变的最后下标
     */
    public static SpannableString setTextSize(String showText, int textSize, int first, int end) {
        SpannableString ss = new SpannableString(showText);
        // AbsoluteSizeSpan with a plain int size uses pixels. Indices run start-inclusive and
        // end-exclusive, so setTextSize("$99.00", 40, 1, 3) enlarges just 99.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(textSize);
        ss.setSpan(span, first, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 设置SpannableString 指定段落中字符串颜色
     *
     * @param showText ：显示的字符串
     * @param color    ：字体颜色
     * @param first    ：发生改变的第一个下标
     */
    public static SpannableString setTextColor(String showText, int color, int first) {
        // Variant of the four-argument overload whose end index comes from the string length
        // instead of a parameter.
        SpannableString ss = new SpannableString(showText);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        ss.setSpan(span, first, showText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }


    public static SpannableString setTextColor(String showText, int color, int start, int end) {
        SpannableString ss = new SpannableString(showText);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        ss.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }


    /**
     * Paints a background from start up to but not including end; indices outside the string make
     * setSpan throw.
     */
    public static SpannableString setBackgroundColor(String showText, int color, int start, int end) {
        SpannableString ss = new SpannableString(showText);
        BackgroundColorSpan span = new BackgroundColorSpan(color);
        ss.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }




}
