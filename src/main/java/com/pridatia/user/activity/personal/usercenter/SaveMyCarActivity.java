/*
 * Adds a car to the user's car list or edits one already saved, with the mode chosen by a boolean
 * extra in the launching Intent. In edit mode the car id is used to fetch its details, which fill
 * the form. In add mode a CarModel passed in the Intent and the brand stored in SPUtil supply the
 * name. A car photo goes through permission checks, album or camera, cropping and upload; the
 * uploaded URL is kept in host_path and sent with the other fields on save. Dates come from a date
 * picker and the province from a ProvincePickerDialog that reports back through onSave. A
 * successful save closes the screen and posts a FinishActivityEvent.
 */
package com.pridatia.user.activity.personal.usercenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.pridatia.user.R;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.callback.IProvincePicker;
import com.pridatia.user.event.FinishActivityEvent;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.CarModel;
import com.pridatia.user.pojo.LoveCarDetailModel;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.DateUtil;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.PickPhotoUtils;
import com.pridatia.user.utils.SPUtil;
import com.pridatia.user.utils.StringUtil;
import com.pridatia.user.widget.PickPhotoDialog;
import com.pridatia.user.widget.ProvincePickerDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的爱车-修改
 */
public class SaveMyCarActivity extends BaseActivity implements IProvincePicker
{

    @BindView(R.id.btn_bar_right)
    RelativeLayout btnBarRight;
    @BindView(R.id.tv_bar_right)
    TextView tvBarRight;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;
    @BindView(R.id.img_carPic)
    ImageView imgCarPic;
    @BindView(R.id.et_travlled_distance)
    EditText etTravlledDistance;
    @BindView(R.id.et_displacement)
    EditText etDisplacement;
    @BindView(R.id.et_product_year)
    EditText etProductYear;
    @BindView(R.id.et_road_time)
    EditText etRoadTime;
    @BindView(R.id.et_carId)
    EditText etCarId;
    @BindView(R.id.et_select_provice)
    EditText etSelectProvice;

    /**
     * True when editing a saved car. It decides whether initSomething fetches details or reads a
     * CarModel, and which ids and name saveLoveCarRequest sends.
     */
    private boolean isEditor;
    /**
     * Server copy of the car being edited; it stays null until the detail request succeeds, and
     * tapping save in edit mode does nothing while it is null.
     */
    private LoveCarDetailModel loveCarDetailModel;
    private PickPhotoUtils mPickPhotoUtils;
    /**
     * Cropped image returned by handleCropResult; uploadPic sends this file.
     */
    private File headFile;
    private PickPhotoDialog pickPhotoDialog;
    /**
     * URL of the car photo, set by a successful upload or from the fetched details and sent as
     * image on save. In add mode, save is refused while it is null.
     */
    private String host_path = null;
    private ProvincePickerDialog provincePickerDialog;

    /**
     * Chosen model, read from the Intent in add mode only; it supplies model_id and the name
     * suffix on save.
     */
    private CarModel carModel;

    @Override
    protected int getContentViewID()
    {
        return R.layout.activity_save_my_car;
    }

    @Override
    protected void initSomething()
    {
        tvBarTitle.setText("我的爱车");
        tvBarRight.setText("保存");
        btnBarRight.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        isEditor = intent.getBooleanExtra(ConstantsUtils.LOVE_CAR_BRAND_EDITOR, false);
        if (isEditor)
        {
            // Falls back to -1 when the extra is absent, and that value is sent as car_id
            // unchanged.
            int carId = intent.getIntExtra(ConstantsUtils.LOVE_CAR_ID, -1);
            loveCarDetailRequest(carId);
        }
        else
        {
            carModel = (CarModel) intent.getSerializableExtra(ConstantsUtils.LOVE_CAR_BRAND_TYPE);
            String brand_name = SPUtil.getCarBrand();
            // The displayed name joins brand and model with a space, while the name saved in add
            // mode joins them with no space.
            tvCarName.setText(brand_name + " " + carModel.getName());
        }

        // Runs in both modes because onClick uses the dialogs and PickPhotoUtils created here.
        initData();
        initClick();
    }

    private void initData()
    {
        mPickPhotoUtils = new PickPhotoUtils(this);
        pickPhotoDialog = new PickPhotoDialog(this);
        // 选择省
        provincePickerDialog = new ProvincePickerDialog(this);
        // This activity is the listener, so a chosen province comes back through onSave.
        provincePickerDialog.setOnPickerListener(this);
    }

    private void initClick()
    {
        // The dialog's choices go to the same PickPhotoUtils instance that the permission and
        // activity result handlers below call back into.
        pickPhotoDialog.setOnPickPhotoDialogItemClickListener(mPickPhotoUtils);
    }

    @OnClick({R.id.btn_bar_left, R.id.img_carPic, R.id.ll_product_year,
            R.id.ll_road_time, R.id.ll_select_provice, R.id.btn_bar_right,
            R.id.et_product_year, R.id.et_road_time, R.id.et_select_provice})
    public void onClick(View view)
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);    //隐藏键盘
        // Hides the keyboard before handling any click, using etCarId's window token, so it does
        // not cover the picker or dialog that opens next.
        imm.hideSoftInputFromWindow(etCarId.getWindowToken(), 2);
        switch (view.getId())
        {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.img_carPic:
                pickPhotoDialog.show();
                break;
            case R.id.ll_product_year:
            // The row and its text field share one handler, so tapping either opens the picker;
            // type 1 fills the production date.
            case R.id.et_product_year:
                // 产品年份
                showTimePicker(1);
                break;
            case R.id.ll_road_time:
            // Type 2 sends the picked date to the road-time field.
            case R.id.et_road_time:
                // 上路时间
                showTimePicker(2);
                break;
            case R.id.ll_select_provice:
            case R.id.et_select_provice:
                // 选择省
                provincePickerDialog.show();
                break;
            case R.id.btn_bar_right:
                // In edit mode, save is ignored without a message until the details have loaded.
                // In add mode, a photo must be uploaded first.
                if (isEditor)
                {
                    if (loveCarDetailModel != null)
                    {
                        saveLoveCarRequest();
                    }
                }
                else
                {
                    if (host_path == null)
                    {
                        showToast("请上传爱车图片");
                    }
                    else
                    {
                        saveLoveCarRequest();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a picker that shows only year, month and day columns, per the boolean array. Type 1
     * writes to the production field and any other value to the road-time field.
     * saveLoveCarRequest parses both fields with the pattern yyyy-MM-dd, so the text written here
     * must match it.
     */
    private void showTimePicker(final int type)
    {
        /**
         * 年月日
         */
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener()
        {
            @Override
            public void onTimeSelect(Date date, View v)
            {
                if (type == 1)
                {
                    etProductYear.setText(DateUtil.date2YearMonthDay(date));
                }
                else
                {
                    etRoadTime.setText(DateUtil.date2YearMonthDay(date));
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setGravity(Gravity.CENTER)
                .setLineSpacingMultiplier(1.5f)
                .setTitleText("请选择日期")
                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .build();
        pvTime.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is album access and 2 is the camera. An empty result array, from an
        // interrupted request, counts as refused.
        if (requestCode == 1)
        {
            // 请求sdcard权限
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // Permission granted for code 1: the album pick that was waiting on it starts now.
                mPickPhotoUtils.pickPhotoFromAlbum();
            }
            else
            {
                showToast("您已禁止经访问相册权限");
            }

        }
        else if (requestCode == 2)
        {
            // 请求相机权限
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // Permission granted for code 2: the camera opens now.
                mPickPhotoUtils.openCamera();
            }
            else
            {
                showToast("您已禁止经访问拍照权限");
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results are chained: an album or camera result starts the crop step, and a crop result
        // triggers the upload.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            // 相册返回
            if (requestCode == ConstantsUtils.PICK_PHOTO_FROM_ALBUM && data != null)
            {
                // The album returns the picked image's URI in data, so a null data is skipped.
                mPickPhotoUtils.startCropActivity(this, 1.0f, 1.0f, data.getData());
            }
            // 相机返回
            else if (requestCode == ConstantsUtils.PICK_PHOTO_FROM_CAMERA)
            {
                // This branch reads the image location from mPickPhotoUtils.imageUri, not from
                // data.
                mPickPhotoUtils.startCropActivity(this, 1.0f, 1.0f, mPickPhotoUtils.imageUri);
            }
            // 裁剪后的返回
            else if (requestCode == UCrop.REQUEST_CROP)
            {
                // The cropped file is stored in headFile, which uploadPic reads.
                headFile = mPickPhotoUtils.handleCropResult(data);
                uploadPic();
            }
        }

        // Checked outside the RESULT_OK block because a failed crop returns UCrop.RESULT_ERROR as
        // its result code.
        if (resultCode == UCrop.RESULT_ERROR)
        {
            mPickPhotoUtils.handleCropError(data);
        }
    }

    // 图片上传
    private void uploadPic()
    {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "myLoveCarPic");
        // Unlike the other requests, this one shows no loading dialog. Success replaces host_path,
        // so a later save sends the new image.
        HttpUtil.upLoadFile(ApiConfig.UPLOAD_IMAGE, headFile, params, new JsonCallback<JSONObject>()
        {
            @Override
            protected void onSuccess(JSONObject json)
            {
                try
                {
                    // If the host_path key is missing, JSONException is thrown here and host_path
                    // keeps its previous value.
                    host_path = json.getString("host_path");
                    Glide.with(SaveMyCarActivity.this)
                            .load(host_path)
                            .placeholder(R.drawable.default_car)
                            .into(imgCarPic);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onError(int errCode)
            {
                showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail()
            {

            }
        });
    }

    //保存修改爱车信息
    private void saveLoveCarRequest()
    {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        // Edit mode sends back the ids and name from the fetched details. Add mode sends id 0 with
        // the stored brand id and the chosen model's id.
        if (isEditor)
        {
            params.put("brand_id", loveCarDetailModel.getBrand_id());
            params.put("model_id", loveCarDetailModel.getModel_id());
            params.put("id", loveCarDetailModel.getId());
            params.put("name", loveCarDetailModel.getName());
        }
        else
        {
            params.put("brand_id", SPUtil.getCarBrandId());
            params.put("model_id", carModel.getId());
            params.put("id", 0);
            params.put("name", SPUtil.getCarBrand() + carModel.getName());
        }
        params.put("image", host_path);
        params.put("mileage", etTravlledDistance.getText().toString());
        params.put("displacement", etDisplacement.getText().toString());
        // The field text is parsed with the pattern yyyy-MM-dd, and the result is divided by 1000
        // before sending; the road-time field below is treated the same way.
        params.put("production_time", NumUtil.getTimeStamp(etProductYear.getText().toString(),"yyyy-MM-dd")/1000);
        params.put("start_off_time", NumUtil.getTimeStamp(etRoadTime.getText().toString(),"yyyy-MM-dd")/1000);
        params.put("plate", etCarId.getText().toString());
        params.put("location", etSelectProvice.getText().toString());
        HttpUtil.post(ApiConfig.SAVE_MY_CAR, params, new JsonCallback()
        {
            @Override
            protected void onSuccess(Object json) throws JSONException
            {
                dismissLoadingDialog();
                // 返回上一页
                finish();
                // finish() only schedules the close, so this event is still posted; subscribers
                // get FinishActivityEvent after this screen has been told to close.
                EventBus.getDefault().post(new FinishActivityEvent());
            }

            @Override
            protected void onError(int errCode)
            {
                dismissLoadingDialog();
                showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail()
            {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 获取爱车详情
     */
    private void loveCarDetailRequest(int carId)
    {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id",SPUtil.getMemberId());
        params.put("car_id", carId);
        HttpUtil.get(ApiConfig.GET_MY_CAR_INFO, params, new JsonCallback<JSONObject>()
        {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException
            {
                dismissLoadingDialog();
                // From here on, loveCarDetailModel is non-null, which enables save in edit mode.
                loveCarDetailModel = JSONUtils.parseJSON(json.toString(), LoveCarDetailModel.class);
                // The stored image becomes host_path, so a save without a new upload keeps the old
                // photo. Only the displayed copy goes through checkImageUrl.
                host_path = loveCarDetailModel.getImage();
                Glide.with(SaveMyCarActivity.this)
                        .load(StringUtil.checkImageUrl(loveCarDetailModel.getImage()))
                        .placeholder(R.drawable.default_car)
                        .into(imgCarPic);
                tvCarName.setText(StringUtil.judgeString(loveCarDetailModel.getName()));
                etTravlledDistance.setText(loveCarDetailModel.getMileage() +"");
                etDisplacement.setText(""+loveCarDetailModel.getDisplacement());
                // A null timestamp leaves the field empty instead of being formatted.
                etProductYear.setText(loveCarDetailModel.getProduction_time()==null?null:NumUtil.getStrTime(loveCarDetailModel.getProduction_time() ));
                etRoadTime.setText(loveCarDetailModel.getStart_off_time()==null ? null : NumUtil.getStrTime(loveCarDetailModel.getStart_off_time()));
                etSelectProvice.setText(StringUtil.judgeString(loveCarDetailModel.getLocation()));
                etCarId.setText(StringUtil.judgeString(loveCarDetailModel.getPlate()));
            }

            @Override
            protected void onError(int errCode)
            {
                dismissLoadingDialog();
                showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail()
            {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Called by ProvincePickerDialog; only the province text is kept, and index is not used.
     */
    @Override
    public void onSave(String province, int index)
    {
        etSelectProvice.setText(province);
    }
}
