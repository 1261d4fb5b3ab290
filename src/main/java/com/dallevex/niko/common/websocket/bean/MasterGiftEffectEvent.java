/*
 * Plain holder for one gift effect: the effect info, the prop item, how many were sent and by
 * whom.
 */
package com.dallevex.niko.common.websocket.bean;

import com.duowan.Nimo.GiftEffectInfo;
import com.duowan.Show.PropsItem;

public class MasterGiftEffectEvent {

    public GiftEffectInfo giftEffectInfo;

    public PropsItem propsItem;

    public int count;

    public String senderName;

    public long senderUid;


}
