// Stand-in back end, area of the com.briverel.orderform screens: the installer's orders (receiving,
// service time, pipe photos, ending), the dispatcher's work orders (assigning, transferring,
// cancelling, examining) and an order's detail. Orders live in the core's order map, their fields
// seeded from order.json; all in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import static stubserver.StubServer.str;

class OrderArea {
    // statusIcon: 0 booked by phone, 1 to assign, 2 to receive, 3 in service, 4 to examine,
    // 5 leak, 6 passed to the water company, 7 completed, 9 cancelled
    static final String[] STATUS_NAMES = {"预约中", "待派单", "待接单", "服务中", "待审核", "漏损", "已转自来水公司", "已完成", "", "已取消"};

    final StubServer s;
    final JsonObject fields;
    final JsonArray orgs;

    OrderArea(StubServer s) throws Exception {
        this.s = s;
        JsonObject d = StubServer.seed("order.json").getAsJsonObject();
        for (JsonElement e : d.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject had = s.orders.get(str(o, "id"));
            if (had == null) s.orders.put(str(o, "id"), o);
            else for (String k : o.keySet()) had.add(k, o.get(k));
        }
        fields = d.getAsJsonObject("fields");
        orgs = d.getAsJsonArray("orgs");
    }

    static void register(StubServer s) {
        OrderArea a;
        try {
            a = new OrderArea(s);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        s.on("app/myorder/getOrderList", (p, ex) -> a.myOrders(s.user(p), p));
        s.on("app/myorder/getMyOrderDetail", (p, ex) -> a.detail(a.mine(s.user(p), str(p, "id"))));
        s.on("app/myorder/receiveOrder", (p, ex) -> a.receive(s.user(p), str(p, "id")));
        s.on("app/myorder/orderServiceTime", (p, ex) -> a.serviceTime(s.user(p), p));
        s.on("app/v20190805/myorder/examineCategory", (p, ex) -> a.checkEnd(s.user(p), p));
        s.on("app/myorder/endOrder", (p, ex) -> a.end(s.user(p), p));
        s.on("app/myorder/uploadPipingPicture", (p, ex) -> a.pipePictures(s.user(p), p));
        s.on("app/order/orderOverview", (p, ex) -> a.overview(a.mine(s.user(p), str(p, "orderId"))));
        s.on("v1/app/order/saveServiceAddrData", (p, ex) -> a.saveAddr(s.user(p), p));
        s.on("v1/app/order/getReservationDetail", (p, ex) -> a.reservation(s.user(p), str(p, "id")));
        s.on("app/reserve/getFieldsList", (p, ex) -> a.fields);
        s.on("app/management/getManagementList", (p, ex) -> a.workOrders(s.user(p), p));
        s.on("app/management/getManagementDetail", (p, ex) -> a.detail(a.order(s.user(p), str(p, "id"))));
        s.on("app/management/getServiceByOrgArea", (p, ex) -> a.staff(s.user(p)));
        s.on("app/management/orderAssign", (p, ex) -> a.assign(s.user(p), p, 1));
        s.on("app/management/orderNewAssign", (p, ex) -> a.assign(s.user(p), p, 2));
        s.on("app/management/cancelManagementOrder", (p, ex) -> a.cancel(s.user(p), p));
        s.on("app/management/orderExamine", (p, ex) -> a.examine(s.user(p), p));
        s.on("app/management/orderChange", (p, ex) -> a.transfer(s.user(p), p));
        s.on("app/org/getNeedOrgs", (p, ex) -> a.needOrgs(s.user(p), str(p, "areaName")));
        s.on("app/v20190805/myorder/orderDetailEntry", (p, ex) -> a.saveEntry(s.user(p), p));
    }

    // ---- the installer's orders ----

    /** status 1 to receive, 2 in service, 3 to examine, 4 finished (tag 1 leak, 2 passed on, 3 completed). */
    private JsonElement myOrders(JsonObject u, JsonObject p) {
        int status = num(p, "status", 1);
        int tag = num(p, "tag", 0);
        String id = str(u, "id");
        List<JsonObject> list = select(o -> id.equals(str(o, "servicePerson")) && matches(o, str(p, "search")) && (status < 4
                ? icon(o) == status + 1
                : tag == 0 ? icon(o) >= 5 && icon(o) <= 7 : icon(o) == tag + 4));
        if (num(p, "isWaterproof", 0) == 2 && (status < 4 || tag == 0 || tag == 3)) list.addAll(waterproofRows(id, status, str(p, "search")));
        return page(list, p);
    }

    /** The waterproofing orders of the installer (their "installer"), in the list's tab, as the list's rows (orderServiceType 3). */
    private List<JsonObject> waterproofRows(String installer, int status, String search) {
        List<String> states = Arrays.asList(new String[][]{{"2", "3", "9"}, {"10", "11", "12", "13", "14", "4"}, {"5"}, {"6"}}[status - 1]);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : WaterproofArea.of(s).orders.values()) {
            if (!installer.equals(str(w, "installer")) || !states.contains(str(w, "orderStatus")) || !matches(w, search)) continue;
            JsonObject r = new JsonObject();
            for (String k : Arrays.asList("id", "orderNum", "orderStatus", "offlineFlag", "submitExamineTime", "finishTime")) r.add(k, w.get(k));
            r.addProperty("orderServiceType", 3);
            r.addProperty("orderServiceTypeName", "防水服务");
            r.add("orderPerson", w.get("customerName"));
            r.add("orderPersonPhone", w.get("customerPhone"));
            StringBuilder addr = new StringBuilder();
            for (String k : Arrays.asList("serviceProvinceText", "serviceCityText", "serviceAreaText", "serviceDetailAddr")) if (str(w, k) != null) addr.append(str(w, k));
            r.addProperty("customerAddr", addr.toString());
            r.add("visitServiceTime", w.get("serviceTime"));
            out.add(r);
        }
        return out;
    }

    /** The info entry of an order (the installer's own, or any for a dispatcher): its groups as sent replace the stored ones. */
    private JsonElement saveEntry(JsonObject u, JsonObject p) {
        JsonObject o = num(u, "roleType", 0) == 2 ? mine(u, str(p, "id")) : order(u, str(p, "id"));
        for (String k : Arrays.asList("customerInfo", "plumberInfo", "houseInfo", "qualityInfo", "productInfo", "cpointsInfo", "otherNotes")) {
            if (p.has(k) && !p.get(k).isJsonNull()) o.add(k, p.get(k));
        }
        o.addProperty("isInput", 1);
        return ok();
    }

    private JsonElement receive(JsonObject u, String id) {
        JsonObject o = state(mine(u, id), 2);
        o.addProperty("statusIcon", 3);
        o.addProperty("receiptTime", now());
        return ok();
    }

    private JsonElement serviceTime(JsonObject u, JsonObject p) {
        JsonObject o = state(mine(u, str(p, "id")), 3);
        String time = required(p, "visitServiceTime");
        o.addProperty("visitServiceTime", time);
        return ok();
    }

    /** The checks of ending an order, without ending it. */
    private JsonObject checkEnd(JsonObject u, JsonObject p) {
        JsonObject o = state(mine(u, str(p, "id")), 3);
        int finish = num(p, "orderFinishStatus", -1);
        if (finish < 0) throw new StubServer.Fail(400, "请选择结单类型");
        if (finish == 8 && str(p, "leakAttachIds") == null) throw new StubServer.Fail(400, "请上传漏水照片");
        return o;
    }

    private JsonElement end(JsonObject u, JsonObject p) {
        JsonObject o = checkEnd(u, p);
        o.addProperty("statusIcon", 4);
        o.addProperty("submitExamineTime", now());
        o.addProperty("orderFinishStatus", num(p, "orderFinishStatus", 1));
        o.addProperty("orderFinishRemark", str(p, "orderFinishRemark"));
        if (str(p, "leakAttachIds") != null) o.add("leakAttach", attachments(str(p, "leakAttachIds"), null));
        return ok();
    }

    /** The pipe photo groups: each "<group>AttachIds" (comma-separated upload ids) with their remarks (comma-separated, by index). */
    private JsonElement pipePictures(JsonObject u, JsonObject p) {
        JsonObject o = state(mine(u, str(p, "id")), 3);
        JsonObject attachs = new JsonObject();
        for (String g : Arrays.asList("entrance", "toilet", "kitchen", "balcony", "other", "piping", "voucher")) {
            attachs.add(g, attachments(str(p, g + "AttachIds"), str(p, g + "AttachRemark")));
        }
        attachs.add("video", attachments(str(p, "videoAttachId"), null));
        int n = 0;
        for (String g : attachs.keySet()) n += attachs.getAsJsonArray(g).size();
        if (n == 0) throw new StubServer.Fail(400, "请上传管路图");
        o.add("attachs", attachs);
        o.addProperty("isAttachs", 1);
        return ok();
    }

    private JsonElement overview(JsonObject o) {
        JsonObject out = new JsonObject();
        out.addProperty("orderInfoCompleted", o.has("customerInfo") ? 1 : 0);
        out.addProperty("pipePictureCompleted", num(o, "isAttachs", 0));
        out.addProperty("pressureInfoCompleted", num(o, "pressureInfoCompleted", 0));
        out.addProperty("vrCompleted", o.has("vrUrl") ? 1 : 0);
        for (String k : Arrays.asList("servicePersonName", "servicePersonPhone", "visitServiceTime", "serviceDetailAddr", "offlineFlag")) {
            out.add(k, o.get(k));
        }
        return out;
    }

    private JsonElement saveAddr(JsonObject u, JsonObject p) {
        JsonObject o = mine(u, str(p, "id"));
        JsonObject info = p.deepCopy();
        info.remove("id");
        info.remove("token");
        o.add("customerInfo", info);
        if (str(p, "serviceAddr") != null) o.addProperty("serviceAddr", str(p, "serviceAddr"));
        if (str(p, "serviceDetailAddr") != null) o.addProperty("serviceDetailAddr", str(p, "serviceDetailAddr"));
        return ok();
    }

    private JsonElement reservation(JsonObject u, String id) {
        JsonObject o = order(u, id);
        JsonObject out = new JsonObject();
        out.addProperty("orderServiceType", str(o, "orderServiceType"));
        out.add("offlineFlag", o.get("offlineFlag"));
        out.add("serviceDetailAddr", o.get("serviceDetailAddr"));
        return out;
    }

    // ---- the dispatcher's work orders ----

    /**
     * status: the tab, 0 booked by phone, 1 to assign, 2 assigned, 3 in service, 4 to examine, 5 done.
     * A row's listTime is the time its tab labels (the phone orders' tab shows none).
     */
    private JsonElement workOrders(JsonObject u, JsonObject p) {
        int status = num(p, "status", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : select(o -> matches(o, str(p, "search")) && (status < 5 ? icon(o) == status : icon(o) >= 5))) {
            JsonObject row = o.deepCopy();
            if (status > 0) row.addProperty("listTime", tabTime(o, status));
            rows.add(row);
        }
        return page(rows, p);
    }

    /** 预约时间 (1), 上门时间 once the visit is set, else 预约时间 (2, 3), 提交时间 (4), 完成时间 (5). */
    private static String tabTime(JsonObject o, int status) {
        if (status == 4) return str(o, "submitExamineTime");
        if (status == 5) return str(o, "finishTime");
        String visit = str(o, "visitServiceTime");
        return status > 1 && visit != null && !visit.isEmpty() ? visit : str(o, "orderServiceTime");
    }

    /** The installers (role 2) with how many orders each has taken and finished. */
    private JsonElement staff(JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonObject w : s.users.values()) {
            if (num(w, "roleType", 0) != 2) continue;
            String id = str(w, "id");
            JsonObject m = new JsonObject();
            m.addProperty("id", id);
            m.addProperty("name", str(w, "realname"));
            m.addProperty("mobile", str(w, "mobile"));
            m.addProperty("serviceType", 1);
            m.addProperty("receiveOrders", select(o -> id.equals(str(o, "servicePerson"))).size());
            m.addProperty("finshOrders", select(o -> id.equals(str(o, "servicePerson")) && icon(o) >= 5 && icon(o) <= 7).size());
            out.add(m);
        }
        return out;
    }

    /** First assignment (state 1) or a new one (states 2 and 3, which starts the service over). */
    private JsonElement assign(JsonObject u, JsonObject p, int from) {
        JsonObject o = order(u, str(p, "id"));
        int icon = icon(o);
        if (from == 1 ? icon != 1 : icon != 2 && icon != 3) throw new StubServer.Fail(400, "订单状态已改变");
        JsonObject w = s.users.get(required(p, "servicePerson"));
        if (w == null || num(w, "roleType", 0) != 2) throw new StubServer.Fail(400, "服务人员不存在");
        o.addProperty("servicePerson", str(w, "id"));
        o.addProperty("servicePersonName", str(w, "realname"));
        o.addProperty("servicePersonPhone", str(w, "mobile"));
        o.addProperty("assignTime", now());
        o.addProperty("statusIcon", 2);
        o.remove("visitServiceTime");
        return ok();
    }

    private JsonElement cancel(JsonObject u, JsonObject p) {
        JsonObject o = order(u, str(p, "id"));
        if (icon(o) > 3) throw new StubServer.Fail(400, "订单状态已改变");
        o.addProperty("statusIcon", 9);
        o.addProperty("orderCancelReson", str(p, "orderCancelReson"));
        o.addProperty("finishTime", now());
        return ok();
    }

    /** isAgree 1 finishes the order (a leak finish as 5), 2 sends it back to service with the reason. */
    private JsonElement examine(JsonObject u, JsonObject p) {
        JsonObject o = state(order(u, str(p, "id")), 4);
        if (num(p, "isAgree", 0) == 1) {
            o.addProperty("statusIcon", num(o, "orderFinishStatus", 1) == 8 ? 5 : 7);
            o.addProperty("finishTime", now());
        } else {
            o.addProperty("statusIcon", 3);
            o.addProperty("examineReason", required(p, "reason"));
        }
        return ok();
    }

    private JsonElement transfer(JsonObject u, JsonObject p) {
        JsonObject o = order(u, str(p, "id"));
        if (icon(o) > 2) throw new StubServer.Fail(400, "订单状态已改变");
        String orgId = required(p, "orgId");
        JsonObject org = null;
        for (JsonElement e : orgs) if (orgId.equals(str(e.getAsJsonObject(), "id"))) org = e.getAsJsonObject();
        if (org == null) throw new StubServer.Fail(400, "机构不存在");
        o.addProperty("orgId", orgId);
        o.addProperty("orgName", str(org, "name"));
        return ok();
    }

    /** The orgs serving an area, by its name (all of them when none does). */
    private JsonElement needOrgs(JsonObject u, String areaName) {
        JsonArray some = new JsonArray();
        for (JsonElement e : orgs) if (str(e.getAsJsonObject(), "areaName").equals(areaName)) some.add(e);
        return some.size() == 0 ? orgs : some;
    }

    // ---- helpers ----

    private JsonElement detail(JsonObject o) {
        JsonObject out = o.deepCopy();
        out.addProperty("statusIconName", STATUS_NAMES[icon(o)]);
        if (!out.has("isAttachs")) out.addProperty("isAttachs", 0);
        if (!out.has("customerInfo")) {
            JsonObject c = new JsonObject();
            c.add("customerName", o.get("customerName"));
            c.add("customerPhone", o.get("customerPhone"));
            c.add("serviceDetailAddr", o.get("serviceDetailAddr"));
            c.add("serviceAddr", o.get("serviceAddr"));
            for (String k : new String[]{"Province", "City", "Area"}) c.add("service" + k + "Text", o.get("customer" + k + "Text"));
            out.add("customerInfo", c);
        }
        return out;
    }

    private JsonObject order(JsonObject u, String id) {
        JsonObject o = id == null ? null : s.orders.get(id);
        if (o == null || !o.has("statusIcon")) throw new StubServer.Fail(400, "订单不存在");
        return o;
    }

    /** An order of the signed-in installer. */
    private JsonObject mine(JsonObject u, String id) {
        JsonObject o = order(u, id);
        if (!str(u, "id").equals(str(o, "servicePerson"))) throw new StubServer.Fail(400, "不是您的订单");
        return o;
    }

    private static JsonObject state(JsonObject o, int icon) {
        if (icon(o) != icon) throw new StubServer.Fail(400, "订单状态已改变");
        return o;
    }

    private List<JsonObject> select(Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.orders.values()) if (o.has("statusIcon") && keep.test(o)) out.add(detail(o).getAsJsonObject());
        return out;
    }

    /** The search matches the order number, a phone number or the service card number. */
    private static boolean matches(JsonObject o, String search) {
        if (search == null || search.isEmpty()) return true;
        for (String k : Arrays.asList("orderNum", "customerPhone", "orderPersonPhone", "serviceCardNo")) {
            String v = str(o, k);
            if (v != null && v.contains(search)) return true;
        }
        return false;
    }

    /** Uploaded files by id, as the app's AttachModel reads them, each with its own remark. */
    private JsonArray attachments(String ids, String remarks) {
        JsonArray out = new JsonArray();
        if (ids == null || ids.isEmpty()) return out;
        String[] remark = remarks == null ? new String[0] : remarks.split(",", -1);
        for (String id : ids.split(",")) {
            StubServer.Upload up = s.uploads.get(id.trim());
            if (up == null) throw new StubServer.Fail(400, "附件不存在: " + id);
            JsonObject a = new JsonObject();
            a.addProperty("id", id.trim());
            a.addProperty("name", up.name);
            a.addProperty("url", s.url() + "uploads/" + id.trim() + "/" + up.name);
            a.addProperty("remark", out.size() < remark.length ? remark[out.size()] : null);
            out.add(a);
        }
        return out;
    }

    /** One page ("current", 1-based; "size", 20 by default) of the list, under "infos" (the MVP paging key). */
    private static JsonObject page(List<JsonObject> list, JsonObject p) {
        int current = Math.max(1, num(p, "current", 1));
        int size = Math.max(1, num(p, "size", 20));
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < list.size() && i < current * size; i++) records.add(list.get(i));
        JsonObject out = new JsonObject();
        out.add("infos", records);
        out.addProperty("total", list.size());
        out.addProperty("current", current);
        return out;
    }

    private static int icon(JsonObject o) {
        return num(o, "statusIcon", -1);
    }

    private static int num(JsonObject o, String k, int dflt) {
        String v = str(o, k);
        return v == null || v.isEmpty() ? dflt : (int) Double.parseDouble(v);
    }

    private static String required(JsonObject p, String k) {
        String v = str(p, k);
        if (v == null || v.isEmpty()) throw new StubServer.Fail(400, "缺少" + k);
        return v;
    }

    private static JsonElement ok() {
        return new com.google.gson.JsonPrimitive("操作成功");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
