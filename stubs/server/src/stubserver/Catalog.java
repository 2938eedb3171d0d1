/*
 * Part of the stand-in server (see StubServer): the course catalogue, home page content, videos,
 * live sessions (reservations, coins, playback) and the comments on course items.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;
import java.text.SimpleDateFormat;

import static stubserver.StubServer.*;

final class Catalog {
    private final StubServer s;

    Catalog(StubServer s) {
        this.s = s;
        // each course with its sub-courses (those of its levels) as childrens
        s.on("app/course/getCourseList", r -> map(s.list("courses"), c -> obj("id", I(c, "id"), "name", S(c, "name"), "childrens",
                arr(map(s.subCourses(I(c, "id"), 0), sc -> obj("id", I(sc, "subCourseId"), "pid", I(sc, "pid"), "name", S(sc, "subCourseName")))))));
        // the course tree: levels, their sub-courses, their chapters (level 4)
        s.on("app/course/getCourseDetail", r -> {
            int id = I(s.find("courses", r.i("courseId")), "id");
            return obj("id", id, "name", S(s.byId("courses", id), "name"), "childrens", arr(map(s.filter("levels", l -> I(l, "courseId") == id),
                    l -> obj("id", I(l, "id"), "pid", id, "name", S(l, "name"), "childrens", arr(map(s.subCourses(id, I(l, "id")),
                            sc -> obj("id", I(sc, "subCourseId"), "pid", I(l, "id"), "name", S(sc, "subCourseName"), "childrens",
                                    arr(map(s.filter("chapters", ch -> I(ch, "subcourseId") == I(sc, "subCourseId")), ch -> obj("id", I(ch, "id"),
                                            "pid", I(sc, "subCourseId"), "name", S(ch, "name"), "level", 4))))))))));
        });
        s.on("app/course/getCourseLevels", r -> s.filter("levels", x -> I(x, "courseId") == r.i("courseId")));
        s.on("app/home/getExamTime", r -> {
            JsonObject c = s.find("courses", r.i("courseID"));
            long best = Long.MAX_VALUE, year = Calendar.getInstance().get(Calendar.YEAR);
            for (JsonElement d : c.getAsJsonArray("examDates")) {
                for (long y = year; y <= year + 1; y++) {
                    long days = (new SimpleDateFormat("yyyy-MM-dd").parse(y + "-" + d.getAsString()).getTime() - System.currentTimeMillis() + 86399999L) / 86400000L;
                    best = days >= 0 ? Math.min(best, days) : best;
                }
            }
            return obj("" + I(c, "id"), obj("day", "" + best));
        });
        s.on("app/course/getItemList", r -> s.filter("items", x -> I(x, "courseId") == r.i("courseId")
                && (r.i("courseAttrId") == 0 || I(x, "courseAttrId") == r.i("courseAttrId"))));
        s.on("app/home/getNewsList", r -> page(s.filter("news", x -> I(x, "courseId") == r.i("courseId")), r.i("pageIndex"), 5));
        s.on("app/home/getSignFlowList", r -> s.filter("signFlows", x -> I(x, "courseId") == r.i("courseId")));
        s.on("app/home/getCommonQuestionList", r -> s.filter("faq", x -> I(x, "courseId") == r.i("courseId")));
        s.on("app/home/getExamSyllabus", r -> nonEmpty(s.filter("syllabus", x -> I(x, "subcourseId") == r.i("subcourseId"))).get(0));
        s.on("app/home/getAdList", r -> s.list("ads"));
        s.on("app/tiku/wx/getWechatInfo", r -> s.filter("wechat", x -> I(x, "courseId") == r.i("courseId")));
        s.on("app/course/getCourseSetList", r -> {
            List<JsonObject> l = new ArrayList<>();
            JsonObject names = s.data.getAsJsonObject("materiaPropers");
            // each sub-course of the item with each material type of its config
            for (JsonObject it : s.filter("items", x -> I(x, "courseId") == r.i("courseId") && (r.i("itemsId") == 0 || I(x, "id") == r.i("itemsId")))) {
                for (JsonElement sid : it.getAsJsonArray("subcourseIds")) {
                    for (String m : S(it, "config").split(",")) {
                        JsonObject cs = obj("subcourseId", sid.getAsInt(), "subcourseName", S(s.subCourse(sid.getAsInt()), "subCourseName"),
                                "materiaProper", m, "materiaProperName", S(names, m));
                        if ((r.s("materiaProper").isEmpty() || r.s("materiaProper").equals(m)) && !l.contains(cs)) {
                            l.add(cs);
                        }
                    }
                }
            }
            return l;
        });
        s.raw("app/common/getCityList", r -> {
            Map<String, List<JsonObject>> byLetter = new TreeMap<>();
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject p : s.list("provinces")) {
                JsonObject c = obj("id", I(p, "id"), "name", S(p, "name"));
                byLetter.computeIfAbsent(S(p, "letter"), k -> new ArrayList<>()).add(c);
                if (p.get("hot").getAsBoolean()) {
                    hot.add(c);
                }
            }
            List<JsonObject> provinces = new ArrayList<>();
            byLetter.forEach((k, v) -> provinces.add(obj("letter", k, "cities", arr(v))));
            return obj("status", "1", "msg", "成功", "data", obj("provinces", arr(provinces), "hotCities", arr(hot)));
        });

        // videos
        s.on("app/course/getAuditionVideos", r -> groups(s.filter("videos", v -> I(v, "subcourseId") == r.i("subcourseId")
                && v.get("audition").getAsBoolean() && prop(v, r.i("materiaProperId"))), false, s.user(r)));
        s.on("app/course/getMyCourseVideos", r -> groups(s.filter("videos", v -> I(v, "subcourseId") == r.i("subCourseId")
                && prop(v, r.i("materiaProperId"))), false, s.need(r)));
        s.on("app/course/getCourseVideoList", r -> groups(s.filter("videos", v -> I(v, "courseId") == r.i("courseId")
                && prop(v, r.i("materiaProperId"))), true, s.user(r)));
        s.on("app/course/submitWatchRecord", r -> {
            U u = s.need(r);
            must(s.byId("videos", r.i("videoId")) != null, 2000, "视频不存在");
            // playTime: where the video stands (s); watchTime: how long it was watched (s)
            u.watchPos.put(r.i("videoId"), r.i("playTime"));
            u.watchDay.merge(today(), Math.max(0, r.i("watchTime")), Integer::sum);
            return obj("videoId", r.i("videoId"), "watchTime", r.i("watchTime"));
        });

        // live sessions
        s.on("app/live/getVideoTeachList", r -> {
            U u = s.user(r);
            List<JsonObject> l = map(s.filter("liveSessions", x -> I(x, "courseId") == r.i("courseId")), d -> teach(d, u));
            l.sort(Comparator.comparing(x -> S(x, "bTime")));
            return obj("videoTeachs", arr(nonEmpty(l)), "videoTeachIds", u == null ? "" : String.join(",", map(u.reserved, String::valueOf)));
        });
        s.on("app/live/reserveVideoTeach", r -> spend(r, false));
        s.on("app/live/submitVideoTeach", r -> spend(r, true));
        s.on("app/live/getVideoAuth", r -> {
            U u = s.user(r) != null ? s.user(r) : s.byAccount(r.s("account"));
            JsonObject t = teach(s.find("liveSessions", r.i("videoId")), u);
            must(I(t, "xkwMoney") == 0 || u != null && (u.reserved.contains(I(t, "id")) || u.bought.contains(I(t, "id"))), 1007, r.i("type") == 2 ? "请先购买回放" : "请先预约直播");
            return "auth_" + I(t, "id") + "_" + r.i("type") + "_" + hex(6);
        });
        s.on("app/live/getLiveUrl", r -> {
            must(!s.filter("liveSessions", x -> S(x, "roomId").equals(r.s("roomId"))).isEmpty(), 2000, "直播间不存在");
            return "http://" + r.host + "/live/share?roomId=" + r.s("roomId") + "&role=" + r.s("role");
        });
        s.raw("live/getAccessToken", r -> {
            must(!s.filter("liveSessions", x -> S(x, "roomId").equals(r.s("roomId"))).isEmpty(), 1, "直播间不存在");
            return obj("code", 0, "msg", "", "data", obj("access_token", hex(16), "roomId", r.s("roomId")));
        });

        // comments on course items
        s.on("app/tiku/item/getCommentList", r -> {
            U u = s.user(r);
            // comments posted on the course (no item) show under every item of it
            List<JsonObject> all = where(s.itemComments, c -> I(c, "courseId") == r.i("courseId") && (I(c, "itemsId") == 0 || I(c, "itemsId") == r.i("ItemsId")));
            all.sort(Comparator.comparing(c -> S((JsonObject) c, "recordTime")).reversed());
            double avg = all.stream().filter(c -> I(c, "score") > 0).mapToInt(c -> I(c, "score")).average().orElse(0);
            return obj("scort", String.format("%.1f", avg), "appCommentsList", arr(map(page(all, r.i("pageIndex"), 10), c -> {
                JsonObject w = s.users.get(I(c, "userId")).o;
                return obj("id", I(c, "id"), "content", S(c, "content"), "recordTime", S(c, "recordTime"), "diggUp", I(c, "diggUp"),
                        "score", I(c, "score"), "zan", u != null && s.itemLikes.getOrDefault(I(c, "id"), new HashSet<>()).contains(u.id()),
                        "user", obj("nickName", S(w, "nickName"), "smalImageUrl", S(w, "smalImageUrl")), "toAppComment", c.get("toAppComment"));
            })));
        });
        s.on("app/tiku/item/checkComment", r -> {
            List<String> open = map(where(s.paidCourseOrders(s.need(r)), o -> I(o, "itemsId") == r.i("itemsId") && I(o, "commentState") == 0),
                    o -> S(o, "orderId"));
            return obj("type", open.isEmpty() ? "1" : "0", "orderId", open);
        });
        Handler review = r -> {
            U u = s.need(r);
            JsonObject o = s.paidCourseOrders(u).stream().filter(x -> S(x, "orderId").equals(r.s("OrderID")) && I(x, "itemsId") == r.i("itemsId")
                    && I(x, "commentState") == 0).findFirst().orElseThrow(() -> new Fail(1009, "未购买该课程或已评价"));
            o.addProperty("commentState", 1);
            return addComment(u, r, r.i("itemsId"), Math.max(1, Math.min(5, r.i("score"))));
        };
        s.on("app/tiku/item/submitAppCommentNew", review);
        s.shop("app/tiku/item/submitAppCommentNew", review);
        s.on("app/tiku/item/sendComment", r -> {
            U u = s.need(r);
            if (r.i("commentId") > 0) {
                JsonObject c = s.itemComments.stream().filter(x -> I(x, "id") == r.i("commentId")).findFirst()
                        .orElseThrow(() -> new Fail(2000, "评论不存在"));
                if (s.itemLikes.computeIfAbsent(I(c, "id"), k -> new HashSet<>()).add(u.id())) {
                    c.addProperty("diggUp", I(c, "diggUp") + 1);
                }
                return obj("diggUp", I(c, "diggUp"), "zan", true);
            }
            return addComment(u, r, 0, 0);
        });
    }

    private JsonObject addComment(U u, Req r, int itemsId, int score) {
        must(!r.s("content").isEmpty(), 1006, "评论内容不能为空");
        JsonObject c = obj("id", s.nextId++, "courseId", r.i("courseId"), "itemsId", itemsId, "userId", u.id(), "content", r.s("content"),
                "score", score, "diggUp", 0, "recordTime", now(), "toAppComment", new JsonArray());
        s.itemComments.add(c);
        return c;
    }

    private static boolean prop(JsonObject v, int materiaProper) {
        return materiaProper == 0 || S(v, "materiaProper").equals("" + materiaProper);
    }

    /** Videos grouped under their chapter (or sub-course) as Course{id, name, videos}; 2000 if none. */
    private List<JsonObject> groups(List<JsonObject> videos, boolean bySub, U u) {
        Map<Integer, JsonObject> g = new LinkedHashMap<>();
        for (JsonObject v : videos) {
            int gid = I(v, bySub ? "subcourseId" : "chapterId");
            JsonObject group = g.computeIfAbsent(gid, k -> obj("id", k, "name", bySub ? S(s.subCourse(k), "subCourseName")
                    : S(s.byId("chapters", k), "name"), "videos", new JsonArray()));
            JsonObject c = v.deepCopy();
            c.addProperty("watchTime", u == null ? 0 : u.watchPos.getOrDefault(I(v, "id"), 0));
            c.addProperty("videoUrl", s.url(S(v, "videoUrl")));
            c.addProperty("coursewareUrl", s.url(S(v, "coursewareUrl")));
            group.getAsJsonArray("videos").add(c);
        }
        return nonEmpty(new ArrayList<>(g.values()));
    }

    /** A live session as the app reads it: the start time and state follow the clock. */
    private JsonObject teach(JsonObject d, U u) {
        long now = System.currentTimeMillis(), half = 1800000L;
        long b = (now + I(d, "startMin") * 60000L) / half * half;
        int state = now < b ? 1 : now < b + 4 * half ? 2 : S(d, "videoUrl").isEmpty() ? 3 : 4;
        return obj("id", I(d, "id"), "title", S(d, "title"), "teacherName", S(d, "teacherName"), "teacherPic", S(d, "teacherPic"),
                "bTime", time(b, "yyyy-MM-dd HH:mm:ss"), "state", state, "isBuy", u != null && u.bought.contains(I(d, "id")) ? 1 : 0,
                "xkwMoney", I(d, "xkwMoney"), "roomId", S(d, "roomId"), "videoUrl", state == 4 ? s.url(S(d, "videoUrl")) : "");
    }

    /** Reserves a coming session or buys a playback, paying its coins once; 1008 when the balance is short. */
    private Object spend(Req r, boolean playback) {
        U u = s.need(r);
        JsonObject t = teach(s.find("liveSessions", r.i("videoTeachId")), u);
        must(playback ? I(t, "state") == 4 : I(t, "state") <= 2, 1006, playback ? "该直播暂无回放" : "直播已结束");
        Set<Integer> done = playback ? u.bought : u.reserved;
        if (!done.contains(I(t, "id"))) {
            must(u.money() >= I(t, "xkwMoney"), 1008, "学币不足");
            u.o.addProperty("xkwMoney", u.money() - I(t, "xkwMoney"));
            done.add(I(t, "id"));
        }
        return obj("xkwMoney", u.money());
    }
}
