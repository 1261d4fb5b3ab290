/*
 * Binds a card bean to a reusable view. bindView clears the old text and picture, then asks the
 * server for either a user's homepage or a moment and its text, and fills the views as each answer
 * arrives. The bean of the latest binding is kept in a field, so answers for an earlier binding
 * that arrive after the view was rebound are dropped. Taps go to a listener set with setListener;
 * because the click handlers read it when clicked, it can be set before or after binding.
 */
package com.dallevex.niko.dynamic.view.custom_ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.niko.R;
import com.dallevex.niko.dynamic.api.DynamicApi;
import com.dallevex.niko.dynamic.view.custom_ui.bean.NikoDynamicCardBean;
import com.dallevex.niko.usersystem.serviceapi.api.NikoUserHomepageApi;
import com.duowan.ark.util.KLog;

import huya.com.image.manager.ImageLoadManager;

/**
 * A content card: the author line (tap: the author) above the card body (tap: the card), filled
 * from the server as the moment's page is: its author, picture and text; a card without a moment
 * (a nearby user) shows that user's name, avatar and signature.
 */
public class NikoDynamicCardWidget extends LinearLayout {

    private static final String TAG = "NikoDynamicCardWidget";
    private final TextView mUser;
    private final ImageView mPicture;
    private final TextView mBody;
    private OnItemClickListener mListener;
    /**
     * The bean of the latest bindView. Each request's filter compares its own bean with this one
     * by identity, so a reply for an earlier bean is dropped, but binding the same bean object
     * twice lets the replies of both requests through.
     */
    private NikoDynamicCardBean mBean;

    public NikoDynamicCardWidget(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.niko_widget_dynamic_card, this);
        mUser = findViewById(R.id.tv_user);
        mPicture = findViewById(R.id.iv_image);
        mBody = findViewById(R.id.tv_content);
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @SuppressLint("CheckResult")
    public void bindView(NikoDynamicCardBean bean) {
        // A reused card shows nothing of its earlier content; only the answers for this binding fill it.
        mBean = bean;
        mUser.setText(null);
        mBody.setText(null);
        ImageLoadManager.getInstance().clearViewCache(mPicture);
        // A dynamic id of 0 takes the user branch, keyed by the bean's user id; any other id loads
        // the moment with that id.
        if (bean.getDynamicId() == 0) {
            NikoUserHomepageApi.getInstance().personHomePage(bean.getUserUdbId()).filter(user -> bean == mBean).subscribe(user -> {
                mUser.setText(user.sNickName);
                ImageLoadManager.getInstance().with(getContext()).url(user.sAvatarUrl).into(mPicture);
                mBody.setText(user.sAutograph);
            }, throwable -> KLog.error(TAG, throwable));
        } else {
            DynamicApi.getInstance().getMomentByMid(bean.getDynamicId()).filter(rsp -> bean == mBean).subscribe(rsp -> {
                // When the moment carries no user info, the numeric uid is shown as text instead.
                mUser.setText(rsp.tMoment.userInfo != null ? rsp.tMoment.userInfo.sNickName : String.valueOf(rsp.tMoment.lUid));
                // Only the first image is shown; with no images the picture stays cleared from the
                // start of bindView.
                if (rsp.tMoment.vImageUrl != null && !rsp.tMoment.vImageUrl.isEmpty()) {
                    ImageLoadManager.getInstance().with(getContext()).url(rsp.tMoment.vImageUrl.get(0).sImageUrl).into(mPicture);
                }
            }, throwable -> KLog.error(TAG, throwable));
            // The body text comes from a separate request, so the author line and the body can
            // arrive in either order, and one can fail while the other still shows.
            DynamicApi.getInstance().getMomentContent(bean.getDynamicId()).filter(rsp -> bean == mBean)
                    .subscribe(rsp -> mBody.setText(rsp.sContent), throwable -> KLog.error(TAG, throwable));
        }
        // The handlers are set again on every bind so that each tap carries the bean of this
        // binding; a null listener makes a tap do nothing.
        mUser.setOnClickListener(v -> {
            if (mListener != null) mListener.onItemUserClick(v, bean);
        });
        setOnClickListener(v -> {
            if (mListener != null) mListener.onItemClick(v, bean);
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View item, NikoDynamicCardBean itemBean);

        void onItemUserClick(View item, NikoDynamicCardBean itemBean);
    }
}
