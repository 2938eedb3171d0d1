/*
 * Keeps one SQLite row per downloaded or downloading video in table cache_entry, and rebuilds
 * course-tree beans from those rows for offline browsing. Methods that touch the database call
 * open() first, directly or through the private query helper, so the one SQLiteDatabase field is
 * opened lazily and reused until close(). A row counts as finished once markCompleted sets
 * downloadState to FINISHED; sync later drops finished rows whose .mp4 file is in neither video
 * directory. The grouping methods build Gson JsonObjects with the property names of OrderDetial,
 * Course and CourseSetList and convert them, so those names must match the beans' fields.
 */
package com.ralsator.eduol.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralsator.eduol.base.AppConstants;
import com.ralsator.eduol.db.entity.CacheEntry;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.course.CourseSetList;
import com.ralsator.eduol.entity.course.OrderDetial;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 离线视频缓存库：表 cache_entry，每个已下载或下载中的视频一行
 */
public class CacheManager {

    private static final String DB_NAME = "video_cache.db";
    private static final String TABLE = "cache_entry";
    /**
     * Only this exact value means finished; null or any other value counts as still downloading.
     */
    private static final String FINISHED = "1";

    private final Helper helper;
    /**
     * Opened lazily by open() and set back to null by close().
     */
    private SQLiteDatabase db;

    public CacheManager(Context context) {
        // The helper is built on the application context, not on the context passed in.
        helper = new Helper(context.getApplicationContext());
    }

    /**
     * 未打开或已关闭时打开；其它方法都会自行调用
     */
    public void open() {
        // Also reopens after close(), which nulls the field, or after the database was closed
        // elsewhere.
        if (db == null || !db.isOpen()) {
            db = helper.getWritableDatabase();
        }
    }

    public void close() {
        if (db != null && db.isOpen()) {
            db.close();
        }
        // Nulled even when the database was already closed, so open() and isOpen() agree
        // afterwards.
        db = null;
    }

    public boolean isOpen() {
        return db != null && db.isOpen();
    }

    /**
     * 新增一行，同一 videoId 的旧行被替换
     */
    public void insert(CacheEntry entry) {
        open();
        // Deleting by videoId first keeps at most one row per video. The new row gets a fresh
        // autoincrement id, so it moves to the end of the id order that every query uses.
        db.delete(TABLE, "videoId = ?", new String[]{entry.getVideoId()});
        ContentValues values = new ContentValues();
        values.put("videoId", entry.getVideoId());
        values.put("itemsId", entry.getItemsId());
        values.put("courseId", entry.getCourseId());
        values.put("sectionType", entry.getSectionType());
        values.put("videoName", entry.getVideoName());
        values.put("url", entry.getUrl());
        values.put("filePath", entry.getFilePath());
        values.put("fileName", entry.getFileName());
        values.put("downloadId", entry.getDownloadId());
        values.put("downloadState", entry.getDownloadState());
        values.put("playPosition", entry.getPlayPosition());
        values.put("kcname", entry.getKcname());
        values.put("courseName", entry.getCourseName());
        values.put("duration", entry.getDuration());
        db.insert(TABLE, null, values);
    }

    public List<CacheEntry> queryAll() {
        return query(null, null);
    }

    /**
     * 未下载完的（按加入顺序）
     */
    public List<CacheEntry> getDownloadingList() {
        // In SQL, a comparison with NULL is not true, so without the IS NULL clause rows whose
        // state was never set would fall out of both this list and the finished list.
        return query("downloadState IS NULL OR downloadState != ?", new String[]{FINISHED});
    }

    public List<CacheEntry> getFinishedList() {
        return query("downloadState = ?", new String[]{FINISHED});
    }

    /**
     * 删除本地文件已不存在的已完成记录
     */
    public void sync() {
        // getFinishedList opens the database, and the delete below relies on that. A row is kept
        // if "<fileName>.mp4" exists in either video directory; for fileName "abc", both VIDEO_DIR
        // + "abc.mp4" and VIDEO_DIR_BACKUP + "abc.mp4" are checked. The filePath column is not
        // consulted.
        for (CacheEntry entry : getFinishedList()) {
            String name = entry.getFileName() + ".mp4";
            if (!new File(AppConstants.VIDEO_DIR, name).exists() && !new File(AppConstants.VIDEO_DIR_BACKUP, name).exists()) {
                db.delete(TABLE, "id = ?", new String[]{String.valueOf(entry.getId())});
            }
        }
    }

    public CacheEntry findByVideoId(String videoId) {
        List<CacheEntry> list = query("videoId = ?", new String[]{videoId});
        // Returns the lowest-id match or null; insert normally leaves only one row per videoId.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 保存播放位置（毫秒）
     */
    public void updatePlayPosition(String videoId, String positionMs) {
        open();
        ContentValues values = new ContentValues();
        // Rows are matched by videoId; no matching row means nothing changes.
        values.put("playPosition", positionMs);
        db.update(TABLE, values, "videoId = ?", new String[]{videoId});
    }

    /**
     * 下载完成；url 为下载任务的地址（保存的地址或其中 tk 换成 s1.v 的地址）
     */
    public void markCompleted(String url) {
        open();
        ContentValues values = new ContentValues();
        values.put("downloadState", FINISHED);
        // Matches rows whose stored url equals the task url, or equals it after SQLite's replace
        // turns every "tk" into "s1.v". For example, stored "a/tk/b" also matches the task url
        // "a/s1.v/b".
        db.update(TABLE, values, "url = ? OR replace(url, 'tk', 's1.v') = ?", new String[]{url, url});
    }

    public void deleteById(String id) {
        open();
        db.delete(TABLE, "id = ?", new String[]{id});
    }

    public void deleteByUrls(List<String> urls) {
        open();
        for (String url : urls) {
            // Each url is a separate delete with no transaction; an empty list deletes nothing.
            db.delete(TABLE, "url = ?", new String[]{url});
        }
    }

    public boolean deleteByItemIds(List<String> itemIds) {
        open();
        // All deletes run in one transaction. A RuntimeException skips setTransactionSuccessful,
        // so endTransaction in finally rolls back every earlier delete and false is returned.
        db.beginTransaction();
        try {
            for (String itemId : itemIds) {
                db.delete(TABLE, "itemsId = ?", new String[]{itemId});
            }
            db.setTransactionSuccessful();
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            db.endTransaction();
        }
    }

    public List<CacheEntry> getCacheEntries(List<String> itemIds) {
        // One query per item id; results are concatenated in input order, in id order within each
        // item. A duplicate id yields its rows twice, and an empty list returns an empty result
        // without opening the database.
        List<CacheEntry> result = new ArrayList<>();
        for (String itemId : itemIds) {
            result.addAll(query("itemsId = ?", new String[]{itemId}));
        }
        return result;
    }

    /**
     * 按行 id 查询
     */
    public List<CacheEntry> findEntries(List<String> ids) {
        // Same shape as getCacheEntries: one query per id, and ids that match no row add nothing.
        List<CacheEntry> result = new ArrayList<>();
        for (String id : ids) {
            result.addAll(query("id = ?", new String[]{id}));
        }
        return result;
    }

    public void removeEntries(List<String> ids) {
        open();
        for (String id : ids) {
            // No transaction; ids that match no row are ignored.
            db.delete(TABLE, "id = ?", new String[]{id});
        }
    }

    /**
     * 某课程某资料类型的记录
     */
    public List<CacheEntry> queryEntries(String courseId, String sectionType) {
        // courseId is bound as text; SQLite applies the column's INTEGER affinity before
        // comparing.
        return query("courseId = ? AND sectionType = ?", new String[]{courseId, sectionType});
    }

    /**
     * 有已下载视频的订单（课程项），itemIdsCsv 为 "|12||34|" 形式的限定范围，null 或空串不限
     */
    public List<OrderDetial> getCourseList(String itemIdsCsv) {
        // LinkedHashMap keeps orders in first-seen order, which follows row id order.
        Map<Integer, JsonObject> orders = new LinkedHashMap<>();
        for (CacheEntry entry : getFinishedList()) {
            Integer itemsId = entry.getItemsId();
            // Skips rows without itemsId. Wrapping the id in pipes makes 12 match "|12||34|" but
            // not "|112|". A null or empty filter accepts every finished row.
            if (itemsId == null || (itemIdsCsv != null && !itemIdsCsv.isEmpty() && !itemIdsCsv.contains("|" + itemsId + "|"))) {
                continue;
            }
            JsonObject order = orders.get(itemsId);
            if (order == null) {
                order = new JsonObject();
                order.addProperty("itemsId", itemsId);
                order.addProperty("courseId", entry.getCourseId());
                order.addProperty("kcname", entry.getKcname());
                // count starts at 0 and goes up once per finished row, so three finished rows with
                // itemsId 12 give count 3. courseId and kcname come from the first such row, and
                // picUrl is always empty.
                order.addProperty("picUrl", "");
                order.addProperty("count", 0);
                orders.put(itemsId, order);
            }
            order.addProperty("count", order.get("count").getAsInt() + 1);
        }
        Gson gson = new Gson();
        List<OrderDetial> result = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            // Gson maps the property names onto OrderDetial's fields by name.
            result.add(gson.fromJson(order, OrderDetial.class));
        }
        return result;
    }

    /**
     * 已下载视频按 科目 × 资料类型 分组（树中的叶子），用于课程目录
     */
    public List<Course> queryCourses(Integer courseId, String type) {
        // Only finished rows are used. A null courseId becomes the text "null", which matches no
        // INTEGER value, so the result is empty.
        List<CacheEntry> entries = query("courseId = ? AND sectionType = ? AND downloadState = ?",
                new String[]{String.valueOf(courseId), type, FINISHED});
        List<Course> result = new ArrayList<>();
        if (entries.isEmpty()) {
            return result;
        }
        JsonArray videos = new JsonArray();
        for (CacheEntry entry : entries) {
            JsonObject video = new JsonObject();
            // The stored videoId must be numeric text, because Integer.valueOf throws on anything
            // else.
            video.addProperty("id", entry.getVideoId() == null ? null : Integer.valueOf(entry.getVideoId()));
            video.addProperty("videoTitle", entry.getVideoName());
            video.addProperty("videoUrl", entry.getUrl());
            video.addProperty("courseId", entry.getCourseId());
            video.addProperty("materiaProper", entry.getSectionType());
            video.addProperty("duration", entry.getDuration());
            videos.add(video);
        }
        JsonObject course = new JsonObject();
        course.addProperty("id", courseId);
        // The course name comes from the first row. The result holds at most one Course, and is
        // empty when no rows match.
        course.addProperty("name", entries.get(0).getCourseName());
        course.add("videos", videos);
        result.add(new Gson().fromJson(course, Course.class));
        return result;
    }

    /**
     * 某订单中有已下载视频的 科目 × 资料类型
     */
    public List<CourseSetList> getCourseSets(Integer itemsId) {
        Map<String, CourseSetList> sets = new LinkedHashMap<>();
        Gson gson = new Gson();
        for (CacheEntry entry : query("itemsId = ? AND downloadState = ?", new String[]{String.valueOf(itemsId), FINISHED})) {
            // The key joins course id and section type, so course 7 with type "2" gives "7_2" and
            // each pair appears once, in first-seen order. materiaProperName and the child list
            // stay unset.
            String key = entry.getCourseId() + "_" + entry.getSectionType();
            if (!sets.containsKey(key)) {
                JsonObject set = new JsonObject();
                set.addProperty("subcourseId", entry.getCourseId());
                set.addProperty("subcourseName", entry.getCourseName());
                set.addProperty("materiaProper", entry.getSectionType());
                sets.put(key, gson.fromJson(set, CourseSetList.class));
            }
        }
        return new ArrayList<>(sets.values());
    }

    /**
     * Every query goes through here, sorted "id ASC", which is insertion order. Nullable INTEGER
     * columns are checked with isNull so they map to null rather than 0. The cursor is closed in
     * finally even if mapping throws.
     */
    private List<CacheEntry> query(String selection, String[] args) {
        open();
        List<CacheEntry> list = new ArrayList<>();
        Cursor c = db.query(TABLE, null, selection, args, null, null, "id ASC");
        try {
            while (c.moveToNext()) {
                CacheEntry e = new CacheEntry();
                e.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                e.setVideoId(c.getString(c.getColumnIndexOrThrow("videoId")));
                e.setItemsId(c.isNull(c.getColumnIndexOrThrow("itemsId")) ? null : c.getInt(c.getColumnIndexOrThrow("itemsId")));
                e.setCourseId(c.isNull(c.getColumnIndexOrThrow("courseId")) ? null : c.getInt(c.getColumnIndexOrThrow("courseId")));
                e.setSectionType(c.getString(c.getColumnIndexOrThrow("sectionType")));
                e.setVideoName(c.getString(c.getColumnIndexOrThrow("videoName")));
                e.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
                e.setFilePath(c.getString(c.getColumnIndexOrThrow("filePath")));
                e.setFileName(c.getString(c.getColumnIndexOrThrow("fileName")));
                e.setDownloadId(c.getString(c.getColumnIndexOrThrow("downloadId")));
                e.setDownloadState(c.getString(c.getColumnIndexOrThrow("downloadState")));
                e.setPlayPosition(c.getString(c.getColumnIndexOrThrow("playPosition")));
                e.setKcname(c.getString(c.getColumnIndexOrThrow("kcname")));
                e.setCourseName(c.getString(c.getColumnIndexOrThrow("courseName")));
                e.setDuration(c.isNull(c.getColumnIndexOrThrow("duration")) ? null : c.getInt(c.getColumnIndexOrThrow("duration")));
                list.add(e);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Database version 1; onCreate builds the table only when the database file is first created.
     */
    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // These column names must match those written in insert and read in query; id
            // autoincrements and gives the sort order.
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, videoId TEXT, itemsId INTEGER, "
                    + "courseId INTEGER, sectionType TEXT, videoName TEXT, url TEXT, filePath TEXT, fileName TEXT, "
                    + "downloadId TEXT, downloadState TEXT, playPosition TEXT, kcname TEXT, courseName TEXT, duration INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
