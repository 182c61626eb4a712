/*
 * Turns a numeric error code from the server into the message shown to the user. A single switch
 * maps each listed code to a fixed Chinese text, and any code not listed falls to a generic
 * message that carries the code itself, so the value still reaches the user.
 */
package com.pridatia.user.utils;

/**
 * Server error code -> message for the user. Codes the screens handle themselves still get a
 * message here in case they end up in a toast.
 */
public class ErrorCode {

    /**
     * This is a plain lookup with no state, so the same code always gives the same text, and no
     * code makes it return null. Most codes are six digits in groups such as 4000xx, 4001xx,
     * 41xxxx and 46xxxx, while 0 and 404 sit alongside them.
     */
    public static String parseCode(int code) {
        switch (code) {
            // 0 has its own text rather than going to the default, so a zero code never shows as
            // "(0)".
            case 0:
                return "服务器返回异常，请稍后重试";
            case 404:
                return "请求的服务不存在";
            case 400001:
                return "请求校验失败，请重试";
            case 400002:
                return "参数有误";
            case 400003:
                return "请先登录";
            case 400010:
                return "该手机号未注册";
            case 400011:
                return "密码错误";
            case 400012:
                return "验证码错误或已过期";
            case 400013:
                return "该手机号已注册";
            case 400014:
                return "账号已被禁用";
            case 400015:
                return "两次输入的密码不一致";
            case 400016:
                return "密码长度不符合要求";
            case 400017:
                return "推荐人不存在";
            case 400030:
                return "余额不足";
            case 400040:
                return "内容不存在";
            case 400041:
                return "当前状态不能进行此操作";
            case 400042:
                return "不能在自己的门店下单";
            case 400043:
                return "电池或箱体不可用";
            case 400044:
                return "当前没有租用中的电池";
            case 400045:
                return "不是您的服务点或充电站";
            case 400046:
                return "订单已支付";
            case 400047:
                return "尚未缴纳押金";
            case 400048:
                return "请先归还电池";
            case 400049:
                return "低于最低提现金额";
            case 400050:
                return "持卡人与实名信息不一致";
            case 400051:
                return "身份证号有误";
            case 400052:
                return "银行卡号有误";
            case 400053:
                return "该银行卡已绑定";
            case 400054:
                return "暂无可提现金额";
            case 400055:
                return "请先缴纳保证金";
            case 400060:
                return "优惠券不可用";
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
            // Every unlisted code ends here, negative ones included; for example, parseCode(123)
            // gives "操作失败，请稍后重试(123)".
            default:
                return "操作失败，请稍后重试(" + code + ")";
        }
    }
}
