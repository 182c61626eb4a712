/*
 * Shows a web page in a WebView. The page address comes from the launching Intent's
 * ConstantsUtils.ABOUT_DATA_URL extra, and JavaScript and DOM storage are switched on. The bar's
 * left button closes the screen.
 */
package com.pridatia.user.activity.personal.set;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.utils.ConstantsUtils;

public class WebSiteActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.wb_website)
    WebView wbWebsite;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_web_site;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("开摩邦网");
        WebSettings webSettings= wbWebsite.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wbWebsite.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wbWebsite.getSettings().setDomStorageEnabled(true);
        wbWebsite.setVerticalScrollbarOverlay(true);
        wbWebsite.loadUrl(getIntent().getStringExtra(ConstantsUtils.ABOUT_DATA_URL));
        // Loading the URL here and returning true keeps every link navigation inside this WebView
        // instead of handing it to another app.
        wbWebsite.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    @OnClick({R.id.btn_bar_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            default:
                break;
        }

    }
}
