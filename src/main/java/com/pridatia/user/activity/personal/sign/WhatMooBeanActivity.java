/*
 * Shows a static explanation page in a WebView under a fixed title. Wide-viewport, overview, zoom
 * and single-column settings are applied before the page URL is loaded, and the back button closes
 * the screen.
 */
package com.pridatia.user.activity.personal.sign;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;

/**
 * 什么是摩豆
 */

public class WhatMooBeanActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.wb_bean)
    WebView wbBean;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_what_moo_been;
    }


    @Override
    protected void initSomething() {
        tvBarTitle.setText("什么是摩豆");
        WebSettings settings = wbBean.getSettings();
        //设置websetting的一些优先设置
        settings.setUseWideViewPort(true);// 使用宽视口
        settings.setJavaScriptEnabled(true); //支持js
        settings.setSupportZoom(true); //支持缩放
        // Overview mode together with the wide viewport makes the page start zoomed out to the
        // screen width.
        settings.setLoadWithOverviewMode(true);

        settings.setBuiltInZoomControls(true); //出现放大缩小的控件
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 单列布局
        settings.setLoadWithOverviewMode(true);//缩小内容以适应屏幕宽度
        // Loading happens after all settings are applied so the first render already uses them.
        wbBean.loadUrl(ApiConfig.BASE_WHAT_BEAN);
    }

    @OnClick(R.id.btn_bar_left)
    public void onClick(View v) {
        // Only the back button is bound, so any other id falls through with no action.
        switch (v.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
        }
    }
}
