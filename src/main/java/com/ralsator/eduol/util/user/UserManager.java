/*
 * Lazily created singleton that keeps local user data in SPUtils preferences: the user, the
 * selected course and level, the course list, per-subcourse material counts, app flags, share
 * states, answer records and video records. Objects go through Gson: getObject reads the text
 * through find and parses it with the given Type, and putObject serializes the value or removes
 * the key when the value is null. Removal writes an empty string instead of deleting the key, and
 * find maps empty text to null, so absent, cleared and empty entries all read as missing.
 */
package com.ralsator.eduol.util.user;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsator.eduol.entity.User;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.course.CourseLevelBean;
import com.ralsator.eduol.entity.testbank.SaveProblem;
import com.ralsator.eduol.entity.video.VideoDown;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地用户数据：登录用户、所选课程及层级、各种标记、做题记录等，存于 SharedPreferences（Gson JSON）
 */
public class UserManager {

    /**
     * Preference keys. Renaming one leaves data saved under the old name unreachable.
     */
    private static final String KEY_USER = "User";
    private static final String KEY_COURSE = "SelectedCourse";
    private static final String KEY_COURSE_LEVEL = "CourseLevel";
    private static final String KEY_COURSE_LIST = "CourseList";
    private static final String KEY_SAVE_PROBLEM = "SaveProblem";
    private static final String KEY_FIRST_OPEN = "FirstOpen";
    private static final String KEY_LAUNCH_FLAG = "LaunchFlag";
    private static final String KEY_COURSE_POPUP = "CoursePopupShown";
    private static final String KEY_TOKEN = "encryptToken";
    private static final String KEY_COOKIE = "Cookie";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile UserManager instance;

    /**
     * Public, so callers can reach raw preferences directly, outside the null and empty-string
     * rules kept by the methods below.
     */
    public final SPUtils cache = SPUtils.getInstance();
    private final Gson gson = new Gson();

    private UserManager() {
    }

    /**
     * The first check skips the lock once the instance exists. The second check, inside the lock,
     * stops two threads from both creating one.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for a missing or empty entry and for JSON that Gson cannot map to the type, for
     * example a stored list read back as a User.
     */
    private <T> T getObject(String key, Type type) {
        String json = find(key);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    private void putObject(String key, Object value) {
        // A null value clears the key instead of storing the JSON text null.
        if (value == null) {
            remove(key);
        } else {
            putString(key, gson.toJson(value));
        }
    }

    /**
     * 未保存时为空串
     */
    public String getString(String key) {
        // Unlike find, this returns the raw stored text and does not turn an empty string into
        // null.
        return cache.getString(key);
    }

    /**
     * 未保存时为 null
     */
    private String find(String key) {
        String value = cache.getString(key);
        return TextUtils.isEmpty(value) ? null : value;
    }

    public void putString(String key, String value) {
        if (value == null) {
            remove(key);
        } else {
            cache.put(key, value);
        }
    }

    /**
     * 空串即未保存
     */
    public void remove(String key) {
        cache.put(key, "");
    }

    /* ---------- 用户 ---------- */

    public User getUser() {
        return getObject(KEY_USER, User.class);
    }

    /**
     * null 表示退出登录
     */
    public void saveUser(User user) {
        putObject(KEY_USER, user);
    }

    public Integer getUserId() {
        User user = getUser();
        // Boxed Integer, so the case of no stored user can come back as null.
        return user == null ? null : user.getId();
    }

    public String getToken() {
        // Returns null when the token entry is absent or empty.
        return find(KEY_TOKEN);
    }

    public String getCookie() {
        return find(KEY_COOKIE);
    }

    public void saveCookie(String cookie) {
        putString(KEY_COOKIE, cookie);
    }

    /* ---------- 课程 ---------- */

    public Course getSelectedCourse() {
        return getObject(KEY_COURSE, Course.class);
    }

    public void setSelectedCourse(Course course) {
        putObject(KEY_COURSE, course);
    }

    /**
     * 当前类别，即所选课程
     */
    public Course getCurrentCategory() {
        return getSelectedCourse();
    }

    public CourseLevelBean getCourseLevel() {
        return getObject(KEY_COURSE_LEVEL, CourseLevelBean.class);
    }

    public void setCourseLevel(CourseLevelBean level) {
        putObject(KEY_COURSE_LEVEL, level);
    }

    public List<Course> getCourseList() {
        // The anonymous TypeToken subclass keeps the List<Course> type at runtime, so Gson builds
        // Course elements instead of generic maps.
        return getObject(KEY_COURSE_LIST, new TypeToken<List<Course>>() {
        }.getType());
    }

    public void setCourseList(List<Course> list) {
        putObject(KEY_COURSE_LIST, list);
    }

    /**
     * 子课程的资料类型 → 数量，由 CourseDataManager 保存
     */
    public Map<String, Integer> getMateriaMap(Integer subcourseId) {
        // Parsed as a LinkedHashMap to keep the saved key order. A null subcourseId gives the key
        // MateriaMap_null.
        return getObject("MateriaMap_" + subcourseId, new TypeToken<LinkedHashMap<String, Integer>>() {
        }.getType());
    }

    /**
     * 只保留 config 中包含的资料类型
     */
    public Map<String, Integer> getMateriaMap(Integer subcourseId, String config) {
        // With a null config the map comes back unfiltered; with no saved map the result is null.
        Map<String, Integer> map = getMateriaMap(subcourseId);
        if (map == null || config == null) {
            return map;
        }
        Map<String, Integer> result = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            // Uses substring matching on config. With config "video,paper" and keys video, exam
            // and paper, the result keeps video and paper in their stored order.
            if (config.contains(entry.getKey())) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    public void saveMateriaMap(Integer subcourseId, Map<String, Integer> map) {
        // A null map removes the entry.
        putObject("MateriaMap_" + subcourseId, map);
    }

    /* ---------- 标记 ---------- */

    public String getFirstOpen() {
        return find(KEY_FIRST_OPEN);
    }

    public void setFirstOpen(String value) {
        putString(KEY_FIRST_OPEN, value);
    }

    public String getLaunchFlag() {
        return find(KEY_LAUNCH_FLAG);
    }

    public void setLaunchFlag(String value) {
        putString(KEY_LAUNCH_FLAG, value);
    }

    public String getCoursePopupShown() {
        return find(KEY_COURSE_POPUP);
    }

    public void setCoursePopupShown(String value) {
        putString(KEY_COURSE_POPUP, value);
    }

    public int getShareState(int pid) {
        String value = find("ShareState_" + pid);
        // A missing entry reads as 0. Otherwise the decimal text written by setShareState is
        // parsed back into an int.
        return value == null ? 0 : Integer.parseInt(value);
    }

    public void setShareState(int pid, int state) {
        putString("ShareState_" + pid, String.valueOf(state));
    }

    /* ---------- 做题 ---------- */

    public List<SaveProblem> getSaveProblems() {
        // Never returns null. A missing or unreadable list becomes a new empty list that callers
        // may change.
        List<SaveProblem> list = getObject(KEY_SAVE_PROBLEM, new TypeToken<List<SaveProblem>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * 同一题的记录被替换，否则追加
     */
    public void saveProblem(SaveProblem problem) {
        List<SaveProblem> list = getSaveProblems();
        boolean replaced = false;
        // Linear search by didQuestionId. A saved entry with a null id never matches, so a problem
        // with a null id is always appended. With saved ids [3, 7], saving id 7 replaces index 1,
        // while saving id 9 appends and gives [3, 7, 9].
        for (int i = 0; i < list.size(); i++) {
            Integer id = list.get(i).getDidQuestionId();
            if (id != null && id.equals(problem.getDidQuestionId())) {
                list.set(i, problem);
                replaced = true;
                break;
            }
        }
        if (!replaced) {
            list.add(problem);
        }
        // The whole list is serialized again on each save, so the cost grows with the number of
        // records.
        putObject(KEY_SAVE_PROBLEM, list);
    }

    public String getDidQuestionIds(int subId) {
        // A single string per subject id, or null when absent.
        return find("DidQuestionIds_" + subId);
    }

    /**
     * null 清除
     */
    public void saveDidQuestionIds(int subId, String csv) {
        putString("DidQuestionIds_" + subId, csv);
    }

    /* ---------- 视频 ---------- */

    public VideoDown getVideoDown(int videoId) {
        return getObject("VideoDown_" + videoId, VideoDown.class);
    }

    public void saveVideoDown(int videoId, VideoDown videoDown) {
        // Keyed by video id. A null videoDown removes the record.
        putObject("VideoDown_" + videoId, videoDown);
    }

    public List<String> getBoughtVideoIds(String account) {
        // Kept separately for each account. A missing list reads as a new empty list.
        List<String> list = getObject("BoughtVideoIds_" + account, new TypeToken<List<String>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void addBoughtVideoId(String account, String videoId) {
        List<String> list = getBoughtVideoIds(account);
        // Duplicate ids are skipped, but the list is written back even when nothing changed.
        if (!list.contains(videoId)) {
            list.add(videoId);
        }
        putObject("BoughtVideoIds_" + account, list);
    }
}
