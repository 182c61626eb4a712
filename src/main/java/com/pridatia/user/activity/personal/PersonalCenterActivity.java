/*
 * Builds the personal-center screen: on each resume it first asks the server whether today's
 * sign-in is done, then loads the member summary that fills the name, car, points, coupons,
 * wallet, avatar, order-count badges and role-dependent rows. A single click handler routes
 * tappable rows to other screens. The sign-in button, the franchise row and the charging-station
 * row first go through a server call. The isSign flag and service_id are written by network
 * callbacks and read by the click handler, while member data is persisted through SPUtil. An
 * EventBus subscription registered in initSomething and released in onDestroy hides the
 * set-password row when a SetPwdEvent arrives.
 */
package com.pridatia.user.activity.personal;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jauker.widget.BadgeView;
import com.pridatia.user.R;
import com.pridatia.user.activity.news.NewsActivity;
import com.pridatia.user.activity.personal.client.ClientActivity;
import com.pridatia.user.activity.personal.order.OrderActivity;
import com.pridatia.user.activity.personal.set.SetActivity;
import com.pridatia.user.activity.personal.set.SetPwdActivity;
import com.pridatia.user.activity.personal.sign.SignActivity;
import com.pridatia.user.activity.personal.usercenter.UserCenterActivity;
import com.pridatia.user.activity.personal.wallet.WalletIndexActivity;
import com.pridatia.user.activity.shareservice.ShareServiceActivity;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.callback.OnDialogListener;
import com.pridatia.user.event.SetPwdEvent;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.PersonalCenteryModel;
import com.pridatia.user.pojo.ServiceInfoModel;
import com.pridatia.user.pojo.SignModel;
import com.pridatia.user.pojo.UnreadNewsModel;
import com.pridatia.user.shopping_mall.activity.ShoppingMainActivity;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.DialogUtils;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.SPUtil;
import com.pridatia.user.utils.StringUtil;
import com.pridatia.user.widget.GlideCircleTransform;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心界面
 */

public class PersonalCenterActivity extends BaseActivity {

    @BindView(R.id.img_head)
    ImageView imgHead;//头像
    @BindView(R.id.tv_personal_name)
    TextView tvPersonalName;//个人名字
    @BindView(R.id.tv_personal_moto)
    TextView tvPersonalMoto;//个人爱车
    @BindView(R.id.btn_sign)
    Button btnSign;//签到
    @BindView(R.id.tv_been_num)
    TextView tvBeenNum;//积分
    @BindView(R.id.tv_coupons_num)
    TextView tvCouponsNum;//优惠卷
    @BindView(R.id.tv_wallet_num)
    TextView tvWalletNum;//钱包
    @BindView(R.id.ll_untreated_order_num)
    LinearLayout llUntreatedOrderNum;//未处理订单
    @BindView(R.id.ll_bargaining_num)
    LinearLayout llBargainingNum;//议价中订单
    @BindView(R.id.ll_unpayment_num)
    LinearLayout llUnpaymentNum;//未支付订单
    @BindView(R.id.ll_servicing_num)
    LinearLayout llServicingNum;//服务中订单
    @BindView(R.id.ll_tobe_confirmed_num)
    LinearLayout llTobeConfirmedNum;//待确认订单
    @BindView(R.id.ll_set_password)
    LinearLayout llSetPassword;//设置密码
    /**
     * Label switches between the join text and the manage text depending on the service_id from
     * the member summary.
     */
    @BindView(R.id.tv_alliance_business)
    TextView tvAllianceBusiness;

    /**
     * Stays hidden unless the summary reports a station id above 0.
     */
    @BindView(R.id.ll_charging_station)
    LinearLayout llChargingStation;
    @BindView(R.id.charging_line)
    View chargingLine;

    /**
     * Visibility follows the summary's battery_status on every load.
     */
    @BindView(R.id.ll_use_power)
    LinearLayout llUsePower;

    @BindView(R.id.img_news)
    ImageView imgNews;//右上方的消息
    @BindView(R.id.img_news_reminder)
    ImageView imgNewsReminder;//消息提醒框
    /**
     * Made visible in initSomething; tapping it opens NewsActivity.
     */
    @BindView(R.id.btn_bar_right)
    RelativeLayout btnBarRight;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;//标题栏
    /**
     * Replaced with a new DialogUtils each time either sign dialog is shown.
     */
    private DialogUtils dialogUtil;
    /**
     * The five badges, one per order-status row, are created once in initSomething and retargeted
     * on every summary load, so initSomething must have run before a summary response arrives.
     */
    private BadgeView badgeView;
    private BadgeView badgeView1;
    private BadgeView badgeView2;
    private BadgeView badgeView3;
    private BadgeView badgeView4;
    /**
     * Provider id from the last summary or service-info response, where -1 and 0 mean not a
     * provider or not a valid one. Until the first response it keeps the Java default 0, so an
     * early tap on the franchise row goes straight to ShareServiceActivity as a non-provider.
     */
    private int service_id;

    /**
     * Supplies this screen's layout resource to BaseActivity.
     */
    @Override
    protected int getContentViewID() {
        return R.layout.activity_personal_center;
    }


    /**
     * One handler serves every id listed in the annotation, and the switch below covers each of
     * those ids.
     */
    @OnClick({R.id.btn_bar_left, R.id.img_head, R.id.btn_sign,
            R.id.ll_been, R.id.ll_coupons, R.id.ll_wallet, R.id.btn_shop,
            R.id.ll_all_order, R.id.ll_untreated_order, R.id.ll_bargaining,
            R.id.ll_unpayment, R.id.ll_servicing, R.id.ll_tobe_confirmed,
            R.id.ll_set_password, R.id.ll_use_power, R.id.ll_share_service,
            R.id.ll_charging_station, R.id.ll_refund_saled, R.id.ll_complaints,
            R.id.ll_distribution, R.id.ll_client, R.id.ll_set, R.id.btn_bar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left: // 返回
                finish();
                break;
            case R.id.img_head:
                Intent user = new Intent(this, UserCenterActivity.class);
                startActivity(user);
                break;
            case R.id.btn_sign://签到
                // isSign is set by checkSignRequest or by confirming the sign dialog; when it is
                // true only the informational dialog opens and no second sign request is sent.
                if (isSign) {
                    personalAlreadySignDialog();
                } else {
                    signRequest();
                }
                break;


            case R.id.ll_been:
                // Passes the current isSign value under IS_SIGN to the points screen.
                startActivity(new Intent(this, SignActivity.class)
                        .putExtra(ConstantsUtils.IS_SIGN, isSign));
                break;
            case R.id.ll_coupons:
                startActivity(new Intent(this, CouponsActivity.class));
                break;
            case R.id.ll_wallet:
                startActivity(new Intent(this, WalletIndexActivity.class));
                break;
            case R.id.btn_shop:
                // ApiConfig.IS_DEBUG chooses between the native shop and the web shop loaded from
                // HOST_SHOP.
                if (ApiConfig.IS_DEBUG){
                    //新版商城接口
                    ShoppingMainActivity.startShopping(this);
                }else {
                    //旧版商城接口
                    startActivity(new Intent(this, WebShopActivity.class)
                            .putExtra(ConstantsUtils.ACTIVITY_URL, ApiConfig.HOST_SHOP));
                }
                break;


            case R.id.ll_all_order:
                startActivity(new Intent(this, OrderActivity.class));
                break;
            // The status rows open OrderActivity with ORDER_TYPE 1 to 5 in row order: untreated,
            // bargaining, unpaid, in service, to be confirmed. The all-orders row above sends no
            // extra.
            case R.id.ll_untreated_order:
                Intent untreatedOrder = new Intent(this, OrderActivity.class);
                untreatedOrder.putExtra(ConstantsUtils.ORDER_TYPE, 1);
                startActivity(untreatedOrder);
                break;
            case R.id.ll_bargaining:
                Intent bargaining = new Intent(this, OrderActivity.class);
                bargaining.putExtra(ConstantsUtils.ORDER_TYPE, 2);
                startActivity(bargaining);
                break;
            case R.id.ll_unpayment:
                Intent unpayment = new Intent(this, OrderActivity.class);
                unpayment.putExtra(ConstantsUtils.ORDER_TYPE, 3);
                startActivity(unpayment);
                break;
            case R.id.ll_servicing:
                Intent servicing = new Intent(this, OrderActivity.class);
                servicing.putExtra(ConstantsUtils.ORDER_TYPE, 4);
                startActivity(servicing);
                break;
            case R.id.ll_tobe_confirmed:
                Intent tobe_confirmed = new Intent(this, OrderActivity.class);
                tobe_confirmed.putExtra(ConstantsUtils.ORDER_TYPE, 5);
                startActivity(tobe_confirmed);
                break;


            case R.id.ll_set_password:
                startActivity(new Intent(this, SetPwdActivity.class));
                break;
            case R.id.ll_use_power:
                startActivity(new Intent(this, UsePowerActivity.class));
                break;
            case R.id.ll_share_service:
                // For -1 and 0 the apply screen opens at once with that id; any other id first
                // reloads provider info from the server, whose callback opens the same screen with
                // name and details.
                switch (service_id) {
                    case -1://不是服务商(标签现在是成为服务商)
                    case 0://无效的服务商(标签现在是成为服务商)
                        startActivity(new Intent(this, ShareServiceActivity.class)
                                .putExtra("service_id", service_id));
                        break;
                    default://其余的服务商服务
                        getServiceInfo();
                        break;
                }
                break;
            case R.id.ll_charging_station:
                // Always fetches station info before navigating, and the row is only visible when
                // the summary reported a station id above 0.
                getStationInfo();
                break;

            case R.id.ll_refund_saled://退货退款
                showToast("该功能暂未开放");
                break;
            case R.id.ll_complaints://投诉
                showToast("该功能暂未开放");
                break;
            case R.id.ll_distribution://分销
                Intent distribution = new Intent(this, MyDistributionActivity.class);
                startActivity(distribution);
                break;
            case R.id.ll_client://客服热线
                startActivity(new Intent(this, ClientActivity.class));
                break;
            case R.id.ll_set://设置
                startActivity(new Intent(this, SetActivity.class));
                break;

            case R.id.btn_bar_right://系统消息
                startActivity(new Intent(this, NewsActivity.class));
                break;


        }
    }


    //获取是否是服务商
    private void getServiceInfo() {
        // Every callback dismisses the loading dialog, so it closes whether the request succeeds,
        // returns an error code or fails.
        showLoadingDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        HttpUtil.post(ApiConfig.GET_SERVICE_INFO, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) {
                dismissLoadingDialog();
                ServiceInfoModel serviceInfoModel = JSONUtils.parseJSON(json.toString(), ServiceInfoModel.class);
                // Overwrites service_id with the server value, stores it, and sets the SPUtil
                // station flag to false before opening the shared ShareServiceActivity;
                // getStationInfo sets the same flag to true.
                service_id = serviceInfoModel.getService_id();
                SPUtil.putServiceId(service_id);
                SPUtil.putIsStation(false);
                startActivity(new Intent(PersonalCenterActivity.this, ShareServiceActivity.class)
                        .putExtra("service_name", serviceInfoModel.getService_name())
                        .putExtra("detail", serviceInfoModel.getDetailed())
                        .putExtra("service_id", service_id));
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

    //获取是否是充电站
    private void getStationInfo() {
        showLoadingDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        HttpUtil.post(ApiConfig.GET_STATION_INFO, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) {
                dismissLoadingDialog();
                ServiceInfoModel serviceInfoModel = JSONUtils.parseJSON(json.toString(), ServiceInfoModel.class);
                // The station id goes both into SPUtil and the intent extra, and the station name
                // travels under the same service_name key that the provider path uses.
                int station_id = serviceInfoModel.getStation_id();
                SPUtil.putStationId(station_id);
                SPUtil.putIsStation(true);
                startActivity(new Intent(PersonalCenterActivity.this, ShareServiceActivity.class)
                        .putExtra("service_name", serviceInfoModel.getStation_name())
                        .putExtra("detail", serviceInfoModel.getDetailed())
                        .putExtra("station_id", station_id));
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
    protected void initSomething() {
        //订阅类注册到EventBus
        EventBus.getDefault().register(this);

        // The reminder dot starts invisible and is shown by getUnreadMsg only when the unread
        // count is above 0.
        tvBarTitle.setText("个人中心");
        btnBarRight.setVisibility(View.VISIBLE);
        imgNews.setVisibility(View.VISIBLE);
        imgNewsReminder.setVisibility(View.INVISIBLE);
        // The set-password row is shown only when SPUtil reports 0; subsFromSetPwd hides it again
        // after a SetPwdEvent.
        if (SPUtil.getIsSetPassword() == 0) {
            llSetPassword.setVisibility(View.VISIBLE);
        }
        //各类订单数量角标
        badgeView = new BadgeView(this);
        badgeView1 = new BadgeView(this);
        badgeView2 = new BadgeView(this);
        badgeView3 = new BadgeView(this);
        badgeView4 = new BadgeView(this);

    }

    /**
     * 获取未读消息数量
     */
    private void getUnreadMsg() {
        // No loading dialog is used here: onFail is silent and onError only toasts. The dot is
        // recomputed on every resume, so a count of 3 shows it and 0 hides it.
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("member_role", "member");
        params.put("terrace", "android");
        HttpUtil.post(ApiConfig.GET_MSG_UNREAD_COUNT, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                UnreadNewsModel newsModel = JSONUtils.parseJSON(json.toString(), UnreadNewsModel.class);
                imgNewsReminder.setVisibility(newsModel.getCount() > 0 ? View.VISIBLE : View.INVISIBLE);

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

    @Override
    protected void onResume() {
        // Runs each time the screen returns to the front, so sign state, summary and unread count
        // refresh after visiting any child screen; checkSignRequest chains into
        // personalCenterIndexRequest.
        super.onResume();
        checkSignRequest();
        getUnreadMsg();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initSomething, so the destroyed activity no longer
        // receives SetPwdEvent.
        EventBus.getDefault().unregister(this);
    }

    /***************************添加订阅类接收事件********************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subsFromSetPwd(SetPwdEvent event) {
        // Delivered on the main thread because it changes a view.
        llSetPassword.setVisibility(View.INVISIBLE);
    }


    /********************************签到dialog*******************************/
    private boolean isSign;

    /**
     * Called after a successful sign request with the day count and the two numbers from
     * SignModel. Confirming gives the button the same signed text, color and drawable as
     * checkSignRequest's already-signed branch, then reloads the summary so the shown points total
     * updates.
     */
    public void personalSignDialog(int day, int num, int tomorrow_num) {
        dialogUtil = new DialogUtils();
        dialogUtil.SignInDialog(this, new OnDialogListener() {
            @Override
            public void onCommit(String content) {
                isSign = true;
                btnSign.setText("已签到");
                btnSign.setTextColor(Color.parseColor("#333333"));
                btnSign.setBackgroundResource(R.drawable.already_signed);
                personalCenterIndexRequest();

            }

            @Override
            public void onCancel() {
            }
        }, day, num, tomorrow_num);
    }

    /**
     * Both listener callbacks are empty, so the dialog only informs the member.
     */
    public void personalAlreadySignDialog() {
        dialogUtil = new DialogUtils();
        dialogUtil.AlReadySignInDialog(this, new OnDialogListener() {
            @Override
            public void onCommit(String content) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Loads the member summary by GET. It also ends the loading dialog opened by checkSignRequest,
     * whose success and error paths leave it open and call this method.
     */
    private void personalCenterIndexRequest() {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("terrace", "android");
        HttpUtil.get(ApiConfig.GET_MEMBER_INDEX, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) {
                dismissLoadingDialog();
                PersonalCenteryModel personalCenteryModel = JSONUtils.parseJSON(json.toString(), PersonalCenteryModel.class);
                // Service level and station id are persisted through SPUtil on every successful
                // load.
                SPUtil.putServiceLevel(personalCenteryModel.getService_level());
                SPUtil.putStationId(personalCenteryModel.getStation_id());

                tvPersonalName.setText(StringUtil.judgeString(personalCenteryModel.getNickname()));
                // Only a null car shows the placeholder text; any other value, including an empty
                // string, is displayed as is.
                if (personalCenteryModel.getMy_car() == null) {
                    tvPersonalMoto.setText("还未添加爱车");
                } else {
                    tvPersonalMoto.setText(personalCenteryModel.getMy_car());
                }
                // Appending an empty string turns the numeric points and coupon count into text.
                tvBeenNum.setText(personalCenteryModel.getPoint() + "");
                tvCouponsNum.setText(personalCenteryModel.getCoupon_count() + "");
                tvWalletNum.setText(StringUtil.judgeString(personalCenteryModel.getMoney()));
                Glide.with(PersonalCenterActivity.this)
                        .load(StringUtil.checkImageUrl(personalCenteryModel.getHeadimgurl()))
                        .placeholder(R.drawable.default_avatar)
                        .transform(new GlideCircleTransform(PersonalCenterActivity.this))
                        .into(imgHead);
                // Each badge is retargeted on every load. The counts dqd, yj, dfk, fwz and dqr
                // feed the untreated, bargaining, unpaid, in-service and to-be-confirmed rows, the
                // same order as ORDER_TYPE 1 to 5.
                PersonalCenteryModel.OrderNumBean order_num = personalCenteryModel.getOrder_num();
                badgeView.setTargetView(llUntreatedOrderNum);
                badgeView.setBadgeCount(order_num.getDqd());
                badgeView.setTextSize(6);
                badgeView.setBadgeGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

                badgeView1.setTargetView(llBargainingNum);
                badgeView1.setBadgeCount(order_num.getYj());
                badgeView1.setTextSize(6);
                badgeView1.setBadgeGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

                badgeView2.setTargetView(llUnpaymentNum);
                badgeView2.setBadgeCount(order_num.getDfk());
                badgeView2.setTextSize(6);
                badgeView2.setBadgeGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

                badgeView3.setTargetView(llServicingNum);
                badgeView3.setBadgeCount(order_num.getFwz());
                badgeView3.setTextSize(6);
                badgeView3.setBadgeGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

                badgeView4.setTargetView(llTobeConfirmedNum);
                badgeView4.setBadgeCount(order_num.getDqr());
                badgeView4.setTextSize(6);
                badgeView4.setBadgeGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);


                // The summary's provider id replaces the field read by the franchise-row click,
                // and -1 or 0 show the join label while any other id shows the manage label.
                service_id = personalCenteryModel.getService_id();
                //加盟商
                switch (service_id) {
                    case -1://不是服务商(标签现在是成为服务商)
                    case 0://无效的服务商(标签现在是成为服务商)
                        tvAllianceBusiness.setText("成为加盟商");
                        break;
                    default://其余的服务商服务
                        tvAllianceBusiness.setText("加盟商管理");
                        break;
                }
                //充电站
                if (personalCenteryModel.getStation_id() > 0) {
                    // The station row and its divider appear only for a station id above 0; the
                    // battery-rental row below is shown for status 1 and removed with GONE for any
                    // other value.
                    llChargingStation.setVisibility(View.VISIBLE);
                    chargingLine.setVisibility(View.VISIBLE);
                }
                //判断是否显示电池租赁
                if (personalCenteryModel.getBattery_status() == 1) {
                    //可以使用
                    llUsePower.setVisibility(View.VISIBLE);
                } else {
                    //不能使用
                    llUsePower.setVisibility(View.GONE);
                }

            }

            @Override
            protected void onError(int errCode) {
                // On an error the dialog closes and the decoded message is shown, leaving the
                // previous values on screen.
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
     * A successful response means today's sign-in is still open, so isSign resets to false. The
     * loading dialog opened here is closed by personalCenterIndexRequest, which both the success
     * and error paths call; only onFail dismisses it directly and skips the summary.
     */
    private void checkSignRequest() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        HttpUtil.post(ApiConfig.CHECK_REGISTRATION, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                isSign = false;
                personalCenterIndexRequest();
            }

            @Override
            protected void onError(int errCode) {
                //今日已签到
                if (errCode == 400075) {
                    // Applies the same signed look as confirming the sign dialog; any other error
                    // code only toasts, and in both cases the summary still loads.
                    isSign = true;
                    btnSign.setText("已签到");
                    btnSign.setTextColor(Color.parseColor("#333333"));
                    btnSign.setBackgroundResource(R.drawable.already_signed);
                } else {
                    showToast(ErrorCode.parseCode(errCode));
                }
                personalCenterIndexRequest();
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Posts the sign-in, and on success parses SignModel and shows the result dialog, whose
     * confirm sets isSign and refreshes the summary. Errors only toast and leave isSign false, so
     * a later tap sends the request again.
     */
    private void signRequest() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        HttpUtil.post(ApiConfig.SAVE_REGISTRATION, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                SignModel signModel = JSONUtils.parseJSON(json.toString(), SignModel.class);
                personalSignDialog(signModel.getDays(), signModel.getNum(),
                        signModel.getTomorrow_num());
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
