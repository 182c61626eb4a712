/* Stand-in backend: one API call (caller's member_id form field, the data JSON, the page). */
package backend;

import com.google.gson.JsonObject;

final class Req {
    final Db db;
    final int mid;
    final JsonObject d;
    final int page;
    final long time;
    final byte[] img;
    final String imgName;
    String msg = "ok";

    Req(Db db, int mid, JsonObject d, int page, long time, byte[] img, String imgName) {
        this.db = db;
        this.mid = mid;
        this.d = d;
        this.page = page;
        this.time = time;
        this.img = img;
        this.imgName = imgName;
    }

    String s(String k) {
        return J.s(d, k);
    }

    int i(String k) {
        return J.i(d, k);
    }

    double n(String k) {
        return J.d(d, k);
    }

    boolean has(String k) {
        return !s(k).isEmpty();
    }

    String need(String k) {
        if (!has(k)) throw new ApiError(400002, "缺少参数 " + k);
        return s(k);
    }

    String des(String k) {
        return Db.des3(need(k));
    }

    int member(String k) {
        String v = s(k);
        if (v.isEmpty()) return mid;
        if (v.matches("\\d+")) return Integer.parseInt(v);
        try {
            return Integer.parseInt(Db.des3(v).trim());
        } catch (RuntimeException e) {
            throw new ApiError(400002, "member_id 无效");
        }
    }

    JsonObject me() {
        JsonObject m = db.member(mid);
        if (m == null) throw new ApiError(400003, "请先登录");
        if (J.i(m, "disabled") == 1) throw new ApiError(400014, "账号已被禁用");
        return m;
    }
}
