/*
 * Builds one gift list entry from a gift broadcast packet: it copies the sender, count and income
 * figures, and the caller supplies the icon and name.
 */
package com.dallevex.niko.common.websocket.bean;

import com.duowan.Show.SendItemSubBroadcastPacket;

public class NikoPublicGiftListEvent {
    
    public String senderAvatar;
    public String senderName;
    public String giftName;
    public String giftIcon;
    public int count;
    public long goldCoinCount;
    public long goldCoinCountTotal;
    public long senderUid;
    public long time;

    /**
     * giftMessage must be non-null, because its fields are read directly.
     */
    public NikoPublicGiftListEvent(SendItemSubBroadcastPacket giftMessage, String giftIcon, String giftName) {
        this.senderAvatar = giftMessage.sSendUserHeadIcon;
        this.senderName = giftMessage.sSenderNick;
        this.count = giftMessage.iItemCount;
        this.senderUid = giftMessage.lSenderUid;
        this.giftIcon = giftIcon;
        this.giftName = giftName;
        this.goldCoinCount = giftMessage.lRoomShowIncome;
        this.goldCoinCountTotal = giftMessage.lTotalInCome;
        // time records when this entry was built on the device, not when the gift was sent.
        this.time = System.currentTimeMillis();
    }

}
