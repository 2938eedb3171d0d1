/*
 * Keeps one process-wide handle on the local SQLite database eduol.db and creates its four tables
 * the first time the file is made. init must run before getDatabase, because getDatabase reads the
 * helper that init builds. getDatabase opens the database lazily and reuses the handle while it
 * stays open. The DAO and helper classes take their SQLiteDatabase from here, and close drops the
 * cached handle so the next getDatabase reopens it. All three instance methods are synchronized on
 * the single instance.
 */
package com.greendao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库 eduol.db：学习记录、题库、学习时长、观看记录
 */
public class DaoManager {

    private static final String DB_NAME = "eduol.db";
    private static final DaoManager INSTANCE = new DaoManager();

    /**
     * Set by init and null until then.
     */
    private Helper helper;
    /**
     * Cached writable handle; null before the first getDatabase and after close.
     */
    private SQLiteDatabase database;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        return INSTANCE;
    }

    /**
     * Closes any open handle first, so a repeated init does not keep a database cached from the
     * previous helper. Whatever context is passed in, the helper holds only the application
     * context.
     */
    public synchronized void init(Context context) {
        close();
        helper = new Helper(context.getApplicationContext());
    }

    public synchronized SQLiteDatabase getDatabase() {
        // Also reopens when the cached handle has been closed, for example by close, so callers
        // never get a closed database back.
        if (database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        // Cleared even when the handle was already closed, so the next getDatabase always asks the
        // helper again.
        database = null;
    }

    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            // Schema version 1; onCreate runs only when the database file does not exist yet.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE learn_record (id INTEGER PRIMARY KEY AUTOINCREMENT, userId INTEGER, type INTEGER, "
                    + "itemId INTEGER, courseId INTEGER, courseName TEXT, videoId INTEGER, videoName TEXT, etime TEXT, time INTEGER)");
            // question_lib ids are not autoincrement: each row takes the question's own id, which
            // QuestionLibDao relies on to replace rows by id.
            db.execSQL("CREATE TABLE question_lib (id INTEGER PRIMARY KEY, json TEXT)");
            db.execSQL("CREATE TABLE study_time_record (id INTEGER PRIMARY KEY AUTOINCREMENT, userId INTEGER, date TEXT, "
                    + "time TEXT, studyTime INTEGER, uploadState INTEGER)");
            db.execSQL("CREATE TABLE video_watch_record (id INTEGER PRIMARY KEY AUTOINCREMENT, userId INTEGER, itemId INTEGER, "
                    + "videoId INTEGER, courseId INTEGER, courseType INTEGER, videoTitle TEXT, stayTime INTEGER, "
                    + "playPosition INTEGER, duration INTEGER, uploadState INTEGER, etime TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
