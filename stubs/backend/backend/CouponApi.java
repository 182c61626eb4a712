/* Stand-in backend: member coupons (backend-api §2.E). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class CouponApi {
    static void register() {
        control();
        Server.API.put("coupon_num", r -> {
            r.me();
            int[] n = new int[3];
            for (JsonObject c : mine(r.db, r.mid)) n[status(r.db, c)]++;
            return J.o("unuse", n[0], "already_use", n[1], "already_over", n[2]);
        });
        Server.API.put("get_coupon_list_by_status", r -> {
            r.me();
            int st = r.i("status");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : mine(r.db, r.mid)) if (status(r.db, c) == st) rows.add(row(c));
            return J.page(rows, r.page, 10);
        });
        Server.API.put("member_get_usable_coupon_list", r -> {
            r.me();
            JsonObject o = r.db.payable(r.s("model"), r.i("order_id"), null, r.mid);
            JsonArray a = new JsonArray();
            for (JsonObject c : mine(r.db, r.mid)) if (usable(r.db, c, J.d(o, "price"))) a.add(row(c));
            return a;
        });
        Server.API.put("is_order_send_coupon", r -> {
            int id = r.i("order_id");
            boolean sent = "order_server".equals(r.s("model"))
                    && r.db.first("coupon", c -> J.i(c, "from_order") == id && J.i(c, "member_id") == r.mid) != null;
            return J.o("order_id", id, "is_send_coupon", sent ? 1 : 0, "order_modou", 0, "activity_modou", 0, "all_modou", 0);
        });
    }

    /* control: the platform grants the member a coupon (a campaign); the home screen shows it once */
    static void control() {
        Server.CTL.put("coupon", (db, q) -> {
            grant(db, J.i(AccountApi.member(db, q), "id"), J.o("money", q.getOrDefault("money", "10"), "min_money",
                    q.getOrDefault("min_money", "0"), "days", q.getOrDefault("days", "30"), "use_scene", q.getOrDefault("use_scene", "0")), 0);
            return db.last("coupon", x -> true);
        });
    }

    static List<JsonObject> mine(Db db, int mid) {
        return db.desc("coupon", c -> J.i(c, "member_id") == mid);
    }

    static int status(Db db, JsonObject c) {
        return J.i(c, "status") == 1 ? 1 : J.l(c, "end_use_time") < db.now() ? 2 : 0;
    }

    static boolean usable(Db db, JsonObject c, double price) {
        return status(db, c) == 0 && J.l(c, "start_use_time") <= db.now() && J.d(c, "min_money") <= price && J.i(c, "use_scene") == 0;
    }

    static JsonObject row(JsonObject c) {
        return J.o("id", J.i(c, "id"), "money", J.s(c, "money"), "min_money", J.s(c, "min_money"), "use_scene", J.i(c, "use_scene"),
                "start_use_time", J.s(c, "start_use_time"), "end_use_time", J.s(c, "end_use_time"));
    }

    static void grant(Db db, int mid, JsonObject tpl, int orderId) {
        if (tpl == null) return;
        long now = db.now();
        db.add("coupon", J.o("member_id", mid, "money", J.m(J.d(tpl, "money")), "min_money", J.m(J.d(tpl, "min_money")),
                "start_use_time", now, "end_use_time", now + 86400L * J.i(tpl, "days"), "use_scene", J.i(tpl, "use_scene"),
                "status", 0, "from_order", orderId, "shown", 0));
    }
}
