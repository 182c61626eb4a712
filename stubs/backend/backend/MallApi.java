/* Stand-in backend: the native shopping mall: categories, goods, carousel, flash sales, mall orders (backend-api §2.L). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MallApi {
    static final String[] STATUS = {"", "待付款", "待发货", "待收货", "交易完成", "退款中", "仲裁中", "已关闭"};

    static void register() {
        Server.API.put("get_shop_category", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : r.db.t("goods_category")) a.add(J.o("cate_id", J.i(c, "id"), "cate_name", J.s(c, "name")));
            return a;
        });
        Server.API.put("get_carousel", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : r.db.t("carousel"))
                a.add(J.o("type", J.i(c, "type"), "carousel_img", Db.img(J.s(c, "carousel_img")), "goods_id", J.s(c, "goods_id"), "carousel_url", J.s(c, "carousel_url")));
            return a;
        });
        Server.API.put("get_recommend_goods", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject g : r.db.all("goods", g -> J.i(g, "recommend") == 1)) {
                JsonObject o = J.pick(g, "goods_name", "goods_tags", "sales_sum", "retail_price", "shop_id", "dealer_name");
                o.addProperty("goods_id", J.i(g, "id"));
                o.addProperty("main_images", Db.img(J.s(g, "main_images")));
                a.add(o);
            }
            return a;
        });
        Server.API.put("get_goods_activity", r -> {
            JsonArray a = new JsonArray();
            long now = r.db.now();
            for (JsonObject g : r.db.all("goods", g -> g.has("act"))) {
                JsonObject act = g.getAsJsonObject("act"), o = J.pick(act, "act_type", "act_title", "act_tags");
                for (String k : new String[]{"goods_name", "retail_price", "promotion_price", "dealer_name"}) o.add(k, g.get(k));
                o.addProperty("goods_id", J.i(g, "id"));
                o.addProperty("main_images", Db.img(J.s(g, "main_images")));
                o.addProperty("now", now);
                o.addProperty("end_time", (now / 3600 + J.i(act, "hours")) * 3600);
                a.add(o);
            }
            return a;
        });
        Server.API.put("get_goods_order", r -> {
            r.me();
            int st = r.i("status");
            JsonArray a = new JsonArray();
            java.util.List<JsonObject> l = r.db.desc("mall_order", o -> J.i(o, "member_id") == r.mid && (st == 0 || J.i(o, "status") == st));
            for (int i = (Math.max(1, r.i("page")) - 1) * 10; i < l.size() && a.size() < 10; i++) a.add(order(l.get(i)));
            return a;
        });
        Server.API.put("get_order_detail", r -> {
            r.me();
            JsonObject o = r.db.get("mall_order", r.i("order_id"));
            if (o == null || J.i(o, "member_id") != r.mid) throw new ApiError(400040, "订单不存在");
            JsonObject d = order(o);
            for (String k : new String[]{"consignee", "address", "phone", "pay_type"}) d.add(k, o.get(k));
            d.addProperty("add_time", r.db.date(J.l(o, "add_time"), "yyyy-MM-dd HH:mm"));
            d.addProperty("pay_time", J.l(o, "pay_time") == 0 ? "" : r.db.date(J.l(o, "pay_time"), "yyyy-MM-dd HH:mm"));
            d.addProperty("shipping_time", J.l(o, "shipping_time") == 0 ? "" : r.db.date(J.l(o, "shipping_time"), "yyyy-MM-dd HH:mm"));
            return d;
        });

        Server.CTL.put("mall/order", (db, q) -> {
            JsonObject m = AccountApi.member(db, q), g = db.need("goods", J.i(J.o("g", q.get("goods_id")), "g"));
            int num = Math.max(1, J.i(J.o("n", q.get("num")), "n"));
            JsonObject o = db.add("mall_order", J.o("member_id", J.i(m, "id"), "order_sn", db.sn("SC"), "status", 1, "dealer_name", J.s(g, "dealer_name"),
                    "logo", J.s(g, "main_images"), "freight", 0, "consignee", J.s(m, "nickname"), "phone", J.s(m, "phone"),
                    "address", q.getOrDefault("address", "浙江省杭州市西湖区文三路 100 号"), "add_time", db.now(), "pay_type", "",
                    "lines", J.a(java.util.Collections.singletonList(J.o("goods_id", J.i(g, "id"), "product_name", J.s(g, "goods_name"),
                            "product_image", J.s(g, "main_images"), "product_num", num, "product_price", J.d(g, "retail_price"))))));
            g.addProperty("sales_sum", J.i(g, "sales_sum") + num);
            return order(o);
        });
        Server.CTL.put("mall/status", (db, q) -> {
            JsonObject o = db.need("mall_order", J.i(J.o("i", q.get("id")), "i"));
            int st = J.i(J.o("s", q.get("status")), "s");
            if (st < 1 || st > 7) throw new ApiError(400002, "status=1..7");
            if (st == 2) o.addProperty("pay_time", db.now());
            if (st == 2) o.addProperty("pay_type", q.getOrDefault("pay_type", "微信支付"));
            if (st == 3) o.addProperty("shipping_time", db.now());
            o.addProperty("status", st);
            return order(o);
        });
    }

    static JsonObject order(JsonObject o) {
        JsonArray lines = new JsonArray();
        int num = 0;
        double sum = 0;
        for (JsonElement e : J.arr(o, "lines")) {
            JsonObject l = e.getAsJsonObject(), x = J.pick(l, "product_name", "product_num", "product_price");
            x.addProperty("product_image", Db.img(J.s(l, "product_image")));
            lines.add(x);
            num += J.i(l, "product_num");
            sum += J.i(l, "product_num") * J.d(l, "product_price");
        }
        return J.o("order_id", J.i(o, "id"), "order_sn", J.s(o, "order_sn"), "status", J.i(o, "status"), "status_text", STATUS[J.i(o, "status")],
                "logo", Db.img(J.s(o, "logo")), "dealer_name", J.s(o, "dealer_name"), "total_num", num, "freight", J.d(o, "freight"),
                "order_price", J.r2(sum + J.d(o, "freight")), "order_detail", lines);
    }
}
