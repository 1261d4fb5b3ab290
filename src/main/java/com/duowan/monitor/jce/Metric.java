package com.duowan.monitor.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public final class Metric extends JceStruct {
    public String sNamespace = "";
    public String sMetricName = "";
    public long lValue = 0;
    public int eUnit = 0;
    public long lTimestamp = 0;
    public int iRetCode = 0;
    public ArrayList<Dimension> vDimension = null;
    public UserId tId = null;

    public long getLTimestamp() {
        return lTimestamp;
    }

    public void setLTimestamp(long lTimestamp) {
        this.lTimestamp = lTimestamp;
    }

    public void setVDimension(ArrayList<Dimension> vDimension) {
        this.vDimension = vDimension;
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    static ArrayList<Dimension> cache_vDimension;
    static UserId cache_tId;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sNamespace != null) _os.write(sNamespace, 0);
        if (sMetricName != null) _os.write(sMetricName, 1);
        _os.write(lValue, 2);
        _os.write(eUnit, 3);
        _os.write(lTimestamp, 4);
        _os.write(iRetCode, 5);
        if (vDimension != null) _os.write(vDimension, 6);
        if (tId != null) _os.write(tId, 7);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        sNamespace = _is.readString(0, false);
        sMetricName = _is.readString(1, false);
        lValue = _is.read(lValue, 2, false);
        eUnit = _is.read(eUnit, 3, false);
        lTimestamp = _is.read(lTimestamp, 4, false);
        iRetCode = _is.read(iRetCode, 5, false);
        if (cache_vDimension == null) {
            cache_vDimension = new ArrayList<Dimension>();
            cache_vDimension.add(new Dimension());
        }
        vDimension = (ArrayList<Dimension>) _is.read(cache_vDimension, 6, false);
        if (cache_tId == null) cache_tId = new UserId();
        tId = (UserId) _is.read(cache_tId, 7, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sNamespace, "sNamespace");
        _ds.display(sMetricName, "sMetricName");
        _ds.display(lValue, "lValue");
        _ds.display(eUnit, "eUnit");
        _ds.display(lTimestamp, "lTimestamp");
        _ds.display(iRetCode, "iRetCode");
        _ds.display(vDimension, "vDimension");
        _ds.display(tId, "tId");
    }
}
