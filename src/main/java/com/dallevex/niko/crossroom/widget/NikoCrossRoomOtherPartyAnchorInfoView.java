/*
 * Shows the name of the other linked room's anchor with a follow button, reading that anchor from
 * the PK controller's current cross-room info. A tap on the name asks the listener for the
 * anchor's card. A tap on follow either asks the listener to open login, or sends the follow
 * request and hides the button when it succeeds.
 */
package com.dallevex.niko.crossroom.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.niko.R;
import com.dallevex.niko.crossroom.NikoAnchorPKController;
import com.dallevex.niko.crossroom.bean.NikoCrossRoomInfo;
import com.dallevex.niko.livingroom.utils.LivingRoomUtil;

import huya.com.libcommon.udb.UserMgr;

import io.reactivex.disposables.Disposable;

/**
 * Over the other half of a cross-room picture: the other room's anchor, tap for the card, and a
 * follow button (logging in first when needed).
 */
public class NikoCrossRoomOtherPartyAnchorInfoView extends LinearLayout {
    /**
     * Request code handed to goLoginActivity, so the host can tell which login result came from
     * this follow button.
     */
    static final int REQUEST_LOGIN_FOLLOW = 1001;
    private final TextView mTvName;
    private final TextView mTvFollow;
    private Listener mListener;
    /**
     * Stays 0 until setRoomInfo finds cross-room info; both the card and the follow request use
     * this id.
     */
    private long mOtherUid;
    private Disposable mFollowDisposable;

    public interface Listener {
        void goLoginActivity(int result, Bundle bundle);

        void showDataCardClick(long userId);
    }

    public NikoCrossRoomOtherPartyAnchorInfoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.niko_cross_room_other_anchor_info, this, true);
        mTvName = findViewById(R.id.tv_other_anchor_name);
        mTvFollow = findViewById(R.id.tv_other_anchor_follow);
        mTvName.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.showDataCardClick(mOtherUid);
            }
        });
        mTvFollow.setOnClickListener(v -> follow());
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setRoomInfo(long roomId, long anchorId) {
        NikoCrossRoomInfo info = NikoAnchorPKController.getInstance().getNikoCrossRoomInfo();
        // With no current cross-room info the view keeps its previous name and follow state.
        if (info == null) {
            return;
        }
        NikoCrossRoomInfo.PkUser other = info.getOtherRoomCrossPkUser();
        mOtherUid = other.lUid;
        mTvName.setText(other.sName);
        mTvFollow.setVisibility(VISIBLE);
    }

    private void follow() {
        // A logged-out user is sent to log in with the origin tagged "crossroom_follow" and
        // nothing is followed; with no listener the tap does nothing.
        if (!UserMgr.getInstance().isLogged()) {
            if (mListener != null) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "crossroom_follow");
                mListener.goLoginActivity(REQUEST_LOGIN_FOLLOW, bundle);
            }
            return;
        }
        mFollowDisposable = LivingRoomUtil.followAnchor(mOtherUid, UserMgr.getInstance().getUserUdbId(), result -> {
            if (result.isSuccess()) {
                mTvFollow.setVisibility(GONE);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposing stops a follow result from reaching the view after it has left the window.
        if (mFollowDisposable != null) {
            mFollowDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }
}
