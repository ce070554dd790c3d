/*
 * Opens the app's SQLite database through one shared helper, created on first use against the
 * application context. It also creates the settings and read-record tables, each keyed by a text
 * primary key.
 */
package cn.pririrex.www.greendao.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.pririrex.www.application.MyApplication;

/**
 * The app's local database: settings and read records.
 */
class DbOpenHelper extends SQLiteOpenHelper {
    private static DbOpenHelper instance;

    private DbOpenHelper() {
        super(MyApplication.appContext, "vipc.db", null, 1);
    }

    /**
     * Synchronized so that two threads asking at once share one helper. Each call returns the
     * writable database.
     */
    static synchronized SQLiteDatabase get() {
        if (instance == null) {
            instance = new DbOpenHelper();
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Text primary keys mean a second row with the same key conflicts, which the DAO's
        // replace-on-conflict insert relies on.
        db.execSQL("CREATE TABLE key_value (key TEXT PRIMARY KEY, value TEXT)");
        db.execSQL("CREATE TABLE read_record (id TEXT PRIMARY KEY, unread INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
