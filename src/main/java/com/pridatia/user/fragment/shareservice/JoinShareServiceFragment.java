/*
 * Runs the franchise application screen: it collects store details, a location, identity data and
 * six kinds of photo, then posts them as one application. initSomething reads the earlier
 * application's audit result from the arguments and shows the form, the audit-progress text or the
 * result panel. Each photo slot sets pictureSelectId before the picker opens, and that same value
 * later picks the crop ratio, the upload type and the field that receives the uploaded URL. The
 * location comes either from LocationActivity or, on reschedule, from reverse geocoding the
 * earlier application's coordinates, which also refills the form. serviceApply validates the
 * collected fields in a fixed order and submits them.
 */
package com.pridatia.user.fragment.shareservice;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatia.user.R;
import com.pridatia.user.activity.personal.set.UserRuleActivity;
import com.pridatia.user.activity.shareservice.LocationActivity;
import com.pridatia.user.adapter.JoinShareServiceAdapter;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseFragment;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.CertificationInfoModel;
import com.pridatia.user.pojo.ServiceScheduleResultModel;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.Des3;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.PickPhotoUtils;
import com.pridatia.user.utils.SPUtil;
import com.pridatia.user.widget.PickPhotoDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请加盟共享平台
 */

public class JoinShareServiceFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.iv_store_logo)
    CircleImageView ivStoreLogo;//店铺logo
    @BindView(R.id.et_store_name)
    EditText etStoreName;//店铺名称
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;//手机号码
    @BindView(R.id.et_detailed_address)
    EditText etDetailedAddress;//具体地址
    @BindView(R.id.et_joiner_name)
    EditText etJoinerName;//姓名
    @BindView(R.id.et_joiner_identity_card)
    EditText etJoinerIdentityCard;//身份证号码
    @BindView(R.id.iv_front_picture)
    ImageView ivFrontPicture;//身份证正面
    @BindView(R.id.iv_reverse_picture)
    ImageView ivReversePicture;//身份证反面
    @BindView(R.id.iv_business_license)
    ImageView ivBusinessLicense;//营业执照
    @BindView(R.id.iv_store_picture)
    ImageView ivStorePicture;//店面图
    @BindView(R.id.rv_storefront_scene)
    RecyclerView rvStorefrontScene;//店面环境图
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;//协议
    @BindView(R.id.cl_schedule_result)
    ConstraintLayout mClScheduleResult;
    @BindView(R.id.tv_schedule_result)
    TextView mTvScheduleResult;
    @BindView(R.id.tv_audit_schedule)
    TextView tvAuditSchedule;
    @BindView(R.id.nsv_join_share_service)
    NestedScrollView nsvJoinShareService;
    @BindView(R.id.tv_city_area)
    TextView tvCityArea;

    /**
     * Slot of the photo being picked: 0 logo, 1 ID front, 2 ID back, 3 business license, 4
     * storefront, 5 an extra storefront-scene photo; it must stay unchanged from the picker until
     * the upload response arrives.
     */
    private int pictureSelectId;
    private File mFile;
    private JoinShareServiceAdapter mJoinShareServiceAdapter;
    private ServiceScheduleResultModel mScheduleResult;
    private PickPhotoDialog pickPhotoDialog;
    private PickPhotoUtils mPickPhotoUtils;
    /**
     * Shared by every request; each request builds a new map before filling it.
     */
    private Map<String, Object> mParams;
    private CertificationInfoModel mCertificationInfoModel;
    private String mLogoPicture;
    private String mStoreName;
    private String mPhoneNum;
    private String mJoinerName;
    private String mJoinerIdentityCard;
    private String mFrontPicture;
    private String mReversePicture;
    private String mBusinessLicensePicture;
    private String mStorePicture;
    /**
     * Uploaded scene photo URLs, shown by the adapter and joined into one comma-separated string
     * on submit.
     */
    private List<String> mStorefrontSceneList = new ArrayList<>();
    private String mStorefrontScenePicture;
    private boolean mChecked;
    private String[] mStorefrontSceneArray;
    private GeocodeSearch mGeocodeSearch;
    private LatLonPoint mLatLonPoint;
    private String mProvince;
    private String mCity;
    private String mDistrict;
    private String mTownship;
    /**
     * Street-level address remainder, later overwritten by whatever is in the detailed-address box
     * when submitting.
     */
    private String mOther;
    private LatLng mLatLng;
    /**
     * lat and lon are only set by a LocationActivity result or a successful reverse geocode; until
     * then they stay 0.0.
     */
    private double lat;
    private double lon;

    private int mAuditStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_join_share_service;
    }

    @Override
    protected void initSomething() {
        // The arguments must hold a ServiceScheduleResultModel under "schedule_result"; the
        // reschedule flow reads it again for coordinates and earlier values.
        mScheduleResult = (ServiceScheduleResultModel) getArguments().getSerializable("schedule_result");
        mAuditStatus = mScheduleResult.getAudit_status();
        // Status 0 shows the form and prefills identity data, 1 shows only the progress text, 3
        // shows the result panel with the returned reason; any other value leaves the layout's
        // default visibility.
        switch (mAuditStatus) {
            case 0:
                getCertificationInfo();
                nsvJoinShareService.setVisibility(View.VISIBLE);
                tvAuditSchedule.setVisibility(View.GONE);
                mClScheduleResult.setVisibility(View.GONE);
                break;
            case 1:
                tvAuditSchedule.setVisibility(View.VISIBLE);
                nsvJoinShareService.setVisibility(View.GONE);
                mClScheduleResult.setVisibility(View.GONE);
                break;
            case 3:
                mClScheduleResult.setVisibility(View.VISIBLE);
                tvAuditSchedule.setVisibility(View.GONE);
                nsvJoinShareService.setVisibility(View.GONE);
                mTvScheduleResult.setText(String.format(getResources().getString(R.string.schedule_result), mScheduleResult.getReason()));
                break;
        }

        // The scene list, dialog and picker are set up for every status, because the reschedule
        // button can switch status 3 to the form later.
        rvStorefrontScene.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mJoinShareServiceAdapter = new JoinShareServiceAdapter();
        rvStorefrontScene.setAdapter(mJoinShareServiceAdapter);
        pickPhotoDialog = new PickPhotoDialog(getActivity());
        mPickPhotoUtils = new PickPhotoUtils(this);
        // The dialog's choice is passed to mPickPhotoUtils; the permission and activity results it
        // leads to are handled in onRequestPermissionsResult and onActivityResult below.
        pickPhotoDialog.setOnPickPhotoDialogItemClickListener(mPickPhotoUtils);
        mJoinShareServiceAdapter.setOnItemChildClickListener(this);
    }

    @OnClick({R.id.iv_store_picture, R.id.iv_store_logo, R.id.btn_cancel, R.id.tv_city_area,
            R.id.iv_front_picture, R.id.iv_reverse_picture, R.id.iv_business_license,
            R.id.tv_add_picture, R.id.tv_service_protocol, R.id.btn_submit_apply_for,R.id.btn_reschedule})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_store_picture:
                showPickPhotoDialog(4);
                break;
            case R.id.iv_store_logo:
                showPickPhotoDialog(0);
                break;
            case R.id.btn_cancel:
                getActivity().finish();
                break;
            case R.id.tv_city_area:
                // Request code 3 is the one onActivityResult reads as a location result.
                startActivityForResult(new Intent(getActivity(), LocationActivity.class), 3);
                break;
            case R.id.iv_front_picture:
                showPickPhotoDialog(1);
                break;
            case R.id.iv_reverse_picture:
                showPickPhotoDialog(2);
                break;
            case R.id.iv_business_license:
                showPickPhotoDialog(3);
                break;
            case R.id.tv_add_picture:
                showPickPhotoDialog(5);
                break;
            case R.id.tv_service_protocol:
                getServiceProtocol();
                break;
            case R.id.btn_submit_apply_for:
                serviceApply();
                break;
            case R.id.btn_reschedule:
                // Reschedule reverse geocodes the earlier application's coordinates;
                // onRegeocodeSearched then refills the form and shows it, whether or not the
                // lookup succeeds.
                mGeocodeSearch = new GeocodeSearch(getActivity());
                mGeocodeSearch.setOnGeocodeSearchListener(this);

                // Queries with a radius of 10 around that point in AMap coordinates,
                // asynchronously.
                mLatLonPoint = new LatLonPoint(mScheduleResult.getLat(), mScheduleResult.getLon());
                RegeocodeQuery query = new RegeocodeQuery(mLatLonPoint, 10, GeocodeSearch.AMAP);
                mGeocodeSearch.getFromLocationAsyn(query);
                break;
        }
    }

    /**
     * 显示选取图片dialog
     *
     * @param pictureId 图片位置
     */
    private void showPickPhotoDialog(int pictureId) {
        // Remembered so the crop, upload and display steps, which run in later callbacks, know
        // which slot the image belongs to.
        pictureSelectId = pictureId;
        pickPhotoDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is handled as the album permission and code 2 as the camera permission; on grant
        // the pending pick is resumed.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPickPhotoUtils.pickPhotoFromAlbum();
            } else {
                showToast("您已禁止经访问相册权限");
                // When no rationale is to be shown, the user is sent to the permission settings
                // instead.
                if (!mPickPhotoUtils.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    mPickPhotoUtils.gotoPermissionsSet();
                }
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPickPhotoUtils.openCamera();
            } else {
                showToast("您已禁止经访问拍照权限");
                if (!mPickPhotoUtils.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    mPickPhotoUtils.gotoPermissionsSet();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled pick or crop leaves every field as
        // it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                // The "latLng" extra must be present and "other" must be non-null, or the lines
                // below throw.
                if (data != null) {
                    mProvince = data.getStringExtra("province");
                    mCity = data.getStringExtra("city");
                    mDistrict = data.getStringExtra("district");
                    mTownship = data.getStringExtra("township");
                    mOther = data.getStringExtra("other");
                    mLatLng = data.getParcelableExtra("latLng");
                    lat = mLatLng.latitude;
                    lon = mLatLng.longitude;

                    // Shows province, city, district and township through the city_area_span
                    // format, and puts the remainder into the editable address box with the cursor
                    // at its end.
                    tvCityArea.setText(String.format(getActivity().getResources().getString(R.string.city_area_span), mProvince, mCity, mDistrict, mTownship));
                    etDetailedAddress.setText(mOther);
                    etDetailedAddress.setSelection(mOther.length());
                }
            }
            //从相册选择图片
            if (requestCode == ConstantsUtils.PICK_PHOTO_FROM_ALBUM && data != null) {
                // The album result carries the image URI in the intent; it goes straight to
                // cropping for the current slot.
                setCropScale(data.getData());
            }
            //拍照取得照片
            else if (requestCode == ConstantsUtils.PICK_PHOTO_FROM_CAMERA) {
                // The camera result has no URI in the intent, so the URI that mPickPhotoUtils
                // prepared is used instead.
                setCropScale(mPickPhotoUtils.imageUri);
            }
            //图片裁剪完成，上传图片
            else if (requestCode == 69) {
                // Request code 69 is handled as the crop result; the cropped file is uploaded at
                // once for the current slot.
                mFile = mPickPhotoUtils.handleCropResult(data);
                uploadPicture(mFile);
            }
        }
    }

    /**
     * 根据图片位置来设置图片剪裁的比例
     *
     * @param uri
     */
    private void setCropScale(Uri uri) {
        // Slot numbers match those given to showPickPhotoDialog; any other value starts no crop.
        switch (pictureSelectId) {
            //店铺logo  1:1
            case 0:
                mPickPhotoUtils.startCropActivity(getActivity(), 1, 1, uri);
                break;
            //身份证正面 3:2
            case 1:
                mPickPhotoUtils.startCropActivity(getActivity(), 3, 2, uri);
                break;
             //身份证反面 3:2
            case 2:
                mPickPhotoUtils.startCropActivity(getActivity(), 3, 2, uri);
                break;
             //营业执照 2:3
            case 3:
                mPickPhotoUtils.startCropActivity(getActivity(), 2, 3, uri);
                break;
            //店面图 5:4
            case 4:
                mPickPhotoUtils.startCropActivity(getActivity(), 5, 4, uri);
                break;
             //店面环境图 1:1
            case 5:
                mPickPhotoUtils.startCropActivity(getActivity(), 1, 1, uri);
                break;
        }
    }

    /**
     * 根据图片位置保存上传后的图片地址并显示
     *
     * @param picture
     */
    private void GlidePicture(String picture) {
        // Stores the uploaded URL in the field that serviceApply checks for this slot, so a slot
        // counts as filled only after its upload succeeds.
        switch (pictureSelectId) {
            case 0:
                mLogoPicture = picture;
                Glide.with(this).load(picture).into(ivStoreLogo);
                break;
            case 1:
                mFrontPicture = picture;
                Glide.with(this).load(picture).into(ivFrontPicture);
                break;
            case 2:
                mReversePicture = picture;
                Glide.with(this).load(picture).into(ivReversePicture);
                break;
            case 3:
                mBusinessLicensePicture = picture;
                Glide.with(this).load(picture).into(ivBusinessLicense);
                break;
            case 4:
                mStorePicture = picture;
                Glide.with(this).load(picture).into(ivStorePicture);
                break;
            case 5:
                // Slot 5 appends instead of replacing, so each scene upload adds one more photo to
                // the list.
                mStorefrontSceneList.add(picture);
                mJoinShareServiceAdapter.setNewData(mStorefrontSceneList);
                break;
        }
        // Closes the loading dialog that uploadPicture opened.
        dismissLoadingDialog();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any child click inside a scene item removes that photo; position indexes
        // mStorefrontSceneList, which was last handed to the adapter.
        adapter.notifyItemRemoved(position);
        mStorefrontSceneList.remove(position);
    }

    /**
     * 上传图片
     *
     * @param file
     */
    private void uploadPicture(File file) {
        // The "type" tells the server which slot the file is for; an unknown slot sends no type.
        mParams = new HashMap<>();
        switch (pictureSelectId) {
            case 0:
                mParams.put("type", "logoPicture");
                break;
            case 1:
                mParams.put("type", "frontPicture");
                break;
            case 2:
                mParams.put("type", "reversePicture");
                break;
            case 3:
                mParams.put("type", "businessLicensePicture");
                break;
            case 4:
                mParams.put("type", "storePicture");
                break;
            case 5:
                mParams.put("type", "storefrontScenePicture");
                break;
        }
        // The dialog stays open until GlidePicture, onError or onFail closes it.
        showLoadingDialog();
        HttpUtil.upLoadFile(ApiConfig.UPLOAD_IMAGE, file, mParams, new JsonCallback<JSONObject>() {

            @Override
            protected void onSuccess(JSONObject json) {
                try {
                    // On success the loading dialog is only closed through GlidePicture, so a
                    // JSONException here leaves it open.
                    GlidePicture(json.getString("host_path"));
                } catch (JSONException e) {
                    // The parse error is only printed; no field is set and no toast is shown.
                    e.printStackTrace();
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
     * 提交申请
     */
    private void serviceApply() {

        // Reads the text boxes now, so edits made after prefilling or after a location result are
        // what get sent.
        mStoreName = etStoreName.getText().toString();
        mPhoneNum = etPhoneNum.getText().toString();
        mOther = etDetailedAddress.getText().toString();
        mJoinerName = etJoinerName.getText().toString();
        mJoinerIdentityCard = etJoinerIdentityCard.getText().toString();
        mChecked = cbAgreement.isChecked();

        // Checks run in screen order, and only the first missing item is reported; nothing is sent
        // until all pass.
        if (TextUtils.isEmpty(mLogoPicture)) {
            showToast("请上传店铺logo！");
        } else if (TextUtils.isEmpty(mStoreName)) {
            showToast("请输入加盟商店铺名称！");
        } else if (TextUtils.isEmpty(mPhoneNum)) {
            showToast("请输入加盟商手机号码！");
        } else if (TextUtils.isEmpty(mProvince)) {
            showToast("请选择所在城市区域！");
        } else if (TextUtils.isEmpty(mOther)) {
            showToast("请输入详细地址！");
        } else if (TextUtils.isEmpty(mJoinerName)) {
            showToast("请输入加盟商姓名！");
        } else if (TextUtils.isEmpty(mJoinerIdentityCard)) {
            showToast("请输入加盟商身份证号码！");
        } else if (TextUtils.isEmpty(mFrontPicture)) {
            showToast("请上传身份证正面照！");
        } else if (TextUtils.isEmpty(mReversePicture)) {
            showToast("请上传身份证反面照！");
        } else if (TextUtils.isEmpty(mBusinessLicensePicture)) {
            showToast("请上传营业执照！");
        } else if (TextUtils.isEmpty(mStorePicture)) {
            showToast("请上传店面图！");
        } else {
            // Joins the list by stripping the brackets from its toString: ["a", "b"] gives "[a,
            // b]" and then "a, b", and an empty list gives "" and fails the next check.
            mStorefrontScenePicture = mStorefrontSceneList.toString().replace("[", "").replace("]", "");
            if (TextUtils.isEmpty(mStorefrontScenePicture)) {
                showToast("请上传店面环境图！");
            } else if (!mChecked) {
                showToast("请阅读并同意加盟商协议！");
            } else {
                mParams = new HashMap<>();
                // 用户id
                mParams.put("member_id", Des3.encode(SPUtil.getMemberId() + ""));
                // 店铺logo
                mParams.put("service_logo", mLogoPicture);
                // 店铺名称
                mParams.put("service_name", mStoreName);
                // 手机号码
                mParams.put("service_phone", mPhoneNum);
                // 所在城市
                mParams.put("province", mProvince);
                mParams.put("city", mCity);
                mParams.put("area", mDistrict);
                mParams.put("street", mTownship);
                // 具体街道详细地址
                mParams.put("address", mOther);
                // 所在坐标
                mParams.put("lat", lat);
                mParams.put("lon", lon);
                // 加盟商姓名
                mParams.put("member_name", mJoinerName);
                // 身份证号码
                mParams.put("id_number", mJoinerIdentityCard);
                // 身份证正面照
                mParams.put("id_card_front", mFrontPicture);
                // 身份证反面照
                mParams.put("id_card_back", mReversePicture);
                // 店铺环境图
                mParams.put("environment_img", mStorefrontScenePicture);
                // 店面照
                mParams.put("shop_img", mStorePicture);
                // 营业执照
                mParams.put("business_license", mBusinessLicensePicture);
                showLoadingDialog();
                HttpUtil.post(ApiConfig.SERVICE_APPLY, mParams, new JsonCallback<JSONObject>() {

                    @Override
                    protected void onSuccess(JSONObject json) throws JSONException {
                        // On success the host activity is closed, which leaves this screen.
                        dismissLoadingDialog();
                        showToast("提交申请中，等待审核结果...");
                        getActivity().finish();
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
    }

    /**
     * 获取实名信息
     */
    private void getCertificationInfo() {
        // Only called for audit status 0, to prefill the applicant's name, ID number and ID photos
        // from their real-name data.
        showLoadingDialog();
        mParams = new HashMap<>();
        mParams.put("member_id", SPUtil.getMemberId());
        HttpUtil.post(ApiConfig.CERTIFICATION_INFO, mParams, new JsonCallback<JSONObject>() {

            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                mCertificationInfoModel = JSONUtils.parseJSON(json.toString(), CertificationInfoModel.class);
                mJoinerName = mCertificationInfoModel.getProposer();
                mJoinerIdentityCard = mCertificationInfoModel.getCard_no();

                //如果加盟商姓名和识别码都不为空，设置edittext为不可编辑状态
                if (!TextUtils.isEmpty(mJoinerName) && !TextUtils.isEmpty(mJoinerIdentityCard)) {
                    setEidtViewClearFocus(etJoinerName);
                    setEidtViewClearFocus(etJoinerIdentityCard);
                }
                etJoinerName.setText(mJoinerName);
                etJoinerIdentityCard.setText(mJoinerIdentityCard);

                // Setting these fields means the two ID slots already pass validation, though the
                // user can still replace them through the picker.
                mFrontPicture = mCertificationInfoModel.getId_card_front();
                mReversePicture = mCertificationInfoModel.getId_card_verso();

                Glide.with(JoinShareServiceFragment.this).load(mCertificationInfoModel.getId_card_front()).into(ivFrontPicture);
                Glide.with(JoinShareServiceFragment.this).load(mCertificationInfoModel.getId_card_verso()).into(ivReversePicture);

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
     * 获取服务协议
     */
    private void getServiceProtocol() {
        showLoadingDialog();
        // The request sends no parameters; the reply's "url" is opened in UserRuleActivity with id
        // 2.
        mParams = new HashMap<>();
        HttpUtil.post(ApiConfig.RELOAD_SERVICE_PROTOCOL, mParams, new JsonCallback<JSONObject>() {

            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();

                Intent mIntent = new Intent(getActivity(), UserRuleActivity.class);
                mIntent.putExtra(ConstantsUtils.ABOUT_DATA_URL, json.getString("url"));
                mIntent.putExtra("id", 2);
                startActivity(mIntent);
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
     * 设置EditText为不可编辑状态
     *
     * @param editText
     */
    private void setEidtViewClearFocus(EditText editText) {
        // Turning off both focus modes stops touches from focusing the box, and clearFocus drops
        // any focus it already had.
        editText.setFocusable(false);
        editText.setCursorVisible(false);
        editText.setFocusableInTouchMode(false);
        editText.clearFocus();
    }

    /**
     * Forward geocoding is not used; only reverse geocoding results are handled.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // rCode 1000 is taken as success; any other code shows a toast, but the rest of the form
        // is still refilled below.
        if (rCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && !TextUtils.isEmpty(regeocodeResult.getRegeocodeAddress().getFormatAddress())) {
                // Location fields are replaced only when a non-empty formatted address comes back;
                // otherwise they keep their earlier values, so an empty region still fails
                // validation.
                mProvince = regeocodeResult.getRegeocodeAddress().getProvince();
                mCity = regeocodeResult.getRegeocodeAddress().getCity();
                mDistrict = regeocodeResult.getRegeocodeAddress().getDistrict();
                mTownship = regeocodeResult.getRegeocodeAddress().getTownship();
                // Removes each named part from the formatted address to leave the street
                // remainder: "ProvCityDistTownRoad 1" with those four names gives "Road 1".
                mOther = regeocodeResult.getRegeocodeAddress().getFormatAddress().
                        replace(mProvince, "").replace(mCity, "").replace(mDistrict, "").replace(mTownship, "");

                // Coordinates come from the earlier application, not from the geocode result.
                lat = mScheduleResult.getLat();
                lon = mScheduleResult.getLon();
            }
        } else {
            showToast("位置出错，请重新选择");
        }

        // Photo URLs are taken from the earlier application so these slots pass validation without
        // uploading again.
        mLogoPicture = mScheduleResult.getService_logo();
        mFrontPicture = mScheduleResult.getId_card_front();
        mReversePicture = mScheduleResult.getId_card_back();
        mBusinessLicensePicture = mScheduleResult.getBusiness_license();
        mStorePicture = mScheduleResult.getShop_img();

        Glide.with(this).load(mLogoPicture).into(ivStoreLogo);
        Glide.with(this).load(mFrontPicture).into(ivFrontPicture);
        Glide.with(this).load(mReversePicture).into(ivReversePicture);
        Glide.with(this).load(mBusinessLicensePicture).into(ivBusinessLicense);
        Glide.with(this).load(mStorePicture).into(ivStorePicture);

        mStorefrontSceneList.clear();
        // Splits on ", ", undoing the join in serviceApply; environment_img must be non-null.
        mStorefrontSceneArray = mScheduleResult.getEnvironment_img().split(", ");
        Collections.addAll(mStorefrontSceneList, mStorefrontSceneArray);
        mJoinShareServiceAdapter.setNewData(mStorefrontSceneList);

        tvCityArea.setText(String.format(getActivity().getResources().getString(R.string.city_area_span), mProvince, mCity, mDistrict, mTownship));
        etDetailedAddress.setText(mOther);
        // Uses the box's own text length, which is safe even when mOther is null.
        etDetailedAddress.setSelection(etDetailedAddress.getText().length());

        etStoreName.setText(mScheduleResult.getService_name());
        etPhoneNum.setText(mScheduleResult.getService_phone());
        etJoinerName.setText(mScheduleResult.getMember_name());
        etJoinerIdentityCard.setText(mScheduleResult.getId_number());

        // The agreement is pre-checked for a resubmission.
        cbAgreement.setChecked(true);

        // Switches from the result panel to the editable form.
        tvAuditSchedule.setVisibility(View.GONE);
        nsvJoinShareService.setVisibility(View.VISIBLE);
        mClScheduleResult.setVisibility(View.GONE);

    }
}
