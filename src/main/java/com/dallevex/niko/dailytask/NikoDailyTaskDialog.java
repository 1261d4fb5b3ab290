/*
 * Builds the daily task sheet. On view creation it wires its buttons, attaches itself to a
 * presenter and asks for the current streamer's task info with the buffer flag off. The answer
 * comes back through onDailyTaskInfo, which fills the level line and builds the task list anew.
 * Each button posts an event on the event bus and closes the sheet, leaving the room to act. The
 * loading, error and empty callbacks of the view contract all write into the level line.
 */
package com.dallevex.niko.dailytask;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.udb.bean.taf.DailyActivityConst;
import huya.com.libcommon.http.udb.bean.taf.DailyActivityStarInfoRsp;

/**
 * The daily tasks of the room, loaded from the server when the dialog opens: the level and stars
 * reached, each task with its stars and progress, and the super reward once it is ready. A viewer
 * can go to send a gift or join the mic; both can read the rules.
 */
public class NikoDailyTaskDialog extends DialogFragment implements INikoDailyTaskView, IDailyTaskInfoListener {

    /**
     * Created with the fragment, attached in onViewCreated and detached in onDestroyView.
     */
    private final NikoDailyTaskPresenter mPresenter = new NikoDailyTaskPresenter();
    private TextView mTvLevel;
    private LinearLayout mLlTasks;
    private View mBtnSuperReward;

    public static NikoDailyTaskDialog newInstance(Bundle bundle) {
        NikoDailyTaskDialog dialog = new NikoDailyTaskDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.niko_daily_task_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments count as a viewer.
        boolean isAnchor = getArguments() != null && getArguments().getBoolean("isAnchor");
        mTvLevel = view.findViewById(R.id.tv_daily_task_level);
        mLlTasks = view.findViewById(R.id.ll_daily_tasks);
        mBtnSuperReward = view.findViewById(R.id.tv_daily_task_super_reward);
        // postOnClick returns the same view, so visibility is set in the same statement; the gift
        // and mic shortcuts are hidden from the streamer.
        postOnClick(view.findViewById(R.id.tv_daily_task_gift), new DailyTaskEvent(DailyTaskEvent.Type.GIFT)).setVisibility(isAnchor ? View.GONE : View.VISIBLE);
        postOnClick(view.findViewById(R.id.tv_daily_task_mic), new DailyTaskEvent(DailyTaskEvent.Type.LINK_MIC)).setVisibility(isAnchor ? View.GONE : View.VISIBLE);
        postOnClick(view.findViewById(R.id.tv_daily_task_rules), new DailyTaskShowInfoEvent());
        postOnClick(mBtnSuperReward, new DailyTaskSuperRewardEvent());
        // Attached before the request, which passes this fragment as the listener for the answer.
        mPresenter.attachView(this);
        mPresenter.getDailyActivityInfo(LivingRoomManager.getInstance().getAnchorId(), false, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart because the dialog's window exists by then; the sheet spans the screen
        // width and wraps its height.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** A tap posts the task's event to the room and closes the list. */
    private View postOnClick(View button, Object event) {
        button.setOnClickListener(v -> {
            EventBusManager.post(event);
            // dismissAllowingStateLoss closes the sheet even after the state is saved, where
            // dismiss would throw.
            dismissAllowingStateLoss();
        });
        return button;
    }

    @Override
    public void onDailyTaskInfo(DailyActivityStarInfoRsp info) {
        // An answer that arrives after the view is destroyed is dropped, since the fields point to
        // views no longer shown.
        if (getView() == null) {
            return;
        }
        if (info == null) {
            showNetError();
            return;
        }
        // A missing constants block is replaced by a default one, so the task lines still render
        // with its default values.
        DailyActivityConst task = info.tConst != null ? info.tConst : new DailyActivityConst();
        mTvLevel.setText(getString(R.string.niko_daily_task_level, info.iLevel, task.iLevelMax, info.iStar));
        // Cleared first so that a repeated answer rebuilds the list instead of appending
        // duplicates.
        mLlTasks.removeAllViews();
        addTask(getString(R.string.niko_daily_task_spend, task.iSpendAddStar));
        addTask(getString(R.string.niko_daily_task_follow, task.iFollowAddStar, task.iFollowCount, task.iFollowCountMax));
        addTask(getString(R.string.niko_daily_task_join_mic, task.iJoinMcTimeLimit, task.iJoinMcAddStar, task.iJoinMcCount, task.iJoinMcCountMax));
        addTask(getString(R.string.niko_daily_task_cross, task.iCrossTimeLimit, task.iCrossAddStar, task.iCrossCount, task.iCrossCountMax));
        addTask(getString(R.string.niko_daily_task_pk, task.iPkAddStar, task.iPkCount, task.iPkCountMax));
        // The super reward button appears only when the answer reports it ready.
        mBtnSuperReward.setVisibility(info.isSuperRewardReady() ? View.VISIBLE : View.GONE);
    }

    private void addTask(String text) {
        // Inflated with the list as parent to get its layout params, but not attached (false),
        // then added explicitly.
        TextView task = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.niko_daily_task_item, mLlTasks, false);
        task.setText(text);
        mLlTasks.addView(task);
    }

    @Override
    public void onDestroyView() {
        mPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showLoading(String msg) {
        mTvLevel.setText(msg);
    }

    /**
     * Nothing to hide, since loading text sits in the level line and the next answer or error
     * overwrites it.
     */
    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
        mTvLevel.setText(msg);
    }

    @Override
    public void showNoData(String msg) {
        mTvLevel.setText(msg);
    }

    @Override
    public void showNetError() {
        // A null answer in onDailyTaskInfo ends here, replacing the level line with the load
        // failure text.
        mTvLevel.setText(R.string.niko_daily_task_load_failed);
    }
}
