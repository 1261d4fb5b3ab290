/*
 * Keeps a rolling in-memory history of chat messages. One shared instance is created lazily; init
 * registers it on the event bus and clears preBarrage, after which each chat-type
 * LivingRoomMessageEvent is appended, and destroy empties the history and unregisters it.
 */
package com.dallevex.niko.livingroom.utils;

import com.dallevex.niko.common.websocket.bean.LivingRoomMessageEvent;

import huya.com.libcommon.eventbus.EventBusManager;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class BarrageDataMgr {

    private static final int MAX_COUNT = 50;
    private static volatile BarrageDataMgr mInstance;
    private String preBarrage="";
    private BarrageDataMgr() {
    }

    public static BarrageDataMgr getInstance() {
        if (mInstance == null) {
            synchronized (BarrageDataMgr.class) {
                if (mInstance == null) {
                    mInstance = new BarrageDataMgr();
                }
            }
        }
        return mInstance;
    }
    private LinkedList<LivingRoomMessageEvent> mLivingRoomMessageEventList = new LinkedList<LivingRoomMessageEvent>();

    public void init() {
        EventBusManager.register(this);
        preBarrage = "";
    }

    public void destroy() {
        mLivingRoomMessageEventList.clear();
        EventBusManager.unregister(this);
    }

    public List<LivingRoomMessageEvent> getBarrageList() {
        // Returns the internal list itself, so callers see later additions and removals as they
        // happen.
        return mLivingRoomMessageEventList;
    }

    @Subscribe
    public void onEventMainThread(LivingRoomMessageEvent event) {
        // 弹幕
        if (event.messageType == LivingRoomMessageEvent.TYPE_CHAT) {
            // Trimming happens before the add, so the list settles at 51 entries: at size 51 the
            // oldest is removed (50) and the new one added (51).
            if (mLivingRoomMessageEventList.size() > MAX_COUNT) {
                mLivingRoomMessageEventList.removeFirst();
            }
            mLivingRoomMessageEventList.add(event);
        }
    }

    public String getPreBarrage() {
        return preBarrage;
    }

    public void setPreBarrage(String preBarrage) {
        this.preBarrage = preBarrage;
    }
}
