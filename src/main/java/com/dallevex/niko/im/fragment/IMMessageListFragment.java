package com.dallevex.niko.im.fragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import butterknife.internal.DebouncingOnClickListener;

import com.duowan.IM.IMSessionNotifyType;
import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.ui.annotation.IAFragment;
import com.duowan.ark.ui.utils.UIUtils;
import com.duowan.ark.ui.widget.ViewHolder;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.biz.wup.WupHelper;
import com.dallevex.niko.R;
import com.dallevex.niko.common.event.NikoImReportSuccessEvent;
import com.dallevex.niko.common.widget.NikoNormalDialog;
import com.dallevex.niko.im.base.IMBasePullListFragment;
import com.dallevex.niko.im.biz.ui.IMEmojiInputBar;
import com.dallevex.niko.im.biz.ui.KiwiAnimationView;
import com.dallevex.niko.im.biz.ui.PullFragment;
import com.dallevex.niko.im.biz.ui.ViewHolderBinder;
import com.dallevex.niko.im.biz.ui.ViewHolderBuilder;
import com.dallevex.niko.im.biz.ui.ViewHolderContainer;
import com.dallevex.niko.im.liveim.dialog.NikoImHalfScreenDialogOldFragment;
import com.dallevex.niko.im_base.SendMsgCallBack;
import com.dallevex.niko.im_base.api.IImComponent;
import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.im_base.api.IRelation;
import com.dallevex.niko.im_base.api.SubscribeCallback;
import com.dallevex.niko.im_base.db.table.DBCallback;
import com.dallevex.niko.im_base.db.table.DataConverter;
import com.dallevex.niko.im_base.db.table.MsgItemDao;
import com.dallevex.niko.im_base.events.ConversationUpdateNotify;
import com.dallevex.niko.im_base.events.MessageUpdateNotify;
import com.dallevex.niko.im_base.events.QueryRelationEvent;
import com.dallevex.niko.im_base.events.SendNewMsgNotify;
import com.dallevex.niko.im_base.events.TipMsgNotify;
import com.dallevex.niko.login.api.ILoginComponent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.glbarrage.smile.DefaultSmile;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Deprecated
@IAFragment(R.layout.fragment_message_list)
public class IMMessageListFragment extends IMBasePullListFragment<Object> {

    public static final long SHOW_TIMESTAMP_GAP = TimeUnit.MINUTES.toMillis(5);
    public static final String TAG = "IMMessageListFragment";

    /**
     * The fragment counts as shown in a dialog exactly when a dialog is passed. Null args leave
     * the arguments unset, which initData reports.
     */
    public static IMMessageListFragment newInstance(NikoImHalfScreenDialogOldFragment dialog, Bundle args) {
        IMMessageListFragment fragment = new IMMessageListFragment();
        fragment.isShownInDialog = dialog != null;
        fragment.mDialogOldFragment = dialog;
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    public static IMMessageListFragment newInstance(NikoImHalfScreenDialogOldFragment dialog, Bundle args, boolean isShownBackBtn) {
        IMMessageListFragment fragment = new IMMessageListFragment();
        fragment.isShownInDialog = dialog != null;
        fragment.isShownBackBtn = isShownBackBtn;
        fragment.mDialogOldFragment = dialog;
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    private boolean isShownBackBtn = true;

    @Override
    protected boolean adapterUseViewHolder() {
        return true;
    }

    private int mCurPage = 0;
    private IImModel.MsgSession mMsgSession = new IImModel.MsgSession();

    //当前列表要显示时间的条目
    private List<IImModel.MsgItem> mShowTimeItemList = new ArrayList<>();
    private List<IImModel.MsgItem> mLoadedItemList = new ArrayList<>();

    private RelativeLayout mContainer;

    private KiwiAnimationView mProgressView;

    //输入框
    private IMEmojiInputBar mInputBar;
    private boolean mIsRefreshing;
    private long mStartRefreshTime; //下拉刷新启动时间，用来设计延迟消息

    private IImComponent mIMService;

    private static final int SCROLL_UNREAD_INVALID = -1;
    private static final int SCROLL_UNREAD_OUT_RANGE = -2;
    private static final int MIN_SHOW_TIP_NEW_MSG_NUM = 10;
    private boolean mIsScrollingToFirstNewMsg = false;

    private LinearLayout mNewMsgTipContainer;
    private TextView mNewMsgTipTextView;
    private boolean mShownNewMsgTip = false;
    private boolean mHasMore = true;
    private Object mLastSelectedItem;
    private LastActionState mLastActionState;
    private boolean mKeyboardShowing = false;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    private static final int MIN_REFRESH_DURATION = 200;

    private View mHeadView;
    private long mLoginUid;
    private String mLoginUserAvatar;
    private ToggleButton mTbBlack;
    private TextView mTvTitle;
    private ImageView mBtnSetting;
    private ImageView mBackBtn;
    private ImageView mBtnContacts;
    private ListView mListView;
    private View mLayoutTitle;

    /**
     * Marker type for the divider row shown above the first unread message. It has no data and
     * maps to TIP_MSG_WITH_LINE in getItemType.
     */
    class TipWithLine {

    }

    @Override
    protected void onBlackChanged(long sessionId, boolean isBlack) {
        super.onBlackChanged(sessionId, isBlack);

        if (mMsgSession.getMsgSessionId() != sessionId) {
            return;
        }
        // bit 4 of the relation marks the user as blacked
        if (isBlack) {
            mMsgSession.setUserRelation(mMsgSession.getUserRelation() | 4);
        } else {
            mMsgSession.setUserRelation(mMsgSession.getUserRelation() & ~4);
        }
    }

    @Override
    protected void onNotifyChanged(long sessionId, int notifySwitch) {
        super.onNotifyChanged(sessionId, notifySwitch);

        if (mMsgSession.getMsgSessionId() != sessionId) {
            return;
        }
        mMsgSession.setNotifySwitch(notifySwitch);
    }

    private enum LastActionState {
        NOTHING, SEND_MESSAGE, RECEIVE_MESSAGE
    }

    @Override
    protected int getItemViewType(int position) {
        return getItemType(getItem(position)).ordinal();
    }

    /**
     * Each constant's ordinal is the adapter view type, and getItemLayoutIds builds the layout
     * array from values() in the same order. Moving a constant changes view type numbers but keeps
     * the two in step. TIP_SESSION_NOTIFY shares TIP_MSG's layout but stays a separate type so it
     * binds differently.
     */
    private enum ItemType {
        OTHER_PEOPLE_MSG(R.layout.item_im_message),
        SELF_MSG(R.layout.item_im_message_self),
        TIP_MSG_WITH_LINE(R.layout.item_im_tip_msg_with_line),
        TIP_MSG(R.layout.item_im_tip_msg),
        TIP_SESSION_NOTIFY(R.layout.item_im_tip_msg),
        SYSTEM_NOTICE(R.layout.niko_sys_message_list_item),
        YOME_ASSIST(R.layout.niko_assistant_message_list_item),
        SAY_HI_OTHER(R.layout.niko_say_hi_message_list_item),
        SAY_HI_SELF(R.layout.niko_say_hi_self_message_list_item),
        PIC_OTHER(R.layout.niko_photo_message_list_item),
        PIC_SELF(R.layout.niko_photo_self_message_list_item),
        VIDEO_OTHER(R.layout.niko_video_message_list_item),
        VIDEO_SELF(R.layout.niko_video_self_message_list_item),
        SHARE_OTHER(R.layout.niko_share_list_item),
        SHARE_SELF(R.layout.niko_share_self_list_item),
        DEFAULT(R.layout.item_list_view_default_placeholder); //默认位

        public int resId;

        ItemType(int resId) {
            this.resId = resId;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters here. initData must fill mMsgSession before setView reads its title, type
        // and draft, and mIMService is fetched first because the input bar's send path uses it.
        super.onViewCreated(view, savedInstanceState);
        mIMService = ServiceCenter.getService(IImComponent.class);
        initData();
        setView();
        getBanInfo();

        mLastActionState = LastActionState.NOTHING;
        ArkUtils.register(this);
        EventBusManager.register(this);
    }

    /**
     * Fills mMsgSession from the arguments. Keys that are missing read as 0 or null, so a missing
     * latest message id is 0, which markMessageRead ignores.
     */
    private void initData() {
        Bundle data = getArguments();
        if (data == null) {
            ArkUtils.crashIfDebug("IMMessageListFragment args is null");
            return;
        }
        long sessionId = data.getLong("session_id");
        String sessionTitle = data.getString("session_title");
        String sessionIcon = data.getString("session_icon");
        int sessionType = data.getInt("session_type");
        int newMsgCount = data.getInt("session_new_msg_count");
        long latestMsgId = data.getLong("session_latest_msg_id");
        int userRel = data.getInt("session_user_relation");
        int level = data.getInt("session_user_level");
        int notifySwitch = data.getInt("session_notify_switch");
        String draft = data.getString("session_user_draft");

        mMsgSession.setMsgSessionId(sessionId);
        mMsgSession.setMsgIcon(sessionIcon);
        mMsgSession.setSessionType(sessionType);
        mMsgSession.setNewMsgCount(newMsgCount);
        mMsgSession.setNotifySwitch(notifySwitch);
        mMsgSession.setUserRelation(userRel);
        mMsgSession.setLevel(level);
        mMsgSession.setMsgDraft(draft);
        mMsgSession.setLatestMsgId(latestMsgId);
        // With no title given, session types 1 and 2 fall back to fixed names. Other types keep
        // the empty title.
        if (FP.empty(sessionTitle)) {
            switch (mMsgSession.getSessionType()) {
                case 1:
                    sessionTitle = ResourceUtils.getString(R.string.news_center_yome);
                    break;

                case 2:
                    sessionTitle = ResourceUtils.getString(R.string.news_center_system);
                    break;

                default:
                    break;
            }
        }
        mMsgSession.setMsgTitle(sessionTitle);

        mMsgSession.setLoginUid(getLoginUid());
        mLoginUid = getLoginUid();
        mLoginUserAvatar = UserMgr.getInstance().getUserAvatarUrl();
        // The callbacks discard their results. onQueryUserRelation updates the relation when a
        // matching QueryRelationEvent arrives.
        ServiceCenter.getService(IRelation.class).getRelation(mMsgSession.getMsgSessionId(), new IImModel.EmptyMsgCallback<>());
        ServiceCenter.getService(IImComponent.class).getMsgNotifySetting(mMsgSession.getMsgSessionId(), new IImModel.EmptyMsgCallback<>());
    }


    private void setView() {
        mContainer = (RelativeLayout) findViewById(R.id.pull_view_fl);

        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.chat_pull_refresh_header_layout, null);

        mProgressView = (KiwiAnimationView) mHeadView.findViewById(R.id.progress);

        mTvTitle = (TextView) findViewById(R.id.im_title_text);
        mTvTitle.setText(mMsgSession.getMsgTitle());

        mBtnSetting = (ImageView) findViewById(R.id.btn_setting);
        mBtnContacts = (ImageView) findViewById(R.id.btn_contacts);
        mTbBlack = (ToggleButton) findViewById(R.id.switch_right);
        mBackBtn = (ImageView) findViewById(R.id.actionbar_back);
        mLayoutTitle = findViewById(R.id.action_bar);
        // In a dialog the back button can be hidden and the title bar is 42dp. In full screen the
        // bar is 48dp.
        if (isShownInDialog) {
            if (isShownBackBtn) {
                mBackBtn.setImageResource(R.drawable.niko_im_back);
                mBackBtn.setVisibility(View.VISIBLE);
            } else {
                mBackBtn.setVisibility(View.GONE);
            }
            mTvTitle.setGravity(Gravity.CENTER);
            mBtnSetting.setVisibility(View.GONE);
            mBtnContacts.setVisibility(View.GONE);
            mTbBlack.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mLayoutTitle.getLayoutParams();
            layoutParams.height = CommonUtil.dp2px(42);
            mLayoutTitle.setLayoutParams(layoutParams);
        } else {
            mBackBtn.setImageDrawable(ResourceUtils.getDrawableWithIntrinsic(R.drawable.common_back_icon));
            mTvTitle.setGravity(Gravity.START);
            mTvTitle.setGravity(Gravity.START);
            mBtnSetting.setVisibility(View.GONE);
            mBtnContacts.setVisibility(View.GONE);
            mTbBlack.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mLayoutTitle.getLayoutParams();
            layoutParams.height = CommonUtil.dp2px(48);
            mLayoutTitle.setLayoutParams(layoutParams);
        }

        // system and yome sessions cannot be blacked
        if (mMsgSession.getSessionType() == 2 || mMsgSession.getSessionType() == 1) {
            mTbBlack.setVisibility(View.GONE);
        }
        // The toggle is inverted: checked means the user is not blacked, unchecked means blacked.
        mTbBlack.setChecked(!IRelation.RelationType.isBlack(mMsgSession.getUserRelation()));
        mTbBlack.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Only react to taps. addBlack, deleteBlack and the dialog's cancel button call
                // setChecked themselves, and without this check those calls would open the dialog
                // or send requests again.
                if (!buttonView.isPressed()) {
                    return;
                }

                // Turning the toggle off asks for confirmation before blacking. Turning it on
                // un-blacks at once, with no dialog.
                if (!isChecked) {
                    IMMessageListFragment.this.showAddBlackDialog(mMsgSession.getMsgSessionId());
                } else {
                    IMMessageListFragment.this.deleteBlack(mMsgSession.getMsgSessionId());
                    NikoTrackerManager.getInstance().onEvent(EventEnum.IM_BLOCK, "from", "icon_click", "result", "Receive");
                }
            }
        });

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In a dialog, the draft is saved and the conversation list is told to refresh
                // before the dialog handles back. Otherwise the hosting activity closes.
                if (isShownInDialog && mDialogOldFragment != null) {
                    UIUtils.hideKeyboard(v);
                    saveDraft();
                    ArkUtils.send(new ConversationUpdateNotify());
                    mDialogOldFragment.onBackKey();
                } else {
                    UIUtils.hideKeyboard(v);
                    getActivity().finish();
                }
            }
        });

        mListView = mPullView.get().getRefreshableView();
        // A transparent selector removes the press highlight. TRANSCRIPT_MODE_NORMAL follows new
        // data only while the last row is already visible.
        mListView.setSelector(new ColorDrawable(0));
        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list drops input focus. Returning false lets the list still scroll.
                mInputBar.clearFocus();

                return false;
            }
        });
        findViewById(R.id.content_container).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                mInputBar.clearFocus();
            }
        });

        //设置输入框
        mInputBar = (IMEmojiInputBar) findViewById(R.id.input_bar);
        // Only session type 0 has an input bar. The system and Yome sessions are read-only.
        mInputBar.setVisibility(mMsgSession.getSessionType() != 0 ? View.GONE : View.VISIBLE);
        mInputBar.setOnSendClickListener(new IMEmojiInputBar.OnSendClickListener() {
            @Override
            public boolean onSendClick(String msgStr) {
                sendMsg(msgStr);
                return true;
            }

            @Override
            public void gotoCameraPage() {
            }

            @Override
            public void gotoAblumPage() {

            }
        });

        //设置草稿
        if (!FP.empty(mMsgSession.getMsgDraft())) {
            SpannableString spannableString = DefaultSmile.matchText(BaseApp.gContext, mMsgSession.getMsgDraft());
            mInputBar.setInputSpanString(spannableString);
            mInputBar.setInputString(mMsgSession.getMsgDraft());
        } else {
            mInputBar.setInputString("");
        }

        //未读消息的tip
        mNewMsgTipContainer = (LinearLayout) findViewById(R.id.unread_msg_container);
        mNewMsgTipContainer.setBackground(ResourceUtils.getDrawableWithIntrinsic(R.drawable.im_new_msg_tip));
        mNewMsgTipTextView = (TextView) findViewById(R.id.unread_msg_text_view);
    }

    private Runnable mScrollToLastItemRunnable = new Runnable() {
        @Override
        public void run() {
            // The target counts headers and footers, so the scroll reaches the very end of the
            // list.
            mListView.smoothScrollToPosition(getCount() + getHeaderViewsCount() + getFooterViewsCount());
        }
    };

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        markMessageRead(mMsgSession.getLatestMsgId());
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        // adjustSyncKey is called only if the last list change was a message sent from here.
        if (mLastActionState == LastActionState.SEND_MESSAGE) {
            ServiceCenter.getService(IImComponent.class).adjustSyncKey();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onQueryUserRelation(QueryRelationEvent event) {

        if (event.isSuccess() && event.getLoginUid() == mLoginUid
                && event.getTargetUid() == mMsgSession.getMsgSessionId()) {
            KLog.info("IMMessageListFragment", "onQueryUserRelation done,relation:" + event.getRelation());
            mMsgSession.setUserRelation(event.getRelation());
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onNetworkStatusChanged(ArkProperties.NetworkAvailableSet<Boolean> state) {
        super.onNetworkStatusChanged(state);
        // The relation is queried again after every network status change, since it may have
        // changed while offline.
        ServiceCenter.getService(IRelation.class).getRelation(mMsgSession.getMsgSessionId(), new IImModel.EmptyMsgCallback<>());
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSubscribeSuccess(SubscribeCallback.SubscribeAnchorSuccess subscribe) {
        // Subscribe results for other users are logged and ignored.
        if (subscribe.mUid != mMsgSession.getMsgSessionId()) {
            KLog.error(TAG, "[onSubscribeSuccess] session uid = %s, responseId = %s"
                    , String.valueOf(mMsgSession.getMsgSessionId()), subscribe.mUid);
            return;
        }
        mMsgSession.setUserRelation(IRelation.RelationType.changeToSubscribed(mMsgSession.getUserRelation()));
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUnSubscribeSuccess(SubscribeCallback.UnSubscribeAnchorSuccess unSub) {
        KLog.info(TAG, "onUnSubscribeSuccess");
        if (unSub.mUid != mMsgSession.getMsgSessionId()) {
            return;
        }
        mMsgSession.setUserRelation(IRelation.RelationType.changeToUnSubscribe(mMsgSession.getUserRelation()));

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onReceiveNewMessage(MessageUpdateNotify notify) {
        if (FP.empty(notify.mMsgItems) || notify.mSessionId != mMsgSession.getMsgSessionId()) {
            return;
        }

        //用户在查看列表尾部时，消息新增的时候滑动到列表尾部
        mLastActionState = LastActionState.RECEIVE_MESSAGE;
        // Checked before the new items are added. The list follows new messages only if the user
        // was already at the last row, and otherwise keeps their reading position.
        boolean needScrollToEnd = mListView.getLastVisiblePosition() - mListView.getHeaderViewsCount() - mListView.getFooterViewsCount() == getCount() - 1;
        updateTimestampFromReceive(notify.mMsgItems);
        addAll(notify.mMsgItems);
        notifyDataSetChanged();
        if (needScrollToEnd) {
            // Posted so the scroll runs after the list has laid out the new rows.
            mListView.post(mScrollToLastItemRunnable);
        }
        // The last item in the batch is taken as the newest. It becomes the session's latest id
        // and is marked read only while the screen is visible; onVisibleToUser marks it later
        // otherwise.
        long lastMsgId = notify.mMsgItems.get(notify.mMsgItems.size() - 1).getMsgId();
        mMsgSession.setLatestMsgId(lastMsgId);

        if (isVisibleToUser()) {
            markMessageRead(lastMsgId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSendNewMsg(SendNewMsgNotify sendNewMsgNotify) {

        if (sendNewMsgNotify.msgItem == null || sendNewMsgNotify.sessionId != mMsgSession.getMsgSessionId()) {
            return;
        }

        boolean isLogin = ServiceCenter.getService(ILoginComponent.class).getLoginModule().isLogin();
        if (!isLogin) {
            KLog.warn(TAG, "not login, sender uid=%d", sendNewMsgNotify.loginUid);
            return;
        }

        long currentUid = getLoginUid();
        if (currentUid != sendNewMsgNotify.loginUid) {
            KLog.warn(TAG, "uid not equal, sender uid=%d, current uid=%d", sendNewMsgNotify.loginUid, currentUid);
            return;
        }

        //去除本地id相同的消息
        List<Object> copyList = getAdapter().getDataSourceCopy();
        // Recorded so onInVisibleToUser knows to call adjustSyncKey when the screen is hidden.
        mLastActionState = LastActionState.SEND_MESSAGE;
        for (Iterator iterator = copyList.iterator(); iterator.hasNext(); ) {
            Object obj = iterator.next();
            if (obj instanceof IImModel.MsgItem) {
                IImModel.MsgItem sendingMsg = (IImModel.MsgItem) obj;
                // -9999: tip message
                if (sendingMsg.getLocalMsgId() == sendNewMsgNotify.msgItem.getLocalMsgId() && sendingMsg.getMsgType() != -9999) {
                    iterator.remove();
                }
            }
        }

        copyList.add(sendNewMsgNotify.msgItem);

        updateTimestampsFromSend(sendNewMsgNotify.msgItem);
        replaceAll(copyList);

        notifyDataSetChanged();

        scrollEnd();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onTipMsgNotify(TipMsgNotify notify) {
        if (null == notify.tipMsgItem) {
            return;
        }

        if (notify.loginUid != getLoginUid() || notify.sessionId != mMsgSession.getMsgSessionId()) {
            return;
        }

        // When isInsertOrUpdate is false nothing is added; the list is only redrawn and scrolled
        // to the end.
        if (notify.isInsertOrUpdate) {
            addItem(notify.tipMsgItem);
        }

        notifyDataSetChanged();
        scrollEnd();
    }

    private void sendMsg(String msgStr) {
        final Map<String, String> params = new HashMap<>();
        params.put("from", isShownInDialog ? "liveroom" : "news");
        // Empty input is never sent but is still tracked, with result "1". For real sends, the
        // callback records the server's result code in the same params map.
        if (FP.empty(msgStr)) {
            KLog.info(TAG, "try to send empty msg");
            params.put("result", "1");
            NikoTrackerManager.getInstance().onEvent(EventEnum.IM_SEND_MESSAGE, params);
            NikoTrackerManager.getInstance().onEventFireBase(EventEnum.IM_SEND_MESSAGE.eventId, params);
            return;
        }

        mIMService.sendMsg(msgStr, mMsgSession.getMsgSessionId(), mMsgSession.getMsgTitle(), mMsgSession.getMsgIcon(), mMsgSession.getUserRelation(), mMsgSession.getLevel(), new SendMsgCallBack() {
            @Override
            public void onSendMsgResult(int code) {
                params.put("result", "" + code);
                NikoTrackerManager.getInstance().onEvent(EventEnum.IM_SEND_MESSAGE, params);
                NikoTrackerManager.getInstance().onEventFireBase(EventEnum.IM_SEND_MESSAGE.eventId, params);
            }
        });
    }

    public void saveDraft() {
        String inputDraftMsg = mInputBar.getInputString();
        mIMService.updateDraftMsgSession(inputDraftMsg, mMsgSession, new IImModel.MsgCallBack<Boolean>() {
            @Override
            public void callBack(int responseCode, Boolean responseData) {
                // Only response code 200 counts as a saved draft.
                if (responseCode == 200) {
                    KLog.info(TAG, "update draft done:" + responseData);
                } else {
                    KLog.error(TAG, "update draft error");
                }
            }
        });
    }

    private void onSettingClicked(View view) {
        if (getActivity() == null) {
            return;
        }
        KLog.debug(TAG, "onSettingClicked,session:" + mMsgSession);

    }

    @Override
    public void onResume() {
        //判断用户是否被登出
        boolean isLogin = ServiceCenter.getService(ILoginComponent.class).getLoginModule().isLogin();
        if (!isLogin) {
            getActivity().finish();
        }
        super.onResume();
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected void onScrollStateChanged(int scrollState) {

        if (!mHasMore || mIsRefreshing) {
            return;
        }

        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Load older history when scrolling stops with the top row, or the one below the
                // header, visible. Nothing loads after the last page or during a load.
                if (mFirstVisibleItem <= mListView.indexOfChild(mHeadView) + 1) {
                    startRefresh(PullFragment.RefreshType.ReplaceAll);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // The user dragging the list while a tap-to-unread jump is under way cancels the
                // widget.
                if (mIsScrollingToFirstNewMsg) {
                    hideNewMsgWidget();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int[] getItemLayoutIds() {
        ItemType[] itemTypes = ItemType.values();
        int[] result = new int[itemTypes.length];
        for (int i = 0; i < itemTypes.length; i++) {
            result[i] = itemTypes[i].resId;
        }
        return result;
    }

    @Override
    protected void onItemClick(Object data) {
    }

    @Override
    protected boolean needEmptyView() {
        return false;
    }

    @Override
    protected ViewHolder onCreateViewHolder(View root, int position) {
        ViewHolder viewHolder = null;
        switch (getItemType(getItem(position))) {
            case OTHER_PEOPLE_MSG:
                viewHolder = ViewHolderBuilder.createIMMessageHolder(root);
                break;
            case SELF_MSG:
                viewHolder = ViewHolderBuilder.createIMSelfMessageHolder(root);
                break;
            case TIP_MSG_WITH_LINE:
                viewHolder = ViewHolderBuilder.createIMTipWithLineHolder(root);
                break;
            case TIP_SESSION_NOTIFY:
            case TIP_MSG:
                viewHolder = ViewHolderBuilder.createIMTipMsgHolder(root);
                break;
            case SYSTEM_NOTICE:
                viewHolder = ViewHolderBuilder.createSysInfoHolder(root);
                break;
            case YOME_ASSIST:
                viewHolder = ViewHolderBuilder.createYomeAssistHolder(root);
                break;
            case SHARE_OTHER:
                viewHolder = ViewHolderBuilder.createIMShareOtherMessageHolder(root);
                break;
            case SHARE_SELF:
                viewHolder = ViewHolderBuilder.createIMShareSelfMessageHolder(root);
                break;
            case PIC_OTHER:
                viewHolder = ViewHolderBuilder.createIMPicOtherMessageHolder(root);
                break;
            case PIC_SELF:
                viewHolder = ViewHolderBuilder.createIMPicSelfMessageHolder(root);
                break;
            case VIDEO_OTHER:
                viewHolder = ViewHolderBuilder.createIMVideoOtherMessageHolder(root);
                break;
            case VIDEO_SELF:
                viewHolder = ViewHolderBuilder.createIMVideoSelfMessageHolder(root);
                break;

            case SAY_HI_OTHER:
                viewHolder = ViewHolderBuilder.createIMSayHiOtherMessageHolder(root);
                break;
            case SAY_HI_SELF:
                viewHolder = ViewHolderBuilder.createIMSayHiSelfMessageHolder(root);
                break;

            default:
                ArkUtils.crashIfDebug("type" + getItemType(getItem(position)));
                break;
        }

        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, Object data, int position) {
        switch (getItemType(getItem(position))) {
            case OTHER_PEOPLE_MSG:
                IImModel.MsgItem item = (IImModel.MsgItem) data;
                ViewHolderBinder.bindIMMessage(getActivity(), (ViewHolderContainer.IMMessageHolder) holder, item, mMsgSession, isShowTime(item));
                break;

            case SELF_MSG:
                IImModel.MsgItem selfItem = (IImModel.MsgItem) data;
                ViewHolderBinder.bindSelfMessage(getActivity(), (ViewHolderContainer.IMSelfMessageHolder) holder, mLoginUserAvatar, selfItem, mMsgSession, isShowTime(selfItem));
                break;

            case TIP_MSG_WITH_LINE:
                // Once the divider row is on screen, the floating widget has done its job. Hiding
                // it also sets mShownNewMsgTip, which stops later pages from inserting another
                // divider.
                hideNewMsgWidget();
                ViewHolderBinder.bindIMTipWithLine((ViewHolderContainer.IMTipWithLineHolder) holder);
                break;

            case TIP_MSG:
                IImModel.MsgItem tipItem = (IImModel.MsgItem) data;
                byte[] contentBytes = tipItem.getDatas();
                // Tip content is raw bytes decoded with the platform default charset. Null data
                // shows empty text.
                String content = contentBytes != null ? new String(contentBytes) : "";
                ViewHolderBinder.bindIMTipMessage((ViewHolderContainer.IMTipMsgHolder) holder, content);
                break;

            case TIP_SESSION_NOTIFY:

                IImModel.MsgItem sessionNotify = (IImModel.MsgItem) data;
                IMSessionNotifyType sessionNotifyType = new IMSessionNotifyType();

                // The session notice arrives as JCE bytes. If parsing yields null, an empty body
                // is shown.
                sessionNotifyType = WupHelper.parseJce(sessionNotify.getDatas(), sessionNotifyType);
                KLog.info(TAG, "sessionNotifyType = %s", sessionNotifyType);

                String body = sessionNotifyType == null ? "" : sessionNotifyType.getSBody();
                ViewHolderBinder.bindIMTipMessage((ViewHolderContainer.IMTipMsgHolder) holder, body);
                break;

            case SYSTEM_NOTICE:
                IImModel.MsgItem systemNoticeItem = (IImModel.MsgItem) data;
                // The last flag is true only for the final row of the list.
                ViewHolderBinder.bindSystemMessage(getActivity(), (ViewHolderContainer.SysMsgViewHolder) holder, systemNoticeItem, mMsgSession, isShowTime(systemNoticeItem), getCount() - 1 == position);

                break;
            case YOME_ASSIST:
                IImModel.MsgItem yomeAssistItem = (IImModel.MsgItem) data;
                ViewHolderBinder.bindYomeAssistMessage(getActivity(), (ViewHolderContainer.AssistantMsgViewHolder) holder, yomeAssistItem, mMsgSession, isShowTime(yomeAssistItem), getCount() - 1 == position);

                break;

            case SHARE_OTHER:
                IImModel.MsgItem shareOtherItem = (IImModel.MsgItem) data;
                ViewHolderBinder.bindShareOtherMessage(getActivity(), (ViewHolderContainer.IMShareOtherMessageHolder) holder, shareOtherItem, mMsgSession, isShowTime(shareOtherItem));
                break;
            case SHARE_SELF:
                IImModel.MsgItem shareSelfItem = (IImModel.MsgItem) data;
                ViewHolderBinder.bindShareSelfMessage(getActivity(), (ViewHolderContainer.IMShareSelfMessageHolder) holder, mLoginUserAvatar, shareSelfItem, mMsgSession, isShowTime(shareSelfItem));
                break;
            case PIC_OTHER:
                IImModel.MsgItem picOtherItem = (IImModel.MsgItem) data;
                ViewHolderBinder.bindPicOtherMessage(getActivity(), (ViewHolderContainer.IMPicOtherMessageHolder) holder, picOtherItem, mMsgSession, isShowTime(picOtherItem));
                break;
            case PIC_SELF:
                IImModel.MsgItem picSelfItem = (IImModel.MsgItem) data;
                ViewHolderBinder.bindPicSelfMessage(getActivity(), (ViewHolderContainer.IMPicSelfMessageHolder) holder, mLoginUserAvatar, picSelfItem, mMsgSession, isShowTime(picSelfItem));
                break;

            case VIDEO_OTHER:
                IImModel.MsgItem videoOtherItem = (IImModel.MsgItem) data;
                ViewHolderBinder.bindVideoOtherMessage(getActivity(), (ViewHolderContainer.IMVideoOtherMessageHolder) holder, videoOtherItem, mMsgSession, isShowTime(videoOtherItem));
                break;
            case VIDEO_SELF:
                IImModel.MsgItem videoSelfItem = (IImModel.MsgItem) data;
                ViewHolderBinder.bindVideoSelfMessage(getActivity(), (ViewHolderContainer.IMVideoSelfMessageHolder) holder, mLoginUserAvatar, videoSelfItem, mMsgSession, isShowTime(videoSelfItem));
                break;

            case SAY_HI_OTHER:
                IImModel.MsgItem sayHiOtherItem = (IImModel.MsgItem) data;
                ViewHolderBinder.bindSayHiOtherMessage(getActivity(), (ViewHolderContainer.IMSayHiOtherMessageHolder) holder, sayHiOtherItem, mMsgSession, isShowTime(sayHiOtherItem));
                break;
            case SAY_HI_SELF:
                IImModel.MsgItem sayHiSelfItem = (IImModel.MsgItem) data;
                ViewHolderBinder.bindSayHiSelfMessage(getActivity(), (ViewHolderContainer.IMSayHiSelfMessageHolder) holder, mLoginUserAvatar, sayHiSelfItem, mMsgSession, isShowTime(sayHiSelfItem));
                break;

            default:
                ArkUtils.crashIfDebug("type" + getItemType(getItem(position)));
                break;
        }
    }

    /**
     * mShowTimeItemList holds, in order, the items that show a time header. A new item gets one
     * only when it is more than SHOW_TIMESTAMP_GAP (5 minutes) from the last marked item. With the
     * last header at 10:00, a message at 10:04 gets none and one at 10:06 gets one. getTime is
     * compared in milliseconds.
     */
    private void updateTimestampsFromSend(IImModel.MsgItem newItem) {
        if (!isNeedShowTimeTipMsgItem(newItem)) {
            return;
        }
        if (FP.empty(mShowTimeItemList)) {
            mShowTimeItemList.add(newItem);
        } else {
            IImModel.MsgItem lastItem = mShowTimeItemList.get(mShowTimeItemList.size() - 1);
            if (Math.abs(newItem.getTime() - lastItem.getTime()) > SHOW_TIMESTAMP_GAP) {
                mShowTimeItemList.add(newItem);
            }
        }
    }

    /**
     * The first received item seeds the list when no header exists yet, whatever its type.
     */
    private void updateTimestampFromReceive(List<IImModel.MsgItem> msgItems) {
        if (FP.empty(msgItems)) {
            return;
        }
        if (FP.empty(mShowTimeItemList)) {
            mShowTimeItemList.add(msgItems.get(0));
        }
        updateTimestampCommon(msgItems);
    }

    /**
     * History rebuilds the headers from scratch over the whole loaded list, and its oldest item
     * always shows one.
     */
    private void updateTimestampsFromHistory(List<IImModel.MsgItem> msgItems) {

        if (FP.empty(msgItems)) {
            return;
        }

        if (!FP.empty(mShowTimeItemList)) {
            mShowTimeItemList.clear();
        }

        mShowTimeItemList.add(msgItems.get(0));

        updateTimestampCommon(msgItems);
    }

    private void updateTimestampCommon(List<IImModel.MsgItem> msgItems) {
        for (IImModel.MsgItem item : msgItems) {
            // Items already marked, including the seed just added, are skipped so they are not
            // compared against themselves.
            if (mShowTimeItemList.contains(item)) {
                continue;
            }

            if (!isNeedShowTimeTipMsgItem(item)) {
                continue;
            }

            IImModel.MsgItem lastItem = mShowTimeItemList.get(mShowTimeItemList.size() - 1);
            if (Math.abs(item.getTime() - lastItem.getTime()) > SHOW_TIMESTAMP_GAP) {
                mShowTimeItemList.add(item);
            }
        }
    }

    /**
     * Waits 200 ms before jumping to the last row, giving the list time to lay out new items
     * first.
     */
    private void scrollToEndMaxValue() {
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.setSelection(Integer.MAX_VALUE);
            }
        }, 200);
    }

    /**
     * Only plain, system and Yome-assist messages can carry a time header. Pictures, videos,
     * shares, say-hi and tips never do.
     */
    private boolean isNeedShowTimeTipMsgItem(IImModel.MsgItem item) {
        ItemType itemType = getItemType(item);
        return itemType == ItemType.SELF_MSG || itemType == ItemType.OTHER_PEOPLE_MSG || itemType == ItemType.SYSTEM_NOTICE || itemType == ItemType.YOME_ASSIST;
    }

    private boolean isShowTime(IImModel.MsgItem item) {
        return mShowTimeItemList.contains(item);
    }

    /**
     * msgType decides the row. -9999 is a tip, 0 is text, 2 is a picture, 3 a video, 4 say-hi, 5 a
     * session notice and 6 a share. For 0, 2, 3, 4 and 6, self or other depends on whether the
     * sender equals mLoginUid. Type 1 is only shown in session types 1 and 2, and anything
     * unmatched becomes DEFAULT.
     */
    private ItemType getItemType(Object object) {
        if (object instanceof IImModel.MsgItem) {
            IImModel.MsgItem item = (IImModel.MsgItem) object;
            if (item.getMsgType() == -9999) {
                return ItemType.TIP_MSG;
            } else if (item.getMsgType() == 0) {
                return item.getSndrUid() == mLoginUid ? ItemType.SELF_MSG : ItemType.OTHER_PEOPLE_MSG;
            } else if (item.getMsgType() == 1) {
                if (mMsgSession.getSessionType() == 1) {
                    return ItemType.YOME_ASSIST;
                } else if (mMsgSession.getSessionType() == 2) {
                    return ItemType.SYSTEM_NOTICE;
                }
            } else if (item.getMsgType() == 4) {
                return item.getSndrUid() == mLoginUid ? ItemType.SAY_HI_SELF : ItemType.SAY_HI_OTHER;
            } else if (item.getMsgType() == 2) {
                return item.getSndrUid() == mLoginUid ? ItemType.PIC_SELF : ItemType.PIC_OTHER;
            } else if (item.getMsgType() == 3) {
                return item.getSndrUid() == mLoginUid ? ItemType.VIDEO_SELF : ItemType.VIDEO_OTHER;
            } else if (item.getMsgType() == 5) {
                return ItemType.TIP_SESSION_NOTIFY;
            } else if (item.getMsgType() == 6) {
                return item.getSndrUid() == mLoginUid ? ItemType.SHARE_SELF : ItemType.SHARE_OTHER;
            }
        } else if (object instanceof TipWithLine) {
            return ItemType.TIP_MSG_WITH_LINE;
        }
        return ItemType.DEFAULT;
    }

    @Override
    protected boolean needRefreshOnVisibleToUser() {
        return isEmpty();
    }

    /**
     * mIsRefreshing works as a load lock. It is set here and cleared on every path of
     * flushDataToView, so overlapping scroll events cannot request the same page twice.
     */
    @Override
    protected void startRefresh(PullFragment.RefreshType type) {

        if (mIsRefreshing) {
            return;
        }

        mIsRefreshing = true;

        mStartRefreshTime = System.currentTimeMillis();


        // Remember the current top row before older items are prepended, so setSelectPos can keep
        // it in place instead of jumping.
        if (getAdapter().getCount() > 0) {
            mLastSelectedItem = getAdapter().getItem(0);
        }

        ServiceCenter.getService(IImComponent.class).getImMsgItemByPage(
                mMsgSession.getMsgSessionId(), mCurPage, "desc", new IImModel.MsgCallBack<Pair<Boolean, List<IImModel.MsgItem>>>() {
                    @Override
                    public void callBack(final int responseCode, final Pair<Boolean, List<IImModel.MsgItem>> responseData) {

                        long spaceTime = System.currentTimeMillis() - mStartRefreshTime;
                        mHasMore = responseData.first;

                        // A fast reply on a non-empty list is held back until the refresh has
                        // lasted MIN_REFRESH_DURATION. A reply after 50 ms is posted 150 ms later,
                        // so the pull header does not just flicker. The first load, on an empty
                        // list, is shown at once.
                        if (spaceTime < MIN_REFRESH_DURATION && !isEmpty()) {
                            mMainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    flushDataToView(responseCode, responseData.second);
                                }
                            }, MIN_REFRESH_DURATION - spaceTime);

                        } else {
                            flushDataToView(responseCode, responseData.second);
                        }
                    }
                });

    }

    private void flushDataToView(int errCode, List<IImModel.MsgItem> itemList) {
        //把结果填充到面板输入
        if (errCode == 200 && !FP.empty(itemList)) {
            // Pages are requested "desc", newest first. Reversing makes the page oldest first, so
            // prepending it to both lists keeps them in time order.
            Collections.reverse(itemList);
            //第一遍进入的时候数据源可能为空，需要构造
            List<Object> list = getAdapter().getDataSourceCopy();
            if (list == null) {
                list = new ArrayList<>();
            }

            // mLoadedItemList holds every message page loaded so far, oldest first. The unread
            // position is computed on it rather than on the adapter list, which also carries
            // dividers, tips and the messages received or sent here; the time headers take every
            // message of the adapter list.
            mLoadedItemList.addAll(0, itemList);
            list.addAll(0, itemList);

            tryAddNewMsgTipLine(list, mLoadedItemList);

            List<IImModel.MsgItem> timeItems = new ArrayList<>();
            for (Object obj : list) {
                if (obj instanceof IImModel.MsgItem) {
                    timeItems.add((IImModel.MsgItem) obj);
                }
            }
            updateTimestampsFromHistory(timeItems);

            endRefresh(list, PullFragment.RefreshType.ReplaceAll);

            final Map<String, String> params = new HashMap<>();
            // Page depth for tracking. Pages 0 to 10 are reported as numbers, and anything deeper
            // as ">10".
            params.put("result", mCurPage > 10 ? ">10" : (mCurPage + ""));
            //数据统计
            if (mMsgSession.getSessionType() == 2) {
                NikoTrackerManager.getInstance().onEvent(EventEnum.NEWS_SYSTEMNEWS_SLIDE, params);
            }

            if (mMsgSession.getSessionType() == 1) {
                NikoTrackerManager.getInstance().onEvent(EventEnum.NEWS_NIMONEWS_SLIDE, params);
            }

            // The page index only advances after a non-empty successful page, so a failed or empty
            // request asks for the same page again next time.
            mCurPage++;

            //下拉刷新头部
            setHeader();

            //下拉刷新选中
            setSelectPos();

            //解除加载锁
            mIsRefreshing = false;
            return;
        }

        // On error or an empty page nothing is added. ReplaceAll is passed only while the list is
        // still empty, and LoadMore otherwise.
        endRefresh(null, isEmpty() ? PullFragment.RefreshType.ReplaceAll : PullFragment.RefreshType.LoadMore);

        //解除加载锁
        mIsRefreshing = false;
    }

    /**
     * Places the "new messages" divider, at most once per screen. mShownNewMsgTip turns true as
     * soon as the divider row is bound or the widget is dismissed, and after that later pages add
     * no second divider.
     */
    private void tryAddNewMsgTipLine(List<Object> list, List<IImModel.MsgItem> itemList) {

        if (FP.empty(itemList) || mShownNewMsgTip) {
            return;
        }

        int position = findUnreadMsgPosition(mMsgSession.getNewMsgCount(), itemList);
        KLog.info(TAG, "tryAddNewMsgTipLine,add tip position :" + position);
        if (position == SCROLL_UNREAD_INVALID) {
            KLog.info(TAG, "tryAddNewMsgTipLine ,don't need scroll");

            //new message out of range
        } else if (position == SCROLL_UNREAD_OUT_RANGE) {
            // The first unread message lies in a page not loaded yet. The widget is shown, and if
            // the user already tapped it, scrolling to the top again makes onScrollStateChanged
            // load the next older page.
            if (mHasMore) {
                showNewMsgWidgetWhenOutRange();
                //如果用户通过点击tip滑动到消息列表 这里需要强制滑动一次
                if (mIsScrollingToFirstNewMsg) {
                    mListView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollStart();
                        }
                    });
                }
            } else {
                KLog.error(TAG, "tryAddNewMsgTipLine want more but no more data");
            }

            //new message in range
        } else if (position < itemList.size()) {
            showNewMsgWidgetWhenInRange(position);
            final int addTipPosition = position;
            // The divider is a TipWithLine marker inserted into the display list only.
            // mLoadedItemList never holds it, so timestamp logic and later position lookups ignore
            // it.
            list.add(addTipPosition, new TipWithLine());
            // The user tapped the widget while the target was out of range. Now that the page
            // holding it is loaded, finish the jump and clear the flag so the next page does not
            // jump again.
            if (mIsScrollingToFirstNewMsg) {
                mIsScrollingToFirstNewMsg = false;
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        hideNewMsgWidget();
                        mListView.smoothScrollToPosition(addTipPosition + getHeaderViewsCount());
                    }
                });
            }
        }
    }

    /**
     * Shown when the first unread message is in a page not loaded yet. A tap sets
     * mIsScrollingToFirstNewMsg and scrolls to the top, which loads older pages until
     * tryAddNewMsgTipLine finds the message.
     */
    private void showNewMsgWidgetWhenOutRange() {
        mNewMsgTipContainer.setVisibility(View.VISIBLE);
        mNewMsgTipTextView.setText(String.format(ResourceUtils.getString(R.string.niko_im_new_msg_count), mMsgSession.getNewMsgCount()));
        mNewMsgTipContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsScrollingToFirstNewMsg = true;
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollStart();
                    }
                });
            }
        });
    }

    /**
     * The divider is already in the list. A tap scrolls to its position, shifted by the header
     * rows.
     */
    private void showNewMsgWidgetWhenInRange(final int addTipPosition) {
        mNewMsgTipContainer.setVisibility(View.VISIBLE);
        mNewMsgTipTextView.setText(String.format(ResourceUtils.getString(R.string.niko_im_new_msg_count), mMsgSession.getNewMsgCount()));
        mNewMsgTipContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mListView.smoothScrollToPosition(addTipPosition + getHeaderViewsCount());
                    }
                });
            }
        });
    }

    /**
     * Besides hiding the widget, this sets mShownNewMsgTip for the rest of the screen's life,
     * which blocks any further divider.
     */
    private void hideNewMsgWidget() {
        mNewMsgTipContainer.setVisibility(View.GONE);
        mShownNewMsgTip = true;
    }

    /**
     * Returns where the first unread message sits in the loaded history, which runs oldest first.
     * With 25 items loaded and 12 new, the result is 25 - 12 = 13. If fewer than
     * MIN_SHOW_TIP_NEW_MSG_NUM (10) items are loaded, or fewer than 10 are new, it returns
     * SCROLL_UNREAD_INVALID and no divider is added. If more are new than loaded, it returns
     * SCROLL_UNREAD_OUT_RANGE so the caller can wait for older pages.
     */
    private int findUnreadMsgPosition(int newMsgCount, List<IImModel.MsgItem> itemList) {

        if (FP.empty(itemList) || itemList.size() < MIN_SHOW_TIP_NEW_MSG_NUM) {
            return SCROLL_UNREAD_INVALID;
        }

        if (newMsgCount > itemList.size()) {
            return SCROLL_UNREAD_OUT_RANGE;
        } else if (newMsgCount < MIN_SHOW_TIP_NEW_MSG_NUM || newMsgCount > itemList.size()) {
            return SCROLL_UNREAD_INVALID;
        } else {
            return itemList.size() - newMsgCount;
        }
    }

    /**
     * The pull header is shown only while older pages exist. The parent check keeps it from being
     * added twice across refreshes.
     */
    private void setHeader() {
        if (mHasMore) {
            if (mHeadView.getParent() == null) {
                mListView.addHeaderView(mHeadView);
            }
        } else {
            mListView.removeHeaderView(mHeadView);
        }
    }

    /**
     * With no remembered item, this is the first load, so jump to the newest message; setSelection
     * clamps Integer.MAX_VALUE to the last row. Otherwise keep the old top row under the pull
     * header by offsetting it by the header's height.
     */
    private void setSelectPos() {
        //下拉刷新选中
        if (mLastSelectedItem == null) {
            if (getCount() != 0) {
                mListView.setSelection(Integer.MAX_VALUE);
            }
        } else {
            int pos = getAdapter().getDataSource().indexOf(mLastSelectedItem);
            mListView.setSelectionFromTop(pos + mListView.getHeaderViewsCount(), mHeadView.getMeasuredHeight());
        }

    }

    private void markMessageRead(long lastMsgId) {
        // Ids of zero or less are never sent to the server. This covers a session opened with no
        // latest message id.
        if (lastMsgId <= 0) {
            return;
        }
        ServiceCenter.getService(IImComponent.class).markMsgSessionRead(
                lastMsgId, mMsgSession.getMsgSessionId(), new IImModel.MsgCallBack<String>() {
                    @Override
                    public void callBack(final int responseCode, final String responseData) {
                        KLog.debug("MessageCenter", "[markMessageRead] mLastMsgId=%d, mSessionId=%d, responseCode=%d, responseData=%s", lastMsgId, mMsgSession.getMsgSessionId(), responseCode, responseData);
                    }
                });
    }

    /**
     * Finds a loaded message by local id and identical content bytes. Returns null when none
     * matches.
     */
    @Nullable
    private IImModel.MsgItem getMsgItem(long localMsgId, byte[] datas) {
        List<Object> list = getAdapter().getDataSourceCopy();
        for (Object obj : list) {
            if (!(obj instanceof IImModel.MsgItem)) {
                continue;
            }
            IImModel.MsgItem tmpMsgItem = (IImModel.MsgItem) obj;
            if (tmpMsgItem.getLocalMsgId() == localMsgId && Arrays.equals(datas, tmpMsgItem.getDatas())) {
                return tmpMsgItem;
            }
        }

        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the pull header's progress animation together with the view.
        mProgressView.cancelAnimation();
        ArkUtils.unregister(this);
        EventBusManager.unregister(this);
    }

    private long getLoginUid() {
        return ServiceCenter.getService(ILoginComponent.class).getLoginModule().getUid();
    }

    /**
     * This handler uses the org.greenrobot annotation, unlike the others here, which use
     * de.greenrobot.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onReportSuccessEvent(NikoImReportSuccessEvent event) {

        if (event.getUserId() != mMsgSession.getMsgSessionId()) {
            return;
        }

        // A user who is already blacked only gets a toast. Otherwise the success dialog offers to
        // black them.
        if (IRelation.RelationType.isBlack(mMsgSession.getUserRelation())) {
            ToastUtil.showShort(ResourceUtils.getString(R.string.report_success_toast_text));
        } else {
            showReportImMessageSuccessDialog(getActivity(), event.getUserId());
        }
    }

    private void showReportImMessageSuccessDialog(Activity activity, long userId) {
        if (activity == null) {
            return;
        }

        new NikoNormalDialog(activity)
                .setPositiveButtonText(ResourceUtils.getString(R.string.ok))
                .setNegativeButtonText(ResourceUtils.getString(R.string.cancel))
                .setOutsideCancelable(false)
                .showCloseButton(false)
                .setMessage(ResourceUtils.getString(R.string.niko_im_report_success_dialog_text))
                .setListener(new NikoNormalDialog.Listener() {
                    @Override
                    public void onPositiveButtonClick(View view) {
                        addBlack(userId);
                    }

                    @Override
                    public void onNegativeButtonClick(View view) {

                    }

                    @Override
                    public void onDismiss() {

                    }
                })
                .show();
    }

    private void showAddBlackDialog(final long msgSessionId) {
        if (getActivity() == null) {
            return;
        }

        new NikoNormalDialog(getActivity())
                .setPositiveButtonText(ResourceUtils.getString(R.string.ok))
                .setNegativeButtonText(ResourceUtils.getString(R.string.cancel))
                .setOutsideCancelable(false)
                .showCloseButton(false)
                .setMessage(ResourceUtils.getString(R.string.niko_im_add_black_dialog_text))
                .setListener(new NikoNormalDialog.Listener() {
                    @Override
                    public void onPositiveButtonClick(View view) {
                        IMMessageListFragment.this.addBlack(msgSessionId);
                        NikoTrackerManager.getInstance().onEvent(EventEnum.IM_BLOCK, "from", "report", "result", "block");
                    }

                    @Override
                    public void onNegativeButtonClick(View view) {
                        // Cancelling means the user stays un-blacked, so the toggle goes back to
                        // checked.
                        if (!IMMessageListFragment.this.mTbBlack.isChecked()) {
                            IMMessageListFragment.this.mTbBlack.setChecked(true);
                        }
                        NikoTrackerManager.getInstance().onEvent(EventEnum.IM_BLOCK, "from", "report", "result", "cancel");
                    }

                    @Override
                    public void onDismiss() {

                    }
                })
                .show();
    }

    private void addBlack(final long msgSessionId) {
        ServiceCenter.getService(IRelation.class).addBlack(msgSessionId, new IImModel.MsgCallBack<Integer>() {
            @Override
            protected void callBack(final int responseCode, final Integer responseData) {
                // On failure the toggle goes back to checked, which is the un-blacked state.
                if (200 != responseCode) {
                    ToastUtil.showShort(ResourceUtils.getString(R.string.js_home_toast_reviseerror));
                    KLog.info("IMMessageListFragment", responseData + " responseCode:" + responseCode);
                    if (!IMMessageListFragment.this.mTbBlack.isChecked()) {
                        IMMessageListFragment.this.mTbBlack.setChecked(true);
                    }
                } else {
                    // On success the relation sent back by the server replaces the local one. A
                    // blacked tip is then written to the database, and a TipMsgNotify is sent so
                    // onTipMsgNotify adds it to this list.
                    IMMessageListFragment.this.mMsgSession.setUserRelation(responseData);
                    //模拟跟普通消息一样插入和更新到数据库
                    if (IMMessageListFragment.this.mTbBlack.isChecked()) {
                        IMMessageListFragment.this.mTbBlack.setChecked(false);
                    }
                    IImModel.MsgItem blackedItem = DataConverter.buildBlackedTipMsgItem(ResourceUtils.getString(R.string.niko_im_add_black_tip_text), getLoginUid(), IMMessageListFragment.this.mMsgSession.getMsgSessionId());
                    MsgItemDao.getsInstance().insertSendMsgItem(blackedItem, new DBCallback<IImModel.MsgItem>() {
                        @Override
                        public void callBack(int responseCode, IImModel.MsgItem responseData) {
                            if (responseCode == 200) {
                                KLog.info(TAG, "add black insert tip done");
                                ArkUtils.send(new TipMsgNotify(getLoginUid(), IMMessageListFragment.this.mMsgSession.getMsgSessionId(), responseData, true));
                            }
                        }
                    });
                }

            }
        });

    }

    private void deleteBlack(final long msgSessionId) {
        ServiceCenter.getService(IRelation.class).deleteBlack(msgSessionId, new IImModel.MsgCallBack<Integer>() {

            @Override
            protected void callBack(final int responseCode, final Integer responseData) {
                // On failure the toggle goes back to unchecked, which is the blacked state.
                if (200 != responseCode) {
                    ToastUtil.showShort(ResourceUtils.getString(R.string.js_home_toast_reviseerror) + responseData + " " + responseCode);
                    if (IMMessageListFragment.this.mTbBlack.isChecked()) {
                        IMMessageListFragment.this.mTbBlack.setChecked(false);
                    }
                } else {
                    // On success the relation from the server is stored, and a tip is written and
                    // broadcast as in addBlack.
                    IMMessageListFragment.this.mMsgSession.setUserRelation(responseData);
                    //模拟跟普通消息一样插入和更新到数据库
                    if (!IMMessageListFragment.this.mTbBlack.isChecked()) {
                        IMMessageListFragment.this.mTbBlack.setChecked(true);
                    }
                    IImModel.MsgItem blackedItem = DataConverter.buildBlackedTipMsgItem(ResourceUtils.getString(R.string.niko_im_del_black_tip_text), getLoginUid(), IMMessageListFragment.this.mMsgSession.getMsgSessionId());
                    MsgItemDao.getsInstance().insertSendMsgItem(blackedItem, new DBCallback<IImModel.MsgItem>() {
                        @Override
                        public void callBack(int responseCode, IImModel.MsgItem responseData) {
                            if (responseCode == 200) {
                                KLog.info(TAG, "add black insert tip done");
                                ArkUtils.send(new TipMsgNotify(getLoginUid(), IMMessageListFragment.this.mMsgSession.getMsgSessionId(), responseData, true));
                            }
                        }
                    });
                }

            }
        });
    }

    private void getBanInfo() {
    }
}
