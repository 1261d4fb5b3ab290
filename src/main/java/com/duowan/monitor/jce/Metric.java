package com.duowan.monitor.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class Metric extends JceStruct {
    public String sNamespace = "";
    public String sMetricName = "";
    public long lValue = 0;
    public int eUnit = 0;
    public long lTimestamp = 0;
    public int iRetCode = 0;
    public ArrayList<Dimension> vDimension = null;
    public UserId tId = null;

    public Metric() {
    }

    public String getSNamespace() {
        return sNamespace;
    }

    public void setSNamespace(String sNamespace) {
        this.sNamespace = sNamespace;
    }

    public String getSMetricName() {
        return sMetricName;
    }

    public void setSMetricName(String sMetricName) {
        this.sMetricName = sMetricName;
    }

    public long getLValue() {
        return lValue;
    }

    public void setLValue(long lValue) {
        this.lValue = lValue;
    }

    public int getEUnit() {
        return eUnit;
    }

    public void setEUnit(int eUnit) {
        this.eUnit = eUnit;
    }

    public long getLTimestamp() {
        return lTimestamp;
    }

    public void setLTimestamp(long lTimestamp) {
        this.lTimestamp = lTimestamp;
    }

    public int getIRetCode() {
        return iRetCode;
    }

    public void setIRetCode(int iRetCode) {
        this.iRetCode = iRetCode;
    }

    public ArrayList<Dimension> getVDimension() {
        return vDimension;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Metric other = (Metric) o;
        return JceUtil.equals(sNamespace, other.sNamespace)
                && JceUtil.equals(sMetricName, other.sMetricName)
                && JceUtil.equals(lValue, other.lValue)
                && JceUtil.equals(eUnit, other.eUnit)
                && JceUtil.equals(lTimestamp, other.lTimestamp)
                && JceUtil.equals(iRetCode, other.iRetCode)
                && JceUtil.equals(vDimension, other.vDimension)
                && JceUtil.equals(tId, other.tId);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sNamespace), JceUtil.hashCode(sMetricName), JceUtil.hashCode(lValue), JceUtil.hashCode(eUnit), JceUtil.hashCode(lTimestamp), JceUtil.hashCode(iRetCode), JceUtil.hashCode(vDimension), JceUtil.hashCode(tId)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sNamespace != null) {
            _os.write(sNamespace, 0);
        }
        if (sMetricName != null) {
            _os.write(sMetricName, 1);
        }
        _os.write(lValue, 2);
        _os.write(eUnit, 3);
        _os.write(lTimestamp, 4);
        _os.write(iRetCode, 5);
        if (vDimension != null) {
            _os.write(vDimension, 6);
        }
        if (tId != null) {
            _os.write(tId, 7);
        }
    }

    static ArrayList<Dimension> cache_vDimension;
    static UserId cache_tId;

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
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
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

    public String className() {
        return "jce.Metric";
    }

    public String fullClassName() {
        return "com.duowan.monitor.jce.Metric";
    }
}
