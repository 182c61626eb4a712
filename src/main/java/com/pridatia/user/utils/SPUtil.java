/*
 * Keeps user session, login, location, coupon-count and dialog-flag values in one private
 * SharedPreferences file, user_info, which is opened lazily from the application context. Each
 * typed put/get pair shares one key constant. Getters fall back to a fixed default when the key
 * was never written. Typed setters write with commit, which blocks until the value is on disk,
 * while remove without the flag uses the background apply. put and getParam choose the preference
 * type from the runtime class of the value or of the default.
 */
package com.pridatia.user.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.amap.api.maps.model.LatLng;
import com.pridatia.user.App;

/**
 * sp就是AndroidSDK 提供的一种存储方式，用来存储一些登录，缓存等的数据
 */
public class SPUtil {

    /**
     * Cached after the first getSp call, so no setup call is needed. The first access does require
     * App.getAppContext to return a context.
     */
    private static SharedPreferences sp;


    private static SharedPreferences getSp() {
        if (sp == null) {
            sp = App.getAppContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        }

        return sp;
    }

    /**
     * These strings are the names stored on disk. Renaming one leaves values already saved under
     * the old name unreachable.
     */
    private static final String MEMBER_ID = "member_id";
    private static final String PHONE = "phone";
    private static final String SHARE_TEL = "share_tel";
    private static final String SHARE_PWD = "share_pwd";
    private static final String IS_SET_PASSWORD = "is_set_password";
    private static final String SET_PAY_PASSWORD = "set_pay_password";


    private static final String HEADIMGURL = "headimgurl";
    private static final String NICKNAME = "nickname";
    private static final String LOC_LAT = "loc_lat";
    private static final String LOC_LON = "loc_lon";
    private static final String DRAG_LAT = "drag_lat";
    private static final String DRAG_LON = "drag_lon";
    private static final String UNUSE = "unuse";
    private static final String ALREADY_USE = "already_use";
    private static final String ALREADY_OVER = "already_over";
    private static final String SELECT_BRAND = "select_brand";
    private static final String SELECT_BRAND_ID = "select_brand_id";
    private static final String SHARED_GUIDE = "shared_guide";
    private static final String SHARE_AUTOLOGIN = "share_autologin";
    private static final String WX_LOGIN = "wx_login";
    private static final String UNION_ID = "union_id";
    private static String OPEN_ID = "open_id";
    private static final String PASSWORD = "password";
    private static String ACCESS_TOKEN = "access_token";
    private static String REFRESH_TOKEN = "refresh_token";
    private static String SERVICE_ID = "service_id";
    private static String STATION_ID = "station_id";
    private static String SERVICE_LEVEL = "service_level";
    private static String IS_STATION = "is_station";
    private static String EXCHANGE_TIP_SHOW = "exchange_tip_show";
    private static String DISABLE_TIP_SHOW = "disable_tip_show";
    private static String IS_SHARING_FOREGIFT = "is_sharing_foregift";

    /*
    * 保存用户id
    * */


    public static void putMemberId(int memberId) {
        getSp().edit().putInt(MEMBER_ID, memberId).commit();
    }

    public static int getMemberId() {
        // Returns 0 when no member id has been stored.
        return getSp().getInt(MEMBER_ID, 0);
    }

    public static void putIsSharingForegift(boolean isSharingForegift) {
        getSp().edit().putBoolean(IS_SHARING_FOREGIFT, isSharingForegift).commit();
    }

    public static boolean getIsSharingForegift() {
        return getSp().getBoolean(IS_SHARING_FOREGIFT, false);
    }

    /**
     * 存储用户手机号
     */
    public static void putPhone(String phone) {
        // Stored under the key phone, which is separate from the share_tel key that putTel writes.
        // Nothing here keeps the two in sync.
        getSp().edit().putString(PHONE, phone).commit();
    }

    public static String getPhone() {
        // Returns "" when no phone has been stored.
        return getSp().getString(PHONE, "");
    }

    /**
     * 存储用户是否设置过支付密码，-1，0，1
     */
    public static void putSetPayPassword(int set_pay_password) {
        getSp().edit().putInt(SET_PAY_PASSWORD, set_pay_password).commit();
    }

    public static int getSetPayPassword() {
        // Returns -1 when nothing was ever stored, in addition to the 0 and 1 states noted above.
        return getSp().getInt(SET_PAY_PASSWORD, -1);
    }

    /**
     * 存储用户是否设置过密码，-1，0，1
     */
    public static void putIsSetPassword(int is_set_password) {
        getSp().edit().putInt(IS_SET_PASSWORD, is_set_password).commit();
    }

    public static int getIsSetPassword() {
        // Same -1 default as getSetPayPassword.
        return getSp().getInt(IS_SET_PASSWORD, -1);
    }

    /**
     * 存储用户头像
     */
    public static void putHeadImgUrl(String headimgurl) {
        getSp().edit().putString(HEADIMGURL, headimgurl).commit();
    }

    public static String getHeadImgUrl() {
        return getSp().getString(HEADIMGURL, "");
    }

    /**
     * 存储用户昵称
     */
    public static void putNickname(String nickname) {
        getSp().edit().putString(NICKNAME, nickname).commit();
    }

    public static String getNickname() {
        return getSp().getString(NICKNAME, "");
    }

    /**
     * 存储定位坐标
     */
    public static void putLocLatLon(LatLng latLng) {
        // SharedPreferences has no double type, so each coordinate is stored as its decimal
        // string. This keeps full precision, which putFloat would lose.
        getSp().edit().putString(LOC_LAT, latLng.latitude + "").putString(LOC_LON, latLng.longitude + "").commit();
    }

    public static LatLng getLocLatLon() {
        // A missing key parses as "0", so with nothing stored this returns LatLng(0, 0). A stored
        // string that is not a number throws NumberFormatException.
        double lat = Double.parseDouble(getSp().getString(LOC_LAT, "0"));
        double lon = Double.parseDouble(getSp().getString(LOC_LON, "0"));
        return new LatLng(lat, lon);
    }

    // 存储拖拽停止后的坐标
    public static void putDragLatLon(LatLng latLng) {
        getSp().edit().putString(DRAG_LAT, latLng.latitude + "").putString(DRAG_LON, latLng.longitude + "").commit();
    }

    /**
     * Uses the same string round trip and the same 0,0 fallback as getLocLatLon, but under the
     * separate drag keys.
     */
    public static LatLng getDragLatLon() {
        double lat = Double.parseDouble(getSp().getString(DRAG_LAT, "0"));
        double lon = Double.parseDouble(getSp().getString(DRAG_LON, "0"));
        return new LatLng(lat, lon);
    }

    /**
     * 未使用优惠券个数
     */
    public static void putUnuseCoupons(int unuse) {
        getSp().edit().putInt(UNUSE, unuse).commit();
    }

    public static int getUnuseCoupons() {
        // The coupon counts each default to 0 when never stored.
        return getSp().getInt(UNUSE, 0);
    }

    /**
     * 已使用优惠券个数
     */
    public static void putAlreadyUseCoupons(int already_use) {
        getSp().edit().putInt(ALREADY_USE, already_use).commit();
    }

    public static int getAlreadyUseCoupons() {
        return getSp().getInt(ALREADY_USE, 0);
    }

    /**
     * 已失效优惠券个数
     */
    public static void putAlreadyOverCoupons(int already_over) {
        getSp().edit().putInt(ALREADY_OVER, already_over).commit();
    }

    public static int getAlreadyOverCoupons() {
        return getSp().getInt(ALREADY_OVER, 0);
    }

    /**
     * 选择的爱车品牌
     */
    public static void putCarBrand(String brand) {
        // Brand name and brand id live under separate keys and are written by separate calls, so
        // nothing here keeps them matched.
        getSp().edit().putString(SELECT_BRAND, brand).commit();
    }

    public static String getCarBrand() {
        return getSp().getString(SELECT_BRAND, "");
    }

    /**
     * 选择的爱车品牌id
     */
    public static void putCarBrandId(String brandId) {
        getSp().edit().putString(SELECT_BRAND_ID, brandId).commit();
    }

    public static String getCarBrandId() {
        return getSp().getString(SELECT_BRAND_ID, "");
    }

    /**
     * 记录是否显示了引导页   true为没显示  false为显示过了
     */
    public static boolean getGuide() {
        // Defaults to true, so a fresh install reads "not shown yet" until false is stored.
        return getSp().getBoolean(SHARED_GUIDE, true);
    }

    public static void putGuide(boolean guide) {
        getSp().edit().putBoolean(SHARED_GUIDE, guide).commit();
    }

    public static void putAutoStatus(boolean autoStatua) {
        getSp().edit().putBoolean(SHARE_AUTOLOGIN, autoStatua).commit();
    }

    public static boolean getAutoStatus() {
        // Defaults to false when never set.
        return getSp().getBoolean(SHARE_AUTOLOGIN, false);
    }

    /**
     * 记录是否是微信登录
     */
    public static void putIsWxLogin(boolean isWxlogin) {
        getSp().edit().putBoolean(WX_LOGIN, isWxlogin).commit();
    }

    public static boolean getIsWxLogin() {
        // Defaults to false, meaning not a WeChat login, when never set.
        return getSp().getBoolean(WX_LOGIN, false);
    }

    /**
     * 存储手机号
     */
    public static void putTel(String tel) {
        getSp().edit().putString(SHARE_TEL, tel).commit();
    }

    public static String getTel() {
        return getSp().getString(SHARE_TEL, "");
    }

    /**
     * 存储密码
     */
    public static void putPwd(String pwd) {
        getSp().edit().putString(SHARE_PWD, pwd).commit();
    }

    public static String getPwd() {
        return getSp().getString(SHARE_PWD, "");
    }

    public static void putUnionId(String unionId) {
        getSp().edit().putString(UNION_ID, unionId).commit();
    }

    public static String getUnionId() {
        return getSp().getString(UNION_ID, "");
    }

    public static void putAccessToken(String accessToken) {
        getSp().edit().putString(ACCESS_TOKEN, accessToken).commit();
    }

    public static String getAccessToken() {
        // Returns "" when no token has been stored. The same holds for the refresh token, union id
        // and open id getters.
        return getSp().getString(ACCESS_TOKEN, "");
    }

    public static void putException(String exception) {
        // Uses the literal key "exception" rather than a constant. getException returns "" until a
        // value is written.
        getSp().edit().putString("exception", exception).commit();
    }

    public static String getException() {
        return getSp().getString("exception", "");
    }

    public static void putRefreshToken(String refresh_token) {
        getSp().edit().putString(REFRESH_TOKEN, refresh_token).commit();
    }

    public static String getRefreshToken() {
        return getSp().getString(REFRESH_TOKEN, "");
    }

    public static void putOpenId(String openId) {
        getSp().edit().putString(OPEN_ID, openId).commit();
    }

    public static String getOpenId() {
        return getSp().getString(OPEN_ID, "");
    }

    /**
     * 存放消息提醒开关
     */
    public static void putNoticeSwitch(int memberId, boolean b) {
        // The key is the member id itself as a string; for example, 42 gives key "42". This gives
        // each member their own switch. getNoticeSwitch returns true for a member whose key was
        // never written.
        getSp().edit().putBoolean(memberId + "", b).commit();
    }

    public static boolean getNoticeSwitch(int memberId) {
        return getSp().getBoolean(memberId + "", true);
    }

    public static void putPassword(String pwd) {
        getSp().edit().putString(PASSWORD, pwd).commit();
    }

    public static String getPassword() {
        return getSp().getString(PASSWORD, "");
    }

    public static void putServiceId(int serviceId) {
        getSp().edit().putInt(SERVICE_ID, serviceId).commit();
    }

    public static int getServiceId() {
        return getSp().getInt(SERVICE_ID, 0);
    }

    public static void putStationId(int serviceId) {
        // Writes the value under STATION_ID, whatever the parameter's name.
        getSp().edit().putInt(STATION_ID, serviceId).commit();
    }

    public static void putServiceLevel(int serviceLevel) {
        getSp().edit().putInt(SERVICE_LEVEL, serviceLevel).commit();
    }


    public static int getStationId() {
        return getSp().getInt(STATION_ID, 0);
    }

    public static int getServiceLevel() {
        return getSp().getInt(SERVICE_LEVEL, 0);
    }

    public static boolean getIsStation() {
        // Defaults to true until false is stored.
        return getSp().getBoolean(IS_STATION, true);
    }

    public static void putIsStation(boolean guide) {
        getSp().edit().putBoolean(IS_STATION, guide).commit();
    }

    /**
     * 更换爱车不能使用次数弹窗
     */
    public static boolean getDisableTipShow() {
        // Both tip flags read true until something stores false for them.
        return getSp().getBoolean(DISABLE_TIP_SHOW, true);
    }

    public static void putDisableTipShow(boolean b) {
        getSp().edit().putBoolean(DISABLE_TIP_SHOW, b).commit();
    }

    /**
     * 兑换成功弹窗
     */
    public static boolean getExchangeTipShow() {
        return getSp().getBoolean(EXCHANGE_TIP_SHOW, true);
    }

    public static void putExchangeTipShow(boolean b) {
        getSp().edit().putBoolean(EXCHANGE_TIP_SHOW, b).commit();
    }


    /**
     * Dispatches on the simple class name of object. String, Integer, Boolean, Float and Long go
     * to the matching typed putter. Any other type writes nothing, but commit still runs. A null
     * object throws NullPointerException at getClass. For example, put("count", 5) autoboxes 5 to
     * Integer and calls putInt.
     */
    public static void put(String key, Object object) {
        SharedPreferences.Editor editor = getSp().edit();
        String type = object.getClass().getSimpleName();
        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        editor.commit();
    }

    /**
     * Reads key with the type implied by defaultObject, which is also the fallback value; for
     * example, getParam("count", 0) calls getInt and returns an Integer. Any other default type
     * returns null. Reading a key stored under a different type throws ClassCastException from
     * SharedPreferences.
     */
    public static Object getParam(String key, Object defaultObject) {
        String type = defaultObject.getClass().getSimpleName();
        if ("String".equals(type)) {
            return getSp().getString(key, (String) defaultObject);
        } else if ("Integer".equals(type)) {
            return getSp().getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return getSp().getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(type)) {
            return getSp().getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return getSp().getLong(key, (Long) defaultObject);
        }

        return null;

    }

    /**
     * Uses apply: the value leaves memory at once, but the disk write happens in the background.
     */
    public static void remove(@NonNull String key) {
        remove(key, false);
    }

    /**
     * When isCommit is true, it blocks on a synchronous commit instead of using apply.
     */
    public static void remove(@NonNull String key, boolean isCommit) {
        if (isCommit) {
            getSp().edit().remove(key).commit();
        } else {
            getSp().edit().remove(key).apply();
        }
    }
}
