/*
 * Shows the signed-in member's profile and lets each field be edited. Every onResume fetches the
 * profile through userIndexRequest, fills the rows and keeps the parsed model in userIndexModel,
 * which the verification row reads later. Sex and birthday are changed on this screen: the dialog
 * or picker callback updates the row, then sends that one field through editorUserInfoRequest.
 * Nickname, phone and signature are edited on other screens, and their new text comes back as a
 * UserCenteryEvent on the main thread. The avatar goes through permission, album or camera, crop
 * and upload, then is saved as headimgurl and posted as a UserHeadPicEvent.
 */
package com.pridatia.user.activity.personal.usercenter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.pridatia.user.R;
import com.pridatia.user.activity.personal.wallet.VertificationActivity;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.callback.ISexSelectDialog;
import com.pridatia.user.event.UserCenteryEvent;
import com.pridatia.user.event.UserHeadPicEvent;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.UserIndexModel;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.DateUtil;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.PickPhotoUtils;
import com.pridatia.user.utils.SPUtil;
import com.pridatia.user.utils.StringUtil;
import com.pridatia.user.widget.GlideCircleTransform;
import com.pridatia.user.widget.PickPhotoDialog;
import com.pridatia.user.widget.SexSelectDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心
 */
public class UserCenterActivity extends BaseActivity implements ISexSelectDialog, View.OnClickListener {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.img_userHead)
    ImageView imgUserHead;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_userTel)
    TextView tvUserTel;
    @BindView(R.id.tv_userSign)
    TextView tvUserSign;
    @BindView(R.id.tv_userCar)
    TextView tvUserCar;
    @BindView(R.id.ll_user_authentication)
    LinearLayout llUserAuthentication;
    @BindView(R.id.tv_userAuthentication)
    TextView tvUserAuthentication;
    private SexSelectDialog sexSelectDialog;
    private PickPhotoUtils mPickPhotoUtils;
    private PickPhotoDialog pickPhotoDialog; //选择照片对话框
    /**
     * Cropped avatar file, set in onActivityResult just before uploadPic reads it.
     */
    private File headFile;
    /**
     * Null until the first profile response succeeds, and replaced on every later successful
     * reload.
     */
    private UserIndexModel userIndexModel;
    /**
     * Set only by chooseMan or chooseFemale, and sent as the value of the "sex" field.
     */
    private String sexType;//1为男；2为女

    @Override
    protected int getContentViewID() {
        return R.layout.activity_user_center;
    }

    @Override
    protected void initSomething() {
        // Must be matched by the unregister in onDestroy, or the bus keeps delivering events to a
        // destroyed activity.
        EventBus.getDefault().register(this);
        tvBarTitle.setText("用户中心");
        // initData has to run before initClick, because initClick attaches a listener to the
        // pickPhotoDialog that initData creates.
        initData();
        initClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        pickPhotoDialog = new PickPhotoDialog(this);
    }

    private void initClick() {
        sexSelectDialog = new SexSelectDialog(this);
        mPickPhotoUtils = new PickPhotoUtils(this);
        // This activity receives the sex choices through chooseMan, chooseFemale and cancel.
        sexSelectDialog.setOnPickPhotoDialogItemClickListener(this);
        // PickPhotoUtils handles the photo dialog's items, and their results come back through
        // onRequestPermissionsResult and onActivityResult.
        pickPhotoDialog.setOnPickPhotoDialogItemClickListener(mPickPhotoUtils);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes rows changed on other screens, such as the car, which
        // sends no event here. It also replaces values set in place with what the server holds.
        userIndexRequest();
    }

    @OnClick({R.id.btn_bar_left, R.id.ll_user_head, R.id.ll_user_nick, R.id.ll_user_sex, R.id.ll_user_birthday, R.id.ll_user_tel, R.id.ll_user_sign, R.id.ll_user_car, R.id.ll_user_authentication})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.ll_user_head:
                pickPhotoDialog.show();
                break;
            case R.id.ll_user_nick://昵称
                // Passes the text currently shown as the starting value.
                startActivity(new Intent(this, NickActivity.class).putExtra(ConstantsUtils.NICKNAME, tvUserName.getText().toString()));
                break;
            case R.id.ll_user_sex://性别
                sexSelectDialog.show();
                break;
            case R.id.ll_user_birthday://出生日期
                showTimePicker();
                break;
            case R.id.ll_user_tel://联系电话
                // When the phone is empty, the text passed is the placeholder 未设置 that
                // userIndexRequest shows.
                startActivity(new Intent(this, ContactTelActivity.class).putExtra(ConstantsUtils.CONNECT_TEL, tvUserTel.getText().toString()));
                break;
            case R.id.ll_user_sign://签名
                startActivity(new Intent(this, SignatureActivity.class).putExtra(ConstantsUtils.SIGNATURE, tvUserSign.getText().toString()));
                break;
            case R.id.ll_user_car://我的爱车
                startActivity(new Intent(this, MyLoveCarActivity.class));
                break;
            case R.id.ll_user_authentication:// 实名认证
                // Status 0 (待审核) and 3 (审核不通过), or no certification at all, lead to the submission
                // screen; any other status shows the certified name and card number.
                // userIndexModel is only set once the profile request succeeds, so a tap before
                // that is ignored.
                if (userIndexModel == null) {
                    break;
                }
                if ((userIndexModel.getCertification() == null) || (userIndexModel.getCertification().getStatus() == 0) || (userIndexModel.getCertification().getStatus() == 3)) {
                    startActivity(new Intent(this, VertificationActivity.class));
                } else {
                    startActivity(new Intent(this, RealNameCertificationActivity.class)
                            .putExtra(ConstantsUtils.PROPOSER, userIndexModel.getCertification().getProposer())
                            .putExtra(ConstantsUtils.CARD_NO, userIndexModel.getCertification().getCard_no()));
                }
                break;
        }
    }

    /**
     * Type 0 is the nickname, 1 the phone and 2 the signature, and any other type is ignored. Only
     * the label changes; no request is sent from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateInfo(UserCenteryEvent userCenteryEvent) {
        switch (userCenteryEvent.getType()) {
            case 0:
                tvUserName.setText(userCenteryEvent.getContent());
                break;
            case 1:
                tvUserTel.setText(userCenteryEvent.getContent());
                break;
            case 2:
                tvUserSign.setText(userCenteryEvent.getContent());
                break;
        }

    }

    /**
     * Builds a new picker on every tap.
     */
    private void showTimePicker() {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The row is updated before the server answers. A failed save only shows a toast,
                // and the row keeps the new date until the next reload.
                tvBirthday.setText(DateUtil.date2YearMonthDay(date));
                // The shown text is parsed back using the yyyy-MM-dd pattern, so it relies on
                // date2YearMonthDay producing that format. The millisecond result is divided by
                // 1000 to send seconds, so 86400000 becomes "86400".
                editorUserInfoRequest("birthday", "" + NumUtil.getTimeStamp(tvBirthday.getText().toString(),
                        "yyyy-MM-dd") / 1000L);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setGravity(Gravity.CENTER)
                .setLineSpacingMultiplier(1.5f)
                .setTitleText("请选择日期")

                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .build();
        pvTime.show();
    }

    @Override
    public void chooseMan() {
        // The label is set before the request, so there is nothing to roll back if the save fails.
        tvSex.setText("男");
        sexType = "1";
        editorUserInfoRequest("sex", sexType);
    }

    @Override
    public void chooseFemale() {
        tvSex.setText("女");
        sexType = "2";
        editorUserInfoRequest("sex", sexType);
    }

    /**
     * Closing the dialog without a choice leaves the sex unchanged.
     */
    @Override
    public void cancel() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is for the album permission and 2 for the camera permission. An empty
        // result array, from an interrupted request, counts as refused.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPickPhotoUtils.pickPhotoFromAlbum();
            } else {
                showToast("您已禁止经访问相册权限");
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPickPhotoUtils.openCamera();
            } else {
                showToast("您已禁止经访问拍照权限");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The album result is usable only when data carries the picked image's Uri.
            if (requestCode == ConstantsUtils.PICK_PHOTO_FROM_ALBUM && data != null) {//选择相册图片
                mPickPhotoUtils.startCropActivity(this, 1, 1, data.getData());
            } else if (requestCode == ConstantsUtils.PICK_PHOTO_FROM_CAMERA) {//拍摄后图片
                // The camera intent returns no data, so the image is read from the imageUri that
                // PickPhotoUtils stored when it opened the camera.
                mPickPhotoUtils.startCropActivity(this, 1, 1, mPickPhotoUtils.imageUri);
            } else if (requestCode == UCrop.REQUEST_CROP) {//剪切后图片
                // headFile is replaced on each crop, so only the latest crop is uploaded.
                headFile = mPickPhotoUtils.handleCropResult(data);
                uploadPic();
            }
        }
        // Checked apart from RESULT_OK because a crop failure returns UCrop.RESULT_ERROR as its
        // result code.
        if (resultCode == UCrop.RESULT_ERROR) {
            mPickPhotoUtils.handleCropError(data);
        }
    }

    /**
     * 获取用户信息
     */
    private void userIndexRequest() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        // Here "type" is the string "0", while editorUserInfoRequest sends the integer 0.
        params.put("type", "0");

        HttpUtil.get(ApiConfig.GET_MEMBER_ROLE_INFO, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                // Stored before rendering so that the verification row can read the certification
                // data once this runs.
                userIndexModel = JSONUtils.parseJSON(json.toString(), UserIndexModel.class);
                //显示数据
                Glide.with(UserCenterActivity.this).load(StringUtil.checkImageUrl(userIndexModel.getHeadimgurl())).placeholder(R.drawable.default_avatar).
                        transform(new GlideCircleTransform(UserCenterActivity.this)).into(imgUserHead);

                tvUserName.setText(StringUtil.judgeString(userIndexModel.getNickname()));

                // A sex value other than 0, 1 or 2 leaves the label as it was.
                switch (userIndexModel.getSex()) {
                    case 0:
                        tvSex.setText("未设置");
                        break;
                    case 1:
                        tvSex.setText("男");
                        break;
                    case 2:
                        tvSex.setText("女");
                        break;
                }
                String birthday = userIndexModel.getBirthday();
                // "0" marks a birthday that was never set. Any other value is formatted by
                // NumUtil.getStrTime.
                if (birthday.equals("0")) {
                    tvBirthday.setText("未设置");
                } else {
                    tvBirthday.setText(NumUtil.getStrTime(birthday));
                }
                // Only an empty string shows the placeholder, and "".equals does not throw when
                // the value is null.
                tvUserTel.setText("".equals(userIndexModel.getPhone()) ? "未设置" : userIndexModel.getPhone());
                tvUserSign.setText("".equals(userIndexModel.getSignature()) ? "未设置" : userIndexModel.getSignature());
                UserIndexModel.MyCarBean myCar = userIndexModel.getMy_car();
                if (myCar != null) {
                    tvUserCar.setText(myCar.getName());
                } else {
                    tvUserCar.setText("未设置");
                }
                // Null certification shows 未认证, status 0 shows 待审核, status 3 shows 审核不通过, and any
                // other status shows the masked proposer name.
                if (userIndexModel.getCertification() == null) {
                    tvUserAuthentication.setText("未认证");
                } else {
                    int sta = userIndexModel.getCertification().getStatus();
                    if (sta == 0) {
                        tvUserAuthentication.setText("待审核");
                    } else if (sta == 3) {
                        tvUserAuthentication.setText("审核不通过");
                    } else {
                        String proposer = userIndexModel.getCertification().getProposer();
                        // Drops the first character and prefixes "*", so "ABC" is shown as "*BC".
                        proposer = proposer.substring(1, proposer.length());
                        tvUserAuthentication.setText("*" + proposer);
                    }
                }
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
     * 上传图片
     */
    private void uploadPic() {
        // No loading dialog is shown during the upload, unlike the two other requests.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "userCenteryPic");
        HttpUtil.upLoadFile(ApiConfig.UPLOAD_IMAGE, headFile, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) {
                try {
                    // The returned host_path is used three ways: it is shown as the avatar, saved
                    // as headimgurl, and posted for other subscribers. If the key is missing, the
                    // JSONException is caught and none of these happen.
                    String host_path = json.getString("host_path");
                    Glide.with(UserCenterActivity.this).load(host_path).placeholder(R.drawable.default_avatar).
                            transform(new GlideCircleTransform(UserCenterActivity.this)).into(imgUserHead);

                    editorUserInfoRequest("headimgurl", host_path);
                    EventBus.getDefault().post(new UserHeadPicEvent(host_path));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onError(int errCode) {
                showToast(ErrorCode.parseCode(errCode));
            }

            // A failed upload ends silently, and the avatar keeps its previous image.
            @Override
            protected void onFail() {

            }
        });
    }


    /**
     * 修改个人信息
     */
    private void editorUserInfoRequest(String type, String value) {
        // Saves one field per call, named by field and with value as a string. The caller has
        // already updated the row, so the callbacks only close the dialog and report errors.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("field", type);
        params.put("value", value);
        params.put("type", 0);
        // The success body is typed as a JSONArray and is not read.
        HttpUtil.post(ApiConfig.SAVE_ROLE_INFO, params, new JsonCallback<JSONArray>() {
            @Override
            protected void onSuccess(JSONArray json) throws JSONException {
                dismissLoadingDialog();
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
}
