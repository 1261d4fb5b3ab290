/*
 * Groups the event payload classes for the live room: a living status change with an optional
 * string value or join-failure reason, a video status code, a join-failure error id, and empty
 * marker events for join start and join success.
 */
package com.dallevex.niko.livingroom.event;

import com.dallevex.niko.livingroom.utils.status.LiveChannelConstant;
import com.dallevex.niko.livingroom.utils.status.LivingStatus;

public class LivingEvent {
    public static class OnLivingStatusChanged {
        public OnLivingStatusChanged(LivingStatus status){
            mStatus = status;
        }
        /**
         * Whichever constructor is used, the field of mValue and mReason that it does not set
         * stays null.
         */
        public OnLivingStatusChanged(LivingStatus status, String value){
            mStatus = status;
            mValue = value;
        }
        public OnLivingStatusChanged(LivingStatus status, LiveChannelConstant.JoinFailed reason){
            mStatus = status;
            mReason = reason;
        }
        public LivingStatus mStatus;
        public String mValue;
        public LiveChannelConstant.JoinFailed mReason;
    }

    public static class OnVideoStatusChanged {
        public OnVideoStatusChanged(int status){
            mStatus = status;
        }
        public int mStatus;
    }

    public static class JoinChannelFailed{
        public JoinChannelFailed(int errorId){
            mErrorId = errorId;
        }
        public int mErrorId;
    }

    public static class JoinChannelSuccess{

    }

    public static class JoinChannelStart{

    }
}
