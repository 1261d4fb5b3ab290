/*
 * Eleven-field JCE struct: uid, name, avatar url, index, a long stream key, status, mute, channel
 * name, level, a string-to-string extra-data map and a list of UserActivityPrivilege entries,
 * under tags 0 to 10. Primitives are always written, while strings, the map and the list are
 * written only when non-null. readFrom relies on static prototype collections to learn element
 * types before decoding tags 9 and 10.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class McUser extends JceStruct {
    public long lUid = 0;
    public String sName = "";
    public String sAvatarUrl = "";
    public int iIndex = 0;
    /**
     * Held as a long, so tag 4 carries an integer value.
     */
    public long sStreamKey = 0;
    public int iStatus = 0;
    public int iMute = 0;
    public String sChannelName = "";
    public int iLevel = 0;
    /**
     * Null by default, so writeTo omits tag 9 until a map is assigned.
     */
    public Map<String,String> mExtData = null;
    /**
     * Also null by default; tag 10 is emitted only once a list is set, even an empty one.
     */
    public ArrayList<UserActivityPrivilege> vPrivilegeList = null;

    public McUser() {
    }

    public McUser(long lUid, String sName, String sAvatarUrl, int iIndex, long sStreamKey, int iStatus, int iMute, String sChannelName, int iLevel, Map<String,String> mExtData, ArrayList<UserActivityPrivilege> vPrivilegeList) {
        this.lUid = lUid;
        this.sName = sName;
        this.sAvatarUrl = sAvatarUrl;
        this.iIndex = iIndex;
        this.sStreamKey = sStreamKey;
        this.iStatus = iStatus;
        this.iMute = iMute;
        this.sChannelName = sChannelName;
        this.iLevel = iLevel;
        this.mExtData = mExtData;
        this.vPrivilegeList = vPrivilegeList;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSName() {
        return sName;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    public String getSAvatarUrl() {
        return sAvatarUrl;
    }

    public void setSAvatarUrl(String sAvatarUrl) {
        this.sAvatarUrl = sAvatarUrl;
    }

    public int getIIndex() {
        return iIndex;
    }

    public void setIIndex(int iIndex) {
        this.iIndex = iIndex;
    }

    public long getSStreamKey() {
        return sStreamKey;
    }

    public void setSStreamKey(long sStreamKey) {
        this.sStreamKey = sStreamKey;
    }

    public int getIStatus() {
        return iStatus;
    }

    public void setIStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    public String getSChannelName() {
        return sChannelName;
    }

    public int getILevel() {
        return iLevel;
    }

    public void setILevel(int iLevel) {
        this.iLevel = iLevel;
    }

    /**
     * Static prototypes shared by all instances and filled on the first decode; their contents
     * only describe element types to the stream.
     */
    static Map<String,String> cache_mExtData;
    static ArrayList<UserActivityPrivilege> cache_vPrivilegeList;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lUid, 0);
        if (sName != null) _os.write(sName, 1);
        if (sAvatarUrl != null) _os.write(sAvatarUrl, 2);
        _os.write(iIndex, 3);
        _os.write(sStreamKey, 4);
        _os.write(iStatus, 5);
        _os.write(iMute, 6);
        if (sChannelName != null) _os.write(sChannelName, 7);
        _os.write(iLevel, 8);
        if (mExtData != null) _os.write(mExtData, 9);
        if (vPrivilegeList != null) _os.write(vPrivilegeList, 10);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        lUid = _is.read(lUid, 0, false);
        sName = _is.readString(1, false);
        sAvatarUrl = _is.readString(2, false);
        iIndex = _is.read(iIndex, 3, false);
        sStreamKey = _is.read(sStreamKey, 4, false);
        iStatus = _is.read(iStatus, 5, false);
        iMute = _is.read(iMute, 6, false);
        sChannelName = _is.readString(7, false);
        iLevel = _is.read(iLevel, 8, false);
        if (cache_mExtData == null) {
            cache_mExtData = new HashMap<String, String>();
            // The single empty-string entry gives the stream the String key and value types for
            // the map at tag 9; an empty prototype would leave no entry to take them from.
            cache_mExtData.put("", "");
        }
        mExtData = (Map<String,String>) _is.read(cache_mExtData, 9, false);
        if (cache_vPrivilegeList == null) {
            cache_vPrivilegeList = new ArrayList<UserActivityPrivilege>();
            // Likewise one default UserActivityPrivilege tells the stream which struct to decode
            // for each element of the list at tag 10.
            cache_vPrivilegeList.add(new UserActivityPrivilege());
        }
        vPrivilegeList = (ArrayList<UserActivityPrivilege>) _is.read(cache_vPrivilegeList, 10, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(sName, "sName");
        _ds.display(sAvatarUrl, "sAvatarUrl");
        _ds.display(iIndex, "iIndex");
        _ds.display(sStreamKey, "sStreamKey");
        _ds.display(iStatus, "iStatus");
        _ds.display(iMute, "iMute");
        _ds.display(sChannelName, "sChannelName");
        _ds.display(iLevel, "iLevel");
        _ds.display(mExtData, "mExtData");
        _ds.display(vPrivilegeList, "vPrivilegeList");
    }
}
