package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class PropsItem extends JceStruct {
    public int iPropsId = 0;
    public String sPropsName = "";
    public float fCostGold = 0;
    public int iClass = 0;
    public boolean bIsLuckGift = false;
    public PhoneResource tPhoneResource = null;
    public ArrayList<Integer> vSelectNum = null;
    public ArrayList<com.duowan.Nimo.GiftEffectInfo> vEffectInfo = null;
    public ArrayList<Integer> vGiftTypes = null;
    /** A gift whose first effect is the full-screen one (effect type 1001). */
    public boolean isCoolGift() {
    return vEffectInfo != null && !vEffectInfo.isEmpty() && vEffectInfo.get(0).iEffectType == 1001;
    }

    public PropsItem() {
    }

    public int getIPropsId() {
        return iPropsId;
    }

    public void setIPropsId(int iPropsId) {
        this.iPropsId = iPropsId;
    }

    public String getSPropsName() {
        return sPropsName;
    }

    public void setSPropsName(String sPropsName) {
        this.sPropsName = sPropsName;
    }

    public float getFCostGold() {
        return fCostGold;
    }

    public void setFCostGold(float fCostGold) {
        this.fCostGold = fCostGold;
    }

    public int getIClass() {
        return iClass;
    }

    public void setIClass(int iClass) {
        this.iClass = iClass;
    }

    public boolean getBIsLuckGift() {
        return bIsLuckGift;
    }

    public void setBIsLuckGift(boolean bIsLuckGift) {
        this.bIsLuckGift = bIsLuckGift;
    }

    public PhoneResource getTPhoneResource() {
        return tPhoneResource;
    }

    public void setTPhoneResource(PhoneResource tPhoneResource) {
        this.tPhoneResource = tPhoneResource;
    }

    public ArrayList<Integer> getVSelectNum() {
        return vSelectNum;
    }

    public void setVSelectNum(ArrayList<Integer> vSelectNum) {
        this.vSelectNum = vSelectNum;
    }

    public ArrayList<com.duowan.Nimo.GiftEffectInfo> getVEffectInfo() {
        return vEffectInfo;
    }

    public void setVEffectInfo(ArrayList<com.duowan.Nimo.GiftEffectInfo> vEffectInfo) {
        this.vEffectInfo = vEffectInfo;
    }

    public ArrayList<Integer> getVGiftTypes() {
        return vGiftTypes;
    }

    public void setVGiftTypes(ArrayList<Integer> vGiftTypes) {
        this.vGiftTypes = vGiftTypes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PropsItem other = (PropsItem) o;
        return JceUtil.equals(iPropsId, other.iPropsId)
                && JceUtil.equals(sPropsName, other.sPropsName)
                && JceUtil.equals(fCostGold, other.fCostGold)
                && JceUtil.equals(iClass, other.iClass)
                && JceUtil.equals(bIsLuckGift, other.bIsLuckGift)
                && JceUtil.equals(tPhoneResource, other.tPhoneResource)
                && JceUtil.equals(vSelectNum, other.vSelectNum)
                && JceUtil.equals(vEffectInfo, other.vEffectInfo)
                && JceUtil.equals(vGiftTypes, other.vGiftTypes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iPropsId), JceUtil.hashCode(sPropsName), JceUtil.hashCode(fCostGold), JceUtil.hashCode(iClass), JceUtil.hashCode(bIsLuckGift), JceUtil.hashCode(tPhoneResource), JceUtil.hashCode(vSelectNum), JceUtil.hashCode(vEffectInfo), JceUtil.hashCode(vGiftTypes)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iPropsId, 0);
        if (sPropsName != null) {
            _os.write(sPropsName, 1);
        }
        _os.write(fCostGold, 2);
        _os.write(iClass, 3);
        _os.write(bIsLuckGift, 4);
        if (tPhoneResource != null) {
            _os.write(tPhoneResource, 5);
        }
        if (vSelectNum != null) {
            _os.write(vSelectNum, 6);
        }
        if (vEffectInfo != null) {
            _os.write(vEffectInfo, 7);
        }
        if (vGiftTypes != null) {
            _os.write(vGiftTypes, 8);
        }
    }

    static PhoneResource cache_tPhoneResource;
    static ArrayList<Integer> cache_vSelectNum;
    static ArrayList<com.duowan.Nimo.GiftEffectInfo> cache_vEffectInfo;
    static ArrayList<Integer> cache_vGiftTypes;

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        iPropsId = _is.read(iPropsId, 0, false);
        sPropsName = _is.readString(1, false);
        fCostGold = _is.read(fCostGold, 2, false);
        iClass = _is.read(iClass, 3, false);
        bIsLuckGift = _is.read(bIsLuckGift, 4, false);
        if (cache_tPhoneResource == null) {
            cache_tPhoneResource = new PhoneResource();
        }
        tPhoneResource = (PhoneResource) _is.read(cache_tPhoneResource, 5, false);
        if (cache_vSelectNum == null) {
            cache_vSelectNum = new ArrayList<Integer>();
            cache_vSelectNum.add(0);
        }
        vSelectNum = (ArrayList<Integer>) _is.read(cache_vSelectNum, 6, false);
        if (cache_vEffectInfo == null) {
            cache_vEffectInfo = new ArrayList<com.duowan.Nimo.GiftEffectInfo>();
            cache_vEffectInfo.add(new com.duowan.Nimo.GiftEffectInfo());
        }
        vEffectInfo = (ArrayList<com.duowan.Nimo.GiftEffectInfo>) _is.read(cache_vEffectInfo, 7, false);
        if (cache_vGiftTypes == null) {
            cache_vGiftTypes = new ArrayList<Integer>();
            cache_vGiftTypes.add(0);
        }
        vGiftTypes = (ArrayList<Integer>) _is.read(cache_vGiftTypes, 8, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iPropsId, "iPropsId");
        _ds.display(sPropsName, "sPropsName");
        _ds.display(fCostGold, "fCostGold");
        _ds.display(iClass, "iClass");
        _ds.display(bIsLuckGift, "bIsLuckGift");
        _ds.display(tPhoneResource, "tPhoneResource");
        _ds.display(vSelectNum, "vSelectNum");
        _ds.display(vEffectInfo, "vEffectInfo");
        _ds.display(vGiftTypes, "vGiftTypes");
    }

    public String className() {
        return "Show.PropsItem";
    }

    public String fullClassName() {
        return "com.duowan.Show.PropsItem";
    }
}
