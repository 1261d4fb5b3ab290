package com.dallevex.niko.common.webview.event;

/** The fans-gift H5 page asks its dialog to close so the gift panel can open. */
public class NikoLivingRoomFansWebEvent {
}
