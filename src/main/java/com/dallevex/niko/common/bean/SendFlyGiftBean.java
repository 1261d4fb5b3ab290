package com.dallevex.niko.common.bean;

/** A fly gift sent in the room: who sent which gift, how many, with which words. */
public class SendFlyGiftBean {
    public long senderId;
    public String senderNick;
    public String senderAvatar;
    public int giftId;
    public int count;
    public String content;
}
