package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class QueryParticipantCountReq extends JceStruct {
    public long lEventId = 0;

    public QueryParticipantCountReq() {
    }

    public long getLEventId() {
        return lEventId;
    }

    public void setLEventId(long lEventId) {
        this.lEventId = lEventId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        QueryParticipantCountReq other = (QueryParticipantCountReq) o;
        return JceUtil.equals(lEventId, other.lEventId);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lEventId)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lEventId, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        lEventId = _is.read(lEventId, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lEventId, "lEventId");
    }

    public String className() {
        return "taf.QueryParticipantCountReq";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.QueryParticipantCountReq";
    }
}
