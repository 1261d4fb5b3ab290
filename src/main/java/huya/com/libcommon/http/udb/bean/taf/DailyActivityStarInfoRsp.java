package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class DailyActivityStarInfoRsp extends JceStruct {
    public String sDescUrl = "";

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sDescUrl != null) _os.write(sDescUrl, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        sDescUrl = _is.readString(0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sDescUrl, "sDescUrl");
    }
}
