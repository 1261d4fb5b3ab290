/*
 * Shows one chat. It builds the title bar and input bar, keeps the messages in mItems, and
 * forwards user actions to ImMessagePresenter. findView wires everything once the layout exists:
 * it reads the session's title and draft, adds a hidden other-menu child fragment that the input
 * bar's more button toggles, registers for events, and sets up the RecyclerView over mItems. It
 * then asks the presenter to load messages and mark them read. showMessages and onQueryRelation
 * are the IImMessageView callbacks that refresh the list and the follow button, and both ways of
 * leaving save the input as the draft.
 */
package com.dallevex.niko.im.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.R;
import com.dallevex.niko.dynamic.activity.NikoImageViewerActivity;
import com.dallevex.niko.im.adapter.ItemViewOnClickListener;
import com.dallevex.niko.im.adapter.MessageChatAdapter;
import com.dallevex.niko.im.base.ImBaseFragment2;
import com.dallevex.niko.im.biz.ui.IMEmojiInputBar;
import com.dallevex.niko.im.input.ImOtherMenuFragment;
import com.dallevex.niko.im.liveim.LiveImImagePickerFragment;
import com.dallevex.niko.im.liveim.NikoLiveImDialogFragment;
import com.dallevex.niko.im.presenter.ImMessagePresenter;
import com.dallevex.niko.im.view.IImMessageView;
import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.im_base.api.IRelation;
import com.dallevex.niko.im_base.events.ConversationUpdateNotify;
import com.dallevex.niko.im_base.events.ImageCheckEvent;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.multimedia_chat.activity.NikoMediaCallActivity;
import com.dallevex.niko.multimedia_chat.manager.NikoMediaCallMgr;
import com.duowan.Show.PvpUser;
import com.duowan.Show.UserId;
import com.duowan.ark.ArkUtils;
import com.duowan.Show.ImageInfo;
import com.duowan.biz.wup.WupHelper;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import huya.com.libcommon.udb.UserMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A chat of the live room IM: the messages in order under a title bar, and the input bar.
 */
public class ImMessageListFragment2 extends ImBaseFragment2<ImMessagePresenter> implements ItemViewOnClickListener, IImMessageView {

    protected TextView mTvTitle;
    protected ImageView mBtnSetting;
    protected ImageView mBtnContacts;
    protected ToggleButton mTbBlack;
    protected ImageView mBackBtn;
    protected View mLayoutTitle;
    protected RelativeLayout mLineTitle;
    protected ImageView mBtnFollow;
    protected boolean mIsShowFollowBtn;
    protected IMEmojiInputBar mInputBar;
    /**
     * Passed to the adapter in findView. showMessages clears and refills this same instance, then
     * notifies the adapter.
     */
    private final List<IImModel.MsgItem> mItems = new ArrayList<>();
    private MessageChatAdapter mAdapter;
    private RecyclerView mList;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_fragment_im_message_list2;
    }

    @Override
    public ImMessagePresenter createPresenter() {
        // The presenter receives the fragment's arguments through setUpData as soon as it is
        // created, before it is returned.
        ImMessagePresenter presenter = new ImMessagePresenter();
        presenter.setUpData(getArguments());
        return presenter;
    }

    @Override
    protected void findView(View contentView) {
        mLineTitle = findViewById(R.id.action_bar);
        setupMessageBarView(contentView);
        // The title and, below, the draft come from the presenter's session, so the presenter must
        // already be set up here.
        mTvTitle.setText(presenter.getMsgSession().getMsgTitle());
        mBackBtn.setOnClickListener(v -> onButtonBack());
        // mIsShowFollowBtn defaults to false and nothing in this class sets it, so only a subclass
        // can make the follow button show, here or in onQueryRelation.
        mBtnFollow.setVisibility(mIsShowFollowBtn ? View.VISIBLE : View.GONE);
        mInputBar = findViewById(R.id.input_bar);
        mInputBar.setInputString(presenter.getMsgSession().getMsgDraft());
        mInputBar.setOnSendClickListener(new IMEmojiInputBar.OnSendClickListener() {
            @Override
            public boolean onSendClick(String msgStr) {
                ImMessageListFragment2.this.onSendClick(msgStr);
                return true;
            }

            @Override
            public void gotoCameraPage() {
            }

            @Override
            public void gotoAblumPage() {
                showAlbumPage();
            }
        });
        ImOtherMenuFragment menu = new ImOtherMenuFragment();
        menu.setViewOnClickListener(this::onOtherMenuClick);
        // commitNow runs the transaction synchronously. The menu is therefore already added and
        // hidden, and menu.isHidden() in the toggle below is valid on the first tap.
        getChildFragmentManager().beginTransaction().add(R.id.fl_im_other_menu, menu).hide(menu).commitNow();
        // Each tap of the more button flips the menu between shown and hidden with another
        // synchronous transaction.
        mInputBar.setOnMoreClickListener(v -> {
            FragmentTransaction toggle = getChildFragmentManager().beginTransaction();
            (menu.isHidden() ? toggle.show(menu) : toggle.hide(menu)).commitNow();
        });
        // Registration lets onImageCheck receive events, and it pairs with the unregister in
        // onDestroyView.
        ArkUtils.register(this);
        mList = findViewById(R.id.rcv_message);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        // initAdapter is a hook: a subclass can return another adapter built over the same list
        // and session.
        mAdapter = initAdapter(getContext(), mItems, presenter.getMsgSession());
        mList.setAdapter(mAdapter);
        // Loading starts only after the adapter is attached, so a showMessages callback finds
        // mAdapter and mList already set.
        presenter.loadMessages();
        presenter.markMessageRead();
    }

    /** Finds the title bar views; a page may change them after calling this. */
    protected void setupMessageBarView(View contentView) {
        mTvTitle = findViewById(R.id.im_title_text);
        mBtnSetting = findViewById(R.id.btn_setting);
        mBtnContacts = findViewById(R.id.btn_contacts);
        mTbBlack = findViewById(R.id.switch_right);
        mBackBtn = findViewById(R.id.actionbar_back);
        mLayoutTitle = findViewById(R.id.action_bar);
        mBtnFollow = findViewById(R.id.btn_follow);
    }

    protected MessageChatAdapter initAdapter(Context context, List<IImModel.MsgItem> datas, IImModel.MsgSession msgSession) {
        return new MessageChatAdapter(context, datas, msgSession, false, this, presenter);
    }

    @Override
    public void showMessages(List<IImModel.MsgItem> items) {
        mItems.clear();
        mItems.addAll(items);
        mAdapter.notifyDataSetChanged();
        // Jumps to the last item. With an empty list, size minus one would be -1, so the scroll is
        // skipped.
        if (!mItems.isEmpty()) {
            mList.scrollToPosition(mItems.size() - 1);
        }
    }

    @Override
    public void onQueryRelation(int relation) {
        // Both conditions must hold for the button to show. For example, with mIsShowFollowBtn
        // true and a relation that isSubscribeTo accepts, the button hides.
        mBtnFollow.setVisibility(mIsShowFollowBtn && !IRelation.RelationType.isSubscribeTo(relation) ? View.VISIBLE : View.GONE);
    }

    protected void onSendClick(String content) {
        // Sends the text with an empty extra map. A subclass can override this to attach more.
        presenter.sendMsg(content, new java.util.HashMap<>());
    }

    /** The other menu: the album, or a video call with the chat's user (not while living or unfollowed). */
    private void onOtherMenuClick(View v) {
        if (v.getId() == R.id.btn_photo_album) {
            showAlbumPage();
        } else if (v.getId() == R.id.btn_audio_video_call && !v.isSelected()) {
            PvpUser other = new PvpUser();
            other.sUser = new UserId();
            other.sUser.lUid = presenter.getMsgSessionId();
            other.sName = presenter.getMsgSession().getMsgTitle();
            // Order matters here: the inviter flag is set first, then the call screen opens, then
            // the invite goes out to the session's user id.
            NikoMediaCallMgr.getInstance().setIsInviter(true);
            NikoMediaCallActivity.launch(getContext(), other, UserMgr.getInstance().getUserUdbId(), UserMgr.getInstance().getUserId(), false, 0);
            NikoMediaCallMgr.getInstance().invite(0, other.sUser.lUid, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onImageCheck(ImageCheckEvent event) {
        // Delivered on the main thread. The checked image is sent by its file path.
        presenter.sendImage(event.mImageItem.path);
    }

    @Override
    public void onDestroyView() {
        ArkUtils.unregister(this);
        super.onDestroyView();
    }

    /** Leaving the chat (its back arrow or the back key) tells the lists beneath, as IMMessageListFragment's back arrow does. */
    @Override
    public boolean onBackPress() {
        // Saves the draft, then posts ConversationUpdateNotify, which NikoHomeImMessageFragment
        // answers by refreshing its rows.
        presenter.saveDraft(mInputBar.getInputString());
        ArkUtils.send(new ConversationUpdateNotify());
        return super.onBackPress();
    }

    protected void onButtonBack() {
        // The back arrow saves the draft here too, then hands over to the activity's back
        // handling.
        presenter.saveDraft(mInputBar.getInputString());
        getActivity().onBackPressed();
    }

    public void showAlbumPage() {
        NikoLiveImDialogFragment.addTopFragment(getParentManager(), new LiveImImagePickerFragment(), LiveImImagePickerFragment.TAG);
    }

    protected void startImageDetailPage(IImModel.MsgItem msgItem) {
        // If parseJce gives null, nothing opens. Otherwise the viewer gets a one-item list holding
        // the image URL and starts at index 0.
        ImageInfo image = WupHelper.parseJce(msgItem.getDatas(), new ImageInfo());
        if (image != null) {
            NikoImageViewerActivity.launch(getContext(), new ArrayList<>(Collections.singletonList(image.sImageUrl)), 0);
        }
    }

    @Override
    public void onItemViewClickListener(String binderTag, int viewId, Object data) {
        // Only a tap on the picture view with a MsgItem payload is handled. Other views and
        // payload types are ignored.
        if (viewId == R.id.im_content_image && data instanceof IImModel.MsgItem) {
            startImageDetailPage((IImModel.MsgItem) data);
        }
    }

    public boolean isLiving() {
        return LivingRoomManager.getInstance().isBroadcast();
    }

    public int getUserRelation() {
        return presenter.getUserRelation();
    }

    /**
     * The session id is the chat's other user, the same value used as that user's lUid when
     * starting a call.
     */
    public long getUserUdbId() {
        return presenter.getMsgSessionId();
    }
}
