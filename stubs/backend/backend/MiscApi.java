/* Stand-in backend: about, app version, the web pages the app opens (backend-api §2.B, §4.1) and the clock control. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MiscApi {
    static void register() {
        Server.API.put("set_about", r -> J.o("site_name", J.s(r.db.cfg, "site_name"), "html_url", Db.img(J.s(r.db.cfg, "about_url")),
                "site_url", Db.img(J.s(r.db.cfg, "site_url"))));
        Server.API.put("get_app_version_info", r -> {
            JsonObject v = r.db.cfg.getAsJsonObject("version_info").deepCopy();
            v.addProperty("version_url", Db.img(J.s(v, "version_url")));
            return J.o("version_info", v);
        });
        Server.API.put("get_faq_list", r -> r.db.cfg.get("faq"));
        Server.CTL.put("rows", (db, q) -> J.a(db.all(q.getOrDefault("table", ""), x -> q.entrySet().stream()
                .allMatch(e -> e.getKey().equals("table") || J.s(x, e.getKey()).equals(e.getValue())))));
        Server.CTL.put("version", (db, q) -> {
            JsonObject v = db.cfg.getAsJsonObject("version_info");
            for (String k : new String[]{"version_code", "version_name", "content", "force_status", "force_version_code", "version_url"})
                if (q.containsKey(k)) v.addProperty(k, q.get(k));
            return v;
        });
        Server.CTL.put("clock", (db, q) -> {
            db.shift += (long) (86400 * J.d(J.o("d", q.get("days")), "d") + J.d(J.o("s", q.get("seconds")), "s"));
            return J.o("now", db.now(), "date", db.date(db.now(), "yyyy-MM-dd HH:mm:ss"), "shift", db.shift);
        });
    }

    /* HTML body of a page under BASE_IMG_URL (path without the leading '/'), or null */
    static String page(Db db, String p) {
        JsonElement e = db.cfg.getAsJsonObject("pages").get(p.replaceAll("\\.html$", ""));
        if (e != null) return e.getAsString();
        if (p.startsWith("shop")) {
            StringBuilder b = new StringBuilder("<h3>商城</h3><ul>");
            for (JsonObject g : db.t("goods"))
                b.append("<li><img src=\"").append(Db.img(J.s(g, "main_images"))).append("\" width=\"48\"> ").append(J.s(g, "goods_name"))
                        .append(" ￥").append(J.s(g, "retail_price")).append("</li>");
            return b.append("</ul>").toString();
        }
        if (p.startsWith("home/invite/")) {
            String phone = p.replaceAll(".*parent_phone/(\\d+).*", "$1");
            return "<h3>邀请注册</h3><p>您的好友 " + phone + " 邀请您加入。下载 App 注册时填写邀请人手机号即可获得新人优惠券。</p>";
        }
        return null;
    }
}
