package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class QueryLotteryEventListReq extends JceStruct {
    public long lRoomId = 0;

    public QueryLotteryEventListReq() {
    }

    public long getLRoomId() {
        return lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        QueryLotteryEventListReq other = (QueryLotteryEventListReq) o;
        return JceUtil.equals(lRoomId, other.lRoomId);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lRoomId)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lRoomId, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        lRoomId = _is.read(lRoomId, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lRoomId, "lRoomId");
    }

    public String className() {
        return "taf.QueryLotteryEventListReq";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.QueryLotteryEventListReq";
    }
}
