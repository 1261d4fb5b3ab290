package com.dallevex.hysignal.core;

/**
 * One push: its uri (the business type), its payload and the group it was sent to.
 */
public class HySignalMessage {
    private final int iUri;
    private final byte[] sMsg;
    private final String sGroupId;

    public HySignalMessage(int iUri, byte[] sMsg, String sGroupId) {
        this.iUri = iUri;
        this.sMsg = sMsg;
        this.sGroupId = sGroupId;
    }

    public int getIUri() {
        return iUri;
    }

    public byte[] getSMsg() {
        return sMsg;
    }

    public String getSGroupId() {
        return sGroupId;
    }
}
