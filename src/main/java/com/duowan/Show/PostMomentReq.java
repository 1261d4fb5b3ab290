package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class PostMomentReq extends JceStruct {
    public UserId tId = null;
    public int iSyncImage = 0;

    public PostMomentReq() {
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getISyncImage() {
        return iSyncImage;
    }

    public void setISyncImage(int iSyncImage) {
        this.iSyncImage = iSyncImage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PostMomentReq other = (PostMomentReq) o;
        return JceUtil.equals(tId, other.tId)
                && JceUtil.equals(iSyncImage, other.iSyncImage);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(iSyncImage)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tId != null) {
            _os.write(tId, 0);
        }
        _os.write(iSyncImage, 1);
    }

    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        iSyncImage = _is.read(iSyncImage, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(iSyncImage, "iSyncImage");
    }

    public String className() {
        return "Show.PostMomentReq";
    }

    public String fullClassName() {
        return "com.duowan.Show.PostMomentReq";
    }
}
