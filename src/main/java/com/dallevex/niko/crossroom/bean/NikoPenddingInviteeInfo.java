package com.dallevex.niko.crossroom.bean;

import com.duowan.Show.UserActivityPrivilege;

import java.util.List;

/**
 * The friend anchor the anchor is about to invite, kept while the current link is being ended.
 */
public class NikoPenddingInviteeInfo {
    public String friendName;
    public String avatarUrl;
    public long friendRoomId;
    public long friendUdbId;
    public List<UserActivityPrivilege> friendPrivilegeList;

    public NikoPenddingInviteeInfo(String friendName, String avatarUrl, long friendRoomId, long friendUdbId,
                                   List<UserActivityPrivilege> friendPrivilegeList) {
        this.friendName = friendName;
        this.avatarUrl = avatarUrl;
        this.friendRoomId = friendRoomId;
        this.friendUdbId = friendUdbId;
        this.friendPrivilegeList = friendPrivilegeList;
    }
}
