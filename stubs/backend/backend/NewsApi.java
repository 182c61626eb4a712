/* Stand-in backend: system messages and unread counts (backend-api §2.I, get_msg_unread_count of §2.C). */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class NewsApi {
    static void register() {
        Server.API.put("get_msg_list", r -> {
            r.me();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : r.db.desc("message", x -> J.i(x, "member_id") == r.mid)) rows.add(row(n));
            return J.page(rows, r.page, 15);
        });
        // the message centre: unread count and the latest message
        Server.API.put("get_msg", r -> {
            r.me();
            List<JsonObject> all = r.db.desc("message", x -> J.i(x, "member_id") == r.mid);
            JsonObject o = all.isEmpty() ? new JsonObject() : J.pick(all.get(0), "title", "add_time");
            o.addProperty("count", unread(r.db, r.mid));
            return o;
        });
        Server.API.put("get_msg_info", r -> row(own(r)));
        Server.API.put("update_msg_status", r -> {
            own(r).addProperty("status", 1);
            return null;
        });
        Server.API.put("get_msg_unread_count", r -> {
            r.me();
            return J.o("count", unread(r.db, r.mid), "is_use_shared", BatteryApi.active(r.db, r.mid) != null ? 1 : 0);
        });
        Server.CTL.put("message", (db, q) -> {
            JsonObject m = AccountApi.member(db, q);
            db.notify(J.i(m, "id"), q.getOrDefault("title", "系统消息"), q.getOrDefault("content", ""));
            return db.last("message", x -> true);
        });
    }

    static int unread(Db db, int mid) {
        return db.all("message", x -> J.i(x, "member_id") == mid && J.i(x, "status") == 0).size();
    }

    static JsonObject own(Req r) {
        r.me();
        JsonObject n = r.db.get("message", r.i("member_message_id"));
        if (n == null || J.i(n, "member_id") != r.mid) throw new ApiError(400040, "消息不存在");
        return n;
    }

    static JsonObject row(JsonObject n) {
        JsonObject o = J.pick(n, "title", "content", "status", "msg_type", "add_time");
        o.addProperty("member_message_id", J.i(n, "id"));
        return o;
    }
}
