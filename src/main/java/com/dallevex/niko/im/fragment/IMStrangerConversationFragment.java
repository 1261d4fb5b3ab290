/*
 * Lists stranger conversations, full-screen or inside a half-screen dialog, and opens a chat when
 * a row is tapped. startRefresh asks IImComponent for the page in mCurPage and uses mIsRefreshing
 * to block a second request while one is pending. Its callback appends load-more pages, replaces
 * the list on other refreshes and closes the screen through onBackPress when a full refresh comes
 * back empty. isShownInDialog and mDialogOldFragment, set by newInstance, decide whether chats and
 * the back action stay inside the dialog.
 */
package com.dallevex.niko.im.fragment;

import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.ui.annotation.IAFragment;
import com.duowan.ark.ui.widget.ViewHolder;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.im.activity.NikoImContactsListActivity;
import com.dallevex.niko.im.base.AbsConversationFragment;
import com.dallevex.niko.im.base.RouterHelper;
import com.dallevex.niko.im.biz.ui.PullFragment;
import com.dallevex.niko.im.biz.ui.ViewHolderBinder;
import com.dallevex.niko.im.biz.ui.ViewHolderBuilder;
import com.dallevex.niko.im.biz.ui.ViewHolderContainer;
import com.dallevex.niko.im.liveim.dialog.NikoImHalfScreenDialogFragment;
import com.dallevex.niko.im.liveim.dialog.NikoImHalfScreenDialogOldFragment;
import com.dallevex.niko.im.widgets.IMActionPopup;
import com.dallevex.niko.im_base.api.IImComponent;
import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.usersystem.activity.NikoSettingImActivity;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.ResourceUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

@IAFragment(R.layout.im_stranger_pull_list_fragment)
@Deprecated
public class IMStrangerConversationFragment extends AbsConversationFragment<IImModel.MsgSession> implements View.OnClickListener {

    private static final String KEY_LOWER_REMIND_SHOWN_TIMES_STAMP = "key_lower_remind_shown_times_stamp";

    private static final int MAX_TRIGGER_REMIND_SESSION_SIZE = CommonApplication.isTestEnv ? 2 : 20;
    public static String TAG = "IMStrangerConversationFragment";

    private ImageView mBackBtn;
    private ImageView mBtnSetting;
    private ImageView mBtnContacts;
    private ToggleButton mTbBlack;
    private TextView mTvTitle;
    private View mLayoutTitle;

    /**
     * In dialog mode this decides whether the back arrow is shown; full-screen mode ignores it.
     */
    private boolean isShownBackBtn = true;

    /**
     * Page index sent to getStrangerMsgSessionList: 0 on pull-down, incremented for load-more,
     * rolled back if that load-more fails, and unchanged for cache loads.
     */
    private int mCurPage;

    /**
     * Blocks a new startRefresh while a request is pending; every callback clears it, on success
     * or failure.
     */
    private boolean mIsRefreshing;

    /**
     * Dialog mode centers the title, hides settings and contacts and uses a 42dp bar. Full-screen
     * shows back with the common icon and settings, left-aligns the title and uses 48dp.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBackBtn = (ImageView) findViewById(R.id.actionbar_back);
        mTvTitle = (TextView)findViewById(R.id.im_title_text);
        mTvTitle.setText(ResourceUtils.getString(R.string.niko_im_stranger_title));
        mBtnSetting = (ImageView) findViewById(R.id.btn_setting);
        mBtnContacts = (ImageView) findViewById(R.id.btn_contacts);
        mTbBlack = (ToggleButton) findViewById(R.id.switch_right);
        mLayoutTitle = findViewById(R.id.action_bar);
        ViewGroup.LayoutParams params;
        if (isShownInDialog) {
            if (isShownBackBtn) {
                mBackBtn.setImageResource(R.drawable.niko_im_back);
                mBackBtn.setVisibility(View.VISIBLE);
                mBackBtn.setOnClickListener(this);
            } else {
                mBackBtn.setVisibility(View.GONE);
            }
            mTvTitle.setGravity(Gravity.CENTER);
            mBtnSetting.setVisibility(View.GONE);
            mBtnContacts.setVisibility(View.GONE);
            mTbBlack.setVisibility(View.GONE);

            params = mLayoutTitle.getLayoutParams();
            params.height = CommonUtil.dp2px(42);
            mLayoutTitle.setLayoutParams(params);
        } else {
            mBackBtn.setVisibility(View.VISIBLE);
            mBackBtn.setImageDrawable(ResourceUtils.getDrawableWithIntrinsic(R.drawable.common_back_icon));
            mBackBtn.setOnClickListener(this);
            mTvTitle.setGravity(Gravity.START);
            mBtnSetting.setVisibility(View.VISIBLE);
            mBtnSetting.setOnClickListener(this);
            // Requires btn_setting to sit in a RelativeLayout, or this cast throws; it then gets a
            // 6dp end margin.
            RelativeLayout.LayoutParams r = (RelativeLayout.LayoutParams) mBtnSetting.getLayoutParams();
            r.setMarginEnd(CommonUtil.dp2px(6));
            mBtnSetting.setLayoutParams(r);
            mBtnContacts.setVisibility(View.GONE);
            mTbBlack.setVisibility(View.GONE);
            params = mLayoutTitle.getLayoutParams();
            params.height = CommonUtil.dp2px(48);
            mLayoutTitle.setLayoutParams(params);
        }
    }

    public void markAllSessionRead() {
        KLog.info(TAG, "markAllSessionRead button clicked");
    }

    /**
     * One row layout is enough, since every item is a MsgSession.
     */
    @Override
    protected int[] getItemLayoutIds() {
        return new int[]{R.layout.im_item_conversation};
    }

    /**
     * In a dialog, the chat fragment is pushed into mDialogOldFragment keyed by the session id;
     * otherwise RouterHelper opens it. The tracking type is 1 with unread messages and 2 without.
     */
    @Override
    protected void onItemClick(IImModel.MsgSession item) {

        if (isShownInDialog) {
            Bundle bundle = getIMmessageBundle(item);
            IMMessageListFragment fragment = IMMessageListFragment.newInstance(mDialogOldFragment, bundle);
            mDialogOldFragment.addAndShowFragment(fragment, "IMMessageListFragment", item.getMsgSessionId());
            NikoTrackerManager.getInstance().onEvent(EventEnum.IM_CHAT_CLICK, "from", isShownInDialog ? "liveroom" : "news"
                    , "type" , item.getNewMsgCount() > 0 ? "1" : "2" );
        } else {
            RouterHelper.startIMMessageList(getActivity(), item);
        }
    }

    /**
     * Header rows are subtracted from the list position to reach the adapter item. Every row gets
     * the delete popup, and the press is always consumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = getItem(position - mListView.getHeaderViewsCount());

        IMActionPopup actionPopup = new IMActionPopup(view.getContext());
        actionPopup.setOnButtonClickListener(new OnDeleteButtonClickListener((IImModel.MsgSession)item));
        actionPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
        return true;
    }

    @Override
    protected ViewHolder onCreateViewHolder(View view, int itemViewType) {
        return ViewHolderBuilder.createIMConversionHolder(view);
    }

    /**
     * Each row but the last shows a divider: with 3 items, positions 0 and 1 get true and position
     * 2 gets false.
     */
    @Override
    protected void onBindViewHolder(ViewHolder vh, IImModel.MsgSession item, int position) {
        ViewHolderBinder.bindIMConversation((ViewHolderContainer.IMConversationHolder) vh, item, position != (getCount() - 1));
    }

    /**
     * A cache load keeps mCurPage; ReplaceAll restarts at 0, and load-more moves one page ahead.
     */
    @Override
    protected void startRefresh(PullFragment.RefreshType refreshType, boolean loadCache) {
        if (mIsRefreshing) {
            return;
        }
        mIsRefreshing = true;
        if (!loadCache) {
            if (refreshType == PullFragment.RefreshType.ReplaceAll) { //刷新模式（下拉）
                mCurPage = 0;
            } else { //加载更多模式（上拉）
                ++mCurPage;
            }
        }
        ServiceCenter.getService(IImComponent.class).getStrangerMsgSessionList(mCurPage, new IImModel.MsgCallBack<Pair<Boolean, List<IImModel.MsgSession>>>() {
            @Override
            public void callBack(int code, Pair<Boolean, List<IImModel.MsgSession>> booleanListPair) {
                // A failure clears the flag and undoes the load-more increment, so a retry asks
                // for the same page; ReplaceAll and cache loads need no rollback.
                if (code != 200) {
                    mIsRefreshing = false;
                    if (!loadCache && refreshType != PullFragment.RefreshType.ReplaceAll) {
                        --mCurPage;
                    }
                    return;
                }
                // A load-more page is appended; any other response replaces the list. The
                // refreshing flag is cleared on every answer.
                if (refreshType == PullFragment.RefreshType.LoadMore) {
                    addAll(booleanListPair.second);
                } else {
                    endRefresh(booleanListPair.second, refreshType);
                }
                mIsRefreshing = false;
                // An empty full refresh closes this screen through onBackPress, either the dialog's
                // back or the activity's.
                if (refreshType == PullFragment.RefreshType.ReplaceAll && booleanListPair.second.size() <= 0) {
                    onBackPress();
                }
            }
        });
    }

    private boolean isNeedShowLowerRemind(int msgCount) {
        if (msgCount < MAX_TRIGGER_REMIND_SESSION_SIZE) {
            return false;
        }

        final boolean hasSetUnsubscribe = ServiceCenter.getService(IImComponent.class).getSettingModule().getUnSubscribeSetting().isUnSubscribeReceive();
        if (!hasSetUnsubscribe) {
            return false;
        }

        long shownTimestamp = ArkUtils.getConfig().getLong(KEY_LOWER_REMIND_SHOWN_TIMES_STAMP, 0);
        long currentTimeAmp = System.currentTimeMillis();
        long days = TimeUnit.MILLISECONDS.toDays(currentTimeAmp - shownTimestamp);
        if (days >= 1) {
            return true;
        }

        return false;
    }

    public void markRemindShown() {
    }

    /**
     * Built with the plain constructor; a null dialogFragment means full-screen mode, where
     * onBackPress falls back to the activity.
     */
    public static IMStrangerConversationFragment newInstance(NikoImHalfScreenDialogOldFragment dialogFragment) {
        IMStrangerConversationFragment fragment = new IMStrangerConversationFragment();
        fragment.isShownInDialog = (dialogFragment != null);
        fragment.mDialogOldFragment = dialogFragment;

        return fragment;
    }

    /**
     * Back goes through onBackPress, the same exit an empty refresh uses. In dialog mode, contacts
     * opens a half-screen contacts dialog, which needs a FragmentActivity host.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                onBackPress();
                break;
            case R.id.btn_setting:
                if (getActivity() != null) {
                    NikoSettingImActivity.launch(getActivity(), "IMset");
                    NikoTrackerManager.getInstance().onEvent(EventEnum.IM_SET_CLICK, "from", "IMset");
                }
                break;
            case R.id.btn_contacts:
                if (getActivity() == null) return;
                if (isShownInDialog) {
                    if(getActivity() instanceof FragmentActivity) {
                        NikoImHalfScreenDialogFragment fragment = new NikoImHalfScreenDialogFragment();
                        fragment.setFragment(NikoImContactsListFragment.newInstance(true),
                                NikoImContactsListFragment.TAG);
                        fragment.showNow(((FragmentActivity) getActivity()).getSupportFragmentManager(), NikoImContactsListFragment.TAG);
                    }
                } else {
                    NikoImContactsListActivity.launch(getActivity());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Closes the dialog page when hosted in one, otherwise presses back on the activity; does
     * nothing if neither is available.
     */
    private void onBackPress(){
        if (isShownInDialog && mDialogOldFragment != null) {
            mDialogOldFragment.onBackKey();
        } else if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
