/*
 * Opens one SQLite database for the IM code through a lazily made, process-wide helper; the DAOs
 * call getInstance and take the writable database from it. On first open, onCreate makes the
 * message table with its lookup index and the conversation table, at version 1.
 */
package com.dallevex.niko.im_base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import huya.com.libcommon.CommonApplication;

/**
 * The IM database: messages (msg_item) and conversations (msg_session), both kept per login user.
 */
public class ImDbHelper extends SQLiteOpenHelper {

    static final String DB_NAME = "niko_im.db";
    private static ImDbHelper sInstance;

    /**
     * Synchronized so two threads cannot both make a helper; it is built with the application's
     * context.
     */
    public static synchronized ImDbHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ImDbHelper(CommonApplication.getContext());
        }
        return sInstance;
    }

    private ImDbHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE msg_item (local_id INTEGER PRIMARY KEY AUTOINCREMENT, login_uid INTEGER, msg_id INTEGER,"
                + " session_id INTEGER, sndr_uid INTEGER, rcvr_uid INTEGER, msg_type INTEGER, datas BLOB, time INTEGER,"
                + " image_path TEXT)");
        // Serves the page reads, which filter by user and conversation and sort by time.
        db.execSQL("CREATE INDEX msg_item_session ON msg_item (login_uid, session_id, time)");
        // The composite key lets a replace of the same user and conversation overwrite the old
        // row.
        db.execSQL("CREATE TABLE msg_session (login_uid INTEGER, session_id INTEGER, session_type INTEGER, title TEXT,"
                + " icon TEXT, new_count INTEGER, latest_msg_id INTEGER, latest_msg_type INTEGER, latest_time INTEGER,"
                + " relation INTEGER, level INTEGER, notify_switch INTEGER, draft TEXT, PRIMARY KEY (login_uid, session_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
