package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The room's daily tasks: the rules page, the stars and level reached today, and the tasks'
 * stars, counts and maxima (the super reward opens at the top level).
 */
public final class DailyActivityStarInfoRsp extends JceStruct {
    static DailyActivityConst cache_tConst = new DailyActivityConst();

    public String sDescUrl = "";
    public int iStar = 0;
    public int iLevel = 0;
    public DailyActivityConst tConst = null;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sDescUrl != null) _os.write(sDescUrl, 0);
        _os.write(iStar, 1);
        _os.write(iLevel, 2);
        if (tConst != null) _os.write(tConst, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        sDescUrl = _is.readString(0, false);
        iStar = _is.read(iStar, 1, false);
        iLevel = _is.read(iLevel, 2, false);
        tConst = (DailyActivityConst) _is.read(cache_tConst, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sDescUrl, "sDescUrl");
        _ds.display(iStar, "iStar");
        _ds.display(iLevel, "iLevel");
        _ds.display(tConst, "tConst");
    }

    /** The super reward can be opened once the top level is reached. */
    public boolean isSuperRewardReady() {
        return tConst != null && tConst.iLevelMax > 0 && iLevel >= tConst.iLevelMax;
    }
}
