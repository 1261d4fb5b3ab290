/*
 * Shows the user's own "mine" screen: a profile header that switches between logged-in and
 * logged-out layouts, and a list of entry rows (messages, wallet, level, streamer center,
 * feedback, about us) built from one shared row layout. The presenter from createPresenter drives
 * the view methods showLogin, showUnlogin, setupMessageNum and the tip setters. Click handlers
 * open their destination directly when UserMgr reports a login; otherwise they launch
 * LoginActivity with a request code and a "from" tag. onActivityResult maps a successful login
 * back to the click that asked for it. initItem caches each row's holder in that row's view tag,
 * so initViewsAndEvents must run before any setter that reads a tag.
 */
package com.dallevex.niko.usersystem.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallevex.niko.R;
import com.dallevex.niko.anchor_center.NikoAnchorCenterActivity;
import com.dallevex.niko.common.utils.RxClickUtils;
import com.dallevex.niko.common.webview.WebBrowserActivity;
import com.dallevex.niko.im.activity.IMConversationListActivity;
import com.dallevex.niko.usersystem.activity.LoginActivity;
import com.dallevex.niko.usersystem.activity.NewCustomerSystemActivity;
import com.dallevex.niko.usersystem.activity.NikoAboutUsActivity;
import com.dallevex.niko.usersystem.activity.NikoPersonalInfoActivity;
import com.dallevex.niko.usersystem.activity.NikoSettingActivity;
import com.dallevex.niko.usersystem.activity.NikoUserLevelActivity;
import com.dallevex.niko.usersystem.model.impl.NikoSignContractModel;
import com.dallevex.niko.usersystem.model.impl.NikoUserLevelModel;
import com.dallevex.niko.usersystem.presenter.NikoAbsMinePresenter;
import com.dallevex.niko.usersystem.presenter.impl.NikoMinePresenterImpl;
import com.dallevex.niko.usersystem.util.AutoLoginUtil;
import com.dallevex.niko.usersystem.view.NikoIMineView;

import huya.com.image.config.RequestConfig;
import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.datastats.DataTrackerManager;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.view.ui.BaseFragment;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class NikoMineFragment extends BaseFragment<NikoIMineView, NikoAbsMinePresenter> implements NikoIMineView {

    @BindView(R.id.layout_title_bar)
    View mLayoutTitleBar;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.tv_name)
    TextView mTvUserName;
    @BindView(R.id.tv_id)
    TextView mTvUserId;
    @BindView(R.id.tv_unlogin_title)
    TextView mTvUnloginTips;
    @BindView(R.id.tv_log_in)
    TextView mTvlogIn;
    @BindView(R.id.layout_item_msg)
    View mLayoutMessage;
    @BindView(R.id.layout_item_wallet)
    View mLayoutWallet;
    @BindView(R.id.layout_item_level)
    View mLayoutLevel;
    @BindView(R.id.layout_item_stream_center)
    View mLayoutStreamCenter;
    @BindView(R.id.layout_item_feedback)
    View mLayoutFeedback;
    @BindView(R.id.layout_sign_contract)
    View mLayoutSignContractTips;
    @BindView(R.id.layout_item_about_us)
    View mLayoutAboutUs;
    @BindView(R.id.tv_new_pay_channel_tips)
    TextView mTvPayNewChannelTips;


    /**
     * Request codes passed to LoginActivity.launch; onActivityResult switches on them to resume
     * the entry that was tapped, so each value must stay distinct.
     */
    private static final int REQUEST_CODE_LOGIN = 1;
    private static final int REQUEST_CODE_WALLET = 2;
    private static final int REQUEST_CODE_COMMISSION = 3;
    private static final int REQUEST_CODE_FANS = 4;
    private static final int REQUEST_CODE_WHATSAPP = 5;
    private static final int REQUEST_CODE_FEEDBACK = 6;
    private static final int REQUEST_CODE_MESSAGE = 7;
    private static final int REQUEST_CODE_STREAM_CENTER = 8;
    private static final int REQUEST_CODE_ABOUT_US = 9;

    /**
     * Current login-state subscription, kept so onNetworkConnected can dispose it before
     * subscribing again.
     */
    private Disposable mLoginStateDisposable;

    /**
     * Attaches an empty arguments Bundle; nothing is passed in.
     */
    public static NikoMineFragment newInstance() {
        Bundle args = new Bundle();

        NikoMineFragment fragment = new NikoMineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public NikoAbsMinePresenter createPresenter() {
        return new NikoMinePresenterImpl();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_niko_mine;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * On every reconnect, the login-state subscription replaces the previous one; each false emission triggers an
     * auto-login attempt. It is registered through addDisposable so it is disposed with the
     * fragment.
     */
    @Override
    protected void onNetworkConnected(int netWorkState) {
        // Disposing first keeps a single subscriber alive; without it each reconnect would add
        // another, and one logout would call autoLogin once per earlier reconnect.
        if (mLoginStateDisposable != null) {
            mLoginStateDisposable.dispose();
        }
        mLoginStateDisposable = UserMgr.getInstance().getLoginStateSubject()
                .filter(isLogged -> !isLogged)
                .subscribe(isLogged -> AutoLoginUtil.autoLogin());
        addDisposable(mLoginStateDisposable);
    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void initViewsAndEvents() {
        // Each row gets its icon and title once, and every red dot starts hidden; only
        // setupMessageNum and setPayNewChannelTipsVisible show one later.
        initItem(mLayoutMessage, R.drawable.ic_mine_center_item_message, R.string.mine_center_message, false);
        initItem(mLayoutWallet, R.drawable.ic_mine_center_item_wallet, R.string.mine_center_wallet, false);
        initItem(mLayoutLevel, R.drawable.ic_mine_center_item_level, R.string.user_level_intro_title, false);
        initItem(mLayoutStreamCenter, R.drawable.ic_mine_center_item_steamer_center, R.string.mine_center_streamer_center, false);
        initItem(mLayoutFeedback, R.drawable.ic_mine_center_item_feedback, R.string.mine_center_feedback, false);
        initItem(mLayoutAboutUs, R.drawable.ic_about_us, R.string.mine_center_about_us, false);

        // Level entry stays hidden until showUserLevel enables it
        mLayoutLevel.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.layout_item_msg)
    public void clickMessage() {
        // The 200 ms throttle guards both branches here, unlike the other rows, where only the
        // login path is throttled; it runs before tracking, so a swallowed tap records nothing.
        if (RxClickUtils.isFastClick(200))
            return;

        // Fires on every accepted tap, logged in or not, and again when onActivityResult re-runs
        // this method after a login.
        DataTrackerManager.getInstance().onEvent("me_mynews_click", null);
        if (UserMgr.getInstance().isLogged()) {
            startActivity(new Intent(getContext(), IMConversationListActivity.class));
            NikoTrackerManager.getInstance().onEvent(EventEnum.ME_MYNEWS_CLICK);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("from", "me_message");
            LoginActivity.launch(this, REQUEST_CODE_MESSAGE, bundle);
        }


    }

    @OnClick(R.id.layout_item_wallet)
    public void clickWallet() {
        // After a successful login onActivityResult calls this again; if UserMgr then reports a
        // login, the page opens with no throttle check.
        if (UserMgr.getInstance().isLogged()) {
            WebBrowserActivity.launch(getContext(), "https://m.app.example/application/thirdpay", getString(R.string.mine_center_wallet));
            // Opening the wallet asks the presenter to clear the new-pay-channel tip that
            // setPayNewChannelTipsVisible displays.
            presenter.removeNewPayChannelTips();
            NikoTrackerManager.getInstance().onEvent(EventEnum.ME_WALLET_CLICK);
        } else {
            if (RxClickUtils.isFastClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("from","me_mywallet");
            LoginActivity.launch(this, REQUEST_CODE_WALLET,bundle);
        }
    }

    @OnClick(R.id.layout_item_level)
    public void clickLevel() {
        // No login check here; the row can only be tapped once showUserLevel has made it visible.
        startActivity(new Intent(getContext(), NikoUserLevelActivity.class));
    }

    @OnClick(R.id.layout_item_stream_center)
    public void clickStreamCenter() {
        if (UserMgr.getInstance().isLogged()) {
            Map<String, String> data = new HashMap<>();
            data.put("type", "logined");
            NikoAnchorCenterActivity.launch(getContext());
            NikoTrackerManager.getInstance().onEvent(EventEnum.STEAMER_CENTER_CLICK);
        } else {
            if (RxClickUtils.isFastClick()) {
                return;
            }
            Map<String, String> data = new HashMap<>();
            data.put("type", "nologin");
            Bundle bundle = new Bundle();
            bundle.putString("from","me_anchor_center");
            LoginActivity.launch(this, REQUEST_CODE_STREAM_CENTER,bundle);
        }
    }

    @OnClick(R.id.layout_item_feedback)
    public void clickFeedback() {
        DataTrackerManager.getInstance().onEvent("me_help_click", null);
        if (UserMgr.getInstance().isLogged()) {
            startActivity(new Intent(getContext(), NewCustomerSystemActivity.class));
            NikoTrackerManager.getInstance().onEvent(EventEnum.ME_SERVICE_CLICK);
        } else {
            if (RxClickUtils.isFastClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("from","me_qa");
            LoginActivity.launch(this, REQUEST_CODE_FEEDBACK,bundle);
        }

    }

    @OnClick(R.id.layout_item_about_us)
    public void clickAboutUs() {
        NikoAboutUsActivity.launch(getContext());
        NikoTrackerManager.getInstance().onEvent(EventEnum.SETTING_ABOUT_CLICK);
    }

    @OnClick(R.id.tv_log_in)
    public void clickLogIn() {
        // Always opens LoginActivity; a result with REQUEST_CODE_LOGIN triggers no follow-up click
        // in onActivityResult.
        if (RxClickUtils.isFastClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("from","me_info");
        LoginActivity.launch(this, REQUEST_CODE_LOGIN,bundle);
        NikoTrackerManager.getInstance().onEvent(EventEnum.ME_LOGIN_CLICK);
    }

    /**
     * Avatar, name, id and the edit icon all lead to the same personal-info screen; they are
     * visible only in the logged-in layout set by showLogin.
     */
    @OnClick({R.id.iv_avatar, R.id.tv_name, R.id.tv_id, R.id.iv_edit})
    public void clickToEdit() {
        startActivity(new Intent(getContext(), NikoPersonalInfoActivity.class));
        NikoTrackerManager.getInstance().onEvent(EventEnum.ME_EDIT_CLICK);
    }

    @OnClick(R.id.iv_back)
    public void clickBack() {
        // getActivity is null once the fragment is detached, and the back press is then skipped.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @OnClick(R.id.iv_setting)
    public void clickSetting() {
        NikoSettingActivity.launch(getContext());
        NikoTrackerManager.getInstance().onEvent(EventEnum.ME_SETTING_CLICK);
    }

    @OnClick(R.id.layout_apply_sign_contract)
    public void clickApplySign() {
        // Starting the screen is left to NikoSignContractModel with the host activity; the tracker
        // event carries from=me.
        NikoSignContractModel.startActivityByType(getActivity());
        NikoTrackerManager.getInstance().onEvent(EventEnum.SIGN_INTRODUCTION_SHOW,"from","me");
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    /**
     * Switches the header to the logged-in layout. The sign-contract tip that showUnlogin hides is
     * not restored here; setupSignContractTips controls it.
     */
    @Override
    public void showLogin(String iconUrl, String userName, String userId) {
        mIvAvatar.setVisibility(View.VISIBLE);
        mTvUserName.setVisibility(View.VISIBLE);
        mTvUserId.setVisibility(View.VISIBLE);
        mIvEdit.setVisibility(View.VISIBLE);

        mTvUnloginTips.setVisibility(View.GONE);
        mTvlogIn.setVisibility(View.GONE);

        // A null or empty URL skips the loader and sets the circular placeholder directly;
        // otherwise the same placeholder covers both loading and failure.
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoadManager
                    .getInstance()
                    .with(getContext())
                    .url(iconUrl, RequestConfig.UrlSize.SMALL)
                    .asCircle()
                    .placeHolder(R.drawable.place_holder_avatar_circle)
                    .error(R.drawable.place_holder_avatar_circle)
                    .into(mIvAvatar);
        } else {
            mIvAvatar.setImageResource(R.drawable.place_holder_avatar_circle);
        }

        mTvUserName.setText(userName);
        // mine_center_id is a format pattern, and String.format fills its placeholder with userId.
        String idStr = getString(R.string.mine_center_id);
        mTvUserId.setText(String.format(idStr, userId));
    }

    @Override
    public void showUnlogin() {
        mIvAvatar.setVisibility(View.GONE);
        mTvUserName.setVisibility(View.GONE);
        mTvUserId.setVisibility(View.GONE);
        mIvEdit.setVisibility(View.GONE);

        mTvUnloginTips.setVisibility(View.VISIBLE);
        mTvlogIn.setVisibility(View.VISIBLE);
        mLayoutSignContractTips.setVisibility(View.GONE);
    }

    @Override
    public void setupMessageNum(int num) {
        // Reads the holder stored by initItem; before initViewsAndEvents the tag is null and the
        // next field access throws a NullPointerException.
        TitleItemViewHolder holder = (TitleItemViewHolder) mLayoutMessage.getTag();
        if (num > 0) {
            holder.mTvReddot.setVisibility(View.VISIBLE);

            // Counts are capped for display: 150 shows "99+", 99 shows "99", and 0 or a negative
            // count hides the dot.
            if (num > 99) {
                holder.mTvReddot.setText("99+");
            } else {
                holder.mTvReddot.setText(String.valueOf(num));
            }
        } else {
            holder.mTvReddot.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupSignContractTips(boolean show) {
        mLayoutSignContractTips.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPayNewChannelTipsVisible(boolean visible) {
        // The wallet row's red dot and the separate tip text always toggle together.
        TitleItemViewHolder holder = (TitleItemViewHolder) mLayoutWallet.getTag();
        holder.mTvReddot.setVisibility(visible ? View.VISIBLE : View.GONE);
        mTvPayNewChannelTips.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setupUserLevel(int level) {
        // Level 0 hides the icon. A positive level loads a rank bitmap sized by the dp45
        // dimension, and if that bitmap is null the previous image stays in place but is still
        // shown.
        TitleItemViewHolder holder = (TitleItemViewHolder) mLayoutLevel.getTag();
        if (level > 0) {
            Bitmap bitmap = NikoUserLevelModel.getInstance().getRankIconBitmapByLevel(getResources().getDimensionPixelSize(R.dimen.dp45), level);
            if (bitmap != null) {
                holder.mIvLevel.setImageBitmap(bitmap);
            }
        }
        holder.mIvLevel.setVisibility(level == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showUserLevel(boolean visible) {
        mLayoutLevel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK resumes anything, so a cancelled login leaves the screen as it is. Each
        // case re-runs the original click so the user reaches the page they tapped;
        // REQUEST_CODE_LOGIN and unknown codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_WALLET:
                    clickWallet();
                    break;
                case REQUEST_CODE_MESSAGE:
                    clickMessage();
                    break;
                case REQUEST_CODE_STREAM_CENTER:
                    clickStreamCenter();
                    break;
                case REQUEST_CODE_FEEDBACK:
                    clickFeedback();
                    break;
                case REQUEST_CODE_ABOUT_US:
                    clickAboutUs();
                    break;
            }
        }
    }

    /**
     * Creates the row's holder on first use and caches it in the view tag, so later calls and the
     * setters reuse the same lookups. The arrow is always shown, and the red dot follows
     * showReddot.
     */
    private void initItem(View root, @DrawableRes int iconResource, @StringRes int titleResource, boolean showReddot) {
        TitleItemViewHolder holder;
        if (root.getTag() == null) {
            holder = new TitleItemViewHolder(root);
            root.setTag(holder);
        } else {
            holder = (TitleItemViewHolder) root.getTag();
        }

        holder.mIvIcon.setImageResource(iconResource);
        holder.mTvTitle.setText(titleResource);
        holder.mTvReddot.setVisibility(showReddot ? View.VISIBLE : View.GONE);
        holder.mIvArrow.setVisibility(View.VISIBLE);
    }

    /**
     * Views inside the shared row layout; findViewById returns null for any id a row lacks, and
     * mIvLevel is read only by setupUserLevel.
     */
    private class TitleItemViewHolder {

        public ImageView mIvIcon;
        public TextView mTvTitle;
        public TextView mTvReddot;
        public ImageView mIvArrow;
        public ImageView mIvLevel;

        public TitleItemViewHolder(View root) {
            mIvIcon = root.findViewById(R.id.iv_icon);
            mTvTitle = root.findViewById(R.id.tv_title);
            mTvReddot = root.findViewById(R.id.tv_reddot);
            mIvArrow = root.findViewById(R.id.iv_arrow);
            mIvLevel = root.findViewById(R.id.iv_level);
        }
    }
}
