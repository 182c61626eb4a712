/*
 * Shows the signed-in member's distribution summary and lets them share an invite link or move
 * their earnings into the account balance. The summary covers the invite code, team counts, total
 * and withdrawable earnings, and a QR image. getDistributionIndexRequest loads the summary into
 * distributionIndexModel and builds the shared web link from it. The cash and copy-link paths read
 * that model later. A cash-out posts its request and, on success, reloads the summary with isCash
 * true, so the success toast and the refreshed figures arrive together. Sharing first asks for
 * storage permission under request code 1.
 */
package com.pridatia.user.activity.personal;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pridatia.user.R;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.callback.OnDialogListener;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.DistributionIndexModel;
import com.pridatia.user.utils.DialogUtils;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.L;
import com.pridatia.user.utils.SPUtil;
import com.pridatia.user.utils.StringUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的分销
 */
public class MyDistributionActivity extends BaseActivity {
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_bar_right)
    TextView tvBarRight;
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.tv_accumulated_money)
    TextView tvAccumulatedMoney;
    @BindView(R.id.tv_can_accumulated_money)
    TextView tvCanAccumulatedMoney;
    @BindView(R.id.tv_oneteam_num)
    TextView tvOneteamNum;
    @BindView(R.id.tv_twoteam_num)
    TextView tvTwoteamNum;
    @BindView(R.id.btn_bar_right)
    RelativeLayout rlBarRight;
    @BindView(R.id.img_qr_code)
    ImageView imgQrCode;
    /**
     * Replaced with a new instance on every shareDialog call.
     */
    private DialogUtils dialogUtils;
    /**
     * Stays null until the first successful index response; the cash button and the copy-link
     * option both check for null before using it.
     */
    private DistributionIndexModel distributionIndexModel;
    /**
     * Stays null until the index loads, then is rebuilt on every successful load, so shares after
     * a cash-out use the refreshed data.
     */
    private UMWeb web;
    @Override
    protected int getContentViewID() {
        return R.layout.activity_my_distribution;
    }

    @Override
    protected void initSomething() {
        initData();
    }

    private void initData() {
        // Makes the right bar button visible so the invite action can be reached.
        rlBarRight.setVisibility(View.VISIBLE);
        tvBarTitle.setText("我的分销");
        tvBarRight.setText("邀请");
        // false marks this as a plain load, so onSuccess shows no exchange-success toast.
        getDistributionIndexRequest(false);
    }

    /**
     * Each of the three ids selects one action; the binding class forwards the clicked view here.
     */
    @OnClick({R.id.btn_bar_left, R.id.btn_bar_right, R.id.btn_cash_money})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.btn_bar_right:
                // The share picker opens only once storage permission is held; otherwise the
                // answer arrives in onRequestPermissionsResult under code 1, which opens the
                // picker if permission was granted.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MyDistributionActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    shareDialog();
                }
                break;
            case R.id.btn_cash_money:
                // The withdrawable amount comes from the server as a string and is parsed here;
                // for example "0.00" parses to 0.0, fails the check and shows the toast, while
                // "12.50" goes on to the confirm dialog.
                if (distributionIndexModel == null
                        || Double.parseDouble(distributionIndexModel.getDistribution_money()) <= 0) {
                    showToast("当前无可兑现收益");
                    return;
                }
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("提示");
                alertDialog.setMessage("确定要将您的分销收入兑换到账户余额中吗?");
                // Only the positive button sends the cash request; the negative button just closes
                // the dialog.
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        distributionCashRequest();
                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.show();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 1 matches the code passed in onClick; an empty grantResults counts as denied, and a
        // denial only warns without opening the share picker.
        if (requestCode == 1) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showToast("程序存储权限已禁用，可能导致无法分享到某些平台");
            } else {
                shareDialog();
            }
        } else {
            // Any other request code is left to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the share library so that platform replies coming back
        // through this activity reach it and then shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The dialog hands the chosen option's label to onCommit, and each label maps to one action.
     * The labels must match the strings DialogUtils sends exactly; an unmatched label does
     * nothing. Five of the options share web to a platform, and shareListener reports the outcome.
     */
    public void shareDialog() {
        dialogUtils = new DialogUtils();
        dialogUtils.selectShareDialog(this, new OnDialogListener() {
            @Override
            public void onCommit(String content) {
                if (content.equals("朋友圈")) {
                    new ShareAction(MyDistributionActivity.this)
                            .withText("开摩邦网邀请链接")
                            .withMedia(web)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(shareListener)
                            .share();
                } else if (content.equals("微信好友")) {
                    new ShareAction(MyDistributionActivity.this)
                            .withText("开摩邦网邀请链接")
                            .withMedia(web)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(shareListener)
                            .share();
                } else if (content.equals("QQ好友")) {
                    new ShareAction(MyDistributionActivity.this)
                            .withText("开摩邦网邀请链接")
                            .withMedia(web)
                            .setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(shareListener)
                            .share();
                } else if (content.equals("QQ空间")) {
                    new ShareAction(MyDistributionActivity.this)
                            .withText("开摩邦网邀请链接")
                            .withMedia(web)
                            .setPlatform(SHARE_MEDIA.QZONE)
                            .setCallback(shareListener)
                            .share();
                } else if (content.equals("新浪微博")) {
                    new ShareAction(MyDistributionActivity.this)
                            .withText("开摩邦网邀请链接")
                            .withMedia(web)
                            .setPlatform(SHARE_MEDIA.SINA)
                            .setCallback(shareListener)
                            .share();
                } else if (content.equals("复制链接")) {
                    if (distributionIndexModel == null) {
                        return;
                    }
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    assert cm != null;
                    // Copies the same link text that web was built from. Nothing is copied if the
                    // index has not loaded yet.
                    cm.setPrimaryClip(ClipData.newPlainText(null, distributionIndexModel.getErweima_text()));
                    if (cm.hasPrimaryClip()) {
                        cm.getPrimaryClip().getItemAt(0).getText();
                    }
                    // The toast appears once setPrimaryClip has returned.
                    showToast("复制成功");
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Shows the loading dialog and posts the member id with type 0. On success it parses the whole
     * response into the model, fills the text views, loads the QR image and rebuilds web. isCash
     * only decides whether the exchange-success toast is shown first. Every callback path
     * dismisses the loading dialog, and onError also shows the decoded error code.
     */
    private void getDistributionIndexRequest(final boolean isCash) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("type", 0);
        HttpUtil.post(ApiConfig.DISTRIBUTION_INDEX, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                if (isCash) {
                    showToast("兑换成功");
                }
                L.e(json.toString());
                distributionIndexModel = JSONUtils.parseJSON(json.toString(), DistributionIndexModel.class);
                tvInviteCode.setText(StringUtil.judgeString(distributionIndexModel.getPhone()));
                // The counts are shown with the unit suffix appended, so a count of 3 displays as
                // "3人".
                tvOneteamNum.setText(distributionIndexModel.getOne_num() + "人");
                tvTwoteamNum.setText(distributionIndexModel.getTwo_num() + "人");
                tvAccumulatedMoney.setText(StringUtil.judgeString(distributionIndexModel.getDistribution_money_all()));
                tvCanAccumulatedMoney.setText(StringUtil.judgeString(distributionIndexModel.getDistribution_money()));
                // The placeholder is shown while Glide fetches the URL that checkImageUrl returns.
                Glide.with(MyDistributionActivity.this)
                        .load(StringUtil.checkImageUrl(distributionIndexModel.getWx_qr_code()))
                        .placeholder(R.drawable.default_image)
                        .into(imgQrCode);
                web = new UMWeb(distributionIndexModel.getErweima_text());
                web.setTitle("邀请注册");
                web.setThumb(new UMImage(MyDistributionActivity.this, R.drawable.logo_angle));
                // The description embeds the sharer's name taken from share_name.
                web.setDescription("好友" + distributionIndexModel.getShare_name() + "邀请您注册开摩邦网...");
            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Shows no loading dialog and sends the member id with type "user". On success it reloads the
     * index with isCash true, so the success toast depends on that reload succeeding as well.
     * onFail is silent.
     */
    private void distributionCashRequest(){
        Map<String,Object> params = new HashMap<>();
        params.put("member_id",SPUtil.getMemberId());
        params.put("type","user");
        HttpUtil.post(ApiConfig.DISTRIBUTION_OF_CASH_MONEY, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                getDistributionIndexRequest(true);
            }

            @Override
            protected void onError(int errCode) {
                showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {

            }
        });
    }

    /**
     * A single listener serves all five platform shares.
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
            // Maps the platform's enum name to a label by substring, testing QQ first. For
            // example, WEIXIN_CIRCLE contains "WEIXIN" and gives the WeChat label, and QZONE
            // matches only the third test. SINA matches none of them, so s stays empty.
            String name = platform.name();
            String s = "";
            if (name.contains("QQ")) {
                s = "QQ";
            } else if (name.contains("WEIXIN")) {
                s = "微信";
            } else if (name.contains("QZONE")) {
                s = "QQ空间";
            }
            showToast("您还未安装" + s + "客户端");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("取消分享！");
        }
    };

}
