/*
 * Request sending a UserId at tag 0 and a list of integer ids at tag 1, each left out when null.
 * The two-argument constructor sets both.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public class GetLuckGiftPoolInfoReq extends JceStruct {
    public UserId tId = null;
    public ArrayList<Integer> vPropsId = null;

    public GetLuckGiftPoolInfoReq() {
    }

    public GetLuckGiftPoolInfoReq(UserId tId, ArrayList<Integer> vPropsId) {
        this.tId = tId;
        this.vPropsId = vPropsId;
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    static UserId cache_tId;
    /**
     * Both prototypes are static, so one pair serves every instance, and each is built on the
     * first readFrom call.
     */
    static ArrayList<Integer> cache_vPropsId;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tId != null) _os.write(tId, 0);
        if (vPropsId != null) _os.write(vPropsId, 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) cache_tId = new UserId();
        tId = (UserId) _is.read(cache_tId, 0, false);
        // The list prototype holds a single 0 so the decoder can see its elements are integers;
        // that value carries no request data.
        if (cache_vPropsId == null) {
            cache_vPropsId = new ArrayList<Integer>();
            cache_vPropsId.add(0);
        }
        // Tag 1 is optional, so a request without the list decodes without error.
        vPropsId = (ArrayList<Integer>) _is.read(cache_vPropsId, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(vPropsId, "vPropsId");
    }
}
