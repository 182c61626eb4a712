/* Stand-in backend: login, registration, SMS codes, passwords, phone, WeChat binding (backend-api §2.A, §2.B). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AccountApi {
    static void register() {
        Server.API.put("login", AccountApi::login);
        Server.API.put("wx_login", AccountApi::wxLogin);
        Server.API.put("check_phone_is_band", r -> {
            JsonObject m = r.db.byPhone(r.des("phone"));
            if (m != null && !J.s(m, "unionid").isEmpty()) throw new ApiError(400181, "该手机号已绑定其他微信");
            return null;
        });
        Server.API.put("send_note", r -> {
            String phone = r.need("phone");
            if (!phone.matches("1\\d{10}")) throw new ApiError(400002, "手机号格式错误");
            r.db.sendSms(phone);
            return null;
        });
        Server.API.put("register", AccountApi::register);
        Server.API.put("get_referrer", r -> {
            JsonObject m = r.db.byPhone(r.des("phone"));
            if (m == null) throw new ApiError(400010, "该手机号未注册");
            return J.o("proposer", realName(r.db, m));
        });
        Server.API.put("get_member_service_contract", r -> J.o("html_url", Db.img(J.s(r.db.cfg, "contract_url"))));
        Server.API.put("retrieve_password", r -> {
            JsonObject m = r.db.byPhone(r.des("phone"));
            if (m == null) throw new ApiError(400010, "该手机号未注册");
            String pwd = pwd(r.des("password"));
            r.db.checkSms(J.s(m, "phone"), r.s("code"));
            setPassword(r.db, m, pwd);
            return null;
        });
        Server.API.put("check_phone", r -> {
            JsonObject m = r.db.byPhone(r.des("phone"));
            return m == null ? new JsonObject() : J.o("id", "" + J.i(m, "id"));
        });
        Server.API.put("update_password", r -> {
            JsonObject m = r.me();
            String pwd = pwd(r.des("new_password"));
            if (!pwd.equals(r.des("re_new_password"))) throw new ApiError(400015, "两次输入的密码不一致");
            if (r.has("password")) {
                if (!r.des("password").equals(J.s(m, "password"))) throw new ApiError(400011, "原密码错误");
                setPassword(r.db, m, pwd);
            } else {
                m.addProperty("password", pwd);
                m.addProperty("is_set_password", 1);
            }
            return null;
        });
        Server.API.put("check_note_code", r -> {
            r.db.checkSms(r.need("phone"), r.s("code"));
            return null;
        });
        Server.API.put("save_safe_password", r -> {
            JsonObject m = r.me();
            String p = r.des("safe_password");
            if (!p.matches("\\d{6}")) throw new ApiError(400002, "交易密码须为6位数字");
            m.addProperty("safe_password", p);
            m.addProperty("safe_fails", 0);
            return null;
        });
        Server.API.put("check_safe_password", r -> {
            JsonObject m = r.me();
            if (J.s(m, "safe_password").isEmpty()) throw new ApiError(400123, "尚未设置交易密码");
            if (J.i(m, "safe_fails") >= 5) throw new ApiError(400122, "交易密码错误次数过多，请重置交易密码");
            if (!r.des("safe_password").equals(J.s(m, "safe_password"))) {
                m.addProperty("safe_fails", J.i(m, "safe_fails") + 1);
                throw new ApiError(400120, "交易密码错误");
            }
            m.addProperty("safe_fails", 0);
            return null;
        });
        Server.API.put("update_phone", r -> {
            JsonObject m = r.me();
            String phone = r.des("phone");
            if (r.db.byPhone(phone) != null) throw new ApiError(400114, "号码已存在");
            if (!J.s(m, "password").isEmpty() && !r.des("password").equals(J.s(m, "password")))
                throw new ApiError(400011, "密码错误");
            r.db.checkSms(phone, r.s("code"));
            m.addProperty("phone", phone);
            return new JsonArray();
        });

        Server.CTL.put("sms", (db, q) -> J.o("phone", q.get("phone"), "code", db.lastSms("" + q.get("phone"))));
        Server.CTL.put("member/disable", (db, q) -> {
            JsonObject m = member(db, q);
            m.addProperty("disabled", "1".equals(q.get("enable")) ? 0 : 1);
            return J.pick(m, "id", "phone", "disabled");
        });
        Server.CTL.put("member/reset_password", (db, q) -> {
            JsonObject m = member(db, q);
            setPassword(db, m, q.containsKey("password") ? q.get("password") : "123456");
            return J.pick(m, "id", "phone");
        });
        Server.CTL.put("member/other_device", (db, q) -> {
            JsonObject m = member(db, q);
            m.addProperty("device", q.containsKey("device_id") ? q.get("device_id") : "another-device");
            return J.pick(m, "id", "phone", "device");
        });
    }

    static JsonObject member(Db db, java.util.Map<String, String> q) {
        JsonObject m = q.containsKey("phone") ? db.byPhone(q.get("phone")) : db.member(J.i(J.o("m", q.get("member_id")), "m"));
        if (m == null) throw new ApiError(400010, "no such member (member_id= or phone=)");
        return m;
    }

    static String pwd(String p) {
        if (p.length() < 6 || p.length() > 20) throw new ApiError(400016, "密码须为6-20位");
        return p;
    }

    static void setPassword(Db db, JsonObject m, String pwd) {
        m.addProperty("password", pwd);
        m.addProperty("is_set_password", 1);
        m.addProperty("token", db.token());
    }

    static String realName(Db db, JsonObject m) {
        JsonObject c = db.first("cert", x -> J.i(x, "member_id") == J.i(m, "id"));
        return c != null ? J.s(c, "proposer") : J.s(m, "nickname");
    }

    static JsonElement user(JsonObject m) {
        return J.o("member_id", J.i(m, "id"), "phone", J.s(m, "phone"), "password", J.s(m, "token"),
                "is_set_password", J.i(m, "is_set_password"), "set_pay_password", J.s(m, "safe_password").isEmpty() ? 0 : 1,
                "member_role_info", J.o("nickname", J.s(m, "nickname"), "headimgurl", Db.img(J.s(m, "headimgurl"))));
    }

    static JsonElement signIn(Req r, JsonObject m) {
        if (J.i(m, "disabled") == 1) throw new ApiError(400014, "账号已被禁用");
        m.addProperty("device", r.s("device_id"));
        return user(m);
    }

    static JsonObject create(Db db, String phone, String pwd, int parent) {
        JsonObject m = db.add("member", J.o("phone", phone, "password", pwd, "is_set_password", pwd.isEmpty() ? 0 : 1,
                "token", db.token(), "nickname", "用户" + phone.substring(phone.length() - 4), "headimgurl", J.s(db.cfg, "default_avatar"),
                "sex", 0, "birthday", "0", "contact_phone", "", "signature", "", "point", 0, "money", 0, "promote_money", 0,
                "distribution_money", 0, "distribution_money_all", 0, "parent_id", parent, "sharing_foregift", 0,
                "sharing_foregift_status", 0, "add_time", db.now()));
        int id = J.i(m, "id");
        for (JsonElement c : db.cfg.getAsJsonArray("new_member_coupons")) CouponApi.grant(db, id, c.getAsJsonObject(), 0);
        db.notify(id, "欢迎加入", "注册成功，新人优惠券已发放到您的账户，请在“我的优惠券”中查看。");
        JsonObject p = db.member(parent);
        if (p != null) {
            double reward = J.d(db.cfg, "invite_promote_reward");
            p.addProperty("promote_money", J.r2(J.d(p, "promote_money") + reward));
            db.add("promote_bill", J.o("member_id", parent, "money", J.m(reward), "msg", "邀请好友注册奖励", "add_time", db.now()));
        }
        return m;
    }

    static JsonElement login(Req r) {
        String phone = r.des("phone"), type = r.s("type");
        JsonObject m = r.db.byPhone(phone);
        if ("1".equals(type)) {
            if (m == null) throw new ApiError(400010, "该手机号未注册");
            if (J.s(m, "password").isEmpty() || !J.s(m, "password").equals(r.des("password"))) throw new ApiError(400011, "密码错误");
        } else if ("2".equals(type) || "3".equals(type)) {
            r.db.checkSms(phone, r.s("code"));
            if (m == null) m = create(r.db, phone, "", 0);
            if ("3".equals(type)) {
                String u = r.des("unionid");
                for (JsonObject o : r.db.all("member", x -> u.equals(J.s(x, "unionid")))) o.addProperty("unionid", "");
                m.addProperty("unionid", u);
                if (r.has("nickname")) m.addProperty("nickname", r.s("nickname"));
                if (r.has("headimgurl")) m.addProperty("headimgurl", r.s("headimgurl"));
            }
        } else throw new ApiError(400002, "type 无效");
        return signIn(r, m);
    }

    static JsonElement wxLogin(Req r) {
        String u = r.des("unionid");
        JsonObject m = r.db.first("member", x -> u.equals(J.s(x, "unionid")));
        if (m == null) throw new ApiError(400175, "微信未绑定手机号");
        return signIn(r, m);
    }

    static JsonElement register(Req r) {
        String phone = r.des("phone");
        if (!phone.matches("1\\d{10}")) throw new ApiError(400002, "手机号格式错误");
        if (r.db.byPhone(phone) != null) throw new ApiError(400013, "该手机号已注册");
        String pwd = pwd(r.des("password"));
        JsonObject parent = null;
        if (r.has("parent_phone")) {
            parent = r.db.byPhone(r.des("parent_phone"));
            if (parent == null) throw new ApiError(400017, "推荐人不存在");
        }
        r.db.checkSms(phone, r.s("code"));
        create(r.db, phone, pwd, parent == null ? 0 : J.i(parent, "id"));
        return null;
    }
}
