/*
 * Declares the data behind the follow and fans screens. It covers paged loads of followed anchors
 * and of fans; total, live and not-live counts; and the followed lists split by live state. It
 * also has observables that emit count changes and list changes, and three methods that add or
 * remove a single anchor bean.
 */
package com.dallevex.niko.usersystem.model;

import android.util.Pair;

import com.dallevex.niko.usersystem.bean.NikoAnchorFollowInfoBean;
import com.dallevex.niko.usersystem.serviceapi.response.NikoFollowListResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's follow and fans lists with their counts; the subjects tell of changes.
 */
public interface NikoIFollowListModel {
    Observable<Integer> getFanCount();

    Observable<NikoFollowListResponse.Data> getFollowList(int pageIndex);

    /**
     * Fans are paged by index and size and can be asked for live or not-live ones; follows take
     * only a page index.
     */
    Observable<List<NikoAnchorFollowInfoBean>> getFansList(int pageIndex, int pageCount, boolean isLiving);

    Observable<Integer> getFanCountSubject();

    Observable<Integer> getFollowCountSubject();

    /**
     * Each emission pairs a Boolean with the anchor bean it concerns.
     */
    Observable<Pair<Boolean, NikoAnchorFollowInfoBean>> getFollowChangeSubject();

    Observable<Pair<Boolean, NikoAnchorFollowInfoBean>> getFansChangeSubject();

    int getTotalFollowCount();

    int getTotalFansCount();

    int getFollowLiveCount();

    int getFollowNoLiveCount();

    int getFansLiveCount();

    int getFansNoLiveCount();

    ArrayList<NikoAnchorFollowInfoBean> getFollowLiveList();

    ArrayList<NikoAnchorFollowInfoBean> getFollowNoLiveList();

    void addFollowFromFans(NikoAnchorFollowInfoBean infoBean);

    void removeFollowFromFollow(NikoAnchorFollowInfoBean infoBean);

    void removeFollowFromFans(NikoAnchorFollowInfoBean infoBean);
}
