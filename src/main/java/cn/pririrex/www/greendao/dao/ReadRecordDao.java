package cn.pririrex.www.greendao.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.pririrex.www.greendao.ReadRecord;

/**
 * The articles that have been opened, by id.
 */
public class ReadRecordDao {

    /**
     * Returns null for an article that has not been opened.
     */
    public static ReadRecord findById(String id) {
        Cursor cursor = DbOpenHelper.get().rawQuery("SELECT unread FROM read_record WHERE id = ?", new String[]{id});
        try {
            return cursor.moveToFirst() ? new ReadRecord(id, cursor.getInt(0) != 0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Marks the article as read.
     */
    public static void save(String id) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("unread", 0);
        DbOpenHelper.get().insertWithOnConflict("read_record", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
