/* Stand-in backend: daily sign-in and beans (backend-api §2.G). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class SignApi {
    static void register() {
        Server.API.put("check_registration", r -> {
            if (signed(r.db, r.me())) throw new ApiError(400075, "今日已签到");
            return null;
        });
        Server.API.put("save_registration", r -> {
            JsonObject m = r.me();
            if (signed(r.db, m)) throw new ApiError(400075, "今日已签到");
            int days = days(r.db, m) + 1, num = beans(r.db, days);
            m.addProperty("sign_days", days);
            m.addProperty("last_sign", r.db.day(r.db.now()));
            m.addProperty("point", J.i(m, "point") + num);
            r.db.add("point_log", J.o("member_id", r.mid, "num", num, "point", num, "days", days, "msg", "签到奖励", "add_time", r.db.now()));
            return J.o("days", days, "num", num, "tomorrow_num", beans(r.db, days + 1));
        });
        Server.API.put("index_registration", r -> {
            JsonObject m = r.me();
            return J.o("days", days(r.db, m), "point", J.i(m, "point"), "duiba", r.db.cfg.get("duiba"));
        });
        Server.API.put("get_sign_in_list", r -> {
            r.me();
            return J.page(r.db.desc("point_log", x -> J.i(x, "member_id") == r.mid), r.page, 15);
        });
    }

    static boolean signed(Db db, JsonObject m) {
        return db.day(db.now()).equals(J.s(m, "last_sign"));
    }

    /* the current streak: still counts when the last sign-in was today or yesterday */
    static int days(Db db, JsonObject m) {
        String last = J.s(m, "last_sign");
        return last.equals(db.day(db.now())) || last.equals(db.day(db.now() - 86400)) ? J.i(m, "sign_days") : 0;
    }

    static int beans(Db db, int day) {
        JsonArray a = db.cfg.getAsJsonArray("sign_beans");
        return a.get(Math.min(day, a.size()) - 1).getAsInt();
    }
}
