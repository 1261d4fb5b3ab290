package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class ReadFollowTipsReq extends JceStruct {
    public UserId tId = null;
    public int iClearType = 0;

    public ReadFollowTipsReq() {
    }

    public ReadFollowTipsReq(UserId tId, int iClearType) {
        this.tId = tId;
        this.iClearType = iClearType;
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getIClearType() {
        return iClearType;
    }

    public void setIClearType(int iClearType) {
        this.iClearType = iClearType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ReadFollowTipsReq other = (ReadFollowTipsReq) o;
        return JceUtil.equals(tId, other.tId)
                && JceUtil.equals(iClearType, other.iClearType);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(iClearType)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tId != null) {
            _os.write(tId, 0);
        }
        _os.write(iClearType, 1);
    }

    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        iClearType = _is.read(iClearType, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(iClearType, "iClearType");
    }

    public String className() {
        return "Show.ReadFollowTipsReq";
    }

    public String fullClassName() {
        return "com.duowan.Show.ReadFollowTipsReq";
    }
}
