/* Stand-in backend: small JSON helpers shared by the handlers. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

final class J {
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], e(kv[i + 1]));
        return o;
    }

    static JsonElement e(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(e(x));
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    static JsonArray a(Collection<?> c) {
        return (JsonArray) e(c);
    }

    static String s(JsonObject o, String k) {
        JsonElement v = o == null ? null : o.get(k);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static double d(JsonObject o, String k) {
        try {
            String s = s(o, k).trim();
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static long l(JsonObject o, String k) {
        return (long) d(o, k);
    }

    static String m(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement v = o.get(k);
        if (v == null || !v.isJsonArray()) o.add(k, v = new JsonArray());
        return v.getAsJsonArray();
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, src.has(k) ? src.get(k) : JsonNull.INSTANCE);
        return o;
    }

    static JsonObject page(List<JsonObject> rows, int page, int per) {
        int from = Math.min(rows.size(), (Math.max(page, 1) - 1) * per);
        return o("total", rows.size(), "per_page", per, "current_page", "" + Math.max(page, 1),
                "data", rows.subList(from, Math.min(rows.size(), from + per)));
    }
}
