/*
 * Shows a web page whose title and URL arrive as extras. Callers should build the Intent with the
 * static getIntent(context, title, url) so the keys match.
 */
package com.pridatia.user.activity.personal.set;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.base.BaseActivity;

/**
 * A titled web page: the service agreement or the privacy policy.
 */
public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.wv_privacy)
    WebView wvPrivacy;

    /**
     * A static overload of the activity's getIntent. The no-argument calls in initSomething still
     * return the launching Intent.
     */
    public static Intent getIntent(Context context, String title, String url) {
        return new Intent(context, PrivacyActivity.class).putExtra("title", title).putExtra("url", url);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText(getIntent().getStringExtra("title"));
        // Links open inside the WebView. JavaScript is left at the WebView default.
        wvPrivacy.setWebViewClient(new WebViewClient());
        wvPrivacy.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick({R.id.btn_bar_left})
    public void onClick(View view) {
        finish();
    }
}
