package com.dallevex.niko.dailytask;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.NikoDialogQueueManager;

import com.dallevex.niko.livingroom.manager.LivingRoomBottomPanelMgr;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.utils.CommonUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Answers the daily task events for a room fragment while registered: the super reward box
 * (through the dialog queue) and the rules page (in the bottom panel); a viewer's room (a Host)
 * also opens its gift panel or link mic for the task's action.
 */
public class DailyTaskEventProxy {

    public interface Host {
        void showGiftDialog();

        void onClickLinkMic();
    }

    private final Fragment mHost;
    private final boolean mIsAnchor;
    private NikoDialogQueueManager mDialogQueueManager;
    private LivingRoomBottomPanelMgr mPanelMgr;

    public DailyTaskEventProxy(Fragment host, boolean isAnchor) {
        mHost = host;
        mIsAnchor = isAnchor;
    }

    public void setDialogQueueManager(NikoDialogQueueManager dialogQueueManager) {
        mDialogQueueManager = dialogQueueManager;
    }

    public void setPanelMgr(LivingRoomBottomPanelMgr panelMgr) {
        mPanelMgr = panelMgr;
    }

    public void registerEvent() {
        EventBusManager.register(this);
    }

    public void unregisterEvent() {
        EventBusManager.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuperReward(DailyTaskSuperRewardEvent event) {
        if (mHost.isAdded()) {
            DailyTaskSuperRewardDialogFragment.showMe(mDialogQueueManager, mHost.getFragmentManager(), mIsAnchor);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowInfo(DailyTaskShowInfoEvent event) {
        if (mPanelMgr != null) {
            mPanelMgr.showBottomPanel("tag_lottery_draw_fragment", CommonUtil.dp2px(500), DailyTaskMgr.getInstance().getDescWebUrl());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskAction(DailyTaskEvent event) {
        if (mIsAnchor) {
            return;
        }
        if (event.eventType == DailyTaskEvent.Type.GIFT) {
            ((Host) mHost).showGiftDialog();
        } else {
            ((Host) mHost).onClickLinkMic();
        }
    }
}
