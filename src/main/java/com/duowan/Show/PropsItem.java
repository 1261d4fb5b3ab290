/*
 * Describes one gift item under tags 0 to 8: an id, a name, a gold cost, a class, a luck-gift
 * flag, a phone resource, and lists of selectable counts, effects and gift types. writeTo always
 * emits the primitive fields and skips a null name, resource or list. readFrom reads the same tags
 * without requiring any, filling the lists through shared one-element templates. isCoolGift then
 * inspects the decoded effect list to classify the gift.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Unlike the other structs here this class is not final; a subclass adding wire fields would need
 * tags above 8 to stay clear of these.
 */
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
    // Returns false for a null or empty list, and only the first element is checked, so effects
    // [2001, 1001] give false.
    return vEffectInfo != null && !vEffectInfo.isEmpty() && vEffectInfo.get(0).iEffectType == 1001;
    }

    /**
     * Static decoding templates shared by all instances and created on first use by readFrom.
     */
    static PhoneResource cache_tPhoneResource;
    static ArrayList<Integer> cache_vSelectNum;
    static ArrayList<com.duowan.Nimo.GiftEffectInfo> cache_vEffectInfo;
    static ArrayList<Integer> cache_vGiftTypes;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iPropsId, 0);
        if (sPropsName != null) _os.write(sPropsName, 1);
        // The cost travels as a float, so a value such as 0.1 is carried with float precision, not
        // as an exact decimal.
        _os.write(fCostGold, 2);
        _os.write(iClass, 3);
        _os.write(bIsLuckGift, 4);
        if (tPhoneResource != null) _os.write(tPhoneResource, 5);
        if (vSelectNum != null) _os.write(vSelectNum, 6);
        if (vEffectInfo != null) _os.write(vEffectInfo, 7);
        if (vGiftTypes != null) _os.write(vGiftTypes, 8);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        iPropsId = _is.read(iPropsId, 0, false);
        sPropsName = _is.readString(1, false);
        fCostGold = _is.read(fCostGold, 2, false);
        iClass = _is.read(iClass, 3, false);
        bIsLuckGift = _is.read(bIsLuckGift, 4, false);
        if (cache_tPhoneResource == null) cache_tPhoneResource = new PhoneResource();
        tPhoneResource = (PhoneResource) _is.read(cache_tPhoneResource, 5, false);
        if (cache_vSelectNum == null) {
            cache_vSelectNum = new ArrayList<Integer>();
            // The placeholder 0 is autoboxed to Integer, which tells the stream to decode the
            // list's entries as integers.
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
}
