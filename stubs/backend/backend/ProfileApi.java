/* Stand-in backend: personal centre, profile fields, uploads, cars (backend-api §2.H). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class ProfileApi {
    static void register() {
        Server.API.put("get_member_index", r -> {
            JsonObject m = r.me();
            int[] n = new int[12];
            int dpj = 0;
            for (JsonObject o : r.db.all("order", o -> J.i(o, "member_id") == r.mid)) {
                n[J.i(o, "status")]++;
                if (J.i(o, "status") == 6 && J.i(o, "is_comment") == 0) dpj++;
            }
            JsonObject car = defaultCar(r.db, r.mid), st = r.db.first("station", x -> J.i(x, "member_id") == r.mid);
            JsonObject svc = ProviderApi.service(r.db, r.mid);
            int sid = svc != null ? J.i(svc, "id") : ProviderApi.application(r.db, r.mid, 2) != null ? 0 : -1;
            return J.o("id", r.mid, "point", J.i(m, "point"), "money", J.m(J.d(m, "money")), "nickname", J.s(m, "nickname"),
                    "headimgurl", Db.img(J.s(m, "headimgurl")), "coupon_count", r.db.all("coupon", c -> J.i(c, "member_id") == r.mid && CouponApi.status(r.db, c) == 0).size(),
                    "order_num", J.o("dqd", n[1], "yj", n[11], "dfk", n[2], "fwz", n[3], "dqr", n[4], "dpj", dpj),
                    "austin_num", 0, "complaint_num", 0, "my_car", car == null ? null : J.s(car, "name"),
                    "is_registration", SignApi.signed(r.db, m) ? 1 : 0,
                    "new_msg_num", r.db.all("message", x -> J.i(x, "member_id") == r.mid && J.i(x, "status") == 0).size(),
                    "is_set_password", J.i(m, "is_set_password"), "service_id", sid, "station_id", st == null ? 0 : J.i(st, "id"),
                    "service_level", svc == null ? 0 : J.i(svc, "service_level"), "battery_status", BatteryApi.status(r.db, m));
        });
        Server.API.put("get_member_role_info", r -> {
            JsonObject m = r.me(), car = defaultCar(r.db, r.mid), c = r.db.first("cert", x -> J.i(x, "member_id") == r.mid);
            return J.o("headimgurl", Db.img(J.s(m, "headimgurl")), "nickname", J.s(m, "nickname"), "sex", J.i(m, "sex"),
                    "birthday", J.s(m, "birthday").isEmpty() ? "0" : J.s(m, "birthday"), "phone", J.s(m, "contact_phone"),
                    "signature", J.s(m, "signature"), "my_car", car == null ? null : J.o("name", J.s(car, "name")),
                    "certification", c == null || J.s(c, "proposer").isEmpty() ? null : J.pick(c, "status", "proposer", "card_no"));
        });
        Server.API.put("save_role_info", r -> {
            JsonObject m = r.me();
            String f = r.s("field"), v = r.s("value").trim();
            boolean ok = f.equals("nickname") ? v.length() >= 1 && v.length() <= 20 : f.equals("phone") ? v.matches("1\\d{10}")
                    : f.equals("signature") ? v.length() <= 30 : f.equals("sex") ? v.matches("[12]")
                    : f.equals("birthday") ? v.matches("-?\\d+") : f.equals("headimgurl") && !v.isEmpty();
            if (!ok) throw new ApiError(400002, "资料格式错误");
            if (f.equals("sex")) m.addProperty("sex", Integer.parseInt(v));
            else m.addProperty(f.equals("phone") ? "contact_phone" : f, v);
            return new JsonArray();
        });
        Server.API.put("upload_image", r -> {
            r.me();
            if (r.img == null || r.img.length == 0) throw new ApiError(400002, "请选择图片");
            String name = r.imgName == null ? "" : r.imgName, ext = name.matches(".*\\.[A-Za-z]{3,4}") ? name.replaceAll(".*\\.", "").toLowerCase() : "jpg";
            String path = "uploads/" + r.s("type").replaceAll("[^A-Za-z]", "") + "/" + r.db.sn("") + "." + ext;
            r.db.files.put(path, r.img);
            return J.o("host_path", Db.img(path));
        });
        Server.API.put("get_my_car", r -> {
            r.me();
            JsonArray a = new JsonArray();
            for (JsonObject c : r.db.all("car", c -> J.i(c, "member_id") == r.mid)) {
                JsonObject o = J.pick(c, "id", "name", "mileage", "is_default");
                o.addProperty("image", Db.img(J.s(c, "image")));
                a.add(o);
            }
            return a;
        });
        Server.API.put("get_my_car_info", r -> {
            JsonObject c = car(r, r.i("car_id")).deepCopy();
            c.addProperty("image", Db.img(J.s(c, "image")));
            return c;
        });
        Server.API.put("save_default_car", r -> {
            JsonObject c = car(r, r.i("id"));
            if (r.i("is_default") == 1) for (JsonObject x : r.db.all("car", x -> J.i(x, "member_id") == r.mid)) x.addProperty("is_default", 0);
            c.addProperty("is_default", r.i("is_default") == 1 ? 1 : 0);
            return null;
        });
        Server.API.put("brand_list", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject b : r.db.t("car_brand")) {
                JsonObject o = J.pick(b, "id", "name", "mark");
                o.addProperty("logo", Db.img(J.s(b, "logo")));
                a.add(o);
            }
            return J.o("brand", a);
        });
        Server.API.put("brand_model_list", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject x : r.db.all("car_model", x -> J.i(x, "brand_id") == r.i("brand_id"))) a.add(J.pick(x, "id", "name"));
            return a;
        });
        Server.API.put("save_my_car", r -> {
            r.me();
            JsonObject c = r.i("id") > 0 ? car(r, r.i("id")) : null;
            if (c == null) {
                if (!r.has("image") || !r.has("name")) throw new ApiError(400002, "请上传爱车照片并选择车型");
                boolean first = r.db.first("car", x -> J.i(x, "member_id") == r.mid) == null;
                c = r.db.add("car", J.o("member_id", r.mid, "is_default", first ? 1 : 0));
            }
            for (String k : new String[]{"name", "image", "mileage", "displacement", "plate", "location"})
                if (r.d.has(k)) c.addProperty(k, r.s(k));
            for (String k : new String[]{"brand_id", "model_id"}) if (r.d.has(k)) c.addProperty(k, r.i(k));
            for (String k : new String[]{"production_time", "start_off_time"})
                if (r.d.has(k)) c.add(k, J.e(r.n(k) > 0 ? "" + (long) r.n(k) : null));
            return null;
        });
    }

    static JsonObject car(Req r, int id) {
        r.me();
        JsonObject c = r.db.get("car", id);
        if (c == null || J.i(c, "member_id") != r.mid) throw new ApiError(400040, "车辆不存在");
        return c;
    }

    static JsonObject defaultCar(Db db, int mid) {
        return db.first("car", c -> J.i(c, "member_id") == mid && J.i(c, "is_default") == 1);
    }
}
