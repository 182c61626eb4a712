/* Stand-in backend: repair orders (service demands) through their states, and their evaluation (backend-api §2.D). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class OrderApi {
    static final String[] STATUS = {"", "待抢单", "待付款", "服务中", "待确认", "", "已完成", "", "", "已关闭", "", "议价中"};

    static void register() {
        Db.TABLE.put("order_server", "order");
        Db.PAID.put("order_server", (db, o) -> {
            WalletApi.applyDiscounts(db, o);
            o.addProperty("status", 3);
            CouponApi.grant(db, J.i(o, "member_id"), db.cfg.getAsJsonObject("order_coupon"), J.i(o, "id"));
            WalletApi.commission(db, J.i(o, "member_id"), J.d(o, "pay_amount"));
            db.notify(J.i(o, "member_id"), "支付成功", "订单 " + J.s(o, "order_sn") + " 已支付，商家将为您服务。");
        });
        Server.API.put("order_server", OrderApi::create);
        Server.API.put("order_server_list", r -> {
            r.me();
            int st = r.i("status");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : r.db.desc("order", o -> J.i(o, "member_id") == r.mid && (st == 0 || J.i(o, "status") == st)))
                rows.add(row(r.db, o));
            return J.page(rows, r.page, 10);
        });
        Server.API.put("order_server_info", r -> J.o("order", row(r.db, own(r, r.i("order_id")))));
        Server.API.put("update_order_server_status", r -> {
            JsonObject o = own(r, r.i("order_id"));
            int st = J.i(o, "status"), to = r.i("status");
            if (to == 9) {
                if (st == 4 || st == 6 || st == 9) throw new ApiError(400041, "当前状态不能取消");
                if (J.i(o, "paid") == 1) WalletApi.refund(r.db, o);
            } else if (to == 6) {
                if (st != 3 && st != 4) throw new ApiError(400041, "服务尚未完成");
                JsonObject s = r.db.get("store", J.i(o, "repair_id"));
                if (s != null) s.addProperty("order_count", J.i(s, "order_count") + 1);
                o.addProperty("finish_time", r.db.now());
            } else throw new ApiError(400002, "status 无效");
            o.addProperty("status", to);
            return null;
        });
        Server.API.put("push_again", r -> {
            JsonObject o = own(r, r.i("id"));
            if (J.i(o, "status") != 11 && J.i(o, "status") != 1) throw new ApiError(400041, "当前状态不能取消");
            o.addProperty("status", 9);
            o.addProperty("cancel_reason", r.s("msg"));
            return null;
        });
        Server.API.put("server_order_goods", r -> {
            JsonObject o = own(r, r.i("order_id")), s = store(r.db, o);
            JsonArray goods = new JsonArray();
            for (JsonElement e : J.arr(o, "order_goods")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                g.addProperty("product_image", Db.img(J.s(g, "product_image")));
                goods.add(g);
            }
            return J.o("order", J.o("repair_name", s == null ? "" : J.s(s, "repair_name"), "order_price", J.m(J.d(o, "price")),
                    "status", J.i(o, "status"), "order_sn", J.s(o, "order_sn"), "add_time", "" + J.l(o, "add_time"),
                    "logo", s == null ? "" : Db.img(J.s(s, "logo"))), "order_goods", goods);
        });
        Server.API.put("get_labels", r -> r.db.cfg.get("labels"));
        Server.API.put("publish_comment", r -> {
            JsonObject o = own(r, r.i("obj_id")), s = store(r.db, o);
            int level = r.i("level");
            if (J.i(o, "status") != 6 || s == null) throw new ApiError(400041, "订单未完成");
            if (J.i(o, "is_comment") == 1) throw new ApiError(400041, "订单已评价");
            if (level < 1 || level > 5) throw new ApiError(400002, "请选择评分");
            r.db.add("comment", J.o("store_id", J.i(s, "id"), "order_id", J.i(o, "id"), "member_id", r.mid, "level", level,
                    "content", r.s("content"), "label", r.s("label"), "add_time", r.db.now()));
            int n = J.i(s, "level_count");
            s.addProperty("level_avg", Math.round((J.d(s, "level_avg") * n + level) / (n + 1) * 10) / 10.0);
            s.addProperty("level_count", n + 1);
            JsonObject labels = s.has("labels") ? s.getAsJsonObject("labels") : new JsonObject();
            for (String l : r.s("label").split(","))
                if (!l.trim().isEmpty()) labels.addProperty(l.trim(), J.i(labels, l.trim()) + 1);
            s.add("labels", labels);
            o.addProperty("is_comment", 1);
            return null;
        });

        Server.CTL.put("order/take", (db, q) -> {
            JsonObject o = ctlOrder(db, q, 1);
            take(db, o, J.i(J.o("r", q.get("repair_id")), "r"));
            return row(db, o);
        });
        Server.CTL.put("order/price", (db, q) -> {
            JsonObject o = ctlOrder(db, q, 0);
            if (J.i(o, "status") == 1) take(db, o, 0);
            if (J.i(o, "status") != 11) throw new ApiError(400041, "order must be 待抢单 or 议价中");
            JsonArray goods = new JsonArray();
            double sum = 0;
            for (String g : q.getOrDefault("goods", "").split(";")) {
                String[] p = g.split("\\*");
                if (p.length < 3) continue;
                goods.add(J.o("product_name", p[0], "product_num", p[1], "product_price", p[2], "product_image", J.s(store(db, o), "logo"), "server_time", 7));
                sum += Double.parseDouble(p[1]) * Double.parseDouble(p[2]);
            }
            double money = q.containsKey("money") ? Double.parseDouble(q.get("money")) : sum;
            if (money <= 0) throw new ApiError(400002, "money= or goods=name*num*price;...");
            if (goods.size() == 0) goods.add(J.o("product_name", J.s(db.get("item", J.i(o, "type")), "item_name") + "服务", "product_num", "1",
                    "product_price", J.m(money), "product_image", J.s(store(db, o), "logo"), "server_time", 7));
            o.addProperty("price", J.r2(money));
            o.add("order_goods", goods);
            o.addProperty("status", 2);
            db.notify(J.i(o, "member_id"), "订单已报价", "商家已为订单 " + J.s(o, "order_sn") + " 报价 " + J.m(money) + " 元，请及时支付。");
            return row(db, o);
        });
        Server.CTL.put("order/finish", (db, q) -> {
            JsonObject o = ctlOrder(db, q, 3);
            o.addProperty("status", 4);
            db.notify(J.i(o, "member_id"), "服务已完成", "订单 " + J.s(o, "order_sn") + " 服务已完成，请确认。");
            return row(db, o);
        });
    }

    static JsonObject ctlOrder(Db db, Map<String, String> q, int status) {
        JsonObject o = q.containsKey("order_sn") ? db.first("order", x -> q.get("order_sn").equals(J.s(x, "order_sn")))
                : db.get("order", J.i(J.o("i", q.get("id")), "i"));
        if (o == null) throw new ApiError(400040, "no such order (id= or order_sn=)");
        if (status > 0 && J.i(o, "status") != status) throw new ApiError(400041, "order status is " + J.i(o, "status") + ", needs " + status);
        return o;
    }

    static void take(Db db, JsonObject o, int repairId) {
        int id = repairId > 0 ? repairId : J.i(o, "repair_id");
        if (id == 0) {
            for (JsonObject s : StoreApi.near(db, J.d(o, "lat"), J.d(o, "lon")))
                if (id == 0 && StoreApi.serves(s, J.i(o, "type")) && J.i(s, "member_id") != J.i(o, "member_id")) id = J.i(s, "id");
        }
        JsonObject s = db.get("store", id);
        if (s == null) throw new ApiError(400040, "no shop to take the order (repair_id=)");
        o.addProperty("repair_id", id);
        o.addProperty("taken", 1);
        o.addProperty("status", 11);
        db.notify(J.i(o, "member_id"), "商家已接单", J.s(s, "repair_name") + " 已接单（" + J.s(o, "order_sn") + "），正在议价。");
    }

    static JsonObject store(Db db, JsonObject o) {
        return J.i(o, "taken") == 1 ? db.get("store", J.i(o, "repair_id")) : null;
    }

    static JsonObject own(Req r, int id) {
        r.me();
        JsonObject o = r.db.get("order", id);
        if (o == null || J.i(o, "member_id") != r.mid) throw new ApiError(400040, "订单不存在");
        return o;
    }

    static JsonObject row(Db db, JsonObject o) {
        JsonObject s = store(db, o), m = db.member(J.i(o, "member_id")), it = db.get("item", J.i(o, "type"));
        JsonObject r = J.pick(o, "id", "status", "is_comment", "service_mode", "service_time", "lat", "lon", "msg", "address", "order_sn", "phone", "type");
        int st = J.i(o, "status");
        r.addProperty("status_text", st < STATUS.length ? STATUS[st] : "");
        r.addProperty("add_time", "" + J.l(o, "add_time"));
        r.addProperty("order_price", J.m(J.d(o, "price")));
        r.addProperty("item_name", J.s(it, "item_name"));
        r.addProperty("m_headimgurl", Db.img(J.s(m, "headimgurl")));
        JsonArray img = new JsonArray();
        for (JsonElement e : J.arr(o, "img")) img.add(Db.img(e.getAsString()));
        r.add("img", img);
        r.addProperty("repair_id", s == null ? 0 : J.i(s, "id"));
        r.add("repair_name", J.e(s == null ? null : J.s(s, "repair_name")));
        r.addProperty("r_headimgurl", s == null ? "" : Db.img(J.s(s, "logo")));
        r.addProperty("logo", s == null ? "" : Db.img(J.s(s, "logo")));
        r.addProperty("r_phone", J.s(s, "phone"));
        r.addProperty("r_lat", J.d(s, "lat"));
        r.addProperty("r_lon", J.d(s, "lon"));
        r.addProperty("order_count", J.i(s, "order_count"));
        r.addProperty("level_avg", J.d(s, "level_avg"));
        if (s != null) Db.putDist(r, Db.dist(J.d(o, "lat"), J.d(o, "lon"), J.d(s, "lat"), J.d(s, "lon")));
        else {
            r.addProperty("distance", "");
            r.addProperty("distance_unit", "");
        }
        return r;
    }

    static JsonElement create(Req r) {
        r.me();
        int type = r.i("type");
        if (type < 2 || r.db.get("item", type) == null) throw new ApiError(400002, "服务类型无效");
        if (r.n("lat") == 0 || r.n("lon") == 0 || !r.has("phone")) throw new ApiError(400002, "缺少位置或联系电话");
        if (r.db.first("order", o -> J.i(o, "member_id") == r.mid && J.i(o, "type") == type
                && (J.i(o, "status") == 1 || J.i(o, "status") == 11)) != null)
            throw new ApiError(410004, "您有一个同类订单正在等待商家接单");
        int repair = r.i("repair_id");
        if (repair > 0) {
            JsonObject s = r.db.need("store", repair);
            if (J.i(s, "member_id") == r.mid) throw new ApiError(400042, "不能向自己的店铺下单");
        }
        JsonArray img = new JsonArray();
        for (int i = 1; r.has("img" + i); i++) img.add(r.s("img" + i));
        int mode = r.i("service_mode");
        JsonObject o = r.db.add("order", J.o("order_sn", r.db.sn("FW"), "member_id", r.mid, "type", type, "msg", r.s("msg"),
                "service_mode", mode == 1 ? 1 : 2, "service_time", r.i("service_time"), "phone", r.s("phone"), "lat", r.n("lat"),
                "lon", r.n("lon"), "address", r.s("address"), "repair_id", repair, "img", img, "status", 1, "price", 0,
                "add_time", r.db.now(), "is_comment", 0, "order_goods", new JsonArray(), "model", "order_server", "source", 1,
                "title", "维修服务订单支付"));
        return J.o("server_demand_id", J.i(o, "id"));
    }
}
