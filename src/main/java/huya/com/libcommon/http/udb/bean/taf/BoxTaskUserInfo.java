package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class BoxTaskUserInfo extends JceStruct {
    public long lUid = 0;
    public int iStatus = 0;

    public BoxTaskUserInfo() {
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public int getIStatus() {
        return iStatus;
    }

    public void setIStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BoxTaskUserInfo other = (BoxTaskUserInfo) o;
        return JceUtil.equals(lUid, other.lUid)
                && JceUtil.equals(iStatus, other.iStatus);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lUid), JceUtil.hashCode(iStatus)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lUid, 0);
        _os.write(iStatus, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        lUid = _is.read(lUid, 0, false);
        iStatus = _is.read(iStatus, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(iStatus, "iStatus");
    }

    public String className() {
        return "taf.BoxTaskUserInfo";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.BoxTaskUserInfo";
    }
}
