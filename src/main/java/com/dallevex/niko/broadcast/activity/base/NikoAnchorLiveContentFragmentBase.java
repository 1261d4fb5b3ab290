/*
 * Gives anchor live-room content fragments a ViewPager whose page count and page views come from
 * the subclass. It also provides listeners that open user cards from the top fans row and from
 * chat senders. onCreate reads the room and anchor ids from the arguments and passes the room id
 * to the presenter. initViewsAndEvents then creates the dialog queue and keyboard helper, wires
 * the pager and opens it on its second page, and keyboard changes reach subclasses through
 * doKeyboardShowOrHide.
 */
package com.dallevex.niko.broadcast.activity.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.NikoDialogQueueManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.presenter.NikoAnchorLiveBaseContentPresenter;
import com.dallevex.niko.common.webview.WebBrowserDialogFragment;
import com.dallevex.niko.im.liveim.NikoLiveImDialogFragment;
import com.dallevex.niko.livingroom.manager.LivingInputBarManager;
import com.dallevex.niko.livingroom.widget.content.LivingRoomImButtonView;
import com.dallevex.niko.livingroom.manager.LivingRoomBottomPanelMgr;
import com.dallevex.niko.livingroom.utils.LivingRoomUtil;
import com.dallevex.niko.livingroom.view.adapter.NikoLivingRoomTopViewFansAdapter;
import com.dallevex.niko.livingroom.view.adapter.viewhodler.LivingRoomChatViewHolder;
import com.dallevex.niko.livingroom.widget.NikoAnchorFansSettingDialog;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.NikoSoftKeyboardStateHelper;
import huya.com.libcommon.view.ui.BaseFragment;

/**
 * The anchor's live-room overlay: room and anchor from the arguments "room_id" and "anchor_id",
 * a swipeable pager whose pages the subclass builds, the bottom panel and dialog queue, and the
 * viewer and chat-sender clicks that open user cards.
 */
public abstract class NikoAnchorLiveContentFragmentBase<V, P extends NikoAnchorLiveBaseContentPresenter<V>> extends BaseFragment<V, P> {
    private static final String PARAM_ROOM_ID = "room_id";
    private static final String PARAM_ANCHOR_ID = "anchor_id";

    protected long mRoomId;
    protected long mAnchorId;
    protected ViewPager mPager;
    /** Made by the subclass when it builds the page holding the panel container. */
    protected LivingRoomBottomPanelMgr mPanelMgr;
    protected NikoDialogQueueManager mDialogQueueManager;

    /**
     * Logs a show-user-card event from the top fans row, then opens that user's card on the
     * fragment manager. The sender listener below differs in the tracked source and the numeric
     * argument (3 instead of 2), and it also passes the sender's picture URL.
     */
    protected NikoLivingRoomTopViewFansAdapter.OnViewerItemClickListener mOnViewerItemClickListener = userInfo -> {
        NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_SHOW_USER_CARD, "operator", "streamer", "from", "top3_fans");
        LivingRoomUtil.showUserDataCardDialog(getFragmentManager(), userInfo.lUserId, "follow_out of live_userdata", true, 2, true);
    };

    protected LivingRoomChatViewHolder.OnSenderClickListener mOnSenderClickListener = new LivingRoomChatViewHolder.OnSenderClickListener() {
        @Override
        public void onClick(String nickName, long uid, String picUrl) {
            NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_SHOW_USER_CARD, "operator", "streamer", "from", "public_screen");
            LivingRoomUtil.showUserDataCardDialog(getFragmentManager(), uid, "follow_out of live_userdata", true, 3, picUrl, true);
        }

        @Override
        public void onFansMedalClick() {
            // Status -1 or 1 opens the fans gift web page for this anchor at 460 dp. Status 0
            // opens the fan name setting dialog and logs that it was shown, and any other value
            // does nothing.
            switch (presenter.getFansNameStatus()) {
                case -1:
                case 1:
                    WebBrowserDialogFragment.newInstance(NikoEnv.fansGiftUrl(String.valueOf(mAnchorId)), CommonUtil.dp2px(460))
                            .show(getChildFragmentManager(), WebBrowserDialogFragment.class.getSimpleName());
                    break;
                case 0:
                    NikoAnchorFansSettingDialog.newInstance().showAllowingStateLoss(getChildFragmentManager(), NikoAnchorFansSettingDialog.class.getSimpleName());
                    NikoTrackerManager.getInstance().onEvent(EventEnum.FANS_NAME_SETTING_SHOW, "where", "livingroom", "from", "3");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Created in initViewsAndEvents and destroyed in onDestroyView.
     */
    private NikoSoftKeyboardStateHelper mKeyboardStateHelper;

    /** Called as the soft keyboard shows or hides. */
    protected void doKeyboardShowOrHide(boolean show, int keyboardHeight) {
    }

    /** Opens the input bar for a public message. */
    protected void showSoftInput() {
        LivingInputBarManager.getInstance().showInputBarDialog(getFragmentManager(), true, () -> 0);
    }

    /** Opens the anchor's IM conversations over the live screen. */
    protected void onClickBtnIm(LivingRoomImButtonView imButtonView) {
        // Shown with showNow on the activity's fragment manager, so the dialog is added at once
        // rather than nested in this fragment.
        NikoLiveImDialogFragment.getNikoImDialogInstance("LiveImConversationFragment", null)
                .showNow(getActivity().getSupportFragmentManager(), "NikoLiveImDialogFragment");
        NikoTrackerManager.getInstance().onEvent(EventEnum.LIVE_IMICON_CLICK, "type", "1");
    }

    /** The number of pages. */
    public abstract int getPageCount();

    /** Builds page position, adds it to container and returns it. */
    public abstract View getPageView(ViewGroup container, int position);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both ids stay 0 and the presenter gets room id 0.
        if (getArguments() != null) {
            mRoomId = getArguments().getLong(PARAM_ROOM_ID);
            mAnchorId = getArguments().getLong(PARAM_ANCHOR_ID);
        }
        presenter.setRoomId(mRoomId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The helper exists only after initViewsAndEvents has run, hence the null check.
        if (mKeyboardStateHelper != null) {
            mKeyboardStateHelper.destroy();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_anchor_live_room_content;
    }

    @Override
    protected void initViewsAndEvents() {
        mDialogQueueManager = new NikoDialogQueueManager(getContext());
        mKeyboardStateHelper = new NikoSoftKeyboardStateHelper(getActivity());
        // Maps the helper's state to a boolean, where SHOW gives true and any other state false,
        // and passes the reported height on.
        mKeyboardStateHelper.setOnKeyboardStateListener((state, height) ->
                doKeyboardShowOrHide(state == NikoSoftKeyboardStateHelper.KeyboardState.SHOW, height));
        mPager = getView().findViewById(R.id.pager);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return getPageCount();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Pages are the views themselves, so the key returned by instantiateItem is
                // compared by identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // getPageView must add the view to the container itself. The adapter only returns
                // it, and destroyItem removes it again.
                return getPageView(container, position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // An offscreen limit equal to the page count keeps every built page attached, so swiping
        // does not reach destroyItem. For example, with 3 pages the limit 3 covers every page from
        // any position.
        mPager.setOffscreenPageLimit(getPageCount());
        // Opens on index 1, the second page, rather than the first.
        mPager.setCurrentItem(1);
    }
}
