// Stand-in back end, waterproof area: the waterproofing orders (detail, receive, visit time,
// sign-in, review, cancel, end), their base and "this service" info, actual usage, service photos
// by room, the material check, the service preparation and the pipe service photos; seeded from
// data/waterproof.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Order states (orderStatus): 2 waiting to be received; 10 received, no visit time yet; 11 visit
 * time set; 12 servicing (signed in); 4 tested, to be ended; 5 ended, waiting for review;
 * 6 done; 7 cancelled. Ending sends an order to review; a passed review makes it done, a
 * rejected one sends it back to servicing.
 */
public class WaterproofArea {
    private static final Map<StubServer, WaterproofArea> OF = new java.util.WeakHashMap<>();

    private static final List<String> CANCELLABLE = Arrays.asList("2", "3", "4", "8", "9", "10", "11", "12", "13", "14");
    private static final String[] BASE_FIELDS = {"serviceProvince", "serviceProvinceText", "serviceCity", "serviceCityText",
            "serviceArea", "serviceAreaText", "serviceDetailAddr", "customerName", "customerPhone", "projectManagerName",
            "projectManagerPhone", "decorateCompany", "pipingBrand", "pipingBrandName", "constructArea", "installFlag",
            "installFlagName", "waterFlag", "waterFlagName", "waterType", "waterTypeName", "constructType",
            "constructTypeName", "serviceCardNo", "cbaName", "distributorName"};

    private final StubServer s;
    private final JsonObject data;
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** Photo rooms by id; each keeps its orderId and its groups (roomPics). */
    public final Map<String, JsonObject> rooms = new LinkedHashMap<>();

    private WaterproofArea(StubServer s) throws Exception {
        this.s = s;
        data = StubServer.seed("waterproof.json").getAsJsonObject();
        for (JsonElement o : data.getAsJsonArray("orders")) orders.put(StubServer.str(o.getAsJsonObject(), "id"), o.getAsJsonObject());
        JsonArray dicts = s.seed.getAsJsonArray("dicts");
        for (JsonElement d : data.getAsJsonArray("dicts")) {
            String code = StubServer.str(d.getAsJsonObject(), "dictCode");
            boolean known = false;
            for (JsonElement e : dicts) known |= code.equals(StubServer.str(e.getAsJsonObject(), "dictCode"));
            if (!known) dicts.add(d);
        }
    }

    /** The area of a running server (its state, for the tests). */
    public static WaterproofArea of(StubServer s) {
        return OF.get(s);
    }

    static void register(StubServer s) {
        WaterproofArea a;
        try {
            a = new WaterproofArea(s);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        OF.put(s, a);
        a.share("v1/app/order/getReservationDetail", (p, ex) -> a.detail(p));
        s.on("v1/app/order/receiveOrder", (p, ex) -> a.move(p, "id", "接单成功", "10", "2", "3", "9"));
        s.on("v1/app/order/checkServiceTime", (p, ex) -> a.serviceTime(p));
        s.on("v1/app/order/signIn", (p, ex) -> a.signIn(p));
        s.on("v1/app/order/orderVerify", (p, ex) -> a.review(p));
        s.on("v1/app/order/cancel", (p, ex) -> a.cancel(p));
        s.on("v1/app/order/submitVerify", (p, ex) -> a.end(p));
        s.on("v1/app/order/queryBase", (p, ex) -> a.base(p));
        s.on("v1/app/order/conBaseSave", (p, ex) -> a.saveBase(p));
        s.on("v1/app/order/ispBaseSave", (p, ex) -> a.saveBase(p));
        s.on("v1/app/order/service/detail", (p, ex) -> a.serviceInfo(p));
        s.on("v1/app/order/service/update", (p, ex) -> a.saveServiceInfo(p));
        s.on("app/servicecode/getServiceCodeInfo", (p, ex) -> a.serviceCode(p));
        s.on("v1/app/product/category/selectList", (p, ex) -> a.categories(p));
        s.on("v1/app/service/usage/selectList", (p, ex) -> a.usage(p));
        s.on("v1/app/service/usage/save", (p, ex) -> a.saveUsage(p));
        s.on("v1/app/service/pic/selectList", (p, ex) -> a.rooms(p));
        s.on("v1/app/service/pic/saveHouse", (p, ex) -> a.addRoom(p));
        s.on("v1/app/service/pic/delete", (p, ex) -> a.deleteRoom(p));
        s.on("v1/app/service/pic/detail", (p, ex) -> a.room(p).get("roomPics"));
        s.on("v1/app/service/pic/save", (p, ex) -> a.savePics(p));
        s.on("v1/app/servicepic/pic/getWorkSite", (p, ex) -> a.workSite(p));
        s.on("v1/app/servicepic/pic/detail", (p, ex) -> a.pipePics(p));
        s.on("v1/app/servicepic/pic/save", (p, ex) -> a.savePipePics(p));
        s.on("v1/app/servicepic/pic/delete", (p, ex) -> a.deleteFloor(p));
        s.on("v1/app/order/queryMaterials", (p, ex) -> a.materials(p));
        s.on("v1/app/order/addMaterial", (p, ex) -> a.saveMaterials(p));
        s.on("v1/app/orderServicePre/query", (p, ex) -> a.prepare(p));
        s.on("v1/app/orderServicePre/add", (p, ex) -> a.savePrepare(p));
        a.share("app/v20190805/myorder/examineCategory", (p, ex) -> a.examine(p));
        s.on("v1/app/order/getServicePerson", (p, ex) -> a.staff(p));
        a.share("app/myorder/getMyOrderDetail", (p, ex) -> a.baseOther(p));
        a.share("app/management/getManagementDetail", (p, ex) -> a.baseOther(p));
        a.share("app/v20190805/myorder/orderDetailEntry", (p, ex) -> a.saveBaseOther(p));
        s.on("v1/app/product/getProduct", (p, ex) -> a.products(p));
        s.on("v1/app/order/assign", (p, ex) -> a.assign(p));
    }

    // ---- the order and its state ----

    /** A path the order area serves too: this area answers for its own orders and hands the rest on. */
    private void share(String path, StubServer.Endpoint mine) {
        StubServer.Endpoint other = s.endpoint(path);
        s.on(path, (p, ex) -> other == null || orders.containsKey(StubServer.str(p, "id")) ? mine.answer(p, ex) : other.answer(p, ex));
    }

    private JsonObject order(JsonObject p, String key) {
        s.user(p);
        JsonObject o = orders.get(StubServer.str(p, key));
        if (o == null) throw new StubServer.Fail(400, "订单不存在");
        return o;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private JsonElement detail(JsonObject p) {
        JsonObject o = order(p, "id");
        JsonObject out = new JsonObject();
        for (String k : new String[]{"id", "orderNum", "orderStatus", "serviceDetailAddr", "customerName", "customerPhone", "serviceTime", "pid"}) {
            if (o.has(k)) out.add(k, o.get(k));
        }
        out.addProperty("url", s.url() + "h5/waterproof/detail?id=" + StubServer.str(o, "id"));
        return out;
    }

    /** Moves the order from one of the states to the next one. */
    private JsonElement move(JsonObject p, String key, String done, String to, String... from) {
        JsonObject o = order(p, key);
        if (!Arrays.asList(from).contains(StubServer.str(o, "orderStatus"))) throw new StubServer.Fail(400, "订单状态已变更");
        o.addProperty("orderStatus", to);
        return new JsonPrimitive(done);
    }

    private JsonElement serviceTime(JsonObject p) {
        JsonObject o = order(p, "id");
        String time = StubServer.str(p, "serviceTime");
        if (time == null || time.isEmpty()) throw new StubServer.Fail(400, "请选择上门时间");
        String status = StubServer.str(o, "orderStatus");
        boolean first = "0".equals(StubServer.str(p, "isChange"));
        if (first != (status.equals("10") || status.equals("13"))) throw new StubServer.Fail(400, "订单状态已变更");
        if (first) o.addProperty("orderStatus", "11");
        o.addProperty("serviceTime", time);
        return new JsonPrimitive("操作成功");
    }

    private JsonElement signIn(JsonObject p) {
        JsonElement r = move(p, "id", "签到成功", "12", "11");
        order(p, "id").addProperty("signInTime", now("yyyy-MM-dd HH:mm"));
        return r;
    }

    private JsonElement review(JsonObject p) {
        boolean pass = "1".equals(StubServer.str(p, "pass"));
        JsonElement r = move(p, "id", "操作成功", pass ? "6" : "12", "5");
        order(p, "id").addProperty("reviewRemark", pass ? null : StubServer.str(p, "remark"));
        if (pass) order(p, "id").addProperty("finishTime", now("yyyy-MM-dd HH:mm"));
        return r;
    }

    private JsonElement cancel(JsonObject p) {
        String reason = StubServer.str(p, "reason");
        if (reason == null || reason.isEmpty()) throw new StubServer.Fail(400, "请输入取消原因");
        JsonElement r = move(p, "id", "取消成功", "7", CANCELLABLE.toArray(new String[0]));
        order(p, "id").addProperty("cancelReason", reason);
        return r;
    }

    /** Ends the order (finish status, remark, unqualified photos...): it waits for review. */
    private JsonElement end(JsonObject p) {
        String status = StubServer.str(p, "finishStatus");
        if (status == null || status.isEmpty()) throw new StubServer.Fail(400, "请选择完成情况");
        JsonObject o = order(p, "id");
        move(p, "id", "", "5", "4", "12");
        o.addProperty("submitExamineTime", now("yyyy-MM-dd HH:mm"));
        JsonObject finish = p.deepCopy();
        for (String k : new String[]{"id", "token", "size", "timestamp", "isWaterBack"}) finish.remove(k);
        o.add("finish", finish);
        return new JsonPrimitive("操作成功");
    }

    /** The check category of a pipe or floor-heating order: recorded before it is ended. */
    private JsonElement examine(JsonObject p) {
        JsonObject o = order(p, "id");
        if (StubServer.str(p, "orderFinishStatus") == null) throw new StubServer.Fail(400, "请选择完成情况");
        o.addProperty("orderFinishStatus", StubServer.str(p, "orderFinishStatus"));
        return new JsonPrimitive("操作成功");
    }

    /** The staff who may take the order, by role, and who has it now. */
    private JsonElement staff(JsonObject p) {
        JsonObject o = order(p, "id");
        JsonObject out = new JsonObject();
        JsonArray construct = new JsonArray(), service = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("staff")) {
            JsonObject m = e.getAsJsonObject();
            ("construct".equals(StubServer.str(m, "role")) ? construct : service).add(m);
            for (String k : new String[]{"constructPerson", "servicePerson"}) {
                if (StubServer.str(m, "code").equals(StubServer.str(o, k))) out.add(k + "Name", m.get("name"));
            }
        }
        out.add("constructPerson", o.get("constructPerson"));
        out.add("servicePerson", o.get("servicePerson"));
        out.add("constructPersonList", construct);
        out.add("servicePersonList", service);
        return out;
    }

    /** Assigns the staff (isChangeAssign 0: the order has none yet) or changes them (1). */
    private JsonElement assign(JsonObject p) {
        JsonObject o = order(p, "id");
        boolean assigned = o.has("constructPerson");
        if (assigned != "1".equals(StubServer.str(p, "isChangeAssign"))) throw new StubServer.Fail(400, assigned ? "订单已指派" : "订单尚未指派");
        for (String k : new String[]{"constructPerson", "servicePerson"}) {
            String who = StubServer.str(p, k);
            boolean known = false;
            for (JsonElement e : data.getAsJsonArray("staff")) known |= StubServer.str(e.getAsJsonObject(), "code").equals(who);
            if (!known) throw new StubServer.Fail(400, "请选择施工人员和服务人员");
            o.addProperty(k, who);
        }
        return new JsonPrimitive("指派成功");
    }

    // ---- base info of pipe and floor-heating orders ----

    private JsonElement baseOther(JsonObject p) {
        JsonObject o = order(p, "id");
        JsonObject b = o.has("baseOther") ? o.getAsJsonObject("baseOther").deepCopy() : new JsonObject();
        b.addProperty("id", StubServer.str(o, "id"));
        return b;
    }

    /** The whole base info as sent replaces the stored one. */
    private JsonElement saveBaseOther(JsonObject p) {
        JsonObject o = order(p, "id");
        JsonObject b = p.deepCopy();
        for (String k : new String[]{"token", "size", "timestamp", "isWaterBack", "isInput"}) b.remove(k);
        o.add("baseOther", b);
        return new JsonPrimitive("保存成功");
    }

    private JsonElement products(JsonObject p) {
        s.user(p);
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject m = e.getAsJsonObject();
            if (StubServer.str(m, "orgId").equals(StubServer.str(p, "orgId"))
                    && StubServer.str(m, "productTypeId").equals(StubServer.str(p, "productTypeId"))) out.add(m);
        }
        return out;
    }

    // ---- base and this-service info ----

    private JsonElement base(JsonObject p) {
        JsonObject o = order(p, "orderId");
        JsonObject out = new JsonObject();
        out.addProperty("orderId", StubServer.str(o, "id"));
        for (String k : BASE_FIELDS) if (o.has(k)) out.add(k, o.get(k));
        if (o.has("sgArea")) out.add("sgArea", o.get("sgArea"));
        out.addProperty("address", String.join("", nz(o, "serviceProvinceText"), nz(o, "serviceCityText"), nz(o, "serviceAreaText")));
        return out;
    }

    private static String nz(JsonObject o, String k) {
        String v = StubServer.str(o, k);
        return v == null ? "" : v;
    }

    private JsonElement saveBase(JsonObject p) {
        JsonObject o = order(p, "orderId");
        String name = StubServer.str(p, "customerName");
        if (name == null || name.isEmpty()) throw new StubServer.Fail(400, "请输入客户姓名");
        for (String k : BASE_FIELDS) if (p.has(k)) o.add(k, p.get(k));
        return new JsonPrimitive("保存成功");
    }

    private JsonElement serviceInfo(JsonObject p) {
        JsonObject o = order(p, "orderId");
        JsonObject out = o.has("serviceInfo") ? o.getAsJsonObject("serviceInfo").deepCopy() : new JsonObject();
        out.addProperty("orderId", StubServer.str(o, "id"));
        out.addProperty("visitServiceTime", StubServer.str(o, "serviceTime"));
        out.addProperty("signInTime", StubServer.str(o, "signInTime"));
        return out;
    }

    private JsonElement saveServiceInfo(JsonObject p) {
        JsonObject o = order(p, "orderId");
        JsonObject info = p.deepCopy();
        for (String k : new String[]{"orderId", "token", "size", "timestamp", "isWaterBack", "visitServiceTime", "signInTime"}) info.remove(k);
        o.add("serviceInfo", info);
        return new JsonPrimitive("保存成功");
    }

    private JsonElement serviceCode(JsonObject p) {
        s.user(p);
        String code = StubServer.str(p, "serviceCode");
        for (JsonElement c : data.getAsJsonArray("serviceCards")) {
            if (c.getAsJsonObject().get("serviceCode").getAsString().equalsIgnoreCase(String.valueOf(code))) return c;
        }
        throw new StubServer.Fail(400, "服务卡号不存在");
    }

    // ---- material categories and actual usage ----

    private JsonElement categories(JsonObject p) {
        s.user(p);
        String type = StubServer.str(p, "productType");
        JsonArray out = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("categories")) {
            if (type == null || type.equals(StubServer.str(c.getAsJsonObject(), "productType"))) out.add(c);
        }
        return out;
    }

    private JsonArray list(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private JsonElement usage(JsonObject p) {
        JsonArray rows = list(order(p, "orderId"), "usage");
        String type = StubServer.str(p, "servicingType");
        JsonArray out = new JsonArray();
        for (JsonElement r : rows) if (type == null || type.equals(StubServer.str(r.getAsJsonObject(), "servicingType"))) out.add(r);
        return out;
    }

    /** The sent rows replace the order's stored ones (a deleted row is left out or sent with deleteFlag 2). */
    private JsonElement saveUsage(JsonObject p) {
        JsonObject o = order(p, "orderId");
        JsonElement sent = p.get("usageSaveList");
        JsonArray rows = sent == null || sent.isJsonNull() ? new JsonArray()
                : sent.isJsonArray() ? sent.getAsJsonArray() : JsonParser.parseString(sent.getAsString()).getAsJsonArray();
        JsonArray kept = new JsonArray();
        for (JsonElement n : rows) {
            JsonObject row = n.getAsJsonObject();
            if ("2".equals(StubServer.str(row, "deleteFlag"))) continue;
            if (StubServer.str(row, "num") == null || row.get("num").getAsDouble() <= 0) throw new StubServer.Fail(400, "请输入用量");
            if (StubServer.str(row, "id") == null) row.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
            row.addProperty("deleteFlag", 1);
            kept.add(row);
        }
        o.add("usage", kept);
        return new JsonPrimitive("保存成功");
    }

    // ---- service photos by room ----

    private JsonObject newRoom(String orderId, String name, int type, String servicingType) {
        JsonObject r = new JsonObject();
        String id = UUID.randomUUID().toString().replace("-", "");
        r.addProperty("id", id);
        r.addProperty("orderId", orderId);
        r.addProperty("roomName", name);
        r.addProperty("roomType", type);
        r.addProperty("servicingType", servicingType);
        JsonArray groups = new JsonArray();
        for (JsonElement g : data.getAsJsonArray("photoGroups")) {
            JsonObject group = g.getAsJsonObject().deepCopy();
            group.add("pics", new JsonArray());
            groups.add(group);
        }
        r.add("roomPics", groups);
        rooms.put(id, r);
        return r;
    }

    /** Done share of the required groups: each counts once it holds its least number of photos. */
    private static int percentage(JsonObject room) {
        int required = 0, done = 0;
        for (JsonElement g : room.getAsJsonArray("roomPics")) {
            JsonObject group = g.getAsJsonObject();
            if (!"1".equals(StubServer.str(group, "required"))) continue;
            required++;
            int num = group.has("num") ? group.get("num").getAsInt() : 1;
            JsonElement pics = group.get("pics");
            if (pics != null && pics.isJsonArray() && pics.getAsJsonArray().size() >= num) done++;
        }
        return required == 0 ? 100 : done * 100 / required;
    }

    private JsonElement rooms(JsonObject p) {
        JsonObject o = order(p, "orderId");
        String orderId = StubServer.str(o, "id");
        String type = StubServer.str(p, "servicingType");
        JsonArray list = new JsonArray();
        for (JsonObject r : rooms.values()) {
            if (orderId.equals(StubServer.str(r, "orderId")) && String.valueOf(type).equals(StubServer.str(r, "servicingType"))) list.add(summary(r));
        }
        if (list.size() == 0) list.add(summary(newRoom(orderId, "整体", 0, type)));
        JsonObject out = new JsonObject();
        boolean open = !Arrays.asList("5", "6", "7").contains(StubServer.str(o, "orderStatus"));
        out.addProperty("deleteAddTag", open ? 1 : 2);
        out.addProperty("deleteAddTagName", open ? "可增删" : "不可增删");
        out.add("list", list);
        return out;
    }

    private static JsonObject summary(JsonObject room) {
        JsonObject out = room.deepCopy();
        out.remove("roomPics");
        out.addProperty("percentage", percentage(room));
        return out;
    }

    private JsonElement addRoom(JsonObject p) {
        JsonObject o = order(p, "orderId");
        String name = StubServer.str(p, "roomName");
        if (name == null || name.trim().isEmpty()) throw new StubServer.Fail(400, "请输入房间名称");
        int type = p.has("roomType") ? p.get("roomType").getAsInt() : 1;
        return new JsonPrimitive(StubServer.str(newRoom(StubServer.str(o, "id"), name.trim(), Math.max(type, 1), StubServer.str(p, "servicingType")), "id"));
    }

    private JsonObject room(JsonObject p) {
        s.user(p);
        JsonObject r = rooms.get(StubServer.str(p, "id"));
        if (r == null) throw new StubServer.Fail(400, "房间不存在");
        return r;
    }

    private JsonElement deleteRoom(JsonObject p) {
        JsonObject r = room(p);
        if ("0".equals(StubServer.str(r, "roomType"))) throw new StubServer.Fail(400, "默认房间不能删除");
        rooms.remove(StubServer.str(r, "id"));
        return new JsonPrimitive("删除成功");
    }

    private JsonElement savePics(JsonObject p) {
        JsonObject r = room(p);
        String pics = StubServer.str(p, "roomPics");
        r.add("roomPics", pics == null ? new JsonArray() : JsonParser.parseString(pics).getAsJsonArray());
        return new JsonPrimitive("保存成功");
    }

    // ---- material check ----

    private JsonElement materials(JsonObject p) {
        JsonObject o = order(p, "orderId");
        JsonObject m = o.has("materials") ? o.getAsJsonObject("materials").deepCopy() : new JsonObject();
        m.addProperty("orderId", StubServer.str(o, "id"));
        JsonArray built = o.has("rooms") ? o.getAsJsonArray("rooms") : new JsonArray();
        m.addProperty("roomList", built.toString());
        if (!m.has("roomArea")) {
            JsonArray areas = new JsonArray();
            for (JsonElement b : built) {
                JsonObject a = new JsonObject();
                a.add("keyName", b.getAsJsonObject().get("keyName"));
                a.addProperty("keyValue", "");
                areas.add(a);
            }
            m.addProperty("roomArea", areas.toString());
        }
        return m;
    }

    private JsonElement saveMaterials(JsonObject p) {
        JsonObject o = order(p, "orderId");
        JsonObject m = new JsonObject();
        for (String k : new String[]{"materialCheckArea", "roomArea", "additionalList", "materialInfoList"}) {
            if (p.has(k) && !p.get(k).isJsonNull()) m.add(k, p.get(k));
        }
        o.add("materials", m);
        return new JsonPrimitive("保存成功");
    }

    // ---- service preparation ----

    private JsonElement prepare(JsonObject p) {
        JsonObject o = order(p, "orderId");
        JsonObject out = o.has("prepare") ? o.getAsJsonObject("prepare").deepCopy() : new JsonObject();
        out.addProperty("orderId", StubServer.str(o, "id"));
        for (String k : new String[]{"serviceProvince", "serviceCity", "serviceArea"}) {
            if (!out.has(k + "Id") && o.has(k)) out.add(k + "Id", o.get(k));
            if (!out.has(k + "Text") && o.has(k + "Text")) out.add(k + "Text", o.get(k + "Text"));
        }
        if (!out.has("serviceDetailAddr")) out.add("serviceDetailAddr", o.get("serviceDetailAddr"));
        out.addProperty("servicingType", o.has("servicingType") ? StubServer.str(o, "servicingType") : "1");
        out.add("doorPicList", file(out, "inDoorId", true));
        out.add("gentleAttachmentVO", file(out, "gentleId", false));
        out.add("enterPressAttachmentVO", file(out, "startPressureImageId", false));
        out.add("startPressAttachmentVO", file(out, "startTestImageId", false));
        if (out.has("tamperPics")) out.add("tamperPicList", JsonParser.parseString(StubServer.str(out, "tamperPics")));
        return out;
    }

    /** The uploaded file of an id field, as the app's FileModel (in a list when asked). */
    private JsonElement file(JsonObject prepare, String key, boolean asList) {
        String id = StubServer.str(prepare, key);
        JsonElement f = fileOf(id);
        if (!asList) return f;
        JsonArray a = new JsonArray();
        if (!f.isJsonNull()) a.add(f);
        return a;
    }

    private JsonElement fileOf(String id) {
        StubServer.Upload u = id == null ? null : s.uploads.get(id);
        if (u == null) return com.google.gson.JsonNull.INSTANCE;
        JsonObject f = new JsonObject();
        f.addProperty("id", id);
        f.addProperty("name", u.name);
        f.addProperty("url", s.url() + "uploads/" + id + "/" + u.name);
        return f;
    }

    private JsonElement savePrepare(JsonObject p) {
        JsonObject o = order(p, "orderId");
        JsonObject prepare = p.deepCopy();
        for (String k : new String[]{"token", "size", "timestamp", "isWaterBack", "ssq"}) prepare.remove(k);
        if (!prepare.has("id")) prepare.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
        o.add("prepare", prepare);
        if (prepare.has("serviceDetailAddr")) o.add("serviceDetailAddr", prepare.get("serviceDetailAddr"));
        JsonObject out = new JsonObject();
        out.add("id", prepare.get("id"));
        return out;
    }

    // ---- pipe service photos: one record for the whole site, or one per floor (work site 2, 3) ----

    private JsonObject pipeRecords(JsonObject o) {
        if (!o.has("pipePics")) o.add("pipePics", new JsonObject());
        return o.getAsJsonObject("pipePics");
    }

    /** The work site picked in the service preparation (1 when none was). */
    private static String workSiteOf(JsonObject o) {
        String site = o.has("prepare") ? StubServer.str(o.getAsJsonObject("prepare"), "workSite") : null;
        return site == null || site.isEmpty() ? "1" : site;
    }

    private static boolean floors(String site) {
        return "2".equals(site) || "3".equals(site);
    }

    private JsonElement workSite(JsonObject p) {
        JsonObject o = order(p, "orderId");
        JsonObject out = new JsonObject();
        String site = workSiteOf(o);
        out.addProperty("workSite", site);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : pipeRecords(o).entrySet()) {
            JsonObject r = e.getValue().getAsJsonObject();
            if (!floors(site) || !r.has("pipingName")) continue;
            JsonObject f = new JsonObject();
            f.addProperty("id", e.getKey());
            f.add("pipingName", r.get("pipingName"));
            list.add(f);
        }
        out.add("pipingNameList", list);
        return out;
    }

    /** The floor of the id, or the whole site's record (null when it has none yet). */
    private JsonObject pipeRecord(JsonObject o, String id) {
        JsonObject records = pipeRecords(o);
        if (id != null && !id.isEmpty()) {
            if (!records.has(id)) throw new StubServer.Fail(400, "楼层不存在");
            return records.getAsJsonObject(id);
        }
        for (Map.Entry<String, JsonElement> e : records.entrySet()) {
            if (!e.getValue().getAsJsonObject().has("pipingName")) return e.getValue().getAsJsonObject();
        }
        return null;
    }

    private JsonArray files(String ids) {
        JsonArray a = new JsonArray();
        if (ids == null) return a;
        for (String id : ids.split(",")) {
            JsonElement f = fileOf(id.trim());
            if (!f.isJsonNull()) a.add(f);
        }
        return a;
    }

    private JsonElement pipePics(JsonObject p) {
        JsonObject o = order(p, "orderId");
        JsonObject r = pipeRecord(o, StubServer.str(p, "id"));
        JsonObject out = new JsonObject();
        JsonArray groups;
        if (r != null && r.has("servicePic")) {
            groups = r.getAsJsonArray("servicePic");
        } else {
            groups = new JsonArray();
            for (JsonElement g : data.getAsJsonArray("pipeGroups")) {
                JsonObject group = g.getAsJsonObject().deepCopy();
                group.add("pics", new JsonArray());
                groups.add(group);
            }
        }
        out.add("pipingPicList", groups);
        out.add("videoAttachIdVOList", files(r == null ? null : StubServer.str(r, "videoAttachId")));
        out.add("exitIdsVOList", files(r == null ? null : StubServer.str(r, "exitIds")));
        out.add("doorAttachmentVOList", files(o.has("prepare") ? StubServer.str(o.getAsJsonObject("prepare"), "inDoorId") : null));
        return out;
    }

    /** Saves the groups, videos and exit photo; a new floor name with no id adds the floor. Answers the record's id. */
    private JsonElement savePipePics(JsonObject p) {
        JsonObject o = order(p, "orderId");
        String id = StubServer.str(p, "id");
        String name = StubServer.str(p, "pipingName");
        JsonObject r = pipeRecord(o, id);
        if ((id == null || id.isEmpty()) && (r == null || floors(workSiteOf(o)) && name != null && !name.isEmpty())) {
            r = new JsonObject();
            if (floors(workSiteOf(o)) && name != null && !name.isEmpty()) r.addProperty("pipingName", name);
            pipeRecords(o).add(UUID.randomUUID().toString().replace("-", ""), r);
        }
        String pics = StubServer.str(p, "servicePic");
        if (pics != null) r.add("servicePic", JsonParser.parseString(pics).getAsJsonArray());
        if (name != null && !name.isEmpty() && r.has("pipingName")) r.addProperty("pipingName", name);
        r.addProperty("videoAttachId", StubServer.str(p, "videoAttachId"));
        r.addProperty("exitIds", StubServer.str(p, "exitIds"));
        for (Map.Entry<String, JsonElement> e : pipeRecords(o).entrySet()) {
            if (e.getValue() == r) return new JsonPrimitive(e.getKey());
        }
        throw new StubServer.Fail(400, "保存失败");
    }

    private JsonElement deleteFloor(JsonObject p) {
        s.user(p);
        String id = StubServer.str(p, "id");
        for (JsonObject o : orders.values()) {
            if (id != null && pipeRecords(o).remove(id) != null) return new JsonPrimitive("删除成功");
        }
        throw new StubServer.Fail(400, "楼层不存在");
    }
}
