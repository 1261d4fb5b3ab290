/*
 * Saves, reads and deletes conversation rows keyed by login user and session id, all through
 * synchronized methods of one shared instance. save writes every column, read turns rows into
 * sessions by column position, and query and queryAll choose the rows. delete also removes the
 * conversation's messages from msg_item, matched by the same user and session id.
 */
package com.dallevex.niko.im_base.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.im_base.db.ImDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversations of the login user in the msg_session table. Two folded entries (session type -1)
 * are never stored: the strangers' conversations (id -2) and the moment notices (id -3).
 */
public class MsgSessionDao {

    public static final long STRANGERS_SESSION_ID = -2L;
    public static final long MOM_NOTIFY_SESSION_ID = -3L;
    /**
     * read takes columns by position in this order, so a change here needs the same change in
     * read.
     */
    private static final String COLUMNS = "session_id, session_type, title, icon, new_count, latest_msg_id, latest_msg_type,"
            + " latest_time, relation, level, notify_switch, draft, login_uid";
    private static final MsgSessionDao sInstance = new MsgSessionDao();

    public static MsgSessionDao getInstance() {
        return sInstance;
    }

    /**
     * Both the type and the id must match: a session with id -2 but type 0 is not the folded
     * strangers entry.
     */
    public static boolean isCollapseStrangersSession(IImModel.MsgSession session) {
        return session.getSessionType() == -1 && session.getMsgSessionId() == STRANGERS_SESSION_ID;
    }

    public static boolean isCollapseMomNotifySession(IImModel.MsgSession session) {
        return session.getSessionType() == -1 && session.getMsgSessionId() == MOM_NOTIFY_SESSION_ID;
    }

    private SQLiteDatabase db() {
        return ImDbHelper.getInstance().getWritableDatabase();
    }

    /**
     * CONFLICT_REPLACE removes any row with the same login uid and session id and writes this one,
     * so every column comes from the session object; a field left unset on it overwrites the
     * stored value with the getter's default.
     */
    public synchronized void save(IImModel.MsgSession session) {
        ContentValues values = new ContentValues();
        values.put("login_uid", session.getLoginUid());
        values.put("session_id", session.getMsgSessionId());
        values.put("session_type", session.getSessionType());
        values.put("title", session.getMsgTitle());
        values.put("icon", session.getMsgIcon());
        values.put("new_count", session.getNewMsgCount());
        values.put("latest_msg_id", session.getLatestMsgId());
        values.put("latest_msg_type", session.getLatestMsgType());
        values.put("latest_time", session.getLatestMsgTime());
        values.put("relation", session.getUserRelation());
        values.put("level", session.getLevel());
        values.put("notify_switch", session.getNotifySwitch());
        values.put("draft", session.getMsgDraft());
        db().insertWithOnConflict("msg_session", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Removes the conversation and its messages.
     */
    public synchronized void delete(long loginUid, long sessionId) {
        // One argument array serves both deletes, since both tables key rows by login_uid and
        // session_id.
        String[] args = {String.valueOf(loginUid), String.valueOf(sessionId)};
        db().delete("msg_session", "login_uid = ? AND session_id = ?", args);
        db().delete("msg_item", "login_uid = ? AND session_id = ?", args);
    }

    public synchronized IImModel.MsgSession query(long loginUid, long sessionId) {
        List<IImModel.MsgSession> list = read("SELECT " + COLUMNS + " FROM msg_session WHERE login_uid = ? AND session_id = ?",
                String.valueOf(loginUid), String.valueOf(sessionId));
        // Returns null when the user has no such conversation; the table key allows at most one
        // row.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * All conversations of the login user, latest message first.
     */
    public synchronized List<IImModel.MsgSession> queryAll(long loginUid) {
        // Selects the same column list as query, so read maps both the same way.
        return read("SELECT " + COLUMNS + " FROM msg_session WHERE login_uid = ? ORDER BY latest_time DESC",
                String.valueOf(loginUid));
    }

    /**
     * Column indexes 0 to 12 follow COLUMNS, so every query passed in must select exactly that
     * list. Returns an empty list when nothing matches.
     */
    private List<IImModel.MsgSession> read(String sql, String... args) {
        List<IImModel.MsgSession> list = new ArrayList<>();
        try (Cursor c = db().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                IImModel.MsgSession s = new IImModel.MsgSession();
                s.setMsgSessionId(c.getLong(0));
                s.setSessionType(c.getInt(1));
                s.setMsgTitle(c.getString(2));
                s.setMsgIcon(c.getString(3));
                s.setNewMsgCount(c.getInt(4));
                s.setLatestMsgId(c.getLong(5));
                s.setLatestMsgType(c.getInt(6));
                s.setLatestMsgTime(c.getLong(7));
                s.setUserRelation(c.getInt(8));
                s.setLevel(c.getInt(9));
                s.setNotifySwitch(c.getInt(10));
                s.setMsgDraft(c.getString(11));
                s.setLoginUid(c.getLong(12));
                list.add(s);
            }
        }
        return list;
    }
}
