/* Stand-in backend: wallet, payments (balance / WeChat / Alipay), top-up, deposit, withdrawal, bills, bank cards,
   real-name data, distribution, paying a shop by its QR code (backend-api §2.F). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class WalletApi {
    static void register() {
        Db.TABLE.put("order_recharge", "recharge");
        Db.TABLE.put("order_scan_code_pay", "scan_order");
        Db.TABLE.put("sharing_foregift", "foregift");
        Db.PAID.put("order_recharge", (db, o) -> {
            JsonObject m = db.member(J.i(o, "member_id"));
            db.credit(m, J.d(o, "price"), 8, "余额充值", J.s(o, "order_sn"), "wechat".equals(J.s(o, "pay_channel")) ? "微信" : "支付宝");
            if (J.i(o, "shared_recharge_type") > 0) BatteryApi.afterTopUp(db, m, J.i(o, "shared_recharge_type"));
        });
        Db.PAID.put("order_scan_code_pay", (db, o) -> {
            applyDiscounts(db, o);
            JsonObject s = db.get("store", J.i(o, "store_id")), owner = db.member(J.i(s, "member_id"));
            if (owner != null) db.credit(owner, J.d(o, "price"), 2, "扫码收款", J.s(o, "order_sn"), "平台结算");
            db.notify(J.i(o, "member_id"), "付款成功", "您已向 " + J.s(s, "repair_name") + " 付款 " + J.m(J.d(o, "pay_amount")) + " 元。");
        });
        Db.PAID.put("sharing_foregift", (db, o) -> {
            JsonObject m = db.member(J.i(o, "member_id"));
            m.addProperty("sharing_foregift", J.d(o, "price"));
            m.addProperty("sharing_foregift_status", 1);
            m.addProperty("foregift_order", J.i(o, "id"));
        });
        Server.API.put("get_wallet_index", r -> {
            JsonObject m = r.me();
            return J.o("money", J.m(J.d(m, "money")), "bank_num", cards(r.db, r.mid).size(),
                    "sharing_foregift", J.m(J.d(m, "sharing_foregift")), "battery_status", BatteryApi.status(r.db, m),
                    "sharing_foregift_status", J.i(m, "sharing_foregift_status"), "promote_money", J.m(J.d(m, "promote_money")),
                    "order_promote_ratio", J.d(r.db.cfg, "order_promote_ratio"));
        });
        Server.API.put("balance_paid", r -> {
            JsonObject m = r.me();
            String model = r.s("model");
            JsonObject o = payable(r, model, r.i("order_id"), null);
            double amt = model.startsWith("order_") ? quote(r.db, m, o, r.i("coupon_id"), r.i("is_use_promote_money")) : J.d(o, "price");
            o.addProperty("pay_amount", amt);
            r.db.charge(m, amt, J.i(o, "source"), J.s(o, "title"), J.s(o, "order_sn"));
            r.db.paid(o, "balance");
            return null;
        });
        Server.API.put("wx_app_pay", r -> appPay(r, "wechat"));
        Server.API.put("ali_app_pay", r -> appPay(r, "alipay"));
        Server.API.put("creation_recharge_order", r -> {
            r.me();
            double money = J.r2(r.n("money"));
            if (money < 0.01) throw new ApiError(400002, "充值金额无效");
            JsonObject o = r.db.add("recharge", J.o("order_sn", r.db.sn("CZ"), "member_id", r.mid, "price", money,
                    "shared_recharge_type", r.i("shared_recharge_type"), "model", "order_recharge", "source", 8, "title", "余额充值", "add_time", r.db.now()));
            return J.o("id", J.i(o, "id"), "order_sn", J.s(o, "order_sn"), "order_price", money);
        });
        Server.API.put("create_foregift_order", r -> {
            JsonObject m = r.me();
            if (J.i(m, "sharing_foregift_status") == 1) throw new ApiError(400041, "押金已缴纳");
            JsonObject d = r.db.get("battery_datum", r.i("battery_datum_id"));
            if (d == null) d = r.db.t("battery_datum").get(0);
            JsonObject o = r.db.add("foregift", J.o("order_sn", r.db.sn("YJ"), "member_id", r.mid, "price", J.d(d, "foregift"),
                    "battery_datum_id", J.i(d, "id"), "model", "sharing_foregift", "source", 5, "title", "电池押金", "add_time", r.db.now()));
            return J.o("id", J.i(o, "id"), "order_sn", J.s(o, "order_sn"), "order_price", J.d(o, "price"));
        });
        Server.API.put("foregift_wx_app_pay", r -> foregiftPay(r, "wechat"));
        Server.API.put("foregift_ali_app_pay", r -> foregiftPay(r, "alipay"));
        Server.API.put("check_foregift_refunds", r -> {
            canRefund(r);
            return new JsonArray();
        });
        Server.API.put("create_foregift_refunds", r -> {
            JsonObject m = canRefund(r), o = r.db.get("foregift", J.i(m, "foregift_order"));
            String ch = J.s(o, "pay_channel");
            r.db.bill(m, 5, J.d(m, "sharing_foregift"), "押金退款（原路退回）", J.s(o, "order_sn"), "wechat".equals(ch) ? "微信" : "alipay".equals(ch) ? "支付宝" : "原路", "退款成功");
            m.addProperty("sharing_foregift", 0);
            m.addProperty("sharing_foregift_status", 0);
            return new JsonArray();
        });
        Server.API.put("withdraw_index", r -> {
            JsonObject m = r.me(), last = null;
            JsonArray a = new JsonArray();
            for (JsonObject c : cards(r.db, r.mid)) {
                a.add(card(c));
                if (last == null || J.l(c, "last_used") > J.l(last, "last_used")) last = c;
            }
            return J.o("fund_account", a, "last_fund_account", last == null ? null : card(last), "member", J.o("money", J.m(J.d(m, "money"))));
        });
        Server.API.put("get_withdraw_poundage", r -> J.o("data", J.r2(J.d(r.db.cfg, "withdraw_fee_percent") * r.n("money") / 100)));
        Server.API.put("member_withdraw", WalletApi::withdraw);
        Server.API.put("member_money_bill", WalletApi::bills);
        Server.API.put("member_money_bill_sz", WalletApi::bills);
        Server.API.put("get_detail_info", r -> {
            r.me();
            JsonObject b = r.db.get("bill", r.i("detail_id"));
            if (b == null || J.i(b, "member_id") != r.mid) throw new ApiError(400040, "记录不存在");
            double money = J.d(b, "money");
            return J.o("id", J.i(b, "id"), "source", J.i(b, "source"), "money", J.m(money),
                    "actual_money", J.m(b.has("actual_money") ? J.d(b, "actual_money") : money), "msg", J.s(b, "msg"),
                    "status_text", J.s(b, "status_text"), "order_sn", J.s(b, "order_sn"), "pay_type", J.s(b, "pay_type"),
                    "withdraw_to", J.s(b, "withdraw_to"), "add_time", J.l(b, "add_time"), "order_price", J.m(Math.abs(money)));
        });
        Server.API.put("member_money_promote", r -> J.o("member", J.o("promote_money", J.m(J.d(r.me(), "promote_money"))),
                "article", r.db.cfg.get("promote_article")));
        Server.API.put("member_money_bill_promote", r -> {
            r.me();
            return J.page(r.db.desc("promote_bill", b -> J.i(b, "member_id") == r.mid), r.page, 10);
        });
        Server.API.put("certification_info", r -> {
            r.me();
            JsonObject c = r.db.first("cert", x -> J.i(x, "member_id") == r.mid);
            if (c == null) return new JsonObject();
            c = c.deepCopy();
            for (String k : new String[]{"id_card_in_hand", "id_card_front", "id_card_verso"}) c.addProperty(k, Db.img(J.s(c, k)));
            return c;
        });
        Server.API.put("save_member_fund_account", WalletApi::saveCard);
        Server.API.put("get_member_fund_account", r -> {
            r.me();
            JsonArray a = new JsonArray();
            for (JsonObject c : cards(r.db, r.mid)) a.add(card(c));
            return a;
        });
        Server.API.put("relieve_fund_account_band", r -> {
            r.me();
            JsonObject c = r.db.get("card", r.i("fund_account_id"));
            if (c == null || J.i(c, "member_id") != r.mid) throw new ApiError(400040, "银行卡不存在");
            r.db.t("card").remove(c);
            return null;
        });
        Server.API.put("distribution_index", r -> {
            JsonObject m = r.me();
            int one = 0, two = 0;
            for (JsonObject c : r.db.all("member", x -> J.i(x, "parent_id") == r.mid)) {
                one++;
                two += r.db.all("member", x -> J.i(x, "parent_id") == J.i(c, "id")).size();
            }
            String phone = J.s(m, "phone");
            return J.o("id", r.mid, "proposer", AccountApi.realName(r.db, m), "phone", phone,
                    "erweima_text", Db.BASE + "home/invite/index/parent_phone/" + phone + "/qrcode_type/2.html",
                    "one_num", one, "two_num", two, "share_name", J.s(m, "nickname") + "邀请您一起骑行",
                    "distribution_money", J.m(J.d(m, "distribution_money")), "distribution_money_frozen", "0.00",
                    "distribution_money_all", J.m(J.d(m, "distribution_money_all")), "wx_qr_code", Db.BASE + "uploads/qrcode/invite/" + r.mid + ".png");
        });
        Server.API.put("distribution_of_cash_money", r -> {
            JsonObject m = r.me();
            double v = J.d(m, "distribution_money");
            if (v <= 0) throw new ApiError(400054, "暂无可兑现金额");
            m.addProperty("distribution_money", 0);
            r.db.credit(m, v, 10, "分销收益兑现", "", "分销");
            return null;
        });
        Server.API.put("shop_gathering", r -> J.o("repair", J.pick(shop(r), "id", "logo", "repair_name", "phone")));
        Server.API.put("creation_scan_code_pay_order", r -> {
            r.me();
            JsonObject s = shop(r);
            String money = r.s("money").trim();
            if (!money.matches("\\d{1,8}(\\.\\d{1,2})?") || Double.parseDouble(money) <= 0) throw new ApiError(400185, "请输入正确的付款金额");
            if (J.i(s, "member_id") == r.mid) throw new ApiError(400185, "不能向自己的店铺付款");
            JsonObject o = r.db.add("scan_order", J.o("order_sn", r.db.sn("SM"), "member_id", r.mid, "price", Double.parseDouble(money),
                    "obj_id", r.s("obj_id"), "obj_type", r.s("obj_type"), "store_id", J.i(s, "id"), "model", "order_scan_code_pay",
                    "source", 2, "title", "向商家付款", "add_time", r.db.now()));
            return J.o("id", J.i(o, "id"), "order_sn", J.s(o, "order_sn"), "order_price", J.m(J.d(o, "price")));
        });

        Server.CTL.put("pay", (db, q) -> db.pay(q.getOrDefault("order_sn", ""), q.get("channel")));
        Server.CTL.put("withdraw/review", (db, q) -> {
            JsonObject w = q.containsKey("id") ? db.get("withdrawal", J.i(J.o("i", q.get("id")), "i")) : db.last("withdrawal", x -> J.i(x, "status") == 0);
            if (w == null || J.i(w, "status") != 0) throw new ApiError(400040, "no pending withdrawal (id=)");
            boolean ok = !"0".equals(q.get("ok"));
            JsonObject b = db.get("bill", J.i(w, "bill_id")), m = db.member(J.i(w, "member_id"));
            w.addProperty("status", ok ? 1 : 2);
            b.addProperty("status_text", ok ? "已到账" : "已驳回");
            if (!ok) db.credit(m, J.d(w, "money"), 15, "提现驳回退回", "", "余额");
            db.notify(J.i(m, "id"), ok ? "提现成功" : "提现被驳回", "您的提现 " + J.m(J.d(w, "money")) + " 元" + (ok ? "已到账。" : "未通过审核，金额已退回余额。"));
            return w;
        });
    }

    static JsonObject payable(Req r, String model, int id, String sn) {
        JsonObject o = r.db.payable(model, id, sn, r.mid);
        if ("order_server".equals(model) && J.i(o, "status") != 2) throw new ApiError(400041, "订单不是待付款状态");
        return o;
    }

    static JsonElement foregiftPay(Req r, String channel) {
        r.me();
        JsonObject o = payable(r, "sharing_foregift", r.i("order_id"), null);
        return r.db.intent(o, channel, J.d(o, "price"));
    }

    static JsonElement appPay(Req r, String channel) {
        JsonObject m = r.me();
        if (!(r.mid + "&" + r.time).equals(Db.des3(r.need("verify")))) throw new ApiError(400001, "verify 校验失败");
        String model = r.s("model");
        JsonObject o = payable(r, model, r.i("order_id"), r.s("order_sn"));
        double amt = "order_recharge".equals(model) ? J.d(o, "price") : quote(r.db, m, o, r.i("member_coupon_id"), r.i("is_use_promote_money"));
        return r.db.intent(o, channel, amt);
    }

    /* amount due for a repair / scan-pay order: price - coupon (at least 0.01) - promotion money (capped by the ratio of what the coupon leaves, as the cashier shows) */
    static double quote(Db db, JsonObject m, JsonObject o, int couponId, int usePromote) {
        double price = J.d(o, "price"), amt = price;
        int mid = J.i(m, "id");
        o.addProperty("pay_coupon_id", 0);
        o.addProperty("pay_promote", 0);
        if (couponId > 0) {
            JsonObject c = db.get("coupon", couponId);
            if (c == null || J.i(c, "member_id") != mid || !CouponApi.usable(db, c, price)) throw new ApiError(400060, "优惠券不可用");
            String today = db.day(db.now());
            int day = 0, month = 0;
            for (JsonObject u : db.all("coupon", x -> J.i(x, "member_id") == mid && J.i(x, "status") == 1)) {
                String d = db.day(J.l(u, "use_time"));
                if (d.equals(today)) day++;
                if (d.startsWith(today.substring(0, 7))) month++;
            }
            if (day >= J.i(db.cfg, "coupon_day_limit")) throw new ApiError(400172, "优惠券已达日使用量");
            if (month >= J.i(db.cfg, "coupon_month_limit")) throw new ApiError(400173, "优惠券已达月使用量");
            amt = Math.max(0.01, amt - J.d(c, "money"));
            o.addProperty("pay_coupon_id", couponId);
        }
        if (usePromote == 1) {
            double p = Math.min(Math.min(J.d(m, "promote_money"), J.r2(amt * J.d(db.cfg, "order_promote_ratio"))), J.r2(amt - 0.01));
            if (p > 0) {
                amt -= p;
                o.addProperty("pay_promote", J.r2(p));
            }
        }
        return J.r2(amt);
    }

    static void applyDiscounts(Db db, JsonObject o) {
        JsonObject c = db.get("coupon", J.i(o, "pay_coupon_id")), m = db.member(J.i(o, "member_id"));
        if (c != null) {
            c.addProperty("status", 1);
            c.addProperty("use_time", db.now());
        }
        double p = J.d(o, "pay_promote");
        if (p > 0) {
            m.addProperty("promote_money", J.r2(J.d(m, "promote_money") - p));
            db.add("promote_bill", J.o("member_id", J.i(m, "id"), "money", J.m(-p), "msg", "订单抵扣 " + J.s(o, "order_sn"), "add_time", db.now()));
        }
    }

    static void refund(Db db, JsonObject o) {
        JsonObject m = db.member(J.i(o, "member_id")), c = db.get("coupon", J.i(o, "pay_coupon_id"));
        String ch = J.s(o, "pay_channel"), sn = J.s(o, "order_sn");
        if ("balance".equals(ch)) db.credit(m, J.d(o, "pay_amount"), 4, "订单退款", sn, "余额");
        else db.bill(m, 4, J.d(o, "pay_amount"), "订单退款（原路退回）", sn, "wechat".equals(ch) ? "微信" : "支付宝", "退款成功");
        if (c != null) c.addProperty("status", 0);
        db.t("coupon").removeIf(x -> J.i(x, "from_order") == J.i(o, "id") && J.i(x, "status") == 0);
        double p = J.d(o, "pay_promote");
        if (p > 0) m.addProperty("promote_money", J.r2(J.d(m, "promote_money") + p));
        o.addProperty("refunded", 1);
    }

    /* commission to the payer's referrers (level 1 and 2) */
    static void commission(Db db, int mid, double amount) {
        JsonObject p = db.member(J.i(db.member(mid), "parent_id"));
        for (String k : new String[]{"distribution_ratio_1", "distribution_ratio_2"}) {
            if (p == null) return;
            double v = J.r2(amount * J.d(db.cfg, k));
            p.addProperty("distribution_money", J.r2(J.d(p, "distribution_money") + v));
            p.addProperty("distribution_money_all", J.r2(J.d(p, "distribution_money_all") + v));
            p = db.member(J.i(p, "parent_id"));
        }
    }

    static JsonObject canRefund(Req r) {
        JsonObject m = r.me();
        if (J.i(m, "sharing_foregift_status") != 1) throw new ApiError(400047, "未缴纳押金");
        if (BatteryApi.active(r.db, r.mid) != null) throw new ApiError(400048, "请先归还电池");
        return m;
    }

    static List<JsonObject> cards(Db db, int mid) {
        return db.all("card", c -> J.i(c, "member_id") == mid);
    }

    static JsonObject card(JsonObject c) {
        JsonObject o = J.pick(c, "id", "account", "bank_name");
        o.addProperty("logo", Db.img(J.s(c, "logo")));
        return o;
    }

    static JsonObject shop(Req r) {
        JsonObject s = "repair".equals(r.s("obj_type")) ? r.db.get("store", r.i("obj_id")) : null;
        if (s == null) throw new ApiError(400040, "商家不存在");
        JsonObject o = s.deepCopy();
        o.addProperty("logo", Db.img(J.s(s, "logo")));
        return o;
    }

    static JsonElement withdraw(Req r) {
        JsonObject m = r.me();
        double money = J.r2(r.n("money"));
        if (money < J.d(r.db.cfg, "withdraw_min")) throw new ApiError(400049, "提现金额不能低于" + J.s(r.db.cfg, "withdraw_min") + "元");
        if (money > J.d(m, "money")) throw new ApiError(400030, "余额不足");
        JsonObject c = r.db.get("card", r.i("fund_account_id"));
        if (c == null || J.i(c, "member_id") != r.mid) throw new ApiError(400040, "银行卡不存在");
        r.db.checkSms(J.s(m, "phone"), r.s("code"));
        double fee = J.r2(money * J.d(r.db.cfg, "withdraw_fee_percent") / 100);
        m.addProperty("money", J.r2(J.d(m, "money") - money));
        String acc = J.s(c, "account");
        JsonObject b = r.db.bill(m, 6, -money, "提现", "", "银行卡", "审核中");
        b.addProperty("actual_money", J.r2(money - fee));
        b.addProperty("withdraw_to", J.s(c, "bank_name") + "(" + acc.substring(acc.length() - 4) + ")");
        r.db.add("withdrawal", J.o("member_id", r.mid, "money", money, "fee", fee, "card_id", J.i(c, "id"), "bill_id", J.i(b, "id"), "status", 0));
        c.addProperty("last_used", r.db.now());
        return null;
    }

    static JsonElement bills(Req r) {
        r.me();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : r.db.desc("bill", b -> J.i(b, "member_id") == r.mid)) {
            JsonObject o = J.pick(b, "id", "source", "msg", "add_time", "status_text", "order_sn", "pay_type");
            double v = J.d(b, "money");
            o.addProperty("money", (v > 0 ? "+" : "") + J.m(v));
            rows.add(o);
        }
        return J.page(rows, r.page, 15);
    }

    static JsonElement saveCard(Req r) {
        r.me();
        String account = r.need("account").replace(" ", ""), holder = r.need("householder").trim(), idc = r.s("id_card").trim().toUpperCase();
        if (!account.matches("\\d{12,19}")) throw new ApiError(400052, "银行卡号格式错误");
        if (!r.s("phone").matches("1\\d{10}")) throw new ApiError(400002, "预留手机号格式错误");
        JsonObject cert = r.db.first("cert", x -> J.i(x, "member_id") == r.mid);
        if (cert == null || J.s(cert, "proposer").isEmpty()) {
            if (!idc.matches("\\d{17}[\\dX]")) throw new ApiError(400051, "身份证号格式错误");
            if (cert == null) cert = r.db.add("cert", J.o("member_id", r.mid));
            long now = r.db.now();
            for (Object[] kv : new Object[][]{{"proposer", holder}, {"card_no", idc}, {"status", 1}, {"source", 1}, {"bank_confirmation", 1},
                    {"is_certification", 1}, {"add_time", now}, {"audit_time", now}})
                cert.add((String) kv[0], J.e(kv[1]));
        } else if (!holder.equals(J.s(cert, "proposer"))) throw new ApiError(400050, "持卡人须与实名认证姓名一致");
        if (r.db.first("card", c -> J.i(c, "member_id") == r.mid && account.equals(J.s(c, "account"))) != null)
            throw new ApiError(400053, "该银行卡已绑定");
        JsonObject bank = null;
        for (JsonElement e : r.db.cfg.getAsJsonArray("banks"))
            if (bank == null || account.startsWith(J.s(e.getAsJsonObject(), "prefix"))) bank = e.getAsJsonObject();
        r.db.add("card", J.o("member_id", r.mid, "account", account, "bank_name", J.s(bank, "bank_name"), "logo", J.s(bank, "logo"),
                "householder", holder, "id_card", J.s(cert, "card_no"), "phone", r.s("phone"), "type", 3, "source", 1, "last_used", 0));
        return null;
    }
}
