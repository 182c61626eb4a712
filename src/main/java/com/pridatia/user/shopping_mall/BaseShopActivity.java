/*
 * Gives the shop screens a common title bar and setters that subclasses call to change its title,
 * its background and its left and right buttons. initToolBar finds the title-bar views by id, and
 * the setters only work after it has run, since the view fields stay null until then. The left and
 * right slots each hold an ImageView and a TextView. Every setter that changes a slot shows one of
 * the pair, hides the other and attaches the click handler to the visible one.
 */
package com.pridatia.user.shopping_mall;

import android.app.Activity;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatia.user.R;
import com.pridatia.user.base.BaseActivity;

public abstract class BaseShopActivity extends BaseActivity {
    /**
     * Title-bar views, looked up by id in initToolBar; a field stays null if the inflated layout
     * has no view with the matching id.
     */
    protected TextView mTvClose;
    protected TextView mTvTitle;
    protected TextView mTvBarRight;
    protected ImageView mIvClose;
    protected ImageView mIvBarRight;
    protected ConstraintLayout clTitleBg;

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setStatusBarColor();
        clTitleBg = (ConstraintLayout) findViewById(R.id.cl_title_bg);
        mTvClose = (TextView) findViewById(R.id.tv_bar_close);
        mTvTitle = (TextView) findViewById(R.id.tv_bar_title);
        mTvBarRight = (TextView) findViewById(R.id.tv_bar_right);
        mIvClose = (ImageView) findViewById(R.id.iv_bar_close);
        mIvBarRight = (ImageView) findViewById(R.id.iv_bar_right);
        // Gives every shop screen an icon close button that finishes it; a subclass can swap it
        // for the text or custom-icon variant by calling another setClose overload.
        setClose(this);

    }

    /**
     * 设置标题背景色
     * @param color
     */
    public void setBackground(String color){
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" (for example "#FF0000"
        // gives opaque red) and throws IllegalArgumentException for text it cannot parse.
        clTitleBg.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * 设置左边关闭页面
     * @param activity
     */
    public void setClose(final Activity activity) {
        // Only this overload checks for a missing close icon, so the default call from initToolBar
        // does nothing on layouts without one; the other overloads assume both close views exist.
        if(mIvClose != null) {
            mIvClose.setVisibility(View.VISIBLE);
            mTvClose.setVisibility(View.GONE);
            mIvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finishes the activity passed in, which for the call from initToolBar is the
                    // screen itself.
                    activity.finish();
                }
            });
        }
    }

    /**
     * 设置左边关闭页面
     * @param activity
     * @param drawableId 更改的btn图标
     */
    public void setClose(final Activity activity, int drawableId) {
        mIvClose.setVisibility(View.VISIBLE);
        mTvClose.setVisibility(View.GONE);
        mIvClose.setImageResource(drawableId);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    /**
     * 设置左边关闭页面
     * @param activity
     * @param msg 按钮提示文字
     */
    public void setClose(final Activity activity, String msg) {
        // Text variant: hides the icon and shows msg as a clickable text button with the same
        // finish behaviour.
        mIvClose.setVisibility(View.GONE);
        mTvClose.setVisibility(View.VISIBLE);
        mTvClose.setText(msg);
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title){
        mTvTitle.setText(title);
    }
    /**
     * 设置标题栏右边按钮
     * @param listener
     */
    public void setBarRight(View.OnClickListener listener) {
        // A null listener leaves the right slot untouched, so it keeps whatever visibility the
        // layout gave it.
        if(listener != null) {
            mIvBarRight.setVisibility(View.VISIBLE);
            mTvBarRight.setVisibility(View.GONE);
            mIvBarRight.setOnClickListener(listener);
        }
    }

    /**
     * 设置标题栏右边按钮
     * @param drawableId 图标
     * @param listener
     */
    public void setBarRight(int drawableId, View.OnClickListener listener) {
        if(listener != null) {
            mIvBarRight.setVisibility(View.VISIBLE);
            mTvBarRight.setVisibility(View.GONE);
            mIvBarRight.setImageResource(drawableId);
            mIvBarRight.setOnClickListener(listener);
        }
    }

    /**
     * 设置标题栏右边按钮
     * @param msg 文字
     * @param listener
     */
    public void setBarRight(String msg, View.OnClickListener listener) {
        if(listener != null) {
            // Text variant shows msg in place of the icon, and the icon stays hidden until an icon
            // overload is called with a listener.
            mIvBarRight.setVisibility(View.GONE);
            mTvBarRight.setVisibility(View.VISIBLE);
            mTvBarRight.setText(msg);
            mTvBarRight.setOnClickListener(listener);
        }
    }
}
