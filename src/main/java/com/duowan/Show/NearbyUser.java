/*
 * Carries one user entry with a user info record, a distance, a last online time, a relation
 * value, a city and a list of attachments, under tags 0 to 5. writeTo emits those tags, readFrom
 * decodes the same tags, and display prints them. Object and string fields are written only when
 * non-null, so a null leaves its tag out of the stream. No tag is required on read, and numeric
 * fields keep their current value when a tag is absent.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public final class NearbyUser extends JceStruct {
    public RoomListUserInfo tUserInfo = null;
    public int iDistance = 0;
    public int iLastOnlineTime = 0;
    public long lRelation = 0;
    public String sCity = "";
    public ArrayList<NearbyUserAttachment> vAttachment = null;

    /**
     * Prototypes shared by every instance, created on the first readFrom and handed to the stream
     * as type templates for tags 0 and 5.
     */
    static RoomListUserInfo cache_tUserInfo;
    static ArrayList<NearbyUserAttachment> cache_vAttachment;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tUserInfo != null) _os.write(tUserInfo, 0);
        _os.write(iDistance, 1);
        _os.write(iLastOnlineTime, 2);
        _os.write(lRelation, 3);
        if (sCity != null) _os.write(sCity, 4);
        if (vAttachment != null) _os.write(vAttachment, 5);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_tUserInfo == null) cache_tUserInfo = new RoomListUserInfo();
        tUserInfo = (RoomListUserInfo) _is.read(cache_tUserInfo, 0, false);
        iDistance = _is.read(iDistance, 1, false);
        iLastOnlineTime = _is.read(iLastOnlineTime, 2, false);
        lRelation = _is.read(lRelation, 3, false);
        sCity = _is.readString(4, false);
        if (cache_vAttachment == null) {
            cache_vAttachment = new ArrayList<NearbyUserAttachment>();
            // The single placeholder element tells the stream which element type to decode each
            // list entry into.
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
}
