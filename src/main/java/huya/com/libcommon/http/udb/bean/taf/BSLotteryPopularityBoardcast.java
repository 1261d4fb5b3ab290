/*
 * Holds a room id, a popularity value and a countdown, and encodes them with JCE as tags 0, 1 and
 * 2. Every field is primitive, so writeTo always emits all three tags. readFrom reads each tag as
 * optional, keeping the current value when a tag is absent. equals and hashCode cover the same
 * three fields, so equal instances hash alike.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class BSLotteryPopularityBoardcast extends JceStruct implements Cloneable {
    public long lRoomId = 0L;//房间ID
    public int iPopularity = 0;//当前热度
    public long lCountDown = 0L;//倒计时
    /**
     * Passes the zero defaults through the setters, so a new instance starts with all three fields
     * at zero.
     */
    public BSLotteryPopularityBoardcast() {
        this.setLRoomId(this.lRoomId);
        this.setIPopularity(this.iPopularity);
        this.setLCountDown(this.lCountDown);
    }
    public BSLotteryPopularityBoardcast(long lRoomId, int iPopularity, long lCountDown) {
        this.setLRoomId(lRoomId);
        this.setIPopularity(iPopularity);
        this.setLCountDown(lCountDown);
    }
    public long getLRoomId() {
        return this.lRoomId;
    }
    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }
    public int getIPopularity() {
        return this.iPopularity;
    }
    public void setIPopularity(int iPopularity) {
        this.iPopularity = iPopularity;
    }
    public long getLCountDown() {
        return this.lCountDown;
    }
    public void setLCountDown(long lCountDown) {
        this.lCountDown = lCountDown;
    }
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match, so a subclass instance never compares equal to an instance of this
        // class.
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        BSLotteryPopularityBoardcast t = (BSLotteryPopularityBoardcast) o;
        return (  (JceUtil.equals(this.lRoomId, t.lRoomId))  && (JceUtil.equals(this.iPopularity, t.iPopularity))  && (JceUtil.equals(this.lCountDown, t.lCountDown))  );
    }
    public int hashCode() {
        int[] _h;
        // One slot per field, in equals order, combined by Arrays.hashCode starting from 1 and
        // multiplying by 31 per slot.
        _h = new int[3];
        _h[0] =  (JceUtil.hashCode(lRoomId));
        _h[1] =  (JceUtil.hashCode(iPopularity));
        _h[2] =  (JceUtil.hashCode(lCountDown));
        return Arrays.hashCode(_h);
    }
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException ex) {
        }
        return o;
    }
    public void writeTo(JceOutputStream _os) {
        // Tag numbers must stay in step with readFrom and with the peer that decodes this struct.
        _os.write(this.lRoomId, 0);
        _os.write(this.iPopularity, 1);
        _os.write(this.lCountDown, 2);
    }
    /**
     * Passing each field as the default keeps its value when its tag is missing; on a fresh
     * instance, a missing tag therefore reads as zero.
     */
    public void readFrom(JceInputStream _is) {
        this.setLRoomId(_is.read(this.lRoomId, 0, false));
        this.setIPopularity(_is.read(this.iPopularity, 1, false));
        this.setLCountDown(_is.read(this.lCountDown, 2, false));
    }
    public void display(StringBuilder _os, int _level) {
        // Prints the three fields with their labels at the given indent level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lRoomId, "lRoomId");
        _ds.display(this.iPopularity, "iPopularity");
        _ds.display(this.lCountDown, "lCountDown");
    }
    public String className() {
        return "Nimo.BSLotteryPopularityBoardcast";
    }
    public String fullClassName() {
        return "com.duowan.Nimo.BSLotteryPopularityBoardcast";
    }
}
