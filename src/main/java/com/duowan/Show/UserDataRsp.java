/*
 * Profile response struct with 24 fields on JCE tags 0 to 23: four longs, nine ints, four strings,
 * three lists and four nested structs. writeTo emits the fields in tag order and leaves out any
 * null string, list or struct. readFrom reads every tag as optional and uses static sample objects
 * to supply the struct and element types. display renders the same fields in the same order. Only
 * some fields have accessors.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public final class UserDataRsp extends JceStruct {
    public long lUserId = 0;
    public long lUdbUserId = 0;
    public String sNickName = "";
    public String sAvatarUrl = "";
    public String sAutograph = "";
    public int iAge = 0;
    public int iSex = 0;
    public int iSexSecrecy = 0;
    public int iLevel = 0;
    public int iFollow = 0;
    public int iGem = 0;
    public int iDdiamond = 0;
    public int iImmortal = 0;
    public int iLiveStreamStatus = 0;
    public long lFansCount = 0;
    public long lFollowCount = 0;
    public String sCityValueLang = "";
    /**
     * Every list and nested struct field starts null, not empty, so a new UserDataRsp writes none
     * of tags 17 to 23.
     */
    public ArrayList<PhotoObj> photoList = null;
    public ArrayList<TagObj> interestList = null;
    public TagObj occupation = null;
    public MomentSumRsp monmentSumRsp = null;
    public VIPHomepageRsp vipRsp = null;
    public SocialAccountReq socialAccount = null;
    public ArrayList<UserActivityPrivilege> vUserActivityPrivilegeList = null;

    public long getLUserId() {
        return lUserId;
    }

    public void setLUserId(long lUserId) {
        this.lUserId = lUserId;
    }

    public long getLUdbUserId() {
        return lUdbUserId;
    }

    public void setLUdbUserId(long lUdbUserId) {
        this.lUdbUserId = lUdbUserId;
    }

    public String getSNickName() {
        return sNickName;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public String getSAvatarUrl() {
        return sAvatarUrl;
    }

    public void setSAvatarUrl(String sAvatarUrl) {
        this.sAvatarUrl = sAvatarUrl;
    }

    public String getSAutograph() {
        return sAutograph;
    }

    public void setSAutograph(String sAutograph) {
        this.sAutograph = sAutograph;
    }

    public int getISex() {
        return iSex;
    }

    public void setISex(int iSex) {
        this.iSex = iSex;
    }

    public int getILevel() {
        return iLevel;
    }

    public void setILevel(int iLevel) {
        this.iLevel = iLevel;
    }

    public int getIFollow() {
        return iFollow;
    }

    public void setIFollow(int iFollow) {
        this.iFollow = iFollow;
    }

    /**
     * socialAccount has a getter but no setter. It is set through the public field or by readFrom.
     */
    public SocialAccountReq getSocialAccount() {
        return socialAccount;
    }

    /**
     * These statics are shared by all instances and created lazily in readFrom. Each list cache
     * holds one empty element, and each struct cache is an empty instance. Each is given to the
     * read for its tag as a sample of the type to decode.
     */
    static ArrayList<PhotoObj> cache_photoList;
    static ArrayList<TagObj> cache_interestList;
    static TagObj cache_occupation;
    static MomentSumRsp cache_monmentSumRsp;
    static VIPHomepageRsp cache_vipRsp;
    static SocialAccountReq cache_socialAccount;
    static ArrayList<UserActivityPrivilege> cache_vUserActivityPrivilegeList;

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tag numbers here must mirror readFrom one for one; for example, iLevel is tag 8 on both
        // sides. Adding a field needs a new tag, because shifting existing tags would misread data
        // encoded with the old numbers.
        _os.write(lUserId, 0);
        _os.write(lUdbUserId, 1);
        // Strings are written only when non-null. A null sNickName leaves tag 2 out, and readFrom
        // then treats that tag as absent.
        if (sNickName != null) _os.write(sNickName, 2);
        if (sAvatarUrl != null) _os.write(sAvatarUrl, 3);
        if (sAutograph != null) _os.write(sAutograph, 4);
        _os.write(iAge, 5);
        _os.write(iSex, 6);
        _os.write(iSexSecrecy, 7);
        _os.write(iLevel, 8);
        _os.write(iFollow, 9);
        _os.write(iGem, 10);
        _os.write(iDdiamond, 11);
        _os.write(iImmortal, 12);
        _os.write(iLiveStreamStatus, 13);
        _os.write(lFansCount, 14);
        _os.write(lFollowCount, 15);
        if (sCityValueLang != null) _os.write(sCityValueLang, 16);
        // Lists and nested structs follow the same rule, so a partly filled response carries only
        // the parts that were set.
        if (photoList != null) _os.write(photoList, 17);
        if (interestList != null) _os.write(interestList, 18);
        if (occupation != null) _os.write(occupation, 19);
        if (monmentSumRsp != null) _os.write(monmentSumRsp, 20);
        if (vipRsp != null) _os.write(vipRsp, 21);
        if (socialAccount != null) _os.write(socialAccount, 22);
        if (vUserActivityPrivilegeList != null) _os.write(vUserActivityPrivilegeList, 23);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        // Numeric reads pass the current field value as the default and keep it when a tag is
        // missing. The strings use readString instead and get no such default.
        lUserId = _is.read(lUserId, 0, false);
        lUdbUserId = _is.read(lUdbUserId, 1, false);
        sNickName = _is.readString(2, false);
        sAvatarUrl = _is.readString(3, false);
        sAutograph = _is.readString(4, false);
        iAge = _is.read(iAge, 5, false);
        iSex = _is.read(iSex, 6, false);
        iSexSecrecy = _is.read(iSexSecrecy, 7, false);
        iLevel = _is.read(iLevel, 8, false);
        iFollow = _is.read(iFollow, 9, false);
        iGem = _is.read(iGem, 10, false);
        iDdiamond = _is.read(iDdiamond, 11, false);
        iImmortal = _is.read(iImmortal, 12, false);
        iLiveStreamStatus = _is.read(iLiveStreamStatus, 13, false);
        lFansCount = _is.read(lFansCount, 14, false);
        lFollowCount = _is.read(lFollowCount, 15, false);
        sCityValueLang = _is.readString(16, false);
        // Generic element types are erased at run time, so each list cache needs one real element.
        // That element is PhotoObj here, TagObj for interests and UserActivityPrivilege for tag
        // 23.
        if (cache_photoList == null) {
            cache_photoList = new ArrayList<PhotoObj>();
            cache_photoList.add(new PhotoObj());
        }
        photoList = (ArrayList<PhotoObj>) _is.read(cache_photoList, 17, false);
        if (cache_interestList == null) {
            cache_interestList = new ArrayList<TagObj>();
            cache_interestList.add(new TagObj());
        }
        interestList = (ArrayList<TagObj>) _is.read(cache_interestList, 18, false);
        // Nested struct caches are plain empty instances, built only while still null. The read's
        // result is cast back to the field's type.
        if (cache_occupation == null) cache_occupation = new TagObj();
        occupation = (TagObj) _is.read(cache_occupation, 19, false);
        if (cache_monmentSumRsp == null) cache_monmentSumRsp = new MomentSumRsp();
        monmentSumRsp = (MomentSumRsp) _is.read(cache_monmentSumRsp, 20, false);
        if (cache_vipRsp == null) cache_vipRsp = new VIPHomepageRsp();
        vipRsp = (VIPHomepageRsp) _is.read(cache_vipRsp, 21, false);
        if (cache_socialAccount == null) cache_socialAccount = new SocialAccountReq();
        socialAccount = (SocialAccountReq) _is.read(cache_socialAccount, 22, false);
        if (cache_vUserActivityPrivilegeList == null) {
            cache_vUserActivityPrivilegeList = new ArrayList<UserActivityPrivilege>();
            cache_vUserActivityPrivilegeList.add(new UserActivityPrivilege());
        }
        vUserActivityPrivilegeList = (ArrayList<UserActivityPrivilege>) _is.read(cache_vUserActivityPrivilegeList, 23, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Fields are shown in the same order as their wire tags, so the text follows the encoding.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUserId, "lUserId");
        _ds.display(lUdbUserId, "lUdbUserId");
        _ds.display(sNickName, "sNickName");
        _ds.display(sAvatarUrl, "sAvatarUrl");
        _ds.display(sAutograph, "sAutograph");
        _ds.display(iAge, "iAge");
        _ds.display(iSex, "iSex");
        _ds.display(iSexSecrecy, "iSexSecrecy");
        _ds.display(iLevel, "iLevel");
        _ds.display(iFollow, "iFollow");
        _ds.display(iGem, "iGem");
        _ds.display(iDdiamond, "iDdiamond");
        _ds.display(iImmortal, "iImmortal");
        _ds.display(iLiveStreamStatus, "iLiveStreamStatus");
        _ds.display(lFansCount, "lFansCount");
        _ds.display(lFollowCount, "lFollowCount");
        _ds.display(sCityValueLang, "sCityValueLang");
        _ds.display(photoList, "photoList");
        _ds.display(interestList, "interestList");
        _ds.display(occupation, "occupation");
        _ds.display(monmentSumRsp, "monmentSumRsp");
        _ds.display(vipRsp, "vipRsp");
        _ds.display(socialAccount, "socialAccount");
        _ds.display(vUserActivityPrivilegeList, "vUserActivityPrivilegeList");
    }
}
