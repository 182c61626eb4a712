/*
 * Builds a row of small text tags inside a LinearLayout from a list or array of strings, appending
 * one TextView per string in order. The context passed to a constructor is kept and used to create
 * each tag and load its background. Two overloads give every tag a fixed 4 px end margin, padding,
 * a drawable background and a fixed hex text colour. The other two take the margin and colour from
 * the caller and set no background or padding.
 */
package com.pridatia.user.shopping_mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatia.user.R;

import java.util.List;

public class TagLinerlayout extends LinearLayout {

    /**
     * Kept from the constructor; every addView overload creates its TextViews and loads drawables
     * with it.
     */
    private Context mContext;

    public TagLinerlayout(Context context) {
        super(context);
        mContext = context;
    }

    public TagLinerlayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Appends one tag per element in list order without removing existing children, so calling
     * twice shows the tags twice. A null list throws NullPointerException and an empty one adds
     * nothing. Margins and padding are raw pixels, while text size 11 is in sp.
     */
    public void addView(List<String> content) {
        for (int i = 0; i < content.size(); i++) {
            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMarginEnd(4);
            textView.setText(content.get(i));
            textView.setTextSize(11f);
            textView.setPadding(8, 3, 8, 3);
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.
                    shape_activity_tag_bg_3));
            textView.setTextColor(Color.parseColor("#fc4208"));
            // Resolves to the inherited ViewGroup.addView(View, LayoutParams), not back to these
            // overloads, because the argument types differ.
            addView(textView, layoutParams);
        }
    }

    /**
     * Same styling as the list version, iterating the array in index order.
     */
    public void addView(String[] content) {
        for (String mContent : content) {
            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMarginEnd(4);
            textView.setText(mContent);
            textView.setTextSize(11f);
            textView.setPadding(8, 3, 8, 3);
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.
                    shape_activity_tag_bg_3));
            textView.setTextColor(Color.parseColor("#fc4208"));
            addView(textView, layoutParams);
        }
    }

    /**
     * Margin is the end margin in pixels and color an ARGB int.
     */
    public void addView(List<String> content, int margin, int color) {
        for (int i = 0; i < content.size(); i++) {
            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMarginEnd(margin);
            textView.setText(content.get(i));
            textView.setTextSize(11f);
            // 0 selects the default colour, so fully transparent (also 0) cannot be requested;
            // color 0xFF000000 gives black text.
            if (color == 0) {
                textView.setTextColor(Color.parseColor("#fc4208"));
            } else {
                textView.setTextColor(color);
            }
            addView(textView, layoutParams);
        }
    }

    public void addView(String[] content, int margin, int color) {
        for (String mContent : content) {
            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMarginEnd(margin);
            textView.setText(mContent);
            textView.setTextSize(11f);
            if (color == 0) {
                textView.setTextColor(Color.parseColor("#fc4208"));
            } else {
                textView.setTextColor(color);
            }
            addView(textView, layoutParams);
        }
    }

}
