package com.dallevex.niko.common.bean;

/**
 * One penalty notice: which penalty (1 account banned, 2 anchor frozen, 9 stream blocked, ...)
 * and its priority (the lowest value is handled first).
 */
public class TransDownPacketRspContent {
    private Integer priority = 0;
    private int penaltyInformationId;

    public Integer getPriority() {
        return priority;
    }

    public int getPenaltyInformationId() {
        return penaltyInformationId;
    }

    @Override
    public String toString() {
        return "TransDownPacketRspContent{priority=" + priority + ", penaltyInformationId=" + penaltyInformationId + "}";
    }
}
