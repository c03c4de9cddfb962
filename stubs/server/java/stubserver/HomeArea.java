// Stand-in for the app's back end (see stubs/server/README.md): the app start's endpoints (the
// main screen's switches, version check) and the sign-up, password reset, first password,
// WeChat sign-in and binding of the login screens, on data seeded from home.json.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import static stubserver.StubServer.str;

final class HomeArea {
    private final StubServer s;
    final JsonObject display;
    String latestVersion;

    private HomeArea(StubServer s) throws Exception {
        this.s = s;
        JsonObject seed = StubServer.seed("home.json").getAsJsonObject();
        display = seed.getAsJsonObject("display");
        latestVersion = str(seed, "latestVersion");
        for (JsonElement u : seed.getAsJsonArray("users")) s.users.put(str(u.getAsJsonObject(), "id"), u.getAsJsonObject());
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
        s.on("app/user/bindPhone", (p, ex) -> a.bindPhone(p));
        s.on("app/user/forgetPwd", (p, ex) -> a.forgetPwd(p));
        s.on("app/user/setPwd", (p, ex) -> a.setPwd(p));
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

    /** The SMS code the phone was last sent; isHtt 1 for a user the partner system brought in, who signs in instead. */
    private JsonElement checkCode(JsonObject p) {
        String mobile = str(p, "mobile");
        String code = str(p, "vcode");
        if (mobile == null || code == null || !code.equals(s.smsCodes.get(mobile))) throw new StubServer.Fail(12111, "验证码错误");
        JsonObject out = new JsonObject();
        JsonObject u = byField("mobile", mobile);
        out.addProperty("isHtt", u != null && "1".equals(str(u, "isHtt")) ? 1 : 0);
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
        JsonObject u = newUser(mobile, "用户" + mobile.substring(mobile.length() - 4));
        u.addProperty("passwordMd5", password);
        u.addProperty("isPwd", 1);
        if (invite != null) u.addProperty("inviter", invite);
        return signIn(u);
    }

    /** A new user of the phone (the next free id), with no password yet. */
    private JsonObject newUser(String mobile, String nickname) {
        int id = 1000;
        for (String k : s.users.keySet()) id = Math.max(id, Integer.parseInt(k));
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(id + 1));
        u.addProperty("mobile", mobile);
        u.addProperty("nickname", nickname);
        u.addProperty("roleType", 1);
        u.addProperty("isPwd", 0);
        u.addProperty("status", 0);
        u.addProperty("registerTime", StubServer.now());
        s.users.put(str(u, "id"), u);
        return u;
    }

    /**
     * Binds the WeChat (unionid, openid) to the phone's account, created with the WeChat's nickname
     * and picture when the phone is new; the account signed in. A phone bound to another WeChat is refused.
     */
    private JsonElement bindPhone(JsonObject p) {
        String mobile = str(p, "mobile");
        String unionid = str(p, "unionid");
        checkCode(p);
        if (unionid == null || unionid.isEmpty()) throw new StubServer.Fail(400, "unionid missing");
        if (byField("unionid", unionid) != null) throw new StubServer.Fail(400, "该微信已绑定其他手机号");
        JsonObject u = byField("mobile", mobile);
        if (u != null && u.has("unionid")) throw new StubServer.Fail(12110, "该手机号已绑定其他微信");
        s.smsCodes.remove(mobile);
        if (u == null) {
            u = newUser(mobile, str(p, "nickname"));
            u.addProperty("avatarUrl", str(p, "headimgurl"));
        }
        u.addProperty("unionid", unionid);
        u.addProperty("openid", str(p, "openid"));
        JsonObject out = signIn(u);
        out.addProperty("isBindWechat", 1);
        return out;
    }

    /** A known phone's new (MD5) password, with the SMS code it was sent. */
    private JsonElement forgetPwd(JsonObject p) {
        String mobile = str(p, "mobile");
        String password = str(p, "password");
        checkCode(p);
        JsonObject u = byField("mobile", mobile);
        if (u == null) throw new StubServer.Fail(12110, "该手机号未注册");
        if (password == null || password.isEmpty()) throw new StubServer.Fail(400, "请输入新密码");
        s.smsCodes.remove(mobile);
        u.addProperty("passwordMd5", password);
        u.addProperty("isPwd", 1);
        return s.gson.toJsonTree("密码重置成功");
    }

    /** The first (MD5) password of a phone's user that has none (isPwd 0). */
    private JsonElement setPwd(JsonObject p) {
        JsonObject u = byField("mobile", str(p, "mobile"));
        String password = str(p, "password");
        if (u == null || !"0".equals(str(u, "isPwd"))) throw new StubServer.Fail(400, "该账号已设置密码");
        if (password == null || password.isEmpty()) throw new StubServer.Fail(400, "请输入密码");
        u.addProperty("passwordMd5", password);
        u.addProperty("isPwd", 1);
        return s.gson.toJsonTree("设置成功");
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
