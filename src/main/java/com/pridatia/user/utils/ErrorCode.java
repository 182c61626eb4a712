package com.pridatia.user.utils;

/**
 * Server error code -> message for the user. Codes the screens handle themselves still get a
 * message here in case they end up in a toast.
 */
public class ErrorCode {

    public static String parseCode(int code) {
        switch (code) {
            case 0:
                return "服务器返回异常，请稍后重试";
            case 400075:
                return "今日已签到";
            case 400114:
                return "该手机号已被使用";
            case 400119:
                return "请先完成实名认证";
            case 400120:
                return "交易密码错误";
            case 400121:
                return "交易密码错误，请重新输入";
            case 400122:
                return "交易密码错误次数过多，请稍后再试";
            case 400123:
                return "尚未设置交易密码";
            case 400172:
                return "优惠券已达日使用量";
            case 400173:
                return "优惠券已达月使用量";
            case 400175:
                return "该微信尚未绑定手机号";
            case 400181:
                return "该手机号已绑定其他微信";
            case 400185:
                return "付款失败";
            case 410004:
                return "您还有未完成的订单";
            case 460001:
                return "请先选择租用方式";
            case 460015:
                return "您有未结清的费用，请先充值";
            case 460105:
                return "保证金不足，请先充值";
            default:
                return "操作失败，请稍后重试(" + code + ")";
        }
    }
}
