/*
 * Holds shared string keys and integer codes as static fields. Most string keys equal their own
 * field name in lower case; the ints are small codes grouped by use.
 */
package com.pridatia.user.utils;

/**
 * @description 全局常量类
 */
public class ConstantsUtils {
    /**
     * These string fields are not final, so any code may reassign them at runtime and every class
     * reading them afterwards sees the new value.
     */
    public static String ORDER_TYPE = "order_type";
    public static String CHANGE_TYPE = "change_type";
    public static String ORDERS_NEWS = "orders_news";
    public static String NEWS_ID = "news_id";

    /**
     * Final ints are compile-time constants and can serve as switch case labels;
     * PICK_PHOTO_FROM_ALBUM and PICK_PHOTO_FROM_CAMERA below are not final and cannot.
     */
    public static final int READ_EXTERNAL_STORAGE = 1;
    public static final int CAMERA = 2;
    public static final int LOCATION_REQUEST_CODE = 3;
    public static final int CAMERA_REQUEST_CODE = 6;
    public static final int ALBUM_REQUEST_CODE = 8;
    public static final int ALIPAY_PAY_CODE = 4;
    public static final int WECHAT_PAY_CODE = 5;
    public static final int BALANCE_PAY_CODE = 6;
    public static final int CALL_SHARE_PHONE = 7;
    public static int PICK_PHOTO_FROM_ALBUM = 2;
    public static int PICK_PHOTO_FROM_CAMERA = 4;

    public static String IS_SIGN = "is_sign";
    public static String ACTIVITY_URL = "activity_url";
    public static String NICKNAME = "nickname";
    public static String CONNECT_TEL = "connect_tel";
    public static String SIGNATURE = "signature";

    /*爱车信息*/
    public static String LOVE_CAR_ID = "love_car_id";
    /**
     * Car-related keys, grouped with LOVE_CAR_ID above.
     */
    public static String LOVE_CAR_BRAND_ID = "love_car_brand_id";
    public static String LOVE_CAR_BRAND_TYPE = "love_car_brand_type";
    public static String LOVE_CAR_BRAND_EDITOR = "love_car_brand_editor";
    /*订单明细ID*/
    public static String ORDER_DETAIL_ID = "order_detail_id";
    public static String ORDER_DETAIL_WAY = "order_detail_way";
    /*订单SN码*/
    public static String ORDER_DETAIL_SN = "order_detail_sn";
    public static String ORDER_DETAIL_PRINCE = "order_detail_prince";
    public static String ORDER_DETAIL_RNAME = "order_detail_rname";
    /*关于信息页面链接URL*/
    public static String ABOUT_DATA_URL = "about_data_url";

    public static String CAN_USE_COUPONS = "can_use_coupons";
    /*支付结果ResultCode*/
    public static String PAY_RESULT = "pay_result";
    /*支付方式TYPE*/
    public static String PAY_TYPE = "pay_type";
    /*由第三方应用返回的支付金额*/
    public static String PAY_MONEY = "pay_money";
    public static String TOP_UP = "top_up";

    /*申请使用商家人*/
    public static String PROPOSER = "proposer";
    /*开车卡的卡号*/
    public static String CARD_NO = "card_no";

    /**
     * Unlike the other keys this value is camel case, so its exact spelling must be matched
     * wherever it is read or written.
     */
    public static String ISVERIFYCODELOGIN = "isVerifyCodeLogin";

    /**
     * Two latitude and longitude key pairs; the r_ prefix marks the second pair.
     */
    public static String LAT = "lat";
    public static String LON = "lon";
    public static String R_LAT = "r_lat";
    public static String R_LON = "r_lon";
    /*ReceiveOrderAdapter中服务类型*/
    public static String SERVICE_TYPE = "service_type";
    /*是否打开UnconfirmActivity页面*/
    public static String IS_ORDER_NEWS = "is_order_news";
    /*是扫码状态*/
    public static String IS_SCAN = "is_scan";
    /*判断哪种支付方式*/
    public static String SHARE_PAY = "share_pay";
    /*判断安装方式*/
    public static String INSTALLATION_TYPE = "installation_type";
    /*支付界面需要支付的钱*/
    public static String NEED_PAY = "need_pay";

    /**
     * Five jump targets numbered 1 to 5; their values overlap the request codes above, so they
     * only make sense when compared within their own group.
     */
    public static final int JUMP_UNTREATED_ORDER = 1;
    public static final int JUMP_YIJIA = 2;
    public static final int JUMP_FORPAYMENT = 3;
    public static final int JUMP_SERVICE = 4;
    public static final int JUMP_UNCONFIRM = 5;
    /**
     * Back to string keys, like the earlier groups, rather than int codes.
     */
    public static String SHARE_VERTIFICATION = "share_vertification";
    public static String SHARE_DETAIL = "share_detail";
    public static String SERVICE_ID = "service_id";

    /*跳转地址*/
    public static String PAY2TOPUP = "";
}
