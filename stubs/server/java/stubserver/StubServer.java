// Stand-in for the app's back end (see stubs/server/README.md): a small in-memory server on
// 127.0.0.1, seeded from seed.json, speaking the app's envelope and encryption.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {
    static final int OK = 200;

    /** An error answer: the envelope code and message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One uploaded file. */
    static class Upload {
        String name, mime;
        byte[] bytes;
    }

    /** One endpoint: the request's JSON (and the exchange) in, the answer's data out. */
    public interface Endpoint {
        JsonElement answer(JsonObject params, HttpExchange ex) throws Exception;
    }

    /**
     * The endpoint areas beyond the core ones below: each registers its paths with on(...). An area
     * lives in its own file of this package, keeps its data in its own fields, seeded from its own
     * data file if it needs one (seed(name)).
     */
    static final List<java.util.function.Consumer<StubServer>> AREAS = List.of(HomeArea::register, OtherArea::register, OrderArea::register, WaterproofArea::register, FortuneArea::register, OrderServiceArea::register, MyArea::register, MessageArea::register, MeTabArea::register, OrderLogArea::register);

    final Gson gson = new Gson();
    final JsonObject seed;
    private final PrivateKey rsaKey;
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;

    // the data, in memory
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();
    public final Map<String, JsonObject> subsidies = new LinkedHashMap<>();      // MyArea's; OtherArea's VIP visits follow them
    public final Map<String, JsonObject> reservations = new LinkedHashMap<>();  // a user's 预约 list (MyArea)
    public final List<JsonObject> messages = new java.util.concurrent.CopyOnWriteArrayList<>();  // MessageArea's, oldest first
    public final List<JsonObject> vipRecords = new java.util.ArrayList<>();    // OtherArea's VIP points records; MeTabArea searches them
    public final Map<String, String> accessKeys = new ConcurrentHashMap<>();   // access token -> AES key
    public final Map<String, String> userTokens = new ConcurrentHashMap<>();   // user token -> user id
    public final Map<String, Long> tokenExpiry = new ConcurrentHashMap<>();    // user token -> expiry ms
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();     // mobile -> last code sent
    public final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    private final long tokenLifeMs;

    public StubServer() throws Exception {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        rsaKey = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(seed.get("rsaPrivateKey").getAsString())));
        tokenLifeMs = seed.get("tokenLifeSeconds").getAsLong() * 1000;
        for (JsonElement u : seed.getAsJsonArray("users")) users.put(str(u.getAsJsonObject(), "id"), u.getAsJsonObject());
        for (JsonElement o : seed.getAsJsonArray("orders")) orders.put(str(o.getAsJsonObject(), "id"), o.getAsJsonObject());
        on("app/user/vcode", (p, ex) -> vcode(p));
        on("app/user/login", (p, ex) -> login(p));
        on("app/user/detail", (p, ex) -> detail(user(p)));
        on("v1/app/dict/getAll", (p, ex) -> dicts(str(p, "code")));
        on("app/role/getRules", (p, ex) -> rules(user(p)));
        on("app/user/phoneInfo", (p, ex) -> phoneInfo(user(p), p));
        for (java.util.function.Consumer<StubServer> area : AREAS) area.accept(this);
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** HTML pages served on GET: path prefix -> the page of a path. */
    final Map<String, java.util.function.Function<String, String>> pages = new HashMap<>();

    /** Registers the endpoint of a path (without the api/ or cft/ prefix). */
    void on(String path, Endpoint e) {
        endpoints.put(path, e);
    }

    /** The endpoint registered for a path, or null. */
    Endpoint endpoint(String path) {
        return endpoints.get(path);
    }

    /** An area's own data file (a resource of this module, from data/), parsed. */
    static JsonElement seed(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/" + name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    /** Starts on 127.0.0.1:port (0 = a free port); returns this server. */
    public static StubServer start(int port) throws Exception {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.http.createContext("/", s::handle);
        s.http.setExecutor(Executors.newFixedThreadPool(4));
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's hydhome.server setting takes. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Makes a signed-in user's token expire now. */
    public void expireToken(String token) {
        tokenExpiry.put(token, 0L);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(Integer.getInteger("stub.port", 18090));
        System.out.println("stub server on " + s.url());
    }

    // ---- transport ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/", "");
        if (path.startsWith("uploads/") && "GET".equals(ex.getRequestMethod())) {
            serveUpload(ex, path);
            return;
        }
        for (Map.Entry<String, java.util.function.Function<String, String>> pg : pages.entrySet()) {
            if (!path.startsWith(pg.getKey()) || !"GET".equals(ex.getRequestMethod())) continue;
            byte[] html = pg.getValue().apply(path).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(200, html.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(html);
            }
            return;
        }
        path = path.replaceFirst("^api/", "").replaceFirst("^cft/", "");
        JsonObject answer = new JsonObject();
        try {
            answer.add("data", route(path, ex));
            answer.addProperty("code", OK);
            answer.addProperty("msg", "success");
        } catch (Fail f) {
            answer.addProperty("code", f.code);
            answer.addProperty("msg", f.getMessage());
        } catch (Exception e) {
            answer.addProperty("code", 400);
            answer.addProperty("msg", String.valueOf(e));
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private void serveUpload(HttpExchange ex, String path) throws IOException {
        Upload u = uploads.get(path.split("/")[1]);
        if (u == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", u.mime);
        ex.sendResponseHeaders(200, u.bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(u.bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        in.transferTo(b);
        return b.toByteArray();
    }

    /** The request's JSON: plain, AES-hex with the caller's key, or (token call) RSA. */
    private JsonObject body(HttpExchange ex, String aesKey, boolean rsa) throws Exception {
        String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        if (rsa) {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, rsaKey);
            text = new String(c.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } else if (!text.startsWith("{")) {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] bytes = new byte[text.length() / 2];
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
            text = new String(c.doFinal(bytes), StandardCharsets.UTF_8);
        }
        return JsonParser.parseString(text).getAsJsonObject();
    }

    // ---- endpoints ----

    private JsonElement route(String path, HttpExchange ex) throws Exception {
        if (path.equals("app/access/getAccessToken")) {
            JsonObject p = body(ex, null, true);
            String aesKey = str(p, "aesKey");
            if (aesKey == null || aesKey.length() != 16) throw new Fail(400, "aesKey missing");
            String token = UUID.randomUUID().toString().replace("-", "");
            accessKeys.put(token, aesKey);
            return gson.toJsonTree(token);
        }
        String access = ex.getRequestHeaders().getFirst("accessToken");
        String aesKey = access == null ? null : accessKeys.get(access);
        if (aesKey == null) throw new Fail(406, "accessToken无效");
        if (path.equals("app/attach/upload")) return upload(ex);
        JsonObject p = body(ex, aesKey, false);
        Endpoint e = endpoints.get(path);
        if (e == null) throw new Fail(404, "no such endpoint: " + path);
        return e.answer(p, ex);
    }

    private JsonElement vcode(JsonObject p) {
        String mobile = str(p, "mobile");
        String type = str(p, "type");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fail(400, "手机号格式错误");
        boolean known = byMobile(mobile) != null;
        // type 1 signs in and 3 resets the password (the number must be known); 2 registers (a new
        // number, or an isHtt user's, who then signs in) and 4 changes the number (it must be new) or,
        // sent to the signed-in user's own number, checks that user (the pay password); 5 binds WeChat
        // to any number
        String token = str(p, "token");
        JsonObject me = token == null ? null : users.get(userTokens.getOrDefault(token, ""));
        if (("1".equals(type) || "3".equals(type)) && !known) throw new Fail(12110, "该手机号未注册");
        if ("2".equals(type) && known && !"1".equals(str(byMobile(mobile), "isHtt"))
                || "4".equals(type) && known && (me == null || !mobile.equals(str(me, "mobile")))) {
            throw new Fail(12110, "该手机号已注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return gson.toJsonTree("验证码已发送");
    }

    private JsonElement login(JsonObject p) throws Exception {
        String mobile = str(p, "mobile");
        JsonObject u = mobile == null ? null : byMobile(mobile);
        if ("2".equals(str(p, "type"))) {
            String code = str(p, "vcode");
            if (u == null || code == null || !code.equals(smsCodes.get(mobile))) throw new Fail(12111, "验证码错误");
            smsCodes.remove(mobile);
        } else {
            String pwd = str(p, "password");
            String stored = u == null ? null : u.has("passwordMd5") ? str(u, "passwordMd5") : u.has("password") ? md5(str(u, "password")) : null;
            if (pwd == null || !pwd.equalsIgnoreCase(stored)) {
                throw new Fail(12120, "账号或密码错误");
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        userTokens.put(token, str(u, "id"));
        tokenExpiry.put(token, System.currentTimeMillis() + tokenLifeMs);
        JsonObject out = detail(u);
        out.addProperty("token", token);
        return out;
    }

    /** The signed-in user of the request's token. */
    JsonObject user(JsonObject p) {
        String token = str(p, "token");
        String id = token == null ? null : userTokens.get(token);
        if (id == null || tokenExpiry.getOrDefault(token, 0L) < System.currentTimeMillis()) {
            throw new Fail(12100, "登录已失效，请重新登录");
        }
        return users.get(id);
    }

    JsonObject detail(JsonObject u) {
        JsonObject out = u.deepCopy();
        out.remove("password");
        out.remove("passwordMd5");
        return out;
    }

    private JsonElement dicts(String code) {
        JsonArray all = seed.getAsJsonArray("dicts");
        if (code == null || code.isEmpty()) return all;
        JsonArray some = new JsonArray();
        for (JsonElement d : all) if (code.equals(str(d.getAsJsonObject(), "dictCode"))) some.add(d);
        return some;
    }

    /** Keeps the phone and app version the user last reported; detail shows them. */
    private JsonElement phoneInfo(JsonObject u, JsonObject p) {
        JsonObject info = new JsonObject();
        for (String k : new String[]{"brand", "model", "systemVersion", "appVersion", "uuid"}) info.addProperty(k, str(p, k));
        u.add("phoneInfo", info);
        return gson.toJsonTree("ok");
    }

    private JsonElement rules(JsonObject u) {
        JsonObject out = new JsonObject();
        // a user's own rules, where seeded, stand before its role's
        JsonElement r = u.has("rules") ? u.get("rules") : seed.getAsJsonObject("rules").get(str(u, "roleType"));
        out.add("arrRule", r == null ? new JsonArray() : r);
        return out;
    }

    private JsonElement upload(HttpExchange ex) throws Exception {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) throw new Fail(400, "multipart expected");
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        List<Multipart.Part> parts = Multipart.parse(readAll(ex.getRequestBody()), boundary);
        JsonArray infos = new JsonArray();
        String now = now();
        for (Multipart.Part part : parts) {
            if (part.filename == null) continue;
            Upload u = new Upload();
            u.name = part.filename;
            u.mime = part.contentType == null ? "application/octet-stream" : part.contentType;
            u.bytes = part.bytes;
            String id = UUID.randomUUID().toString().replace("-", "");
            uploads.put(id, u);
            JsonObject f = new JsonObject();
            String ext = u.name.contains(".") ? u.name.substring(u.name.lastIndexOf('.') + 1) : "";
            f.addProperty("id", id);
            f.addProperty("filekey", part.name);
            f.addProperty("filesize", u.bytes.length);
            f.addProperty("name", u.name);
            f.addProperty("mimeType", u.mime);
            f.addProperty("ext", ext);
            f.addProperty("url", url() + "uploads/" + id + "/" + u.name);
            f.addProperty("createTime", now);
            infos.add(f);
        }
        if (infos.size() == 0) throw new Fail(400, "no file");
        JsonObject out = new JsonObject();
        out.add("infos", infos);
        return out;
    }

    // ---- helpers ----

    private JsonObject byMobile(String mobile) {
        for (JsonObject u : users.values()) if (mobile.equals(str(u, "mobile"))) return u;
        return null;
    }

    /** The time now, as the back end writes its records' times. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
