/*
 * Response struct that carries only a list of McUser entries under tag 0, with a getter and a
 * setter for the list.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetRoomMcListRsp extends JceStruct {
    public ArrayList<McUser> vUserList = null;

    public ArrayList<McUser> getVUserList() {
        return vUserList;
    }

    public void setVUserList(ArrayList<McUser> vUserList) {
        this.vUserList = vUserList;
    }

    /**
     * Read template shared across instances, holding one placeholder McUser so the untyped list
     * read can decode elements of that type.
     */
    static ArrayList<McUser> cache_vUserList;

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null list writes nothing, so the peer sees tag 0 as absent rather than as an empty
        // list.
        if (vUserList != null) _os.write(vUserList, 0);
    }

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
}
