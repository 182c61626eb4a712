/*
 * Hosts the web page passed in the "url" extra inside a WebView and bridges it to native sharing,
 * external apps and downloads. initSomething configures the WebView and installs its clients.
 * Links carrying "flag=lanjie" open a share dialog built from their query fields, and non-http
 * schemes are handed to other apps. Page titles feed the toolbar, and downloads are confirmed
 * first and then queued with DownloadManager. Page JavaScript can call android_share, which stores
 * a UMWeb in the web field that shareDialog reads for each platform choice.
 */
package com.pridatia.user.activity.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.callback.OnDialogListener;
import com.pridatia.user.utils.DialogUtils;
import com.pridatia.user.widget.UMShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ActivityActivity extends BaseActivity {


    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    private String mUrl;
    private Dialog mShareDialog;
    /**
     * Share content built by android_share and read by every platform case in shareDialog; null
     * until the page calls android_share.
     */
    private UMWeb web;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_activity2;
    }

    @Override
    protected void initSomething() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("UTF-8");
//        设置自适应HTML的内容
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
//        缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Share links are detected by the "flag=lanjie" marker; the URL is decoded first
                // so the title and content values read as plain text after splitting.
                if (url.contains("flag=lanjie")) {
                    //                    title=分享标题 content=微信分享内容 imagePath=头像或商品图片 url=邀请链接
                    try {
                        url = URLDecoder.decode(url, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Fields are taken by position, not by name, so the decoded URL needs at least
                    // six &-separated parts with title, content, imagePath and url in parts 2 to
                    // 5. For example "x?flag=lanjie&a=1&title=T&content=C&imagePath=P&url=U" gives
                    // T, C, P and U. Returning true keeps the WebView from navigating.
                    String[] split = url.split("&");
                    String titele = split[2];
                    titele = titele.replace("title=", "");
                    String content = split[3];
                    content = content.replace("content=", "");
                    String imagePath = split[4];
                    imagePath = imagePath.replace("imagePath=", "");
                    String url1 = split[5];
                    url1 = url1.replace("url=", "");
                    UMShareDialog.getInstance(ActivityActivity.this)
                            .setShareActivityDialog(titele, content, imagePath, url1,
                                    SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
                    return true;
                } else if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    view.loadUrl(url);
                    return false;
                }
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Both onPageFinished and onReceivedTitle write the toolbar title, so whichever
                // fires last decides the text shown.
                tvBarTitle.setText(view.getTitle());
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvBarTitle.setText(title);
            }


        });
        // Exposes JsInterface to page scripts as the global object app_recall_share, so the page
        // calls app_recall_share.android_share(url).
        webView.addJavascriptInterface(new JsInterface(), "app_recall_share");


        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Every download asks for confirmation first. The cancel button's empty listener
                // just lets the dialog close, and only the positive button starts the download.
                AlertDialog mAlertDialog = new AlertDialog.Builder(ActivityActivity.this).create();
                mAlertDialog.setTitle("提示");
                mAlertDialog.setMessage("是否要下载");
                mAlertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "下载", new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownload(url);
                    }
                });
                mAlertDialog.show();
            }
        });
    }

    private void startDownload(String url) {
        showToast("后台下载中...");
        String file = url.substring(url.lastIndexOf("/"), url.length());
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request1 = new DownloadManager.Request(Uri.parse(url));
        request1.setMimeType("application/vnd.android.package-archive");
        request1.setVisibleInDownloadsUi(true);
        request1.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, file);
        request1.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        downloadManager.enqueue(request1);
    }


    /**
     * The left button steps back through page history, while the close button leaves the page at
     * once.
     */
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

    /**
     * Shared by the toolbar back button and the hardware back key. Page history is used up first,
     * and the activity finishes only when none is left.
     */
    private void back() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here keeps the default handler from finishing the activity while
        // page history remains.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareDialog instance obtained for this activity, after the base teardown.
        UMShareDialog.getInstance(this).onDestroy();
    }

    /***
     * 在js代码里回调的android方法
     */
    public class JsInterface {

        /**
         * Called from page JavaScript on a WebView-owned thread, not the UI thread. It builds the
         * shared content with a fixed title, thumbnail and description, storing it in web before
         * shareDialog so every platform branch shares this url.
         */
        @JavascriptInterface
        public void android_share(String url) {
            web = new UMWeb(url);
            web.setTitle("登录赢豪礼");//标题
            web.setThumb(new UMImage(ActivityActivity.this, R.drawable.logo_angle));  //缩略图
            web.setDescription("活动期间首次登录开摩邦网即可领取优惠券大礼包，每人限领一次，先到先得，赶快登录~！！");
            shareDialog(url);
        }
    }

    /**
     * Shows DialogUtils' share picker. onCommit receives the chosen label and maps it to a
     * SHARE_MEDIA platform; all platforms share web with the same text and report through
     * shareListener. The "复制链接" label skips the share SDK, puts the url argument on the clipboard
     * and shows its own toast. A label matching no case does nothing, and so does cancelling.
     */
    public void shareDialog(String url) {
        DialogUtils dialogUtils = new DialogUtils();
        dialogUtils.selectShareDialog(this, new OnDialogListener() {
            @Override
            public void onCommit(String content) {

                switch (content) {
                    case "微信好友":
                        new ShareAction(ActivityActivity.this).withText("开摩邦网邀请链接").withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                        break;
                    case "朋友圈":
                        new ShareAction(ActivityActivity.this).withText("开摩邦网邀请链接").withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
                        break;
                    case "QQ好友":
                        new ShareAction(ActivityActivity.this).withText("开摩邦网邀请链接").withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
                        break;
                    case "QQ空间":
                        new ShareAction(ActivityActivity.this).withText("开摩邦网邀请链接").withMedia(web).setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).share();
                        break;
                    case "新浪微博":
                        new ShareAction(ActivityActivity.this).withText("开摩邦网邀请链接").withMedia(web).setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener).share();
                        break;
                    case "复制链接":
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        assert cmb != null;
                        cmb.setPrimaryClip(ClipData.newPlainText(null, url));
                        if (cmb.hasPrimaryClip()) {
                            cmb.getPrimaryClip().getItemAt(0).getText();
                        }
                        showToast("复制成功");
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Common callback for every ShareAction in shareDialog; only result, error and cancel show
     * toasts.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast("分享成功！");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The app name is chosen by substring of the enum name. WEIXIN and WEIXIN_CIRCLE give
            // 微信 and QQ gives QQ. QZONE reaches its own branch because it does not contain "QQ".
            // SINA matches none and leaves appName empty. Every error is reported as the client
            // not being installed, whatever t holds.
            String name = platform.name();
            String appName = "";
            if (name.contains("QQ")) {
                appName = "QQ";
            } else if (name.contains("WEIXIN")) {
                appName = "微信";
            } else if (name.contains("QZONE")) {
                appName = "QQ空间";
            }
            showToast("您还未安装" + appName + "客户端");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("已取消分享！");
        }
    };

}
