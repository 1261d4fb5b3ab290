/*
 * Shows the signed-in user's IM conversation list, either full-screen or inside a half-screen
 * dialog, and routes taps to a chat, the stranger list, settings or contacts. Each resume calls
 * startRefresh, which asks IImComponent for a page keyed by mPage and mLastSessionId and uses
 * mIsRefreshing to keep requests from overlapping. The callback passes successful results to
 * onGetSessions, which sorts sessions into a top and a bottom bucket, hands the joined list to
 * endRefresh and sets whether more can load. The same buckets drive showDivider, and
 * isShownInDialog with mDialogOldFragment decide whether navigation stays inside the dialog.
 */
package com.dallevex.niko.im.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;

import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.ui.annotation.IAFragment;
import com.duowan.ark.ui.widget.ViewHolder;
import com.duowan.ark.util.FP;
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
import com.dallevex.niko.im_base.db.table.MsgSessionDao;
import com.dallevex.niko.login.api.ILoginComponent;
import com.dallevex.niko.usersystem.activity.NikoSettingImActivity;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@IAFragment(R.layout.pull_list_fragment_im_conversation)
@Deprecated
public class IMConversationListFragment extends AbsConversationFragment<Object> implements View.OnClickListener {

    public static final String TAG = "IMConversationListFragment";

    private ImageView mBackBtn;
    private ImageView mBtnSetting;
    private ImageView mBtnContacts;
    private ToggleButton mTbBlack;
    private TextView mTvTitle;
    private View mLayoutTitle;


    /**
     * Upper bound on rows handed to endRefresh; onGetSessions cuts the joined list to this size
     * and then offers no further loading.
     */
    private static final int MAX_VIEW_COUNT = 1000;

    /**
     * Set when a request starts and cleared first thing in its callback; while it is set,
     * startRefresh ignores further calls, so pull-down and load-more never run at the same time.
     */
    private boolean mIsRefreshing;

    /**
     * Sessions of type 1 or 2, plus those MsgSessionDao flags as CollapseStrangers or
     * CollapseMomNotify, shown first; kept across load-more pages and emptied only by a ReplaceAll
     * result.
     */
    private List<IImModel.MsgSession> mTopSessionList = new ArrayList<>();
    /**
     * All other sessions, shown after the top bucket; cleared and filled on the same schedule as
     * mTopSessionList.
     */
    private List<IImModel.MsgSession> mBottomSessionList = new ArrayList<>();
    /**
     * Id of the last session in the latest non-empty server page, sent with the next request;
     * reset to 0 on ReplaceAll and on cache loads.
     */
    private long mLastSessionId = 0;

    /**
     * Page index for the request: 0 on pull-down, incremented for load-more, and rolled back when
     * that load-more fails.
     */
    private int mPage = 0;

    /**
     * Builds the fragment through Fragment.instantiate with no arguments; a non-null
     * dialogFragment puts the screen into dialog mode and becomes the container that chats and the
     * stranger list are pushed into.
     */
    public static Fragment newInstance(Context context, NikoImHalfScreenDialogOldFragment dialogFragment) {
        IMConversationListFragment fragment = null;
        try {
            fragment = (IMConversationListFragment) Fragment.instantiate(context,
                    IMConversationListFragment.class.getName());
        } catch (Exception e) {
            KLog.error("IMMessageListActivity", e);
        }

        fragment.isShownInDialog = (dialogFragment != null);
        fragment.mDialogOldFragment = dialogFragment;
        return fragment;
    }

    /**
     * Row kinds: getItemViewType uses the ordinal and getItemLayoutIds lists resId in ordinal
     * order, so a view type and its layout stay matched when constants are added or reordered. Any
     * list item that is not a MsgSession counts as Divider.
     */
    private enum ItemType {
        @SuppressWarnings("unused")
        Conversation(com.dallevex.niko.R.layout.im_item_conversation),
        @SuppressWarnings("unused")
        Divider(com.dallevex.niko.R.layout.im_conversation_divider);

        public int resId;

        ItemType(int resId) {
            this.resId = resId;
        }
    }

    /**
     * Back closes the dialog page through onBackKey when hosted in a dialog, otherwise it presses
     * back on the activity. In dialog mode, Contacts opens a new half-screen contacts dialog on
     * the support fragment manager, which needs a FragmentActivity host; full-screen, it launches
     * the contacts activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                if (isShownInDialog && mDialogOldFragment != null) {
                    mDialogOldFragment.onBackKey();
                } else {
                    getActivity().onBackPressed();
                }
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
                        NikoTrackerManager.getInstance().onEvent(EventEnum.IM_CONTACTS_CLICK, "from", isShownInDialog ? "liveroom" : "news");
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
     * Sets up the title bar for each mode. In a dialog, back and settings are hidden, the title is
     * centered and the bar is 42dp tall; full-screen shows back with the common icon and settings,
     * left-aligns the title and uses 48dp. The contacts button is shown and the toggle hidden in
     * both modes.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBackBtn = (ImageView) findViewById(R.id.actionbar_back);
        mTvTitle = (TextView)findViewById(R.id.im_title_text);
        mBtnSetting = (ImageView) findViewById(R.id.btn_setting);
        mBtnContacts = (ImageView) findViewById(R.id.btn_contacts);
        mTbBlack = (ToggleButton) findViewById(R.id.switch_right);
        mLayoutTitle = findViewById(R.id.action_bar);

        mBackBtn.setOnClickListener(this);
        mBtnSetting.setOnClickListener(this);
        if (isShownInDialog) {
            mBackBtn.setVisibility(View.GONE);
            mTvTitle.setGravity(Gravity.CENTER);
            mBtnSetting.setVisibility(View.GONE);
            mBtnContacts.setVisibility(View.VISIBLE);
            mTbBlack.setVisibility(View.GONE);
            mBtnContacts.setOnClickListener(this);

            ViewGroup.LayoutParams params = mLayoutTitle.getLayoutParams();
            params.height = CommonUtil.dp2px(42);
            mLayoutTitle.setLayoutParams(params);
        } else {
            mBackBtn.setVisibility(View.VISIBLE);
            mBackBtn.setImageDrawable(ResourceUtils.getDrawableWithIntrinsic(R.drawable.common_back_icon));
            mTvTitle.setGravity(Gravity.START);
            mBtnSetting.setVisibility(View.VISIBLE);
            mBtnContacts.setVisibility(View.VISIBLE);
            mTbBlack.setVisibility(View.GONE);
            mBtnContacts.setOnClickListener(this);
            mBtnSetting.setOnClickListener(this);
            ViewGroup.LayoutParams params = mLayoutTitle.getLayoutParams();
            params.height = CommonUtil.dp2px(48);
            mLayoutTitle.setLayoutParams(params);
        }
        mTvTitle.setText(ResourceUtils.getString(R.string.niko_im_message_title));
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
    }

    /**
     * Finishes the host activity when no user is logged in, and reloads the first page on every
     * resume, replacing whatever the list held.
     */
    @Override
    public void onResume() {
        if(!ServiceCenter.getService(ILoginComponent.class).getLoginModule().isLogin()){
            getActivity().finish();
        }
        startRefresh(PullFragment.RefreshType.ReplaceAll, false);
        super.onResume();
    }

    @Override
    protected int[] getItemLayoutIds() {
        ItemType[] itemTypes = ItemType.values();
        int[] layoutIds = new int[itemTypes.length];
        for (int i = 0; i < itemTypes.length; i++) {
            layoutIds[i] = itemTypes[i].resId;
        }
        return layoutIds;
    }

    @Override
    protected int getItemViewType(int position) {
        return getItemType(getItem(position)).ordinal();
    }

    private ItemType getItemType(Object item) {
        if (item instanceof IImModel.MsgSession) {
            return ItemType.Conversation;
        } else {
            return ItemType.Divider;
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(View view, int itemViewType) {
        if (getItemType(getItem(itemViewType)) == ItemType.Conversation) {
            return ViewHolderBuilder.createIMConversionHolder(view);
        }
        return null;
    }

    /**
     * Only session rows are bound; Divider items get no binding here.
     */
    @Override
    protected void onBindViewHolder(ViewHolder vh, Object item, int position) {
        if (item instanceof IImModel.MsgSession) {
            IImModel.MsgSession session = (IImModel.MsgSession) item;
            ViewHolderBinder.bindIMConversation((ViewHolderContainer.IMConversationHolder) vh, session, showDivider(session));
        }
    }

    /**
     * True for every session except the very last row: a top session that is not last, the last
     * top session when the bottom bucket has rows, and a bottom session that is not last. Example:
     * top [A, B] and bottom [C] give A true, B true, C false; with the bottom bucket empty, B is
     * false. The lookup uses contains and indexOf, so it depends on MsgSession equality and takes
     * the first match.
     */
    private boolean showDivider(IImModel.MsgSession session) {
        return (mTopSessionList.contains(session) && mTopSessionList.indexOf(session) != mTopSessionList.size() - 1)
                || (mTopSessionList.contains(session) && mTopSessionList.indexOf(session) == mTopSessionList.size() - 1
                && !FP.empty(mBottomSessionList))
                || (mBottomSessionList.contains(session) && mBottomSessionList.indexOf(session) != mBottomSessionList.size() - 1);
    }

    /**
     * Null and non-session items are ignored. A session of type -1 opens the stranger list; any
     * other session opens its chat, either pushed into mDialogOldFragment under its session id or
     * started through RouterHelper when full-screen.
     */
    @Override
    protected void onItemClick(Object item) {
      if (item == null || !( item instanceof IImModel.MsgSession))
          return;
      IImModel.MsgSession session = (IImModel.MsgSession)item;
      if (session.getSessionType() != -1) {//不是聚合会话
          if (isShownInDialog) {
              Bundle bundle = getIMmessageBundle(session);
              IMMessageListFragment fragment = IMMessageListFragment.newInstance(mDialogOldFragment, bundle);
              mDialogOldFragment.addAndShowFragment(fragment, "IMMessageListFragment", session.getMsgSessionId());
              NikoTrackerManager.getInstance().onEvent(EventEnum.IM_CHAT_CLICK, "from", isShownInDialog ? "liveroom" : "news"
                      , "type" , session.getNewMsgCount() > 0 ? "1" : "2" );
          } else {
              RouterHelper.startIMMessageList(getActivity(), session);
          }

      } else {
          // The tracking type is 1 when the session has unread messages and 2 otherwise; the event
          // depends on latestMsgType 1 or 2, and other values send no event.
          Map<String, String> params = new HashMap<>();
          params.put("type", "" + (session.getNewMsgCount() > 0 ? 1 : 2));
          params.put("from",  isShownInDialog ? "liveroom" : "news");

          if (session.getLatestMsgType() == 1) {
              NikoTrackerManager.getInstance().onEvent(EventEnum.NEWS_NIMO_CLICK, params);
          }

          if (session.getLatestMsgType() == 2) {
              NikoTrackerManager.getInstance().onEvent(EventEnum.NEWS_SYSTEM_CLICK, params);
          }

          if (isShownInDialog) {
              // From Android M on, the stranger list is pushed into the current dialog; on older
              // versions a new NikoImHalfScreenDialogOldFragment hosts it and is shown on the
              // activity's framework fragment manager.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                  IMStrangerConversationFragment fragment = IMStrangerConversationFragment.newInstance(mDialogOldFragment);
                  mDialogOldFragment.addAndShowFragment(fragment, IMStrangerConversationFragment.TAG);
              } else {
                  NikoImHalfScreenDialogOldFragment dialogFragment = new NikoImHalfScreenDialogOldFragment();
                  IMStrangerConversationFragment fragment = IMStrangerConversationFragment.newInstance(dialogFragment);
                  dialogFragment.addFragment(fragment, IMStrangerConversationFragment.TAG);
                  dialogFragment.showNow(getActivity().getFragmentManager(), "IMStrangerConversationFragment");
              }
              NikoTrackerManager.getInstance().onEvent(EventEnum.IM_STRANGER_CLICK, "from", isShownInDialog ? "liveroom" : "news" ,
                      "type" , session.getNewMsgCount() > 0 ? "1" : "2");
          } else {
              RouterHelper.strangerConversation(getActivity(), false);
          }
      }
    }

    /**
     * The adapter position counts list header rows, so they are subtracted before getItem. A
     * session with id -2 gets no popup and the press is not consumed; other sessions get a delete
     * popup centered on the row.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = getItem(position - mListView.getHeaderViewsCount());
        if(item instanceof IImModel.MsgSession) {
            IImModel.MsgSession session = (IImModel.MsgSession)item;
            if (session.getMsgSessionId() == -2L) {
                return false;
            }
            IMActionPopup actionPopup = new IMActionPopup(view.getContext());
            actionPopup.setOnButtonClickListener(new OnDeleteButtonClickListener(session));
            actionPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
            return true;
        }
        return false;
    }

    private void dismissIMNotificationIfNeeded() {
    }


    /**
     * loadCache resets only mLastSessionId and keeps mPage, ReplaceAll resets both, and anything
     * else moves to the next page. Example: after two load-mores mPage is 2; a third that fails
     * moves it to 3 and the callback brings it back to 2.
     */
    @Override
    protected void startRefresh(PullFragment.RefreshType refreshType, boolean loadCache) {
        if (mIsRefreshing) {
            return;
        }
        mIsRefreshing = true;
        if (loadCache) {
            mLastSessionId = 0;
        } else if (refreshType == PullFragment.RefreshType.ReplaceAll) { //刷新模式（下拉）
            mPage = 0;
            mLastSessionId = 0;
        } else { //加载更多模式（上拉）
            ++mPage;
        }
        ServiceCenter.getService(IImComponent.class).getImConversationList(mLastSessionId, mPage, false,
                new IImModel.MsgCallBack<Pair<Boolean, List<IImModel.MsgSession>>>() {
                    @Override
                    protected void callBack(int code, Pair<Boolean, List<IImModel.MsgSession>> data) {
                        // Cleared before the code check, so a failed request never blocks the next
                        // one.
                        mIsRefreshing = false;
                        if (code == 200) {
                            onGetSessions(data, refreshType);
                        } else if (!loadCache && refreshType != PullFragment.RefreshType.ReplaceAll) {
                            --mPage;
                        }
                    }
                });
    }

    /**
     * On ReplaceAll both buckets are emptied first; otherwise the new page is added to them and
     * the whole accumulated list goes to endRefresh. An empty page passes null and leaves
     * mLastSessionId unchanged.
     */
    private void onGetSessions(Pair<Boolean, List<IImModel.MsgSession>> response, PullFragment.RefreshType type){
        KLog.info(TAG, "response = %s", response.second);
        boolean isEnd = true;
        if (type == PullFragment.RefreshType.ReplaceAll) {
            mTopSessionList.clear();
            mBottomSessionList.clear();
        }
        List<IImModel.MsgSession> sessionList = response.second;
        if (FP.empty(sessionList)) {
            endRefresh(null, type);
        } else {
            for (IImModel.MsgSession session : sessionList) {
                // Sessions typed 1 or 2, or flagged as collapsed by MsgSessionDao, go to the top
                // bucket; each bucket keeps the server's order.
                if (session.getSessionType() != 1
                        && session.getSessionType() != 2
                            && !MsgSessionDao.isCollapseStrangersSession(session)
                                && !MsgSessionDao.isCollapseMomNotifySession(session)) {
                    mBottomSessionList.add(session);
                } else {
                    mTopSessionList.add(session);
                }
            }
            List<Object> combineSessionList = new ArrayList<>();
            if (!FP.empty(mTopSessionList)) combineSessionList.addAll(mTopSessionList);
            combineSessionList.addAll(mBottomSessionList);
            // Example: 990 held sessions plus a 20-session page give 1010 rows, cut to the first
            // 1000 with top sessions first, and isEnd becomes false, so no further load is
            // offered.
            if (combineSessionList.size() > MAX_VIEW_COUNT) {
                combineSessionList = combineSessionList.subList(0, MAX_VIEW_COUNT);
                isEnd = false;
            }

            // The next cursor is taken from the last session of the server page, not from the
            // capped list. More loading is offered only when response.first is true and nothing
            // was cut.
            endRefresh(combineSessionList, type);
            // 记录最后一个数据项的sessionId
            mLastSessionId = sessionList.get(sessionList.size() - 1).getMsgSessionId();
        }

        // 设置是否可加载更多
        setIncreasable(response.first && isEnd);
    }
}
