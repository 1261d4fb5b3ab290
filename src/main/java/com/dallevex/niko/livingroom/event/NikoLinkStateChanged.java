/*
 * Immutable payload that NikoAudienceLinkerMgr posts from setLinkState, carrying the new state
 * only when it differs.
 */
package com.dallevex.niko.livingroom.event;

import com.dallevex.niko.livingroom.manager.NikoAudienceLinkerMgr;

public class NikoLinkStateChanged {
    public final NikoAudienceLinkerMgr.LinkState state;

    public NikoLinkStateChanged(NikoAudienceLinkerMgr.LinkState state) {
        this.state = state;
    }
}
