/*
 * Jce struct holding the backpack's gift items at tag 0 and its tools at tag 1, written and read
 * in that tag order.
 */
package com.dallevex.niko.livingroom.serviceapi.response;

import com.duowan.Show.BaggageGoodsItem;
import com.duowan.Show.ToolGoodsItem;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The viewer's backpack: gift items that can be sent and tools (badges, frames) that can be worn.
 */
public class BackpackRsp extends JceStruct {
    public ArrayList<BaggageGoodsItem> vBaggage = new ArrayList<>();
    public ArrayList<ToolGoodsItem> vTools = new ArrayList<>();

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(vBaggage, 0);
        os.write(vTools, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The one-element list passed to read serves as a template telling the stream which
        // element class to decode; both fields are optional, and NikoBackpackListModel treats a
        // null list as empty.
        vBaggage = (ArrayList<BaggageGoodsItem>) is.read(new ArrayList<>(Collections.singletonList(new BaggageGoodsItem())), 0, false);
        vTools = (ArrayList<ToolGoodsItem>) is.read(new ArrayList<>(Collections.singletonList(new ToolGoodsItem())), 1, false);
    }
}
