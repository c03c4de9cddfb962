package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in back end of booking a service order (the 预约 tab and its preview): the form's option
 * lists, the people of a service card, the reserve hotlines of a district, and the booking itself,
 * which stores a new order (status 0, the booker's user id) among the server's orders. Seeded
 * from data/orderservice.json.
 */
final class OrderServiceArea {
    private OrderServiceArea() {
    }

    static void register(StubServer s) {
        JsonObject data, fields;
        try {
            data = StubServer.seed("orderservice.json").getAsJsonObject();
            fields = StubServer.seed("order.json").getAsJsonObject().getAsJsonObject("fields");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        JsonObject cards = data.getAsJsonObject("serviceCards");
        JsonObject hotlines = data.getAsJsonObject("hotlines");

        s.on("app/servicecode/serviceUserList", (p, ex) -> people(s, cards, p, "serviceCard", "testers"));
        s.on("app/userContact/getContactUser", (p, ex) -> people(s, cards, p, "service_code", "contacts"));
        s.on("app/management/getServiceUser", (p, ex) -> people(s, cards, p, "service_code", "managers"));
        s.on("app/reserve/reserveMobile", (p, ex) -> hotline(hotlines, StubServer.str(p, "area")));
        s.on("app/reserve/reserveAreaMobile", (p, ex) -> hotline(hotlines, StubServer.str(p, "area")));
        s.on("app/reserve/getReserveDetail", (p, ex) -> {
            JsonObject o = s.orders.get(StubServer.str(p, "id"));
            if (o == null) o = reservation(s, p);
            else s.user(p);
            return o;
        });
        // the answer is the sentence the app shows the user (MainAct's bus event 9)
        s.on("app/reserve/reserveOnline", (p, ex) -> new com.google.gson.JsonPrimitive(
                "预约成功，订单号：" + StubServer.str(s.orders.get(book(s, fields, p, null).getAsString()), "orderNum")));
        s.on("app/management/orderMobileAdd", (p, ex) -> phoneOrder(s, fields, p));
        s.on("app/reserve/assignAgain", (p, ex) -> {
            String id = StubServer.str(p, "id");
            if (id != null && !s.orders.containsKey(id)) return rebook(s, fields, p, reservation(s, p));
            if (id == null) throw new StubServer.Fail(400, "订单不存在");
            return book(s, fields, p, id);
        });
    }

    private static JsonElement people(StubServer s, JsonObject cards, JsonObject p, String key, String kind) {
        s.user(p);
        JsonObject card = cards.getAsJsonObject(String.valueOf(StubServer.str(p, key)));
        return card == null ? new JsonArray() : card.get(kind);
    }

    /** The hotlines of a district, comma-separated; "" where it has none. */
    private static JsonElement hotline(JsonObject hotlines, String area) {
        JsonElement h = area == null ? null : hotlines.get(area);
        return new com.google.gson.JsonPrimitive(h == null ? "" : h.getAsString());
    }

    /** The signed-in user's reservation of id (MyArea's 预约 list). */
    private static JsonObject reservation(StubServer s, JsonObject p) {
        String uid = StubServer.str(s.user(p), "id");
        JsonObject r = s.reservations.get(StubServer.str(p, "id"));
        if (r == null || !uid.equals(StubServer.str(r, "userId"))) throw new StubServer.Fail(400, "订单不存在");
        return r;
    }

    /** A reservation booked again: the form's values replace the old ones and it waits to be assigned. */
    private static JsonElement rebook(StubServer s, JsonObject fields, JsonObject p, JsonObject r) {
        required(p);
        for (String k : p.keySet()) if (!k.equals("token") && !k.equals("id") && !p.get(k).isJsonNull()) r.add(k, p.get(k));
        typeName(fields, r);
        r.addProperty("statusIcon", "1");
        r.addProperty("orderStatus", "待派单");
        address(r);
        return new com.google.gson.JsonPrimitive(StubServer.str(r, "id"));
    }

    /** The name of the order's service type, from the booking form's list of them. */
    private static void typeName(JsonObject fields, JsonObject o) {
        for (JsonElement t : fields.getAsJsonArray("orderServiceType")) {
            if (String.valueOf(StubServer.str(t.getAsJsonObject(), "id")).equals(StubServer.str(o, "orderServiceType"))) {
                o.add("orderServiceTypeName", t.getAsJsonObject().get("name"));
            }
        }
    }

    /** The address fields and service area that the order's screens show, rebuilt from the form's parts it was sent. */
    private static void address(JsonObject o) {
        StringBuilder addr = new StringBuilder(), detail = new StringBuilder(), area = new StringBuilder();
        for (String k : new String[]{"customerProvince", "customerCity", "customerArea", "customerHouse", "customerQuarter"}) {
            String v = StubServer.str(o, k);
            if (v == null) continue;
            addr.append(v);
            if (k.equals("customerHouse") || k.equals("customerQuarter")) detail.append(v);
            else {
                o.addProperty(k + "Text", v);
                area.append(v);
            }
        }
        o.addProperty("serviceArea", area.toString());
        o.addProperty("customerAddr", addr.toString());
        o.addProperty("serviceDetailAddr", detail.toString());
    }

    /**
     * A phone order (state 0) filled in by the dispatcher: the form's values and its org are kept
     * and it waits to be assigned (state 1); without a stored phone order's id, a new order.
     */
    private static JsonElement phoneOrder(StubServer s, JsonObject fields, JsonObject p) {
        JsonObject o = s.orders.get(String.valueOf(StubServer.str(p, "id")));
        if (o == null) return book(s, fields, p, null);
        s.user(p);
        if (!"0".equals(StubServer.str(o, "statusIcon"))) throw new StubServer.Fail(400, "订单状态已改变");
        required(p);
        String orgId = StubServer.str(p, "orgId");
        if (orgId == null || orgId.isEmpty()) throw new StubServer.Fail(400, "缺少orgId");
        for (String k : p.keySet()) if (!k.equals("token") && !p.get(k).isJsonNull()) o.add(k, p.get(k));
        typeName(fields, o);
        address(o);
        o.add("serviceAddr", o.get("customerAddr"));
        if (!o.has("orderNum")) o.addProperty("orderNum", "YY" + StubServer.str(o, "id"));
        o.addProperty("statusIcon", 1);
        return new com.google.gson.JsonPrimitive(StubServer.str(o, "id"));
    }

    private static void required(JsonObject p) {
        for (String k : new String[]{"customerQuarter", "orderServiceTime", "orderPerson", "orderPersonPhone"}) {
            String v = StubServer.str(p, k);
            if (v == null || v.isEmpty()) throw new StubServer.Fail(400, "缺少" + k);
        }
    }

    /** Stores the booked order (a new one, or the one of id re-booked) and answers its id. */
    private static JsonElement book(StubServer s, JsonObject fields, JsonObject p, String id) {
        JsonObject u = s.user(p);
        required(p);
        JsonObject o = p.deepCopy();
        o.remove("token");
        if (id == null) {
            id = String.valueOf(5000 + s.orders.size());
            while (s.orders.containsKey(id)) id = String.valueOf(Integer.parseInt(id) + 1);
        }
        o.addProperty("id", id);
        if (!o.has("orderNum")) o.addProperty("orderNum", "YY" + id);
        o.addProperty("userId", StubServer.str(u, "id"));
        o.addProperty("status", 0);
        o.addProperty("customerName", StubServer.str(p, "customerName"));
        o.addProperty("mobile", StubServer.str(p, "orderPersonPhone"));
        o.addProperty("serviceDetailAddr", String.valueOf(StubServer.str(p, "customerHouse")) + StubServer.str(p, "customerQuarter"));
        typeName(fields, o);
        s.orders.put(id, o);
        return new com.google.gson.JsonPrimitive(id);
    }
}
