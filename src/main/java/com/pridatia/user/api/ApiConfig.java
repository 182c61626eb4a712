/*
 * Holds the server addresses the app calls, as static string fields built once when the class is
 * initialized. IS_DEBUG chooses three roots: BASE_URL for the interface endpoints, BASE_IMG_URL
 * for web pages, and HOST_SHOP. Each endpoint constant is one of these roots plus a fixed path.
 * Java runs static initializers in textual order, so IS_DEBUG is set before the roots read it, and
 * every root-derived value stays fixed from then on. A few page fields hard-code the production
 * host, and the Weixin OAuth strings keep uppercase tokens such as APPID and CODE unfilled.
 */
package com.pridatia.user.api;

/**
 * Declares no methods and is used only through its static fields. The first access to any field
 * that is not a compile-time constant runs the whole static initializer, and so does an assignment
 * to IS_DEBUG. That means every URL is built before another class can change the flag.
 */
public class ApiConfig {
    //获取是否是debug模式
    public static boolean IS_DEBUG = false;

    /**
     * Evaluated once, during class initialization. IS_DEBUG is not final, so the ternary is not
     * folded at compile time; it reads the flag at that moment, while it still holds false, and
     * picks the production interface root. Setting IS_DEBUG later changes none of the URLs already
     * built, so switching hosts means editing the flag's initializer. The field is private, so
     * other classes reach the interface only through the endpoint constants below; LOGIN, for
     * example, is this root followed by login.
     */
    private static final String BASE_URL = IS_DEBUG ? "http://test.service.example/interface/" : "http://prod.service.example/interface/";

    /**
     * Site root on the same host as BASE_URL, without the interface segment. It is chosen by the
     * same flag test at the same moment, and it prefixes the web login and article pages below.
     * Unlike BASE_URL it is public, so other classes can build full addresses from it.
     */
    public static final String BASE_IMG_URL = IS_DEBUG ? "http://test.service.example/" : "http://prod.service.example/";

    /**
     * Shop root under the same host, picked by the same IS_DEBUG test during initialization. No
     * field in this class is built from it, so a change here affects only code elsewhere that
     * reads it.
     */
    public static final String HOST_SHOP = IS_DEBUG ? "http://test.service.example/shop/" : "http://prod.service.example/shop/";

    /**
     * Built from BASE_IMG_URL, so it follows the IS_DEBUG choice as well. The platform is fixed in
     * the path as app_type/android, so the result is the site root followed by
     * user/login/app_webview_login/app_type/android.
     */
    public static final String WEB_LOGIN_URL = BASE_IMG_URL + "user/login/app_webview_login/app_type/android";
    /**
     * Ends with a question mark, so the string is only a prefix for a query string. Text appended
     * to it must be name=value pairs joined by ampersands, with no second question mark.
     */
    public static final String WEB_LOGIN_URL_NEW = BASE_IMG_URL + "user/login/app_webview_login_new.html?";
    /**
     * A static .html page under the site root, addressed by the path segments flags/what_is_modou,
     * rather than an interface endpoint. It switches hosts together with BASE_IMG_URL.
     */
    public static final String BASE_WHAT_BEAN = BASE_IMG_URL + "home/base/app_article_info/flags/what_is_modou.html";

    //    获取时间戳
    public static final String GET_TIME = BASE_URL + "get_time";

    //    登录
    public static final String LOGIN = BASE_URL + "login";

    //    记录webview登录日志
    public static final String APP_WEBVIEW_LOGIN_LOG = BASE_URL + "app_webview_login_log";

    //    微信登录/注册
    public static final String WX_LOGIN = BASE_URL + "wx_login";

    //    发送短信验证码
    public static final String SEND_NOTE = BASE_URL + "send_note";

    //    注册
    public static final String REGISTER = BASE_URL + "register";

    //    获取推荐人信息(根据手机号)
    public static final String GET_REFERRER = BASE_URL + "get_referrer";

    //    找回登录密码
    public static final String RETRIEVE_PASSWORD = BASE_URL + "retrieve_password";

    //    修改登录密码
    public static final String UPDATE_PASSWORD = BASE_URL + "update_password";

    //    验证短信验证码
    public static final String CHECK_NOTE_CODE = BASE_URL + "check_note_code";

    //    保存安全密码
    public static final String SAVE_SAFE_PASSWORD = BASE_URL + "save_safe_password";

    //    修改、绑定手机号
    public static final String UPDATE_PHONE = BASE_URL + "update_phone";

    //    验证手机号码是否可用
    public static final String CHECK_PHONE = BASE_URL + "check_phone";

    //    获取项目列表
    public static final String GET_ITEMS = BASE_URL + "get_items";

    //    首页借款数据
    public static final String INDEX_GET_DATA = BASE_URL + "index_get_data";

    //    首页累计借款列表
    public static final String INDEX_GET_DATA_LIST = BASE_URL + "index_get_data_list";

    //    首页订单数量
    public static final String INDEX_REPAIR_INFO = BASE_URL + "index_repair_info";

    //    评价列表
    public static final String GET_COMMENT_LIST = BASE_URL + "get_comment_list";

    //    获取服务类型列表
    public static final String GET_SERVICE_LIST = BASE_URL + "get_service_list";

    //    获取全部服务
    public static final String GET_ALL_SERVICE = BASE_URL + "get_all_service";

    //    用户中心数据
    public static final String GET_MEMBER_INDEX = BASE_URL + "get_member_index";

    //    验证签到
    public static final String CHECK_REGISTRATION = BASE_URL + "check_registration";

    //    保存签到/补签
    public static final String SAVE_REGISTRATION = BASE_URL + "save_registration";

    //    签到日历
    public static final String INDEX_REGISTRATION = BASE_URL + "index_registration";

    //    签到首页,签到列表
    public static final String GET_SIGN_IN_LIST = BASE_URL + "get_sign_in_list";


    //    保存会员信息
    public static final String SAVE_ROLE_INFO = BASE_URL + "save_role_info";

    //    上传图片,可批量
    public static final String UPLOAD_IMAGE = BASE_URL + "upload_image";

    //    生成订单
    public static final String ORDER_SERVER = BASE_URL + "order_server";

    //    获取会员信息
    public static final String GET_MEMBER_ROLE_INFO = BASE_URL + "get_member_role_info";

    //    优惠券数量
    public static final String COUPON_NUM = BASE_URL + "coupon_num";

    //    获取优惠券列表
    public static final String GET_COUPON_LIST_BY_STATUS = BASE_URL + "get_coupon_list_by_status";

    /**
     * The fields from here to SAVE_MY_CAR have no note of their own. Each is BASE_URL followed by
     * a path equal to the field name in lowercase; GET_MY_CAR, for example, ends in
     * interface/get_my_car on the chosen host.
     */
    public static final String GET_MY_CAR = BASE_URL + "get_my_car";

    /**
     * Adds the _info suffix to the get_my_car path. Like every interface field, it takes whichever
     * host BASE_URL held when the class was initialized.
     */
    public static final String GET_MY_CAR_INFO = BASE_URL + "get_my_car_info";


    /**
     * A final String built by concatenation with a non-constant value, so it is not a compile-time
     * constant. Other classes read it from this class at run time instead of copying its text into
     * their own bytecode, so editing the path needs no recompile of those readers.
     */
    public static final String SAVE_DEFAULT_CAR = BASE_URL + "save_default_car";


    /**
     * Fixed at class initialization like every interface field. With IS_DEBUG left false, the full
     * string is the production interface root followed by brand_list.
     */
    public static final String BRAND_LIST = BASE_URL + "brand_list";

    /**
     * BASE_URL already ends with a slash, so each path here is appended without one; a leading
     * slash in this literal would produce a double slash in the request path.
     */
    public static final String BRAND_MODEL_LIST = BASE_URL + "brand_model_list";

    /**
     * Shares the interface root with the other car fields. Because the field is final, no class
     * can repoint it at run time, unlike PRIVACY_URL and SERVICE_AGREEMENT_URL further down, which
     * are not final.
     */
    public static final String SAVE_MY_CAR = BASE_URL + "save_my_car";

    //    查询未读消息数量
    public static final String GET_MSG_UNREAD_COUNT = BASE_URL + "get_msg_unread_count";

    /**
     * Shares the get_msg prefix with GET_MSG and GET_MSG_UNREAD_COUNT, but the whole final segment
     * differs, so each field still resolves to a distinct path under the root.
     */
    public static final String GET_MSG_LIST = BASE_URL + "get_msg_list";

    /**
     * Extends the message path with an _info suffix, following the same pattern as
     * GET_MY_CAR_INFO. Its host comes from the same one-time IS_DEBUG test.
     */
    public static final String GET_MSG_INFO = BASE_URL + "get_msg_info";

    /**
     * Its path begins with update_ instead of get_, and the literal matches the field name in
     * lowercase, like the other uncommented fields in this group.
     */
    public static final String UPDATE_MSG_STATUS = BASE_URL + "update_msg_status";

    //    获取系统信息数量、和最新一条信息
    public static final String GET_MSG = BASE_URL + "get_msg";

    //    订单列表
    public static final String ORDER_SERVER_LIST = BASE_URL + "order_server_list";

    //    取消订单、评价订单
    public static final String UPDATE_ORDER_SERVER_STATUS = BASE_URL + "update_order_server_status";

    //    服务退换货
    public static final String SERVER_ORDER_GOODS = BASE_URL + "server_order_goods";

    //    订单详情
    public static final String ORDER_SERVER_INFO = BASE_URL + "order_server_info";

    //    关于
    public static final String SET_ABOUT = BASE_URL + "set_about";

    //    钱包首页
    public static final String GET_WALLET_INDEX = BASE_URL + "get_wallet_index";

    //    查询会员基金账户
    public static final String GET_MEMBER_FUND_ACCOUNT = BASE_URL + "get_member_fund_account";

    //    查询会员下单可使用的优惠券列表
    public static final String MEMBER_GET_USABLE_COUPON_LIST = BASE_URL + "member_get_usable_coupon_list";

    //    验证登录密码或安全密码
    public static final String CHECK_SAFE_PASSWORD = BASE_URL + "check_safe_password";

    //    需要密码的相关支付  余额支付
    public static final String BALANCE_PAID = BASE_URL + "balance_paid";

    //    会员手机支付  微信支付
    public static final String WX_APP_PAY = BASE_URL + "wx_app_pay";

    //    共享订单车电押金  微信支付
    public static final String FOREGIFT_WX_APP_PAY = BASE_URL + "foregift_wx_app_pay";

    //    会员手机支付  支付宝支付
    public static final String ALI_APP_PAY = BASE_URL + "ali_app_pay";

    //    共享订单押金  支付宝支付
    public static final String FOREGIFT_ALI_APP_PAY = BASE_URL + "foregift_ali_app_pay";

    //    会员提现
    public static final String MEMBER_WITHDRAW = BASE_URL + "member_withdraw";

    //    分销中心
    public static final String DISTRIBUTION_INDEX = BASE_URL + "distribution_index";

    //    分销提现
    public static final String DISTRIBUTION_OF_CASH_MONEY = BASE_URL + "distribution_of_cash_money";

    //    常见问题列表
    public static final String GET_FAQ_LIST = BASE_URL + "get_faq_list";

    //    反馈
    public static final String MEMBER_FEEDBACK = BASE_URL + "member_feedback";

    //    发布品论时，获取提示文字
    public static final String GET_LABELS = BASE_URL + "get_labels";

    //    发布评论
    public static final String PUBLISH_COMMENT = BASE_URL + "publish_comment";

    //    资金流水
    public static final String MEMBER_MONEY_BILL = BASE_URL + "member_money_bill";

    //    获取资金流水详情
    public static final String GET_DETAIL_INFO = BASE_URL + "get_detail_info";

    //    提现页面信息
    public static final String GET_WITHDRAW_POUNDAGE = BASE_URL + "get_withdraw_poundage";

    //    提现页面信息
    public static final String WITHDRAW_INDEX = BASE_URL + "withdraw_index";

    //    实名认证信息
    public static final String CERTIFICATION_INFO = BASE_URL + "certification_info";

    //    保存会员银行卡
    public static final String SAVE_MEMBER_FUND_ACCOUNT = BASE_URL + "save_member_fund_account";

    //    生成充值订单
    public static final String CREATION_RECHARGE_ORDER = BASE_URL + "creation_recharge_order";

    //    解绑银行卡
    public static final String RELIEVE_FUND_ACCOUNT_BAND = BASE_URL + "relieve_fund_account_band";

    //    获取合同编号
    public static final String GET_MEMBER_SERVICE_CONTRACT = BASE_URL + "get_member_service_contract";

    //    联合钱包订单+bd订单
    public static final String MEMBER_MONEY_PROMOTE = BASE_URL + "member_money_promote";

    //    首页领取优惠券
    public static final String IS_ORDER_SEND_COUPON = BASE_URL + "is_order_send_coupon";

    //    获取商家二维码支付信息
    public static final String SHOP_GATHERING = BASE_URL + "shop_gathering";

    //    用户扫商家二维码支付
    public static final String CREATION_SCAN_CODE_PAY_ORDER = BASE_URL + "creation_scan_code_pay_order";

    //    联合钱包资金流水+bd订单流水
    public static final String MEMBER_MONEY_BILL_PROMOTE = BASE_URL + "member_money_bill_promote";

    //    再次推送转账记录
    public static final String PUSH_AGAIN = BASE_URL + "push_again";

    //    NB钱包流程流水
    public static final String MEMBER_MONEY_BILL_SZ = BASE_URL + "member_money_bill_sz";

    //    获取app版本信息
    public static final String GET_APP_VERSION_INFO = BASE_URL + "get_app_version_info";

    //    微信登录是否已绑定手机
    public static final String CHECK_PHONE_IS_BAND = BASE_URL + "check_phone_is_band";

    //    获取底部活动数量
    public static final String GET_ACTIVITY_NUM = BASE_URL + "get_activity_num";

    //    获取用户是否在服务期间
    public static final String CHECK_MEMBER_STATUS = BASE_URL + "check_member_status";

    //    共享订单车电押金
    public static final String CREATE_FOREGIFT_ORDER = BASE_URL + "create_foregift_order";

    //    获取充电柜配置
    public static final String GET_BOX_INFO = BASE_URL + "get_box_info";

    //    获取电池配置
    public static final String GET_BATTERY_INFO = BASE_URL + "get_battery_info";

    //    获取租用时间配置
    public static final String GET_RENT_DATA = BASE_URL + "get_rent_data";

    //    预约充电柜
    public static final String USE_BOX = BASE_URL + "use_box";

    //    预约电池
    public static final String USE_BATTERY = BASE_URL + "use_battery";

    //    创建共享订单
    public static final String CREATE_SHARING_ORDER = BASE_URL + "create_sharing_order";

    //    获取共享订单列表
    public static final String SHARED_ORDER_LIST = BASE_URL + "shared_order_list";

    //    获取共享订单详情
    public static final String SHARED_ORDER_INFO = BASE_URL + "shared_order_info";

    //    获取客服电话
    public static final String GET_SERVICE_INFO = BASE_URL + "get_service_info";

    //    已取电池列表
    public static final String SHARED_BATTERY_LIST = BASE_URL + "shared_battery_list";

    //    已取柜子列表
    public static final String SHARED_BOX_LIST = BASE_URL + "shared_box_list";

    //    安装费及电池押金制度介绍
    public static final String GET_INSTALL_MONEY = BASE_URL + "get_install_money";

    //    安装费或电池押金详情
    public static final String INSTALL_MONEY_DETAIL = BASE_URL + "install_money_detail";

    //    回收清单
    public static final String SHARED_RECLAIM_LIST = BASE_URL + "shared_reclaim_list";

    //    查询客户归还设备信息
    public static final String GET_MEMBER_SHARED = BASE_URL + "get_member_shared";

    //    用户归还设备
    public static final String MEMBER_SHARED_RECLAIM = BASE_URL + "member_shared_reclaim";

    //    共享订单未取电池- 请求存入电
    public static final String BATTERY_GET_IN = BASE_URL + "battery_get_in";

    //    共享订单未取电池- 请求取出电
    public static final String BATTERY_GET_OUT = BASE_URL + "battery_get_out";

    //    共享订单未取柜子- 请求存入电
    public static final String BOX_GET_IN = BASE_URL + "box_get_in";

    //    共享订单未取柜子- 请求取出电
    public static final String BOX_GET_OUT = BASE_URL + "box_get_out";

    //    查询我的订单 获取数量共享订单+柜子
    public static final String SHARED_BATTERY_COUNT = BASE_URL + "shared_battery_count";

    //    查询订单是否可以退还押金
    public static final String CHECK_FOREGIFT_REFUNDS = BASE_URL + "check_foregift_refunds";

    //    创建退款流水   后台发起退款
    public static final String CREATE_FOREGIFT_REFUNDS = BASE_URL + "create_foregift_refunds";

    //    获取站点配置
    public static final String GET_STATION_INFO = BASE_URL + "get_station_info";

    //    共享订单未取电池- 请求站点取出电池
    public static final String STATION_BATTERY_GET_OUT = BASE_URL + "station_battery_get_out";

    //    共享订单未取电池- 请求站点存入电池
    public static final String STATION_BATTERY_GET_IN = BASE_URL + "station_battery_get_in";

    //    共享订单未取柜子- 请求站点存入电池
    public static final String STATION_BOX_GET_IN = BASE_URL + "station_box_get_in";

    //    支付 租金充值  支付宝
    public static final String SHARING_ORDER_ALI_APP_PAY = BASE_URL + "sharing_order_ali_app_pay";

    //    支付 租金充值  微信
    public static final String SHARING_ORDER_WX_APP_PAY = BASE_URL + "sharing_order_wx_app_pay";

    //    获取退租期数
    public static final String GET_REFUND_RENT_DATA = BASE_URL + "get_refund_rent_data";

    //    申请服务商
    public static final String SERVICE_APPLY = BASE_URL + "service_apply";

    //    支付 退款租金  微信
    public static final String SHARING_ORDER_REFUND_WX_APP_PAY = BASE_URL + "sharing_order_refund_wx_app_pay";

    //    支付 退款租金  支付宝
    public static final String SHARING_ORDER_REFUND_ALI_APP_PAY = BASE_URL + "sharing_order_refund_ali_app_pay";

    //    已取电池(已取柜子)- 验证是否可以取出
    public static final String BATTERY_GET_OUT_CHECK = BASE_URL + "battery_get_out_check";

    //    查询申请服务商审核状态
    public static final String SERVICE_AUDIT_STATUS = BASE_URL + "service_audit_status";

    //    服务商生成押金订单
    public static final String SHARING_FOREGIFT_ORDER = BASE_URL + "sharing_foregift_order";

    //    服务商押金支付
    public static final String SERVICE_FOREGIFT_PAY = BASE_URL + "service_foregift_pay";

    //    我的代理
    public static final String SERVICE_RELATION = BASE_URL + "service_relation";

    //    判断用户是否具有补电权限
    public static final String REPLENISHS_QUALIFIED = BASE_URL + "replenishs_qualified";

    //    获取服务商电池配置
    public static final String SERVICE_BATTERY_CONFIG = BASE_URL + "service_battery_config";

    //    服务商补电
    public static final String SERVICE_REPLENISHS = BASE_URL + "service_replenishs";

    //    补电记录
    public static final String REPLENISHS_RECORD = BASE_URL + "replenishs_record";

    //    检查补电权限
    public static final String REPLENISHS_AUDIT_STATUS = BASE_URL + "replenishs_audit_status";

    //    获取当前配置电池规格
    public static final String CURRENT_BATTERY_CONFIG = BASE_URL + "current_battery_config";

    //    获取常用租金
    public static final String GET_RENT_INFO = BASE_URL + "get_rent_info";

    //    设置常用租金
    public static final String SET_RENT_TYPE = BASE_URL + "set_rent_type";

    //    用户端服务商租金流水
    public static final String SERVICE_RENTALS = BASE_URL + "service_rentals_situation";

    //    获取服务商待结算金额
    public static final String SERVICE_RENTALS_TOTAL = BASE_URL + "service_rentals_total";

    //    重新加载服务商租金提成设置
    public static final String RELOAD_SERVICE_PROTOCOL = BASE_URL + "reload_service_protocol";

    //    获取电池活动折扣
    public static final String GET_BATTERY_ACTIVITY = BASE_URL + "get_battery_activity";

    //    上传异常数据
    public static final String UPLOAD_Exception = BASE_URL + "upload_exception";

    //    获取商品分类
    public static final String GET_SHOP_CATEGORY = BASE_URL + "get_shop_category";

    //    获取推荐商品
    public static final String GET_RECOMMEND_GOODS = BASE_URL + "get_recommend_goods";

    //    根据商品分类获取轮播列表（0:首页轮播图1:商品详情页轮播图2:首页模块1-15）
    public static final String GET_CAROUSEL = BASE_URL + "get_carousel";

    //    获取秒杀商品列表
    public static final String GET_GOODS_ACTIVITY = BASE_URL + "get_goods_activity";

    //    获取商品列表
    public static final String GET_GOODS_ORDER = BASE_URL + "get_goods_order";

    //    获取订单详情
    public static final String GET_ORDER_DETAIL = BASE_URL + "get_order_detail";

    //    获取默认收货地址
    public static final String GET_CONSIGNEE_ADDRESS = BASE_URL + "get_consignee_address";

    //    获取收货地址列表
    public static final String GET_ADDRESS_INFO = BASE_URL + "get_address_info";


    //    隐私政策
    public static String PRIVACY_URL = "http://prod.service.example/home/protocol/index/id/130";
    //    服务声明
    public static String SERVICE_AGREEMENT_URL = "http://prod.service.example/home/protocol/index/id/131";

    //获取微信access_token
    public static final String GET_WX_ACCESSTOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
    //刷新微信access_token
    public static final String REFRESH_WX_ACCESSTOKEN = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=APPID&grant_type=params1&refresh_token=params2";
    //检验微信access_token
    public static final String VERIFY_WX_ACCESSTOKEN = "https://api.weixin.qq.com/sns/auth?access_token=ACCESS_TOKEN&openid=OPENID";
}
