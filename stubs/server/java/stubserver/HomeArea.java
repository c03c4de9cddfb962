// Stand-in for the app's back end (see stubs/server/README.md): the app start's endpoints (the
// main screen's switches, version check) and the sign-up and
// WeChat sign-in of the login screens, on data seeded from home.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import static stubserver.StubServer.str;

final class HomeArea {
    private final StubServer s;
    final JsonObject display;
    String latestVersion;
    private final JsonArray httMobiles;

    private HomeArea(StubServer s) throws Exception {
        this.s = s;
        JsonObject seed = StubServer.seed("home.json").getAsJsonObject();
        display = seed.getAsJsonObject("display");
        latestVersion = str(seed, "latestVersion");
        httMobiles = seed.getAsJsonArray("httMobiles");
    }

    static void register(StubServer s) {
        HomeArea a;
        try {
            a = new HomeArea(s);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        s.on("app/index/getDisplay", (p, ex) -> a.display);
        s.on("app/index/version", (p, ex) -> a.version(str(p, "version")));
        s.on("app/user/checkCode", (p, ex) -> a.checkCode(p));
        s.on("app/user/register", (p, ex) -> a.register(p));
        s.on("app/user/thirdWxLogin", (p, ex) -> a.wxLogin(p));
    }

    /** isNewVersion "1" when the latest version is above the app's, else "0". */
    private JsonElement version(String version) {
        JsonObject out = new JsonObject();
        out.addProperty("isNewVersion", compare(latestVersion, version) > 0 ? "1" : "0");
        return out;
    }

    private static int compare(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\."), y = (b == null ? "" : b).replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = num(x, i) - num(y, i);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int num(String[] parts, int i) {
        return i < parts.length && !parts[i].isEmpty() ? Integer.parseInt(parts[i]) : 0;
    }

    /** The SMS code the phone was last sent; isHtt 1 for a phone the partner system already knows. */
    private JsonElement checkCode(JsonObject p) {
        String mobile = str(p, "mobile");
        String code = str(p, "vcode");
        if (mobile == null || code == null || !code.equals(s.smsCodes.get(mobile))) throw new StubServer.Fail(12111, "验证码错误");
        JsonObject out = new JsonObject();
        out.addProperty("isHtt", httMobiles.contains(s.gson.toJsonTree(mobile)) ? 1 : 0);
        return out;
    }

    /** A new account of a new phone (its SMS code used up), signed in; an invitation code names the inviter's id. */
    private JsonElement register(JsonObject p) {
        String mobile = str(p, "mobile");
        String password = str(p, "password");
        checkCode(p);
        if (byField("mobile", mobile) != null) throw new StubServer.Fail(12110, "该手机号已注册");
        if (password == null || password.isEmpty()) throw new StubServer.Fail(400, "请输入密码");
        String invite = str(p, "code");
        if (invite != null && !s.users.containsKey(invite)) throw new StubServer.Fail(400, "邀请码无效");
        s.smsCodes.remove(mobile);
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(1000 + s.users.size() + 1));
        u.addProperty("mobile", mobile);
        u.addProperty("passwordMd5", password);
        u.addProperty("nickname", "用户" + mobile.substring(mobile.length() - 4));
        u.addProperty("roleType", 1);
        u.addProperty("isPwd", 1);
        u.addProperty("status", 0);
        if (invite != null) u.addProperty("inviter", invite);
        s.users.put(str(u, "id"), u);
        return signIn(u);
    }

    /** The user bound to this WeChat (isBindWechat 1, signed in), or isBindWechat 0 when none is. */
    private JsonElement wxLogin(JsonObject p) {
        String unionid = str(p, "unionid");
        if (unionid == null) throw new StubServer.Fail(400, "unionid missing");
        JsonObject u = byField("unionid", unionid);
        if (u == null) {
            JsonObject out = new JsonObject();
            out.addProperty("isBindWechat", 0);
            out.addProperty("nickname", str(p, "nickname"));
            return out;
        }
        JsonObject out = signIn(u);
        out.addProperty("isBindWechat", 1);
        return out;
    }

    private JsonObject signIn(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.userTokens.put(token, str(u, "id"));
        s.tokenExpiry.put(token, System.currentTimeMillis() + s.seed.get("tokenLifeSeconds").getAsLong() * 1000);
        JsonObject out = s.detail(u);
        out.addProperty("token", token);
        return out;
    }

    private JsonObject byField(String k, String v) {
        for (JsonObject u : s.users.values()) if (v != null && v.equals(str(u, k))) return u;
        return null;
    }
}
