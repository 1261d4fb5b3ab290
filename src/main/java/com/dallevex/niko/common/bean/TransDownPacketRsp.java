package com.dallevex.niko.common.bean;

import java.util.List;

/** Push packet "TransDownPacketRsp": penalty notices for the current user or anchor. */
public class TransDownPacketRsp {
    private List<TransDownPacketRspContent> transDownPacketRspContent;

    public List<TransDownPacketRspContent> getTransDownPacketRspContent() {
        return transDownPacketRspContent;
    }

    @Override
    public String toString() {
        return "TransDownPacketRsp{" + transDownPacketRspContent + "}";
    }
}
