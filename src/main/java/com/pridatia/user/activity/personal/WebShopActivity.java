/*
 * Loads the page from the ACTIVITY_URL extra in a WebView with JavaScript and DOM storage turned
 * on.
 */
package com.pridatia.user.activity.personal;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.utils.ConstantsUtils;

/**
 * The web shop (URL in ConstantsUtils.ACTIVITY_URL), opened from the personal centre.
 */
public class WebShopActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.wv_web_shop)
    WebView wvWebShop;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_web_shop;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("商城");
        wvWebShop.getSettings().setJavaScriptEnabled(true);
        // DOM storage is needed by pages that keep state in localStorage; without it such scripts
        // lose that data.
        wvWebShop.getSettings().setDomStorageEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // passing it to a browser app.
        wvWebShop.setWebViewClient(new WebViewClient());
        wvWebShop.loadUrl(getIntent().getStringExtra(ConstantsUtils.ACTIVITY_URL));
    }

    @OnClick({R.id.btn_bar_left})
    public void onClick(View view) {
        finish();
    }
}
