/*
 * Reads and writes the msg_item rows of one login user. insert stores an item and puts the new row
 * id on it, updateMsgId later sets the server id on that row, hasMsg looks up a server id, and
 * queryPage reads a conversation in pages. Each database method is synchronized on the single
 * instance, so calls run one at a time; insertSendMsgItem runs insert on an IO thread and answers
 * through a callback.
 */
package com.dallevex.niko.im_base.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.im_base.db.ImDbHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages of the login user in the msg_item table. A message is known by its local id; the
 * server id is filled in once the server has it.
 */
public class MsgItemDao {

    private static final MsgItemDao sInstance = new MsgItemDao();

    public static MsgItemDao getsInstance() {
        return sInstance;
    }

    /**
     * Asked for on each call; the shared helper creates the tables on first open and returns the
     * open database after that.
     */
    private SQLiteDatabase db() {
        return ImDbHelper.getInstance().getWritableDatabase();
    }

    /**
     * Stores the item under a new local id (set on the item) and returns it.
     */
    public synchronized IImModel.MsgItem insert(long loginUid, IImModel.MsgItem item) {
        ContentValues values = new ContentValues();
        values.put("login_uid", loginUid);
        values.put("msg_id", item.getMsgId());
        values.put("session_id", item.getMsgSessionId());
        values.put("sndr_uid", item.getSndrUid());
        values.put("rcvr_uid", item.getRcvrUid());
        values.put("msg_type", item.getMsgType());
        values.put("datas", item.getDatas());
        values.put("time", item.getTime());
        values.put("image_path", item.getImageMsgLocalPath());
        // SQLiteDatabase.insert returns the new row id, or -1 when the row could not be written,
        // and that value becomes the local id.
        item.setLocalMsgId(db().insert("msg_item", null, values));
        return item;
    }

    public synchronized void updateMsgId(long localMsgId, long msgId) {
        ContentValues values = new ContentValues();
        values.put("msg_id", msgId);
        // Matches by local id only, since an item written here carries the server id only once the
        // server has given it.
        db().update("msg_item", values, "local_id = ?", new String[]{String.valueOf(localMsgId)});
    }

    public synchronized boolean hasMsg(long loginUid, long msgId) {
        try (Cursor c = db().rawQuery("SELECT 1 FROM msg_item WHERE login_uid = ? AND msg_id = ?",
                new String[]{String.valueOf(loginUid), String.valueOf(msgId)})) {
            // True when at least one row of that user has this server id.
            return c.moveToFirst();
        }
    }

    /**
     * One page (from 0) of a conversation, newest first when order is "desc".
     */
    public synchronized List<IImModel.MsgItem> queryPage(long loginUid, long sessionId, int page, int pageSize, String order) {
        // Any order other than desc, null included, gives ascending; only these two keywords reach
        // the SQL text.
        String sort = "desc".equalsIgnoreCase(order) ? "DESC" : "ASC";
        List<IImModel.MsgItem> items = new ArrayList<>();
        // local_id breaks ties between rows with the same time. Example: page 2 with pageSize 20
        // skips 40 rows and returns rows 41 to 60, fewer on the last page and none past the end.
        try (Cursor c = db().rawQuery("SELECT local_id, msg_id, session_id, sndr_uid, rcvr_uid, msg_type, datas, time, image_path"
                        + " FROM msg_item WHERE login_uid = ? AND session_id = ? ORDER BY time " + sort + ", local_id " + sort
                        + " LIMIT ? OFFSET ?",
                new String[]{String.valueOf(loginUid), String.valueOf(sessionId), String.valueOf(pageSize),
                        String.valueOf(page * pageSize)})) {
            while (c.moveToNext()) {
                IImModel.MsgItem item = new IImModel.MsgItem();
                item.setLocalMsgId(c.getLong(0));
                item.setMsgId(c.getLong(1));
                item.setMsgSessionId(c.getLong(2));
                item.setSndrUid(c.getLong(3));
                item.setRcvrUid(c.getLong(4));
                item.setMsgType(c.getInt(5));
                item.setDatas(c.getBlob(6));
                item.setTime(c.getLong(7));
                item.setImageMsgLocalPath(c.getString(8));
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Stores a message the login user wrote (for example a local tip) off the main thread.
     */
    public void insertSendMsgItem(IImModel.MsgItem item, DBCallback<IImModel.MsgItem> callback) {
        // The item's sender uid is stored as the login uid, so the sender must be the login user.
        Single.fromCallable(() -> insert(item.getSndrUid(), item))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> callback.callBack(200, saved), throwable -> callback.callBack(500, null));
    }
}
