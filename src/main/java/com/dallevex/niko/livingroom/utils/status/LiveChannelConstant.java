package com.dallevex.niko.livingroom.utils.status;

/**
 * Holds the voice channel state and join-failure reason enums; they only declare constants, with
 * no codes or behaviour attached here.
 */
public class LiveChannelConstant {
    //语音频道状态
    public enum ChannelStatus {
        INVALID,            //语音频道未初始化
        JOIN_ING,           //语音频道加入中
        JOIN_SUCCESS,       //语音频道加入成功
        JOIN_FAIL,          //语音频道加入失败
        QUIT                //语音频道主动退出
    }

    //加入语音房间失败错误码类型
    public enum JoinFailed {
        Unknown,                          //未知错误
        NetworkBroken,                      //网络不可用
        EncryptChannel,                     //加密房间需要输入密码
        KickOff,                            //被踢出房间,管理员删除用户
        BanId,                              //封禁ID
        BanDevice,                          //封禁设备号
        ChannelFull,                        //频道人数已满
        Congest,                            //拥挤
        NotExist,                           //直播间不存在
        ChannelForbidden,                   //该频道已关闭
        ChannelLocked,                      //该频道已被锁定
        SubChannelFull,                     //二级频道人数已满
        SubChannelLimit,                    //该二级频道未开启
        GuestLimit,                         //游客受限
        VipLimit,                           //VIP用户受限
        ChargeLimit,                        //ChargeUser受限
        ASidRecycled,                       //A角色被回收
        /**
         * Failed and TimeOut are kept apart from the specific reasons above, so a generic failure
         * can be told from a timeout.
         */
        Failed,                             //加入房间失败
        TimeOut                             //加入房间超时
    }
}
