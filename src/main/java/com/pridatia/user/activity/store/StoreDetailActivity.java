/*
 * Shows one store's details, fetched from the server by the id in the launching intent plus a
 * stored map location. It fills the header, service items, evaluations and picture tiles, and lets
 * the user call the store, open the full evaluation list or pick the store for an order. Control
 * runs from showActivity through initSomething to getDetailData; the success callback keeps the
 * parsed model and hands it to showStoreDetail and its helpers. The model field, the visibility of
 * tvNoEvaluation and the last posted image event are state that later clicks and onDestroy read
 * back.
 */
package com.pridatia.user.activity.store;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.pridatia.user.R;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.event.ImageListEvent;
import com.pridatia.user.event.SpecifyShopEvent;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.StoreDetailModel;
import com.pridatia.user.utils.DateUtil;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class StoreDetailActivity extends BaseActivity {

    @BindView(R.id.tv_store_address)
    TextView tvStoreAddress;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_open_time)
    TextView tvOpenTime;
    @BindView(R.id.tv_open_day)
    TextView tvOpenDay;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.tv_custom_num)
    TextView tvCustomNum;
    @BindView(R.id.img_store_logo)
    ImageView imgStoreLogo;
    @BindView(R.id.tv_repair_name)
    TextView tvRepairName;
    @BindView(R.id.rating_bar)
    MaterialRatingBar ratingBar;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.items_container)
    LinearLayout itemsContainer;
    @BindView(R.id.ll_img_container)
    LinearLayout llImgContainer;
    @BindView(R.id.tv_no_evaluation)
    TextView tvNoEvaluation;
    @BindView(R.id.rb_xing)
    MaterialRatingBar rbXing;
    @BindView(R.id.tv_evaluation_num)
    TextView tvEvaluationNum;
    @BindView(R.id.tv_evaluation_score)
    TextView tvEvaluationScore;
    @BindView(R.id.ll_evaluation_container)
    LinearLayout llEvaluationContainer;
    /**
     * Read from the "repair_id" extra, and -1 when that extra is absent; -1 is still sent to the
     * server as is.
     */
    private int repairId;
    /**
     * Null until the detail request succeeds; while null, the place-order button does nothing.
     */
    private StoreDetailModel storeDetailModel;
    /**
     * Holds the most recent sticky event posted for the photo viewer, so onDestroy can remove it;
     * each tile tap replaces it.
     */
    private ImageListEvent imageListEvent;

    /**
     * The extra key written here must match the one initSomething reads back.
     */
    public static void showActivity(Activity activity, int repair_id) {
        Intent intent = new Intent(activity, StoreDetailActivity.class);
        intent.putExtra("repair_id", repair_id);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_store_detail;
    }

    @Override
    protected void initSomething() {
        repairId = getIntent().getIntExtra("repair_id", -1);
        tvBarTitle.setText("店铺信息");
        getDetailData();
    }

    /**
     * Sends the store id and the latitude and longitude from SPUtil.getDragLatLon; the reply's
     * distance and distance_unit are what showStoreDetail prints.
     */
    private void getDetailData() {
        showLoadingDialog();
        LatLng l= SPUtil.getDragLatLon();
        Map<String, Object> params = new HashMap<>();
        params.put("repair_id", repairId);
        params.put("lat", l.latitude);
        params.put("lon", l.longitude);
        HttpUtil.post(ApiConfig.INDEX_REPAIR_INFO, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) {
                // Each of the three callbacks dismisses the loading dialog, so it closes on
                // success, error and failure alike.
                dismissLoadingDialog();
                // Kept in the field because the place-order click needs the owner's member id, the
                // store id and the name after loading.
                storeDetailModel = JSONUtils.parseJSON(json.toString(), StoreDetailModel.class);
                showStoreDetail(storeDetailModel);
            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                // The error code is turned into message text by ErrorCode.parseCode, while onFail
                // shows no message at all.
                showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Fills the plain text fields first, then runs showProject, showEvaluation and showPics, which
     * add views to their containers.
     */
    private void showStoreDetail(StoreDetailModel model) {
        showCircleImageFromNet(model.getLogo(), imgStoreLogo);
        tvRepairName.setText(model.getRepair_name());
        tvCustomNum.setText(model.getOrder_count() + "人已消费");
        tvStoreAddress.setText(model.getAddress());
        // The number and unit are joined with no space, so a distance of 1.2 with unit "km" ends
        // in "1.2km".
        tvDistance.setText("距您约" + model.getDistance() + model.getDistance_unit());
        tvPhoneNum.setText(model.getPhone());
        tvOpenDay.setText(DateUtil.getWeek(model.getWeek()));
        // A null bound becomes the placeholder, so open "08:00" with a null close time shows
        // "08:00 ~ 00:00:00".
        tvOpenTime.setText(formatTime(model.getOpen_time()) + " ~ " + formatTime(model.getClose_time()));
        ratingBar.setRating(model.getLevel_avg());
        showProject(model.getItem());
        showEvaluation(model);
        showPics(model);
    }

    /**
     * Only null is replaced; any other string, even an empty one, is returned unchanged and not
     * reformatted.
     */
    private String formatTime(String str) {
        if (str == null)
            return "00:00:00";
        return str;
    }

    /**
     * Adds at most two tiles: one for the cover image and one for the environment set, which
     * previews only its first image. When neither exists, the container is hidden.
     */
    private void showPics(StoreDetailModel model) {
        final String cover = model.getCover();
        final List<String> envirImages = model.getEnvironment_img();
        // The block runs when the cover is non-empty or the environment list has at least one
        // entry; each tile then checks its own condition.
        if ((!cover.isEmpty()) || (envirImages != null && envirImages.size() != 0)) {
            llImgContainer.setVisibility(View.VISIBLE);
            if (!cover.isEmpty()) {
                // Inflating with a null parent drops the root's layout_ attributes, so addView
                // gives the tile default layout params.
                View view = LayoutInflater.from(StoreDetailActivity.this).inflate(R.layout.layout_img, null);
                llImgContainer.addView(view);
                ImageView img = (ImageView) view.findViewById(R.id.img_image);
                showRectangleImageFromNet(cover, img);
                ((TextView) view.findViewById(R.id.tv_hint)).setText("店铺门面");
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer is started before the post, and a sticky post lets it still
                        // receive the list if it subscribes after the post has happened.
                        startActivity(new Intent(StoreDetailActivity.this, PhotoViewActivity.class));
                        // The single cover URL is wrapped in a one-element list, because the event
                        // carries a list.
                        List<String> imgs = new ArrayList<>();
                        imgs.add(cover);
                        imageListEvent = new ImageListEvent(imgs);
                        EventBus.getDefault().postSticky(imageListEvent);
                    }
                });
            }
            if (envirImages != null && envirImages.size() != 0) {
                View view = LayoutInflater.from(StoreDetailActivity.this).inflate(R.layout.layout_img, null);
                llImgContainer.addView(view);
                ImageView img = (ImageView) view.findViewById(R.id.img_image);
                showRectangleImageFromNet(envirImages.get(0), img);
                TextView tv = (TextView) view.findViewById(R.id.tv_hint);
                // The label shows the full count, so three environment images give a count of 3
                // even though only the first is previewed.
                tv.setText("环境(" + envirImages.size() + "张)");
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(StoreDetailActivity.this, PhotoViewActivity.class));
                        // The whole list is passed, so the viewer gets every environment image,
                        // not only the previewed one.
                        imageListEvent = new ImageListEvent(envirImages);
                        EventBus.getDefault().postSticky(imageListEvent);
                    }
                });
            }
        } else {
            llImgContainer.setVisibility(View.GONE);
        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the sticky event so it is not delivered to subscribers that register after this
        // screen closes; only the last event posted is removed.
        if (imageListEvent != null) {
            EventBus.getDefault().removeStickyEvent(imageListEvent);
        }
    }

    /**
     * Sets the summary stars from level_avg, the count in parentheses and the score text from
     * level_avg_show. It then inflates one row per comment, or shows tvNoEvaluation when the list
     * is null or empty.
     */
    private void showEvaluation(StoreDetailModel model) {
        rbXing.setRating(model.getLevel_avg());
        tvEvaluationNum.setText("(" + model.getLevel_count() + ")");
        // Joining with an empty string turns the value into text, so the String overload of
        // setText is the one used.
        tvEvaluationScore.setText("" + model.getLevel_avg_show());
        List<StoreDetailModel.CommentsBean> comments = model.getComment();
        if (comments != null && comments.size() != 0) {
            for (StoreDetailModel.CommentsBean c : comments) {
                View v = LayoutInflater.from(this).inflate(R.layout.item_evaluation_adapter, null);
                ImageView avatar = (ImageView) v.findViewById(R.id.img_evaluation_avatar);
                TextView name = (TextView) v.findViewById(R.id.tv_evaluation_name);
                TextView date = (TextView) v.findViewById(R.id.tv_evaluation_date);
                TextView content = (TextView) v.findViewById(R.id.tv_evaluation_content);
                MaterialRatingBar rating = (MaterialRatingBar) v.findViewById(R.id.rating_evaluation);
                // The row is attached before its fields are filled; the result is the same either
                // way, because the views are only looked up, not replaced.
                llEvaluationContainer.addView(v);
                showCircleImageFromNet(c.getHeadimgurl(), avatar);
                name.setText(c.getNickname());
                date.setText(DateUtil.sec2DateTime(c.getAdd_time()));
                content.setText(c.getContent());
                rating.setRating(c.getLevel());
            }
        } else {
            tvNoEvaluation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds one centred TextView per item, each with weight 1, so the items share the container's
     * spare room evenly.
     */
    private void showProject(List<StoreDetailModel.ItemBean> items) {
        for (StoreDetailModel.ItemBean item : items) {
            TextView tv = new TextView(this);
            tv.setText(item.getItem_name());
            // The size is given in sp, so it scales with the user's font size setting.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(params);
            tv.setTextColor(Color.parseColor("#FF333333"));
            itemsContainer.addView(tv);
        }
    }

    @OnClick({R.id.btn_bar_left, R.id.btn_call, R.id.btn_place_order,R.id.btn_all_evaluation})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_all_evaluation:
                // Uses the no-evaluation label as a flag. showEvaluation makes it visible only
                // when there are no comments, and in that case a toast replaces opening the list.
                if(tvNoEvaluation.getVisibility()==View.VISIBLE){
                    showToast("暂无评论");
                    return;
                }
                EvaluationActivity.showActivity(StoreDetailActivity.this,repairId);
                break;
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.btn_call:
                // Request code 10 here must match the check in onRequestPermissionsResult, which
                // calls call() once the permission is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 10);
                } else {
                    call();
                }
                break;
            case R.id.btn_place_order:
                if (storeDetailModel != null) {
                    // Ordering is blocked when the logged-in member id equals the store owner's
                    // member id.
                    if (SPUtil.getMemberId() == storeDetailModel.getMember_id()) {
                        showToast("不能在自己店铺下单");
                        return;
                    }
                    SpecifyShopEvent event = new SpecifyShopEvent();
                    event.setShopId(storeDetailModel.getId());
                    event.setShopName(storeDetailModel.getRepair_name());
                    // A plain, non-sticky post reaches only subscribers registered at this moment.
                    // setResult(200) then tells a caller that started this screen for a result
                    // that a store was chosen.
                    EventBus.getDefault().post(event);
                    setResult(200);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 10 is handled. grantResults can be empty when the request is
        // interrupted, which is why the length is checked before reading it.
        if (requestCode == 10) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                call();
            } else {
                showToast("您已禁止拨打电话权限");
            }
        }
    }

    /**
     * Dials the number currently shown in tvPhoneNum after the user confirms. ACTION_CALL places
     * the call directly, and both routes into this method pass the CALL_PHONE check or grant
     * first.
     */
    private void call() {
        final String tel = tvPhoneNum.getText().toString();
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("提示");
        dialog.setMessage("是否要拨打" + tel);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "拨打", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + tel);
                intent.setData(data);
                startActivity(intent);
            }
        });
        // The negative button has an empty listener; AlertDialog closes itself when either button
        // is pressed.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }


}
