/*
 * A presenter-backed dialog fragment that requests a user's data for the uid in its arguments once
 * its view exists, then fills the card in onGetUserInfoSuccess. Follow and report go through the
 * presenter; anchor actions go to a host Listener. mData is the shared state: the follow button
 * and the manage action do nothing until it has loaded, and follow results are written back into
 * it. Anchor buttons appear only when mIsAnchor is set and a Listener is found, and each action
 * then closes the card.
 */
package com.dallevex.niko.common.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.Show.UserDataRsp;
import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.activity.fragment.base.NikoBaseLivingRoomContentFragment;
import com.dallevex.niko.livingroom.bean.ReportReasonBean;
import com.dallevex.niko.livingroom.presenter.impl.NikoDataCardPresenter;
import com.dallevex.niko.livingroom.view.INikoDataCardView;
import com.dallevex.niko.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.widget.dialog.NikoBaseDialogFragment;

/**
 * A user's card in a room: avatar, name and fans, follow/unfollow and report; for the anchor also
 * "manage" and "invite to the mic", handed to the host screen (Listener).
 */
public class NikoDataCardDialog extends NikoBaseDialogFragment<INikoDataCardView, NikoDataCardPresenter> implements INikoDataCardView {
    private static final String ARG_UID = "uid";
    private static final String ARG_FROM = "from";
    private static final String ARG_NAME = "name";
    private static final String ARG_OPEN_MODEL = "openModel";
    private static final String ARG_IS_LIVING = "isLiving";
    private static final String ARG_SHOW_GIFT = "isShowGiftBtn";

    public interface Listener {
        void onInviteGuest(long uid);

        void onClickManageButton(UserDataRsp rsp);

        void stopLinkMic(long uid);

        boolean showInviteGuestButton(long uid);

        boolean showStopLinkMicButton(long uid);
    }

    /**
     * Not stored in the arguments, so it must be set before the view is created, and it is false
     * again after re-creation.
     */
    private boolean mIsAnchor;
    private UserDataRsp mData;
    private TextView mTvFollow;
    private TextView mTvFans;
    private View mRoot;

    public static NikoDataCardDialog newInstance(long uid, String from, boolean isAnchor) {
        // Short form: no name, open model 0, living true, gift button hidden.
        NikoDataCardDialog dialog = newInstance(uid, null, 0, from, true, false);
        dialog.mIsAnchor = isAnchor;
        return dialog;
    }

    public static NikoDataCardDialog newInstance(long uid, String name, int openModel, String from, boolean isLiving, boolean isShowGiftBtn) {
        Bundle args = new Bundle();
        args.putLong(ARG_UID, uid);
        args.putString(ARG_FROM, from);
        args.putString(ARG_NAME, name);
        args.putInt(ARG_OPEN_MODEL, openModel);
        args.putBoolean(ARG_IS_LIVING, isLiving);
        args.putBoolean(ARG_SHOW_GIFT, isShowGiftBtn);
        NikoDataCardDialog dialog = new NikoDataCardDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setIsAnchor(boolean isAnchor) {
        mIsAnchor = isAnchor;
    }

    @Override
    protected NikoDataCardPresenter createPresenter() {
        return new NikoDataCardPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CommonDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.niko_dialog_data_card, container, false);
        mTvFollow = mRoot.findViewById(R.id.tv_card_follow);
        mTvFans = mRoot.findViewById(R.id.tv_card_fans);
        // The follow button is hidden on the signed-in user's own card.
        mTvFollow.setVisibility(uid() == UserMgr.getInstance().getUserUdbId() ? View.GONE : View.VISIBLE);
        mTvFollow.setOnClickListener(v -> {
            if (mData == null) {
                return;
            }
            // iFollow 1 means the user is already followed, so the tap unfollows; the current fan
            // count is passed to the presenter either way.
            if (mData.iFollow == 1) {
                mPresenter.unFollowAnchor(uid(), mData.lFansCount, from());
            } else {
                mPresenter.followAnchor(uid(), mData.lFansCount, from(), true);
            }
        });
        mRoot.findViewById(R.id.tv_card_report).setOnClickListener(v -> mPresenter.queryReportReason());
        View gift = mRoot.findViewById(R.id.tv_card_gift);
        gift.setVisibility(getArguments().getBoolean(ARG_SHOW_GIFT) ? View.VISIBLE : View.GONE);
        // The room's gift panel, from the content fragment that shows this card or stands beside it.
        gift.setOnClickListener(v -> {
            // The manager's list is copied so the parent can be put first without changing the
            // manager's own list; the first content fragment found gets the call.
            List<androidx.fragment.app.Fragment> hosts = new ArrayList<>(getFragmentManager().getFragments());
            hosts.add(0, getParentFragment());
            for (androidx.fragment.app.Fragment f : hosts) {
                if (f instanceof NikoBaseLivingRoomContentFragment) {
                    ((NikoBaseLivingRoomContentFragment) f).showGiftDialog();
                    break;
                }
            }
            // The card closes even when no content fragment was found.
            dismiss();
        });
        View manage = mRoot.findViewById(R.id.tv_card_manage);
        View invite = mRoot.findViewById(R.id.tv_card_invite);
        View stopLink = mRoot.findViewById(R.id.tv_card_stop_link);
        // The Listener is looked up here only to set button visibility; the click handlers look it
        // up again at tap time.
        Listener host = mIsAnchor ? listener() : null;
        manage.setVisibility(host != null ? View.VISIBLE : View.GONE);
        // Beyond a host being present, each of these buttons also needs the host's consent for
        // this uid.
        invite.setVisibility(host != null && host.showInviteGuestButton(uid()) ? View.VISIBLE : View.GONE);
        stopLink.setVisibility(host != null && host.showStopLinkMicButton(uid()) ? View.VISIBLE : View.GONE);
        manage.setOnClickListener(v -> {
            // Manage needs the loaded data; without it, the tap only closes the card.
            if (listener() != null && mData != null) {
                listener().onClickManageButton(mData);
            }
            dismiss();
        });
        invite.setOnClickListener(v -> {
            if (listener() != null) {
                listener().onInviteGuest(uid());
            }
            dismiss();
        });
        stopLink.setOnClickListener(v -> {
            if (listener() != null) {
                listener().stopLinkMic(uid());
            }
            dismiss();
        });
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts once the view exists, because the success callback writes into views
        // found through mRoot.
        mPresenter.getUserDataInfo(uid());
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private long uid() {
        return getArguments().getLong(ARG_UID);
    }

    private String from() {
        return getArguments().getString(ARG_FROM);
    }

    /**
     * Search order: the nearest parent fragment and upward, then the activity, then any top-level
     * fragment of the activity that is both visible and user-visible. The first match wins;
     * otherwise the result is null.
     */
    private Listener listener() {
        for (androidx.fragment.app.Fragment f = getParentFragment(); f != null; f = f.getParentFragment()) {
            if (f instanceof Listener) {
                return (Listener) f;
            }
        }
        if (getActivity() instanceof Listener) {
            return (Listener) getActivity();
        }
        // A page of the host's pager that is the live screen (e.g. the anchor's live page).
        for (androidx.fragment.app.Fragment f : getActivity().getSupportFragmentManager().getFragments()) {
            if (f instanceof Listener && f.isVisible() && f.getUserVisibleHint()) {
                return (Listener) f;
            }
        }
        return null;
    }

    private void toast(int resId) {
        // getContext() is null once the fragment is detached; a late callback then skips the
        // toast.
        if (getContext() != null) {
            Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    private void showFollow(boolean follow) {
        mTvFollow.setText(follow ? R.string.niko_unfollow : R.string.niko_card_follow);
    }

    @Override
    public void onGetUserInfoSuccess(UserDataRsp data) {
        // Stored first so the follow button and the manage action can use it.
        mData = data;
        ((TextView) mRoot.findViewById(R.id.tv_card_name)).setText(data.sNickName);
        // The fan count is formatted into the string resource as its argument.
        mTvFans.setText(getString(R.string.niko_card_fans, data.lFansCount));
        ImageLoadManager.getInstance().with(getContext()).url(data.sAvatarUrl).into((ImageView) mRoot.findViewById(R.id.iv_card_avatar));
        showFollow(data.iFollow == 1);
    }

    @Override
    public void onFollowSuccess(boolean follow) {
        if (mData != null) {
            // Keeps mData in step so the next tap goes the right way: after a follow, iFollow is 1
            // and the next tap unfollows.
            mData.iFollow = follow ? 1 : 0;
        }
        showFollow(follow);
    }

    @Override
    public void onFollowFailed(boolean showToast) {
        if (showToast) {
            toast(R.string.niko_card_failed);
        }
    }

    @Override
    public void onUnFollowSuccess(boolean follow) {
        // Handled the same way as a follow; the flag passed in says which state to show.
        onFollowSuccess(follow);
    }

    @Override
    public void onUnFollowFailed() {
        toast(R.string.niko_card_failed);
    }

    @Override
    public void onQueryReportReasonSuccess(final List<ReportReasonBean> reasons) {
        // Names keep the order of the reasons, so the sheet's row index picks the matching reason.
        List<String> names = new ArrayList<>();
        for (ReportReasonBean reason : reasons) {
            names.add(reason.getText());
        }
        final CommonBottomDialog sheet = new CommonBottomDialog(getActivity());
        sheet.setItemList(names).setListener(new CommonBottomDialog.BottomDialogClickListener() {
            @Override
            public void onItemClick(int index) {
                // The sheet does not close itself on row taps, so it is dismissed here before the
                // report is sent.
                sheet.dismiss();
                mPresenter.reportLivingRoom(reasons.get(index), uid());
            }

            @Override
            public void onCancelClick() {
                sheet.dismiss();
            }
        }).show();
    }

    @Override
    public void onQueryReportReasonFailed(String message) {
        toast(R.string.niko_card_failed);
    }

    @Override
    public void onReportSuccess(ReportReasonBean item) {
        toast(R.string.niko_card_reported);
    }

    @Override
    public void onReportFailed(int code) {
        toast(R.string.niko_card_failed);
    }

    @Override
    public void onReportFailed(ReportReasonBean item, int code) {
        toast(R.string.niko_card_failed);
    }

    @Override
    public boolean onBackPress() {
        // false: this fragment does not consume the back press.
        return false;
    }

    @Override
    public void showLoading(String msg) {
        // The message is not used; a shared loading dialog is shown over the activity.
        LoadingDialog.show(getActivity());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.hide();
    }

    @Override
    public void showError(String msg) {
        toast(R.string.niko_card_failed);
    }

    @Override
    public void showNoData(String msg) {
    }

    @Override
    public void showNetError() {
        toast(R.string.niko_card_failed);
    }
}
