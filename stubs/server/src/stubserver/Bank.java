/*
 * Part of the stand-in server (see StubServer): the question bank. Chapters, papers, daily practice
 * and challenges, questions, search, submitted answers turned into reports, practice records, wrong
 * questions, collections, rankings, scores and the discussion under each question.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.*;
import java.util.function.Function;
import java.util.function.ToIntFunction;

import static stubserver.StubServer.*;

final class Bank {
    private final StubServer s;

    Bank(StubServer s) {
        this.s = s;
        s.on("app/tiku/chapter/getUserChapterList", r -> {
            s.need(r);
            return chapters(r.i("subcourseId"));
        });
        s.on("app/tiku/chapter/getChapterList", r -> chapters(r.i("subcourseId")));
        s.on("app/tiku/chapter/getChapterRecords", r -> {
            U u = s.need(r);
            return obj("chapters", arr(map(s.filter("chapters", c -> I(c, "subcourseId") == r.i("subcourseId")), c -> obj("id", I(c, "id"),
                    "subcourseId", I(c, "subcourseId"), "didQuestionIds", u.chapterDone.getOrDefault(I(c, "id"), new HashSet<>())))));
        });
        s.on("app/tiku/daily/getDailyPractice", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject sc : s.subCourses(r.i("courseId"), r.i("courseAttrId"))) {
                List<JsonObject> sets = s.filter("dailyPractices", x -> I(x, "subcourseId") == I(sc, "subCourseId"));
                if (!sets.isEmpty()) {
                    l.add(obj("appDailyPracticeSet", sets.get(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % sets.size())));
                }
            }
            return l;
        });
        s.on("app/tiku/challenge/getChallengeList", r -> map(s.filter("challenges", x -> I(x, "subcourseId") == r.i("subcourseId")), c -> {
            JsonObject set = c.deepCopy();
            set.addProperty("questionNum", ids(S(c, "questionIdSet")).size());
            return obj("appChallengeSet", set);
        }));
        s.on("app/tiku/paper/getPaperList", r -> {
            must(s.user(r) != null || !r.stale, 1001, "登录已失效，请重新登录");
            return obj("papers", arr(map(s.filter("papers", x -> I(x, "subCourseId") == r.i("subcourseId") && (r.p.containsKey("PaperTypeId")
                    ? I(x, "paperTypeId") == r.i("PaperTypeId") : S(x, "materiaProper").equals(r.s("materiaProper")))), p -> {
                JsonObject o = p.deepCopy();
                o.add("questionIdTypes", idTypes(ids(o.remove("questionIds").toString().replaceAll("[\\[\\]]", ""))));
                return o;
            })));
        });
        s.on("app/tiku/question/getQuestionsByIds", r -> map(where(map(ids(r.s("questionIds")), id -> s.byId("questions", id)), Objects::nonNull),
                q -> question(q, s.user(r))));
        s.on("app/tiku/question/getQuestionLibPackage", r -> {
            List<Integer> subs = map(s.subCourses(r.i("courseId"), 0), x -> I(x, "subCourseId"));
            return nonEmpty(map(s.filter("questions", q -> subs.contains(sub(q))), q -> question(q, null)));
        });
        // the data's hot words and the words searched here, most searched first
        s.on("app/tiku/search/getHotWords", r -> {
            List<String> words = new ArrayList<>();
            s.data.getAsJsonArray("hotWords").forEach(w -> words.add(w.getAsString()));
            words.addAll(where(s.searchCounts.keySet(), w -> !words.contains(w)));
            words.sort(Comparator.comparing(w -> -s.searchCounts.getOrDefault(w, 0)));
            return map(words.subList(0, Math.min(10, words.size())), w -> obj("word", w));
        });
        s.on("app/tiku/search/searchQuestion", r -> {
            String key = r.s("content").toLowerCase();
            must(!key.isEmpty(), 2000, "请输入搜索内容");
            List<JsonObject> found = s.filter("questions", x -> S(x, "questionTitle").replaceAll("<[^>]*>", "").toLowerCase().contains(key));
            if (!found.isEmpty() && r.i("pageIndex") <= 1) {
                s.searchCounts.merge(r.s("content"), 1, Integer::sum);
            }
            return page(map(found, q -> obj("questionLib", question(q, s.user(r)), "subcourseId", sub(q), "subcourseName",
                    S(s.subCourse(sub(q)), "subCourseName"), "chapterName", S(s.byId("chapters", I(q, "chapterId")), "name"))),
                    r.i("pageIndex"), r.i("pageSize") > 0 ? r.i("pageSize") : 15);
        });
        s.on("app/tiku/report/getReportList", r -> {
            List<JsonObject> l = where(s.need(r).reports, x -> I(x, "subcourseId") == r.i("subcourseId")
                    && (r.i("doTypeId") == 0 || I(x, "doTypeId") == r.i("doTypeId")));
            Collections.reverse(l);
            return page(l, r.i("pageIndex"), 10);
        });
        s.on("app/tiku/report/getExpertsSuggest", r -> map(s.filter("suggestions", x -> I(x, "min") <= r.i("colligationScoreBegin")
                && r.i("colligationScoreBegin") <= I(x, "max")), x -> obj("content", S(x, "content"))));
        s.on("app/tiku/ranking/getAppRankingList", r -> rank(r, u -> -(u.didBase + u.answers.size()), u -> obj("didQuestionNum",
                u.didBase + u.answers.size(), "userName", S(u.o, "nickName"), "userPhoto", S(u.o, "smalImageUrl"), "xkwMoney", u.money())));
        s.on("app/tiku/ranking/getUserRankingList", r -> rank(r, u -> -u.money(), s::userJson));

        // wrong questions and collections
        s.on("app/tiku/wrong/getWrongChapterList", r -> scopes(s.need(r).wrong, r.i("courseId"), "wrongNum"));
        s.on("app/tiku/collection/getCollectionChapterList", r -> scopes(s.need(r).collect, r.i("courseId"), "collectNum"));
        s.on("app/tiku/wrong/getWrongQuestions", r -> inScope(s.need(r).wrong, r));
        s.on("app/tiku/collection/getCollectionQuestions", r -> inScope(s.need(r).collect, r));
        s.on("app/tiku/collection/getCollectionList", r -> nonEmpty(where(s.need(r).collect.values(), x -> I(x, "subcourseId") == r.i("subcourseId")
                && (r.i("chapterId") == 0 || I(x, "chapterId") == r.i("chapterId")) && (r.i("paperId") == 0 || I(x, "paperId") == r.i("paperId")))));
        s.on("app/tiku/wrong/removeWrongQuestions", r -> {
            U u = s.need(r);
            return obj("removed", where(ids(r.s("ids")), id -> u.wrong.remove(id) != null).size());
        });
        s.on("app/tiku/collection/collectQuestion", r -> collect(r, true));
        s.on("app/tiku/collection/removeCollection", r -> collect(r, false));
        s.on("app/tiku/paper/submitPaper", this::submit);

        // discussion under a question
        s.on("app/tiku/social/getQuestionComments", r -> {
            List<JsonObject> all = where(s.topics, t -> I(t, "questionId") == r.i("questionId"));
            all.sort(Comparator.comparing(t -> -t.get("recordTime").getAsLong()));
            int size = r.i("pageSize") > 0 ? r.i("pageSize") : 8, from = Math.min(all.size(), (Math.max(1, r.i("pageIndex")) - 1) * size);
            return obj("rows", arr(map(all.subList(from, Math.min(all.size(), from + size)), this::topic)), "total", all.size());
        });
        s.on("app/tiku/social/addQuestionComment", r -> {
            U u = s.need(r);
            JsonObject q = s.byId("questions", r.i("questionId"));
            must(q != null && !r.s("content").isEmpty(), 1006, q == null ? "题目不存在" : "内容不能为空");
            JsonObject t = obj("id", s.nextId++, "questionId", I(q, "id"), "courseId", r.i("courseId"), "chapterId", I(q, "chapterId"),
                    "userId", u.id(), "title", r.s("content"), "recordTime", System.currentTimeMillis(), "replies", new JsonArray());
            s.topics.add(t);
            return Collections.singletonList(topic(t));
        });
        s.on("app/tiku/social/addReply", r -> {
            U u = s.need(r);
            JsonObject t = topicById(r.i("topicId"));
            must(!r.s("content").isEmpty(), 1006, "内容不能为空");
            JsonObject reply = obj("id", s.nextId++, "userId", u.id(), "toUserId", r.i("toUserId"), "content", r.s("content"),
                    "recordTime", System.currentTimeMillis());
            t.getAsJsonArray("replies").add(reply);
            return topic(reply);
        });
        s.on("app/tiku/social/getReplyList", r -> topic(topicById(r.i("topicId"))).get("askUserReplyList"));
    }

    /** Records the answers and returns the score report (E56). */
    private Object submit(Req r) {
        U u = s.need(r);
        int sub = r.i("subcourseId"), paperId = r.i("paperId"), chapterId = r.i("chapterId"), did = 0, right = 0;
        int doType = r.i("doTypeId") > 0 ? r.i("doTypeId") : r.i("dayId") > 0 ? 4 : r.i("challId") > 0 ? 5 : paperId > 0 ? 3 : 2;
        double score = 0;
        Map<Integer, JsonObject> chapters = new LinkedHashMap<>();
        Set<Integer> seen = new HashSet<>();
        for (JsonElement e : r.s("answers").isEmpty() ? new JsonArray() : new JsonParser().parse(r.s("answers")).getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject(), q = s.byId("questions", I(a, "didQuestionId"));
            if (q == null || S(a, "didAnswer").isEmpty() || !seen.add(I(q, "id"))) {
                continue;
            }
            // short answers are marked by the client; choice answers are checked against obAnswer
            boolean ok = I(q, "questionTypeId") == 5 ? I(a, "answerCorrect") == 2 : letters(S(a, "didAnswer")).equals(letters(S(q, "obAnswer")));
            did++;
            u.answers.add(new Object[]{I(q, "id"), sub(q), ok, today()});
            JsonObject ch = chapters.computeIfAbsent(I(q, "chapterId"), k -> obj("id", k, "pid", sub(q), "level", 4,
                    "name", S(s.byId("chapters", k), "name"), "didNum", 0, "rightNum", 0));
            ch.addProperty("didNum", I(ch, "didNum") + 1);
            if (ok) {
                right++;
                score += q.get("score").getAsDouble();
                ch.addProperty("rightNum", I(ch, "rightNum") + 1);
            } else {
                JsonObject w = record(q, paperId);
                w.addProperty("didWrongCount", I(u.wrong.get(I(q, "id")), "didWrongCount") + 1);
                w.addProperty("wrongTime", now());
                u.wrong.put(I(q, "id"), w);
            }
            if (doType == 2) {
                u.chapterDone.computeIfAbsent(I(q, "chapterId"), k -> new LinkedHashSet<>()).add(I(q, "id"));
            }
        }
        int rate = did == 0 ? 0 : right * 100 / did, reportId = s.nextId++, n = ids(r.s("questionIds")).size();
        JsonObject paper = s.byId("papers", paperId);
        String name = paper != null ? S(paper, "paperName") : chapterId > 0 ? S(s.byId("chapters", chapterId), "name")
                : doType == 4 ? "每日一练" : doType == 5 ? "闯关挑战" : "练习";
        u.reports.add(obj("id", reportId, "subcourseId", sub, "doTypeId", doType, "chapterId", chapterId, "paperId", paperId,
                "dayId", r.i("dayId"), "challId", r.i("challId"), "name", name, "recordTime", now(), "questionNum", n,
                "didQuestionNum", did, "answerCorrectNum", right, "correctRate", rate, "examScore", (int) score,
                "answerTime", r.i(r.p.containsKey("answerTimes") ? "answerTimes" : "answerTime"), "questionIds", r.s("questionIds")));
        // overall score of the sub-course: 70% accuracy plus 30% coverage of its questions
        long total = s.filter("questions", q -> sub(q) == sub).size();
        List<Object[]> mine = where(u.answers, a -> (Integer) a[1] == sub);
        long ok = mine.stream().filter(a -> (Boolean) a[2]).count(), distinct = mine.stream().map(a -> a[0]).distinct().count();
        u.scores.put(sub, mine.isEmpty() || total == 0 ? 0 : Math.round(700.0 * ok / mine.size() + 300.0 * distinct / total) / 10.0);
        return obj("reportId", reportId, "correctRate", rate, "examScore", (int) score, "selectedQuestionIds", n,
                "didQuestionIds", did, "answerCorrectNum", right, "chapters", arr(chapters.values()),
                "paper", paper == null ? new JsonObject() : obj("id", paperId, "paperName", name, "examScore", (int) score,
                        "passingScore", I(paper, "passingScore"), "answerTime", I(paper, "answerTime")),
                "userColligationScore", obj("subcourseId", sub, "finalColligationScore", u.scores.get(sub)));
    }

    /** Toggles (collectQuestion) or removes the question in the user's collection; V.state is 1 when collected. */
    private Object collect(Req r, boolean toggle) {
        U u = s.need(r);
        JsonObject q = s.byId("questions", r.i("questionLibId"));
        must(q != null, 2000, "题目不存在");
        if (u.collect.remove(I(q, "id")) == null && toggle) {
            u.collect.put(I(q, "id"), record(q, r.i("paperId")));
        }
        return obj("state", u.collect.containsKey(I(q, "id")) ? 1 : 0);
    }

    /** A WrongOrColltion row with the scope it was made in. */
    private JsonObject record(JsonObject q, int paperId) {
        return obj("questionLibId", I(q, "id"), "questionTypeId", I(q, "questionTypeId"), "subcourseId", sub(q),
                "chapterId", I(q, "chapterId"), "paperId", paperId);
    }

    /** Chapters (level 4) and papers (no level) of the course that hold rows, with their counts; 2000 if none. */
    private List<JsonObject> scopes(Map<Integer, JsonObject> rows, int courseId, String countKey) {
        List<Integer> subs = map(s.subCourses(courseId, 0), x -> I(x, "subCourseId"));
        Map<String, JsonObject> g = new LinkedHashMap<>();
        for (JsonObject x : where(rows.values(), x -> subs.contains(I(x, "subcourseId")))) {
            boolean paper = I(x, "paperId") > 0;
            int id = I(x, paper ? "paperId" : "chapterId");
            JsonObject n = g.computeIfAbsent((paper ? "p" : "c") + id, k -> paper
                    ? obj("id", id, "pid", I(x, "subcourseId"), "name", S(s.byId("papers", id), "paperName"), countKey, 0)
                    : obj("id", id, "pid", I(x, "subcourseId"), "name", S(s.byId("chapters", id), "name"), "level", 4, countKey, 0));
            n.addProperty(countKey, I(n, countKey) + 1);
        }
        return nonEmpty(new ArrayList<>(g.values()));
    }

    private List<JsonObject> inScope(Map<Integer, JsonObject> rows, Req r) {
        return where(rows.values(), x -> I(x, "subcourseId") == r.i("subcourseId") && (r.i("paperId") > 0
                ? I(x, "paperId") == r.i("paperId") : I(x, "paperId") == 0 && I(x, "chapterId") == r.i("chapterId")));
    }

    private List<JsonObject> rank(Req r, ToIntFunction<U> order, Function<U, JsonObject> row) {
        U me = s.user(r);
        List<JsonObject> rows = new ArrayList<>();
        s.users.values().stream().filter(u -> !u.deleted).sorted(Comparator.comparingInt(order)).forEach(u -> {
            JsonObject o = row.apply(u);
            if (u == me) {
                o.addProperty("ranking", rows.size() + 1);
            }
            rows.add(o);
        });
        return rows;
    }

    private JsonObject chapters(int subcourseId) {
        return obj("chapters", arr(map(s.filter("chapters", c -> I(c, "subcourseId") == subcourseId), c -> obj("id", I(c, "id"), "pid", subcourseId,
                "name", S(c, "name"), "level", 4, "questionIdTypes", idTypes(map(s.filter("questions", q -> I(q, "chapterId") == I(c, "id")), q -> I(q, "id")))))));
    }

    /** [[questionId, typeId], ...] */
    private JsonArray idTypes(List<Integer> qs) {
        return arr(map(where(qs, id -> s.byId("questions", id) != null), id -> Arrays.asList(id, I(s.byId("questions", id), "questionTypeId"))));
    }

    private JsonObject question(JsonObject d, U u) {
        JsonObject q = d.deepCopy();
        q.add("questionType", obj("id", I(d, "questionTypeId"), "name", S(s.data.getAsJsonObject("questionTypes"), S(d, "questionTypeId"))));
        q.addProperty("subcourseId", sub(d));
        q.addProperty("collectionState", u != null && u.collect.containsKey(I(d, "id")) ? 1 : 0);
        return q;
    }

    private JsonObject topicById(int id) {
        return s.topics.stream().filter(t -> I(t, "id") == id).findFirst().orElseThrow(() -> new Fail(2000, "话题不存在"));
    }

    /** A Topic as the app reads it; replies newest first. */
    private JsonObject topic(JsonObject t) {
        JsonObject w = s.users.get(I(t, "userId")).o;
        List<JsonObject> replies = new ArrayList<>();
        if (t.has("replies")) {
            t.getAsJsonArray("replies").forEach(x -> replies.add(0, topic(x.getAsJsonObject())));
        }
        return obj("id", I(t, "id"), "title", S(t, "title"), "content", t.has("content") ? S(t, "content") : S(t, "title"),
                "recordTime", t.get("recordTime").getAsLong(), "userAddr", S(w, "userAddr"),
                "user", obj("id", I(w, "id"), "nickName", S(w, "nickName"), "smalImageUrl", S(w, "smalImageUrl")), "askUserReplyList", arr(replies));
    }

    private int sub(JsonObject q) {
        return I(s.byId("chapters", I(q, "chapterId")), "subcourseId");
    }

    private static String letters(String answer) {
        return answer.toUpperCase().chars().filter(Character::isLetter).sorted().distinct()
                .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString();
    }
}
