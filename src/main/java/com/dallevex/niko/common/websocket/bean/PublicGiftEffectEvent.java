/*
 * Carries a public gift effect: the prop item, a list of effect infos, sender details, count,
 * combo count and luck-gift payback. It implements Serializable, so it can go where Java
 * serialization is used. That only works if every non-transient field's type is serializable too.
 */
package com.dallevex.niko.common.websocket.bean;

import com.duowan.Nimo.GiftEffectInfo;
import com.duowan.Show.PropsItem;
import com.duowan.Show.UserActivityPrivilege;

import java.io.Serializable;
import java.util.List;

public class PublicGiftEffectEvent implements Serializable {
    public PropsItem propsItem;
    public String giftName;

    public List<GiftEffectInfo> giftEffectInfoList;


    public String senderName;
    public List<UserActivityPrivilege> senderPrivilege;
    public int count;
    public long senderUid;
    public int comboCount;
    public String senderAvatar;

    public long sendTimestamp;

    public long luckPayBack;
    public int luckMP;

    @Override
    public String toString() {
        // luckPayBack and luckMP are left out of this text.
        return "PublicGiftEffectEvent{" +
                "propsItem=" + propsItem +
                ", giftName='" + giftName + '\'' +
                ", giftEffectInfoList=" + giftEffectInfoList +
                ", senderName='" + senderName + '\'' +
                ", senderPrivilege=" + senderPrivilege +
                ", count=" + count +
                ", senderUid=" + senderUid +
                ", comboCount=" + comboCount +
                ", senderAvatar='" + senderAvatar + '\'' +
                ", sendTimestamp=" + sendTimestamp +
                '}';
    }
}
