/*
 * Row summarizing one message session: its id, last message text, update time and unread count,
 * with the row id from IdBean. The numeric fields are primitives that read 0 until set, while
 * lastMsg can be null.
 */
package huya.com.libdatabase.bean;

public class MsgSessionBean extends IdBean {
    private long sessionId;
    private String lastMsg;
    private long updateTime;
    /**
     * An int counter with no bounds checked here; the setter accepts any value, negatives
     * included.
     */
    private int unreadCount;

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
