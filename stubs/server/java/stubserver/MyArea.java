// Stand-in for the back end's "me" endpoints (com.briverel.my): daily sign-in, profile edits,
// the login password, logout, closing the account, the anti-fake code query, the subsidies and the reservation orders. Data from data/my.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class MyArea {
    private MyArea() {
    }

    static void register(StubServer s) {
        JsonObject data;
        try {
            data = StubServer.seed("my.json").getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // each user's profile figures join the user's record, so app/user/detail shows them
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("profiles").entrySet()) {
            JsonObject u = s.users.get(e.getKey());
            if (u != null) for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) u.add(f.getKey(), f.getValue());
        }
        // the subsidy form's dictionaries join the app's (v1/app/dict/getAll)
        for (JsonElement d : data.getAsJsonArray("dicts")) s.seed.getAsJsonArray("dicts").add(d);
        Map<String, JsonObject> codes = new HashMap<>();
        for (JsonElement c : data.getAsJsonArray("antifake")) codes.put(StubServer.str(c.getAsJsonObject(), "code"), c.getAsJsonObject());

        s.on("app/user/signin", (p, ex) -> {
            JsonObject u = s.user(p);
            if ("1".equals(StubServer.str(u, "isSignin"))) throw new StubServer.Fail(12150, "今日已签到");
            int days = u.has("signDays") ? u.get("signDays").getAsInt() + 1 : 1;
            double diamond = u.has("diamondLast") ? u.get("diamondLast").getAsDouble() : 0;
            u.addProperty("isSignin", "1");
            u.addProperty("signDays", days);
            u.addProperty("diamondLast", String.format("%.1f", diamond + 1));
            JsonObject out = new JsonObject();
            out.addProperty("signDays", String.valueOf(days));
            out.addProperty("diamond", "1");
            return out;
        });
        s.on("app/user/edit", (p, ex) -> {
            JsonObject u = s.user(p);
            String mobile = StubServer.str(p, "mobile");
            if (mobile != null) {
                String code = StubServer.str(p, "vcode");
                if (code == null || !code.equals(s.smsCodes.get(mobile))) throw new StubServer.Fail(12111, "验证码错误");
                s.smsCodes.remove(mobile);
                u.addProperty("mobile", mobile);
            }
            if (p.has("avatar")) u.addProperty("avatarUrl", StubServer.str(p, "avatar"));
            for (String k : new String[]{"nickname", "signature", "clientId"}) if (p.has(k)) u.addProperty(k, StubServer.str(p, k));
            return s.gson.toJsonTree("修改成功");
        });
        s.on("app/user/logout", (p, ex) -> {
            s.user(p);
            s.userTokens.remove(StubServer.str(p, "token"));
            return s.gson.toJsonTree("退出成功");
        });
        // the old password (MD5) must be the stored one; the new one replaces it
        s.on("app/user/updatePwd", (p, ex) -> {
            JsonObject u = s.user(p);
            String stored = u.has("passwordMd5") ? StubServer.str(u, "passwordMd5") : StubServer.md5(StubServer.str(u, "password"));
            if (!stored.equalsIgnoreCase(StubServer.str(p, "oldPassword"))) throw new StubServer.Fail(12120, "原密码错误");
            u.addProperty("passwordMd5", StubServer.str(p, "newPassword"));
            return s.gson.toJsonTree("修改成功");
        });
        // closes the account: the user and its sessions are gone, so it can't sign in again
        s.on("app/user/accountLoginOut", (p, ex) -> {
            String id = StubServer.str(s.user(p), "id");
            s.users.remove(id);
            s.userTokens.values().removeIf(id::equals);
            return s.gson.toJsonTree("注销成功");
        });
        s.on("app/antifake/search", (p, ex) -> {
            JsonObject c = codes.get(StubServer.str(p, "code"));
            if (c == null) throw new StubServer.Fail(12130, "防伪码不存在");
            if (!c.has("firstSearchTime")) c.addProperty("firstSearchTime", StubServer.now());
            c.addProperty("searchCount", c.get("searchCount").getAsInt() + 1);
            return c;
        });
        // ---- 补贴 (subsidies): 0 待申请, 1 审核中, 2 驳回, 3 通过, 4 无补贴 ----
        Map<String, JsonObject> subsidies = s.subsidies;
        for (JsonElement e : data.getAsJsonArray("subsidies")) subsidies.put(StubServer.str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        JsonArray dealers = data.getAsJsonArray("dealers");
        java.util.function.Function<JsonObject, JsonObject> subsidy = p -> {
            JsonObject r = subsidies.get(StubServer.str(p, "id"));
            if (r == null) throw new StubServer.Fail(400, "补贴申请不存在");
            return r;
        };
        s.on("app/v20190805/moneySubsidy/detail", (p, ex) -> {
            s.user(p);
            JsonObject r = subsidy.apply(p);
            // one to apply for takes its pipe use from its order's info entry while it has none of its own
            JsonObject o = s.orders.get(StubServer.str(r, "orderId"));
            JsonObject entry = o == null ? null : o.getAsJsonObject("qualityInfo");
            if (r.get("status").getAsInt() == 0 && entry != null && entry.has("pipingConsumption")
                    && (!r.has("pipingConsumption") || r.getAsJsonArray("pipingConsumption").size() == 0)) {
                r.add("pipingConsumption", entry.get("pipingConsumption").deepCopy());
                r.add("consumption", entry.get("consumption"));
            }
            return r;
        });
        s.on("app/moneySubsidyExamine/getExamineDetails", (p, ex) -> {
            s.user(p);
            return subsidy.apply(p);
        });
        s.on("app/moneySubsidyExamine/getReviewLog", (p, ex) -> {
            s.user(p);
            return subsidy.apply(p).get("reviewLog");
        });
        // type 1 gives the subsidy up (无补贴, unless passed), 2 withdraws an application under review (or
        // rejected) back to 待申请, 10 takes 无补贴 back as revokeNotSubsidy does
        s.on("app/moneySubsidy/notSubsidy", (p, ex) -> {
            JsonObject u = s.user(p), r = subsidy.apply(p);
            int status = r.get("status").getAsInt();
            if ("1".equals(StubServer.str(p, "type")) && status != 3 && status != 4) {
                setStatus(r, 4, "无补贴", u, "无补贴");
            } else if ("2".equals(StubServer.str(p, "type")) && (status == 1 || status == 2)) {
                setStatus(r, 0, "待申请", u, "撤回补贴申请");
            } else if ("10".equals(StubServer.str(p, "type")) && status == 4) {
                setStatus(r, 0, "待申请", u, "撤回无补贴");
            } else {
                throw new StubServer.Fail(400, "当前状态不可撤回");
            }
            return s.gson.toJsonTree("撤回成功");
        });
        // takes back "no subsidy": the subsidy is to apply for again
        s.on("app/moneySubsidy/revokeNotSubsidy", (p, ex) -> {
            JsonObject u = s.user(p), r = subsidy.apply(p);
            if (r.get("status").getAsInt() != 4) throw new StubServer.Fail(400, "当前状态不可撤回");
            setStatus(r, 0, "待申请", u, "撤回无补贴");
            return s.gson.toJsonTree("撤回成功");
        });
        s.on("app/moneySubsidy/subsidyApply", (p, ex) -> {
            JsonObject u = s.user(p), r = subsidy.apply(p);
            for (String k : new String[]{"subsidyName", "subsidyPhone", "subsidyMoney", "subsidyMethod", "dealerId", "cbaName",
                    "distributorName", "serviceCard", "note", "consumption", "videoAttachId"}) {
                if (p.has(k)) r.addProperty(k, StubServer.str(p, k));
            }
            for (String k : new String[]{"productCategory", "pipingConsumption", "productsUse"}) if (p.has(k)) r.add(k, p.get(k));
            if (StubServer.str(p, "pressureTests") == null || StubServer.str(p, "pressureTests").isEmpty()) {
                throw new StubServer.Fail(400, "请上传试压照片");
            }
            r.addProperty("pressureAttachIds", StubServer.str(p, "pressureTests"));
            r.remove("reviewInfo");
            // applied now, and may be withdrawn while under review
            r.addProperty("applyTime", StubServer.now());
            r.addProperty("canCancelApply", "1");
            setStatus(r, 1, "审核中", u, "提交补贴申请");
            return s.gson.toJsonTree("提交成功");
        });
        // type 1 passes, 2 rejects (with its reason)
        s.on("app/moneySubsidyExamine/review", (p, ex) -> {
            JsonObject u = s.user(p), r = subsidy.apply(p);
            if (r.get("status").getAsInt() != 1) throw new StubServer.Fail(400, "该申请不在审核中");
            if ("2".equals(StubServer.str(p, "type"))) {
                String reason = StubServer.str(p, "notAgreeReason");
                if (reason == null || reason.trim().isEmpty()) throw new StubServer.Fail(400, "请输入不通过原因");
                r.addProperty("reviewInfo", reason);
                setStatus(r, 2, "被驳回", u, "审核不通过: " + reason);
            } else {
                setStatus(r, 3, "已通过", u, "审核通过");
            }
            return s.gson.toJsonTree("审核成功");
        });
        s.on("v1/app/subsidy/sellerConfirm", (p, ex) -> {
            JsonObject u = s.user(p), r = subsidy.apply(p);
            boolean pass = "1".equals(StubServer.str(p, "confirmResult"));
            setStatus(r, pass ? 3 : 2, pass ? "经销商已确认" : "经销商驳回", u, pass ? "经销商确认" : "经销商驳回: " + StubServer.str(p, "note"));
            return s.gson.toJsonTree("审核成功");
        });
        s.on("app/moneySubsidyExamine/edit", (p, ex) -> {
            JsonObject u = s.user(p), r = subsidy.apply(p);
            String money = StubServer.str(p, "subsidyMoney");
            if (money == null || !money.matches("\\d+(\\.\\d{1,2})?")) throw new StubServer.Fail(400, "请输入正确的金额");
            r.addProperty("subsidyMoney", money);
            log(r, u, "修改补贴金额为" + money);
            return s.gson.toJsonTree("修改成功");
        });
        // 1 when the dealer the subsidy goes to is not the work order's dealer
        s.on("v1/app/subsidy/checkSellerName", (p, ex) -> {
            s.user(p);
            JsonObject r = subsidy.apply(p);
            String dealer = StubServer.str(r, "dealerName");
            JsonObject out = new JsonObject();
            out.addProperty("dealerNameFlag", dealer != null && dealer.split("-")[0].equals(StubServer.str(r, "cbaName")) ? 0 : 1);
            return out;
        });
        // the user's subsidies (as the plumber) of a state (type 0 to apply .. 4 no subsidy), and those to
        // review (tag 1) or reviewed (tag 2); paged by current under infos
        s.on("app/v20190805/moneySubsidy/getList", (p, ex) -> {
            String mobile = StubServer.str(s.user(p), "mobile"), type = StubServer.str(p, "type");
            return page(p, subsidies.values(), r -> mobile.equals(StubServer.str(r, "plumberPhone")) && String.valueOf(type).equals(StubServer.str(r, "status")));
        });
        s.on("app/moneySubsidyExamine/getExamineList", (p, ex) -> {
            s.user(p);
            boolean toReview = "1".equals(StubServer.str(p, "tag"));
            return page(p, subsidies.values(), r -> toReview == (r.get("status").getAsInt() == 1) && r.get("status").getAsInt() <= 3);
        });
        s.on("v1/app/subsidy/querySellerList", (p, ex) -> {
            s.user(p);
            return dealers;
        });

        // ---- 常见问题 (questions): by type and keyWords, paged by page (10 a page) ----
        JsonArray questions = data.getAsJsonArray("questions");
        s.on("app/question/getList", (p, ex) -> {
            s.user(p);
            String type = StubServer.str(p, "type"), words = StubServer.str(p, "keyWords");
            int page = p.has("page") ? p.get("page").getAsInt() : 1;
            JsonArray all = new JsonArray(), out = new JsonArray();
            for (JsonElement e : questions) {
                JsonObject q = e.getAsJsonObject();
                if (type != null && !type.equals(StubServer.str(q, "type"))) continue;
                if (words != null && !StubServer.str(q, "question").contains(words)) continue;
                all.add(q);
            }
            for (int i = (page - 1) * 10; i < all.size() && i < page * 10; i++) out.add(all.get(i));
            JsonObject r = new JsonObject();
            r.add("infos", out);
            r.addProperty("total", all.size());
            return r;
        });
        s.on("app/question/detail", (p, ex) -> {
            s.user(p);
            for (JsonElement e : questions) if (StubServer.str(e.getAsJsonObject(), "id").equals(StubServer.str(p, "id"))) return e;
            throw new StubServer.Fail(400, "问题不存在");
        });

        // ---- 预约排单 (reservations): the tabs 1 待接单, 2 服务中, 3 待确认, 4 已完成 by statusIcon; 0 all ----
        Map<String, JsonObject> reservations = s.reservations;
        for (JsonElement e : data.getAsJsonArray("reservations")) reservations.put(StubServer.str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        Map<String, String> tabOf = Map.of("1", "1", "2", "2", "3", "2", "4", "3", "5", "4", "7", "4", "8", "4");
        // the profile's 预约排单 figures: how many of the user's reservations each tab holds; its
        // 我的订单 figures: how many orders the first three tabs of the order list hold
        StubServer.Endpoint profile = s.endpoint("app/user/detail"), orderList = s.endpoint("app/myorder/getOrderList");
        s.on("app/user/detail", (p, ex) -> {
            JsonObject out = profile.answer(p, ex).getAsJsonObject(), counts = new JsonObject();
            int[] n = new int[5];
            for (JsonObject r : reservations.values()) {
                String tab = tabOf.get(StubServer.str(r, "statusIcon"));
                if (tab != null && StubServer.str(out, "id").equals(StubServer.str(r, "userId"))) n[Integer.parseInt(tab)]++;
            }
            String[] keys = {"waitTake", "service", "confirm", "finish"};
            for (int i = 0; i < 4; i++) counts.addProperty(keys[i], String.valueOf(n[i + 1]));
            out.add("appointment", counts);
            JsonObject orders = new JsonObject(), q = p.deepCopy();
            q.addProperty("isWaterproof", 2);
            String[] orderKeys = {"waitAssign", "servicing", "comment"};
            for (int i = 0; i < 3; i++) {
                q.addProperty("status", i + 1);
                orders.addProperty(orderKeys[i], StubServer.str(orderList.answer(q, ex).getAsJsonObject(), "total"));
            }
            out.add("order", orders);
            return out;
        });
        s.on("app/reserve/getReserveList", (p, ex) -> {
            String uid = StubServer.str(s.user(p), "id");
            String tab = StubServer.str(p, "status"), search = StubServer.str(p, "search");
            JsonArray all = new JsonArray();
            for (JsonObject r : reservations.values()) {
                if (!uid.equals(StubServer.str(r, "userId"))) continue;
                if (tab != null && !"0".equals(tab) && !tab.equals(tabOf.get(StubServer.str(r, "statusIcon")))) continue;
                if (search != null && !search.isEmpty() && !(StubServer.str(r, "customerName") + StubServer.str(r, "orderNum")).contains(search)) continue;
                all.add(r);
            }
            int current = p.has("current") ? p.get("current").getAsInt() : 1;
            int size = p.has("size") ? p.get("size").getAsInt() : 20;
            JsonArray page = new JsonArray();
            for (int i = (current - 1) * size; i < all.size() && i < current * size; i++) page.add(all.get(i));
            JsonObject out = new JsonObject();
            out.add("infos", page);
            out.addProperty("total", all.size());
            return out;
        });
        // only an order not yet assigned (待派单) can be cancelled
        s.on("app/reserve/cancelReserveOrder", (p, ex) -> {
            String uid = StubServer.str(s.user(p), "id");
            JsonObject r = reservations.get(StubServer.str(p, "id"));
            if (r == null || !uid.equals(StubServer.str(r, "userId"))) throw new StubServer.Fail(400, "订单不存在");
            if (!"1".equals(StubServer.str(r, "statusIcon"))) throw new StubServer.Fail(400, "该订单已派单，无法取消");
            r.addProperty("statusIcon", "6");
            r.addProperty("orderStatus", "已取消");
            return s.gson.toJsonTree("取消成功");
        });
        // 数据统计 (for a manager, roleStatus 1): reservations made and finished (tab 4), the plumbers
        // who finished one, subsidies applied for (any state but to apply) and passed, and their money
        s.on("app/user/dataStatistics", (p, ex) -> {
            if (!"1".equals(StubServer.str(s.user(p), "roleStatus"))) throw new StubServer.Fail(400, "无权查看");
            int finished = 0, applied = 0, granted = 0;
            java.util.Set<String> plumbers = new java.util.HashSet<>();
            for (JsonObject r : reservations.values()) {
                if (!"4".equals(tabOf.get(StubServer.str(r, "statusIcon")))) continue;
                finished++;
                plumbers.add(StubServer.str(r, "servicePersonPhone"));
            }
            java.math.BigDecimal money = java.math.BigDecimal.ZERO;
            for (JsonObject r : subsidies.values()) {
                int status = r.get("status").getAsInt();
                if (status != 0) applied++;
                if (status == 3) {
                    granted++;
                    money = money.add(new java.math.BigDecimal(StubServer.str(r, "subsidyMoney")));
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("orderReserveNum", reservations.size());
            out.addProperty("orderFinishNum", finished);
            out.addProperty("plumberDoneNum", plumbers.size());
            out.addProperty("subsidyApplyNum", applied);
            out.addProperty("subsidyGrantNum", granted);
            out.addProperty("subsidyMoneyTotal", money.toPlainString());
            return out;
        });
        // the detail of one of the user's reservations, its pressure test and its VR; other ids go
        // on to the areas that registered these paths before (MyArea registers after them)
        StubServer.Endpoint detail = s.endpoint("app/reserve/getReserveDetail"), pressure = s.endpoint("app/order/pressureTest");
        java.util.function.BiFunction<JsonObject, String, JsonObject> mine = (u, id) -> {
            JsonObject r = id == null ? null : reservations.get(id);
            return r != null && StubServer.str(r, "userId").equals(StubServer.str(u, "id")) ? r : null;
        };
        s.on("app/reserve/getReserveDetail", (p, ex) -> {
            JsonObject r = mine.apply(s.user(p), StubServer.str(p, "id"));
            return r != null ? r : detail.answer(p, ex);
        });
        s.on("app/order/pressureTest", (p, ex) -> {
            JsonObject r = mine.apply(s.user(p), StubServer.str(p, "orderId"));
            if (r == null) return pressure.answer(p, ex);
            if (r.has("pressureTest")) return r.get("pressureTest");
            JsonObject none = new JsonObject();
            none.addProperty("isIntelligentTest", 2);
            return none;
        });
        s.on("app/v20190805/myorder/vrDetail", (p, ex) -> {
            JsonObject r = mine.apply(s.user(p), StubServer.str(p, "orderId"));
            if (r == null) throw new StubServer.Fail(400, "订单不存在");
            JsonObject out = new JsonObject();
            out.add("url", r.get("vrUrl"));
            out.add("attachList", r.has("vrAttachs") ? r.get("vrAttachs") : new JsonArray());
            return out;
        });

        // ---- 设置 (settings): 服务信息确认, 意见反馈; 评价 (a reservation's review) ----
        // the real name and ID number kept and the user verified; signerUrl is the page h5/signer/<id>
        s.on("app/user/bindIDcard", (p, ex) -> {
            JsonObject u = s.user(p);
            String name = StubServer.str(p, "realname"), idNum = StubServer.str(p, "idNum");
            if (name == null || name.isEmpty() || idNum == null || idNum.isEmpty()) throw new StubServer.Fail(400, "请输入真实姓名和身份证号");
            u.addProperty("realname", name);
            u.addProperty("idNum", idNum);
            u.addProperty("isRealnameVerify", "1");
            JsonObject out = new JsonObject();
            out.addProperty("signerUrl", s.url() + "h5/signer/" + StubServer.str(u, "id"));
            return out;
        });
        s.pages.put("h5/signer/", path -> {
            JsonObject u = s.users.get(path.substring("h5/signer/".length()));
            return "<html><head><title>服务信息确认</title></head><body>" + (u == null ? "用户不存在" : "<p>姓名：" + StubServer.str(u, "realname")
                    + "</p><p>身份证号：" + StubServer.str(u, "idNum") + "</p><p>服务信息已确认</p>") + "</body></html>";
        });
        // a feedback text, kept on the user (feedbacks: content, createTime)
        s.on("app/feedback/add", (p, ex) -> {
            JsonObject u = s.user(p);
            String content = StubServer.str(p, "content");
            if (content == null || content.trim().isEmpty()) throw new StubServer.Fail(400, "请输入反馈内容");
            if (!u.has("feedbacks")) u.add("feedbacks", new JsonArray());
            JsonObject f = new JsonObject();
            f.addProperty("content", content);
            f.addProperty("createTime", StubServer.now());
            u.getAsJsonArray("feedbacks").add(f);
            return s.gson.toJsonTree("提交成功");
        });
        // a review (level 1-5, content) of one of the user's reservations 待评价 (7), which becomes 已评价 (8)
        s.on("app/reserve/addReserveComment", (p, ex) -> {
            JsonObject r = mine.apply(s.user(p), StubServer.str(p, "id"));
            if (r == null) throw new StubServer.Fail(400, "订单不存在");
            if (!"7".equals(StubServer.str(r, "statusIcon"))) throw new StubServer.Fail(400, "该订单不可评价");
            JsonObject c = new JsonObject();
            c.addProperty("level", p.has("level") ? p.get("level").getAsInt() : 5);
            c.addProperty("content", StubServer.str(p, "content"));
            c.addProperty("createTime", StubServer.now());
            r.add("commentInfo", c);
            r.addProperty("statusIcon", "8");
            r.addProperty("orderStatus", "已评价");
            return s.gson.toJsonTree("评价成功");
        });
        s.on("app/reserve/getReserveComment", (p, ex) -> {
            JsonObject r = mine.apply(s.user(p), StubServer.str(p, "id"));
            if (r == null || !r.has("commentInfo")) throw new StubServer.Fail(400, "暂无评价");
            return r.get("commentInfo");
        });
    }

    /** The records kept by keep, page "current" (20 a page) under infos. */
    private static JsonObject page(JsonObject p, Iterable<JsonObject> records, java.util.function.Predicate<JsonObject> keep) {
        JsonArray all = new JsonArray(), page = new JsonArray();
        for (JsonObject r : records) if (keep.test(r)) all.add(r);
        int current = p.has("current") ? p.get("current").getAsInt() : 1;
        for (int i = (current - 1) * 20; i < all.size() && i < current * 20; i++) page.add(all.get(i));
        JsonObject out = new JsonObject();
        out.add("infos", page);
        out.addProperty("total", all.size());
        return out;
    }

    private static void setStatus(JsonObject r, int status, String info, JsonObject u, String what) {
        r.addProperty("status", status);
        r.addProperty("reviewStatusInfo", info);
        r.addProperty("reviewTime", StubServer.now());
        log(r, u, what);
    }

    private static void log(JsonObject r, JsonObject u, String what) {
        JsonObject l = new JsonObject();
        l.addProperty("operator", StubServer.str(u, "nickname"));
        l.addProperty("content", what);
        l.addProperty("createTime", StubServer.now());
        r.getAsJsonArray("reviewLog").add(l);
    }
}
