/*
 * Stores questions offline as Gson JSON in question_lib, with one row per question id.
 * DownloadManager fills the table in bulk through insertOrReplace, and queryByIds reads questions
 * back in the caller's order.
 */
package com.greendao.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.ralsator.eduol.entity.testbank.QuestionLib;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线题库：每题一行（Gson JSON）
 */
public class QuestionLibDao {

    private static final String TABLE = "question_lib";

    private final SQLiteDatabase db;
    private final Gson gson = new Gson();

    public QuestionLibDao() {
        db = DaoManager.getInstance().getDatabase();
    }

    /**
     * 按 ids 的顺序返回本地有的题，没有时为空列表
     */
    public List<QuestionLib> queryByIds(List<Long> ids) {
        List<QuestionLib> result = new ArrayList<>();
        // Runs one query per id and skips ids that have no row, so the result can be shorter than
        // ids. For example, ids [3, 9, 5] with only 3 and 5 stored give [q3, q5].
        for (Long id : ids) {
            Cursor c = db.query(TABLE, new String[]{"json"}, "id = ?", new String[]{String.valueOf(id)}, null, null, null);
            try {
                if (c.moveToFirst()) {
                    result.add(gson.fromJson(c.getString(0), QuestionLib.class));
                }
            } finally {
                c.close();
            }
        }
        return result;
    }

    public void insertOrReplace(List<QuestionLib> questions) {
        // The whole batch is one transaction: an exception before setTransactionSuccessful rolls
        // back every row written in this call.
        db.beginTransaction();
        try {
            for (QuestionLib q : questions) {
                // Null entries and entries without an id are skipped, because id is the primary
                // key.
                if (q == null || q.getId() == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("id", q.getId());
                values.put("json", gson.toJson(q));
                // CONFLICT_REPLACE overwrites any existing row that has the same id.
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
