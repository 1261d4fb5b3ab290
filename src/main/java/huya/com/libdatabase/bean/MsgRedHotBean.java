/*
 * Row holding an int count per session id, with the row id from IdBean. Both fields read 0 until
 * set.
 */
package huya.com.libdatabase.bean;

public class MsgRedHotBean extends IdBean {
    private long sessionId;
    private int count;

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
