package com.dallevex.niko.livingroom.manager.status;

import com.duowan.Show.NrDataObj;

/**
 * The anchor's place on a rank list: timeUnit 0 daily, else weekly; rank is the position.
 */
public class LivingRoomRankEvent {
    public final int timeUnit;
    public final int rankType;
    public final int rank;
    public final NrDataObj dataObj;

    public LivingRoomRankEvent(int timeUnit, int rankType, int rank, NrDataObj dataObj) {
        this.timeUnit = timeUnit;
        this.rankType = rankType;
        this.rank = rank;
        this.dataObj = dataObj;
    }
}
