package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class UserSysBirthdayReq extends JceStruct {
    public UserId tId = null;
    public long lUdbUserId = 0;
    public long lBirthday = 0;

    public UserSysBirthdayReq() {
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLUdbUserId() {
        return lUdbUserId;
    }

    public void setLUdbUserId(long lUdbUserId) {
        this.lUdbUserId = lUdbUserId;
    }

    public long getLBirthday() {
        return lBirthday;
    }

    public void setLBirthday(long lBirthday) {
        this.lBirthday = lBirthday;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserSysBirthdayReq other = (UserSysBirthdayReq) o;
        return JceUtil.equals(tId, other.tId)
                && JceUtil.equals(lUdbUserId, other.lUdbUserId)
                && JceUtil.equals(lBirthday, other.lBirthday);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(lUdbUserId), JceUtil.hashCode(lBirthday)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tId != null) {
            _os.write(tId, 0);
        }
        _os.write(lUdbUserId, 1);
        _os.write(lBirthday, 2);
    }

    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        lUdbUserId = _is.read(lUdbUserId, 1, false);
        lBirthday = _is.read(lBirthday, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lUdbUserId, "lUdbUserId");
        _ds.display(lBirthday, "lBirthday");
    }

    public String className() {
        return "Show.UserSysBirthdayReq";
    }

    public String fullClassName() {
        return "com.duowan.Show.UserSysBirthdayReq";
    }
}
