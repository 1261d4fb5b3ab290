/*
 * Response struct with an int, a long, a string named sJson and a list of McUser entries, on tags
 * 0 to 3 in that order. writeTo skips the string and the list when they are null, and display
 * prints the fields in the same order as the tags.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetRoomMcInfoRsp extends JceStruct {
    public int iLiveType = 0;
    /**
     * This is a long, always written on tag 1 and read with its current value as the fallback.
     */
    public long sStreamKey = 0;
    public String sJson = "";
    public ArrayList<McUser> vUserList = null;

    public long getSStreamKey() {
        return sStreamKey;
    }

    public void setSStreamKey(long sStreamKey) {
        this.sStreamKey = sStreamKey;
    }

    public String getSJson() {
        return sJson;
    }

    public void setSJson(String sJson) {
        this.sJson = sJson;
    }

    public ArrayList<McUser> getVUserList() {
        return vUserList;
    }

    public void setVUserList(ArrayList<McUser> vUserList) {
        this.vUserList = vUserList;
    }

    static ArrayList<McUser> cache_vUserList;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iLiveType, 0);
        _os.write(sStreamKey, 1);
        if (sJson != null) _os.write(sJson, 2);
        if (vUserList != null) _os.write(vUserList, 3);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        iLiveType = _is.read(iLiveType, 0, false);
        sStreamKey = _is.read(sStreamKey, 1, false);
        sJson = _is.readString(2, false);
        // The template list is built just before its read rather than at the start of readFrom. It
        // holds one McUser so the reader knows the element type of tag 3.
        if (cache_vUserList == null) {
            cache_vUserList = new ArrayList<McUser>();
            cache_vUserList.add(new McUser());
        }
        vUserList = (ArrayList<McUser>) _is.read(cache_vUserList, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iLiveType, "iLiveType");
        _ds.display(sStreamKey, "sStreamKey");
        _ds.display(sJson, "sJson");
        _ds.display(vUserList, "vUserList");
    }
}
