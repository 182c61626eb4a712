/*
 * Hosts an in-app web page whose address comes from the "url" Intent extra, shows the page title
 * in the bar, and shows a progress bar until loading reaches 100. The WebViewClient routes link
 * taps by scheme: tel: links pass a CALL_PHONE permission check and a confirm dialog before
 * dialing, other non-http schemes go to the system through ACTION_VIEW, and http links load in
 * place. Downloads the page starts are confirmed in a dialog and then enqueued with
 * DownloadManager. The back key and the left bar button step back through WebView history before
 * closing, while the close button exits at once.
 */
package com.pridatia.user.activity.personal.sign;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.utils.L;

public class BeanShopActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    /**
     * lurl is the start address; url holds the last tel: link, so onRequestPermissionsResult can
     * dial it once permission is granted.
     */
    private String lurl;
    private String url;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_bean_shop;
    }

    @Override
    protected void initSomething() {
        lurl = getIntent().getStringExtra("url");
        // LOAD_NO_CACHE makes every page load come from the network.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.e(url);
                if (url.startsWith("tel:")) {
                    // Stored before asking for permission, because the answer arrives later in
                    // onRequestPermissionsResult, which reads this field.
                    BeanShopActivity.this.url = url;
                    if (ContextCompat.checkSelfPermission(BeanShopActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        String[] CALL_PHONE = {Manifest.permission.CALL_PHONE};
                        // Request code 1 matches case 1 in onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(BeanShopActivity.this, CALL_PHONE, 1);
                    } else {
                        call(url);
                    }
                } else if (!url.startsWith("http")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // Returning true tells the WebView that tel: and other-scheme links were handled
                // here, so it does not try to load them itself.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                tvBarTitle.setText(view.getTitle());
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title is set both here and in onPageFinished, so the bar shows whichever
                // title arrives.
                tvBarTitle.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it with that progress, so each
                // new navigation makes it appear again.
                if (newProgress == 100) {
                    pbProgress.setVisibility(View.GONE);
                } else {
                    pbProgress.setProgress(newProgress);
                    pbProgress.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String s1, String s2, String s3, long l) {
                AlertDialog dialog = new AlertDialog.Builder(BeanShopActivity.this).create();
                dialog.setTitle("提示");
                dialog.setMessage("是否要下载");
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownload(url);
                    }
                });
                dialog.show();
            }
        });
        webview.loadUrl(lurl);
    }

    private void startDownload(String url) {
        showToast("后台下载中...");
        String s = url.substring(url.lastIndexOf("/"), url.length());
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Every download is given the APK MIME type, whatever the page served.
        request.setMimeType("application/vnd.android.package-archive");
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, s);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        dm.enqueue(request);
    }

    private void call(final String url) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("提示");
        // substring(4) drops the "tel:" prefix for the dialog text, so "tel:123456" shows
        // "123456"; the dial intent still uses the full tel: URL.
        String number = url.substring(4, url.length());
        dialog.setMessage("是否要拨打" + number);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "拨打", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent();
                // ACTION_CALL dials without further user steps and needs CALL_PHONE; this method
                // is reached only after the permission check passes or the permission is granted.
                i.setAction(Intent.ACTION_CALL);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // The clients are detached and JavaScript is disabled before super.onDestroy, so no
        // further page callbacks reach this activity's views; clearCache(true) also removes cached
        // files on disk.
        webview.setWebViewClient(null);
        webview.setWebChromeClient(null);
        webview.getSettings().setJavaScriptEnabled(false);
        webview.clearCache(true);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults, for example when the request is cancelled, is treated as
                // a denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (url != null) {
                        call(url);
                    }
                } else {
                    showToast("您已禁止拨打电话权限");
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick({R.id.btn_bar_left, R.id.btn_bar_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
               back();
                break;
            case R.id.btn_bar_close:
                finish();
                break;
        }
    }
    private void back() {
        // Walks back through the WebView's history first and closes the screen only when there is
        // no earlier page.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    /**
     * 设置回退
     * 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key and returning true stops the default behaviour of finishing the
        // activity; back() decides whether to go back a page or close.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
