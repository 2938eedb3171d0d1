/*
 * Reads and writes the learn_record table, which holds one row per user, type and item and records
 * where a user last stopped. queryLastRecord builds its WHERE clause from the filters it is given
 * and returns the newest row by time. save updates the matching row or inserts a new one. The
 * database handle is taken from DaoManager when the DAO is constructed, so DaoManager.init must
 * have run before that.
 */
package com.greendao.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.greendao.entity.LearnRecord;
import com.ralsator.eduol.entity.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习记录（"继续学习"）
 */
public class LearnRecordDao {

    private static final String TABLE = "learn_record";

    private final SQLiteDatabase db;

    public LearnRecordDao() {
        db = DaoManager.getInstance().getDatabase();
    }

    /**
     * 用户最近的一条记录；type（资料类型）为 0 或 -1、itemId 为 -1 表示不限。未登录为 null
     */
    public LearnRecord queryLastRecord(User user, int type, int itemId) {
        // A logged-out user, or a user without an id, gets null without any query.
        if (user == null || user.getId() == null) {
            return null;
        }
        StringBuilder where = new StringBuilder("userId = ?");
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(user.getId()));
        // Only positive types filter the query; 0, -1 and any other non-positive value leave type
        // unrestricted.
        if (type > 0) {
            where.append(" AND type = ?");
            args.add(String.valueOf(type));
        }
        // Only -1 turns off the item filter; 0 is matched literally as itemId = 0.
        if (itemId != -1) {
            where.append(" AND itemId = ?");
            args.add(String.valueOf(itemId));
        }
        // Sorts by time and keeps the first row. For example, rows with time 100 and 250 return
        // the row with time 250.
        Cursor c = db.query(TABLE, null, where.toString(), args.toArray(new String[0]), null, null, "time DESC", "1");
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            LearnRecord r = new LearnRecord();
            r.setId(c.getLong(c.getColumnIndexOrThrow("id")));
            r.setUserId(getInt(c, "userId"));
            r.setType(getInt(c, "type"));
            r.setItemId(getInt(c, "itemId"));
            r.setCourseId(getInt(c, "courseId"));
            r.setCourseName(c.getString(c.getColumnIndexOrThrow("courseName")));
            r.setVideoId(getInt(c, "videoId"));
            r.setVideoName(c.getString(c.getColumnIndexOrThrow("videoName")));
            r.setEtime(c.getString(c.getColumnIndexOrThrow("etime")));
            r.setTime(c.getLong(c.getColumnIndexOrThrow("time")));
            return r;
        } finally {
            c.close();
        }
    }

    /**
     * 按 用户 + 类型 + 课程项 新增或更新
     */
    public void save(LearnRecord record) {
        ContentValues values = new ContentValues();
        values.put("userId", record.getUserId());
        values.put("type", record.getType());
        values.put("itemId", record.getItemId());
        values.put("courseId", record.getCourseId());
        values.put("courseName", record.getCourseName());
        values.put("videoId", record.getVideoId());
        values.put("videoName", record.getVideoName());
        values.put("etime", record.getEtime());
        values.put("time", record.getTime());
        String[] args = {String.valueOf(record.getUserId()), String.valueOf(record.getType()), String.valueOf(record.getItemId())};
        // update returns the number of rows changed. Zero means this user, type and item has no
        // row yet, so a new row is inserted. The key columns are also in values, so an update
        // rewrites them with the same values.
        if (db.update(TABLE, values, "userId = ? AND type = ? AND itemId = ?", args) == 0) {
            db.insert(TABLE, null, values);
        }
    }

    /**
     * Keeps SQL NULL as null, because Cursor.getInt would return 0 and the entity fields are boxed
     * Integers.
     */
    private static Integer getInt(Cursor c, String column) {
        int index = c.getColumnIndexOrThrow(column);
        return c.isNull(index) ? null : c.getInt(index);
    }
}
