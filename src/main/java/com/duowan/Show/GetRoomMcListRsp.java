package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class GetRoomMcListRsp extends JceStruct {
    public ArrayList<McUser> vUserList = null;

    public GetRoomMcListRsp() {
    }

    public ArrayList<McUser> getVUserList() {
        return vUserList;
    }

    public void setVUserList(ArrayList<McUser> vUserList) {
        this.vUserList = vUserList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetRoomMcListRsp other = (GetRoomMcListRsp) o;
        return JceUtil.equals(vUserList, other.vUserList);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vUserList)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (vUserList != null) {
            _os.write(vUserList, 0);
        }
    }

    static ArrayList<McUser> cache_vUserList;

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_vUserList == null) {
            cache_vUserList = new ArrayList<McUser>();
            cache_vUserList.add(new McUser());
        }
        vUserList = (ArrayList<McUser>) _is.read(cache_vUserList, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vUserList, "vUserList");
    }

    public String className() {
        return "Show.GetRoomMcListRsp";
    }

    public String fullClassName() {
        return "com.duowan.Show.GetRoomMcListRsp";
    }
}
