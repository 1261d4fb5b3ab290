package com.dallevex.niko.broadcast.view;

/**
 * Results of the anchor's seat actions in the audio room.
 */
public interface INikoAnchorAudioRoomView {
    void inviteUserUpMicResult(boolean success);

    void kickOutUserResult(boolean success);

    void forbiddenUserResult(boolean success);

    void lockSeatResult(boolean success);
}
