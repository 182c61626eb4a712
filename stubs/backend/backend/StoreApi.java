/* Stand-in backend: home map data, repair shops, their comments, battery service points, promotions (backend-api §2.C). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class StoreApi {
    static final double RANGE_KM = 30;

    static void register() {
        Server.API.put("get_items", r -> {
            List<JsonObject> l = new ArrayList<>(r.db.t("item"));
            l.sort(Comparator.comparingInt(o -> J.i(o, "id")));
            JsonArray a = new JsonArray();
            for (JsonObject o : l) a.add(J.pick(o, "id", "item_name", "display"));
            return a;
        });
        Server.API.put("index_get_data", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject s : near(r.db, r.n("lat"), r.n("lng"))) if (serves(s, r.i("type"))) a.add(J.pick(s, "id", "lat", "lon", "repair_name"));
            return a;
        });
        Server.API.put("index_get_data_list", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject s : near(r.db, r.n("lat"), r.n("lng"))) a.add(row(r.db, s, r.n("lat"), r.n("lng")));
            return a;
        });
        Server.API.put("index_repair_info", StoreApi::detail);
        Server.API.put("get_comment_list", r -> {
            JsonObject s = r.db.need("store", r.i("merchant_id"));
            List<JsonObject> cs = r.db.desc("comment", c -> J.i(c, "store_id") == J.i(s, "id"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : cs) rows.add(comment(r.db, c));
            JsonObject p = J.page(rows, r.page, 10);
            JsonArray labels = new JsonArray();
            if (s.has("labels"))
                for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("labels").entrySet())
                    labels.add(J.o("label", e.getKey(), "num", e.getValue()));
            p.addProperty("num", cs.size());
            p.addProperty("level", J.d(s, "level_avg"));
            p.addProperty("level_show", String.format(java.util.Locale.ROOT, "%.1f", J.d(s, "level_avg")));
            p.add("labels", labels);
            return p;
        });
        Server.CTL.put("item/display", (db, q) -> {
            JsonObject it = db.need("item", J.i(J.o("i", q.get("id")), "i"));
            it.addProperty("display", J.i(J.o("d", q.get("display")), "d"));
            return it;
        });
        Server.API.put("get_all_service", StoreApi::services);
        Server.API.put("get_service_list", StoreApi::services);
        Server.API.put("get_battery_activity", r -> r.db.cfg.get("battery_activity"));
        Server.API.put("get_activity_num", r -> {
            JsonObject m = r.me();
            JsonArray cs = new JsonArray();
            for (JsonObject c : r.db.all("coupon", c -> J.i(c, "member_id") == r.mid && J.i(c, "shown") == 0)) {
                c.addProperty("shown", 1);
                cs.add(J.pick(c, "money", "min_money", "start_use_time", "end_use_time"));
            }
            JsonElement screen = J.i(m, "screen_shown") == 0 ? r.db.cfg.get("screen_show") : null;
            m.addProperty("screen_shown", 1);
            return J.o("activity_show", r.db.cfg.get("activity_show"), "screen_show", screen, "coupon_list", cs.size() == 0 ? null : cs);
        });
    }

    static boolean serves(JsonObject s, int type) {
        for (JsonElement e : J.arr(s, "items")) if (e.getAsInt() == type) return true;
        return false;
    }

    static List<JsonObject> near(Db db, double lat, double lon) {
        List<JsonObject> l = db.all("store", s -> Db.dist(lat, lon, J.d(s, "lat"), J.d(s, "lon")) <= RANGE_KM);
        l.sort(Comparator.comparingDouble(s -> Db.dist(lat, lon, J.d(s, "lat"), J.d(s, "lon"))));
        return l;
    }

    static JsonObject row(Db db, JsonObject s, double lat, double lon) {
        JsonObject o = J.pick(s, "id", "member_id", "repair_name", "address", "phone", "lat", "lon", "order_count", "level_avg", "level_count");
        o.addProperty("logo", Db.img(J.s(s, "logo")));
        o.addProperty("cover", Db.img(J.s(s, "cover")));
        Db.putDist(o, Db.dist(lat, lon, J.d(s, "lat"), J.d(s, "lon")));
        return o;
    }

    static JsonObject comment(Db db, JsonObject c) {
        JsonObject m = db.member(J.i(c, "member_id"));
        return J.o("id", J.i(c, "id"), "nickname", m == null ? "匿名用户" : J.s(m, "nickname"),
                "headimgurl", Db.img(m == null ? J.s(db.cfg, "default_avatar") : J.s(m, "headimgurl")),
                "add_time", J.l(c, "add_time"), "content", J.s(c, "content"), "level", J.d(c, "level"), "label", J.s(c, "label"));
    }

    static JsonElement detail(Req r) {
        JsonObject s = r.db.need("store", r.i("repair_id"));
        JsonObject o = row(r.db, s, r.n("lat"), r.n("lon"));
        for (String k : new String[]{"week", "open_time", "close_time"}) o.add(k, s.get(k));
        o.addProperty("level_avg_show", String.format(java.util.Locale.ROOT, "%.1f", J.d(s, "level_avg")));
        JsonArray items = new JsonArray(), env = new JsonArray(), cs = new JsonArray();
        for (JsonElement e : J.arr(s, "items")) {
            JsonObject it = r.db.get("item", e.getAsInt());
            if (it != null) items.add(J.pick(it, "id", "item_name"));
        }
        for (JsonElement e : J.arr(s, "environment_img")) env.add(Db.img(e.getAsString()));
        for (JsonObject c : r.db.desc("comment", c -> J.i(c, "store_id") == J.i(s, "id"))) if (cs.size() < 3) cs.add(comment(r.db, c));
        o.add("item", items);
        o.add("environment_img", env);
        o.add("comment", cs);
        return o;
    }

    static JsonElement services(Req r) {
        JsonArray a = new JsonArray();
        double lat = r.n("lat"), lon = r.n("lon");
        List<JsonObject> l = r.db.all("service", s -> Db.dist(lat, lon, J.d(s, "lat"), J.d(s, "lon")) <= RANGE_KM);
        l.sort(Comparator.comparingDouble(s -> Db.dist(lat, lon, J.d(s, "lat"), J.d(s, "lon"))));
        for (JsonObject s : l) {
            JsonObject o = J.pick(s, "id", "lat", "lon", "service_name", "detailed", "phone");
            o.addProperty("use_num", ProviderApi.stock(r.db, "service", J.i(s, "id"), 1).size());
            a.add(o);
        }
        return a;
    }
}
