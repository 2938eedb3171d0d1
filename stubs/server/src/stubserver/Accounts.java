/*
 * Part of the stand-in server (see StubServer): accounts, SMS codes, WeChat sign-in, the user's own
 * records (courses, learning statistics, enrolment profile) and feedback with uploads.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.*;

import static stubserver.StubServer.*;

final class Accounts {

    Accounts(StubServer s) {
        s.on("app/user/getLoginToken", r -> {
            JsonObject key = obj("encryptToken", hex(16), "publicKey", s.publicKey());
            if (r.p.containsKey("userId")) {
                // the app renews the session of the user it keeps: a live user whose id and account match
                U u = s.users.get(r.i("userId"));
                must(u != null && !u.deleted && S(u.o, "account").equals(r.s("account")), 1001, "登录已失效，请重新登录");
                if (r.token == null || s.sessions.get(r.token) != u) {
                    s.login(u, r);
                }
            }
            return key;
        });
        s.on("app/user/login", r -> {
            U u = s.byAccount(r.s("account"));
            must(u == null || !u.deleted, 1005, "该账号已注销");
            must(u != null && u.pw.equals(r.s("password")), 1002, "账号或密码错误");
            return s.login(u, r);
        });
        s.on("app/user/sendRegisterCode", r -> {
            s.sendCode(r.s("phone"));
            return "验证码已发送";
        });
        s.on("app/user/sendModifyCode", r -> {
            U u = s.byAccount(r.s("phone"));
            must(!r.s("phone").matches("1\\d{10}") || u != null && !u.deleted, 1003, "该手机号未注册");
            s.sendCode(r.s("phone"));
            return "验证码已发送";
        });
        s.on("app/user/register", r -> {
            String phone = r.s("account");
            U old = s.byAccount(phone);
            if (old != null) {
                throw old.deleted ? new Fail(1002, "该账号已注销") : new Fail(1005, "该手机号已注册");
            }
            must(r.s("password").length() >= 6, 1006, "密码至少6位");
            s.checkCode(phone, r.s("checksms"));
            U u = new U();
            u.pw = r.s("password");
            u.o = obj("id", s.nextId++, "account", phone, "phone", phone, "nickName", "学员" + phone.substring(7), "qq", "",
                    "smalImageUrl", "", "bigImageUrl", "", "wxImgUrl", "", "xkwMoney", 20, "ifVip", 0, "userAddr", "");
            s.users.put(u.id(), u);
            return s.login(u, r);
        });
        s.on("app/user/resetPassword", r -> {
            U u = s.byAccount(r.s("phone"));
            s.checkCode(r.s("phone"), r.s("checksms"));
            must(u != null && !u.deleted, 1005, "用户不存在");
            must(r.s("newPassword").length() >= 6, 1006, "密码至少6位");
            u.pw = r.s("newPassword");
            return "密码已重置";
        });
        s.on("app/user/deleteAccount", r -> {
            U u = s.users.get(r.i("id"));
            U caller = s.user(r);
            must(u != null && !u.deleted && (caller == null || caller == u), 1005, "用户不存在");
            u.deleted = true;
            s.sessions.values().removeIf(x -> x == u);
            return "账号已注销";
        });
        s.on("app/user/editUser", r -> {
            U u = s.need(r);
            must(u.id() == r.i("id") && S(u.o, "account").equals(r.s("account")), 1005, "用户不存在");
            u.o.addProperty("nickName", r.s("nickName"));
            u.o.addProperty("qq", r.s("qq"));
            return "修改成功";
        });
        s.on("app/user/getUserCourseInfo", r -> s.userJson(s.need(r)));
        // WeChat sign-in: every code exchange answers as for an account not yet bound to a phone
        s.raw("app/user/wxLogin", r -> {
            must(!r.s("code").isEmpty(), -1, "缺少授权码");
            // No call is made to WeChat: the ids come from the code's hash, so each new code
            // yields a new openId. WeChat's OAuth exchange gives the same openid for the same user
            // on every sign-in.
            String h = Integer.toHexString(r.s("code").hashCode());
            return obj("code", 1, "msg", "微信账号未绑定手机号", "data", obj("openId", "o_" + h, "unionid", "u_" + h));
        });
        s.on("Wx/Api/getWxApibindingNoLogin.do", r -> {
            String phone = r.s("account");
            s.checkCode(phone, r.s("checksms"));
            U u = s.byAccount(phone);
            must(u != null && !u.deleted && !r.s("openId").isEmpty(), 1005, "用户不存在");
            u.o.addProperty("openId", r.s("openId"));
            u.o.addProperty("unionid", r.s("unionid"));
            return s.login(u, r);
        });
        // an order runs validDays from the day it was made
        s.on("app/user/getMyCourseList", r -> nonEmpty(map(s.paidCourseOrders(s.need(r)), o -> {
            JsonObject it = o.getAsJsonObject("items");
            return obj("itemsId", I(it, "id"), "courseId", I(it, "courseId"), "kcname", S(it, "kcname"), "price", I(o, "price"),
                    "etime", time(o.get("dtime").getAsLong() + I(it, "validDays") * 86400000L, "yyyy-MM-dd"),
                    "itemConfig", S(it, "config"), "config", S(it, "config"), "bigPicUrl", S(it, "bigPicUrl"), "picUrl", S(it, "bigPicUrl"),
                    "xkwMoneyPercent", it.get("xkwMoneyPercent"), "count", 0, "courses", tree(s, it));
        })));
        s.on("app/user/getLearnRecord", r -> learnRecord(s.need(r)));
        s.on("app/user/getRegistrationPaymentInfo", r -> nonEmpty(s.filter("registrations", x -> S(x, "phone").equals(r.s("phone")))));
        s.on("app/feedback/uploadVideo", r -> "http://" + r.host + "/" + upload(s, r, "file"));
        s.on("app/feedback/uploadPhoto", r -> obj("bigImageUrl", upload(s, r, "myFile")));
        s.on("app/feedback/submitFeedback", r -> {
            must(!r.s("errorContent").isEmpty(), 1006, "请填写反馈内容");
            JsonObject f = obj("id", s.nextId++, "recordTime", now());
            r.p.forEach(f::addProperty);
            s.feedback.add(f);
            System.out.println("[stub-server] feedback: " + f);
            return obj("id", I(f, "id"));
        });
    }

    /** The course tree of an order's item: a group per material type of its config, the item's subjects under each. */
    private static JsonArray tree(StubServer s, JsonObject it) {
        JsonArray groups = new JsonArray();
        for (String m : S(it, "config").split(",")) {
            JsonArray subjects = new JsonArray();
            it.getAsJsonArray("subcourseIds").forEach(id -> subjects.add(obj("id", id.getAsInt(), "name", S(s.subCourse(id.getAsInt()), "subCourseName"))));
            groups.add(obj("id", Integer.valueOf(m), "name", S(s.data.getAsJsonObject("materiaPropers"), m), "materiaProper", m, "childrens", subjects));
        }
        return groups;
    }

    private static String upload(StubServer s, Req r, String part) {
        byte[] b = r.files.get(part);
        must(b != null && b.length > 0, 1006, "未收到文件");
        String name = "upload/feedback/" + (s.nextId++) + "_" + r.s(part).replaceAll("[^\\w.]", "");
        s.uploads.put(name, b);
        return name;
    }

    /** Study days, answers, accuracy, hours, and the per-day series, from submissions and watch records. */
    private static JsonObject learnRecord(U u) {
        Map<String, int[]> days = new TreeMap<>(); // day -> {answered, correct}
        int correct = 0;
        for (Object[] a : u.answers) {
            int[] d = days.computeIfAbsent((String) a[3], k -> new int[2]);
            d[0]++;
            if ((Boolean) a[2]) {
                d[1]++;
                correct++;
            }
        }
        List<JsonObject> rates = new ArrayList<>(), times = new ArrayList<>();
        days.forEach((k, v) -> rates.add(obj("date", k, "correctRate", v[1] * 100 / v[0])));
        u.watchDay.forEach((k, v) -> times.add(obj("date", k, "watchTimes", (v + 59) / 60)));
        int streak = 0;
        long day = System.currentTimeMillis();
        if (!active(u, days, time(day, "yyyy-MM-dd"))) {
            day -= 86400000L;
        }
        while (active(u, days, time(day, "yyyy-MM-dd"))) {
            streak++;
            day -= 86400000L;
        }
        int secs = u.watchDay.values().stream().mapToInt(v -> v).sum();
        return obj("continousDay", streak, "totalAnswerNum", u.answers.size(),
                "correctRate", u.answers.isEmpty() ? 0 : correct * 100 / u.answers.size(),
                "allTimes", String.format("%.1f", secs / 3600.0), "correctRateList", arr(rates), "timeList", arr(times));
    }

    private static boolean active(U u, Map<String, int[]> days, String day) {
        return days.containsKey(day) || u.watchDay.containsKey(day);
    }
}
