/*
 * Request that sends a UserId at tag 0 and a list of string keys at tag 1, each omitted when null.
 * readFrom decodes the same tags, using static prototypes to learn the types.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.List;

public final class CosReq extends JceStruct {
    public UserId tId = null;
    public List<String> vKeyList = null;

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setVKeyList(List<String> vKeyList) {
        this.vKeyList = vKeyList;
    }

    static UserId cache_tId;
    /**
     * The reader needs a sample element to know the list's element type, which is why this
     * prototype holds one empty string.
     */
    static List<String> cache_vKeyList;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tId != null) _os.write(tId, 0);
        if (vKeyList != null) _os.write(vKeyList, 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) cache_tId = new UserId();
        tId = (UserId) _is.read(cache_tId, 0, false);
        // Built once and reused by every instance. The single "" entry only fixes the element type
        // for the decoder and does not represent request data.
        if (cache_vKeyList == null) {
            cache_vKeyList = new ArrayList<String>();
            cache_vKeyList.add("");
        }
        vKeyList = _is.read(cache_vKeyList, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(vKeyList, "vKeyList");
    }
}
