package com.dallevex.niko.livingroom.widget.status;

/**
 * Kinds of status overlay, reported by each StatusBase view through getAlertType(). Several views
 * may return the same value.
 */
public enum TypeDef {
    InValid,
    /**
     * 普通的加载
     */
    Progress,
    /**
     * 较慢的加载
     */
    Progress_Slow,
    /**
     * 网络差的加载
     */
    Progress_Network,
    /**
     * 没有网
     */
    Failed_Choose_Network,
    /**
     * 说明
     */
    TipsOnly,
    /**
     * 简单的状态
     */
    TipsSimple,
    /**
     * 2个按钮的
     */
    TipsDouble,
    /**
     * 推荐状态
     */
    TipsRecommend,
    /**
     * 暂停状态
     */
    TipsPause,
    /**
     * 被禁播
     */
    Forbidden,
    /**
     * 直播进度条
     */
    LivingProgress,
    /**
     * 直播的网络状态
     */
    LivingNetWork,
    /**
     * 直播的简单
     */
    LivingTipsSimple,
    /**
     * 直播的接麦
     */
    LivingSpeaking,

    OnlyVoicePlaying

}
