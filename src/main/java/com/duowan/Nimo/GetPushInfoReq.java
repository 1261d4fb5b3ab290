package com.duowan.Nimo;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetPushInfoReq extends JceStruct {
    public com.duowan.Show.UserId tUser = null;
    public long lRoomId = 0;

    public GetPushInfoReq() {
    }

    public com.duowan.Show.UserId getTUser() {
        return tUser;
    }

    public void setTUser(com.duowan.Show.UserId tUser) {
        this.tUser = tUser;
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
        GetPushInfoReq other = (GetPushInfoReq) o;
        return JceUtil.equals(tUser, other.tUser)
                && JceUtil.equals(lRoomId, other.lRoomId);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tUser), JceUtil.hashCode(lRoomId)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tUser != null) {
            _os.write(tUser, 0);
        }
        _os.write(lRoomId, 1);
    }

    static com.duowan.Show.UserId cache_tUser;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tUser == null) {
            cache_tUser = new com.duowan.Show.UserId();
        }
        tUser = (com.duowan.Show.UserId) _is.read(cache_tUser, 0, false);
        lRoomId = _is.read(lRoomId, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tUser, "tUser");
        _ds.display(lRoomId, "lRoomId");
    }

    public String className() {
        return "Nimo.GetPushInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.Nimo.GetPushInfoReq";
    }
}
