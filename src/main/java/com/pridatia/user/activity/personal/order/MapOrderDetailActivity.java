/*
 * Shows one service order on a map screen. The order id comes from the launching intent or from a
 * push message, and every onResume fetches the order from the server. That fetch fills the text
 * views, adds avatar markers for both ends, plans a driving route between them and switches the
 * action buttons by the order's status code. Button clicks open payment, navigation, evaluation or
 * detail screens, or post a cancellation or status change back to the server and then post a
 * CancelOrderEvent on EventBus. Several click handlers read the mapOrderDetail field, so they
 * depend on a fetch having succeeded first.
 */
package com.pridatia.user.activity.personal.order;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pridatia.user.R;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.event.CancelOrderEvent;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.MapOrderDetailModel;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.SPUtil;
import com.pridatia.user.utils.StringUtil;
import com.pridatia.user.widget.GlideCircleTransform;
import com.pridatia.user.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the route-search listener to receive the asynchronous driving route result. Of the
 * route callbacks only onDriveRouteSearched does any work, and the my-location callback is empty.
 */
public class MapOrderDetailActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener, AMap.OnMyLocationChangeListener {

    /**
     * The activity's lifecycle callbacks below forward onCreate, onResume, onPause, onDestroy and
     * onSaveInstanceState to this view; the map only works when it gets each of them.
     */
    @BindView(R.id.mapView)
    MapView mMapView;//地图
    @BindView(R.id.img_nav)
    ImageView imgNav;//导航
    @BindView(R.id.img_call_phone)
    ImageView imgCallPhone;//打电话
    @BindView(R.id.tv_repair_name)
    TextView tvRepairName;//店名
    @BindView(R.id.img_head)
    ImageView imgHead;//头像
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;//下单数
    @BindView(R.id.rb_xing)
    MaterialRatingBar rbXing;//星星
    @BindView(R.id.tv_item_name)
    TextView tvItemName;//订单项目内容
    @BindView(R.id.tv_address)
    TextView tvAddress;//详细地址
    @BindView(R.id.tv_service_type)
    TextView tvServiceType;//服务方式
    @BindView(R.id.tv_service_time)
    TextView tvServiceTime;//服务时间
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;//实付
    /**
     * Gets its label from the status switch in the detail fetch, and again from
     * updataOrderStatusRequest after a local status change.
     */
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;//订单状态
    @BindView(R.id.ll_refund_order)
    LinearLayout llRefundOrder;//申请退款
    @BindView(R.id.ll_cancle_order)
    LinearLayout llCancleOrder;//取消订单
    @BindView(R.id.ll_pay_order)
    LinearLayout llPayOrder;//支付订单
    @BindView(R.id.ll_evaluation_order)
    LinearLayout llEvaluationOrder;//评价
    @BindView(R.id.ll_confirm_order)
    LinearLayout llConfirmOrder;//确认
    @BindView(R.id.ll_order_data)
    LinearLayout llOrderData;//底板
    @BindView(R.id.sc_view)
    ScrollView scView;//滚动视图
    @BindView(R.id.ll_img)
    LinearLayout llImg;//添加照片
    @BindView(R.id.ll_cancle_order_red)
    LinearLayout llCancleOrderRed;//取消
    @BindView(R.id.tv_distance)
    TextView tvDistance;//距离
    /**
     * Its text also records whether the order was evaluated: the evaluation click compares it with
     * the label that the fetch sets when is_comment is 1.
     */
    @BindView(R.id.tv_evalution)
    TextView tvEvalution;//评价状态
    /**
     * Made visible only when the fetched order has at least one image.
     */
    @BindView(R.id.rl_pull)
    RelativeLayout rlPull;//拉下
    /**
     * Holds the last driving route with at least one path, stored by onDriveRouteSearched.
     */
    private DriveRouteResult mDriveRouteResult;
    /**
     * Created and given its listener in initMap; searchRouteResult uses it, and initMap runs in
     * onCreate, before any fetch result can arrive.
     */
    private RouteSearch mRouteSearch;
    private AMap aMap;
    private UiSettings mUiSettings;
    /**
     * Set by initData from the intent or the push extras; used by the detail fetch and by
     * orderCancel.
     */
    private int orderId;
    /**
     * One loading dialog shared by every request, created lazily by showLoadingDialog.
     */
    private LoadingDialog dialog;
    /**
     * Null until the first detail fetch succeeds, and replaced by each later fetch; markers,
     * navigation, call, pay, evaluation and status updates all read it.
     */
    private MapOrderDetailModel.OrderBean mapOrderDetail;
    /**
     * Status code of the last fetched order; the cancel click branches on it, with 11 taking the
     * reason-dialog path.
     */
    private int status;
    /**
     * Route type passed to searchRouteResult; only this value makes it send a driving query.
     */
    private final int ROUTE_TYPE_DRIVE = 2;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    /**
     * Hidden while the fetched order has no repair name.
     */
    @BindView(R.id.ll_shop_detail)
    View llShopDetail;
    /**
     * Clicking it opens OrderDetailActivity for the same order.
     */
    @BindView(R.id.ll_have_status)
    LinearLayout llHaveStatus;
    /**
     * Container of the action buttons; status 9 and a successful cancel hide it as a whole.
     */
    @BindView(R.id.ll_button_status)
    LinearLayout llButtonStatus;


    /**
     * Supplies the layout resource for this screen.
     */
    @Override
    protected int getContentViewID() {
        return R.layout.activity_map_order_detail;
    }

    @Override
    protected void initSomething() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view has to receive onCreate with the saved state before initMap asks it for the
        // map.
        mMapView.onCreate(savedInstanceState);
        // initData runs first so that orderId is set before onResume starts the detail request.
        initData();
        initMap();
    }

    private void initData() {
        tvBarTitle.setText("需求详情");
        Intent intent = getIntent();
        // The default -1 marks a missing extra and sends control to the push-message branch below.
        orderId = intent.getIntExtra(ConstantsUtils.ORDER_DETAIL_ID, -1);
        if (orderId == -1) {
            // 从推送消息进入时，订单id在推送附带的数据里
            MiPushMessage textMessage = (MiPushMessage) getIntent().getSerializableExtra("key_message");
            // The push extras hold the id as a String, so it is cast and parsed; a non-numeric
            // value makes Integer.parseInt throw NumberFormatException.
            orderId = Integer.parseInt((String) textMessage.getExtra().get(ConstantsUtils.ORDER_DETAIL_ID));
        }
    }

    private void initMap() {
        // The null check lets the listeners, style and route search be set up only once, even if
        // this is called again.
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
                @Override
                public void onTouch(MotionEvent motionEvent) {
                    // Any touch on the map stops the surrounding ScrollView from intercepting the
                    // gesture, so drags pan the map instead of scrolling the page.
                    scView.requestDisallowInterceptTouchEvent(true);
                }
            });
            mUiSettings = aMap.getUiSettings();
            // Fixed starting camera position; once a route is found, zoomToSpan in
            // onDriveRouteSearched moves the camera to fit the route.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(24.48908, 118.18535)));
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            // showMyLocation(false) hides the own-position marker, and the zero fill colour and
            // stroke width remove the accuracy circle.
            myLocationStyle.showMyLocation(false).myLocationIcon(BitmapDescriptorFactory
                    .fromResource(R.drawable.gps_point)).radiusFillColor(0).strokeWidth(0.0f).myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
            // The route search reports back to this activity, so results arrive in
            // onDriveRouteSearched.
            mRouteSearch = new RouteSearch(this);
            mRouteSearch.setRouteSearchListener(this);
            aMap.getUiSettings().setMyLocationButtonEnabled(true);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setCompassEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
        // Refetching on every resume means that returning from the payment, evaluation or detail
        // screens shows the order's current status.
        getOrderDetailInfoRequest();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mMapView.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * One handler that ButterKnife binds to all the listed ids. The navigation, call, detail, pay
     * and evaluation branches read mapOrderDetail, which is null until a detail fetch has
     * succeeded.
     */
    @OnClick({R.id.btn_bar_left, R.id.tv_bar_right, R.id.img_nav, R.id.img_call_phone, R.id.ll_have_status, R.id.ll_cancle_order, R.id.ll_pay_order, R.id.ll_confirm_order, R.id.ll_evaluation_order, R.id.ll_cancle_order_red})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.img_nav:
                // NavActivity gets both ends, the customer's lat/lon and the shop's r_lat/r_lon,
                // plus service_mode, the same value that sets the route direction in the detail
                // fetch.
                startActivity(new Intent(this, NavActivity.class).putExtra(ConstantsUtils.LAT, mapOrderDetail.getLat())
                        .putExtra(ConstantsUtils.LON, mapOrderDetail.getLon())
                        .putExtra(ConstantsUtils.R_LAT, mapOrderDetail.getR_lat())
                        .putExtra(ConstantsUtils.R_LON, mapOrderDetail.getR_lon())
                        .putExtra(ConstantsUtils.SERVICE_TYPE, mapOrderDetail.getService_mode()));
                break;
            case R.id.img_call_phone:
                callPhoneDialog();
                break;
            case R.id.ll_have_status:
                startActivity(new Intent(this, OrderDetailActivity.class)
                        .putExtra(ConstantsUtils.ORDER_DETAIL_ID, mapOrderDetail.getId())
                        .putExtra(ConstantsUtils.ORDER_DETAIL_WAY, 2));
                break;
            case R.id.ll_cancle_order://取消
            case R.id.ll_cancle_order_red:
                // Status 11 cancels with a typed reason through orderCancel. Every other status
                // uses the confirm dialog, which posts status 9 through updataOrderStatusRequest.
                if (status == 11) {
                    cancelYiJiaOrder();
                } else {
                    cancleOrderDialog();
                }
                break;
            case R.id.ll_pay_order:
                // The payment screen gets price, shop name, id and order number from the fetched
                // order; when the user comes back, onResume refetches and shows the new status.
                startActivity(new Intent(this, OrderPayMentActivity.class)
                        .putExtra(ConstantsUtils.ORDER_DETAIL_PRINCE, mapOrderDetail.getOrder_price())
                        .putExtra(ConstantsUtils.ORDER_DETAIL_RNAME, mapOrderDetail.getRepair_name())
                        .putExtra(ConstantsUtils.ORDER_DETAIL_ID, mapOrderDetail.getId())
                        .putExtra(ConstantsUtils.ORDER_DETAIL_SN, mapOrderDetail.getOrder_sn()));

                break;
            case R.id.ll_confirm_order:
                confirmOrderDialog();
                break;
            case R.id.ll_evaluation_order:
                // The fetch sets this label only when the order had status 6 and is_comment 1, so
                // any other label text lets the evaluation screen open.
                if (tvEvalution.getText().toString().equals("已评价")) {
                    Toast.makeText(this, "该订单已评价完!", Toast.LENGTH_LONG).show();
                } else {
                    startActivity(new Intent(this, OrderEvaluationActivity.class)
                            .putExtra(ConstantsUtils.ORDER_DETAIL_ID, mapOrderDetail.getId()));
                }
                break;
        }
    }

    /**
     * Custom dialog with a reason field. OK sends the typed text, which may be empty, to
     * orderCancel and closes the dialog; the other button only closes it.
     */
    private void cancelYiJiaOrder() {
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_reason_layout, null);
        final EditText reason = (EditText) view.findViewById(R.id.edit_reason);
        view.findViewById(R.id.btn_OK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderCancel(reason.getText().toString());
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Uses orderId from the intent rather than mapOrderDetail, so it does not need a finished
     * fetch. On success it only shows a toast and posts CancelOrderEvent; the views keep their
     * state until the next fetch.
     */
    private void orderCancel(String msg) {
        showLoadingDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("id", orderId);
        params.put("member_id", SPUtil.getMemberId());
        params.put("model", "order_server");
        params.put("msg", msg);

        HttpUtil.post(ApiConfig.PUSH_AGAIN, params, new JsonCallback() {
            @Override
            protected void onSuccess(Object json) throws JSONException {
                dismissLoadingDialog();
                showToast("订单已取消");
                EventBus.getDefault().post(new CancelOrderEvent());
            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                showToast(ErrorCode.parseCode(errCode));
            }

            // onFail only closes the loading dialog and shows no message, unlike onError, which
            // turns the error code into a toast through ErrorCode.parseCode.
            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });

    }

    /**
     * Creates the dialog on first use and shows it only if it is not showing already, so
     * overlapping requests share one dialog and the first to finish closes it for all of them.
     */
    @Override
    public void showLoadingDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(this);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Shows the shop's phone number. The call button checks CALL_PHONE when tapped and, if it is
     * missing, requests it with code 0; the answer is handled in onRequestPermissionsResult.
     */
    private void callPhoneDialog() {
        AlertDialog callDialog = new AlertDialog.Builder(this).create();
        callDialog.setTitle("提示");
        callDialog.setMessage(mapOrderDetail.getR_phone() + "");
        callDialog.setButton(AlertDialog.BUTTON_POSITIVE, "呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (ContextCompat.checkSelfPermission(MapOrderDetailActivity.this, Manifest.permission.CALL_PHONE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MapOrderDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 0);
                } else {
                    callPhone();
                }
            }
        });
        callDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        callDialog.show();
    }

    /**
     * ACTION_CALL dials at once and needs CALL_PHONE, so it is reached only from the granted
     * branch of the dialog check or after a grant in onRequestPermissionsResult.
     */
    private void callPhone() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + mapOrderDetail.getR_phone());
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 is the one the call dialog uses. An empty grantResults, as when the request is
        // interrupted, counts as denied and shows the toast.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            } else {
                Toast.makeText(this, "您已禁止经访问电话权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Confirming calls updataOrderStatusRequest(true), which posts status 9.
     */
    private void cancleOrderDialog() {
        AlertDialog cancleDialog = new AlertDialog.Builder(this).create();
        cancleDialog.setTitle("提示");
        cancleDialog.setMessage("确定取消订单?");
        cancleDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                updataOrderStatusRequest(true);
            }
        });
        cancleDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        cancleDialog.show();
    }

    /**
     * Confirming calls updataOrderStatusRequest(false), which posts status 6.
     */
    private void confirmOrderDialog() {
        AlertDialog confirmDialog = new AlertDialog.Builder(this).create();
        confirmDialog.setTitle("提示");
        confirmDialog.setMessage("确认完成订单?");
        confirmDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                updataOrderStatusRequest(false);
            }
        });
        confirmDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        confirmDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        // Does nothing when the dialog was never created or is already hidden, so every callback
        // can call it without checking first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 获取订单详细资料接口
     */
    private void getOrderDetailInfoRequest() {
        // Each callback below closes the dialog as its first step, so it closes before onSuccess
        // parses the response.
        showLoadingDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("model", "order_server");
        params.put("member_id", SPUtil.getMemberId());

        // GET keyed by orderId; onSuccess drives the whole screen from the parsed OrderBean.
        HttpUtil.get(ApiConfig.ORDER_SERVER_INFO, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                MapOrderDetailModel mapOrderDetailModel = JSONUtils.parseJSON(json.toString(), MapOrderDetailModel.class);
                // Stored in the field so the click handlers and the marker callbacks below all
                // read this same order.
                mapOrderDetail = mapOrderDetailModel.getOrder();
                // Navigation is offered only when the shop coordinates are not both zero; a pair
                // of 0 and 0 counts as no shop location.
                if (!(mapOrderDetail.getR_lat() == 0 && mapOrderDetail.getR_lon() == 0)) {
                    imgNav.setVisibility(View.VISIBLE);
                }
                // A null repair name hides the shop avatar and the shop details row.
                if (mapOrderDetail.getRepair_name() == null) {
                    tvRepairName.setText("等待抢单中");
                    imgHead.setVisibility(View.GONE);
                    llShopDetail.setVisibility(View.GONE);
                } else {
                    imgHead.setVisibility(View.VISIBLE);
                    llShopDetail.setVisibility(View.VISIBLE);
                    Glide.with(MapOrderDetailActivity.this).load(StringUtil.checkImageUrl(mapOrderDetail.getR_headimgurl())).placeholder(R.drawable.default_avatar).transform(new GlideCircleTransform(MapOrderDetailActivity.this)).into(imgHead);
                    tvRepairName.setText(StringUtil.judgeString(mapOrderDetail.getRepair_name()));
                }
                tvOrderNum.setText(mapOrderDetail.getOrder_count() + "单");
                rbXing.setRating(mapOrderDetail.getLevel_avg());
                tvItemName.setText("[" + StringUtil.judgeString(mapOrderDetail.getItem_name()) + "]" + StringUtil.judgeString(mapOrderDetail.getMsg()));
                tvAddress.setText(StringUtil.judgeString(mapOrderDetail.getAddress()));
                tvAddress.setText(StringUtil.judgeString(mapOrderDetail.getAddress()));
                //判断上门服务方式
                int service_mode = mapOrderDetail.getService_mode();
                // Also stored in the field, because the cancel click branches on it later.
                status = mapOrderDetail.getStatus();
                int is_comment = mapOrderDetail.getIs_comment();
                //判断店名
                if (status == 1 || mapOrderDetail.getRepair_name() == null) {
                    // Status 1 overrides the name set above: even an order that has a repair name
                    // shows the waiting text while its status is 1.
                    tvRepairName.setText("等待抢单中");
                } else {
                    tvRepairName.setText(StringUtil.judgeString(mapOrderDetail.getRepair_name()));
                }
                //判断服务类型
                switch (service_mode) {
                    // Mode 1 routes from the customer's lat/lon to the shop's r_lat/r_lon, and
                    // mode 2 reverses the route, from the shop to the customer. Any other mode
                    // leaves the service type text and the route unset.
                    case 1:
                        tvServiceType.setText("服务方式：到店服务");
                        searchRouteResult(ROUTE_TYPE_DRIVE, RouteSearch.DrivingDefault, mapOrderDetail.getLat(), mapOrderDetail.getLon(), mapOrderDetail.getR_lat(), mapOrderDetail.getR_lon());
                        break;
                    case 2:
                        tvServiceType.setText("服务方式：上门服务");
                        searchRouteResult(ROUTE_TYPE_DRIVE, RouteSearch.DrivingDefault, mapOrderDetail.getR_lat(), mapOrderDetail.getR_lon(), mapOrderDetail.getLat(), mapOrderDetail.getLon());
                        break;
                }
                int service_time = mapOrderDetail.getService_time();
                String time;
                // A service_time of 0 shows the immediate label; any other value is formatted as a
                // time by NumUtil.getStrTime2Hours.
                if (service_time == 0) {
                    time = "立即";
                } else {
                    time = NumUtil.getStrTime2Hours(service_time + "");
                }
                // add_time is formatted the same way and appended in parentheses after the service
                // time.
                tvServiceTime.setText("服务时间：" + time + "（发布时间:" + NumUtil.getStrTime2Hours(mapOrderDetail.getAdd_time()) + ")");
                tvPayMoney.setText(StringUtil.judgeString(mapOrderDetail.getOrder_price()));

                //设置我的大头针
                Glide.with(MapOrderDetailActivity.this)
                        .load(StringUtil.checkImageUrl(mapOrderDetail.getM_headimgurl()))//设置图片的路径
                        .asBitmap()//进行图片的强制转换
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // The avatar is placed in the user_view layout and that whole view
                                // becomes the marker icon; anchor 0.5, 0.5 centres the icon on the
                                // point.
                                View convertView = LayoutInflater.from(MapOrderDetailActivity.this).inflate(R.layout.user_view, null);
                                ImageView headPic = (ImageView) convertView.findViewById(R.id.img_user_icon);
                                headPic.setImageBitmap(resource);
                                // The customer marker uses lat/lon and the shop marker below uses
                                // r_lat/r_lon. Each marker is added only after its image finishes
                                // loading, and a failed load adds none.
                                aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(new LatLng(mapOrderDetail.getLat(), mapOrderDetail.getLon()))
                                        .icon(BitmapDescriptorFactory.fromView(convertView)));
                            }
                        });
                //设置店铺大头针
                Glide.with(MapOrderDetailActivity.this)
                        .load(StringUtil.checkImageUrl(mapOrderDetail.getR_headimgurl()))//设置图片的路径
                        .asBitmap()//进行图片的强制转换
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                View convertView = LayoutInflater.from(MapOrderDetailActivity.this).inflate(R.layout.user_view, null);
                                ImageView headPic = (ImageView) convertView.findViewById(R.id.img_user_icon);
                                headPic.setImageBitmap(resource);
                                aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(new LatLng(mapOrderDetail.getR_lat(), mapOrderDetail.getR_lon()))
                                        .icon(BitmapDescriptorFactory.fromView(convertView)));
                            }
                        });
                //展示图片
                List<String> imgPic = mapOrderDetail.getImg();
                // Removing the old image views first keeps them from piling up, because this code
                // runs on every resume.
                llImg.removeAllViews();
                // getImg must return a non-null list here; an empty list leaves rlPull as it was.
                if (imgPic.size() > 0) {
                    rlPull.setVisibility(View.VISIBLE);
                    for (int i = 0; i < imgPic.size(); i++) {
                        ImageView imgGoods = new ImageView(MapOrderDetailActivity.this);
                        LinearLayout.LayoutParams par = new LinearLayout.LayoutParams
                                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        imgGoods.setLayoutParams(par);
                        llImg.addView(imgGoods);
                        // Each image view fills the width with wrap-content height and is added to
                        // llImg before Glide loads into it.
                        Glide.with(MapOrderDetailActivity.this).load(StringUtil.checkImageUrl(imgPic.get(i))).into(imgGoods);
                    }
                }
                // These four views are shown by default so that any status which doesn't hide them
                // shows them; statuses 1 and 9 hide some of them again below.
                imgCallPhone.setVisibility(View.VISIBLE);
                tvDistance.setVisibility(View.VISIBLE);
                tvOrderNum.setVisibility(View.VISIBLE);
                rbXing.setVisibility(View.VISIBLE);
                //判断订单状态
                switch (status) {
                    // Status 1 has no shop yet, so only the red cancel button stays, and the call,
                    // distance, order count and rating views are hidden. A status not listed in
                    // this switch leaves the buttons as the layout or the previous fetch left
                    // them.
                    case 1:
                        llCancleOrderRed.setVisibility(View.VISIBLE);
                        llCancleOrder.setVisibility(View.GONE);
                        llPayOrder.setVisibility(View.GONE);
                        llConfirmOrder.setVisibility(View.GONE);
                        llEvaluationOrder.setVisibility(View.GONE);
                        imgCallPhone.setVisibility(View.GONE);
                        tvDistance.setVisibility(View.GONE);
                        tvOrderNum.setVisibility(View.GONE);
                        rbXing.setVisibility(View.GONE);
                        tvPayType.setText("待抢单");
                        break;
                    case 2:
                        // Status 2 shows the cancel and pay buttons, and the distance text is
                        // built from the distance value followed by its unit.
                        llCancleOrder.setVisibility(View.VISIBLE);
                        llPayOrder.setVisibility(View.VISIBLE);
                        llCancleOrderRed.setVisibility(View.GONE);
                        llConfirmOrder.setVisibility(View.GONE);
                        llEvaluationOrder.setVisibility(View.GONE);
                        tvPayType.setText("待付款");
                        tvDistance.setText("距您约" + StringUtil.judgeString(mapOrderDetail.getDistance())
                                + StringUtil.judgeString(mapOrderDetail.getDistance_unit()));
                        break;
                    case 3:
                        // Statuses 3 and 4 differ only in their label; both show just the confirm
                        // button, which posts status 6.
                        llRefundOrder.setVisibility(View.GONE);
                        llCancleOrder.setVisibility(View.GONE);
                        llPayOrder.setVisibility(View.GONE);
                        llEvaluationOrder.setVisibility(View.GONE);
                        llCancleOrderRed.setVisibility(View.GONE);
                        llConfirmOrder.setVisibility(View.VISIBLE);
                        tvPayType.setText("服务中");
                        tvDistance.setText("距您约" + StringUtil.judgeString(mapOrderDetail.getDistance())
                                + StringUtil.judgeString(mapOrderDetail.getDistance_unit()));
                        break;
                    case 4:
                        llRefundOrder.setVisibility(View.GONE);
                        llCancleOrder.setVisibility(View.GONE);
                        llPayOrder.setVisibility(View.GONE);
                        llEvaluationOrder.setVisibility(View.GONE);
                        llCancleOrderRed.setVisibility(View.GONE);
                        llConfirmOrder.setVisibility(View.VISIBLE);
                        tvPayType.setText("待确认");
                        tvDistance.setText("距您约" + StringUtil.judgeString(mapOrderDetail.getDistance())
                                + StringUtil.judgeString(mapOrderDetail.getDistance_unit()));
                        break;
                    case 6:
                        // Status 6 shows only the evaluation button. is_comment 0 or 1 picks its
                        // label, which onClick later compares to decide whether to open the
                        // evaluation screen; other values leave the label unchanged.
                        llEvaluationOrder.setVisibility(View.VISIBLE);
                        llCancleOrder.setVisibility(View.GONE);
                        llPayOrder.setVisibility(View.GONE);
                        llCancleOrderRed.setVisibility(View.GONE);
                        llConfirmOrder.setVisibility(View.GONE);
                        tvPayType.setText("已完成");
                        tvDistance.setText("距您约" + StringUtil.judgeString(mapOrderDetail.getDistance())
                                + StringUtil.judgeString(mapOrderDetail.getDistance_unit()));
                        switch (is_comment) {
                            case 0:
                                tvEvalution.setText("评价");
                                break;
                            case 1:
                                tvEvalution.setText("已评价");
                                break;
                        }
                        break;
                    case 9:
                        // Status 9 hides the whole button bar, the call icon and the distance.
                        tvPayType.setText("已关闭");
                        tvDistance.setVisibility(View.GONE);
                        imgCallPhone.setVisibility(View.GONE);
                        llButtonStatus.setVisibility(View.GONE);
                        llEvaluationOrder.setVisibility(View.GONE);
                        llCancleOrder.setVisibility(View.GONE);
                        llPayOrder.setVisibility(View.GONE);
                        llCancleOrderRed.setVisibility(View.GONE);
                        llConfirmOrder.setVisibility(View.GONE);
                        break;
                    case 11:
                        // Status 11 shows the red cancel button; because status is 11, its click
                        // takes the reason-dialog path.
                        llCancleOrderRed.setVisibility(View.VISIBLE);
                        llEvaluationOrder.setVisibility(View.GONE);
                        llCancleOrder.setVisibility(View.GONE);
                        llPayOrder.setVisibility(View.GONE);
                        llConfirmOrder.setVisibility(View.GONE);
                        tvPayType.setText("议价中");
                        tvDistance.setText("距您约" + StringUtil.judgeString(mapOrderDetail.getDistance())
                                + StringUtil.judgeString(mapOrderDetail.getDistance_unit()));
                        break;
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

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Draws the first returned driving path; a non-success error code ends the method without
        // any message.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    // The overlay is built without way-points, and its node icons and multicolour
                    // line are turned off.
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.setIsColorfulline(false);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    // Moves the camera to fit the route, replacing the fixed starting centre set
                    // in initMap.
                    drivingRouteOverlay.zoomToSpan();
                } else if (result != null && result.getPaths() == null) {
                    Toast.makeText(this, "对不起，没有搜索到相关数据！", Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(this, "对不起，没有搜索到相关数据！", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

    }

    @Override
    public void onMyLocationChange(Location location) {

    }

    /**
     * Builds start and end points from the four coordinates and, for ROUTE_TYPE_DRIVE only, starts
     * an asynchronous query whose result arrives in onDriveRouteSearched. The detail fetch chooses
     * the argument order by service mode.
     */
    public void searchRouteResult(int routeType, int mode, double mLatitude, double mLongitude, double lat, double lon) {

        LatLonPoint mStartPoint = new LatLonPoint(mLatitude, mLongitude);
        LatLonPoint mEndPoint = new LatLonPoint(lat, lon);
        if (mStartPoint == null) {
            Toast.makeText(this, "定位中，稍后再试...",
                    Toast.LENGTH_LONG).show();
            return;
        }
        if (mEndPoint == null) {
            Toast.makeText(this, "终点未设置", Toast.LENGTH_LONG)
                    .show();
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            // The query has no pass-through points, no avoid areas and an empty avoid-road name;
            // mode is the driving strategy passed in, which is DrivingDefault for both callers
            // here.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null,
                    null, "");
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询

        }

    }

    /**
     * Posts a new status for the fetched order: 9 when cancelling and 6 when confirming, the same
     * codes the detail switch handles. On success it updates only the affected views itself,
     * without a refetch, then posts CancelOrderEvent on the default EventBus.
     */
    private void updataOrderStatusRequest(final boolean isCancle) {
        showLoadingDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        // Uses mapOrderDetail's id, so this needs a finished fetch, unlike orderCancel, which uses
        // orderId.
        params.put("order_id", mapOrderDetail.getId());
        params.put("model", "order_server");
        if (isCancle) {
            params.put("status", 9);
        } else {
            params.put("status", 6);
        }

        HttpUtil.post(ApiConfig.UPDATE_ORDER_SERVER_STATUS, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                // Cancelling hides the button bar; confirming swaps the confirm button for the
                // evaluation button. These match what a fetch with status 9 or 6 would show.
                if (isCancle) {
                    llButtonStatus.setVisibility(View.GONE);
                    tvRepairName.setText("订单已关闭");
                    tvPayType.setText("已关闭");
                } else {
                    llConfirmOrder.setVisibility(View.GONE);
                    llEvaluationOrder.setVisibility(View.VISIBLE);
                    tvPayType.setText("已完成");
                }
                EventBus.getDefault().post(new CancelOrderEvent());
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
