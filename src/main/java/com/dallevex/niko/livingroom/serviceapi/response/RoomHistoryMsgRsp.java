/*
 * Reads and writes the history message list as a JCE struct under tag 0.
 */
package com.dallevex.niko.livingroom.serviceapi.response;

import com.duowan.Show.MessageNotice;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The room's latest chat messages, oldest first.
 */
public class RoomHistoryMsgRsp extends JceStruct {
    public ArrayList<MessageNotice> vMsg = new ArrayList<>();

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(vMsg, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The prototype list with one MessageNotice tells the JCE reader what element type to
        // build. Tag 0 matches writeTo, and false marks the field as not required.
        vMsg = (ArrayList<MessageNotice>) is.read(new ArrayList<>(Collections.singletonList(new MessageNotice())), 0, false);
    }
}
