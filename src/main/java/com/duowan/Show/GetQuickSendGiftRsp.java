package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class GetQuickSendGiftRsp extends JceStruct {
    public int tItemId = 0;

    public GetQuickSendGiftRsp() {
    }

    public int getTItemId() {
        return tItemId;
    }

    public void setTItemId(int tItemId) {
        this.tItemId = tItemId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetQuickSendGiftRsp other = (GetQuickSendGiftRsp) o;
        return JceUtil.equals(tItemId, other.tItemId);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tItemId)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(tItemId, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        tItemId = _is.read(tItemId, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tItemId, "tItemId");
    }

    public String className() {
        return "Show.GetQuickSendGiftRsp";
    }

    public String fullClassName() {
        return "com.duowan.Show.GetQuickSendGiftRsp";
    }
}
