// Stand-in back end, area of the com.velmerex.other screens: dealer points and VIP points, the
// pressure-test record of an order, the order's VR, work areas. Seeded from other.json; all in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.StubServer.str;

class OtherArea {
    static final int BALANCE_LOW = 13200;

    final StubServer s;
    final JsonObject sellers;
    final List<JsonObject> moneyLogs = new ArrayList<>();
    final List<JsonObject> vipRecords;
    final List<JsonObject> vipConfirms = new ArrayList<>();
    final JsonArray workAreas;
    final Map<String, JsonObject> pressure = new HashMap<>();   // order id -> pressure-test record
    final Map<String, JsonObject> vr = new HashMap<>();         // order id -> VR record

    OtherArea(StubServer s) throws Exception {
        this.s = s;
        vipRecords = s.vipRecords;
        JsonObject d = StubServer.seed("other.json").getAsJsonObject();
        for (JsonElement u : d.getAsJsonArray("users")) s.users.put(str(u.getAsJsonObject(), "id"), u.getAsJsonObject());
        sellers = d.getAsJsonObject("sellers");
        for (JsonElement e : d.getAsJsonArray("moneyLogs")) moneyLogs.add(e.getAsJsonObject());
        for (JsonElement e : d.getAsJsonArray("vipRecords")) vipRecords.add(e.getAsJsonObject());
        for (JsonElement e : d.getAsJsonArray("vipConfirms")) vipConfirms.add(e.getAsJsonObject());
        workAreas = d.getAsJsonArray("workAreas");
    }

    static void register(StubServer s) {
        OtherArea a;
        try {
            a = new OtherArea(s);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        s.on("v1/app/points/sellerInfo", (p, ex) -> a.sellerInfo(s.user(p)));
        s.on("app/money/getScore", (p, ex) -> a.score(s.user(p), false));
        s.on("v1/app/points/sellerStatistics", (p, ex) -> a.score(s.user(p), true));
        s.on("app/money/getSellerMoneyLogList", (p, ex) -> a.moneyLogs(s.user(p), p));
        s.on("app/money/sendSms", (p, ex) -> a.sendCode(s.user(p), str(p, "mobile"), str(p, "money")));
        s.on("v1/app/points/code", (p, ex) -> a.sendCode(s.user(p), str(p, "mobile"), str(p, "pointsNumber")));
        s.on("app/money/exchange", (p, ex) -> a.exchange(s.user(p), p, false));
        s.on("v1/app/points/vipExchange", (p, ex) -> a.exchange(s.user(p), p, true));
        s.on("v1/app/subsidy/querySellerConfirmList", (p, ex) -> a.confirmList(s.user(p), p));
        s.on("v1/app/points/sellerExchangeList", (p, ex) -> a.vipList(s.user(p), p, true));
        s.on("v1/app/points/waterExchangeList", (p, ex) -> a.vipList(s.user(p), p, false));
        s.on("app/user/getSellerList", (p, ex) -> a.sellerList(p));
        s.on("app/order/pressureTest", (p, ex) -> a.pressureRecord(s.user(p), str(p, "orderId")));
        s.on("app/order/savePressureTest", (p, ex) -> a.savePressure(s.user(p), p));
        s.on("app/order/confirmPressureTest", (p, ex) -> a.confirmPressure(s.user(p), p));
        s.on("app/v20190805/myorder/vrDetailV1", (p, ex) -> a.vrRecord(s.user(p), str(p, "orderId")));
        s.on("app/v20190805/myorder/uploadVrPicV1", (p, ex) -> a.uploadVr(s.user(p), p));
        s.on("app/v20190805/myorder/updateVrUrl", (p, ex) -> a.updateVr(s.user(p), p));
        s.pages.put("vr/", a::vrPage);
        s.pages.put("h5/aiface", path -> AIFACE_PAGE);
        s.on("app/user/workAreaList", (p, ex) -> a.workAreas);
        s.on("app/user/setWorkArea", (p, ex) -> a.setWorkArea(s.user(p), str(p, "id")));
    }

    // ---- points ----

    private JsonObject seller(JsonObject u) {
        JsonObject sel = sellers.getAsJsonObject(str(u, "id"));
        if (sel == null) throw new StubServer.Fail(400, "非经销商账号");
        return sel;
    }


    private static boolean thisMonth(String time) {
        return time != null && time.startsWith(new SimpleDateFormat("yyyy-MM").format(new Date()));
    }

    private static BigDecimal num(String v) {
        try {
            return v == null || v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
        } catch (NumberFormatException e) {
            throw new StubServer.Fail(400, "数值格式错误");
        }
    }

    /** Sum of a field over the records that pass; only this month's when month is set. */
    private static String sum(List<JsonObject> list, String field, String timeField, boolean month, Predicate<JsonObject> keep) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject o : list) {
            if (keep.test(o) && (!month || thisMonth(str(o, timeField)))) total = total.add(num(str(o, field)));
        }
        return total.toPlainString();
    }

    private JsonElement sellerInfo(JsonObject u) {
        JsonObject sel = seller(u);
        String id = str(u, "id");
        JsonObject out = new JsonObject();
        out.addProperty("subsidyMethod", str(sel, "subsidyMethod"));
        out.addProperty("nowPoints", str(sel, "money"));
        out.addProperty("exchangedVipPointsMonth", sum(vipRecords, "pointsNumber", "exchangeTime", true,
                o -> id.equals(str(o, "sellerId")) && "2".equals(str(o, "kind"))));
        out.addProperty("subsidyVipNumber", vipConfirms.stream()
                .filter(o -> id.equals(str(o, "sellerId")) && "1".equals(str(o, "status"))).count());
        return out;
    }

    private JsonElement score(JsonObject u, boolean vip) {
        JsonObject sel = seller(u);
        String id = str(u, "id");
        JsonObject out = new JsonObject();
        if (vip) {
            Predicate<JsonObject> issued = o -> id.equals(str(o, "sellerId")) && "1".equals(str(o, "kind"));
            Predicate<JsonObject> exchanged = o -> id.equals(str(o, "sellerId")) && "2".equals(str(o, "kind"));
            out.addProperty("points", str(sel, "vipPoints"));
            out.addProperty("monthIssued", sum(vipRecords, "pointsNumber", "exchangeTime", true, issued));
            out.addProperty("historyIssued", sum(vipRecords, "pointsNumber", "exchangeTime", false, issued));
            out.addProperty("monthExchange", sum(vipRecords, "pointsNumber", "exchangeTime", true, exchanged));
            out.addProperty("historyExchange", sum(vipRecords, "pointsNumber", "exchangeTime", false, exchanged));
        } else {
            Predicate<JsonObject> exchanged = o -> id.equals(str(o, "sellerId")) && "5".equals(str(o, "type"));
            Predicate<JsonObject> verified = o -> id.equals(str(o, "sellerId")) && !"5".equals(str(o, "type"))
                    && "2".equals(str(o, "status"));
            out.addProperty("money", str(sel, "money"));
            out.addProperty("monthExchange", sum(moneyLogs, "money", "createTime", true, exchanged));
            out.addProperty("historyExchange", sum(moneyLogs, "money", "createTime", false, exchanged));
            out.addProperty("monthVerification", sum(moneyLogs, "money", "createTime", true, verified));
            out.addProperty("historyVerification", sum(moneyLogs, "money", "createTime", false, verified));
        }
        return out;
    }

    /** One page ("current", 1-based; "size") of the records, newest first, under "records". */
    private static JsonObject page(List<JsonObject> list, JsonObject p) {
        int current = Math.max(1, (int) num(str(p, "current")).doubleValue());
        String sizeParam = str(p, "size");
        int size = sizeParam == null ? 20 : Math.max(1, Integer.parseInt(sizeParam));
        JsonArray records = new JsonArray();
        for (int i = list.size() - 1 - (current - 1) * size, n = 0; i >= 0 && n < size; i--, n++) records.add(list.get(i));
        JsonObject out = new JsonObject();
        out.add("records", records);
        out.addProperty("total", list.size());
        out.addProperty("current", current);
        return out;
    }

    private JsonElement moneyLogs(JsonObject u, JsonObject p) {
        String id = str(u, "id");
        String type = str(p, "type");
        List<JsonObject> some = new ArrayList<>();
        for (JsonObject o : moneyLogs) {
            // type 1 is the 全部 tab; any other type keeps the records of that type
            if (id.equals(str(o, "sellerId")) && ("1".equals(type) || str(o, "type").equals(type))) some.add(o);
        }
        return page(some, p);
    }

    private JsonElement sendCode(JsonObject u, String mobile, String amount) {
        seller(u);
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new StubServer.Fail(400, "手机号格式错误");
        if (num(amount).signum() <= 0) throw new StubServer.Fail(400, "兑换数量要大于0");
        String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
        s.smsCodes.put(mobile, code);
        return s.gson.toJsonTree("验证码已发送");
    }

    private JsonElement exchange(JsonObject u, JsonObject p, boolean vip) {
        JsonObject sel = seller(u);
        String mobile = str(p, "mobile");
        String code = str(p, vip ? "code" : "vcode");
        BigDecimal amount = num(str(p, vip ? "pointsNumber" : "withdrawMoney"));
        if (mobile == null || code == null || !code.equals(s.smsCodes.get(mobile))) throw new StubServer.Fail(12111, "验证码错误");
        if (amount.signum() <= 0) throw new StubServer.Fail(400, "兑换数量要大于0");
        String field = vip ? "vipPoints" : "money";
        BigDecimal balance = num(str(sel, field));
        if (balance.compareTo(amount) < 0) throw new StubServer.Fail(BALANCE_LOW, "积分余额不足");
        s.smsCodes.remove(mobile);
        sel.addProperty(field, balance.subtract(amount).toPlainString());
        JsonObject customer = null;
        for (JsonObject o : s.users.values()) if (mobile.equals(str(o, "mobile"))) customer = o;
        JsonObject rec = new JsonObject();
        rec.addProperty("sellerId", str(u, "id"));
        rec.addProperty("mobile", mobile);
        rec.addProperty("remark", str(p, "remark"));
        if (vip) {
            rec.addProperty("kind", 2);
            rec.addProperty("pointsNumber", amount.toPlainString());
            rec.addProperty("exchangeTime", StubServer.now());
            rec.addProperty("name", customer == null ? null : str(customer, "nickname"));
            rec.addProperty("sellerName", str(sel, "sellerName"));
            rec.addProperty("orgName", str(sel, "orgName"));
            rec.addProperty("serviceAddr", str(sel, "sellerAddress"));
            vipRecords.add(rec);
        } else {
            rec.addProperty("id", moneyLogs.size() + 1);
            rec.addProperty("type", 5);
            rec.addProperty("status", 2);
            rec.addProperty("money", amount.toPlainString());
            rec.addProperty("createTime", StubServer.now());
            rec.addProperty("realname", customer == null ? null : str(customer, "nickname"));
            moneyLogs.add(rec);
        }
        return s.gson.toJsonTree("兑换成功");
    }

    private JsonElement confirmList(JsonObject u, JsonObject p) {
        String id = str(u, "id");
        String type = str(p, "type");
        String key = str(p, "keyword");
        List<JsonObject> some = new ArrayList<>();
        for (JsonObject o : vipConfirms) {
            // a visit whose subsidy the dealer has confirmed or rejected is no longer waiting (status 2)
            JsonObject sub = s.subsidies.get(str(o, "id"));
            String status = sub == null ? str(o, "status") : sub.get("status").getAsInt() == 1 ? "1" : "2";
            if (!id.equals(str(o, "sellerId")) || !String.valueOf(type).equals(status)) continue;
            if (key != null && !key.isEmpty() && !(str(o, "plumberName") + str(o, "plumberPhone") + str(o, "serviceAddr")).contains(key)) continue;
            some.add(o);
        }
        return page(some, p);
    }

    /** The VIP records of the seller (seller list) or of the signed-in plumber's mobile (water list). */
    private JsonElement vipList(JsonObject u, JsonObject p, boolean seller) {
        String type = str(p, "type");
        List<JsonObject> some = new ArrayList<>();
        for (JsonObject o : vipRecords) {
            boolean mine = seller ? str(u, "id").equals(str(o, "sellerId")) : str(u, "mobile").equals(str(o, "mobile"));
            if (mine && String.valueOf(type).equals(str(o, "kind"))) some.add(o);
        }
        return page(some, p);
    }

    private JsonElement sellerList(JsonObject p) {
        List<JsonObject> some = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : sellers.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("sellerName", str(e.getValue().getAsJsonObject(), "sellerName"));
            o.addProperty("sellerAddress", str(e.getValue().getAsJsonObject(), "sellerAddress"));
            some.add(0, o);
        }
        return page(some, p);
    }

    // ---- the order's pressure test and VR ----

    private JsonObject order(String orderId) {
        JsonObject o = orderId == null ? null : s.orders.get(orderId);
        if (o == null) throw new StubServer.Fail(400, "订单不存在");
        return o;
    }

    private JsonObject pressureOf(String orderId) {
        JsonObject o = order(orderId);
        return pressure.computeIfAbsent(orderId, k -> {
            JsonObject r = new JsonObject();
            r.addProperty("orderServiceType", str(o, "orderServiceType") == null ? 1 : Integer.parseInt(str(o, "orderServiceType")));
            r.addProperty("isIntelligentTest", 2);  // no test yet: a manual one with no result or photos
            return r;
        });
    }

    private JsonElement pressureRecord(JsonObject u, String orderId) {
        return pressureOf(orderId);
    }

    /** The uploaded files of a comma-separated id list, as the app's file models. */
    private JsonArray files(String ids) {
        JsonArray out = new JsonArray();
        if (ids == null) return out;
        for (String id : ids.split(",")) {
            StubServer.Upload up = s.uploads.get(id.trim());
            if (up == null) continue;
            JsonObject f = new JsonObject();
            f.addProperty("id", id.trim());
            f.addProperty("name", up.name);
            f.addProperty("url", s.url() + "uploads/" + id.trim() + "/" + up.name);
            out.add(f);
        }
        return out;
    }

    private JsonElement savePressure(JsonObject u, JsonObject p) {
        JsonObject r = pressureOf(str(p, "orderId"));
        String pass = str(p, "passPressureTest");
        if (!"1".equals(pass) && !"2".equals(pass)) throw new StubServer.Fail(400, "请选择是否合格");
        r.addProperty("passPressureTest", Integer.parseInt(pass));
        if ("1".equals(str(p, "isIntelligentPressure"))) {
            r.addProperty("isIntelligentTest", 1);
            JsonElement data = p.get("pressureTestData");
            if (data != null && data.isJsonObject()) r.add("pressureTestData", data);
            JsonObject smart = new JsonObject();
            JsonElement img = p.get("intelligentPressureImage");
            if (img != null && img.isJsonObject()) {
                for (String k : new String[]{"deviceImage", "pipeImage", "startPressureImage", "startTestImage", "endTestImage"}) {
                    String ids = str(img.getAsJsonObject(), k + "Ids");
                    smart.addProperty(k + "Ids", ids);
                    smart.add(k, files(ids));
                }
            }
            r.add("intelligentPressureImage", smart);
        } else {
            JsonArray images = files(str(p, "manualPressureImageIds"));
            if (images.size() == 0) throw new StubServer.Fail(400, "请上传试压图片");
            r.addProperty("isIntelligentTest", 2);
            r.add("manualPressureImage", images);
        }
        order(str(p, "orderId")).addProperty("pressureInfoCompleted", 1);
        return s.gson.toJsonTree("保存成功");
    }

    /** The gauge's result for the order: its readings and whether it passed. */
    private JsonElement confirmPressure(JsonObject u, JsonObject p) {
        JsonObject r = pressureOf(str(p, "orderId"));
        JsonElement data = p.get("pressureTestData");
        if (data == null || !data.isJsonObject()) throw new StubServer.Fail(400, "试压数据缺失");
        String pass = str(p, "passPressureTest");
        r.addProperty("passPressureTest", pass == null ? 2 : Integer.parseInt(pass));
        r.add("pressureTestData", data);
        r.addProperty("isIntelligentTest", 1);
        order(str(p, "orderId")).addProperty("pressureInfoCompleted", 1);
        return s.gson.toJsonTree("保存成功");
    }

    private JsonObject vrOf(String orderId) {
        JsonObject o = order(orderId);
        return vr.computeIfAbsent(orderId, k -> {
            JsonObject r = new JsonObject();
            r.addProperty("vrtype", 1);
            r.addProperty("title", str(o, "customerName") + "的VR");
            r.addProperty("addr", str(o, "serviceDetailAddr"));
            r.add("attachList", new JsonArray());
            return r;
        });
    }

    private JsonElement vrRecord(JsonObject u, String orderId) {
        return vrOf(orderId);
    }

    /** Keeps the scene photos and makes the order's VR page from them: its address is the answer's url. */
    private JsonElement uploadVr(JsonObject u, JsonObject p) {
        String orderId = str(p, "orderId");
        JsonObject r = vrOf(orderId);
        JsonElement list = p.get("attachList");
        JsonArray photos = list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
        boolean any = false;
        for (JsonElement e : photos) any |= e.isJsonObject() && str(e.getAsJsonObject(), "url") != null;
        if (!any) throw new StubServer.Fail(400, "请上传VR照片");
        r.add("attachList", photos);
        r.addProperty("vrtype", 1);
        r.addProperty("url", s.url() + "vr/" + orderId + "?v=" + photos.size());
        order(orderId).addProperty("vrUrl", str(r, "url"));
        order(orderId).add("vrAttachs", photos);
        JsonObject out = new JsonObject();
        out.addProperty("url", str(r, "url"));
        return out;
    }

    private JsonElement updateVr(JsonObject u, JsonObject p) {
        JsonObject r = vrOf(str(p, "orderId"));
        r.addProperty("vrtype", 2);
        r.addProperty("url", str(p, "url") == null ? "" : str(p, "url"));
        order(str(p, "orderId")).addProperty("vrUrl", str(r, "url"));
        return s.gson.toJsonTree("保存成功");
    }

    /** The VR page of an order (vr/<orderId>): its title and scene photos. */
    private String vrPage(String path) {
        JsonObject r = vr.get(path.substring(3));
        if (r == null || !r.has("url")) return "<html><body>VR未生成</body></html>";
        StringBuilder b = new StringBuilder("<html><head><title>" + str(r, "title") + "</title></head><body>");
        for (JsonElement e : r.getAsJsonArray("attachList")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "url") == null) continue;
            b.append("<figure><img src=\"").append(str(f, "url")).append("\"><figcaption>")
                    .append(str(f, "name")).append("</figcaption></figure>");
        }
        return b.append("</body></html>").toString();
    }

    /** The face-check page of a withdrawal (h5/aiface): it tells the app through its "handleMessage" bridge. */
    static final String AIFACE_PAGE = "<html><head><title>刷脸认证</title><script>"
            + "function send(a) { handleMessage.startPage(JSON.stringify({action: a})); }</script></head><body>"
            + "<button onclick=\"send('toAiface')\">开始刷脸</button>"
            + "<button onclick=\"send('authSuccess')\">认证完成</button></body></html>";

    // ---- work area ----

    private JsonElement setWorkArea(JsonObject u, String id) {
        for (JsonElement a : workAreas) {
            if (str(a.getAsJsonObject(), "id").equals(id)) {
                u.addProperty("workArea", id);
                return s.gson.toJsonTree("操作成功");
            }
        }
        throw new StubServer.Fail(400, "工作区域不存在");
    }
}
