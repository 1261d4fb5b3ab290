/*
 * Renders the signed-in user's personal page: a profile header, follow and fan counts, signature,
 * social account flags, real-name state, a VIP label and a column of entry rows, and routes each
 * tap to another screen. Each resume or unhide asks NikoMinePresenterImpl2 for a refresh, and the
 * NikoIMineView2 methods implemented here fill the views from the resulting data. Entries that
 * need a login open the login screen with a request code; onActivityResult replays the matching
 * click after a successful login so the user still reaches the screen they picked. Each entry row
 * keeps a TitleItemViewHolder in its view tag, set during initViewsAndEvents and read again by
 * setupUserLevel. Banner images added lazily to the wallet and streamer-center rows keep their
 * target URL in their own tags.
 */
package com.dallevex.niko.usersystem.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.core.text.TextUtilsCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.ActivityRsp;
import com.duowan.Show.SocialAccountReq;
import com.duowan.Show.UserActivityPrivilege;
import com.duowan.Show.UserActivityPrivilegeUtil;
import com.duowan.Show.UserDataRsp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.anchor_center.NikoAnchorCenterActivity;
import com.dallevex.niko.common.utils.Constant;
import com.dallevex.niko.common.utils.RxClickUtils;
import com.dallevex.niko.common.webview.WebBrowserActivity;
import com.dallevex.niko.homepage.ui.activity.NikoPersonalInfoCompleteActivity;
import com.dallevex.niko.homepage.util.NumberConvertUtil;
import com.dallevex.niko.im_base.NikoImMsgNumInfo;
import com.dallevex.niko.im_base.NikoImMsgNumManager;
import com.dallevex.niko.realcert.NikoRealCertificationActivity;
import com.dallevex.niko.usersystem.activity.LoginActivity;
import com.dallevex.niko.usersystem.activity.NewCustomerSystemActivity;
import com.dallevex.niko.usersystem.activity.NikoAboutUsActivity;
import com.dallevex.niko.usersystem.activity.NikoMineFollowFansActivity;
import com.dallevex.niko.usersystem.activity.NikoMyDynamicActivity;
import com.dallevex.niko.usersystem.activity.NikoPersonalInfoActivity;
import com.dallevex.niko.usersystem.activity.NikoSettingActivity;
import com.dallevex.niko.usersystem.activity.NikoSocialAccountActivity;
import com.dallevex.niko.usersystem.activity.NikoUserAlbumActivity;
import com.dallevex.niko.usersystem.activity.NikoUserLevelActivity;
import com.dallevex.niko.usersystem.activity.label.VocationHobbyLayout;
import com.dallevex.niko.usersystem.model.impl.NikoSignContractModel;
import com.dallevex.niko.usersystem.model.impl.NikoUserLevelModel;
import com.dallevex.niko.usersystem.presenter.impl.NikoMinePresenterImpl2;
import com.dallevex.niko.usersystem.thirdlogin.ThirdHomepageUtil;
import com.dallevex.niko.usersystem.util.AutoLoginUtil;
import com.dallevex.niko.usersystem.view.NikoIMineView2;
import com.dallevex.niko.usersystem.widget.NikoPersonalSignatureInputDialog;
import com.dallevex.niko.usersystem.widget.NikoSocialAccountView;
import com.dallevex.niko.usersystem.widget.NikoUserHomepageInfoLayout;

import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.http.udb.bean.PrivilegeResBean;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.StatusBarUtil;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.view.ui.BaseFragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class NikoMineFragment2 extends BaseFragment<NikoIMineView2, NikoMinePresenterImpl2>
        implements NikoIMineView2 {

    /**
     * Log tag used by KLog calls in the subscription error handler and in updateVip.
     */
    private static String TAG = "NikoMineFragment2";

    @BindView(R.id.iv_setting)
    ImageView mIvSetting;

    @BindView(R.id.niko_user_homepage_info_real_name_state)
    ImageView mIvRealNameState;

    @BindView(R.id.group_user_login_info)
    Group mGroupUserInfo;

    @BindView(R.id.user_homepage_info)
    NikoUserHomepageInfoLayout mNikoUserHomepageInfoLayout;

    @BindView(R.id.niko_tv_signature)
    TextView mTvSignature;

    @BindView(R.id.niko_tv_signature_title)
    TextView mTvSignatureTitle;

    @BindView(R.id.niko_tv_comment_count)
    TextView mTvCommentCount;

    @BindView(R.id.niko_tv_like_count)
    TextView mTvLikeCount;

    @BindView(R.id.niko_view_social_account)
    NikoSocialAccountView mNikoSocialAccountView;

    @BindView(R.id.layout_item_dynamic)
    View mLayoutDynamic;

    @BindView(R.id.layout_item_album)
    View mLayoutAlbum;

    @BindView(R.id.layout_item_activity)
    View mLayoutActivity;

    @BindView(R.id.layout_item_level)
    View mLayoutLevel;

    @BindView(R.id.layout_item_wallet)
    ConstraintLayout mLayoutWallet;

    @BindView(R.id.layout_item_stream_center)
    ConstraintLayout mLayoutStreamCenter;

    ConstraintLayout mLayoutSecurityCenter;

    TextView mTvVipCheckIn;

    @BindView(R.id.layout_item_feedback)
    View mLayoutFeedback;

    @BindView(R.id.layout_item_like_us)
    View mLayoutLikeUs;

    @BindView(R.id.tv_follow_count)
    TextView mTvFollowCount;

    @BindView(R.id.tv_fans_count)
    TextView mTvFansCount;

    @BindView(R.id.layout_title_bar)
    ViewGroup mLayoutTitleBar;

    @BindView(R.id.layout_no_login)
    ViewGroup mLayoutNoLogin;

    @BindView(R.id.layout_sign_contract)
    View mLayoutSignContractTips;

    @BindView(R.id.line_complete_info)
    View mLineCompleteInfo;

    @BindView(R.id.layout_item_about_us)
    View mLayoutAboutUs;

    @BindView(R.id.tv_new_pay_channel_tips)
    TextView mTvPayNewChannelTips;

    @BindView(R.id.niko_user_homepage_info_real_name)
    TextView mTvRealNameTips;

    @BindView(R.id.niko_user_homepage_info_real_name_tips)
    TextView mTvRealNameTitle;

    VocationHobbyLayout mVocationHobbyLayout;

    @BindView(R.id.vVipContainter)
    ViewGroup vVipContainter;

    @BindView(R.id.tvVip)
    TextView tvVip;


    /**
     * Last real-name state passed to setupUserRealCert. showUserDetails reads it to decide whether
     * to call setupUserRealCert again, and clickRealName reads it to pick its tracking values.
     */
    private boolean mIsRealName;

    /**
     * Banner image inside the wallet row. It stays null until onWalletActivity first gets a usable
     * response, and is then reused for every later response.
     */
    private ImageView mIvWalletActivity;

    /**
     * Banner image inside the streamer-center row, created and reused by onAnchorCenterActivity in
     * the same way as the wallet banner.
     */
    private ImageView mIvAnchorCenterActivity;

    /**
     * Kept so that the next onNetworkConnected can dispose this subscription before it subscribes
     * again.
     */
    private Disposable mAutoLoginDisposable;

    /**
     * Takes no parameters; the fragment gets an empty argument bundle.
     */
    public static NikoMineFragment2 newInstance() {
        Bundle args = new Bundle();
        NikoMineFragment2 fragment = new NikoMineFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    /**
     * On every reconnect the previous subscription to the login state is replaced by a new one. Each not-logged emission
     * triggers an auto login, and addDisposable releases the subscriptions.
     */
    @Override
    protected void onNetworkConnected(int netType) {
        //autoLogin
        if (mAutoLoginDisposable != null) {
            // Without this dispose, every reconnect would add another live subscriber, and a
            // single not-logged emission would then start one auto login for each subscriber.
            mAutoLoginDisposable.dispose();
        }
        mAutoLoginDisposable = UserMgr.getInstance().getLoginStateSubject()
                .filter(isLogged -> !isLogged)
                .subscribe(isLogged -> {
                    AutoLoginUtil.autoLogin();
                }, throwable -> {
                    KLog.error(throwable.getMessage());
                });
        // Registering with the base class as well lets it release the subscription along with its
        // other disposables, even if no further reconnect happens.
        addDisposable(mAutoLoginDisposable);
    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * Coming back from any screen started here, including the login screen launched with
     * REQUEST_CODE_LOGIN, goes through onResume. That is how the page picks up new profile data
     * without any request-code handling.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i("onResume");
        updateUserInfoDetails();
    }

    /**
     * A fragment switched by hide/show transactions does not get onResume when it reappears, so
     * becoming visible triggers the same refresh here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            LogUtils.i("onHiddenChanged");
            updateUserInfoDetails();
        }
    }

    private void updateUserInfoDetails() {
        // The guard skips the refresh while no presenter is set, so callers need not check the
        // lifecycle themselves.
        if (null != presenter) {
            presenter.updateUserInfoDetails();
        }
    }

    /**
     * The not-logged layout sits behind the title bar. The bar turns transparent and the setting
     * icon switches to its white drawable so both stay readable over it; dismissUnLogin restores
     * the white bar and the normal icon.
     */
    private void showUnLogin() {
        mLayoutNoLogin.setVisibility(View.VISIBLE);
        mIvSetting.setImageResource(R.drawable.niko_user_homepage_icon_setting_white);
        mLayoutTitleBar.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
    }

    private void dismissUnLogin() {
        mIvSetting.setImageResource(R.drawable.niko_user_homepage_icon_setting);
        mLayoutNoLogin.setVisibility(View.GONE);
        mLayoutTitleBar.setBackgroundColor(ResourceUtils.getColor(R.color.white));
    }

    /**
     * Every row must be passed through initItem here before setupUserLevel runs, because
     * setupUserLevel casts the level row's tag to TitleItemViewHolder without a null check.
     */
    @Override
    protected void initViewsAndEvents() {
        // The status bar becomes immersive, and both the title bar and the header layout get extra
        // height and padding so that their content clears the status bar.
        StatusBarUtil.immersiveStatusBar(getActivity());
        StatusBarUtil.setHeightAndPadding(getActivity(), mLayoutTitleBar);
        StatusBarUtil.setHeightAndPadding(getActivity(), mNikoUserHomepageInfoLayout);
        // The city field is not shown on this page, and the edit icon next to the signature is
        // forced visible because the signature can be edited here (see clickSignature).
        findViewById(R.id.niko_user_homepage_info_city).setVisibility(View.GONE);
        findViewById(R.id.niko_iv_signature_edit).setVisibility(View.VISIBLE);
        vVipContainter.setVisibility(View.VISIBLE);
        initItem(mLayoutDynamic, R.drawable.ic_mine_center_item_dynamic, R.string.niko_btn_my_dynamic_text, false);
        initItem(mLayoutAlbum, R.drawable.ic_mine_center_item_album, R.string.niko_my_albums, false);
        initItem(mLayoutWallet, R.drawable.ic_mine_center_item_wallet, R.string.mine_center_wallet, false);
        initItem(mLayoutLevel, R.drawable.ic_mine_center_item_level, R.string.user_level_intro_title, false);
        initItem(mLayoutActivity, R.drawable.ic_mine_center_item_activity, R.string.niko_activity, false);
        initItem(mLayoutStreamCenter, R.drawable.ic_mine_center_item_steamer_center, R.string.mine_center_streamer_center, false);
        initItem(mLayoutFeedback, R.drawable.ic_mine_center_item_feedback, R.string.mine_center_feedback, false);
        initItem(mLayoutAboutUs, R.drawable.ic_about_us, R.string.mine_center_about_us, false);
        initItem(mLayoutLikeUs, R.drawable.niko_icon_like_us, R.string.niko_mine_like_us_please, false);
        // The level row starts hidden; showUserLevel decides later whether it appears.
        mLayoutLevel.setVisibility(View.GONE);
        mLayoutActivity.setVisibility(View.VISIBLE);

        // getView() returns the inflated root here, so this must run after the view exists.
        // showUserDetails relies on this object having been built.
        mVocationHobbyLayout = new VocationHobbyLayout(getView());
        mVocationHobbyLayout.initVocationAndHobbyLayout(getActivity());

        // Each message-count update passes its mNumNormal value to setupMessageNum. The
        // subscription is handed to addDisposable so that the base class can release it.
        addDisposable(NikoImMsgNumManager.Companion.getInstance()
                .getNumInfoSubject()
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(new Consumer<NikoImMsgNumInfo>() {
                    @Override
                    public void accept(NikoImMsgNumInfo numInfo) throws Exception {
                        setupMessageNum(numInfo.mNumNormal);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.error(TAG, throwable);
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Fills the header from data known right after login: name, avatar and the udbId parsed as the
     * room id, with 0 passed as parseLong's fallback argument. The diamond and coin are given as
     * -1 here; showUserDetails later rebuilds the header with the response's iDdiamond and iGem.
     */
    @Override
    public void showLogin(String avatarUrl, String nickName, String udbId, List<UserActivityPrivilege> privilegeRspList) {
        mGroupUserInfo.setVisibility(View.VISIBLE);
        dismissUnLogin();
        NikoUserHomepageInfoLayout.Builder builder = NikoUserHomepageInfoLayout.Builder.build()
                .setNickName(nickName)
                .setDiamond(-1)
                .setMe(true)
                .setCoin(-1)
                .setRoomId(NumberConvertUtil.parseLong(udbId, 0));
        // An empty or null URL falls back to the bundled circular placeholder avatar.
        if (!TextUtils.isEmpty(avatarUrl)) {
            builder.setAvatar(avatarUrl);
        } else {
            builder.setAvatarRes(R.drawable.place_holder_avatar_circle);
        }
        // Only avatar-widget and medal privileges are read, and only the first resource URL parsed
        // from each item's sPicUrl is used. When two items share a type, the later one calls the
        // same builder setter again. Items of other types, and items whose resource list parses
        // empty, are skipped.
        if (!FP.empty(privilegeRspList)) {
            for (UserActivityPrivilege item : privilegeRspList) {
                if (item.iTypeId == Constant.PrivilegeType.AVATAR_WIDGET.getType()) {
                    List<PrivilegeResBean> dataList = UserActivityPrivilegeUtil.getPrivilegeResList(item.sPicUrl);
                    if (!FP.empty(dataList)) {
                        LogUtils.i("widget:" + dataList.get(0).getUrl());
                        builder.setAvatarWidget(dataList.get(0).getUrl());
                    }
                } else if (item.iTypeId == Constant.PrivilegeType.MEDAL.getType()) {
                    List<PrivilegeResBean> dataList = UserActivityPrivilegeUtil.getPrivilegeResList(item.sPicUrl);
                    if (!FP.empty(dataList)) {
                        LogUtils.i("medal:" + dataList.get(0).getUrl());
                        builder.setMedal(dataList.get(0).getUrl());
                    }
                }
            }
        }
        // The builder is applied once, after all the privileges have been read.
        mNikoUserHomepageInfoLayout.setData(builder);
    }

    /**
     * Rebuilds the whole header from the full user response and then updates the sections below
     * it. Sex secrecy and live state both count as true only when their field equals 1. For
     * example, iLiveStreamStatus 2 gives setLive(false).
     */
    @Override
    public void showUserDetails(UserDataRsp data) {
        NikoUserHomepageInfoLayout.Builder builder = NikoUserHomepageInfoLayout.Builder.build()
                .setNickName(data.sNickName)
                .setDiamond(data.iDdiamond)
                .setCoin(data.iGem)
                .setMe(true)
                .setFollowState(data.iFollow)
                .setFollowCount(data.lFollowCount)
                .setAge(data.iAge)
                .setSexSecrecy(data.iSexSecrecy == 1)
                .setSex(data.iSex)
                .setLevel(data.iLevel)
                .setLive(data.iLiveStreamStatus == 1)
                .setRoomId(data.lUserId);
        // Same privilege scan as in showLogin, run on the response's own privilege list.
        if (!FP.empty(data.vUserActivityPrivilegeList)) {
            for (UserActivityPrivilege item : data.vUserActivityPrivilegeList) {
                if (item.iTypeId == Constant.PrivilegeType.AVATAR_WIDGET.getType()) {
                    List<PrivilegeResBean> dataList = UserActivityPrivilegeUtil.getPrivilegeResList(item.sPicUrl);
                    if (!FP.empty(dataList)) {
                        LogUtils.i("widget:" + dataList.get(0).getUrl());
                        builder.setAvatarWidget(dataList.get(0).getUrl());
                    }
                } else if (item.iTypeId == Constant.PrivilegeType.MEDAL.getType()) {
                    List<PrivilegeResBean> dataList = UserActivityPrivilegeUtil.getPrivilegeResList(item.sPicUrl);
                    if (!FP.empty(dataList)) {
                        LogUtils.i("medal:" + dataList.get(0).getUrl());
                        builder.setMedal(dataList.get(0).getUrl());
                    }
                }
            }
        }
        mNikoUserHomepageInfoLayout.setData(builder);
        mVocationHobbyLayout.showVocationAndHobby(data);
        // updateVip leaves the VIP label unchanged when vipRsp is null.
        updateVip(data);
        // Once a response has reported iImmortal 1, mIsRealName stays true and later responses
        // skip this call. For example, a first response with 1 shows the certified state, and a
        // later one with 0 leaves it shown.
        if (!mIsRealName) {
            setupUserRealCert(data.iImmortal == 1);
        }
        mTvFansCount.setText(NumberConvertUtil.formatNumberText(data.lFansCount));
        mTvFollowCount.setText(NumberConvertUtil.formatNumberText(data.lFollowCount));
        SocialAccountReq socialAccount = data.socialAccount;
        // With no social account object in the response, the social view keeps whatever it showed
        // before.
        if (socialAccount != null) {
            mNikoSocialAccountView.setData(NikoSocialAccountView.Builder.build()
                    .setFacebook(!TextUtils.isEmpty(socialAccount.sFacebook))
                    .setTwitter(!TextUtils.isEmpty(socialAccount.sTwitter))
                    .setInstagram(!TextUtils.isEmpty(socialAccount.sInstagram))
                    .setWhatsapp(!TextUtils.isEmpty(socialAccount.sWhatsApp)));
        }
        mTvSignature.setText(data.sAutograph);
        // The title line is shown only while the signature is empty, so an empty signature still
        // leaves a visible, tappable entry.
        if (TextUtils.isEmpty(data.sAutograph)) {
            mTvSignatureTitle.setVisibility(View.VISIBLE);
        } else {
            mTvSignatureTitle.setVisibility(View.GONE);
        }
        // With no moment summary, the comment and like counts keep their previous text.
        if (data.monmentSumRsp != null) {
            mTvCommentCount.setText(NumberConvertUtil.formatNumberText(data.monmentSumRsp.iCommentCount));
            mTvLikeCount.setText(NumberConvertUtil.formatNumberText(data.monmentSumRsp.iFavorCount));
        }
    }

    @Override
    public void setupMessageNum(int messageNum) {
    }

    /**
     * The unconditional assignments after the if block decide the final text, colour, gravity and
     * margin; the block itself adds only making the tips text visible. Certified gives dark text
     * reading already, START gravity, a dp12 start margin and a visible badge with the title
     * hidden. Uncertified gives grey text reading none, END gravity, a dp24 margin, no badge and a
     * visible title.
     */
    @Override
    public void setupUserRealCert(boolean isImmortal) {

        this.mIsRealName = isImmortal;
        if (mIsRealName) {
            mTvRealNameTips.setVisibility(View.VISIBLE);
            mIvRealNameState.setVisibility(View.VISIBLE);
            mTvRealNameTips.setText(R.string.niko_user_homepage_info_social_real_already);
            mTvRealNameTips.setGravity(Gravity.END);
            mIvRealNameState.setVisibility(View.VISIBLE);
        }

        mTvRealNameTitle.setVisibility(mIsRealName ? View.GONE : View.VISIBLE);
        mTvRealNameTips.setTextColor(ResourceUtils.getColor(mIsRealName ? R.color.color_4a4a4a : R.color.color_969696));
        mTvRealNameTips.setText(mIsRealName ? R.string.niko_user_homepage_info_social_real_already : R.string.niko_user_homepage_info_social_real_none);
        mTvRealNameTips.setGravity(mIsRealName ? Gravity.START : Gravity.END);

        // The layout params are cast to MarginLayoutParams so that setMarginStart can be used; the
        // margin follows the layout direction. Setting them back makes the view apply the new
        // margin.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mTvRealNameTips.getLayoutParams();
        marginLayoutParams.setMarginStart(getResources().getDimensionPixelOffset(mIsRealName ? R.dimen.dp12 : R.dimen.dp24));
        mTvRealNameTips.setLayoutParams(marginLayoutParams);
        mIvRealNameState.setVisibility(mIsRealName ? View.VISIBLE : View.GONE);

    }

    @Override
    public void showUserInfoCompleteView(boolean isComplete) {
        mLineCompleteInfo.setVisibility(isComplete ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides every logged-in element, including the complete-info line and the sign-contract tips,
     * before the not-logged layout is shown.
     */
    @Override
    public void showUnlogin() {
        mGroupUserInfo.setVisibility(View.GONE);
        mLineCompleteInfo.setVisibility(View.GONE);
        showUnLogin();
        mLayoutSignContractTips.setVisibility(View.GONE);
    }

    @Override
    public void setupSignContractTips(boolean isShow) {
        mLayoutSignContractTips.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPayNewChannelTipsVisible(boolean isVisible) {
        mTvPayNewChannelTips.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The holder comes from the tag that initItem set on the level row. A positive level draws the
     * rank icon at dp18 height. Level 0 hides the view. A negative level shows the view without
     * drawing a new icon. For example, 5 draws and shows, 0 hides, and -1 shows the old content.
     */
    @Override
    public void setupUserLevel(int level) {
        TitleItemViewHolder holder = (TitleItemViewHolder) mLayoutLevel.getTag();
        if (level > 0) {
            NikoUserLevelModel.getInstance().setRankIcon(holder.mTvLevel, holder.mTvLevel.getResources().getDimensionPixelSize(R.dimen.dp18), 12, level);
        }
        holder.mTvLevel.setVisibility(level == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showUserLevel(boolean isShow) {
        mLayoutLevel.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The dialog opens with the signature currently on screen under the "text" key. A new
     * signature is sent to the presenter only while the network is available; otherwise the user
     * sees a network-error toast and the text is dropped.
     */
    private void showSignatureInputDialog() {

        String signature = mTvSignature.getText().toString();
        Bundle args = new Bundle();
        args.putString("text", signature);
        DialogFragment dialogFragment = showFragmentDialog(NikoPersonalSignatureInputDialog.class, args);
        // The instanceof check also covers a null result from showFragmentDialog, in which case no
        // listener is set.
        if (dialogFragment instanceof NikoPersonalSignatureInputDialog) {
            ((NikoPersonalSignatureInputDialog) dialogFragment).setOnCountListener(newSignText -> {
                if (!NetworkManager.isNetworkAvailable(getContext())) {
                    ToastUtil.show(R.string.network_error, 0);
                    return;
                }
                presenter.updateSignature(newSignText);
            });
        }
    }

    @OnClick({R.id.layout_edit_signature, R.id.layout_signature_content})
    public void clickSignature() {
        showSignatureInputDialog();
    }

    @OnClick({R.id.ll_social, R.id.niko_tv_social_title, R.id.layout_social})
    public void clickSocial() {
        NikoSocialAccountActivity.launch(getContext(), UserMgr.getInstance().getUserUdbId());
        NikoTrackerManager.getInstance().onEvent(EventEnum.EDIT_SOCIALID_CLICK);
    }

    /**
     * Follow and fans open the same activity, passing 0 from the follow entries and 1 from the
     * fans entries.
     */
    @OnClick({R.id.tv_follow_count, R.id.tv_follow_title})
    public void clickFollow() {
        NikoMineFollowFansActivity.launch(getContext(), 0);
        NikoTrackerManager.getInstance().onEvent(EventEnum.ME_FOLLOW_CLICK);
    }

    @OnClick({R.id.tv_fans_count, R.id.tv_fans_title})
    public void clickFans() {
        NikoMineFollowFansActivity.launch(getContext(), 1);
        NikoTrackerManager.getInstance().onEvent(EventEnum.ME_FANS_CLICK);
    }

    /**
     * The fast-click check comes before the login check, so a double tap cannot open two screens
     * or two login pages.
     */
    @OnClick(R.id.layout_item_dynamic)
    public void clickDynamic() {
        if (RxClickUtils.isFastClick()) return;
        if (UserMgr.getInstance().isLogged()) {
            NikoMyDynamicActivity.launch(getContext());
            NikoTrackerManager.getInstance().onEvent(EventEnum.ME_DYNAMIC_CLICK);
        } else {
            // onActivityResult has no case for REQUEST_CODE_LOGIN, so after logging in the user
            // stays on this page rather than reaching the dynamic screen.
            LoginActivity.launch(this, REQUEST_CODE_LOGIN, null);
        }
    }

    @OnClick(R.id.layout_item_album)
    public void clickAlbum() {
        if (RxClickUtils.isFastClick()) return;
        if (UserMgr.getInstance().isLogged()) {
            NikoUserAlbumActivity.launch(getContext(), UserMgr.getInstance().getUserUdbId(), null);
            NikoTrackerManager.getInstance().onEvent(EventEnum.ME_ALBUM_CLICK);
        } else {
            // Request code 0 matches no case in onActivityResult, so a login started from the
            // album entry does not reopen the album.
            LoginActivity.launch(this, 0, null);
        }
    }

    /**
     * When logged in, this opens the wallet page and asks the presenter to remove the
     * new-pay-channel tips. When not logged in, it starts the login screen with
     * REQUEST_CODE_WALLET, and onActivityResult calls this method again after a successful login.
     */
    @OnClick(R.id.layout_item_wallet)
    public void clickWallet() {
        if (UserMgr.getInstance().isLogged()) {
            WebBrowserActivity.launch(getContext(), NikoEnv.walletUrl(), getString(R.string.mine_center_wallet));
            presenter.removeNewPayChannelTips();
            NikoTrackerManager.getInstance().onEvent(EventEnum.ME_WALLET_CLICK);
        } else {
            // The fast-click guard sits only on the login branch. When onActivityResult replays
            // this method right after login, the logged-in branch runs without being throttled.
            if (RxClickUtils.isFastClick()) return;
            Bundle bundle = new Bundle();
            bundle.putString("from", "me_mywallet");
            LoginActivity.launch(this, REQUEST_CODE_WALLET, bundle);
        }
    }

    @OnClick(R.id.layout_item_level)
    public void clickLevel() {
        startActivity(new Intent(getContext(), NikoUserLevelActivity.class));
        NikoTrackerManager.getInstance().onEvent(EventEnum.MYGRADE_CLICK);
    }

    /**
     * Unlike the other entries, the fast-click check here is passed the row view and applies to
     * both branches. The replay from onActivityResult goes through the same check.
     */
    @OnClick(R.id.layout_item_activity)
    public void clickActivity() {
        if (RxClickUtils.isFastClick(mLayoutActivity)) {
            return;
        }
        if (UserMgr.getInstance().isLogged()) {
            WebBrowserActivity.launch(getContext(), NikoEnv.bannerListUrl(), getString(R.string.niko_activity));
            NikoTrackerManager.getInstance().onEvent(EventEnum.ME_ACTIVITY_CLICK);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("from", "me_activity");
            LoginActivity.launch(this, REQUEST_CODE_ACTIVITY, bundle);
        }
    }

    /**
     * Follows the same login-then-replay pattern as clickWallet, using REQUEST_CODE_STREAM_CENTER
     * and the from value me_anchor_center.
     */
    @OnClick(R.id.layout_item_stream_center)
    public void clickStreamCenter() {
        if (UserMgr.getInstance().isLogged()) {
            new HashMap<>().put("type", "logined");
            NikoAnchorCenterActivity.launch(getContext());
            NikoTrackerManager.getInstance().onEvent(EventEnum.STEAMER_CENTER_CLICK);
        } else {
            if (RxClickUtils.isFastClick()) return;
            new HashMap<>().put("type", "nologin");
            Bundle bundle = new Bundle();
            bundle.putString("from", "me_anchor_center");
            LoginActivity.launch(this, REQUEST_CODE_STREAM_CENTER, bundle);
        }
    }

    /**
     * Same pattern again, with REQUEST_CODE_FEEDBACK; a logged-in user goes straight to the
     * customer-service screen.
     */
    @OnClick(R.id.layout_item_feedback)
    public void clickFeedback() {
        if (UserMgr.getInstance().isLogged()) {
            startActivity(new Intent(getContext(), NewCustomerSystemActivity.class));
            NikoTrackerManager.getInstance().onEvent(EventEnum.ME_SERVICE_CLICK);
        } else {
            if (RxClickUtils.isFastClick()) return;
            Bundle bundle = new Bundle();
            bundle.putString("from", "me_qa");
            LoginActivity.launch(this, REQUEST_CODE_FEEDBACK, bundle);
        }
    }

    @OnClick(R.id.layout_item_about_us)
    public void clickAboutUs() {
        NikoAboutUsActivity.launch(getContext());
        NikoTrackerManager.getInstance().onEvent(EventEnum.SETTING_ABOUT_CLICK);
    }

    @OnClick(R.id.layout_item_like_us)
    public void clickLikeUs() {
        ThirdHomepageUtil.jumpFacebookPage(getContext(), "examplepage");
        NikoTrackerManager.getInstance().onEvent(EventEnum.USR_CLICK_FBLIKE_ME);
    }

    /**
     * Every real-name view in the header leads to the certification screen. The tracking event
     * sends from "2" and type "0" when already certified, and from "1" and type "1" otherwise.
     */
    @OnClick({R.id.niko_user_homepage_info_real_info, R.id.niko_user_homepage_info_real_name_state, R.id.niko_user_homepage_info_real_name_tips, R.id.niko_user_homepage_info_real_name})
    public void clickRealName() {
        if (RxClickUtils.isFastClick()) return;
        NikoRealCertificationActivity.launch(getContext(), 1);
        NikoTrackerManager.getInstance().onEvent(EventEnum.REALPERSON_AC_ENTRANCE, "from", mIsRealName ? "2" : "1", "type", mIsRealName ? "0" : "1");
    }

    /**
     * The login result is not replayed; the page refreshes through onResume when the login screen
     * closes.
     */
    @OnClick(R.id.niko_btn_login)
    public void clickLogIn() {
        if (RxClickUtils.isFastClick()) return;
        Bundle bundle = new Bundle();
        bundle.putString("from", "me_info");
        LoginActivity.launch(this, REQUEST_CODE_LOGIN, bundle);
        NikoTrackerManager.getInstance().onEvent(EventEnum.ME_LOGIN_CLICK);
    }

    @OnClick(R.id.tv_edit)
    public void clickToEdit() {
        startActivity(new Intent(getContext(), NikoPersonalInfoActivity.class));
        NikoTrackerManager.getInstance().onEvent(EventEnum.ME_EDIT_CLICK);
    }

    @OnClick({R.id.iv_setting})
    public void clickSetting() {
        if (RxClickUtils.isFastClick()) return;
        NikoSettingActivity.launch(getContext());
        NikoTrackerManager.getInstance().onEvent(EventEnum.ME_SETTING_CLICK);
    }

    /**
     * Which screen opens is decided by NikoSignContractModel from the activity. The event is
     * tagged with from "me".
     */
    @OnClick(R.id.layout_sign_contract)
    public void clickApplySign() {
        NikoSignContractModel.startActivityByType(getActivity());
        NikoTrackerManager.getInstance().onEvent(EventEnum.SIGN_INTRODUCTION_SHOW, "from", "me");
    }

    @OnClick(R.id.line_complete_info)
    public void clickCompleteInfo() {
        NikoPersonalInfoCompleteActivity.launch(getContext(), UserMgr.getInstance().getUserInfoStatusRsp());
    }

    /**
     * A null response hides any existing banner and clears its URL tag, so a stale link cannot be
     * opened. A response missing either its action URL or its resource id is ignored, and whatever
     * banner exists stays as it was.
     */
    @Override
    public void onWalletActivity(ActivityRsp rsp) {
        if (rsp == null) {
            if (mIvWalletActivity != null) {
                mIvWalletActivity.setVisibility(View.GONE);
                mIvWalletActivity.setTag(null);
            }
            return;
        }

        if (TextUtils.isEmpty(rsp.sActionUrl) || TextUtils.isEmpty(rsp.sResId)) {
            return;
        }

        // The image view is created on first use only, so repeated responses reuse one child
        // instead of stacking new views in the row.
        if (mIvWalletActivity == null) {
            mIvWalletActivity = initActivityImageView(mLayoutWallet);
        }

        // initActivityImageView returns null when the fragment has no context; the banner is then
        // skipped for this response.
        if (mIvWalletActivity == null) return;

        mIvWalletActivity.setVisibility(View.VISIBLE);
        ImageLoadManager.getInstance().with(getContext())
                .url(rsp.sResUrl).into(mIvWalletActivity);
        // The image is loaded from sResUrl, while the click target is kept in the tag and read
        // back by the listener set in initActivityImageView.
        mIvWalletActivity.setTag(rsp.sActionUrl);
    }

    /**
     * Adds a white ImageView to the row, dp96 wide and dp48 tall, stretched between the row's top
     * and bottom and kept dp20 from the row's trailing edge. Returns null without a context.
     */
    private ImageView initActivityImageView(ConstraintLayout layout) {
        if (getContext() == null) return null;
        ImageView imageView = new ImageView(getContext());
        imageView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        // ConstraintSet refers to children by id, so the new view needs an id before the
        // constraints are made; its hash code serves as that id.
        imageView.setId(imageView.hashCode());
        layout.addView(imageView);

        int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.dp20);
        int height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp48);
        int width = getContext().getResources().getDimensionPixelOffset(R.dimen.dp96);

        ConstraintSet set = new ConstraintSet();
        // The set is cloned only after addView, so it includes the new child alongside the
        // existing constraints, and applyTo then writes all of them back to the row.
        set.clone(layout);
        set.connect(imageView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
        set.connect(imageView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);

        // The direction comes from the default locale, not from the view. In an RTL locale the
        // banner is anchored dp20 from the left edge, otherwise dp20 from the right, which places
        // it at the trailing side either way.
        int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            set.connect(imageView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, padding);
        } else {
            set.connect(imageView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, padding);
        }

        set.constrainHeight(imageView.getId(), height);
        set.constrainWidth(imageView.getId(), width);
        set.applyTo(layout);

        // The listener reads the URL from the view's tag at click time. Its tracking value comes
        // from comparing this view with mIvWalletActivity by identity.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RxClickUtils.isFastClick()) return;
                Object tag = view.getTag();
                // A tag cleared to null by a null response fails this check, so tapping a hidden
                // or stale banner does nothing.
                if (tag instanceof String) {
                    String url = (String) tag;
                    WebBrowserActivity.launch(getContext(), url, "");

                    boolean fromWallet = mIvWalletActivity != null && view == mIvWalletActivity;
                    NikoTrackerManager.getInstance()
                            .onEvent(EventEnum.EVENT_LIVINGROOM_ACTIVITY_CLICK, "from", fromWallet ? "me_wallet" : "me_streamer_center");
                }
            }
        });
        return imageView;
    }

    /**
     * Same handling as onWalletActivity, applied to the streamer-center row and its own banner
     * field.
     */
    @Override
    public void onAnchorCenterActivity(ActivityRsp rsp) {
        if (rsp == null) {
            if (mIvAnchorCenterActivity != null) {
                mIvAnchorCenterActivity.setVisibility(View.GONE);
                mIvAnchorCenterActivity.setTag(null);
            }
            return;
        }
        if (TextUtils.isEmpty(rsp.sActionUrl) || TextUtils.isEmpty(rsp.sResId)) {
            return;
        }
        if (mIvAnchorCenterActivity == null) {
            mIvAnchorCenterActivity = initActivityImageView(mLayoutStreamCenter);
        }
        if (mIvAnchorCenterActivity == null) return;

        mIvAnchorCenterActivity.setVisibility(View.VISIBLE);
        ImageLoadManager.getInstance().with(getContext())
                .url(rsp.sResUrl).into(mIvAnchorCenterActivity);
        mIvAnchorCenterActivity.setTag(rsp.sActionUrl);
    }

    /**
     * Request codes passed to LoginActivity from this fragment; onActivityResult compares them
     * against the result's requestCode.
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
    private static final int REQUEST_CODE_ACTIVITY = 10;

    /**
     * After a successful login, the click that opened the login screen runs again, so the user
     * continues to the screen they picked. Cancelled logins and any code without a case here do
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return;

        // Each replayed click checks isLogged again, so it takes its logged-in branch only if the
        // login actually took effect.
        switch (requestCode) {
            case REQUEST_CODE_WALLET:
                clickWallet();
                break;
            case REQUEST_CODE_STREAM_CENTER:
                clickStreamCenter();
                break;
            case REQUEST_CODE_FEEDBACK:
                clickFeedback();
                break;
            case REQUEST_CODE_ACTIVITY:
                clickActivity();
                break;
            case REQUEST_CODE_ABOUT_US:
                clickAboutUs();
                break;
            default:
                break;
        }
    }

    @Override
    public NikoMinePresenterImpl2 createPresenter() {
        return new NikoMinePresenterImpl2();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_niko_mine2;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    /**
     * Caches one entry row's icon, title, arrow and level views so that later code can reach them
     * through the row's tag without looking them up again.
     */
    private class TitleItemViewHolder {
        public ImageView mIvIcon;

        public TextView mTvTitle;

        public ImageView mIvArrow;

        public TextView mTvLevel;

        public TitleItemViewHolder(View rootView) {
            mIvIcon = rootView.findViewById(R.id.iv_icon);
            mTvTitle = rootView.findViewById(R.id.tv_title);
            mIvArrow = rootView.findViewById(R.id.iv_arrow);
            mTvLevel = rootView.findViewById(R.id.tv_level);
        }
    }

    /**
     * A row that already carries a tag reuses that holder, so calling this twice on the same row
     * only resets the icon and title. Any tag on a row root must be a TitleItemViewHolder, or the
     * cast fails.
     */
    private void initItem(View rootView, @DrawableRes int ivIcon, @StringRes int tvTitle, boolean showArrow) {
        TitleItemViewHolder holder;
        if (rootView.getTag() == null) {
            holder = new TitleItemViewHolder(rootView);
            rootView.setTag(holder);
        } else {
            holder = (TitleItemViewHolder) rootView.getTag();
        }

        holder.mIvIcon.setImageResource(ivIcon);
        holder.mTvTitle.setText(tvTitle);
        holder.mIvArrow.setVisibility(View.VISIBLE);
    }

    /** Account security: the phone and password of the profile. */
    public void clickSecurityCenter() {
        if (UserMgr.getInstance().isLogged()) {
            startActivity(new Intent(getContext(), NikoPersonalInfoActivity.class));
        } else {
            LoginActivity.launch(this, REQUEST_CODE_LOGIN, null);
        }
    }

    /**
     * Has the same effect as tapping the VIP label.
     */
    public void clickVipCheckIn() {
        clickVip();
    }

    @OnClick(R.id.tvVip)
    public void clickVip() {
        // Uses a throttle interval of its own, so this check does not share the timing of the
        // plain isFastClick() calls.
        if (RxClickUtils.isFastClick(1000)) {
            return;
        }

        if (!UserMgr.getInstance().isLogged()) {
            Bundle bundle = new Bundle();
            bundle.putString("from", "VIP");
            // The login is started from the activity, and 9527 matches no case in this fragment's
            // onActivityResult, so logging in from here does not reopen the VIP page.
            LoginActivity.launch(getActivity(), 9527, bundle);
            return;
        }
        WebBrowserActivity.launch(getActivity(), NikoEnv.vipUrl(), "", true);
        NikoTrackerManager.getInstance().onEvent(EventEnum.GET_VIP, "from", "1");
    }

    /**
     * Sets the VIP label to a subscribe or renew text followed by " >". A missing response or
     * vipRsp is logged and leaves the label as it was.
     */
    private void updateVip(UserDataRsp data) {
        if (null == data || null == data.vipRsp) {
            KLog.error(TAG, "UpdateVip userDataRsp==null || userDataRsp.vipRsp==null");
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        int status = data.vipRsp.iStatus;
        // Statuses -1, 0, 1 and 3 give subscribe, and 2 gives renew. For example, iStatus 2 yields
        // the renew text followed by " >". Any other status leaves only " >".
        if (status == -1 || status == 0 || status == 3 || status == 1) {
            stringBuilder.append(ResourceUtils.getString(R.string.niko_subscribe));
        } else if (status == 2) {
            stringBuilder.append(ResourceUtils.getString(R.string.niko_renew));
        }
        stringBuilder.append(" >");
        tvVip.setText(stringBuilder);
    }
}
