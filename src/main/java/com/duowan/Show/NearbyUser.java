package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class NearbyUser extends JceStruct {
    public RoomListUserInfo tUserInfo = null;
    public int iDistance = 0;
    public int iLastOnlineTime = 0;
    public long lRelation = 0;
    public String sCity = "";
    public ArrayList<NearbyUserAttachment> vAttachment = null;

    public NearbyUser() {
    }

    public RoomListUserInfo getTUserInfo() {
        return tUserInfo;
    }

    public void setTUserInfo(RoomListUserInfo tUserInfo) {
        this.tUserInfo = tUserInfo;
    }

    public int getIDistance() {
        return iDistance;
    }

    public void setIDistance(int iDistance) {
        this.iDistance = iDistance;
    }

    public int getILastOnlineTime() {
        return iLastOnlineTime;
    }

    public void setILastOnlineTime(int iLastOnlineTime) {
        this.iLastOnlineTime = iLastOnlineTime;
    }

    public long getLRelation() {
        return lRelation;
    }

    public void setLRelation(long lRelation) {
        this.lRelation = lRelation;
    }

    public String getSCity() {
        return sCity;
    }

    public void setSCity(String sCity) {
        this.sCity = sCity;
    }

    public ArrayList<NearbyUserAttachment> getVAttachment() {
        return vAttachment;
    }

    public void setVAttachment(ArrayList<NearbyUserAttachment> vAttachment) {
        this.vAttachment = vAttachment;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NearbyUser other = (NearbyUser) o;
        return JceUtil.equals(tUserInfo, other.tUserInfo)
                && JceUtil.equals(iDistance, other.iDistance)
                && JceUtil.equals(iLastOnlineTime, other.iLastOnlineTime)
                && JceUtil.equals(lRelation, other.lRelation)
                && JceUtil.equals(sCity, other.sCity)
                && JceUtil.equals(vAttachment, other.vAttachment);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tUserInfo), JceUtil.hashCode(iDistance), JceUtil.hashCode(iLastOnlineTime), JceUtil.hashCode(lRelation), JceUtil.hashCode(sCity), JceUtil.hashCode(vAttachment)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tUserInfo != null) {
            _os.write(tUserInfo, 0);
        }
        _os.write(iDistance, 1);
        _os.write(iLastOnlineTime, 2);
        _os.write(lRelation, 3);
        if (sCity != null) {
            _os.write(sCity, 4);
        }
        if (vAttachment != null) {
            _os.write(vAttachment, 5);
        }
    }

    static RoomListUserInfo cache_tUserInfo;
    static ArrayList<NearbyUserAttachment> cache_vAttachment;

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_tUserInfo == null) {
            cache_tUserInfo = new RoomListUserInfo();
        }
        tUserInfo = (RoomListUserInfo) _is.read(cache_tUserInfo, 0, false);
        iDistance = _is.read(iDistance, 1, false);
        iLastOnlineTime = _is.read(iLastOnlineTime, 2, false);
        lRelation = _is.read(lRelation, 3, false);
        sCity = _is.readString(4, false);
        if (cache_vAttachment == null) {
            cache_vAttachment = new ArrayList<NearbyUserAttachment>();
            cache_vAttachment.add(new NearbyUserAttachment());
        }
        vAttachment = (ArrayList<NearbyUserAttachment>) _is.read(cache_vAttachment, 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tUserInfo, "tUserInfo");
        _ds.display(iDistance, "iDistance");
        _ds.display(iLastOnlineTime, "iLastOnlineTime");
        _ds.display(lRelation, "lRelation");
        _ds.display(sCity, "sCity");
        _ds.display(vAttachment, "vAttachment");
    }

    public String className() {
        return "Show.NearbyUser";
    }

    public String fullClassName() {
        return "com.duowan.Show.NearbyUser";
    }
}
