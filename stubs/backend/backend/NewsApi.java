package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/* Stand-in backend: system messages and unread counts (backend-api §2.I, get_msg_unread_count of §2.C). */
final class NewsApi {
    static void register() {
        Server.API.put("get_msg_list", r -> {
            r.me();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : r.db.desc("message", x -> J.i(x, "member_id") == r.mid)) {
                JsonObject o = J.pick(n, "title", "content", "status", "msg_type", "add_time");
                o.addProperty("member_message_id", J.i(n, "id"));
                rows.add(o);
            }
            JsonObject p = J.page(rows, r.page, 15);
            for (com.google.gson.JsonElement e : p.getAsJsonArray("data"))
                r.db.get("message", J.i(e.getAsJsonObject(), "member_message_id")).addProperty("status", 1);
            return p;
        });
        Server.API.put("get_msg_unread_count", r -> {
            r.me();
            int n = r.db.all("message", x -> J.i(x, "member_id") == r.mid && J.i(x, "status") == 0).size();
            return J.o("count", n, "is_use_shared", BatteryApi.active(r.db, r.mid) != null ? 1 : 0);
        });
        Server.CTL.put("message", (db, q) -> {
            JsonObject m = AccountApi.member(db, q);
            db.notify(J.i(m, "id"), q.getOrDefault("title", "系统消息"), q.getOrDefault("content", ""));
            return db.last("message", x -> true);
        });
    }
}
