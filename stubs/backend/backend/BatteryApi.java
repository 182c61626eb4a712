/* Stand-in backend: shared batteries, rider side: scan, deposit, rent, renew, swap, return, records, box install (backend-api §2.J). */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class BatteryApi {
    static final String[] STATUS = {"", "使用中", "待付款", "已完成", "已关闭"};

    static void register() {
        Db.TABLE.put("sharing_order", "rental");
        Db.TABLE.put("sharing_order_refund", "rent_refund");
        Db.PAID.put("sharing_order", BatteryApi::rentPaid);
        Db.PAID.put("sharing_order_refund", (db, o) -> {
            db.member(J.i(o, "member_id")).addProperty("owe", 0);
            end(db, db.get("rental", J.i(o, "rental_id")));
        });
        Server.API.put("get_battery_info", BatteryApi::info);
        Server.API.put("get_box_info", r -> {
            r.me();
            JsonObject b = r.db.need("box", r.i("box_id"));
            JsonObject o = J.pick(b, "box_sn", "status", "status_text", "is_out_in", "start_time");
            o.addProperty("box_id", J.i(b, "id"));
            return o;
        });
        Server.API.put("use_box", r -> {
            r.me();
            JsonObject b = r.db.need("box", r.i("box_id"));
            if (J.i(b, "is_out_in") != 1 || J.i(b, "status") != 1) throw new ApiError(400043, "该箱体不能安装");
            b.addProperty("status", 2);
            b.addProperty("status_text", "已安装");
            b.addProperty("installer", r.mid);
            b.addProperty("start_time", r.db.date(r.db.now(), "yyyy-MM-dd HH:mm"));
            return null;
        });
        Server.API.put("get_rent_info", r -> {
            JsonObject m = r.me(), d = datum(r.db, battery(r));
            List<JsonElement> plans = new ArrayList<>();
            for (JsonElement e : J.arr(d, "rents")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("battery_datum_id", J.i(d, "id"));
                p.addProperty("rent_money", J.m(J.d(p, "rent_money")));
                p.addProperty("sharing_foregift", J.i(m, "sharing_foregift_status") == 1 ? 0 : J.d(d, "foregift"));
                p.addProperty("old_battery_money", J.d(d, "old_battery_money"));
                plans.add(p);
            }
            return J.o("is_old_battery_money", J.d(d, "old_battery_money") > 0 ? 1 : 0, "rent_info", plans);
        });
        Server.API.put("set_rent_type", r -> {
            r.me().addProperty("rent_type", r.i("rent_type"));
            return new com.google.gson.JsonArray();
        });
        Server.API.put("get_rent_data", r -> quote(r.db, r.me(), battery(r)));
        Server.API.put("create_sharing_order", BatteryApi::create);
        Server.API.put("get_refund_rent_data", BatteryApi::giveBack);
        Server.API.put("sharing_order_wx_app_pay", r -> pay(r, "sharing_order", "wechat"));
        Server.API.put("sharing_order_ali_app_pay", r -> pay(r, "sharing_order", "alipay"));
        Server.API.put("sharing_order_refund_wx_app_pay", r -> pay(r, "sharing_order_refund", "wechat"));
        Server.API.put("sharing_order_refund_ali_app_pay", r -> pay(r, "sharing_order_refund", "alipay"));
        Server.API.put("shared_order_list", r -> {
            r.me();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : r.db.desc("rental", x -> J.i(x, "member_id") == r.mid))
                rows.add(J.o("order_id", J.i(o, "id"), "add_time", J.l(o, "add_time"), "battery_sn", J.s(o, "battery_sn"),
                        "status", J.i(o, "status"), "order_price_payment", J.m(J.d(o, "price"))));
            return J.page(rows, r.page, 10);
        });
        Server.API.put("shared_order_info", r -> {
            r.me();
            JsonObject o = r.db.get("rental", r.i("order_id"));
            if (o == null || J.i(o, "member_id") != r.mid) throw new ApiError(400040, "订单不存在");
            JsonObject d = r.db.get("battery_datum", J.i(o, "battery_datum_id"));
            return J.o("order_id", J.i(o, "id"), "order_price_payment", J.m(J.d(o, "price")), "order_price", J.m(J.d(o, "price")),
                    "add_time", J.l(o, "add_time"), "rent_end_time", J.l(o, "rent_end"), "finish_time", J.l(o, "finish_time"),
                    "status", J.i(o, "status"), "status_text", STATUS[J.i(o, "status")], "order_type", J.i(o, "order_type"),
                    "battery_sn", J.s(o, "battery_sn"), "battery_name", J.s(d, "battery_name"), "service_name", holderName(r.db, J.s(o, "src"), J.i(o, "src_id")),
                    "rent_price", J.m(J.d(o, "rent_price")), "install_price", J.m(J.d(o, J.i(o, "order_type") > 1 ? "change_price" : "install_price")), "first_install_price", J.m(J.d(o, "install_price")),
                    "is_old_battery_money", J.i(o, "is_old_battery_money"), "old_battery_money", J.m(J.d(o, "old_battery_money")),
                    "rent_money_text", J.s(o, "rent_money_text"));
        });
    }

    static JsonObject battery(Req r) {
        JsonObject b = r.db.get("battery", r.i("battery_id"));
        if (b == null) throw new ApiError(400040, "电池不存在");
        return b;
    }

    static JsonObject datum(Db db, JsonObject b) {
        return db.need("battery_datum", J.i(b, "battery_datum_id"));
    }

    static JsonObject active(Db db, int mid) {
        return db.first("rental", x -> J.i(x, "member_id") == mid && J.i(x, "status") == 1);
    }

    static int status(Db db, JsonObject m) {
        return J.i(m, "sharing_foregift_status") == 1 || db.first("rental", x -> J.i(x, "member_id") == J.i(m, "id")) != null ? 1 : 0;
    }

    static String holderName(Db db, String type, int id) {
        JsonObject h = db.get(type, id);
        return h == null ? "" : J.s(h, "service".equals(type) ? "service_name" : "station_name");
    }

    static boolean inStock(JsonObject b) {
        return ("service".equals(J.s(b, "holder")) || "station".equals(J.s(b, "holder"))) && J.i(b, "usable") == 1;
    }

    /* overdue days of a rental (0 when not overdue) */
    static int overdue(Db db, JsonObject act) {
        long late = act == null ? 0 : db.now() - J.l(act, "rent_end");
        return late > 0 ? (int) ((late + 86399) / 86400) : 0;
    }

    static double arrears(Db db, JsonObject m) {
        JsonObject act = active(db, J.i(m, "id"));
        return J.r2(J.d(m, "owe") + overdue(db, act) * J.d(act, "daily"));
    }

    /* pays the arrears from the balance when it covers them */
    static boolean settle(Db db, JsonObject m) {
        double fee = arrears(db, m);
        if (fee <= 0) return true;
        if (J.d(m, "money") < fee) return false;
        JsonObject act = active(db, J.i(m, "id"));
        db.charge(m, fee, 12, "逾期租金", act == null ? "" : J.s(act, "order_sn"));
        if (act != null) act.addProperty("rent_end", J.l(act, "rent_end") + overdue(db, act) * 86400L);
        m.addProperty("owe", 0);
        return true;
    }

    /* after an arrears top-up (ShareTopUp): settle, then type 2/3 buys a week / month package for the rental */
    static void afterTopUp(Db db, JsonObject m, int type) {
        settle(db, m);
        JsonObject act = active(db, J.i(m, "id"));
        if (type < 2 || act == null) return;
        double price = type == 2 ? 14 : 60;
        if (J.d(m, "money") < price) return;
        db.charge(m, price, 3, type == 2 ? "周卡套餐" : "月卡套餐", J.s(act, "order_sn"));
        act.addProperty("rent_end", J.l(act, "rent_end") + (type == 2 ? 7 : 30) * 86400L);
    }

    static JsonElement info(Req r) {
        JsonObject m = r.me(), b = battery(r), d = datum(r.db, b);
        JsonObject c = r.db.first("cert", x -> J.i(x, "member_id") == r.mid);
        if (c == null || J.s(c, "proposer").isEmpty() || J.i(c, "status") == 0 || J.i(c, "status") == 3)
            throw new ApiError(400119, "请先完成实名认证");
        // arrears beyond the balance: top up first (the rest is paid on renewing, swapping or returning)
        if (arrears(r.db, m) > J.d(m, "money")) {
            boolean first = r.db.first("rental", x -> J.i(x, "member_id") == r.mid && J.i(x, "paid") == 1) == null;
            throw new ApiError(460015, "您已欠费", J.o("need_recharge", J.r2(arrears(r.db, m) - J.d(m, "money")),
                    "is_first_order", first ? 1 : 0, "need_pay", arrears(r.db, m)));
        }
        JsonObject act = active(r.db, r.mid);
        if (act != null && J.i(act, "battery_id") == J.i(b, "id")) {
            return J.o("type", 2, "battery_datum_id", J.i(d, "id"), "msg", "您正在使用该电池，租期至 " + r.db.day(J.l(act, "rent_end")) + "，是否续租？");
        }
        if (!inStock(b)) throw new ApiError(400043, "该电池暂不可用");
        if (act != null) return J.o("type", 3, "battery_datum_id", J.i(d, "id"), "msg", "更换电池");
        throw new ApiError(460001, "新租电池", J.o("battery_datum_id", J.i(d, "id")));
    }

    static JsonObject quote(Db db, JsonObject m, JsonObject b) {
        JsonObject d = datum(db, b), act = active(db, J.i(m, "id")), p = null;
        for (JsonElement e : J.arr(d, "rents"))
            if (p == null || J.i(e.getAsJsonObject(), "rent_type") == J.i(m, "rent_type")) p = e.getAsJsonObject();
        boolean first = db.first("rental", x -> J.i(x, "member_id") == J.i(m, "id") && J.i(x, "paid") == 1) == null;
        double rent = J.d(p, "rent_money"), install = 0, change = 0, old = act == null ? J.d(d, "old_battery_money") : 0;
        long start = db.now();
        int type;
        if (act == null) {
            type = 1;
            install = J.d(d, "install_money");
        } else if (J.i(act, "battery_id") == J.i(b, "id")) {
            type = 1;
            start = Math.max(start, J.l(act, "rent_end"));
        } else if (J.l(act, "rent_end") > start) {
            type = 3;
            rent = 0;
            change = J.d(d, "change_money");
        } else {
            type = 2;
            change = J.d(d, "change_money");
        }
        long end = type == 3 ? J.l(act, "rent_end") : start + 30L * 86400 * J.i(p, "month");
        double total = J.r2(rent + install + change);
        return J.o("battery_id", J.i(b, "id"), "battery_model_sn", J.s(d, "battery_model_sn"), "battery_name", J.s(d, "battery_name"),
                "battery_sn", J.s(b, "battery_sn"), "install_money", install, "change_money", change, "rent_money", J.m(rent),
                "rent_money_text", J.s(p, "rent_money") + "元/" + J.i(p, "month") + "个月", "rent_start_time", db.day(start),
                "rent_end_time", db.day(end), "is_first_order", first ? 1 : 0, "is_old_battery_money", old > 0 ? 1 : 0,
                "old_battery_money", old, "over_rent_year_num", 0, "sharing_rent_end_time", act == null ? 0 : J.l(act, "rent_end"),
                "type", type, "total_money", Math.max(0, J.r2(total - old)), "coupon_money", 0, "all_total_money", total,
                "rent_type", J.i(p, "rent_type"), "month", J.i(p, "month"), "rent_price", rent, "start", start, "end", end);
    }

    static JsonElement create(Req r) {
        JsonObject m = r.me(), b = battery(r), d = datum(r.db, b), act = active(r.db, r.mid);
        boolean renew = act != null && J.i(act, "battery_id") == J.i(b, "id");
        if (!renew) {
            if (!inStock(b)) throw new ApiError(400043, "该电池暂不可用");
            if (J.d(d, "foregift") > 0 && J.i(m, "sharing_foregift_status") != 1) throw new ApiError(400055, "请先缴纳电池押金");
        }
        if (!settle(r.db, m)) throw new ApiError(460015, "您已欠费");
        JsonObject q = quote(r.db, m, b);
        int old = r.i("is_old_battery_money") == 1 && J.d(q, "old_battery_money") > 0 ? 1 : 0;
        double total = Math.max(0, J.r2(J.d(q, "all_total_money") - old * J.d(q, "old_battery_money")));
        int type = J.i(q, "type");
        JsonObject o = r.db.add("rental", J.o("order_sn", r.db.sn("ZL"), "member_id", r.mid, "battery_id", J.i(b, "id"),
                "battery_sn", J.s(b, "battery_sn"), "battery_datum_id", J.i(d, "id"), "src", J.s(renew ? act : b, renew ? "src" : "holder"),
                "src_id", J.i(renew ? act : b, renew ? "src_id" : "holder_id"), "order_type", type, "rent_type", J.i(q, "rent_type"), "month", J.i(q, "month"), "rent_price", J.d(q, "rent_price"),
                "install_price", J.d(q, "install_money"), "change_price", J.d(q, "change_money"), "is_first_order", J.i(q, "is_first_order"),
                "is_old_battery_money", old, "old_battery_money", old * J.d(q, "old_battery_money"), "rent_money_text", J.s(q, "rent_money_text"),
                "daily", J.r2(J.d(q, "rent_price") > 0 ? J.d(q, "rent_price") / (30.0 * J.i(q, "month")) : J.d(act, "daily")),
                "price", total, "status", 2, "add_time", r.db.now(), "rent_start", J.l(q, "start"), "rent_end", J.l(q, "end"),
                "model", "sharing_order", "source", 3, "title", "电池租金"));
        if (total <= 0) {
            o.addProperty("pay_amount", 0);
            o.addProperty("paid", 1);
            o.addProperty("pay_channel", "free");
            rentPaid(r.db, o);
        }
        return J.o("battery_id", J.i(b, "id"), "order_id", "" + J.i(o, "id"), "order_sn", J.s(o, "order_sn"),
                "order_model", "sharing_order", "order_price", total, "res_type", total <= 0 ? 2 : 1);
    }

    static void rentPaid(Db db, JsonObject o) {
        int mid = J.i(o, "member_id");
        JsonObject b = db.get("battery", J.i(o, "battery_id")), act = active(db, mid), m = db.member(mid);
        if (act != null) {
            if (J.i(act, "battery_id") != J.i(b, "id")) stock(db, db.get("battery", J.i(act, "battery_id")), J.s(o, "src"), J.i(o, "src_id"));
            act.addProperty("status", 3);
            act.addProperty("finish_time", db.now());
        }
        b.addProperty("holder", "member");
        b.addProperty("holder_id", mid);
        b.addProperty("out_in_time", db.now());
        b.addProperty("old_paid", 0);
        o.addProperty("status", 1);
        double money = J.r2(J.d(o, "install_price") + J.d(o, "change_price") + J.d(o, "rent_price") * J.d(db.cfg, "rent_commission"));
        db.add("income", J.o("holder", J.s(o, "src"), "holder_id", J.i(o, "src_id"), "order_type", J.i(o, "order_type") == 3 ? 2 : 1,
                "battery_sn", J.s(b, "battery_sn"), "battery_name", J.s(datum(db, b), "battery_name"), "money", money, "income_money", money,
                "install_price", J.m(J.d(o, "install_price")), "first_install_price", J.m(J.d(o, "install_price")),
                "is_first_install", J.i(o, "is_first_order"), "change_price", J.d(o, "change_price"), "nickname", J.s(m, "nickname"),
                "service_name", holderName(db, J.s(o, "src"), J.i(o, "src_id")), "confirm_time", db.now(), "box_sn", null));
        db.notify(mid, "租电成功", "电池 " + J.s(b, "battery_sn") + " 租期至 " + db.day(J.l(o, "rent_end")) + "。");
    }

    static void stock(Db db, JsonObject b, String holder, int holderId) {
        b.addProperty("holder", holder);
        b.addProperty("holder_id", holderId);
        b.addProperty("in_add_time", db.now());
    }

    /* ends a rental: the battery goes back to the stock it came from */
    static void end(Db db, JsonObject act) {
        act.addProperty("status", 3);
        act.addProperty("finish_time", db.now());
        stock(db, db.get("battery", J.i(act, "battery_id")), J.s(act, "src"), J.i(act, "src_id"));
    }

    static JsonElement giveBack(Req r) {
        JsonObject m = r.me(), act = active(r.db, r.mid);
        if (act == null || J.i(act, "battery_id") != r.i("battery_id")) throw new ApiError(400044, "没有在租的该电池");
        JsonObject b = r.db.get("battery", J.i(act, "battery_id")), d = datum(r.db, b);
        double fee = arrears(r.db, m);
        JsonObject q = J.o("battery_id", J.i(b, "id"), "battery_model_sn", J.s(d, "battery_model_sn"), "battery_name", J.s(d, "battery_name"),
                "battery_sn", J.s(b, "battery_sn"), "install_money", 0, "change_money", 0, "rent_money", J.m(J.d(act, "rent_price")),
                "rent_money_text", J.s(act, "rent_money_text"), "rent_start_time", r.db.day(J.l(act, "rent_start")),
                "rent_end_time", r.db.day(J.l(act, "rent_end")), "is_first_order", 0, "total_money", fee, "type", J.i(act, "order_type"),
                "model", "sharing_order_refund");
        if (fee > 0) {
            JsonObject rf = r.db.first("rent_refund", x -> J.i(x, "rental_id") == J.i(act, "id") && J.i(x, "paid") == 0);
            if (rf == null) rf = r.db.add("rent_refund", J.o("order_sn", r.db.sn("TZ"), "member_id", r.mid, "rental_id", J.i(act, "id"),
                    "model", "sharing_order_refund", "source", 12, "title", "退租费用结算", "add_time", r.db.now()));
            rf.addProperty("price", fee);
            q.addProperty("order_id", J.i(rf, "id"));
            q.addProperty("is_go_pay", 1);
        } else {
            end(r.db, act);
            q.addProperty("order_id", 0);
            q.addProperty("is_go_pay", 0);
        }
        return q;
    }

    static JsonElement pay(Req r, String model, String channel) {
        r.me();
        JsonObject o = r.db.payable(model, r.i("order_id"), null, r.mid);
        return r.db.intent(o, channel, J.d(o, "price"));
    }
}
