/*
 * Chat message list for the live-room IM dialog, built on ImMessageListFragment2. It rebuilds the
 * title bar: a 42dp height, a back button only when the parent back stack holds a page beneath
 * this one, and a follow button placed by session type. Back navigation pops the parent fragment
 * manager or posts CloseImDialogEvent. Inside NikoBroadcastGroupActivity the album and image
 * detail pages are pushed as top fragments through NikoLiveImDialogFragment.addTopFragment, each
 * after posting ImmersiveEvent(true).
 */
package com.dallevex.niko.im.liveim;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.ark.ui.utils.UIUtils;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.activity.NikoBroadcastGroupActivity;
import com.dallevex.niko.im.adapter.MessageChatAdapter;
import com.dallevex.niko.im.fragment.ImMessageListFragment2;
import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.im_base.events.CloseImDialogEvent;
import com.dallevex.niko.im_base.events.ImmersiveEvent;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.utils.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveImMessageListFragment extends ImMessageListFragment2 {

    public final static String TAG = "LiveImMessageListFragment";


    /**
     * The given bundle becomes the fragment's arguments unchanged.
     */
    public static Fragment newInstance(Bundle bundle){
        LiveImMessageListFragment fragment = new LiveImMessageListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void setupMessageBarView(View mContentView) {
        mTvTitle = (TextView) findViewById(R.id.im_title_text);
        mBtnSetting = (ImageView) findViewById(R.id.btn_setting);
        mBtnContacts = (ImageView) findViewById(R.id.btn_contacts);
        mTbBlack = (ToggleButton) findViewById(R.id.switch_right);


        mBackBtn = (ImageView) findViewById(R.id.actionbar_back);
        mLayoutTitle = findViewById(R.id.action_bar);
        mBtnFollow = (ImageView)findViewById(R.id.btn_follow);

        // With one entry this page is the root of the dialog, so no back button is shown and back
        // closes the dialog instead.
        if(getBackStackEntryCount() > 1){
            mBackBtn.setImageResource(R.drawable.niko_im_back);
            mBackBtn.setVisibility(View.VISIBLE);
        }else{
            mBackBtn.setVisibility(View.GONE);
        }

        // Session type 0 keeps the follow button with a 42dp end margin and type 3 with 6dp; any
        // other type hides it, and its margin is set to 42dp.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBtnFollow.getLayoutParams();
        if(presenter.getMsgSession().getSessionType() == 0){
            params.setMarginEnd(CommonUtil.dp2px(42));
            mIsShowFollowBtn = true;
        } else if (presenter.getMsgSession().getSessionType() == 3) {
            params.setMarginEnd(CommonUtil.dp2px(6));
            mIsShowFollowBtn = true;
        } else {
            params.setMarginEnd(CommonUtil.dp2px(42));
            mBtnFollow.setVisibility(View.GONE);
            mIsShowFollowBtn = false;
        }
        mBtnFollow.setLayoutParams(params);

        // A negative relation means it is not known yet, so the follow button stays hidden until
        // the presenter's query answers; otherwise the known value is applied at once.
        if (presenter.getUserRelation() < 0) {
            mBtnFollow.setVisibility(View.GONE);
            presenter.queryRelation();
        }else{
            onQueryRelation(presenter.getUserRelation());
        }

        mTvTitle.setGravity(Gravity.CENTER);
        mLineTitle.setGravity(Gravity.CENTER_HORIZONTAL);

        mBtnSetting.setVisibility(View.GONE);
        mBtnContacts.setVisibility(View.GONE);
        // Title bar height is fixed at 42dp whatever the layout declares.
        ViewGroup.LayoutParams paramss = mLayoutTitle.getLayoutParams();
        paramss.height = CommonUtil.dp2px(42);
        mLayoutTitle.setLayoutParams(paramss);
    }

    private int getBackStackEntryCount(){
       return getParentManager().getBackStackEntryCount();
    }

    @Override
    protected void onSendClick(String content) {
        // Every send is tagged from=liveroom, and empty content adds result=1, e.g. an empty
        // string gives two entries.
        Map<String, String> extra = new HashMap<>();
        extra.put("from", "liveroom");
        if (FP.empty(content)) {
            KLog.info(TAG, "try to send empty msg");
            extra.put("result", "1");
        }
        // The copy gives the presenter its own map, separate from the one handed to the tracker.
        Map<String, String> finalExtra = new HashMap<>(extra);

        NikoTrackerManager.getInstance().onEvent(EventEnum.IM_SEND_MESSAGE, extra);
        // The message is passed to the presenter even when content is empty; only the extra
        // records it.
        presenter.sendMsg(content, finalExtra);
    }

    @Override
    protected void onButtonBack() {
        // The keyboard is hidden and the current input saved as a draft before leaving.
        UIUtils.hideKeyboard(mInputBar);
        presenter.saveDraft(mInputBar.getInputString());
        onBackPress();
    }

    @Override
    public void showAlbumPage() {
        // Outside NikoBroadcastGroupActivity the superclass's album page is used.
        if(getActivity() instanceof NikoBroadcastGroupActivity){
            EventBusManager.post(new ImmersiveEvent(true));
            NikoLiveImDialogFragment.addTopFragment(getParentManager(), Fragment.instantiate(getContext(),LiveImImagePickerFragment.class.getName()),LiveImImagePickerFragment.TAG);
            return;
        }
        super.showAlbumPage();
    }

    @Override
    protected void startImageDetailPage(IImModel.MsgItem msgItem) {
        if(getActivity() instanceof NikoBroadcastGroupActivity){
            EventBusManager.post(new ImmersiveEvent(true));
            // The detail page receives the session id and the message id under "session_id" and
            // "msg_item_id".
            Bundle extra = new Bundle();
            extra.putLong("session_id", presenter.getMsgSessionId());
            extra.putLong("msg_item_id", msgItem.getMsgId());
            NikoLiveImDialogFragment.addTopFragment(getParentManager(), Fragment.instantiate(getContext(),LiveImPhotoFragment.class.getName(),extra),"LiveImPhotoFragment");
            return;
        }
        super.startImageDetailPage(msgItem);
    }

    @Override
    public boolean onBackPress() {
        // The superclass gets the first chance to consume the press; otherwise this pops a page or
        // closes the dialog, and it always returns true, so the press never goes further.
        if(super.onBackPress()){
            return true;
        }

        FragmentManager fm = getParentManager();
        if(fm.getBackStackEntryCount() > 1){
            fm.popBackStackImmediate();
        }else{
            EventBusManager.post(new CloseImDialogEvent());
        }
        return true;
    }

    public long getMsgSessionId(){
        return presenter.getMsgSessionId();
    }

    @Override
    protected MessageChatAdapter initAdapter(Context context, List<IImModel.MsgItem> datas, IImModel.MsgSession msgSession) {
        return new MessageChatAdapter(context,datas,msgSession,true,this,presenter);
    }
}
