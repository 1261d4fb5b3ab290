/*
 * Response struct with a list of NearbyUser entries on tag 0 and an int bOver on tag 1; bOver is
 * always written, while the list is written only when non-null.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetNearbyUserRsp extends JceStruct {
    public ArrayList<NearbyUser> vUser = null;
    public int bOver = 0;

    public int getBOver() {
        return bOver;
    }

    public void setBOver(int bOver) {
        this.bOver = bOver;
    }

    static ArrayList<NearbyUser> cache_vUser;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (vUser != null) _os.write(vUser, 0);
        _os.write(bOver, 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        // The template list holds one NearbyUser so the untyped list read knows which element type
        // to decode. It is built on the first read and reused by every instance.
        if (cache_vUser == null) {
            cache_vUser = new ArrayList<NearbyUser>();
            cache_vUser.add(new NearbyUser());
        }
        vUser = (ArrayList<NearbyUser>) _is.read(cache_vUser, 0, false);
        bOver = _is.read(bOver, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vUser, "vUser");
        _ds.display(bOver, "bOver");
    }
}
