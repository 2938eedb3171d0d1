/*
 * Turns JSON into model objects with one shared Gson. Text, org.json objects and org.json arrays
 * are converted to strings and then parsed. Empty input or a parse failure returns null for single
 * objects and an empty list for chapter lists, so callers never get an exception.
 */
package com.ralsator.eduol.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.mine.UserColligationScore;
import com.ralsator.eduol.entity.testbank.PaperRepot;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 解析
 */
public final class JsonUtil {

    /**
     * A single Gson instance is shared by all methods. Gson instances are thread-safe, so callers
     * on any thread can share it.
     */
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    /**
     * 空串或解析失败返回 null
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // The broad catch covers JsonSyntaxException and any other parse error, turning them
            // all into null.
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 报告中的章节列表，没有时为空列表
     */
    public static List<Course> parseCourses(JSONArray chapters, boolean flag) {
        if (chapters == null) {
            return new ArrayList<>();
        }
        try {
            // The anonymous TypeToken subclass keeps the generic type List<Course>. Gson needs it
            // to build Course items instead of maps.
            List<Course> list = GSON.fromJson(chapters.toString(), new TypeToken<List<Course>>() {
            }.getType());
            // A null result becomes an empty list, so callers can iterate without a null check.
            return list == null ? new ArrayList<>() : list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public static PaperRepot parsePaperReport(JSONObject paper) {
        // A null object gives null. Otherwise the object goes through its JSON text and fromJson,
        // so a mismatch also gives null.
        return paper == null ? null : fromJson(paper.toString(), PaperRepot.class);
    }

    public static UserColligationScore parseColligationScore(JSONObject score) {
        return score == null ? null : fromJson(score.toString(), UserColligationScore.class);
    }
}
