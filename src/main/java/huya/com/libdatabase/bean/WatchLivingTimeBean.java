/*
 * Row pairing a room id with a watch time, keyed by IdBean's id; both are primitives that read 0
 * until set.
 */
package huya.com.libdatabase.bean;

public class WatchLivingTimeBean extends IdBean {
    private long roomId;
    private long watchTime;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }
}
