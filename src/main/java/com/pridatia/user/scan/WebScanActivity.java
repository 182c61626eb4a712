/*
 * Shows in a WebView the page named by the url extra, with JavaScript, zoom controls, a wide
 * viewport, overview mode and single-column layout enabled. The back button in the bar closes the
 * screen.
 */
package com.pridatia.user.scan;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.base.BaseActivity;

public class WebScanActivity extends BaseActivity {
    @BindView(R.id.wb_scan)
    WebView wbScan;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_web_scan;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("邀请注册");

        WebSettings settings = wbScan.getSettings();
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        //设置出现缩放工具
        settings.setBuiltInZoomControls(true);

        wbScan.getSettings().setUseWideViewPort(true);
        //方式1. 支持内容重新布局
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //方式2：将图片调整到适合webview大小
        settings.setLoadWithOverviewMode(true);
        //调用loadUrl方法为WebView加入链接

        String url = getIntent().getStringExtra("url");
        // The URL is the complete scanned text, which QrCodeActivity passes when the code's type
        // is not 1.
        wbScan.loadUrl(url);

    }

    @OnClick({R.id.btn_bar_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            default:
                break;
        }
    }
}
