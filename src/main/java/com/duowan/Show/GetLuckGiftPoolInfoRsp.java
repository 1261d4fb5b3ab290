/*
 * Response holding a list of LuckGiftPoolInfo at tag 0, skipped on write when null and optional on
 * read.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public class GetLuckGiftPoolInfoRsp extends JceStruct {
    public ArrayList<LuckGiftPoolInfo> vPoolInfoList = null;

    static ArrayList<LuckGiftPoolInfo> cache_vPoolInfoList;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (vPoolInfoList != null) _os.write(vPoolInfoList, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        // The prototype gets one LuckGiftPoolInfo so the decoder knows which struct to build for
        // each element. It is created on the first readFrom call and shared by all instances.
        if (cache_vPoolInfoList == null) {
            cache_vPoolInfoList = new ArrayList<LuckGiftPoolInfo>();
            cache_vPoolInfoList.add(new LuckGiftPoolInfo());
        }
        vPoolInfoList = (ArrayList<LuckGiftPoolInfo>) _is.read(cache_vPoolInfoList, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vPoolInfoList, "vPoolInfoList");
    }
}
