/*
 * Row recording a watched room: room id, anchorName and watch time, keyed by IdBean's id. Nothing
 * in the class limits the data to one row per room.
 */
package huya.com.libdatabase.bean;

public class WatchHistoryBean extends IdBean {
    private long roomId;
    private String anchorName;
    private long watchTime;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public long getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }
}
