/*
 * Drives the home map screen. Creating the view binds widgets, registers for EventBus, requests
 * location permission, sets up AMap as a location source and fetches promotions. The first good
 * location result sets isLocationFinish, centres the camera and rebuilds the category tabs.
 * Selecting a tab sets proId and loads either shared battery points (proId 1) or repair stores as
 * markers. Each finished camera move re-pins a centre marker, reverse-geocodes the centre into the
 * address views and reloads stores after 2000 m of travel. Tapping the centre marker's info window
 * opens the order panel, and commitOrder posts that form.
 */
package com.pridatia.user.fragment.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.joker.annotation.PermissionsDenied;
import com.joker.annotation.PermissionsGranted;
import com.joker.annotation.PermissionsNonRationale;
import com.joker.api.Permissions4M;
import com.pridatia.user.App;
import com.pridatia.user.R;
import com.pridatia.user.activity.main.ActivityActivity;
import com.pridatia.user.activity.main.AddPicActivity;
import com.pridatia.user.activity.main.HomeActivity;
import com.pridatia.user.activity.main.OrderResultActivity;
import com.pridatia.user.activity.main.ScanPowerActivity;
import com.pridatia.user.activity.personal.client.ClientActivity;
import com.pridatia.user.activity.store.StoreDetailActivity;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.callback.IServePicker;
import com.pridatia.user.callback.ImageDialogClickListener;
import com.pridatia.user.event.AddPicsEvent;
import com.pridatia.user.event.ChangeFragmentEvent;
import com.pridatia.user.event.LocationEvent;
import com.pridatia.user.event.MapDragEvent;
import com.pridatia.user.event.SpecifyShopEvent;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.ActivityData;
import com.pridatia.user.pojo.BatteryActivityModel;
import com.pridatia.user.pojo.ItemNmaeModel;
import com.pridatia.user.pojo.SharePowerModel;
import com.pridatia.user.pojo.StoreInfoModel;
import com.pridatia.user.pojo.UnreadNewsModel;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.DateUtil;
import com.pridatia.user.utils.DecimalFormatUtils;
import com.pridatia.user.utils.Des3;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.L;
import com.pridatia.user.utils.SPUtil;
import com.pridatia.user.widget.ImageDialog;
import com.pridatia.user.widget.ListDialog;
import com.pridatia.user.widget.PayPwdEditText;
import com.pridatia.user.widget.ServePickerDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapFragment extends Fragment implements TabLayout.OnTabSelectedListener, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener, IServePicker, LocationSource, AMapLocationListener, INaviInfoCallback {
    /**
     * Root view inflated in onCreateView and returned to the fragment manager.
     */
    private View v;
    private Unbinder unbind;
    /**
     * Map controller, fetched once in initMap; stays null until then.
     */
    private AMap aMap;
    /**
     * Reverse geocoder; each query from onCameraChangeFinish answers in onRegeocodeSearched.
     */
    private GeocodeSearch geocoderSearch;
    /**
     * Latest query point: set by each location result and by each finished camera move. It is null
     * before either, which getAllShareData checks for.
     */
    private LatLng latLng;
    /**
     * Straight-line metres from mLatLng to the latest camera target. At 2000 or more, stores
     * reload and addFixedMarker moves the reference point.
     */
    private float mDistance;
    /**
     * Store or battery markers now on the map, excluding fixedMarker. Every redraw removes each
     * one from the map before clearing the list, so the list mirrors the map.
     */
    private ArrayList<Marker> markers;
    /**
     * Created on the first addFixedMarker call and re-pinned to the screen centre after every
     * camera move.
     */
    private Marker fixedMarker; //固定的marker
    private HomeActivity homeActivity;
    /**
     * Reference point for the 2000 m reload rule. It is set on the first addFixedMarker call and
     * replaced only when mDistance reaches 2000.
     */
    private LatLng mLatLng;//上次定位地
    /**
     * Set when a battery marker is tapped, so the next map tap hides the detail panel and redraws
     * the markers without the highlight.
     */
    private boolean isClick;
    private ServePickerDialog servePicker;
    /**
     * Sent as service_mode; onSave overwrites it and a successful order resets it to 2.
     */
    private int serveMode = 2; //默认上门服务
    /**
     * Image references from the last AddPicsEvent, sent as img1, img2 and so on, and cleared after
     * a successful order.
     */
    private ArrayList<String> pics;
    /**
     * Chosen service time from DateUtil.date2Sec, sent as service_time; 0 until a time is picked
     * and again after a successful order.
     */
    private long serveTime;
    /**
     * Category sent as "type" to store and order requests; 1 is the shared battery category.
     * onTabSelected derives it from the tab position and shareDisPlay.
     */
    private int proId = 1;
    /**
     * Shop chosen through SpecifyShopEvent; commitOrder sends it as repair_id only while
     * layoutSpecifyShop is visible.
     */
    private int shopId;
    /**
     * Phone of the last tapped battery point; the call dialog shows it and callPhone dials it.
     */
    private String tel;
    /**
     * Replaced on each battery list response and reused to redraw markers when a point is tapped
     * or the highlight is cleared.
     */
    private ArrayList<SharePowerModel> powerInfo = new ArrayList<>();//电池服务点集合;
    /**
     * Navigation start, rebuilt from every good location result.
     */
    private Poi mStartPoi;
    /**
     * Navigation end, set from the tapped battery point.
     */
    private Poi mEndPoi;
    /**
     * Categories from GET_ITEMS. Element 0's display flag decides whether the battery tab exists.
     */
    private List<ItemNmaeModel> itemNmaeModels = new ArrayList<>();
    /**
     * Position of the last tab selected after location finished; getItems uses it to restore the
     * selection when tabs are rebuilt.
     */
    private int selectPosition = 0;
    /**
     * True when the last tab build left out the first category. getItems uses it to shift the
     * restored index by one when that layout flips.
     */
    private boolean isNormal = false;
    /**
     * Whether a shop is specified; decides if layoutSpecifyShop reappears for non-battery
     * categories.
     */
    private boolean isSpecifyShop = false;
    /**
     * Set by the first good location result. Before it, onTabSelected and onCameraChangeFinish do
     * nothing.
     */
    private boolean isLocationFinish;
    /**
     * Display flag of the first category; 1 means a battery tab is shown first and proId equals
     * tab position plus 1, otherwise position plus 2.
     */
    private int shareDisPlay;
    /**
     * Promotion url from GET_ACTIVITY_NUM, opened by btn_present; empty until that request
     * succeeds with activity_show set.
     */
    private String activityUrl = "";
    /**
     * Position of the latest good location result. getDistance measures from it and navigation
     * starts from it.
     */
    private LatLng mFirstLatlng;
    /**
     * Cleared when location permission is denied; relocate taps then only re-request the
     * permission.
     */
    private boolean isLocation = true;//是否定位
    /**
     * Set on each manual relocate: true unless the current tab is the first. Only the next
     * relocate tap changes it again.
     */
    private boolean isReLocation;//是否重新定位
    /**
     * Set to "battery" by scanCheck before the camera request; granted(6) compares it with "box"
     * to choose INSTALLATION_TYPE 1 or 0.
     */
    private String type;

    /**
     * Callback the map hands to activate; location results move the blue dot only while it is
     * non-null.
     */
    private OnLocationChangedListener mListener;
    /**
     * Created in initLocation when activate finds none; destroyLocation and deactivate destroy it
     * and set it to null.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;


    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.btn_present)
    ImageView btnPresent;//礼物
    @BindView(R.id.btn_change_view)
    ImageView btnChangeView;//切换导航全屏
    @BindView(R.id.btn_location)
    LinearLayout btnLocation;//重新定位
    @BindView(R.id.layout_notify)
    View notifyView;//滚动消息条
    @BindView(R.id.tv_place_order_address)
    TextView tvPlaceOrderAddress;
    /**
     * Its text "未知地址" blocks commitOrder and stops onMapClick from re-showing the centre info
     * window.
     */
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * Order panel. Tapping the centre info window opens it; a camera move or a map tap hides it.
     */
    @BindView(R.id.view_place_order)
    View placeOrder;
    /**
     * Besides showing the shop, its visibility decides whether commitOrder sends shopId as
     * repair_id.
     */
    @BindView(R.id.layout_specify_shop)
    LinearLayout layoutSpecifyShop;//下单门店
    @BindView(R.id.layout_address)
    LinearLayout layoutAddress;//门店地址
    @BindView(R.id.tv_specify_shop)
    TextView tvSpecifyShop;
    @BindView(R.id.tv_service_name)
    TextView tvServiceName;
    @BindView(R.id.tv_service_address)
    TextView tvServiceAddress;
    @BindView(R.id.tv_service_power)
    TextView tvServicePower;
    @BindView(R.id.tv_service_distance)
    TextView tvServiceDistance;
    @BindView(R.id.edit_place_order_issue)
    EditText editPlaceOrderIssue;//下单问题
    @BindView(R.id.tv_serve_type)
    TextView tvServeType;//服务方式
    @BindView(R.id.tv_add_pic)
    TextView tvAddPic;//添加图片
    @BindView(R.id.tv_serve_time)
    TextView tvServeTime;//服务时间
    @BindView(R.id.tv_activity_explain)
    TextView mTvActivityExplain;
    @BindView(R.id.iv_activity)
    ImageView mIvActivity;
    @BindView(R.id.tv_use_share)
    TextView tvUseShare;
    @BindView(R.id.ll_share_service)
    LinearLayout llShareService;//分享服务
    @BindView(R.id.ll_scan)
    LinearLayout llScan;//二维码扫描
    /**
     * Requires a HomeActivity host because of the cast. MapView.onCreate must run before
     * initSomething, since initMap calls getMap. EventBus registration is undone in onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_repair, null);
        homeActivity = (HomeActivity) getActivity();
        unbind = ButterKnife.bind(this, v);
        EventBus.getDefault().register(this);
        mapView.onCreate(savedInstanceState);
        initSomething();
        return v;
    }

    private void initSomething() {
        // Code 3 routes the result to granted(3), which starts location, or to denied(3), which
        // clears isLocation.
        Permissions4M.get(this).requestForce(true).requestPermissions(Manifest.permission.ACCESS_COARSE_LOCATION).requestCodes(3).requestPageType(0).request();
        markers = new ArrayList<>();
        pics = new ArrayList<>();
        // The picker returns the chosen service type through onSave.
        servePicker = new ServePickerDialog(homeActivity);
        servePicker.setOnPickerListener(this);
        // Tab events arriving before the first location result are ignored by onTabSelected.
        tablayout.addOnTabSelectedListener(this);
        // The location client is not created here. Enabling the location layer in setUpMap makes
        // the map call activate, which builds it.
        initMap();
        getBatteryActivity();
    }

    /**
     * 获取活动
     */
    private void getBatteryActivity() {
        // Sends the member id encoded by Des3. Status 0 hides the activity image and text; any
        // other status shows them and makes the image open the returned url. Errors show a toast
        // and failures are silent.
        Map<String, Object> params = new HashMap<>();
        //参数
        params.put("member_id", Des3.encode(SPUtil.getMemberId() + ""));
        //请求
        HttpUtil.post(ApiConfig.GET_BATTERY_ACTIVITY, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                BatteryActivityModel data = JSONUtils.parseJSON(json.toString(), BatteryActivityModel.class);
                mIvActivity.setVisibility(data.getStatus() == 0 ? View.GONE : View.VISIBLE);
                mTvActivityExplain.setVisibility(data.getStatus() == 0 ? View.GONE : View.VISIBLE);
                mIvActivity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        homeActivity.startActivity(new Intent(homeActivity, ActivityActivity.class).putExtra("url", data.getUrl()));
                    }
                });
            }

            @Override
            protected void onError(int errCode) {
                homeActivity.showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {
            }
        });
    }

    /**
     * Fetches categories and rebuilds the tabs, then restores selectPosition. It assumes the
     * response has at least one category, because the first entry's display flag is read
     * unconditionally.
     */
    private void getItems(final int selectPosition) {
        Map<String, Object> params = new HashMap<>();
        HttpUtil.post(ApiConfig.GET_ITEMS, params, new JsonCallback<JSONArray>() {

            @Override
            protected void onSuccess(JSONArray json) throws JSONException {
                Type type = new TypeToken<ArrayList<ItemNmaeModel>>() {
                }.getType();
                itemNmaeModels.clear();
                // Tabs are removed before the new list is added so repeated calls never duplicate
                // them.
                if (tablayout.getTabCount() > 0) {
                    tablayout.removeAllTabs();
                }
                itemNmaeModels.addAll(JSONUtils.parseJsonArray(json.toString(), type));
                // With flag 1, every category whose display is 1 gets a tab and proId resets to
                // battery. Otherwise entry 0 is skipped and every later entry gets a tab, whatever
                // its own flag.
                shareDisPlay = itemNmaeModels.get(0).getDisplay();
                boolean isHavGone = false;
                if (shareDisPlay == 1) {
                    proId = 1;
                    llScan.setVisibility(View.VISIBLE);
                    for (int i = 0; i < itemNmaeModels.size(); i++) {
                        ItemNmaeModel item = itemNmaeModels.get(i);
                        if (item.getDisplay() == 1) {
                            tablayout.addTab(tablayout.newTab().setText(item.getItem_name()));
                        }
                    }
                    // Restoring a non-battery tab re-shows the repair controls, since with proId
                    // reset to 1 the battery layout would otherwise stay on screen.
                    if (selectPosition != 0) {
                        llScan.setVisibility(View.GONE);
                        btnChangeView.setVisibility(View.VISIBLE);
                        notifyView.setVisibility(View.VISIBLE);
                        btnLocation.setVisibility(View.VISIBLE);
                        layoutAddress.setVisibility(View.VISIBLE);
                    }
                } else {
                    isHavGone = true;
                    btnChangeView.setVisibility(View.VISIBLE);
                    notifyView.setVisibility(View.VISIBLE);
                    btnLocation.setVisibility(View.VISIBLE);
                    layoutAddress.setVisibility(View.VISIBLE);
                    for (int j = 1; j < itemNmaeModels.size(); j++) {
                        tablayout.addTab(tablayout.newTab().setText(itemNmaeModels.get(j).getItem_name()));
                    }

                    // In the layout without the battery tab, stores for the current proId load at
                    // once when location has finished, with a loading dialog.
                    if (isLocationFinish) {
                        getStoreData(true, latLng, proId);
                    }
                }
                // Maps the old index onto the new layout. Example: the battery tab was shown, tab
                // 2 was selected (isNormal false), and now the flag is 0. The battery tab is gone,
                // so tab 1 is selected, which is the same category, and isNormal becomes true. In
                // the opposite flip the index moves up by one.
                if (shareDisPlay != 1) {
                    if (selectPosition == 0) {
                        tablayout.getTabAt(selectPosition).select();
                        isNormal = true;
                    } else {
                        if (isHavGone) {
                            if (isNormal) {
                                tablayout.getTabAt(selectPosition).select();
                            } else {
                                tablayout.getTabAt(selectPosition - 1).select();
                                isNormal = true;
                            }
                        }
                    }
                } else {
                    if (selectPosition == 0) {
                        tablayout.getTabAt(selectPosition).select();
                        isNormal = false;
                    } else {
                        if (!isHavGone) {
                            if (isNormal) {
                                tablayout.getTabAt(selectPosition + 1).select();
                                isNormal = false;
                            } else {
                                tablayout.getTabAt(selectPosition).select();
                            }
                        }
                    }
                }
                // A specified shop shows only for repair categories; with proId 1 the panel stays
                // hidden.
                if (isSpecifyShop) {
                    if (proId == 1) {
                        layoutSpecifyShop.setVisibility(View.GONE);
                    } else {
                        layoutSpecifyShop.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            protected void onError(int errCode) {
                homeActivity.showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {
            }
        });
    }

    /**
     * 获取未读消息
     */
    private void getUnreadMsg() {
        // Runs on every resume. Finds the reminder dot in the host activity and shows it when the
        // unread count is above 0; INVISIBLE keeps its space. is_use_shared 1 selects the first of
        // two labels for tvUseShare.
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("member_role", "member");
        params.put("terrace", "android");
        HttpUtil.post(ApiConfig.GET_MSG_UNREAD_COUNT, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                UnreadNewsModel newsModel = JSONUtils.parseJSON(json.toString(), UnreadNewsModel.class);
                ImageView imgNewsReminder = (ImageView) homeActivity.findViewById(R.id.img_news_reminder);
                // Hides the dot as INVISIBLE rather than GONE, so the host layout does not shift.
                imgNewsReminder.setVisibility(newsModel.getCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                if (newsModel.getIs_use_shared() == 1) {
                    tvUseShare.setText("更换电池");
                } else {
                    tvUseShare.setText("扫码用电");
                }
            }

            @Override
            protected void onError(int errCode) {
                homeActivity.showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {

            }
        });
    }

    /*
    获取是否有活动
     */
    private void getActivityNum() {
        // Runs on every resume, so the dialogs below can appear again each time the fragment comes
        // back.
        Map<String, Object> params = new HashMap<>();
        params.put("user_type", 0);
        params.put("app_type", "android");
        params.put("member_id", SPUtil.getMemberId() + "");
        HttpUtil.post(ApiConfig.GET_ACTIVITY_NUM, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                // Dismisses the loading dialog even though this request never showed one.
                homeActivity.dismissLoadingDialog();
                final ActivityData activityData = JSONUtils.parseJSON(json.toString(), ActivityData.class);
                final ActivityData.ActivityShowBean activity_show = activityData.getActivity_show();
                // The gift button is shown only when activity_show is present, and its url is kept
                // for btn_present.
                btnPresent.setVisibility(activity_show == null ? View.GONE : View.VISIBLE);
                if (activity_show != null) {
                    activityUrl = activity_show.getUrl();
                }

                final List<ActivityData.CouponListBean> cs = activityData.getCoupon_list();
                // Without a screen image, the coupon list shows at once when it is non-empty. With
                // one, the image dialog shows first, and the coupon list follows after it is
                // cancelled or clicked.
                if (activityData.getScreen_show() == null) {
                    if (cs != null && cs.size() > 0) {
                        ListDialog listDialog = new ListDialog(homeActivity, cs);
                        listDialog.show();
                    }
                } else {
                    // Clicking the image opens screen_show's url, dismisses the image and then
                    // shows the coupons.
                    final ImageDialog d = new ImageDialog(homeActivity, activityData.getScreen_show().getImages());
                    d.show();
                    d.setOnImageDialogListener(new ImageDialogClickListener() {
                        @Override
                        public void onCancel() {
                            if (cs != null && cs.size() > 0) {
                                ListDialog listDialog = new ListDialog(homeActivity, cs);
                                listDialog.show();
                            }
                        }

                        @Override
                        public void onClick() {
                            homeActivity.startActivity(new Intent(homeActivity, ActivityActivity.class).putExtra("url", activityData.getScreen_show().getUrl()));
                            d.dismiss();
                            if (cs != null && cs.size() > 0) {
                                ListDialog listDialog = new ListDialog(homeActivity, cs);
                                listDialog.show();
                            }
                        }
                    });
                }
            }

            @Override
            protected void onError(int errCode) {
                homeActivity.showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {
            }
        });
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // The null check makes repeat calls do nothing, so setUpMap runs once per aMap instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    /**
     * 设置一些aMap的属性
     */
    private void setUpMap() {
        // Fixes zoom at 14 and hides the built-in locate and zoom buttons. Makes this fragment the
        // location source and points marker, map, camera and info-window callbacks back to it.
        aMap.getUiSettings().setRotateGesturesEnabled(false);// 禁止地图旋转手势
        //设置缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        // 设置定位监听
        aMap.setLocationSource(this);
        // 是否显示定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //设置定位蓝点的样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.gps_point));
        // A transparent stroke of width 0 removes the accuracy ring's border; the fill stays
        // translucent blue with alpha 100.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.myLocationType(2);
        myLocationStyle.strokeWidth(0);
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 255));
        aMap.setMyLocationStyle(myLocationStyle);
        // 显示定位蓝点并开始定位
        aMap.setMyLocationEnabled(true);
        // Listeners are attached after the location layer is enabled; the camera move that follows
        // the first location result reaches onCameraChangeFinish.
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnCameraChangeListener(this);
        //逆地理编码类
        geocoderSearch = new GeocodeSearch(App.getAppContext());
        // Results of getFromLocationAsyn come back to onRegeocodeSearched.
        geocoderSearch.setOnGeocodeSearchListener(this);
        //this object is the InfoWindowAdapter class
        aMap.setInfoWindowAdapter(this);
        aMap.setOnInfoWindowClickListener(this);//监听window
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // High-accuracy, one-shot request with a 30000 ms network timeout and no cache. Because
        // each startLocation yields a single result, relocating means stopping and starting again.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置为高精度定位模式
        mOption.setGpsFirst(false);//不优先使用gps
        mOption.setHttpTimeOut(30000);//网络请求超时时间30秒
        mOption.setInterval(2000);//定位间隔2秒
        mOption.setNeedAddress(false);//不返回逆地理地址信息
        mOption.setOnceLocation(true);//单次定位
        mOption.setOnceLocationLatest(false);//不等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//网络请求使用HTTP协议
        mOption.setSensorEnable(false);//不使用传感器
        mOption.setWifiScan(true); //开启wifi扫描
        mOption.setLocationCacheEnable(false); //不使用缓存定位
        return mOption;
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        // Forwards the lifecycle to MapView and analytics, then refreshes the unread marker and
        // promotions.
        super.onResume();
        mapView.onResume();
        MobclickAgent.onResume(getActivity());
        getUnreadMsg();
        getActivityNum();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        L.e("onpause");
        super.onPause();
        mapView.onPause();
        MobclickAgent.onPause(getActivity());
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // MapView saves its own state into the same bundle that onCreateView later passes to
        // mapView.onCreate.
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Runs on the main thread. Stopping then starting asks for a fresh single location result,
     * which arrives in onLocationChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeFromNear(LocationEvent event) {
        stopLocation();
        startLocation();
    }

    /**
     * Replaces pics with the event's list and shows its size; 3 images gives "已添加3张图片", and 0
     * restores the default label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeFromAddpic(AddPicsEvent event) {
        pics.clear();
        pics.addAll(event.getPics());
        int size = event.getPics().size();
        if (size == 0) {
            tvAddPic.setText("添加图片");
        } else {
            tvAddPic.setText("已添加" + size + "张图片");
        }
    }

    /**
     * Records the chosen shop and shows its panel whatever the current category; commitOrder sends
     * shopId while the panel stays visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeFromStoreDetail(SpecifyShopEvent event) {
        shopId = event.getShopId();
        tvSpecifyShop.setText(event.getShopName());
        isSpecifyShop = true;
        layoutSpecifyShop.setVisibility(View.VISIBLE);
    }

    /**
     * One handler for every bound button, chosen by view id.
     */
    @OnClick({R.id.btn_change_view, R.id.btn_present, R.id.tv_serve_time, R.id.btn_serve_time, R.id.btn_navigation, R.id.btn_location, R.id.btn_place_order, R.id.layout_specify_shop, R.id.btn_close_notify, R.id.ll_share_scan, R.id.img_refreash, R.id.img_shareTel,R.id.img_share_client,R.id.tv_add_pic,R.id.tv_serve_type})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_place_order:
                commitOrder();
                break;
            case R.id.btn_change_view:
                // Asks the host, through EventBus, to switch to fragment 4.
                EventBus.getDefault().post(new ChangeFragmentEvent(4));
                break;
            case R.id.btn_present:
                homeActivity.startActivity(new Intent(homeActivity, ActivityActivity.class).putExtra("url", activityUrl));
                break;
//            定位
            case R.id.btn_location:
            case R.id.img_refreash:
                // Fine location is requested under the same code 3 as the start-up coarse request,
                // so a grant also reaches granted(3).
                Permissions4M.get(this).requestForce(true).requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION).requestCodes(3).requestPageType(0).request();
                if (isLocation) {
                    homeActivity.showToast("重新定位中...");
                    // On the first tab, isReLocation is false and the next result rebuilds the
                    // tabs through getItems; on any other tab it is true and the tabs stay.
                    isReLocation = selectPosition == 0 ? false : true;
                    stopLocation();
                    startLocation();
                }
                break;
            case R.id.img_shareTel:
                // The call dialog appears only from granted(7), after CALL_PHONE is granted.
                Permissions4M.get(this).requestForce(true).requestPermissions(Manifest.permission.CALL_PHONE).requestCodes(7).requestPageType(0).request();
                break;
//            Gaode导航
            case R.id.btn_navigation:
                /**
                 *  将回调函数回传至传入的this
                 *  传入回调函数后 SDK会执行onArriveDestination(boolean arrived)等回调函数通知poi页面消息.

                 */
                AmapNaviPage.getInstance().showRouteActivity(getActivity(), new AmapNaviParams(mStartPoi, null, mEndPoi, AmapNaviType.DRIVER), this);

                break;
//          指定下单的时候，将其取消，下的是普通单子
            case R.id.layout_specify_shop:
                cancleSpecifyShop();
                break;
            case R.id.btn_close_notify:
                // INVISIBLE keeps the bar's space in the layout.
                notifyView.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_share_scan:
                scanCheck();
                break;
            case R.id.img_share_client:
                startActivity(new Intent(homeActivity, ClientActivity.class));
                break;
            case R.id.btn_serve_time:
                showTimePicker();
                break;
            case R.id.tv_serve_type:
                // The picker opens on the label now shown.
                servePicker.show(tvServeType.getText().toString());
                break;
            case R.id.tv_add_pic:
                // Sends the current images so AddPicActivity starts from them; its result returns
                // through AddPicsEvent.
                Intent intent = new Intent(homeActivity, AddPicActivity.class);
                intent.putExtra("pics",pics);
                homeActivity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Code 6 opens the scanner, code 7 offers to call tel, and any other code (location, 3)
     * re-enables and starts location.
     */
    @PermissionsGranted({6, 7, 3})
    public void granted(int code) {
        if (code == 6) {
            // scanCheck sets type to "battery" just before requesting code 6, so here it is never
            // null.
            if (type.equals("box")) {
                startActivity(new Intent(homeActivity, ScanPowerActivity.class).putExtra(ConstantsUtils.INSTALLATION_TYPE, 1));
            } else {
                startActivity(new Intent(homeActivity, ScanPowerActivity.class).putExtra(ConstantsUtils.INSTALLATION_TYPE, 0));
            }

        } else if (code == 7) {
            // The dialog shows tel as its message; only the positive button dials, and the
            // negative button just closes.
            final AlertDialog alertDialog = new AlertDialog.Builder(homeActivity).create();
            alertDialog.setTitle("提示");
            alertDialog.setMessage(tel);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "呼叫", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callPhone();
                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.show();
        } else {
            //权限被同意了开始定位
            isLocation = true;
            // startLocation does nothing until activate has created the client.
            startLocation();
        }

    }


    /**
     * Only denied location changes state: isLocation becomes false, so later relocate taps just
     * ask for permission again.
     */
    @PermissionsDenied({6, 7, 3})
    public void denied(int code) {
        switch (code) {
            case 6:
                homeActivity.showToast("您已禁止访问打开相机权限");
                break;

            case 7:
                homeActivity.showToast("您已禁止访问拨打电话权限");
                break;

            case 3:
                homeActivity.showToast("您已禁止定位权限");
                isLocation = false;
                break;
        }
    }

    /**
     * For camera and phone, the dialog offers the intent supplied by the library. For location, it
     * sends the user to the system location-source settings instead.
     */
    @PermissionsNonRationale({6, 7, 3})
    public void nonRationale(int code, Intent intent) {
        switch (code) {
            case 6:
                showOpenPermissionDialog("打开相机权限申请：\n我们需要您开启相机权限", intent);
                break;
            case 7:
                showOpenPermissionDialog("拨打电话权限申请：\n我们需要您开启拨打电话权限", intent);
                break;
            case 3:
                Intent intent1 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                showOpenPermissionDialog("定位权限申请：\n我们需要您开启定位权限", intent1);
                break;
        }

    }

    /**
     * Permissions4M must see every result first; it dispatches through
     * MapFragment$$PermissionsProxy to granted, denied or nonRationale.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Permissions4M.onRequestPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The dialog cannot be dismissed by back or outside taps; the positive button launches the
     * given intent and the negative button only closes.
     */
    private void showOpenPermissionDialog(String msg, final Intent intent) {

        new AlertDialog.Builder(homeActivity)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();

    }

    /**
     * ACTION_CALL dials directly; it is reached only after granted(7), once CALL_PHONE is granted.
     */
    private void callPhone() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + tel);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(homeActivity.getApplicationContext());
        // Builds the option set, attaches it and this listener, then starts the first request. It
        // is called only from activate when no client exists.
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // 启动定位
        if (locationClient != null) {
            // Without a client (before activate or after deactivate) nothing is requested.
            locationClient.startLocation();
        }
    }

    /*
     * 停止定位
     */
    private void stopLocation() {
        // Callers follow it with startLocation to get a fresh single result.
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // Destroys the client and clears both fields so a later activate can build new ones.
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /*
    取消指定下单
     */
    private void cancleSpecifyShop() {
        // Confirming hides the panel and clears isSpecifyShop; shopId stays set but is not sent
        // while the panel is hidden.
        final AlertDialog dialog = new AlertDialog.Builder(homeActivity).create();
        dialog.setTitle("提示");
        dialog.setMessage("是否要取消指定下单店铺?");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                layoutSpecifyShop.setVisibility(View.GONE);
                isSpecifyShop = false;
                dialog.dismiss();
            }
        });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /*
    下单
     */
    private void commitOrder() {
        // Refuses to order from an unresolved address; the label is set by onRegeocodeSearched and
        // onLocationChanged failures.
        if ("未知地址".equals(tvAddress.getText().toString())) {
            homeActivity.showToast("未知地址，请重新选择");
            return;
        }
        homeActivity.showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("type", proId);
        params.put("msg", editPlaceOrderIssue.getText().toString());
        params.put("service_mode", serveMode);
        params.put("service_time", serveTime);//时间戳
        params.put("phone", SPUtil.getPhone());
        // Position comes from the last camera centre stored by onCameraChangeFinish, not from
        // latLng.
        params.put("lat", SPUtil.getDragLatLon().latitude);
        params.put("lon", SPUtil.getDragLatLon().longitude);
        params.put("address", tvAddress.getText().toString());
        // repair_id stays an empty string unless the specified-shop panel is visible, in which
        // case shopId replaces it below.
        params.put("repair_id", "");
        params.put("source", "android");
        // Images are numbered from 1; two pictures are sent as img1 and img2.
        for (int i = 0; i < pics.size(); i++) {
            params.put("img" + (i + 1), pics.get(i));
        }
        // Visibility, not isSpecifyShop, decides this, so a shop panel hidden for the battery
        // category sends no shop.
        if (layoutSpecifyShop.getVisibility() == View.VISIBLE) {
            params.put("repair_id", shopId);
        }

        HttpUtil.post(ApiConfig.ORDER_SERVER, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                homeActivity.dismissLoadingDialog();
                // A successful order resets every form field to its default before opening the
                // success screen with server_demand_id.
                serveMode = 2;//默认上门
                serveTime = 0;
                editPlaceOrderIssue.setText("");
                layoutSpecifyShop.setVisibility(View.GONE);
                tvServeType.setText("上门服务");
                tvAddPic.setText("添加图片");
                pics.clear();
                tvServeTime.setText("现在");
                isSpecifyShop = false;
                layoutSpecifyShop.setVisibility(View.GONE);
                String server_demand_id = json.getString("server_demand_id");
                OrderResultActivity.start(homeActivity, true, server_demand_id);
            }

            @Override
            protected void onError(int errCode) {
                homeActivity.dismissLoadingDialog();
                // Error 410004 shows dialog_layout, whose OK button only closes it; the success or
                // failure result screen is not opened.
                if (errCode == 410004) {
                    final AlertDialog dialog = new AlertDialog.Builder(homeActivity).create();
                    // The dialog is shown before its content is replaced with dialog_layout.
                    dialog.show();
                    View view = LayoutInflater.from(homeActivity).inflate(R.layout.dialog_layout, null);
                    dialog.setContentView(view);
                    view.findViewById(R.id.btn_OK).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    // Any other error shows a toast and opens the result screen in its failure
                    // state with an empty id.
                    homeActivity.showToast(ErrorCode.parseCode(errCode));
                    OrderResultActivity.start(homeActivity, false, "");
                }
            }

            @Override
            protected void onFail() {
                homeActivity.dismissLoadingDialog();
            }

        });
    }

    /*
    显示时间选择
     */
    private void showTimePicker() {
        // The type array hides year and seconds, so month, day, hour and minute are picked. The
        // picker starts at the current time, and a choice updates serveTime and the label
        // together.
        TimePickerView pvTime = new TimePickerBuilder(homeActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                serveTime = DateUtil.date2Sec(date);
                tvServeTime.setText(DateUtil.date2MonthDayHourMin(date));
            }
        })
                .setType(new boolean[]{false, true, true, true, true, false})
                .setGravity(Gravity.CENTER)
                .setLineSpacingMultiplier(1.5f)
                .setTitleText("请选择服务时间")
                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /*
添加marker
 */
    private void addFixedMarker() {
        // The marker is created once with zIndex 2 and an empty title. Every call converts the
        // camera target to screen pixels and pins the marker there, so it stays centred while the
        // map moves.
        if (fixedMarker == null) {
            fixedMarker = aMap.addMarker(new MarkerOptions()
                    .zIndex(2)
                    .title("")
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                            .decodeResource(getResources(), R.drawable.move_position))));
        }
        // setPositionByPixels ties the marker to a screen point rather than a map coordinate.
        Point p = aMap.getProjection().toScreenLocation(aMap.getCameraPosition().target);
        fixedMarker.setPositionByPixels(p.x, p.y);
        fixedMarker.setToTop();
        // The reference moves only on the first call or after 2000 m. Example: a drag of 1500 m
        // leaves it; a further drag that ends 2300 m from it moves it to the new centre.
        if (mDistance >= 2000 || mLatLng == null) {
            mLatLng = aMap.getCameraPosition().target;
        }
        // The centre info window is switched off only for the battery category while the battery
        // tab is shown.
        if (proId == 1) {
            if (shareDisPlay == 1) {
                fixedMarker.setInfoWindowEnable(false);
            } else {
                fixedMarker.setInfoWindowEnable(true);
            }
        } else {
            fixedMarker.setInfoWindowEnable(true);
        }
    }

    /**
     * marker点击时跳动一下
     */
    public void screenMarkerJump(final AMap aMap, final Marker screenMarker) {
        // Nudges the marker 20 dp up the screen over 300 ms. The interpolator gives 0 at input 0,
        // 0.5 at 0.5 and 0.5 - sqrt(0.5 x 0.5) = 0 at 1, so the marker reaches the target halfway
        // and returns to its start.
        if (screenMarker != null) {

            final LatLng latLng = screenMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            // Screen y grows downward, so subtracting moves the target up.
            point.y -= PayPwdEditText.dip2px(getActivity(), 20);
            LatLng target = aMap.getProjection()
                    .fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            // The first half is a parabola rising to 0.5, and the second half follows a circular
            // arc back down.
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(300);
            //设置动画
            screenMarker.setAnimation(animation);
            //开始动画
            screenMarker.startAnimation();
        }
    }

    /*
  获取门店数据
   */
    private void getStoreData(boolean isShow, LatLng latLng, int pro) {
        // isShow decides only whether a loading dialog appears; every callback dismisses it
        // anyway. The zoom sent is fixed at 15. The response replaces every store marker.
        if (isShow) {
            homeActivity.showLoadingDialog();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type", pro);
        params.put("lng", latLng.longitude);
        params.put("lat", latLng.latitude);
        // Unlike the battery queries, no zoom span is computed here.
        params.put("zoom", 15);
        HttpUtil.post(ApiConfig.INDEX_GET_DATA, params, new JsonCallback<JSONArray>() {
            @Override
            protected void onSuccess(JSONArray json) {
                homeActivity.dismissLoadingDialog();
                List<StoreInfoModel> storeInfos = JSONUtils.parseJsonArray(json.toString(), new TypeToken<ArrayList<StoreInfoModel>>() {
                }.getType());
                addMarkersToMap(storeInfos);
            }

            @Override
            protected void onError(int errCode) {
                homeActivity.dismissLoadingDialog();
                homeActivity.showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {
                homeActivity.dismissLoadingDialog();
            }
        });
    }


    /*
    获取小电池
     */
    private void getShareData(boolean isShow, LatLng latLng) {
        // Zoom is the span level between the stored location and the query point. Results replace
        // powerInfo and are drawn with fixedMarker as the highlight.
        if (isShow) {
            homeActivity.showLoadingDialog();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("lat", latLng.latitude);
        params.put("lon", latLng.longitude);
        // SPUtil.getLocLatLon is the position saved by the latest good location result.
        params.put("zoom", aMap.getZoomToSpanLevel(SPUtil.getLocLatLon(), latLng));
        HttpUtil.post(ApiConfig.GET_SERVICE_LIST, params, new JsonCallback<JSONArray>() {
            @Override
            protected void onSuccess(JSONArray json) {
                homeActivity.dismissLoadingDialog();
                powerInfo.clear();
                Type type = new TypeToken<ArrayList<SharePowerModel>>() {
                }.getType();
                powerInfo.addAll(JSONUtils.parseJsonArray(json.toString(), type));
                // Passing fixedMarker enlarges any point exactly at the screen centre.
                addPowerMarkersToMap(fixedMarker, powerInfo);
            }

            @Override
            protected void onError(int errCode) {
                homeActivity.dismissLoadingDialog();
                homeActivity.showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {
                homeActivity.dismissLoadingDialog();
            }
        });
    }

    /*
    获取所有小电池
     */
    private void getAllShareData(LatLng latLng) {
        // With a null point, before any location or camera result, nothing is requested and no
        // dialog shows. Otherwise it behaves like getShareData but calls GET_ALL_SERVICE.
        if (latLng != null) {
            homeActivity.showLoadingDialog();
            Map<String, Object> params = new HashMap<>();
            params.put("lat", latLng.latitude);
            params.put("lon", latLng.longitude);
            params.put("zoom", aMap.getZoomToSpanLevel(SPUtil.getLocLatLon(), latLng));
            HttpUtil.post(ApiConfig.GET_ALL_SERVICE, params, new JsonCallback<JSONArray>() {
                @Override
                protected void onSuccess(JSONArray json) {
                    homeActivity.dismissLoadingDialog();
                    powerInfo.clear();
                    Type type = new TypeToken<ArrayList<SharePowerModel>>() {
                    }.getType();
                    powerInfo.addAll(JSONUtils.parseJsonArray(json.toString(), type));
                    addPowerMarkersToMap(fixedMarker, powerInfo);
                }

                @Override
                protected void onError(int errCode) {
                    homeActivity.dismissLoadingDialog();
                    homeActivity.showToast(ErrorCode.parseCode(errCode));
                }

                @Override
                protected void onFail() {
                    homeActivity.dismissLoadingDialog();

                }
            });
        }
    }

    /*
    扫码
     */
    private void scanCheck() {
        // type must be set before the request because granted(6) reads it.
        type = "battery";
        Permissions4M.get(this).requestForce(true).requestPermissions(Manifest.permission.CAMERA).requestCodes(6).requestPageType(0).request();
    }

    /*
    添加门店markerview
     */
    private void addMarkersToMap(List<StoreInfoModel> storeInfos) {
        // Old markers are removed from the map before the list is cleared, so none are left
        // behind.
        for (Marker m : markers) {
            m.remove();
        }
        markers.clear();
        for (StoreInfoModel s : storeInfos) {
            View view = LayoutInflater.from(homeActivity).inflate(R.layout.marker_view, null);
            ImageView imgMarker = (ImageView) view.findViewById(R.id.img_marker_icon);
            imgMarker.setImageResource(R.drawable.icon_repair);
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromView(view))
                    .position(new LatLng(s.getLat(), s.getLon()))  //marker设置的经纬度位置
                    .setFlat(false)//不平贴地图
                    .draggable(false)); //Marker不可拖动
            // The attached StoreInfoModel is what onMarkerClick reads to open the store detail.
            marker.setObject(s);
            markers.add(marker);
        }
        // For repair categories, the centre marker's info window is enabled and shown after the
        // stores are drawn.
        if (proId != 1) {
            fixedMarker.setInfoWindowEnable(true);
            if (!fixedMarker.isInfoWindowShown()) {
                fixedMarker.showInfoWindow();//显示实现InfoWindowAdapter方法的title和info
            }
        }
    }

    /**
     * Redraws every battery point. A point whose position equals marker's position gets the big
     * icon and the rest get the small one. A null marker makes every point big.
     */
    private void addPowerMarkersToMap(Marker marker, ArrayList<SharePowerModel> powerInfo) {
        for (Marker m : markers) {
            m.remove();
        }
        markers.clear();
        for (SharePowerModel s : powerInfo) {
            View view;
            // The comparison is exact LatLng equality. From onMarkerClick only the tapped point is
            // enlarged; from the loaders only a point at the exact centre is.
            if (marker != null && !marker.getPosition().equals(new LatLng(s.getLat(), s.getLon()))) {
                view = LayoutInflater.from(homeActivity).inflate(R.layout.service_view, null);
                ImageView imgMarker = (ImageView) view.findViewById(R.id.img_share_icon);
                imgMarker.setImageResource(R.drawable.icon_share);
            } else {
                view = LayoutInflater.from(homeActivity).inflate(R.layout.big_service_view, null);
                ImageView imgMarker = (ImageView) view.findViewById(R.id.img_share_big_icon);
                imgMarker.setImageResource(R.drawable.share_big);
            }
            Marker mk = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromView(view))
                    .position(new LatLng(s.getLat(), s.getLon()))  //marker设置的经纬度位置
                    .setFlat(false)//不平贴地图
                    .draggable(false)); //Marker不可拖动
            mk.setObject(s);
            markers.add(mk);
        }
        if (proId != 1 && fixedMarker != null) {
            fixedMarker.setInfoWindowEnable(true);
            fixedMarker.showInfoWindow();//显示实现InfoWindowAdapter方法的title和info
        }
    }

    /**
     * 对marker标注点点击响应事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Taps on the centre marker are ignored. Objects are cast by mode: battery markers carry
        // SharePowerModel and store markers carry StoreInfoModel, so the mode check must match
        // what was last drawn.
        if (!(marker.equals(fixedMarker))) {
            // The tapped point is enlarged first. Then it becomes the navigation end, and its
            // name, address, use count, distance and phone fill the detail panel.
            if (proId == 1 && shareDisPlay == 1) {
                isClick = true;
                addPowerMarkersToMap(marker, powerInfo);

                SharePowerModel sharePowerModel = (SharePowerModel) marker.getObject();
                mEndPoi = new Poi(sharePowerModel.getService_name(), new LatLng(sharePowerModel.getLat(), sharePowerModel.getLon()), "");
                llShareService.setVisibility(View.VISIBLE);
                tvServiceName.setText(sharePowerModel.getService_name());
                tvServiceAddress.setText(sharePowerModel.getDetailed());
                tvServicePower.setText(sharePowerModel.getUse_num() + "");
                tvServiceDistance.setText(getDistance(sharePowerModel));
                tel = sharePowerModel.getPhone();
            } else {
                StoreInfoModel s = (StoreInfoModel) marker.getObject();
                StoreDetailActivity.showActivity(homeActivity, s.getId());
            }
        }
        // Returning true consumes the tap, so the map's default marker handling does not run.
        return true;
    }

    /**
     * Measures from mFirstLatlng, the latest good location result. Under 1000 m it truncates to
     * whole metres: 856.7 gives "856m". Otherwise it converts to km first, so 1534 m is formatted
     * from 1.534 and gets a "km" suffix.
     */
    private String getDistance(SharePowerModel sharePowerModel) {
        String s;
        double distance = AMapUtils.calculateLineDistance(mFirstLatlng, new LatLng(sharePowerModel.getLat(), sharePowerModel.getLon()));
        if (distance / 1000 < 1) {
            s = (int) distance + "m";
        } else {
            distance = distance / 1000d;
            s = DecimalFormatUtils.DecimalFormatTwo(distance) + "km";
        }
        return s;
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        // MapView is destroyed first, then the location client, then the listener is cleared.
        // EventBus and view bindings are undone last, which pairs with the registration in
        // onCreateView.
        L.e("ondestoryview");
        mapView.onDestroy();
        destroyLocation();
        deactivate();
        EventBus.getDefault().unregister(this);
        unbind.unbind();
        super.onDestroy();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Ignored until the first good location result. Example: with shareDisPlay 1, tab 0 gives
        // proId 1 (battery); with 0 the battery tab is absent, so tab 0 gives proId 2.
        if (isLocationFinish) {
            selectPosition = tab.getPosition();
            if (shareDisPlay == 1) {
                proId = tab.getPosition() + 1;
            } else {
                proId = tab.getPosition() + 2;
            }
            // Battery mode hides the repair controls and order panel, shows the scan entry,
            // switches off the centre info window and loads all battery points around latLng.
            if (proId == 1) {
                btnChangeView.setVisibility(View.GONE);
                notifyView.setVisibility(View.GONE);
                layoutSpecifyShop.setVisibility(View.GONE);
                placeOrder.setVisibility(View.GONE);
                btnLocation.setVisibility(View.INVISIBLE);
                layoutAddress.setVisibility(View.GONE);
                llScan.setVisibility(View.VISIBLE);
                if (fixedMarker != null) {
                    fixedMarker.setInfoWindowEnable(false);
                }
                getAllShareData(latLng);
            } else {
                // Repair mode restores its controls, hides the battery panel, re-shows a specified
                // shop and loads stores with a loading dialog.
                btnChangeView.setVisibility(View.VISIBLE);
                notifyView.setVisibility(View.VISIBLE);
                btnLocation.setVisibility(View.VISIBLE);
                layoutAddress.setVisibility(View.VISIBLE);
                llScan.setVisibility(View.GONE);
                llShareService.setVisibility(View.GONE);
                if (fixedMarker != null) {
                    fixedMarker.setInfoWindowEnable(true);
                }
                if (isSpecifyShop) layoutSpecifyShop.setVisibility(View.VISIBLE);
                getStoreData(true, latLng, proId);
            }
        }
    }

    /**
     * Reselecting the current tab triggers no reload.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Only the end of a camera move is handled.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Runs only after location has finished. Each finished move hides the order panel, takes
        // the new centre, re-pins the centre marker, saves the centre for commitOrder and starts a
        // reverse geocode.
        if (isLocationFinish) {
            L.e("onCameraChangeFinish");
            if (placeOrder.getVisibility() == View.VISIBLE) {
                placeOrder.setVisibility(View.GONE);
            }
            // latLng becomes the query point for later tab loads.
            latLng = cameraPosition.target;
            // Measured before addFixedMarker, so the 2000 m check below uses the old reference
            // point.
            mDistance = AMapUtils.calculateLineDistance(mLatLng, latLng);
            addFixedMarker();
            SPUtil.putDragLatLon(latLng);
            LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
            // Searches within a radius of 10 around the centre using the AMAP coordinate system.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 10, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
            // After 2000 m, repair categories reload stores quietly. The battery category only
            // hides its detail panel; its points are not reloaded.
            if (mDistance >= 2000) {
                if (proId != 1) {
                    fixedMarker.setInfoWindowEnable(true);
                    getStoreData(false, latLng, proId);
                } else {
                    if (shareDisPlay == 1) {
                        llShareService.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000 is the search success code. The province and city are stripped from the formatted
        // address: "ProvinceCityDistrictStreet" becomes "DistrictStreet".
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String address = result.getRegeocodeAddress().getFormatAddress();
                L.e(address);
                String province = result.getRegeocodeAddress().getProvince();
                String town = result.getRegeocodeAddress().getCity();
                // If nothing is left, the unknown label is shown and the centre info window is
                // hidden.
                address = address.replace(province, "").replace(town, "");
                // An open order panel also hides the info window; otherwise it is shown. Both
                // address views and MapDragEvent get the same text.
                if ("".equals(address)) {
                    address = "未知地址";
                    fixedMarker.hideInfoWindow();
                } else if (placeOrder.getVisibility() == View.VISIBLE) {
                    fixedMarker.hideInfoWindow();
                } else {
                    fixedMarker.showInfoWindow();
                }
                tvAddress.setText(address);
                tvPlaceOrderAddress.setText(address);
                EventBus.getDefault().post(new MapDragEvent(address));
            } else {
                tvAddress.setText("未知地址");
            }
        } else {
            tvAddress.setText("未知地址");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }


    /**
     * Opens the order panel in place of the centre info window.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        placeOrder.setVisibility(View.VISIBLE);
        fixedMarker.hideInfoWindow();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Every info window uses layout_infowindow; a non-null view here replaces the whole
        // window, so getInfoContents is not consulted.
        View infoWindow = homeActivity.getLayoutInflater().inflate(
                R.layout.layout_infowindow, null);
        return infoWindow;
    }

    /**
     * Returning null keeps the default contents, which getInfoWindow overrides anyway.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A map tap closes the order panel. With a known address it also brings back the centre
        // info window and clears any battery highlight.
        if (placeOrder.getVisibility() == View.VISIBLE) {
            placeOrder.setVisibility(View.GONE);
        }
        if (!"未知地址".equals(tvAddress.getText().toString())) {
            if (fixedMarker != null && !fixedMarker.isInfoWindowShown()) {
                fixedMarker.showInfoWindow();//显示实现InfoWindowAdapter方法的title和info
            }
            // After a battery tap, hides the detail panel and redraws with fixedMarker so the
            // tapped point returns to normal size.
            if (isClick) {
                isClick = false;
                llShareService.setVisibility(View.GONE);
                addPowerMarkersToMap(fixedMarker, powerInfo);
            }
        }
    }

    @Override
    public void onSave(String item, int type) {
        tvServeType.setText(item);
        serveMode = type;
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (locationClient == null) {
            initLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clears the blue-dot callback and releases the client; after destroyLocation there is no
        // client left, so only the listener is cleared.
        mListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // A successful fix marks location as finished. The tabs are rebuilt only on the first or an
        // ordinary locate. A manual relocate on a non-first tab keeps the current tabs.
        if (!isReLocation) {
            getItems(selectPosition);
        }
        // getItems above runs even when the result is null or failed. A result is used only while
        // the map listener is attached, and error code 0 means success.
        if (mListener != null && location != null) {
            if (location.getErrorCode() == 0) {
                isLocationFinish = true;

                mListener.onLocationChanged(location);// 显示系统小蓝点
                // Updates the query point, the distance origin, the navigation start and the
                // stored location that the battery zoom span is measured from.
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
                mFirstLatlng = latLng;
                mStartPoi = new Poi("我的位置", mFirstLatlng, "");
                SPUtil.putLocLatLon(latLng);
                // The camera move ends in onCameraChangeFinish, which pins the centre marker and
                // resolves the address.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));//将地图移动到定位点
                L.e("定位成功");
            } else {
                // On failure only the address label changes; isLocationFinish keeps its previous
                // value.
                tvAddress.setText("定位失败，请重新定位");
                String errText = "定位失败,错误码:" + location.getErrorCode();
                L.e(errText);
            }
        } else {
            L.e("定位失败，loc is null");
        }
    }

    /**
     * Navigation page callbacks from showRouteActivity are all no-ops.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    /**
     * Null means the navigation page uses no custom views.
     */
    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }
}
