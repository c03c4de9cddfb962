// Stand-in back end, an order's history: its log (app/reserve/orderLog, app/management/orderLog),
// a line added by each action that changes an order (assign, transfer, receive, examine, cancel,
// end) once the area that serves the action has done it; and the photos stored on the orders and
// reservations, found by a keyword (app/reserve/getDownloadPic).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import static stubserver.StubServer.str;

final class OrderLogArea {
    private OrderLogArea() {
    }

    static void register(StubServer s) {
        Map<String, JsonArray> logs = new ConcurrentHashMap<>();
        // the work orders (OrderArea): the order after the action names whom it went to
        Function<JsonObject, JsonObject> order = p -> s.orders.get(str(p, "id"));
        log(s, logs, "app/management/orderAssign", p -> "派单给" + str(order.apply(p), "servicePersonName"));
        log(s, logs, "app/management/orderNewAssign", p -> "改派给" + str(order.apply(p), "servicePersonName"));
        log(s, logs, "app/management/orderChange", p -> "转单至" + str(order.apply(p), "orgName"));
        log(s, logs, "app/myorder/receiveOrder", p -> "已接单");
        log(s, logs, "app/myorder/endOrder", p -> "已结单，待审核");
        log(s, logs, "app/management/orderExamine", p -> "1".equals(str(p, "isAgree")) ? "审核通过" : "审核不通过：" + str(p, "reason"));
        log(s, logs, "app/management/cancelManagementOrder", p -> "取消订单：" + str(p, "orderCancelReson"));
        // the waterproofing orders (WaterproofArea) and the reservations (MyArea)
        log(s, logs, "v1/app/order/assign", p -> "1".equals(str(p, "isChangeAssign")) ? "已改派" : "已指派");
        log(s, logs, "v1/app/order/receiveOrder", p -> "已接单");
        log(s, logs, "v1/app/order/submitVerify", p -> "已结束，待审核");
        log(s, logs, "v1/app/order/orderVerify", p -> "1".equals(str(p, "pass")) ? "审核通过" : "审核不通过：" + str(p, "remark"));
        log(s, logs, "v1/app/order/cancel", p -> "取消订单：" + str(p, "reason"));
        log(s, logs, "app/reserve/cancelReserveOrder", p -> "取消预约");
        StubServer.Endpoint logOf = (p, ex) -> {
            s.user(p);
            return logs.getOrDefault(str(p, "id"), new JsonArray());
        };
        s.on("app/reserve/orderLog", logOf);
        s.on("app/management/orderLog", logOf);
        s.on("app/reserve/getDownloadPic", (p, ex) -> {
            s.user(p);
            return diagrams(s, str(p, "search"));
        });
    }

    /** Hands the path on to the endpoint registered before, and logs what it did when it succeeds. */
    private static void log(StubServer s, Map<String, JsonArray> logs, String path, Function<JsonObject, String> what) {
        StubServer.Endpoint action = s.endpoint(path);
        s.on(path, (p, ex) -> {
            JsonElement out = action.answer(p, ex);
            JsonObject line = new JsonObject();
            line.addProperty("content", what.apply(p));
            line.addProperty("createTime", StubServer.now());
            logs.computeIfAbsent(str(p, "id"), k -> new JsonArray()).add(line);
            return out;
        });
    }

    /** The photo groups of each order or reservation with photos whose number, customer or address holds the keyword. */
    private static JsonArray diagrams(StubServer s, String search) {
        List<JsonObject> all = new ArrayList<>(s.orders.values());
        all.addAll(s.reservations.values());
        JsonArray out = new JsonArray();
        for (JsonObject o : all) {
            if (!o.has("attachs") || !o.get("attachs").isJsonObject()) continue;
            StringBuilder text = new StringBuilder();
            for (String k : Arrays.asList("orderNum", "customerName", "customerPhone", "customerAddr", "serviceDetailAddr")) text.append(str(o, k));
            if (search != null && !text.toString().contains(search)) continue;
            JsonObject d = o.getAsJsonObject("attachs").deepCopy();
            int photos = 0;
            for (Map.Entry<String, JsonElement> g : d.entrySet()) photos += g.getValue().isJsonArray() ? g.getValue().getAsJsonArray().size() : 0;
            if (photos == 0) continue;
            d.add("id", o.get("id"));
            d.add("orderServiceType", o.get("orderServiceType"));
            out.add(d);
        }
        return out;
    }
}
