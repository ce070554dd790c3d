package cn.pririrex.www.greendao.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.pririrex.www.greendao.KeyValue;

/**
 * Settings kept in the local database, one value per key.
 */
public class KeyValueDao {

    /**
     * Returns null when nothing is stored under key.
     */
    public static KeyValue get(String key) {
        Cursor cursor = DbOpenHelper.get().rawQuery("SELECT value FROM key_value WHERE key = ?", new String[]{key});
        try {
            return cursor.moveToFirst() ? new KeyValue(key, cursor.getString(0)) : null;
        } finally {
            cursor.close();
        }
    }

    public static void save(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        DbOpenHelper.get().insertWithOnConflict("key_value", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
