/*
 * Bottom panel of the chat input with photo album, camera and audio/video call buttons. It copies
 * the living flag, user relation and user id from a parent ImMessageListFragment2 when attached
 * and again each time it is shown. The call button is marked selected when the peer is living or
 * the relation is not a subscription, and follow events for the same user update that mark. Clicks
 * are wired only if setViewOnClickListener ran before the view was created. A "new" marker is
 * shown once, tracked by a flag in shared preferences.
 */
package com.dallevex.niko.im.input;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.activity.NikoBroadcastGroupActivity;
import com.dallevex.niko.im.fragment.ImMessageListFragment2;
import com.dallevex.niko.im_base.api.IRelation;
import com.dallevex.niko.livingroom.event.NikoLivingRoomFollowEvent;
import com.dallevex.niko.livingroom.manager.NikoAudienceLinkerMgr;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImOtherMenuFragment extends Fragment{

    private View mViewPhoto;
    private View mViewCamera;
    private View mViewCall;
    private View mViewRedNew;
    private View.OnClickListener mListener;
    private boolean mIsLiving;
    private int mUserRelation;
    private long mUserUdbId;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.niko_im_other_input_menu, container, false);
        // Forces an 84dp height and full width, replacing whatever layout params the inflated root
        // had.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(84)));
        initView(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment fragment = getParentFragment();
        if (fragment instanceof ImMessageListFragment2) {
            mIsLiving = ((ImMessageListFragment2) fragment).isLiving();
            mUserRelation = ((ImMessageListFragment2) fragment).getUserRelation();
            mUserUdbId = ((ImMessageListFragment2) fragment).getUserUdbId();

        }
    }

    /**
     * The parent's state may change while this panel is hidden, so it is re-read on showing;
     * mViewCall must already exist, so this relies on the view having been created.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Fragment fragment = getParentFragment();
            if (fragment instanceof ImMessageListFragment2) {
                mIsLiving = ((ImMessageListFragment2) fragment).isLiving();
                mUserRelation = ((ImMessageListFragment2) fragment).getUserRelation();
                mUserUdbId = ((ImMessageListFragment2) fragment).getUserUdbId();
            }
            if (mIsLiving || !IRelation.RelationType.isSubscribeTo(mUserRelation)) {
                mViewCall.setSelected(true);
            } else {
                mViewCall.setSelected(false);
            }
        }
    }

    private void initView(View view){
        mViewPhoto = view.findViewById(R.id.btn_photo_album);
        mViewCamera = view.findViewById(R.id.btn_open_camera);
        mViewCall = view.findViewById(R.id.btn_audio_video_call);
        mViewRedNew = view.findViewById(R.id.tv_red_new);

        // The stored flag defaults to true, so the marker shows on the first inflation ever and
        // the flag is then written false, hiding it on every later one.
        if (getHasShowRedNew()) {
            setHasShowRedNew(false);
            mViewRedNew.setVisibility(View.VISIBLE);
        } else {
            mViewRedNew.setVisibility(View.GONE);
        }

        if (mIsLiving || !IRelation.RelationType.isSubscribeTo(mUserRelation)) {
            mViewCall.setSelected(true);
        } else {
            mViewCall.setSelected(false);
        }

        // A listener set after initView has run is stored but never attached to these buttons.
        if (null != mListener) {
            mViewPhoto.setOnClickListener(mListener);
            mViewCamera.setOnClickListener(mListener);
            mViewCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the call button also hides the "new" marker before forwarding to
                    // the shared listener.
                    mViewRedNew.setVisibility(View.GONE);
                    mListener.onClick(v);
                }
            });
        }

        // The camera is hidden in NikoBroadcastGroupActivity, or elsewhere when the current user
        // is on mic; otherwise it keeps the layout's visibility.
        if (getActivity() instanceof NikoBroadcastGroupActivity){
            mViewCamera.setVisibility(View.GONE);
        } else {
            if(NikoAudienceLinkerMgr.getInstance().isOnMic(UserMgr.getInstance().getUserUdbId())){
                mViewCamera.setVisibility(View.GONE);
            }
        }
    }

    public void setViewOnClickListener(View.OnClickListener listener){
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered here and unregistered in onDestroy, so follow events keep arriving while the
        // view is destroyed but the fragment lives.
        EventBusManager.register(this);
    }

    @Override
    public void onDestroy() {
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NikoLivingRoomFollowEvent event) {
        // Only successful events for the user this panel tracks count; a follow selects the call
        // button only while living, and an unfollow always selects it, matching the rule in
        // initView.
        if (event.anchorId == mUserUdbId && event.isSuccess) {
            if (event.isFollow) {
                if (mIsLiving) {
                    mViewCall.setSelected(true);
                } else {
                    mViewCall.setSelected(false);
                }
            } else {
                mViewCall.setSelected(true);
            }
        }
    }

    /**
     * Both the preference file name and the key are "HasShowRedNew".
     */
    private void setHasShowRedNew(boolean value) {
        SharedPreferenceManager.WriteBooleanPreferences("HasShowRedNew", "HasShowRedNew", value);
    }

    private boolean getHasShowRedNew() {
        return SharedPreferenceManager.ReadBooleanPreferences("HasShowRedNew", "HasShowRedNew", true);
    }

}
