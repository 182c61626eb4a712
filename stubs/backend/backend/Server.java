/* Stand-in for the app's own backend (http://prod.service.example/, which can't be had): a small server on the JDK
   HTTP server, state in memory seeded from stubs/backend/seed.json. The app reaches it through the JVM's
   http.proxyHost/http.proxyPort; it routes the proxy-form requests by path: /interface/* (the API), images,
   pages and the update file at the URL that get_app_version_info publishes. What happens outside the app (the
   control surface, see the README) is called in-process by the tests only, never over HTTP. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Server {
    interface H {
        JsonElement run(Req r);
    }

    interface C {
        JsonElement run(Db db, Map<String, String> q);
    }

    static final Map<String, H> API = new HashMap<>();
    static final Map<String, C> CTL = new HashMap<>();
    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    static {
        AccountApi.register();
        StoreApi.register();
        OrderApi.register();
        CouponApi.register();
        WalletApi.register();
        SignApi.register();
        ProfileApi.register();
        NewsApi.register();
        BatteryApi.register();
        ProviderApi.register();
        MallApi.register();
        MiscApi.register();
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final String seedPath;
    private volatile Db db;

    private Server(HttpServer http, String seedPath) {
        this.http = http;
        this.seedPath = seedPath;
        this.db = new Db(seedPath);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static Server start(int port) {
        return start(port, System.getProperty("backend.seed", "stubs/backend/seed.json"));
    }

    public static Server start(int port, String seedPath) {
        try {
            return new Server(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), seedPath);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /* back to the seeded state, as at start */
    public void reset() {
        db = new Db(seedPath);
    }

    public Db db() {
        return db;
    }

    /* the control surface, for tests only: control("order/take", "id", "1") */
    public JsonElement control(String name, String... kv) {
        Map<String, String> q = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) q.put(kv[i], kv[i + 1]);
        C c = CTL.get(name);
        if (c == null) throw new ApiError(404, "no control " + name);
        synchronized (db) {
            return c.run(db, q);
        }
    }

    public String sms(String phone) {
        return db.lastSms(phone);
    }

    public void pay(String orderSn, String channel) {
        control("pay", "order_sn", orderSn, "channel", channel);
    }

    public static void main(String[] args) {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on 127.0.0.1:" + s.port());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/interface/")) api(ex, path.substring(11));
            else file(ex, path.substring(1));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", ("" + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String name) throws IOException {
        JsonObject out;
        try {
            JsonElement data;
            if (name.equals("get_time")) {
                data = getTime(form(ex.getRequestURI().getRawQuery()));
            } else {
                H h = API.get(name);
                if (h == null) throw new ApiError(404, "无此接口");
                byte[] body = readAll(ex.getRequestBody());
                String ct = "" + ex.getRequestHeaders().getFirst("Content-Type");
                Map<String, String> f = new HashMap<>();
                Object[] file = new Object[2];
                if (ct.startsWith("multipart/")) multipart(body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), f, file);
                else f = form(new String(body, StandardCharsets.UTF_8));
                long ts = checkSign(f);
                String dj = f.getOrDefault("data", "").trim();
                JsonObject d;
                try {
                    d = dj.isEmpty() ? new JsonObject() : new JsonParser().parse(dj).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new ApiError(400002, "data 不是 JSON 对象");
                }
                int mid = J.i(J.o("m", f.getOrDefault("member_id", "0")), "m");
                int page = J.i(J.o("p", f.getOrDefault("page", "")), "p");
                if (page < 1) page = Math.max(1, J.i(d, "page"));
                Req r = new Req(db, mid, d, page, ts, (byte[]) file[0], (String) file[1]);
                synchronized (db) {
                    data = h.run(r);
                }
                out = J.o("code", 200, "data", data == null ? new JsonObject() : data, "msg", r.msg);
                sendJson(ex, out);
                return;
            }
            out = J.o("code", 200, "data", data, "msg", "ok");
        } catch (ApiError e) {
            System.out.println("api " + name + " -> " + e.code + " " + e.getMessage());
            out = J.o("code", e.code, "data", e.data, "msg", e.getMessage());
        }
        sendJson(ex, out);
    }

    private JsonElement getTime(Map<String, String> q) {
        int id = 0;
        try {
            id = Integer.parseInt(Db.des3(q.getOrDefault("member_id", "")).trim());
        } catch (RuntimeException ignored) {
        }
        int status = 1, pwdReset = 0, devReset = 0;
        synchronized (db) {
            JsonObject m = id > 0 ? db.member(id) : null;
            if (id > 0 && m == null) pwdReset = 1;
            if (m != null) {
                status = J.i(m, "disabled") == 1 ? 0 : 1;
                pwdReset = J.s(m, "token").equals(q.getOrDefault("password", "")) ? 0 : 1;
                String dev = J.s(m, "device");
                devReset = !dev.isEmpty() && !dev.equals(q.getOrDefault("device_id", "")) ? 1 : 0;
            }
        }
        return J.o("time", db.now(), "member_status", status, "is_password_reset", pwdReset, "is_device_reset", devReset);
    }

    private long checkSign(Map<String, String> f) {
        String ts = f.getOrDefault("timestamp", ""), sign = f.getOrDefault("sign", "");
        if (!ts.matches("\\d+") || !sign.equalsIgnoreCase(Db.md5("timestamp=" + ts + "&key=" + SIGN_KEY)))
            throw new ApiError(400001, "签名错误");
        if (Math.abs(db.now() - Long.parseLong(ts)) > 600) throw new ApiError(400001, "请求已过期");
        return Long.parseLong(ts);
    }

    private void file(HttpExchange ex, String p) throws IOException {
        byte[] b;
        String update;
        synchronized (db) {
            b = db.files.get(p);
            update = J.s(db.cfg.getAsJsonObject("version_info"), "version_url");
        }
        String ext = p.replaceAll("^.*\\.", "").toLowerCase();
        if (b != null || ext.matches("png|jpe?g|gif|webp")) {
            send(ex, 200, ext.startsWith("jp") ? "image/jpeg" : "image/" + ext, b != null ? b : PNG);
        } else if (p.equals(update)) {
            send(ex, 200, "application/vnd.android.package-archive", "stand-in update package".getBytes(StandardCharsets.UTF_8));
        } else {
            String html;
            synchronized (db) {
                html = MiscApi.page(db, p);
            }
            byte[] body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "</head><body>" + (html == null ? "<p>404 页面不存在</p>" : html) + "</body></html>").getBytes(StandardCharsets.UTF_8);
            send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", body);
        }
    }

    private static void sendJson(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }

    private static byte[] readAll(java.io.InputStream in) throws IOException {
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String p : s.split("&")) {
            int i = p.indexOf('=');
            try {
                m.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), "UTF-8"));
            } catch (Exception e) {
                throw new ApiError(400002, "表单无效");
            }
        }
        return m;
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> f, Object[] file) {
        String s = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + boundary;
        int pos = s.indexOf(delim);
        while (pos >= 0 && !s.startsWith("--", pos + delim.length())) {
            int start = s.indexOf("\r\n", pos) + 2, next = s.indexOf("\r\n" + delim, start), h = s.indexOf("\r\n\r\n", start);
            if (next < 0 || h < 0 || h > next) break;
            String head = s.substring(start, h);
            byte[] val = s.substring(h + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            String name = attr(head, "name"), fn = attr(head, "filename");
            if (fn != null) {
                file[0] = val;
                file[1] = fn;
            } else if (name != null) f.put(name, new String(val, StandardCharsets.UTF_8));
            pos = next + 2;
        }
    }

    private static String attr(String head, String a) {
        Matcher m = Pattern.compile(";\\s*" + a + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
