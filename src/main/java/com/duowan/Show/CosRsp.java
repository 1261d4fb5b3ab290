/*
 * Encodes the URL list at tag 0 and the session key at tag 1, each skipped when null. The session
 * key matches the sSessionKey field that CommitUploadReq carries.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

/** The presigned upload URLs of the asked keys, in their order, and the session the uploads are committed under. */
public final class CosRsp extends JceStruct {
    public ArrayList<String> vUrlList = null;
    public String sSessionKey = "";
    static ArrayList<String> cache_vUrlList;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (vUrlList != null) _os.write(vUrlList, 0);
        if (sSessionKey != null) _os.write(sSessionKey, 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        // The single empty string only tells the decoder the list holds strings. The prototype is
        // made once and shared across instances.
        if (cache_vUrlList == null) {
            cache_vUrlList = new ArrayList<String>();
            cache_vUrlList.add("");
        }
        vUrlList = (ArrayList<String>) _is.read(cache_vUrlList, 0, false);
        sSessionKey = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vUrlList, "vUrlList");
        _ds.display(sSessionKey, "sSessionKey");
    }
}
