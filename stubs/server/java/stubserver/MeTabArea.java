// Stand-in back end of the "me" tab's tiles (com.briverel.my) and the wealth's money records:
// service cards added, the 服务专员 applications (apply, add, review), a manager's mates, the users
// a user invited, the customers of the stored orders, the points records found by a keyword, and
// the money records of a user's wealth. Data from data/metab.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.StubServer.str;

final class MeTabArea {
    private MeTabArea() {
    }

    static void register(StubServer s) {
        JsonObject data;
        try {
            data = StubServer.seed("metab.json").getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // each user's links (managerId, inviter) and figures join the user's record
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("profiles").entrySet()) {
            JsonObject u = s.users.get(e.getKey());
            if (u != null) for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) u.add(f.getKey(), f.getValue());
        }
        List<JsonObject> applications = list(data, "commissioners");
        List<JsonObject> moneyLogs = list(data, "moneyLogs");
        Map<String, JsonObject> cards = new LinkedHashMap<>();

        // the profile also tells the user's manager, whether it has mates, how many it invited, its invite link
        StubServer.Endpoint detail = s.endpoint("app/user/detail");
        s.on("app/user/detail", (p, ex) -> {
            JsonObject out = detail.answer(p, ex).getAsJsonObject();
            String id = str(out, "id");
            JsonObject manager = str(out, "managerId") == null ? null : s.users.get(str(out, "managerId"));
            if (manager != null) {
                out.addProperty("manager", name(manager));
                out.add("managerMobile", manager.get("mobile"));
            }
            out.addProperty("isHasFellow", users(s, u -> id.equals(str(u, "managerId"))).isEmpty() ? "0" : "1");
            out.addProperty("trackUserNum", users(s, u -> id.equals(str(u, "inviter"))).size());
            out.addProperty("inviteUrl", s.url() + "h5/invite/" + id);
            // a user never verified (app/user/bindIDcard) is 未认证
            if (!out.has("isRealnameVerify")) out.addProperty("isRealnameVerify", "0");
            return out;
        });
        s.pages.put("h5/invite/", path -> "<html><body><h3>HydrHome 邀请</h3><p>注册时填写邀请码 "
                + path.substring("h5/invite/".length()) + "</p></body></html>");

        // ---- service cards: a new number answers its lookups (getServiceCodeInfo) from then on ----
        StubServer.Endpoint lookup = s.endpoint("app/servicecode/getServiceCodeInfo");
        s.on("app/servicecode/getServiceCodeInfo", (p, ex) -> {
            JsonObject card = cards.get(String.valueOf(str(p, "serviceCode")).toUpperCase());
            return card != null ? card : lookup.answer(p, ex);
        });
        s.on("app/servicecode/add", (p, ex) -> {
            JsonObject u = s.user(p);
            String code = str(p, "serviceCode");
            if (blank(code) || blank(str(p, "cbaName")) || blank(str(p, "distributorName"))) throw new StubServer.Fail(400, "请填写服务卡号、经销商和分销商");
            boolean known = true;
            try {
                lookup.answer(p, ex);
            } catch (StubServer.Fail f) {
                known = false;
            }
            if (known || cards.containsKey(code.toUpperCase())) throw new StubServer.Fail(400, "服务卡号已存在");
            JsonObject card = new JsonObject();
            for (String k : new String[]{"serviceCode", "cbaName", "distributorName"}) card.addProperty(k, str(p, k));
            card.add("userId", u.get("id"));
            cards.put(code.toUpperCase(), card);
            return s.gson.toJsonTree("添加成功");
        });

        // ---- 服务专员: status 1 审核中, 2 已通过, -1 已驳回; the applicant's isApply follows it ----
        s.on("app/commissioner/apply", (p, ex) -> {
            JsonObject u = s.user(p);
            String mobile = str(p, "mobile");
            if (blank(str(p, "realname")) || mobile == null || !mobile.matches("1\\d{10}") || blank(str(p, "serviceArea"))) {
                throw new StubServer.Fail(400, "请填写姓名、手机号和服务区域");
            }
            boolean add = "1".equals(str(p, "type"));   // type 1: a manager adds a registered user, passed at once
            JsonObject who = add ? users(s, o -> mobile.equals(str(o, "mobile"))).stream().findFirst().orElse(null) : u;
            if (who == null) throw new StubServer.Fail(400, "该手机号未注册");
            if (!add && !"1".equals(str(u, "isRealnameVerify"))) throw new StubServer.Fail(400, "请先完成服务信息确认");
            if ("1".equals(str(who, "isApply"))) throw new StubServer.Fail(400, "服务专员申请审核中");
            if ("2".equals(str(who, "isApply"))) throw new StubServer.Fail(400, "已是服务专员");
            JsonObject c = new JsonObject();
            c.addProperty("id", "C" + (applications.size() + 1));
            c.add("userId", who.get("id"));
            for (String k : new String[]{"realname", "mobile", "serviceArea"}) c.addProperty(k, str(p, k));
            c.addProperty("applyTime", StubServer.now());
            applications.add(c);
            state(s, c, add ? 2 : 1);
            return s.gson.toJsonTree(add ? "添加成功" : "申请已提交，请等待审核");
        });
        s.on("app/commissioner/detail", (p, ex) -> {
            String id = str(s.user(p), "id");
            for (int i = applications.size() - 1; i >= 0; i--) if (id.equals(str(applications.get(i), "userId"))) return applications.get(i);
            throw new StubServer.Fail(400, "暂无申请");
        });
        s.on("app/commissioner/getList", (p, ex) -> {
            s.user(p);
            return FortuneArea.page(newestFirst(applications, o -> true), p);
        });
        s.on("app/commissioner/examine", (p, ex) -> {
            s.user(p);
            JsonObject c = applications.stream().filter(o -> String.valueOf(str(p, "id")).equals(str(o, "id"))).findFirst()
                    .orElseThrow(() -> new StubServer.Fail(400, "申请不存在"));
            if (c.get("status").getAsInt() != 1) throw new StubServer.Fail(400, "该申请已审核");
            boolean pass = "1".equals(str(p, "type"));
            state(s, c, pass ? 2 : -1);
            return s.gson.toJsonTree(pass ? "已通过" : "已驳回");
        });

        // ---- people: a manager's mates, the users one invited, the customers of the orders (by keyword) ----
        s.on("app/user/getMateList", (p, ex) -> {
            String id = str(s.user(p), "id");
            return people(users(s, u -> id.equals(str(u, "managerId"))), "trackerRemark", "registerTime", p);
        });
        s.on("app/user/getInviteList", (p, ex) -> {
            String id = str(s.user(p), "id");
            return people(users(s, u -> id.equals(str(u, "inviter"))), "trackerRemark", "registerTime", p);
        });
        s.on("app/user/getCustomerList", (p, ex) -> {
            s.user(p);
            Map<String, JsonObject> customers = new LinkedHashMap<>();   // by phone, with its latest order's time
            List<JsonObject> orders = new ArrayList<>(s.orders.values());
            orders.addAll(s.reservations.values());
            for (JsonObject o : orders) {
                String phone = str(o, "customerPhone") != null ? str(o, "customerPhone") : str(o, "mobile");
                if (phone == null || str(o, "customerName") == null) continue;
                String time = str(o, "listTime") != null ? str(o, "listTime") : str(o, "orderServiceTime");
                JsonObject c = customers.get(phone);
                if (c != null && (time == null || time.compareTo(String.valueOf(str(c, "time"))) <= 0)) continue;
                c = new JsonObject();
                c.add("nickname", o.get("customerName"));
                c.addProperty("mobile", phone);
                c.add("address", o.has("customerAddr") ? o.get("customerAddr") : o.get("serviceDetailAddr"));
                c.addProperty("time", time);
                customers.put(phone, c);
            }
            return people(new ArrayList<>(customers.values()), "address", "time", p);
        });

        // ---- 积分查询: the VIP points records (issued and exchanged) of the people whose name or mobile holds the keyword ----
        s.on("v1/app/points/searchList", (p, ex) -> {
            s.user(p);
            String kw = String.valueOf(str(p, "keyword"));
            JsonObject out = FortuneArea.page(newestFirst(s.vipRecords, o -> String.valueOf(str(o, "name")).contains(kw) || str(o, "mobile").contains(kw)), p);
            out.add("records", out.remove("infos"));
            return out;
        });
        // ---- 资金明细: the money records of the user's wealth ----
        s.on("app/user/getMoneyLogList", (p, ex) -> {
            String id = str(s.user(p), "id");
            return FortuneArea.page(newestFirst(moneyLogs, o -> id.equals(str(o, "userId"))), p);
        });
    }

    private static List<JsonObject> list(JsonObject data, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private static List<JsonObject> users(StubServer s, Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : s.users.values()) if (which.test(u)) out.add(u);
        return out;
    }

    private static JsonArray newestFirst(List<JsonObject> all, Predicate<JsonObject> which) {
        JsonArray out = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) if (which.test(all.get(i))) out.add(all.get(i));
        return out;
    }

    /** A page of the people whose name or mobile holds the keyword: name, mobile, a remark and a time. */
    private static JsonObject people(List<JsonObject> who, String remarkKey, String timeKey, JsonObject p) {
        String kw = str(p, "keyword") == null ? "" : str(p, "keyword");
        JsonArray rows = new JsonArray();
        for (JsonObject u : who) {
            if (!name(u).contains(kw) && !String.valueOf(str(u, "mobile")).contains(kw)) continue;
            JsonObject row = new JsonObject();
            row.add("id", u.get("id"));
            row.addProperty("name", name(u));
            row.add("mobile", u.get("mobile"));
            row.add("remark", u.get(remarkKey));
            row.add("createTime", u.get(timeKey));
            rows.add(row);
        }
        return FortuneArea.page(rows, p);
    }

    private static String name(JsonObject u) {
        return String.valueOf(str(u, "nickname") != null ? str(u, "nickname") : str(u, "realname"));
    }

    private static void state(StubServer s, JsonObject c, int status) {
        c.addProperty("status", status);
        c.addProperty("statusName", status == 1 ? "审核中" : status == 2 ? "已通过" : "已驳回");
        if (status != 1) c.addProperty("examineTime", StubServer.now());
        JsonObject who = s.users.get(str(c, "userId"));
        if (who != null) who.addProperty("isApply", String.valueOf(status));
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

}
