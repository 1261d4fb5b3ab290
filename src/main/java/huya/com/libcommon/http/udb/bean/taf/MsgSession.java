package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class MsgSession extends JceStruct {
    public long lSessionId = 0;
    public ArrayList<MsgItem> vMsgItem = null;

    public MsgSession() {
    }

    public long getLSessionId() {
        return lSessionId;
    }

    public void setLSessionId(long lSessionId) {
        this.lSessionId = lSessionId;
    }

    public ArrayList<MsgItem> getVMsgItem() {
        return vMsgItem;
    }

    public void setVMsgItem(ArrayList<MsgItem> vMsgItem) {
        this.vMsgItem = vMsgItem;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MsgSession other = (MsgSession) o;
        return JceUtil.equals(lSessionId, other.lSessionId)
                && JceUtil.equals(vMsgItem, other.vMsgItem);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lSessionId), JceUtil.hashCode(vMsgItem)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lSessionId, 0);
        if (vMsgItem != null) {
            _os.write(vMsgItem, 1);
        }
    }

    static ArrayList<MsgItem> cache_vMsgItem;

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        lSessionId = _is.read(lSessionId, 0, false);
        if (cache_vMsgItem == null) {
            cache_vMsgItem = new ArrayList<MsgItem>();
            cache_vMsgItem.add(new MsgItem());
        }
        vMsgItem = (ArrayList<MsgItem>) _is.read(cache_vMsgItem, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lSessionId, "lSessionId");
        _ds.display(vMsgItem, "vMsgItem");
    }

    public String className() {
        return "taf.MsgSession";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.MsgSession";
    }
}
