// Stand-in for the app's back end (see stubs/server/README.md): the users' messages, each what the
// push channel carries (title, content, bigType, smallType, tid) with its user, time and read flag,
// seeded from message.json into StubServer.messages.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


import static stubserver.StubServer.str;

public final class MessageArea {
    private MessageArea() {
    }

    static void register(StubServer s) {
        try {
            for (JsonElement m : StubServer.seed("message.json").getAsJsonArray()) s.messages.add(m.getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        s.on("app/message/issetMessageNotRead", (p, ex) -> s.gson.toJsonTree(unread(s, str(s.user(p), "id"))));
        s.on("app/message/getList", (p, ex) -> list(s, p));
    }

    /** 1 while the user has an unread message, else 0. */
    private static int unread(StubServer s, String uid) {
        for (JsonObject m : s.messages) if (uid.equals(str(m, "userId")) && m.get("isRead").getAsInt() == 0) return 1;
        return 0;
    }

    /** The user's messages (of bigType "type", or all), newest first, a page at a time; those answered are read now. */
    private static JsonElement list(StubServer s, JsonObject p) {
        String uid = str(s.user(p), "id");
        String type = str(p, "type");
        JsonArray mine = new JsonArray();
        for (int i = s.messages.size() - 1; i >= 0; i--) {
            JsonObject m = s.messages.get(i);
            if (uid.equals(str(m, "userId")) && (type == null || type.equals(str(m, "bigType")))) mine.add(m);
        }
        JsonObject page = FortuneArea.page(mine, p);
        for (JsonElement m : page.getAsJsonArray("infos")) m.getAsJsonObject().addProperty("isRead", 1);
        return page;
    }

    /**
     * The back end's push of a new message to a user: stored unread, and the payload (JSON) that the
     * push channel (Getui) carries to the user's device.
     */
    public static String push(StubServer s, String userId, String bigType, String smallType, String title, String content) {
        JsonObject payload = new JsonObject();
        payload.addProperty("title", title);
        payload.addProperty("content", content);
        payload.addProperty("bigType", bigType);
        payload.addProperty("smallType", smallType);
        payload.addProperty("tid", "");
        JsonObject m = payload.deepCopy();
        m.addProperty("id", String.valueOf(s.messages.size() + 1));
        m.addProperty("userId", userId);
        m.addProperty("createTime", StubServer.now());
        m.addProperty("isRead", 0);
        s.messages.add(m);
        return payload.toString();
    }
}
