/*
 * Serializes the call data as a JCE struct with tags 0 to 6 in field order; reading treats every
 * tag as optional.
 */
package com.dallevex.niko.multimedia_chat.manager.bean;

import com.duowan.Show.PvpUser;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * A call: its channel, the media token and stream key, and both users. The API answers it as
 * JSON; the invitation push carries it JCE-encoded.
 */
public class NikoCallInfoBean extends JceStruct {
    public long channelId;
    public String channelName;
    public String token;
    public int streamKey;
    public boolean video;
    public PvpUser inviter;
    public PvpUser invitee;

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(channelId, 0);
        // Null strings and users are skipped, so the reader finds those tags absent.
        if (channelName != null) os.write(channelName, 1);
        if (token != null) os.write(token, 2);
        os.write(streamKey, 3);
        os.write(video, 4);
        if (inviter != null) os.write(inviter, 5);
        if (invitee != null) os.write(invitee, 6);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The current value is passed as the default, so an absent primitive tag leaves the field
        // as it was.
        channelId = is.read(channelId, 0, false);
        channelName = is.readString(1, false);
        token = is.readString(2, false);
        streamKey = is.read(streamKey, 3, false);
        video = is.read(video, 4, false);
        inviter = (PvpUser) is.read(new PvpUser(), 5, false);
        invitee = (PvpUser) is.read(new PvpUser(), 6, false);
    }
}
