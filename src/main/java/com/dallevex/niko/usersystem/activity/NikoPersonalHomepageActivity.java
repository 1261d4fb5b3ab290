/*
 * Shows one user's profile page, which is the viewer's own page when the id matches the logged-in
 * user, and lets the viewer follow, unfollow, block, report, message or open that user's live
 * room. The id comes in through the launch intent and keys every presenter call; the presenter
 * answers through onData and the follow and block-list callbacks. Those callbacks change the
 * cached mUserData in place and update the follow views. A collapsing app bar drives the toolbar
 * through AppBarStateChangeListener, which turns the nickname's window position into a fraction
 * between 0 and 1. The page opens login for a result and closes itself if the viewer is still not
 * logged in.
 */
package com.dallevex.niko.usersystem.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.duowan.Show.GetUserLocateInfoRsp;
import com.duowan.Show.PhotoObj;
import com.duowan.Show.SocialAccountReq;
import com.duowan.Show.UserActivityPrivilege;
import com.duowan.Show.UserActivityPrivilegeUtil;
import com.duowan.Show.UserDataRsp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.google.android.material.appbar.AppBarLayout;
import com.dallevex.niko.R;
import com.dallevex.niko.common.utils.Constant;
import com.dallevex.niko.common.utils.RxClickUtils;
import com.dallevex.niko.common.widget.NikoBottomSelectDialog;
import com.dallevex.niko.common.widget.NikoEnsureUnfollowDialog;
import com.dallevex.niko.common.widget.NikoNormalDialog;
import com.dallevex.niko.common.widget.report.NikoReportData;
import com.dallevex.niko.common.widget.report.NikoReportDialogFragment;
import com.dallevex.niko.homepage.util.NumberConvertUtil;
import com.dallevex.niko.im.base.RouterHelper;
import com.dallevex.niko.livingroom.activity.NikoLivingRoomActivity;
import com.dallevex.niko.livingroom.bean.ReportReasonBean;
import com.dallevex.niko.livingroom.event.NikoLivingRoomFollowEvent;
import com.dallevex.niko.livingroom.floating.utils.OpenLivingRoomUtil;
import com.dallevex.niko.livingroom.utils.ShareUtil;
import com.dallevex.niko.livingroom.widget.share.NikoShareTwitterDelegate;
import com.dallevex.niko.realcert.NikoRealCertificationActivity;
import com.dallevex.niko.realcert.NikoRealCertificationModel;
import com.dallevex.niko.ui.dialog.LoadingDialog;
import com.dallevex.niko.usersystem.activity.label.VocationHobbyLayout;
import com.dallevex.niko.usersystem.fragment.NikoFollowFragment;
import com.dallevex.niko.usersystem.fragment.NikoHomepageFollowFragment;
import com.dallevex.niko.usersystem.model.impl.NikoUserLevelModel;
import com.dallevex.niko.usersystem.presenter.impl.NikoUserHomepagePresenter;
import com.dallevex.niko.usersystem.thirdlogin.ThirdLoginUtil;
import com.dallevex.niko.usersystem.view.NikoIUserHomepageView;
import com.dallevex.niko.usersystem.widget.NikoSocialAccountView;
import com.dallevex.niko.usersystem.widget.NikoUserHomepageAlbumInfoLayout;
import com.dallevex.niko.usersystem.widget.NikoUserHomepageInfoLayout;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.http.udb.bean.PrivilegeResBean;
import huya.com.libcommon.loading.INikoStateViewHelper;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.GsonUtil;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.view.ui.BaseActivity;
import huya.com.libcommon.widget.CenterImageSpan;
import huya.com.libcommon.widget.MarqueeTextView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class NikoPersonalHomepageActivity extends BaseActivity<NikoIUserHomepageView, NikoUserHomepagePresenter> implements NikoIUserHomepageView, NikoShareTwitterDelegate {
    /**
     * Extra key that launch writes and handleIntent reads to get the profile's udb id.
     */
    private static final String KEY_UDBID = "key_udb_id";
    /**
     * Request code for the login screen started in onCreate; onActivityResult uses it to tell the
     * login result apart from results that go to Twitter sharing.
     */
    private static final int CODE_REQUEST = 45678;

    /**
     * Udb id of the user whose profile is shown; it stays 0 when the intent has no extras or no
     * such key.
     */
    private long mUdbId;
    private NikoHomepageFollowFragment mNikoHomepageFollowFragment;
    /**
     * True when the profile belongs to the logged-in user; initViewsAndEvents then hides the
     * operate controls, and clickSocial ignores clicks.
     */
    private boolean isMyself;
    /**
     * Follow state shown in the bottom bar; the toolbar listener reads it to decide whether the
     * toolbar follow icon should appear.
     */
    private boolean mIsFollow;
    /**
     * Consumer from the latest shareToTwitter call; while it is non-null, the next activity result
     * that is not the login result is forwarded to ThirdLoginUtil.
     */
    private Consumer<Boolean> mPendingShareToTwitter;

    @BindView(R.id.root_view)
    ViewGroup mRootView;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.layout_operate)
    ViewGroup mLayoutOperate;
    @BindView(R.id.tv_nick_name_tool_bar)
    MarqueeTextView mMarqueeTextView;
    @BindView(R.id.iv_level_tool_bar)
    ImageView mIvLevel;
    @BindView(R.id.tool_bar)
    ConstraintLayout mToolbar;
    @BindView(R.id.tool_group)
    Group mGroup;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_toolbar_operate)
    ImageView mIvToolbarOperate;
    @BindView(R.id.iv_follow_tool_bar)
    ImageView mIvFollow;
    @BindView(R.id.user_homepage_info)
    NikoUserHomepageInfoLayout mNikoUserHomepageInfoLayout;
    @BindView(R.id.layout_details)
    ViewGroup mDetails;
    @BindView(R.id.user_homepage_album_info)
    NikoUserHomepageAlbumInfoLayout mNikoUserHomepageAlbumInfoLayout;

    @BindView(R.id.niko_view_social_account)
    NikoSocialAccountView mNikoSocialAccountView;
    @BindView(R.id.niko_user_homepage_info_city)
    TextView mTvLocation;
    @BindView(R.id.niko_tv_signature)
    TextView mTvSignature;
    @BindView(R.id.niko_tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.niko_tv_like_count)
    TextView mTvLikeCount;
    //底部
    @BindView(R.id.tv_im)
    TextView mTvIm;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.iv_follow_already)
    View mIvFollowAlready;
    /**
     * Not bound by annotation; initViewsAndEvents builds it over mRootView before any onData call
     * uses it.
     */
    VocationHobbyLayout mVocationHobbyLayout;
    @BindView(R.id.niko_user_homepage_info_real_name_tips)
    TextView mTvRealNameTitle;
    @BindView(R.id.niko_user_homepage_info_real_name)
    TextView mTvRealNameTips;
    @BindView(R.id.niko_user_real_name_icon_arrow)
    View mViewRealNameIcon;
    @BindView(R.id.niko_user_homepage_info_real_name_state)
    ImageView mIvRealNameState;
    /**
     * Latest presenter response, null until the first onData, which is why most click handlers
     * check it; follow and block-list callbacks change its iFollow and iIsBlackThisMen fields in
     * place.
     */
    private UserDataRsp mUserData;


    /**
     * A null context does nothing; NEW_TASK is added only when the context is not an Activity,
     * since starting an activity from a non-activity context requires that flag.
     */
    public static void launch(Context context, long udbId) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, NikoPersonalHomepageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_UDBID, udbId);
        intent.putExtras(bundle);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page keeps running while login is shown; onActivityResult finishes it if login did
        // not complete.
        if (!UserMgr.getInstance().isLogged()) {
            LoginActivity.launch(this, CODE_REQUEST, null);
        }
    }

    @Override
    protected void onRefreshClick(INikoStateViewHelper.State state) {
        loadData();
    }

    @Override
    protected void loadData() {
        // onRefreshClick and this method pass true, while onResume passes false; what the flag
        // changes is decided inside the presenter.
        presenter.loadData(mUdbId, true);
    }

    @Override
    public NikoUserHomepagePresenter createPresenter() {
        return new NikoUserHomepagePresenter();
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        // With no extras, mUdbId keeps its current value.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mUdbId = extras.getLong(KEY_UDBID, 0);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_activity_personal_homepage;
    }

    @Override
    protected View getLoadingTargetView() {
        return mRootView;
    }

    @Override
    protected String getCurrentPage() {
        return null;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(int type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so onData is called repeatedly and must tolerate repeats; only the
        // fragment setup is guarded to run once.
        presenter.loadData(mUdbId, false);
    }

    @Override
    public void onData(UserDataRsp userDataRsp) {
        // The fragment is created on the first response only, so hasMoment is taken from that
        // first response and later responses do not change it.
        if (mNikoHomepageFollowFragment == null){//初始化一次
            // True only when the moment summary exists and its iRet equals 1.
            boolean hasMoment = userDataRsp.monmentSumRsp != null && userDataRsp.monmentSumRsp.iRet == 1;
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            mNikoHomepageFollowFragment = NikoHomepageFollowFragment.newInstance(mUdbId, false, hasMoment);
            beginTransaction.replace(R.id.frame_layout, mNikoHomepageFollowFragment, NikoFollowFragment.class.getSimpleName());
            // commitNow attaches the fragment synchronously, and the state-loss variant avoids an
            // exception if the response arrives after the activity state was saved.
            beginTransaction.commitNowAllowingStateLoss();
            // Posted so it runs after layout, by which point the CoordinatorLayout has set the app
            // bar's behavior; if the behavior is still null, dragging keeps its default.
            mAppBarLayout.post(new Runnable() {
                @Override
                public void run() {
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
                    AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
                    if (behavior == null) {
                        return;
                    }
                    // Returning true lets the user drag the header itself to collapse or expand
                    // the app bar.
                    behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override
                        public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                            return true;
                        }
                    });
                }
            });
        }

        this.mUserData = userDataRsp;

        // Flags are turned into booleans here: secrecy and live status count as true only when
        // equal to 1, and the room id is lUserId rather than the udb id.
        NikoUserHomepageInfoLayout.Builder builder = NikoUserHomepageInfoLayout.Builder.build()
                .setAvatar(mUserData.sAvatarUrl)
                .setNickName(mUserData.sNickName)
                .setDiamond(mUserData.iDdiamond)
                .setCoin(mUserData.iGem)
                .setFollowState(mUserData.iFollow)
                .setFollowCount(mUserData.lFollowCount)
                .setAge(mUserData.iAge)
                .setSexSecrecy(mUserData.iSexSecrecy == 1)
                .setSex(mUserData.iSex)
                .setLevel(mUserData.iLevel)
                .setLive(mUserData.iLiveStreamStatus == 1)
                .setRoomId(mUserData.lUserId);

        // For every avatar-widget or medal privilege, the first resource URL parsed from sPicUrl
        // is used; a later entry of the same type calls the setter again.
        if (!FP.empty(this.mUserData.vUserActivityPrivilegeList)){
            for (UserActivityPrivilege vUserActivityPrivilege : mUserData.vUserActivityPrivilegeList){
                  if (vUserActivityPrivilege.iTypeId == Constant.PrivilegeType.AVATAR_WIDGET.getType()){
                      // 头像挂件
                      List<PrivilegeResBean> privilegeResList = UserActivityPrivilegeUtil.getPrivilegeResList(vUserActivityPrivilege.sPicUrl);
                      if (!FP.empty(privilegeResList)){
                         builder.setAvatarWidget(privilegeResList.get(0).getUrl());
                      }
                  }else if (vUserActivityPrivilege.iTypeId == Constant.PrivilegeType.MEDAL.getType()){
                        // 勋章
                        List<PrivilegeResBean> privilegeResList = UserActivityPrivilegeUtil.getPrivilegeResList(vUserActivityPrivilege.sPicUrl);
                        if (!FP.empty(privilegeResList)) {
                            builder.setMedal(privilegeResList.get(0).getUrl());
                        }
                    }

            }
        }
        mNikoUserHomepageInfoLayout.setData(builder);


        // An empty nickname leaves the toolbar title as it was.
        if (!TextUtils.isEmpty(mUserData.sNickName)) {
            mMarqueeTextView.setText(mUserData.sNickName);
        }

        // A level of 0 or below, or a null bitmap, leaves the previous level icon in place; the
        // icon is sized from the dp45 dimension.
        if (mUserData.iLevel > 0) {
            Bitmap bitmap = NikoUserLevelModel.getInstance().getRankIconBitmapByLevel(getResources().getDimensionPixelSize(R.dimen.dp45), mUserData.iLevel);
            if (bitmap != null) {
                mIvLevel.setImageBitmap(bitmap);
            }
        }

        // iFollow values 0 and 2 count as not followed and every other value counts as followed;
        // for example 1 or 3 shows the followed icon.
        updateFollow(mUserData.iFollow != 0 && mUserData.iFollow != 2);

        // A resolved city or region is preferred over the country; for example, a country "A" with
        // city "A" and region "B" shows "B", and if the region is also empty it shows "A".
        Pair<String, String> pair = getCityValueList(mUserData.sCityValueLang);
        if (pair != null) {
            String name = TextUtils.isEmpty(pair.second) ? pair.first : pair.second;
            if (!TextUtils.isEmpty(name)) {
                mTvLocation.setVisibility(View.VISIBLE);
                StringBuffer strBuffer = new StringBuffer().append(name);
                mTvLocation.setText(strBuffer);
            } else {
                mTvLocation.setVisibility(View.GONE);
            }
        } else {
            mTvLocation.setVisibility(View.GONE);
        }

        // iImmortal equal to 1 shows the "already certified" row; the title view is hidden in both
        // branches.
        boolean isReal = mUserData.iImmortal == 1;
        if (isReal) {//实名认证
            mTvRealNameTitle.setVisibility(View.GONE);
            mTvRealNameTips.setVisibility(View.VISIBLE);
            mIvRealNameState.setVisibility(View.VISIBLE);
            mViewRealNameIcon.setVisibility(View.VISIBLE);
            mTvRealNameTips.setText(R.string.niko_user_homepage_info_social_real_already);
            mTvRealNameTips.setTextColor(ResourceUtils.getColor(R.color.color_4a4a4a));
            mTvRealNameTips.setGravity(Gravity.START);
        } else {
            mTvRealNameTitle.setVisibility(View.GONE);
            mTvRealNameTips.setVisibility(View.GONE);
            mIvRealNameState.setVisibility(View.GONE);
            mViewRealNameIcon.setVisibility(View.GONE);
        }

        // The section appears only when at least one of the four handles is non-empty, and the
        // view receives just the presence flags, not the handles.
        SocialAccountReq mSocialAccount = mUserData.socialAccount;
        if (mSocialAccount != null) {
            boolean isEmpty = TextUtils.isEmpty(mSocialAccount.sFacebook)
                    && TextUtils.isEmpty(mSocialAccount.sTwitter)
                    && TextUtils.isEmpty(mSocialAccount.sInstagram)
                    && TextUtils.isEmpty(mSocialAccount.sWhatsApp);
            if (isEmpty) {
                updateSocialAccountVisibility(View.GONE);
            } else {
                updateSocialAccountVisibility(View.VISIBLE);
                mNikoSocialAccountView.setData(NikoSocialAccountView.Builder.build()
                        .setFacebook(!TextUtils.isEmpty(mSocialAccount.sFacebook))
                        .setTwitter(!TextUtils.isEmpty(mSocialAccount.sTwitter))
                        .setInstagram(!TextUtils.isEmpty(mSocialAccount.sInstagram))
                        .setWhatsapp(!TextUtils.isEmpty(mSocialAccount.sWhatsApp)));
            }
        } else {
            updateSocialAccountVisibility(View.GONE);
        }

        // The signature is trimmed first, so a signature that is only whitespace hides the row.
        if (TextUtils.isEmpty(mUserData.sAutograph.trim())) {
            mTvSignature.setVisibility(View.GONE);
        } else {
            mTvSignature.setText(mUserData.sAutograph.trim());
            mTvSignature.setVisibility(View.VISIBLE);
        }

        // Without a moment summary, the comment and like counts keep their previous text.
        if (mUserData.monmentSumRsp != null) {
            mTvCommentCount.setText(NumberConvertUtil.formatNumberText(mUserData.monmentSumRsp.iCommentCount));
            mTvLikeCount.setText(NumberConvertUtil.formatNumberText(mUserData.monmentSumRsp.iFavorCount));
        }

        mVocationHobbyLayout.showVocationAndHobby(mUserData);
        updatePhotoList(mUserData.photoList);
    }

    /**
     * A null or empty list hides the album row; otherwise up to the first four entries are
     * previewed, null entries are skipped (so fewer than four URLs may result), and an exposure
     * event is tracked on each call, including reloads on resume.
     */
    private void updatePhotoList(ArrayList<PhotoObj> photoList) {
        if (photoList == null || photoList.isEmpty()) {
            mNikoUserHomepageAlbumInfoLayout.setVisibility(View.GONE);
            return;
        }

        // at most 4 previews
        List<String> imageUrlList = new ArrayList<>();
        // This is min(size, 4); for example, 6 photos give 4 previews and 2 photos give 2.
        int length = photoList.size() < 4 ? photoList.size() : 4;
        for (int i = 0; i < length; i++) {
            PhotoObj photoObj = photoList.get(i);
            if (photoObj != null) {
                // iType 1 takes the image's URL; any other type takes the cover URL from the video
                // info.
                String url = photoObj.iType == 1 ? photoObj.imageInfo.sImageUrl : photoObj.viderInfo.sImageUrl;
                imageUrlList.add(url);
            }
        }

        mNikoUserHomepageAlbumInfoLayout.setData(imageUrlList);
        mNikoUserHomepageAlbumInfoLayout.setVisibility(View.VISIBLE);
        NikoTrackerManager.getInstance().onEvent(EventEnum.HOMEPAGE_ALBUM_CATCH);
    }

    /**
     * The hint, arrow and account views are looked up by id on each call and always share one
     * visibility.
     */
    private void updateSocialAccountVisibility(int visibility) {
        findViewById(R.id.niko_user_homepage_info_social_tips).setVisibility(visibility);
        findViewById(R.id.niko_user_social_icon_arrow).setVisibility(visibility);
        findViewById(R.id.niko_view_social_account).setVisibility(visibility);
    }

    /**
     * The bottom follow text and the "already followed" icon are mutually exclusive; the toolbar
     * follow icon picks up the new state only on the next app bar offset change.
     */
    private void updateFollow(boolean isFollow) {
        mIsFollow = isFollow;
        mTvFollow.setVisibility(isFollow ? View.GONE : View.VISIBLE);
        mIvFollowAlready.setVisibility(isFollow ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns (country, city or region) parsed from the JSON, with the second value null when
     * neither differs from the country; it returns null for empty JSON, a parse failure (logged
     * and swallowed) or an empty country.
     */
    private Pair<String, String> getCityValueList(final String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        GetUserLocateInfoRsp rsp = null;
        try {
            rsp = GsonUtil.fromJson(json, GetUserLocateInfoRsp.class);
        } catch (Exception e) {
            KLog.error(e.getMessage());
        }
        if (rsp == null) {
            return null;
        }
        if (!TextUtils.isEmpty(rsp.sCountry)) {
            String city;
            // A city equal to the country is ignored, and then the region is tried under the same
            // rule.
            if (!TextUtils.isEmpty(rsp.sCity) && !TextUtils.equals(rsp.sCity, rsp.sCountry)) {
                city = rsp.sCity;
            } else if (!TextUtils.isEmpty(rsp.sRegion) && !TextUtils.equals(rsp.sRegion, rsp.sCountry)) {
                city = rsp.sRegion;
            } else {
                city = null;
            }
            return new Pair<>(rsp.sCountry, city);
        }
        return null;
    }

    @OnClick({R.id.user_homepage_album_info})
    public void clickAlbum() {
        if (mUserData == null) {
            return;
        }
        if (RxClickUtils.isFastClick()) {
            return;
        }

        NikoTrackerManager.getInstance().onEvent(EventEnum.HOMEPAGE_ALBUM_CLICK);
        // Opens the album by the response's lUdbUserId and nickname.
        NikoUserAlbumActivity.launch(this, mUserData.lUdbUserId, mUserData.sNickName);
    }

    @OnClick({R.id.niko_user_homepage_info_real_name_tips,
            R.id.niko_user_homepage_info_real_name,
            R.id.niko_user_real_name_icon_arrow,
            R.id.niko_user_homepage_info_real_name_state})
    public void clickRealName() {
        if (RxClickUtils.isFastClick()) {
            return;
        }

        // Opens certification with argument 1; the tracked "type" is "0" when the current user is
        // already certified and "1" otherwise.
        NikoRealCertificationActivity.launch(this, 1);
        NikoTrackerManager.getInstance().onEvent(EventEnum.REALPERSON_AC_ENTRANCE,
                "from", "3",
                "type", (NikoRealCertificationModel.getInstance().isRealCert() ? "0" : "1"));
    }

    /**
     * A placeholder '#' at index 0, followed by a space and the text, is covered by a centered
     * image span; bounds are set to the intrinsic size because the span draws the drawable at its
     * bounds.
     */
    private void buildTextView(TextView tv, int textResId, int drawableResId) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("# ");
        builder.append(getText(textResId));
        Drawable drawable = getResources().getDrawable(drawableResId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        builder.setSpan(new CenterImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
    }

    @Override
    protected void initViewsAndEvents() {
        // Compared against the logged-in user's udb id from UserMgr.
        isMyself = mUdbId == UserMgr.getInstance().getUserUdbId();
        if (isMyself) {
            mLayoutOperate.setVisibility(View.GONE);
            // On one's own page, the toolbar's operate and follow icons are removed and the fields
            // set to null, so the offset listener's null checks skip them.
            mToolbar.removeView(mIvToolbarOperate);
            mToolbar.removeView(mIvFollow);
            mIvToolbarOperate = mIvFollow = null;
        }

        findViewById(R.id.niko_user_bottom_line).setVisibility(View.VISIBLE);
        buildTextView(mTvIm, R.string.niko_im_message_title, R.drawable.niko_user_homepage_bottom_im);
        buildTextView(mTvFollow, R.string.follow, R.drawable.niko_user_homepage_bottom_follow);

        // Built here after the views are bound, because onData calls showVocationAndHobby on it.
        mVocationHobbyLayout = new VocationHobbyLayout(mRootView);
        mVocationHobbyLayout.initVocationAndHobbyLayout(this);

        // Live-room entry needs a network and loaded data; lUserId is passed as the room id and
        // lUdbUserId as the anchor id.
        mNikoUserHomepageInfoLayout.setListener(() -> {
            if (!NetworkManager.isNetworkAvailable(CommonApplication.getContext())) {
                ToastUtil.showShort(R.string.living_room_end_network_error_tips);
                return;
            }

            if (mUserData == null) {
                return;
            }

            Intent intent = new Intent(NikoPersonalHomepageActivity.this, NikoLivingRoomActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("from", "home_recommend_lives");
            bundle.putLong("roomId", mUserData.lUserId);
            bundle.putLong("anchorId", mUserData.lUdbUserId);
            bundle.putSerializable("ResStatEvent", null);
            intent.putExtras(bundle);
            OpenLivingRoomUtil.gotoLivingRoom(NikoPersonalHomepageActivity.this, intent);
            NikoTrackerManager.getInstance().onEvent(EventEnum.HOMEPAGE_ENTER_LIVEROOM);
        });

        // swallow clicks so they don't fall through the toolbar
        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The listener tracks the header's nickname view; a value of 1 means the nickname is still
        // fully below the window top, and smaller values mean it has scrolled under.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener(mNikoUserHomepageInfoLayout.getTvNickName()) {
            @Override
            public void onViewVisibility(float value) {
                // Expanded header: the toolbar group hides, the operate icon shows and the toolbar
                // becomes fully transparent in colour.
                if (value == 1.f) {
                    mGroup.setVisibility(View.GONE);
                    if (mIvToolbarOperate != null) {
                        mIvToolbarOperate.setVisibility(View.VISIBLE);
                    }
                    if (mIvFollow != null) {
                        mIvFollow.setVisibility(View.GONE);
                    }
                    mToolbar.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
                    mToolbar.setAlpha(1.f);
                } else {
                    // Toolbar alpha runs opposite to the nickname's visibility; for example, a
                    // value of 0.5 gives alpha 0.5, and a nickname at or above the top (value 0)
                    // gives a fully opaque white toolbar.
                    float alpha = 1.f - value;
                    mGroup.setVisibility(View.VISIBLE);
                    if (mIvToolbarOperate != null) {
                        mIvToolbarOperate.setVisibility(View.GONE);
                    }
                    if (mIvFollow != null) {
                        // The toolbar follow icon shows only while the user is not followed.
                        mIvFollow.setVisibility(mIsFollow ? View.GONE : View.VISIBLE);
                    }
                    mToolbar.setBackgroundColor(ResourceUtils.getColor(R.color.white));
                    mToolbar.setAlpha(alpha);
                }
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {

            }
        });
    }

    @OnClick({R.id.niko_view_social_account, R.id.niko_user_social_icon_arrow, R.id.niko_user_homepage_info_social_tips})
    public void clickSocial() {
        if (RxClickUtils.isFastClick()) {
            return;
        }

        if (isMyself) {
            return;
        }

        if (mUserData == null) {
            return;
        }

        // Passes the current iFollow so the social screen knows the follow state.
        NikoSocialAccountActivity.launch(this, mUdbId, mUserData.iFollow);
        NikoTrackerManager.getInstance().onEvent(EventEnum.HOMEPAGE_SOCIALID_CLICK);
    }

    @OnClick(R.id.iv_back)
    public void clickBack() {
        onBackPressed();
    }

    @OnClick({R.id.tv_follow, R.id.iv_follow_tool_bar})
    public void clickFollow() {
        // Sends the profile's id and the logged-in user's id; the result returns through
        // onFollowSuccess or onFollowFailed.
        presenter.followAnchor(mUdbId, UserMgr.getInstance().getUserUdbId());
    }

    @OnClick(R.id.iv_follow_already)
    public void clickUnfollow() {
        // Unfollowing always goes through a confirmation dialog first.
        showConfirmUnfollowDialog();
    }

    @OnClick(R.id.layout_operate)
    public void clickOperate() {
        if (mUserData == null) {
            return;
        }
        // The block-list state lives in the moment summary, so the menu cannot be built without
        // it.
        if (mUserData.monmentSumRsp == null) {
            return;
        }
        showOperateDialog(mUserData.monmentSumRsp.iIsBlackThisMen == 1);
    }

    /**
     * Reachable only from the operate menu, which already requires mUserData; it offers three
     * fixed reason codes, report type 7 and empty text, and identifies the target by both the udb
     * id and lUserId.
     */
    private void showReportDialog() {
        ArrayList<ReportReasonBean> reportReasonBeans = new ArrayList<>();
        reportReasonBeans.add(new ReportReasonBean(-900002, ResourceUtils.getString(R.string.report_reason_illegal_avatar)));
        reportReasonBeans.add(new ReportReasonBean(-900001, ResourceUtils.getString(R.string.report_reason_nickname_violation)));
        reportReasonBeans.add(new ReportReasonBean(-900006, ResourceUtils.getString(R.string.report_reason_other)));

        NikoReportData reportData = new NikoReportData();
        reportData.setReportType(7);
        reportData.setReportTextContent("");
        reportData.setReportUserAvatarUrl(mUserData.sAvatarUrl);
        reportData.setReportUserNickName(mUserData.sNickName);
        reportData.setReportUserUdbUserId(mUdbId);
        reportData.setReportUserYomeId(mUserData.lUserId);

        Bundle bundle = new Bundle()   ;
        bundle.putParcelableArrayList("PARAMS_REPORT_ITEMS", reportReasonBeans);
        bundle.putParcelable("PARAMS_REPORT_DATA", reportData);
        NikoReportDialogFragment fragment = NikoReportDialogFragment.newInstance(bundle);
        // showNow adds the dialog synchronously instead of queuing the transaction.
        fragment.showNow(getSupportFragmentManager(), "NikoReportDialogFragment");
    }

    /**
     * Confirmation is asked only when adding to the block list; the positive button calls
     * setBackList with true.
     */
    private void showConfirmBlackListDialog() {
        if (mUserData == null) {
            return;
        }
        String name = mUserData.sNickName;
        String message = getString(R.string.niko_homepage_black_list_confirm_tips);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(message);
        new NikoNormalDialog(this)
                .setSSBMessage(ssb)
                .setPositiveButtonText(getString(R.string.confirm))
                .setNegativeButtonText(getString(R.string.cancel))
                .setOutsideCancelable(false)
                .setListener(new NikoNormalDialog.Listener() {
                    @Override
                    public void onPositiveButtonClick(View v) {
                        presenter.setBackList(mUdbId, true);
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onNegativeButtonClick(View v) {

                    }

                }).show();
    }

    /**
     * Row 0 toggles the block list and row 1 opens the report; the row-0 label and action depend
     * on the flag captured when the menu opened, so removal happens immediately while adding goes
     * through the confirmation.
     */
    private void showOperateDialog(final boolean isBlackListAlready) {
        final NikoBottomSelectDialog dialog = NikoBottomSelectDialog.newInstance();
        dialog.setItemCount(2);
        dialog.setItemLayoutId(R.layout.niko_item_gender_select);
        dialog.setDismissTitle(true);
        dialog.setOnBindItemViewListener(new NikoBottomSelectDialog.OnBindItemViewListener() {
            @Override
            public void OnBindItemView(View view, final int position) {
                TextView title = view.findViewById(R.id.tv_title);
                ImageView iv = view.findViewById(R.id.iv_icon);
                iv.setVisibility(View.GONE);

                switch (position) {
                    case 0:
                        title.setText(isBlackListAlready ? R.string.niko_homepage_cancel_black_list : R.string.niko_homepage_black_list);
                        break;
                    case 1:
                        title.setText(R.string.report);
                        break;
                    default:
                        break;
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (position) {
                            case 0:
                                if (isBlackListAlready) {
                                    presenter.setBackList(mUdbId, false);
                                } else {
                                    showConfirmBlackListDialog();
                                }
                                break;
                            case 1:
                                showReportDialog();
                                break;
                            default:
                                break;
                        }
                        // Any row click dismisses the menu after its action.
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Returns early when the framework fragment manager is null or no data has loaded; the dialog
     * itself is shown on the support manager.
     */
    private void showConfirmUnfollowDialog() {
        FragmentManager manager = getFragmentManager();
        if (manager == null) {
            return;
        }
        if (mUserData == null) {
            return;
        }
        NikoEnsureUnfollowDialog.UnfollowData unfollowData = new NikoEnsureUnfollowDialog.UnfollowData();
        // The current user's id and avatar come from UserMgr, and the target is identified by
        // lUserId.
        unfollowData.mUserId = UserMgr.getInstance().getUserUdbId();
        unfollowData.mUserAvatar = UserMgr.getInstance().getUserInfo().avatarUrl;
        unfollowData.mUnfollowUserId = mUserData.lUserId;
        unfollowData.mUnfollowUserAvatar = mUserData.sAvatarUrl;
        unfollowData.mUnfollowUserName = mUserData.sNickName;
        NikoEnsureUnfollowDialog dialog = NikoEnsureUnfollowDialog.newInstance(unfollowData);
        dialog.setOnAllowClickListener(new NikoEnsureUnfollowDialog.OnAllowClickListener() {
            @Override
            public void doUnFollow() {
                // The presenter call uses udb ids; the result comes back through onUnFollowSuccess
                // or onUnFollowFailed.
                presenter.unFollowAnchor(mUdbId, UserMgr.getInstance().getUserUdbId());
            }

            @Override
            public boolean onAllow() {
                return false;
            }
        });
        dialog.show(getSupportFragmentManager(), NikoEnsureUnfollowDialog.class.getName());
    }

    @OnClick(R.id.tv_im)
    public void clickBtnIm() {
        if (RxClickUtils.isFastClick()) {
            return;
        }
        if (mUserData == null) {
            return;
        }
        // Opens the message list with the profile's udb id, nickname, avatar and level.
        RouterHelper.startIMMessageList(this, mUdbId, mUserData.sNickName,
                mUserData.sAvatarUrl, mUserData.iLevel);
        NikoTrackerManager.getInstance().onEvent(EventEnum.HOMEPAGE_IM_CLICK);
    }

    @Override
    public void showLoadingDialog() {
        LoadingDialog.show(this);
    }

    @Override
    public void hideLoadingDialog() {
        LoadingDialog.hide();
    }

    /**
     * Incrementing keeps iFollow in line with the rule in onData (0 becomes 1, 2 becomes 3, both
     * followed); the fans list in the fragment is refreshed and other screens are told through the
     * event bus.
     */
    @Override
    public void onFollowSuccess() {
        if (mUserData != null) {
            ++mUserData.iFollow;
        }
        updateFollow(true);
        if (mNikoHomepageFollowFragment != null) {
            mNikoHomepageFollowFragment.refreshFans();
        }
        postFollowEvent(true, true, mUdbId);
    }

    @Override
    public void onFollowFailed() {
        ToastUtil.show(R.string.follow_failed, Toast.LENGTH_SHORT);
    }

    /**
     * Decrementing maps 1 to 0 and 3 to 2, both read as not followed.
     */
    @Override
    public void onUnFollowSuccess() {
        if (mUserData != null) {
            --mUserData.iFollow;
        }
        updateFollow(false);
        mNikoHomepageFollowFragment.refreshFans();
        postFollowEvent(false, true, mUdbId);
    }

    @Override
    public void onUnFollowFailed() {
        ToastUtil.show(R.string.unfollow_failed, Toast.LENGTH_SHORT);
    }

    /**
     * Broadcasts the change on the event bus with the profile's udb id as anchorId; both callers
     * here pass isSuccess as true.
     */
    private void postFollowEvent(boolean isFollow, boolean isSuccess, long anchorId) {
        NikoLivingRoomFollowEvent followEvent = new NikoLivingRoomFollowEvent();
        followEvent.isFollow = isFollow;
        followEvent.anchorId = anchorId;
        followEvent.isSuccess = isSuccess;
        EventBusManager.post(followEvent);
    }

    /**
     * Keeps iIsBlackThisMen in step so the next operate menu shows the right label; with no data
     * or no summary, nothing changes.
     */
    @Override
    public void onBlackListSucceed(boolean isBlack) {
        if (mUserData == null) {
            return;
        }
        if (mUserData.monmentSumRsp == null) {
            return;
        }
        mUserData.monmentSumRsp.iIsBlackThisMen = isBlack ? 1 : 0;
    }

    @Override
    public void onBlackListFailed(boolean isBlack) {

    }


    @Override
    public void shareToTwitter(String content, Uri imageUri, String twitterShare, Consumer<Boolean> consumer) {
        // Remembered so that onActivityResult knows to pass the next result to ThirdLoginUtil.
        mPendingShareToTwitter = consumer;
        ShareUtil.shareToTwitter(this, content, imageUri, twitterShare, consumer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closing on a failed login keeps a logged-out viewer off the page; other request codes go
        // to the share handler only while a share is pending.
        if (requestCode == CODE_REQUEST) {
            if (!UserMgr.getInstance().isLogged()) {
                finish();
            }
        } else {
            if (mPendingShareToTwitter != null) {
                ThirdLoginUtil.getInstance().onActivityResult(requestCode, resultCode, data);
                // Cleared after forwarding, so each share consumes one activity result.
                mPendingShareToTwitter = null;
            }
        }
    }

    @Override
    protected boolean addFragmentToBack() {
        return false;
    }


    /**
     * Turns each app bar offset into how much of a tracked view remains below the window top,
     * measured by its window position rather than by verticalOffset; subclasses act on that
     * fraction in onViewVisibility.
     */
    public static abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

        public enum State {
            EXPANDED,
            COLLAPSED,
            IDLE
        }

        private State mCurrentState = State.IDLE;
        private final View mView;

        AppBarStateChangeListener(View view) {
            mView = view;
        }

        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            int[] location = new int[2];
            mView.getLocationInWindow(location);
            int height = mView.getHeight();
            if (location[1] >= height) {
                onViewVisibility(1.f);
            } else {
                onViewVisibility(location[1] >= 0 ? (float) location[1] / height : 0.f);
            }
        }

        /**
         * Receives the fraction from 0 to 1 on every offset change, including repeated identical
         * values.
         */
        protected abstract void onViewVisibility(float value);

        public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
    }
}
