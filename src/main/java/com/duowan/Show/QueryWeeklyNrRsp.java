/*
 * Response struct with the same six fields and tags as QueryDailyNrRsp: error code, NrDataObj
 * list, a single NrDataObj, award type, total award and countdown, under JCE tags 0 to 5. writeTo
 * and readFrom must keep matching tags, and display dumps the fields in the same order.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QueryWeeklyNrRsp extends JceStruct {
    public int iErrCode = 0;
    public ArrayList<NrDataObj> vData = null;
    public NrDataObj tSpecData = null;
    public int iAwardType = 0;
    public int iTotalAward = 0;
    public int iCountDown = 0;

    public ArrayList<NrDataObj> getVData() {
        return vData;
    }

    public void setVData(ArrayList<NrDataObj> vData) {
        this.vData = vData;
    }

    public int getIAwardType() {
        return iAwardType;
    }

    public void setIAwardType(int iAwardType) {
        this.iAwardType = iAwardType;
    }

    public int getICountDown() {
        return iCountDown;
    }

    public void setICountDown(int iCountDown) {
        this.iCountDown = iCountDown;
    }

    /**
     * Static prototypes used as decode templates for tags 1 and 2, filled in on first use inside
     * readFrom and shared by all instances.
     */
    static ArrayList<NrDataObj> cache_vData;
    static NrDataObj cache_tSpecData;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iErrCode, 0);
        // A null list or a null tSpecData makes its tag absent from the stream; the four ints are
        // written unconditionally.
        if (vData != null) _os.write(vData, 1);
        if (tSpecData != null) _os.write(tSpecData, 2);
        _os.write(iAwardType, 3);
        _os.write(iTotalAward, 4);
        _os.write(iCountDown, 5);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        // With required set to false, an absent tag returns the value passed in, so a field the
        // peer did not send keeps its prior value.
        iErrCode = _is.read(iErrCode, 0, false);
        if (cache_vData == null) {
            cache_vData = new ArrayList<NrDataObj>();
            // One empty NrDataObj in the prototype list tells the decoder what element type to
            // create for each entry.
            cache_vData.add(new NrDataObj());
        }
        vData = (ArrayList<NrDataObj>) _is.read(cache_vData, 1, false);
        if (cache_tSpecData == null) cache_tSpecData = new NrDataObj();
        tSpecData = (NrDataObj) _is.read(cache_tSpecData, 2, false);
        iAwardType = _is.read(iAwardType, 3, false);
        iTotalAward = _is.read(iTotalAward, 4, false);
        iCountDown = _is.read(iCountDown, 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iErrCode, "iErrCode");
        _ds.display(vData, "vData");
        _ds.display(tSpecData, "tSpecData");
        _ds.display(iAwardType, "iAwardType");
        _ds.display(iTotalAward, "iTotalAward");
        _ds.display(iCountDown, "iCountDown");
    }
}
