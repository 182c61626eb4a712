/* Stand-in backend: franchisees (service points) and charging stations: application, join fee, replenishment,
   stock in/out, reclaim, income, rentals (backend-api §2.K). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProviderApi {
    static void register() {
        Db.TABLE.put("service_foregift", "join_order");
        Db.PAID.put("service_foregift", ProviderApi::joinPaid);
        Server.API.put("get_service_info", r -> {
            JsonObject s = mine(r);
            return J.o("service_id", J.i(s, "id"), "service_name", J.s(s, "service_name"), "detailed", J.s(s, "detailed"));
        });
        Server.API.put("get_station_info", r -> {
            JsonObject s = owned(r, "station", J.i(r.db.first("station", x -> J.i(x, "member_id") == r.mid), "id"));
            return J.o("station_id", J.i(s, "id"), "station_name", J.s(s, "station_name"), "detailed", J.s(s, "detailed"));
        });
        Server.API.put("service_audit_status", r -> {
            r.me();
            JsonObject a = application(r.db, r.mid, -1);
            if (a == null) return J.o("audit_status", 0, "pay_status", 0, "reason", "");
            JsonObject o = a.deepCopy();
            for (String k : new String[]{"service_logo", "id_card_front", "id_card_back", "business_license", "shop_img"})
                o.addProperty(k, Db.img(J.s(a, k)));
            return o;
        });
        Server.API.put("service_apply", r -> {
            r.me();
            JsonObject a = application(r.db, r.mid, -1);
            if (a != null && J.i(a, "audit_status") != 3) throw new ApiError(400041, "已提交过申请");
            if (!r.has("service_name") || !r.s("service_phone").matches("1\\d{10}") || !r.s("id_number").toUpperCase().matches("\\d{17}[\\dX]"))
                throw new ApiError(400002, "申请资料不完整");
            JsonObject o = J.o("member_id", r.mid, "audit_status", 1, "pay_status", 0, "reason", "", "add_time", r.db.now());
            for (String k : new String[]{"service_logo", "service_name", "service_phone", "province", "city", "area", "street", "address", "lat", "lon",
                    "member_name", "id_number", "id_card_front", "id_card_back", "environment_img", "shop_img", "business_license"})
                o.add(k, r.d.has(k) ? r.d.get(k) : J.e(""));
            r.db.add("application", o);
            return null;
        });
        Server.API.put("reload_service_protocol", r -> J.o("url", Db.img(J.s(r.db.cfg, "service_protocol_url"))));
        Server.API.put("sharing_foregift_order", r -> {
            r.me();
            double join = 0, fg;
            String kind;
            if (r.i("type") == 1) {
                JsonObject s = mine(r);
                kind = "deposit";
                fg = Math.max(J.d(s, "need_foregift"), J.d(r.db.cfg, "replenish_foregift_step"));
            } else {
                JsonObject a = application(r.db, r.mid, 2);
                if (a == null || J.i(a, "pay_status") == 1) throw new ApiError(400041, "没有待缴费的加盟申请");
                kind = "join";
                join = J.d(r.db.cfg, "join_price");
                fg = J.d(r.db.cfg, "join_foregift");
            }
            JsonObject o = r.db.add("join_order", J.o("order_sn", r.db.sn("JM"), "member_id", r.mid, "kind", kind, "price", J.r2(join + fg),
                    "join_price", join, "sharing_foregift", fg, "model", "service_foregift", "source", 9,
                    "title", kind.equals("join") ? "加盟费及押金" : "加盟商押金", "add_time", r.db.now()));
            return J.o("id", J.i(o, "id"), "order_price", J.d(o, "price"), "sharing_foregift", fg, "join_price", join);
        });
        Server.API.put("service_foregift_pay", r -> {
            JsonObject m = r.me(), o = r.db.payable("service_foregift", r.i("order_id"), null, r.mid);
            String t = r.s("pay_type");
            if (t.equals("wx") || t.equals("ali")) return r.db.intent(o, t.equals("wx") ? "wechat" : "alipay", J.d(o, "price"));
            if (!t.equals("balance")) throw new ApiError(400002, "pay_type 无效");
            r.db.charge(m, J.d(o, "price"), 9, J.s(o, "title"), J.s(o, "order_sn"));
            r.db.paid(o, "balance");
            return null;
        });
        Server.API.put("replenishs_audit_status", r -> {
            r.me();
            JsonObject s = service(r.db, r.mid), a = s == null ? null : r.db.last("replenish", x -> J.i(x, "service_id") == J.i(s, "id"));
            // an approved delivery that is all in stock ends the application: the franchisee may replenish again
            boolean stocked = a != null && J.i(a, "audit_status") == 2
                    && r.db.first("battery", b -> J.i(b, "replenish_id") == J.i(a, "id") && "transit".equals(J.s(b, "holder"))) == null;
            return a == null || stocked ? J.o("audit_status", 0, "reason", "") : J.pick(a, "audit_status", "reason");
        });
        Server.API.put("replenishs_qualified", r -> {
            r.me();
            return service(r.db, r.mid) != null ? J.o("status", 1, "reason", "") : J.o("status", 0, "reason", "请先成为加盟商");
        });
        Server.API.put("service_battery_config", r -> {
            JsonObject s = mine(r), last = r.db.last("replenish", x -> J.i(x, "service_id") == J.i(s, "id"));
            JsonArray list = new JsonArray(), now = new JsonArray(), lastRows = new JsonArray();
            for (JsonObject d : r.db.t("battery_datum")) {
                int id = J.i(d, "id");
                list.add(J.o("battery_datum_id", id, "battery_name", J.s(d, "battery_name"), "number", 0, "battery_price", J.m(J.d(d, "battery_price"))));
                List<JsonObject> all = r.db.all("battery", b -> J.i(b, "battery_datum_id") == id && at(b, "service", J.i(s, "id")));
                int usable = 0;
                for (JsonObject b : all) usable += J.i(b, "usable");
                now.add(J.o("battery_datum_id", id, "battery_name", J.s(d, "battery_name"), "number", usable, "service_id", J.i(s, "id"), "total_number", all.size()));
            }
            if (last != null) for (JsonElement e : J.arr(last, "config")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("service_id", J.i(s, "id"));
                lastRows.add(c);
            }
            return J.o("sharing_foregift", J.m(J.d(s, "sharing_foregift")), "battery_list", list, "last_battery_config", lastRows, "now_battery_config", now);
        });
        Server.API.put("service_replenishs", r -> {
            JsonObject s = mine(r);
            if (r.db.first("replenish", x -> J.i(x, "service_id") == J.i(s, "id") && J.i(x, "audit_status") == 1) != null)
                throw new ApiError(400041, "已有补货申请在审核中");
            JsonArray cfg = new JsonArray();
            double cost = 0;
            try {
                for (JsonElement e : new JsonParser().parse(r.need("battery_config")).getAsJsonArray()) {
                    JsonObject c = e.getAsJsonObject(), d = r.db.get("battery_datum", J.i(c, "battery_datum_id"));
                    if (d == null || J.i(c, "number") <= 0) continue;
                    cfg.add(J.o("battery_datum_id", J.i(d, "id"), "battery_name", J.s(d, "battery_name"), "number", J.i(c, "number")));
                    cost += J.i(c, "number") * J.d(d, "battery_price");
                }
            } catch (RuntimeException e) {
                throw new ApiError(400002, "battery_config 无效");
            }
            if (cfg.size() == 0) throw new ApiError(400002, "请选择补货数量");
            if (cost > J.d(s, "sharing_foregift")) {
                s.addProperty("need_foregift", J.r2(cost - J.d(s, "sharing_foregift")));
                throw new ApiError(460105, "押金不足，请补缴押金");
            }
            r.db.add("replenish", J.o("service_id", J.i(s, "id"), "member_id", r.mid, "config", cfg, "audit_status", 1, "reason", "", "add_time", r.db.now()));
            return new JsonArray();
        });
        Server.API.put("current_battery_config", r -> {
            JsonObject s = mine(r), a = r.db.last("replenish", x -> J.i(x, "service_id") == J.i(s, "id") && J.i(x, "audit_status") == 2);
            JsonArray rows = new JsonArray();
            if (a != null) for (JsonElement e : J.arr(a, "config")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                int used = r.db.all("battery", b -> J.i(b, "replenish_id") == J.i(a, "id") && J.i(b, "battery_datum_id") == J.i(c, "battery_datum_id")
                        && !"transit".equals(J.s(b, "holder"))).size();
                c.addProperty("used_battery_num", used);
                c.addProperty("need_number", J.i(c, "number") - used);
                rows.add(c);
            }
            return rows;
        });
        Server.API.put("replenishs_record", r -> {
            JsonObject s = mine(r);
            JsonArray rows = new JsonArray();
            for (JsonObject a : r.db.desc("replenish", x -> J.i(x, "service_id") == J.i(s, "id")))
                rows.add(J.o("replenishs_add_time", r.db.date(J.l(a, "add_time"), "yyyy-MM-dd HH:mm"),
                        "replenishs_aduit_time", J.l(a, "audit_time") == 0 ? "" : r.db.date(J.l(a, "audit_time"), "yyyy-MM-dd HH:mm"),
                        "replenishs_config", a.get("config"), "audit_status", J.i(a, "audit_status"), "reason", J.s(a, "reason")));
            return rows;
        });
        Server.API.put("shared_battery_count", r -> {
            String t = type(r);
            int id = hid(r, t);
            return J.o("use_num", stock(r.db, t, id, 1).size(), "disuse_num", stock(r.db, t, id, 0).size());
        });
        Server.API.put("shared_battery_list", r -> {
            String t = type(r);
            int id = hid(r, t);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : stock(r.db, t, id, r.i("battery_type") == 2 ? 0 : 1)) {
                JsonObject d = r.db.get("battery_datum", J.i(b, "battery_datum_id"));
                rows.add(J.o("battery_id", J.i(b, "id"), "battery_sn", J.s(b, "battery_sn"), "out_in_time", J.l(b, "out_in_time"),
                        "capacity", J.i(d, "capacity"), "battery_name", J.s(d, "battery_name"), "in_add_time", J.l(b, "in_add_time")));
            }
            JsonObject p = J.page(rows, r.page, 10);
            p.addProperty("use_num", stock(r.db, t, id, 1).size());
            p.addProperty("disuse_num", stock(r.db, t, id, 0).size());
            return p;
        });
        Server.API.put("shared_box_list", r -> {
            String t = type(r);
            int id = hid(r, t);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : r.db.all("box", b -> at(b, t, id)))
                rows.add(J.o("box_id", J.i(b, "id"), "box_sn", J.s(b, "box_sn"), "status_text", J.s(b, "status_text")));
            return J.page(rows, r.page, 10);
        });
        Server.API.put("get_install_money", r -> {
            String t = type(r);
            int id = hid(r, t);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject x : r.db.desc("income", x -> at(x, t, id))) {
                JsonObject o = J.pick(x, "battery_sn", "money", "confirm_time", "service_name", "nickname");
                o.addProperty("id", "" + J.i(x, "id"));
                rows.add(o);
            }
            return J.page(rows, r.page, 10);
        });
        Server.API.put("install_money_detail", r -> {
            String t = type(r);
            int id = hid(r, t);
            JsonObject x = r.db.get("income", r.i("id"));
            if (x == null || !at(x, t, id)) throw new ApiError(400040, "记录不存在");
            JsonObject o = x.deepCopy();
            o.addProperty("id", "" + J.i(x, "id"));
            return o;
        });
        Server.API.put("shared_reclaim_list", r -> {
            String t = type(r);
            int id = hid(r, t);
            return J.page(r.db.desc("reclaim", x -> at(x, t, id)), r.page, 10);
        });
        Server.API.put("get_member_shared", r -> {
            r.me();
            JsonObject c = r.db.byPhone(r.need("phone"));
            if (c == null) throw new ApiError(400010, "该用户不存在");
            JsonObject act = BatteryApi.active(r.db, J.i(c, "id"));
            if (act == null) throw new ApiError(400044, "该用户没有在用的电池");
            return J.o("member_id", J.i(c, "id"), "proposer", AccountApi.realName(r.db, c), "nickname", J.s(c, "nickname"),
                    "battery_sn", J.s(act, "battery_sn"), "box_sn", "", "phone", J.s(c, "phone"));
        });
        Server.API.put("member_shared_reclaim", r -> {
            String t = r.i("shop_type") == 2 ? "station" : "service";
            JsonObject h = owned(r, t, r.i("shop_id"));
            JsonObject c = r.db.member(r.member("member_id")), act = c == null ? null : BatteryApi.active(r.db, J.i(c, "id"));
            if (act == null) throw new ApiError(400044, "该用户没有在用的电池");
            c.addProperty("owe", BatteryApi.arrears(r.db, c));
            act.addProperty("status", 3);
            act.addProperty("finish_time", r.db.now());
            BatteryApi.stock(r.db, r.db.get("battery", J.i(act, "battery_id")), t, J.i(h, "id"));
            r.db.add("reclaim", J.o("holder", t, "holder_id", J.i(h, "id"), "operator", r.mid, "member_id", J.i(c, "id"),
                    "nickname", J.s(c, "nickname"), "battery_sn", J.s(act, "battery_sn"), "box_sn", "", "add_time", "" + r.db.now()));
            return new JsonArray();
        });
        Server.API.put("battery_get_out_check", r -> {
            JsonObject m = r.me(), s = owned(r, "service", r.i("service_id")), b = bat(r);
            if (!at(b, "service", J.i(s, "id"))) throw new ApiError(400043, "电池不在您的库存中");
            double old = J.d(r.db.get("battery_datum", J.i(b, "battery_datum_id")), "old_battery_money"), need = J.r2(old - J.d(m, "money"));
            return J.o("battery_sn", J.s(b, "battery_sn"), "old_battery_money", J.m(old), "is_need_recharge", need > 0 ? 1 : 0, "need_recharge_money", Math.max(0, need));
        });
        Server.API.put("battery_get_out", r -> {
            JsonObject m = r.me(), s = owned(r, "service", r.i("service_id")), b = bat(r);
            if (!at(b, "service", J.i(s, "id"))) throw new ApiError(400043, "电池不在您的库存中");
            double old = r.i("is_old_battery_money") == 1 ? J.d(r.db.get("battery_datum", J.i(b, "battery_datum_id")), "old_battery_money") : 0;
            if (old > 0) r.db.charge(m, old, 11, "以旧换新抵扣", J.s(b, "battery_sn"));
            if (r.i("is_disable") == 1) b.addProperty("usable", 0);
            b.addProperty("old_paid", old);
            move(r, b, "out", J.i(s, "id"), "出库成功");
            return null;
        });
        Server.API.put("battery_get_in", r -> {
            JsonObject s = owned(r, "service", r.i("service_id")), b = bat(r);
            String h = J.s(b, "holder");
            if (at(b, "service", J.i(s, "id"))) throw new ApiError(400041, "电池已在库存中");
            if (!(h.equals("transit") || h.equals("out")) || J.i(b, "holder_id") != J.i(s, "id")) throw new ApiError(400043, "该电池不属于您，无法入库");
            if (r.i("is_disable") == 1) b.addProperty("usable", 0);
            move(r, b, "service", J.i(s, "id"), "入库成功");
            // the trade-in deduction of its stock-out comes back while the battery has not been rented (installed) since
            if (J.d(b, "old_paid") > 0) r.db.credit(r.me(), J.d(b, "old_paid"), 11, "以旧换新抵扣退回", J.s(b, "battery_sn"), "余额");
            b.addProperty("old_paid", 0);
            return null;
        });
        Server.API.put("box_get_out", r -> {
            JsonObject s = owned(r, "service", r.i("service_id")), b = box(r);
            if (!at(b, "service", J.i(s, "id"))) throw new ApiError(400043, "箱体不在您的库存中");
            boxState(r, b, "out", J.i(s, "id"), 1, "待安装", "出库成功");
            return null;
        });
        Server.API.put("box_get_in", r -> {
            JsonObject s = owned(r, "service", r.i("service_id")), b = box(r);
            if (at(b, "service", J.i(s, "id"))) throw new ApiError(400041, "箱体已在库存中");
            boxState(r, b, "service", J.i(s, "id"), 0, "在库", "入库成功");
            return null;
        });
        Server.API.put("station_battery_get_out", r -> {
            JsonObject st = owned(r, "station", r.i("service_id")), b = bat(r);
            if (!at(b, "station", J.i(st, "id"))) throw new ApiError(400043, "电池不在本站");
            b.addProperty("usable", 1);
            move(r, b, "service", J.i(st, "service_id"), "出库成功，已送往 " + BatteryApi.holderName(r.db, "service", J.i(st, "service_id")));
            return null;
        });
        Server.API.put("station_battery_get_in", r -> {
            JsonObject st = owned(r, "station", r.i("service_id")), b = bat(r);
            if (at(b, "station", J.i(st, "id"))) throw new ApiError(400041, "电池已在本站");
            if ("member".equals(J.s(b, "holder"))) throw new ApiError(400043, "电池使用中，请先回收");
            move(r, b, "station", J.i(st, "id"), "入库成功，电池充电中");
            return null;
        });
        Server.API.put("station_box_get_in", r -> {
            JsonObject st = owned(r, "station", r.i("service_id")), b = box(r);
            if (at(b, "station", J.i(st, "id"))) throw new ApiError(400041, "箱体已在本站");
            boxState(r, b, "station", J.i(st, "id"), 0, "在库", "回收成功");
            return null;
        });
        Server.API.put("service_relation", r -> {
            r.me();
            JsonObject s = service(r.db, r.member("member_id"));
            JsonArray a = new JsonArray();
            if (s != null) for (JsonObject c : r.db.all("service", x -> J.i(x, "parent_id") == J.i(s, "id")))
                a.add(J.o("member_id", J.i(c, "member_id"), "service_name", J.s(c, "service_name"), "phone", J.s(c, "phone"), "detailed", J.s(c, "detailed")));
            return a;
        });
        Server.API.put("service_rentals_situation", r -> {
            r.me();
            String date = r.s("date");
            int per = Math.max(1, r.i("number") == 0 ? 20 : r.i("number"));
            JsonArray a = new JsonArray();
            List<JsonObject> l = rentals(r);
            if (date.matches("20\\d\\d-\\d\\d")) l.removeIf(o -> !r.db.date(J.l(o, "add_time"), "yyyy-MM").equals(date));
            for (int i = (Math.max(1, r.page) - 1) * per; i < l.size() && i < Math.max(1, r.page) * per; i++) {
                JsonObject o = l.get(i), c = r.db.member(J.i(o, "member_id")), s = r.db.get("service", J.i(o, "src_id"));
                a.add(J.o("rent_price", J.m(J.d(o, "rent_price")), "battery_sn", J.s(o, "battery_sn"), "add_time", r.db.date(J.l(o, "add_time"), "yyyy-MM-dd HH:mm"),
                        "phone", J.s(c, "phone"), "is_old_battery_money", J.i(o, "is_old_battery_money"), "is_first_install", J.i(o, "is_first_order"),
                        "member_name", AccountApi.realName(r.db, c), "battery_name", J.s(r.db.get("battery_datum", J.i(o, "battery_datum_id")), "battery_name"),
                        "sharing_service_id", J.i(s, "id"), "sharing_service_name", J.s(s, "service_name"), "sharing_service_phone", J.s(s, "phone")));
            }
            return a;
        });
        Server.API.put("service_rentals_total", r -> {
            r.me();
            Map<String, Integer> n = new LinkedHashMap<>();
            for (JsonObject o : rentals(r)) n.merge(r.db.date(J.l(o, "add_time"), "yyyy-MM"), 1, Integer::sum);
            JsonArray a = new JsonArray();
            for (Map.Entry<String, Integer> e : n.entrySet()) a.add(J.o("time", e.getKey(), "number", e.getValue()));
            return a;
        });

        Server.CTL.put("approve/service", (db, q) -> {
            JsonObject m = AccountApi.member(db, q), a = application(db, J.i(m, "id"), 1);
            if (a == null) throw new ApiError(400040, "no application under review");
            boolean ok = !"0".equals(q.get("ok"));
            a.addProperty("audit_status", ok ? 2 : 3);
            a.addProperty("reason", ok ? "" : q.getOrDefault("reason", "资料不符合要求"));
            db.notify(J.i(m, "id"), "加盟申请审核结果", ok ? "您的加盟申请已通过，请缴纳加盟费。" : "您的加盟申请未通过：" + J.s(a, "reason"));
            return a;
        });
        Server.CTL.put("approve/replenish", (db, q) -> {
            JsonObject m = AccountApi.member(db, q), s = service(db, J.i(m, "id"));
            JsonObject a = s == null ? null : db.last("replenish", x -> J.i(x, "service_id") == J.i(s, "id") && J.i(x, "audit_status") == 1);
            if (a == null) throw new ApiError(400040, "no replenishment under review");
            boolean ok = !"0".equals(q.get("ok"));
            a.addProperty("audit_status", ok ? 2 : 3);
            a.addProperty("audit_time", db.now());
            a.addProperty("reason", ok ? "审核成功，请将补货电池入库" : q.getOrDefault("reason", "库存充足，暂不补货"));
            JsonArray made = new JsonArray();
            if (ok) for (JsonElement e : J.arr(a, "config")) {
                JsonObject c = e.getAsJsonObject(), d = db.get("battery_datum", J.i(c, "battery_datum_id"));
                for (int i = 0; i < J.i(c, "number"); i++) {
                    JsonObject b = db.add("battery", J.o("battery_datum_id", J.i(d, "id"), "holder", "transit", "holder_id", J.i(s, "id"), "usable", 1, "replenish_id", J.i(a, "id")));
                    b.addProperty("battery_sn", J.s(d, "sn_prefix") + J.i(b, "id"));
                    made.add(J.o("battery_id", J.i(b, "id"), "battery_sn", J.s(b, "battery_sn"), "qr", qr(J.i(b, "id"), 1)));
                }
            }
            JsonObject o = a.deepCopy();
            o.add("batteries", made);
            return o;
        });
    }

    static String qr(int id, int sharedType) {
        return Db.BASE + "uploads/qrcode/id/" + id + "/shared_type/" + sharedType + ".png";
    }

    static JsonObject service(Db db, int mid) {
        return db.first("service", x -> J.i(x, "member_id") == mid);
    }

    static JsonObject application(Db db, int mid, int status) {
        return db.last("application", x -> J.i(x, "member_id") == mid && (status < 0 || J.i(x, "audit_status") == status));
    }

    static JsonObject mine(Req r) {
        r.me();
        JsonObject s = service(r.db, r.mid);
        if (s == null) throw new ApiError(400045, "您还不是加盟商");
        return s;
    }

    static String type(Req r) {
        return r.i("service_type") == 2 ? "station" : "service";
    }

    static int hid(Req r, String t) {
        return J.i(owned(r, t, r.i("service_id")), "id");
    }

    static JsonObject owned(Req r, String t, int id) {
        r.me();
        JsonObject h = r.db.get(t, id);
        if (h == null || J.i(h, "member_id") != r.mid) throw new ApiError(400045, "无权操作该" + (t.equals("station") ? "充电站" : "加盟商"));
        return h;
    }

    static boolean at(JsonObject x, String t, int id) {
        return t.equals(J.s(x, "holder")) && J.i(x, "holder_id") == id;
    }

    static List<JsonObject> stock(Db db, String t, int id, int usable) {
        return db.all("battery", b -> at(b, t, id) && J.i(b, "usable") == usable);
    }

    static JsonObject bat(Req r) {
        JsonObject b = r.has("battery_id") ? r.db.get("battery", r.i("battery_id")) : r.db.first("battery", x -> r.s("battery_sn").equalsIgnoreCase(J.s(x, "battery_sn")));
        if (b == null) throw new ApiError(400040, "电池不存在");
        return b;
    }

    static JsonObject box(Req r) {
        JsonObject b = r.has("box_id") ? r.db.get("box", r.i("box_id")) : r.db.first("box", x -> r.s("box_sn").equalsIgnoreCase(J.s(x, "box_sn")));
        if (b == null) throw new ApiError(400040, "箱体不存在");
        return b;
    }

    static void move(Req r, JsonObject b, String holder, int id, String msg) {
        if ("member".equals(J.s(b, "holder"))) throw new ApiError(400043, "电池使用中，请走回收流程");
        BatteryApi.stock(r.db, b, holder, id);
        if (holder.equals("out")) b.addProperty("out_in_time", r.db.now());
        r.msg = msg;
    }

    static void boxState(Req r, JsonObject b, String holder, int id, int outIn, String text, String msg) {
        b.addProperty("holder", holder);
        b.addProperty("holder_id", id);
        b.addProperty("is_out_in", outIn);
        b.addProperty("status", outIn);
        b.addProperty("status_text", text);
        b.addProperty("start_time", r.db.date(r.db.now(), "yyyy-MM-dd HH:mm"));
        r.msg = msg;
    }

    static List<JsonObject> rentals(Req r) {
        JsonObject s = service(r.db, r.member("member_id"));
        return s == null ? new ArrayList<>() : r.db.desc("rental", o -> "service".equals(J.s(o, "src")) && J.i(o, "src_id") == J.i(s, "id") && J.i(o, "paid") == 1);
    }

    static void joinPaid(Db db, JsonObject o) {
        int mid = J.i(o, "member_id");
        JsonObject s = service(db, mid);
        if ("deposit".equals(J.s(o, "kind"))) {
            s.addProperty("sharing_foregift", J.r2(J.d(s, "sharing_foregift") + J.d(o, "price")));
            s.addProperty("need_foregift", 0);
            return;
        }
        JsonObject a = application(db, mid, 2);
        a.addProperty("pay_status", 1);
        db.add("service", J.o("member_id", mid, "service_name", J.s(a, "service_name"), "detailed", J.s(a, "address"), "lat", J.d(a, "lat"),
                "lon", J.d(a, "lon"), "phone", J.s(a, "service_phone"), "service_level", 1, "parent_id", 0, "sharing_foregift", J.d(o, "sharing_foregift")));
        db.notify(mid, "加盟成功", "加盟费已缴纳，欢迎成为加盟商。");
    }
}
