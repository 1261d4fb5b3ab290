/*
 * Stores a latitude and longitude pair as two doubles and serializes them through the JCE tagged
 * format under tags 0 and 1. Both coordinates default to -1.0. readFrom passes the current values
 * as defaults, so an absent tag keeps whatever the field held. equals compares both doubles
 * through JceUtil, and display labels each one. Unlike the other classes here, this one is not
 * final and defines no fullClassName.
 */
package com.duowan.IM;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 经纬度信息
 */
public class LocationPos extends JceStruct implements Cloneable {
    public double dLat = -1.0d;
    public double dLng = -1.0d;

    public LocationPos() {
        setDLat(dLat);
        setDLng(dLng);
    }

    public LocationPos(double dLat, double dLng) {
        setDLat(dLat);
        setDLng(dLng);
    }

    public double getDLat() {
        return dLat;
    }

    public void setDLat(double dLat) {
        this.dLat = dLat;
    }

    public double getDLng() {
        return dLng;
    }

    public void setDLng(double dLng) {
        this.dLng = dLng;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || getClass() != other.getClass())
            return false;
        LocationPos t = (LocationPos) other;
        return (JceUtil.equals(dLat, t.dLat)
                && JceUtil.equals(dLng, t.dLng));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Both doubles are written unconditionally, so a position still at -1.0, -1.0 goes into
        // the output like any other value.
        _os.write(dLat, 0);
        _os.write(dLng, 1);
    }

    public void readFrom(JceInputStream _is) {
        setDLat(_is.read(dLat, 0, false));
        setDLng(_is.read(dLng, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _disp = new JceDisplayer(_os, _level);
        _disp.display(dLat, "dLat");
        _disp.display(dLng, "dLng");
    }

    public String className() {
        return "Show.LocationPos";
    }
}
