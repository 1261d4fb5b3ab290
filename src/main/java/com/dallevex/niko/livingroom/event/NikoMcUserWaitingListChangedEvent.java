/*
 * Carries a mic waiting list, posted by NikoAudienceLinkerMgr and mirrored by
 * AudienceAudioRoomMgr.
 */
package com.dallevex.niko.livingroom.event;

import com.duowan.Show.McUser;

import java.util.List;

public class NikoMcUserWaitingListChangedEvent {
    public final List<McUser> waitingList;

    public NikoMcUserWaitingListChangedEvent(List<McUser> waitingList) {
        this.waitingList = waitingList;
    }
}
