package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class LuckGiftAwardNotice extends JceStruct {
    public long lRoomId = 0;
    public long lUserId = 0;
    public long lAwardAmount = 0;
    public String sUserHeadIcon = "";
    public String sAnchorHeadIcon = "";

    public LuckGiftAwardNotice() {
    }

    public long getLRoomId() {
        return lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    public long getLUserId() {
        return lUserId;
    }

    public void setLUserId(long lUserId) {
        this.lUserId = lUserId;
    }

    public long getLAwardAmount() {
        return lAwardAmount;
    }

    public void setLAwardAmount(long lAwardAmount) {
        this.lAwardAmount = lAwardAmount;
    }

    public String getSUserHeadIcon() {
        return sUserHeadIcon;
    }

    public void setSUserHeadIcon(String sUserHeadIcon) {
        this.sUserHeadIcon = sUserHeadIcon;
    }

    public String getSAnchorHeadIcon() {
        return sAnchorHeadIcon;
    }

    public void setSAnchorHeadIcon(String sAnchorHeadIcon) {
        this.sAnchorHeadIcon = sAnchorHeadIcon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LuckGiftAwardNotice other = (LuckGiftAwardNotice) o;
        return JceUtil.equals(lRoomId, other.lRoomId)
                && JceUtil.equals(lUserId, other.lUserId)
                && JceUtil.equals(lAwardAmount, other.lAwardAmount)
                && JceUtil.equals(sUserHeadIcon, other.sUserHeadIcon)
                && JceUtil.equals(sAnchorHeadIcon, other.sAnchorHeadIcon);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lRoomId), JceUtil.hashCode(lUserId), JceUtil.hashCode(lAwardAmount), JceUtil.hashCode(sUserHeadIcon), JceUtil.hashCode(sAnchorHeadIcon)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lRoomId, 0);
        _os.write(lUserId, 1);
        _os.write(lAwardAmount, 2);
        if (sUserHeadIcon != null) {
            _os.write(sUserHeadIcon, 3);
        }
        if (sAnchorHeadIcon != null) {
            _os.write(sAnchorHeadIcon, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        lRoomId = _is.read(lRoomId, 0, false);
        lUserId = _is.read(lUserId, 1, false);
        lAwardAmount = _is.read(lAwardAmount, 2, false);
        sUserHeadIcon = _is.readString(3, false);
        sAnchorHeadIcon = _is.readString(4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lRoomId, "lRoomId");
        _ds.display(lUserId, "lUserId");
        _ds.display(lAwardAmount, "lAwardAmount");
        _ds.display(sUserHeadIcon, "sUserHeadIcon");
        _ds.display(sAnchorHeadIcon, "sAnchorHeadIcon");
    }

    public String className() {
        return "Show.LuckGiftAwardNotice";
    }

    public String fullClassName() {
        return "com.duowan.Show.LuckGiftAwardNotice";
    }
}
