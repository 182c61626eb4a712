/* Stand-in backend: the in-memory state (tables of JSON rows seeded from seed.json), money, SMS and payments. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Db {
    static final String BASE = "http://prod.service.example/";
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    interface Paid {
        void run(Db db, JsonObject order);
    }

    /* payable model name (as the app sends it) -> table, and -> what happens when it is paid */
    static final Map<String, String> TABLE = new HashMap<>();
    static final Map<String, Paid> PAID = new HashMap<>();

    final Map<String, List<JsonObject>> t = new HashMap<>();
    final Map<String, Integer> ids = new HashMap<>();
    final JsonObject cfg;
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, Long> smsAt = new HashMap<>();
    final Random rnd = new Random();
    long shift;
    int seq;

    public Db(String seedPath) {
        JsonObject seed;
        try (Reader r = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed file " + seedPath + ": " + e);
        }
        cfg = seed.getAsJsonObject("config");
        for (Map.Entry<String, JsonElement> e : seed.entrySet())
            if (e.getValue().isJsonArray())
                for (JsonElement x : e.getValue().getAsJsonArray()) add(e.getKey(), x.getAsJsonObject());
        for (JsonObject m : t("member")) m.addProperty("token", token());
    }

    List<JsonObject> t(String n) {
        return t.computeIfAbsent(n, k -> new ArrayList<>());
    }

    JsonObject add(String n, JsonObject o) {
        int id = J.i(o, "id"), max = ids.getOrDefault(n, 0);
        if (id == 0) o.addProperty("id", id = max + 1);
        ids.put(n, Math.max(max, id));
        t(n).add(o);
        return o;
    }

    JsonObject get(String n, int id) {
        for (JsonObject o : t(n)) if (J.i(o, "id") == id) return o;
        return null;
    }

    JsonObject need(String n, int id) {
        JsonObject o = get(n, id);
        if (o == null) throw new ApiError(400040, "记录不存在");
        return o;
    }

    List<JsonObject> all(String n, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : t(n)) if (p.test(o)) l.add(o);
        return l;
    }

    List<JsonObject> desc(String n, Predicate<JsonObject> p) {
        List<JsonObject> l = all(n, p);
        l.sort(Comparator.comparingInt((JsonObject o) -> J.i(o, "id")).reversed());
        return l;
    }

    JsonObject first(String n, Predicate<JsonObject> p) {
        for (JsonObject o : t(n)) if (p.test(o)) return o;
        return null;
    }

    JsonObject last(String n, Predicate<JsonObject> p) {
        List<JsonObject> l = desc(n, p);
        return l.isEmpty() ? null : l.get(0);
    }

    public long now() {
        return System.currentTimeMillis() / 1000 + shift;
    }

    String date(long s, String fmt) {
        return DateTimeFormatter.ofPattern(fmt).withZone(ZONE).format(Instant.ofEpochSecond(s));
    }

    String day(long s) {
        return date(s, "yyyy-MM-dd");
    }

    static String img(String p) {
        return p == null || p.isEmpty() || p.startsWith("http") ? p : BASE + p;
    }

    String sn(String prefix) {
        return prefix + date(now(), "yyyyMMddHHmmss") + (++seq);
    }

    String token() {
        return md5(rnd.nextLong() + ":" + System.nanoTime());
    }

    JsonObject member(int id) {
        return get("member", id);
    }

    JsonObject byPhone(String phone) {
        return first("member", m -> phone.equals(J.s(m, "phone")));
    }

    static double dist(double lat1, double lon1, double lat2, double lon2) {
        double r = Math.PI / 180, a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lon2 - lon1) * r / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    /* distance in km as the app shows it: {distance, distance_unit} */
    static void putDist(JsonObject o, double km) {
        o.addProperty("distance", km < 1 ? "" + Math.round(km * 1000) : String.format(java.util.Locale.ROOT, "%.1f", km));
        o.addProperty("distance_unit", km < 1 ? "m" : "km");
    }

    // ---- money ----
    JsonObject bill(JsonObject m, int source, double money, String msg, String sn, String payType, String status) {
        return add("bill", J.o("member_id", J.i(m, "id"), "source", source, "money", J.r2(money), "msg", msg,
                "order_sn", sn, "pay_type", payType, "status_text", status, "add_time", now()));
    }

    void charge(JsonObject m, double amt, int source, String msg, String sn) {
        if (J.d(m, "money") + 1e-9 < amt) throw new ApiError(400030, "余额不足");
        m.addProperty("money", J.r2(J.d(m, "money") - amt));
        bill(m, source, -amt, msg, sn, "余额", "支付成功");
    }

    void credit(JsonObject m, double amt, int source, String msg, String sn, String payType) {
        m.addProperty("money", J.r2(J.d(m, "money") + amt));
        bill(m, source, amt, msg, sn, payType, "已到账");
    }

    void notify(int mid, String title, String content) {
        add("message", J.o("member_id", mid, "title", title, "content", content, "status", 0, "msg_type", 1, "add_time", now()));
    }

    // ---- SMS (no SMS service can be had: the code is printed) ----
    String sendSms(String phone) {
        String code = "" + (100000 + rnd.nextInt(900000));
        sms.put(phone, code);
        lastSms.put(phone, code);
        smsAt.put(phone, now());
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    void checkSms(String phone, String code) {
        String c = sms.get(phone);
        if (c == null || now() - smsAt.get(phone) > 600 || !c.equals(code.trim()))
            throw new ApiError(400012, "验证码错误或已过期");
        sms.remove(phone);
    }

    public String lastSms(String phone) {
        return lastSms.get(phone);
    }

    // ---- payments ----
    JsonObject payable(String model, int id, String sn, int mid) {
        String tb = TABLE.get(model);
        if (tb == null) throw new ApiError(400002, "model 无效");
        JsonObject o = first(tb, x -> sn != null && !sn.isEmpty() ? sn.equals(J.s(x, "order_sn")) : J.i(x, "id") == id);
        if (o == null || J.i(o, "member_id") != mid) throw new ApiError(400040, "订单不存在");
        if (J.i(o, "paid") == 1) throw new ApiError(400046, "订单已支付");
        return o;
    }

    JsonObject bySn(String sn) {
        for (String tb : TABLE.values()) {
            JsonObject o = first(tb, x -> sn.equals(J.s(x, "order_sn")));
            if (o != null) return o;
        }
        throw new ApiError(400040, "订单不存在");
    }

    /* a WeChat / Alipay payment request: the order stays unpaid until a test's own control call "pay" says paid */
    JsonObject intent(JsonObject o, String channel, double amount) {
        if (J.i(o, "paid") == 1) throw new ApiError(400046, "订单已支付");
        o.addProperty("pay_amount", J.r2(amount));
        o.addProperty("intent", channel);
        String sn = J.s(o, "order_sn"), ts = "" + now(), nonce = md5(sn + ts).substring(0, 16);
        // The sign here is only an uppercase MD5 hex of order_sn, nonce and timestamp, while
        // WeChat Pay's app-pay sign is computed over the sorted request parameters together with
        // the merchant's API key, so WeChat would not accept it.
        if ("wechat".equals(channel))
            return J.o("appid", "YOUR_WECHAT_APP_ID", "partnerid", "YOUR_WECHAT_MCH_ID", "prepayid", "wx" + sn,
                    "noncestr", nonce, "timestamp", ts, "sign", md5(sn + nonce + ts).toUpperCase());
        String biz = J.o("out_trade_no", sn, "total_amount", J.m(amount), "subject", J.s(o, "title")).toString();
        String s = "app_id=YOUR_ALIPAY_APP_ID&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&sign_type=RSA2&timestamp=" + enc(date(now(), "yyyy-MM-dd HH:mm:ss")) + "&version=1.0";
        // The string declares sign_type=RSA2, but the sign appended is a hex MD5 of that string,
        // whereas Alipay expects a Base64 SHA256-with-RSA signature made with the merchant's
        // private key.
        return J.o("sign_str", s + "&sign=" + md5(s));
    }

    void paid(JsonObject o, String channel) {
        if (J.i(o, "paid") == 1) throw new ApiError(400046, "订单已支付");
        if (!o.has("pay_amount")) o.addProperty("pay_amount", J.d(o, "price"));
        o.addProperty("paid", 1);
        o.addProperty("pay_channel", channel);
        o.addProperty("pay_time", now());
        JsonObject m = member(J.i(o, "member_id"));
        if (!"balance".equals(channel) && !"order_recharge".equals(J.s(o, "model")))
            bill(m, J.i(o, "source"), -J.d(o, "pay_amount"), J.s(o, "title"), J.s(o, "order_sn"),
                    "wechat".equals(channel) ? "微信" : "支付宝", "支付成功");
        PAID.get(J.s(o, "model")).run(this, o);
    }

    public JsonObject pay(String sn, String channel) {
        if (!"alipay".equals(channel) && !"wechat".equals(channel)) throw new ApiError(400002, "channel=alipay|wechat");
        JsonObject o = bySn(sn);
        paid(o, channel);
        return o;
    }

    // ---- codecs ----
    static final byte[] KEY = "pridatia-user-3des-key!!".getBytes(StandardCharsets.US_ASCII);
    static final byte[] IV = "01234567".getBytes(StandardCharsets.US_ASCII);

    static String des3(String s) {
        try {
            Cipher c = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "DESede"), new IvParameterSpec(IV));
            return new String(c.doFinal(Base64.getDecoder().decode(s.trim().replace(' ', '+'))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new ApiError(400002, "参数解密失败");
        }
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
