package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in back end of the fortune pages (com.briverel.fortune): each user's wealth (balance,
 * 财钻, 推荐分 by org), the 推荐分 records paged by org, the VIP points by dealer, and the games.
 * Seeded from data/fortune.json; a user with no wealth record has zero of everything.
 */
final class FortuneArea {
    private FortuneArea() {
    }

    static void register(StubServer s) {
        JsonObject data;
        try {
            data = StubServer.seed("fortune.json").getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        JsonObject wealth = data.getAsJsonObject("wealth");
        JsonArray logs = data.getAsJsonArray("creditLogs");
        JsonArray points = data.getAsJsonArray("pointsInfo");
        JsonArray games = data.getAsJsonArray("games");

        s.on("app/user/getWealthInfo", (p, ex) -> {
            JsonObject u = s.user(p), w = wealthOf(wealth, StubServer.str(u, "id"));
            // the verification is the user's own (its profile; app/user/bindIDcard)
            String verified = StubServer.str(u, "isRealnameVerify");
            w.addProperty("isRealnameVerify", verified == null ? 0 : Integer.parseInt(verified));
            if (u.has("idNum")) w.add("idCard", u.get("idNum"));
            return w;
        });
        // the me tab's VIP积分, 补贴 and 推荐分 are the wealth's (the fortune pages' figures)
        StubServer.Endpoint detail = s.endpoint("app/user/detail");
        s.on("app/user/detail", (p, ex) -> {
            JsonObject out = detail.answer(p, ex).getAsJsonObject(), w = wealthOf(wealth, StubServer.str(out, "id"));
            out.add("nowPoints", w.get("points"));
            out.add("money", w.get("money"));
            out.add("creditLast", w.get("creditLast"));
            return out;
        });
        s.on("app/user/getCreditLogList", (p, ex) -> {
            String uid = StubServer.str(s.user(p), "id");
            String orgId = StubServer.str(p, "orgId");
            JsonArray mine = new JsonArray();
            for (int i = logs.size() - 1; i >= 0; i--) {   // newest first
                JsonObject l = logs.get(i).getAsJsonObject();
                if (uid.equals(StubServer.str(l, "userId")) && (orgId == null || orgId.equals(StubServer.str(l, "orgId")))) {
                    mine.add(l);
                }
            }
            return page(mine, p);
        });
        s.on("v1/app/points/waterStatistics", (p, ex) -> {
            String uid = StubServer.str(s.user(p), "id");
            JsonObject out = new JsonObject();
            JsonArray mine = new JsonArray();
            for (JsonElement e : points) {
                if (uid.equals(StubServer.str(e.getAsJsonObject(), "userId"))) mine.add(e);
            }
            out.addProperty("nowPoints", StubServer.str(wealthOf(wealth, uid), "points"));
            out.add("pointsInfo", mine);
            return out;
        });
        s.on("app/game/getList", (p, ex) -> {
            s.user(p);
            return games;
        });
    }

    private static JsonObject wealthOf(JsonObject wealth, String uid) {
        JsonObject w = wealth.getAsJsonObject(uid);
        if (w == null) {
            w = new JsonObject();
            w.addProperty("money", "0.0");
            w.addProperty("diamondLast", "0");
            w.addProperty("creditLast", "0");
            w.addProperty("points", "0");
            w.addProperty("turntableUrl", "");
            w.add("orgCredits", new JsonArray());
            wealth.add(uid, w);
        }
        return w;
    }

    /** One page ("current" from 1, "size" 10 by default) of a list, under the paging key "infos". */
    static JsonObject page(JsonArray all, JsonObject p) {
        int current = Math.max(1, intOf(p, "current", 1));
        int size = Math.max(1, intOf(p, "size", 10));
        JsonArray some = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) some.add(all.get(i));
        JsonObject out = new JsonObject();
        out.add("infos", some);
        out.addProperty("total", all.size());
        return out;
    }

    private static int intOf(JsonObject p, String k, int dflt) {
        String v = StubServer.str(p, k);
        try {
            return v == null ? dflt : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
