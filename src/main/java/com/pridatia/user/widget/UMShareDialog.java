/*
 * Shows a bottom share panel and sends the user's choice either to the Umeng share SDK or to the
 * clipboard. setShareActivityDialog builds a UMWeb from the link details and then calls
 * showShareDialog. showShareDialog inflates the panel, shows one row for each requested
 * SHARE_MEDIA and reports a tapped row as a label string through OnDialogListener.onCommit. The
 * listener maps that label back to a platform and starts a ShareAction, and shareListener turns
 * the outcome into a toast. The instance and the dialog are both held in static fields, so the
 * Activity passed to the first getInstance call stays in use until onDestroy clears both fields.
 */
package com.pridatia.user.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pridatia.user.R;
import com.pridatia.user.callback.OnDialogListener;
import com.pridatia.user.utils.DialogUtil;
import com.pridatia.user.utils.ScreenUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class UMShareDialog {
    private Activity mActivity;
    /**
     * Kept static so onDestroy can reach the panel that showShareDialog built most recently. Each
     * call to showShareDialog replaces the stored dialog.
     */
    private static Dialog mShareDialog;
    private static UMShareDialog instance;

    private UMShareDialog(Activity activity) {
        mActivity = activity;
    }

    /**
     * Creates the instance under the class lock only when none exists. A later call with a
     * different activity returns the existing instance unchanged, so it keeps the first activity.
     */
    public static UMShareDialog getInstance(Activity activity) {

        if (instance == null) {
            synchronized (UMShareDialog.class) {
                if (instance == null) {
                    instance = new UMShareDialog(activity);
                }
            }
        }
        return instance;
    }

    /**
     * 分享对话框
     *
     * @param context
     * @param onDialogListener 对话框回调监听
     * @param medias           SHARE_MEDIA.QZONE/SHARE_MEDIA.QQ/SHARE_MEDIA.SINA/SHARE_MEDIA.WEIXIN/SHARE_MEDIA.WEIXIN_CIRCLE
     * @return dialog of share
     */
    private Dialog showShareDialog(Context context, final OnDialogListener onDialogListener,
        SHARE_MEDIA... medias) {

        // Every platform row starts hidden, and only the rows named in medias are made visible.
        // The panel therefore lists just the requested platforms. A duplicate entry sets the same
        // row visible again and has no further effect.
        View v = View.inflate(context, R.layout.dialog_select_share, null);
        LinearLayout ll_wx_circle = v.findViewById(R.id.ll_wx_circle);
        LinearLayout ll_wx_friend = v.findViewById(R.id.ll_wx_friend);
        LinearLayout ll_qq_friend = v.findViewById(R.id.ll_qq_friend);
        LinearLayout ll_qq_zone = v.findViewById(R.id.ll_qq_zone);
        LinearLayout ll_wb_xinlang = v.findViewById(R.id.ll_wb_xinlang);
        LinearLayout ll_copy_link = v.findViewById(R.id.ll_copy_link);
        RelativeLayout rl_share_cancle = v.findViewById(R.id.rl_share_cancle);
        ll_wx_circle.setVisibility(View.GONE);
        ll_wx_friend.setVisibility(View.GONE);
        ll_qq_friend.setVisibility(View.GONE);
        ll_qq_zone.setVisibility(View.GONE);
        ll_wb_xinlang.setVisibility(View.GONE);
        /*一律先隐藏复制链接*/
        ll_copy_link.setVisibility(View.GONE);
        // Stores the dialog in the static field. Each click handler below dismisses whatever that
        // field holds at the moment of the tap.
        mShareDialog = DialogUtil.getBottomDialog(context, v, ScreenUtil.getScreenWidthPix(context));
        // For example, medias = {WEIXIN, QQ} shows the WEIXIN and QQ friend rows and leaves the
        // WEIXIN_CIRCLE, QZONE and SINA rows hidden.
        for (SHARE_MEDIA shareItem : medias) {
            switch (shareItem) {
                case WEIXIN_CIRCLE:
                    ll_wx_circle.setVisibility(View.VISIBLE);
                    break;
                case WEIXIN:
                    ll_wx_friend.setVisibility(View.VISIBLE);
                    break;
                case QQ:
                    ll_qq_friend.setVisibility(View.VISIBLE);
                    break;
                case QZONE:
                    ll_qq_zone.setVisibility(View.VISIBLE);
                    break;
                case SINA:
                    ll_wb_xinlang.setVisibility(View.VISIBLE);
                    break;
                default:
                    rl_share_cancle.setVisibility(View.VISIBLE);
            }
        }
        // Each platform row passes a fixed label to onCommit and then dismisses the panel. These
        // labels must match the case strings in setShareActivityDialog exactly, or the tap starts
        // no share.
        ll_wx_circle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onDialogListener.onCommit("朋友圈");
                mShareDialog.dismiss();
            }
        });

        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogListener.onCommit("微信好友");
                mShareDialog.dismiss();
            }
        });
        ll_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogListener.onCommit("QQ好友");
                mShareDialog.dismiss();
            }
        });
        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogListener.onCommit("QQ空间");
                mShareDialog.dismiss();
            }
        });
        ll_wb_xinlang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogListener.onCommit("新浪微博");
                mShareDialog.dismiss();
            }
        });
        ll_copy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogListener.onCommit("复制链接");
                mShareDialog.dismiss();
            }
        });
        // The cancel row only dismisses the panel; it does not call onDialogListener.onCancel.
        rl_share_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareDialog.dismiss();
            }
        });

        return mShareDialog;
    }

    /**
     * One listener is shared by every ShareAction started here. It reports the SDK result as a
     * toast on mActivity and does nothing when a share starts.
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
            // Picks the target label by testing substrings of the enum name in order.
            // WEIXIN_CIRCLE contains WEIXIN and gets the WeChat label. QZONE does not contain QQ,
            // so it reaches the third test.
            String platformName = platform.name();
            String target = "";
            if (platformName.contains("QQ")) {
                target = "QQ";
            } else if (platformName.contains("WEIXIN")) {
                target = "微信";
            } else if (platformName.contains("QZONE")) {
                target = "QQ空间";
            }

            showToast("您还未安装" + target + "客户端");

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("已取消分享！");
        }
    };

    /**
     * 分享Url对话框
     *
     * @param title    title of Url
     * @param content  content of Url
     * @param imageUrl image's url of Url
     * @param shareUrl share Url
     * @param platform 指定平台
     */
    public void setShareActivityDialog(final String title, final String content, String imageUrl,
        final String shareUrl, SHARE_MEDIA... platform) {
        // Title, description and thumbnail are set only when they are non-empty, so null or blank
        // arguments leave those fields unset by this code. shareUrl is always passed to the UMWeb
        // constructor.
        final UMWeb umWeb = new UMWeb(shareUrl);
        if (!TextUtils.isEmpty(title)) {
            umWeb.setTitle(title);
        }
        if (!TextUtils.isEmpty(content)) {
            umWeb.setDescription(content);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            umWeb.setThumb(new UMImage(mActivity, imageUrl));
        }
        // platform is passed directly to showShareDialog and decides which rows appear. The
        // callback turns the returned label back into a SHARE_MEDIA, so every share uses the same
        // umWeb and fixed text and differs only in the target platform.
        showShareDialog(mActivity, new OnDialogListener() {
            @Override
            public void onCommit(String content) {
                switch (content) {
                    case "朋友圈":
                        new ShareAction(mActivity).withText("云途平台邀请链接")
                                .withMedia(umWeb)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(shareListener)
                                .share();
                        break;
                    case "微信好友":
                        new ShareAction(mActivity).withText("云途平台邀请链接")
                                .withMedia(umWeb)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(shareListener)
                                .share();
                        break;
                    case "QQ好友":
                        new ShareAction(mActivity).withText("云途平台邀请链接")
                                .withMedia(umWeb)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(shareListener)
                                .share();
                        break;
                    case "QQ空间":
                        new ShareAction(mActivity).withText("云途平台邀请链接")
                                .withMedia(umWeb)
                                .setPlatform(SHARE_MEDIA.QZONE)
                                .setCallback(shareListener)
                                .share();
                        break;
                    case "新浪微博":
                        new ShareAction(mActivity).withText("云途平台邀请链接")
                                .withMedia(umWeb)
                                .setPlatform(SHARE_MEDIA.SINA)
                                .setCallback(shareListener)
                                .share();
                        break;
                    // Copies shareUrl to the clipboard as plain text with a null label instead of
                    // going through the SDK, then confirms with a toast.
                    case "复制链接":
                        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        assert cmb != null;
                        cmb.setPrimaryClip(ClipData.newPlainText(null, shareUrl));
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
        }, platform);
    }

    /**
     * The toast context is mActivity, the activity held by the singleton.
     */
    private void showToast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Dismisses and drops the static dialog, then clears the singleton, so the next getInstance
     * call builds a new instance with its own activity. A second call finds both fields null and
     * does nothing.
     */
    public void onDestroy() {
        if (mShareDialog != null) {
            mShareDialog.dismiss();
            mShareDialog.cancel();
            mShareDialog = null;
        }
        if (instance != null) {
            instance = null;
        }
    }
}
