/*
 * Accumulates a user's study time per day in study_time_record. save looks up the row for the
 * record's userId and date, then either adds the new seconds to that row or creates it. Both paths
 * also set time and uploadState on the row. The database handle comes from DaoManager when the
 * helper is constructed.
 */
package com.greendao.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.greendao.dao.DaoManager;
import com.greendao.entity.StudyTimeRecord;

/**
 * 每日学习时长
 */
public class StudyTimeHelper {

    private static final String TABLE = "study_time_record";

    private final SQLiteDatabase db;

    public StudyTimeHelper() {
        db = DaoManager.getInstance().getDatabase();
    }

    /**
     * 同一用户同一天的记录累加时长，否则新增；都写入 uploadState
     */
    public void save(StudyTimeRecord record, int uploadState) {
        String[] args = {String.valueOf(record.getUserId()), record.getDate()};
        // A null study time adds nothing, but time and uploadState are still written.
        int seconds = record.getStudyTime() == null ? 0 : record.getStudyTime();
        Cursor c = db.query(TABLE, new String[]{"id", "studyTime"}, "userId = ? AND date = ?", args, null, null, null);
        try {
            ContentValues values = new ContentValues();
            values.put("time", record.getTime());
            values.put("uploadState", uploadState);
            if (c.moveToFirst()) {
                // Adds to the stored total: a stored 600 plus a new 120 gives 720. If several rows
                // match, only the first one the cursor returns is updated.
                values.put("studyTime", c.getInt(1) + seconds);
                db.update(TABLE, values, "id = ?", new String[]{String.valueOf(c.getLong(0))});
            } else {
                values.put("userId", record.getUserId());
                values.put("date", record.getDate());
                values.put("studyTime", seconds);
                db.insert(TABLE, null, values);
            }
        } finally {
            c.close();
        }
    }
}
