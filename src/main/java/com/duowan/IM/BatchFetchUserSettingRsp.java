/*
 * Wraps a list of UserSettingInfo structs for the JCE tagged binary format, writing it under tag 0
 * when present and reading it back from the same tag. readFrom lazily builds a static one-element
 * prototype list that tells the stream the element type, then stores the decoded list through the
 * setter. equals compares the list, and display prints it by name.
 */
package com.duowan.IM;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class BatchFetchUserSettingRsp extends JceStruct  implements Cloneable {

    /**
     * Null by default, in which case writeTo emits nothing and the encoded struct has no fields.
     */
    public ArrayList<UserSettingInfo> vInfo = null;

    public BatchFetchUserSettingRsp() {
        setVInfo(vInfo);
    }

    public BatchFetchUserSettingRsp(ArrayList<UserSettingInfo> vInfo) {
        setVInfo(vInfo);
    }

    public ArrayList<UserSettingInfo> getVInfo() {
        return vInfo;
    }

    public void setVInfo(ArrayList<UserSettingInfo> vInfo) {
        this.vInfo = vInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BatchFetchUserSettingRsp other = (BatchFetchUserSettingRsp) o;

        return
                JceUtil.equals(vInfo, other.vInfo);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != vInfo) {
            _os.write(vInfo, 0);
        }
    }

    static ArrayList<UserSettingInfo> cache_vInfo;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_vInfo) {
            cache_vInfo = new ArrayList<UserSettingInfo>();
            // A single default UserSettingInfo serves as the element template the decoder builds
            // each entry from.
            cache_vInfo.add(new UserSettingInfo());
        }
        // Tag 0 is read as optional, so an empty encoding still decodes.
        setVInfo((ArrayList<UserSettingInfo>) _is.read(cache_vInfo, 0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vInfo, "vInfo");
    }

    public String className() {
        return "Show.BatchFetchUserSettingRsp";
    }

    public String fullClassName() {
        return "com.dallevex.oversea.nimo.server.model.wup.Show.BatchFetchUserSettingRsp";
    }
}
