/*
 * Shows an anchor's summary screen after a live broadcast ends. show starts it with a room id, and
 * initViewsAndEvents starts three independent streams. One is an encrypted request for the room's
 * end-of-live stats, which fills the duration, viewers, coins, shares and new-fan views. Another
 * asks for an enrollment-task award and fills or hides the two award views, and a third follows
 * the sign-contract status and decides which back control is visible. A loading dialog covers only
 * the stats request, and if that request fails the screen closes with a network-error toast.
 */
package com.dallevex.niko.broadcast.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.duowan.Show.AnchorEnrollTaskAwardReq;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.comment.CommentMgr2;
import com.dallevex.niko.common.utils.TimeUtils;
import com.dallevex.niko.livingroom.bean.NikoEndLiveDataBean;
import com.dallevex.niko.livingroom.serviceapi.api.LivingRoomService;
import com.dallevex.niko.ui.dialog.LoadingDialog;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.model.NikoISignContractModel;
import com.dallevex.niko.usersystem.model.impl.NikoSignContractModel;
import com.trello.rxlifecycle2.android.ActivityEvent;

import huya.com.image.config.RequestConfig;
import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.http.base.request.BaseRequest;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.view.ui.BaseActivity;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class NikoAnchorLivingEndActivity extends BaseActivity {

    /**
     * Extra key shared by show and initViewsAndEvents; a missing extra is read back as room id 0.
     */
    private static final String EXTRA_ROOM_ID = "room_id";

    @BindView(R.id.txt_live_duration)
    TextView txtLiveDuration;

    @BindView(R.id.txt_nick)
    TextView txtUserName;

    @BindView(R.id.img_avatar)
    ImageView imgAvatar;

    @BindView(R.id.txt_viewers)
    TextView txtViewers;

    @BindView(R.id.txt_shares)
    TextView tvShares;

    @BindView(R.id.txt_coins)
    TextView txtGoldCoins;

    @BindView(R.id.txt_fans)
    TextView txtFans;

    /**
     * Always given the opposite visibility to mGroupSignContract by the sign-status subscription.
     */
    @BindView(R.id.btn_back)
    TextView mTvBack;

    @BindView(R.id.group_sign_contract)
    Group mGroupSignContract;

    /**
     * awardText and awardTotal are filled together when an award exists and hidden together
     * otherwise.
     */
    @BindView(R.id.txt_award)
    TextView awardText;

    @BindView(R.id.tvAwards)
    TextView awardTotal;

    /**
     * The intent carries only the room id, which initViewsAndEvents reads back.
     */
    public static void show(Context context, long roomId){
        Intent intent = new Intent(context,NikoAnchorLivingEndActivity.class);
        intent.putExtra(EXTRA_ROOM_ID,roomId);
        context.startActivity(intent);
    }
    @SuppressLint("CheckResult")
    @Override
    protected void initViewsAndEvents() {
        // Shown before the stats request and hidden in both its success and error callbacks; the
        // award and status streams do not touch it.
        LoadingDialog.show(this);

        // The request body is an empty map; its getKeyType value selects, through
        // CommonUtil.getKey, the key that AESUtil uses to encrypt the request's string form into
        // param.
        BaseRequest request = new BaseRequest() {
            @Override
            public Map<String, Object> toMap() {
                return new HashMap<>();
            }

            @Override
            public int getKeyType() {
                return 1;
            }
        };
        String param = AESUtil.encode(CommonUtil.getKey(request.getKeyType()), request.toString());
        long presenterUid = UserMgr.getInstance().getUserUdbId(); //主播udb
        // Defaults to 0 when the activity was started without the extra.
        long roomId = getIntent().getLongExtra(EXTRA_ROOM_ID, 0L);
        // Sends param with the anchor's udb id, the room id, and the user's region code and final
        // language; applySchedulers sets the threads the consumers below run on.
        addDisposable(RetrofitManager.getInstance().get(LivingRoomService.class).getEndLiveData(param, 1, presenterUid, roomId, 0L, UserRegionLanguageMgr.getRegionCode(), UserRegionLanguageMgr.getFinalLan())
                              .compose(RxThreadComposeUtil.applySchedulers())
                              .subscribe(new Consumer<NikoEndLiveDataBean>() {
                                  @Override
                                  public void accept(NikoEndLiveDataBean rsp) throws Exception {
                                      LogManager.i("AnchorLivingEndActivity", "getEndLiveData %d %d %s %d", roomId, rsp.code, rsp.message, rsp.data.liveData.liveTime);
                                      LoadingDialog.hide();
                                      // liveTime becomes display text through
                                      // TimeUtils.formatDuration, while maxAttendee and giftCount
                                      // are shown as plain numbers.
                                      txtLiveDuration.setText(TimeUtils.formatDuration(rsp.data.liveData.liveTime));
                                      txtViewers.setText(String.valueOf(rsp.data.liveData.maxAttendee));
                                      txtGoldCoins.setText(String.valueOf(rsp.data.liveData.giftCount));

                                      //互动消息里面加入主播礼物个数的统计
                                      CommentMgr2.getInstance().putAnchor(2, rsp.data.liveData.giftCount.intValue(),false);

                                      KLog.debug("直播结束分享数 afterLiveShareCount=" + rsp.data.liveData.afterLiveShareCount + "beforeLiveFansCount=" + rsp.data.liveData.beforeLiveFansCount);
                                      KLog.debug("直播结束礼物数 giftCount=" + rsp.data.liveData.giftCount);
                                      // The share text comes ready-made from getDeltaShareCount.
                                      tvShares.setText(rsp.data.liveData.getDeltaShareCount());
                                      // New fans are after minus before: 120 before and 135 after
                                      // shows +15 and records 15, while 135 before and 120 after
                                      // gives -15, which shows +0 and records nothing.
                                      long addFansCount = rsp.data.liveData.afterLiveFansCount - rsp.data.liveData.beforeLiveFansCount;
                                      if (addFansCount >= 0) {
                                          String count = String.format("+%s", String.valueOf(addFansCount));
                                          txtFans.setText(count);

                                          CommentMgr2.getInstance().putAnchor(1, addFansCount,false);
                                      } else {
                                          txtFans.setText("+0");
                                      }
                                      // Called only after the stats are on screen, so the praise
                                      // dialog does not open when the request fails.
                                      bindCommentSubject();
                                  }
                              }, new Consumer<Throwable>() {
                                  @Override
                                  public void accept(Throwable err) throws Exception {
                                      // Hides the dialog, closes the screen and then shows the
                                      // toast; none of the stat views were set on this path.
                                      LogManager.i("AnchorLivingEndActivity", "getEndLiveData onError %s", err.getMessage());
                                      LoadingDialog.hide();
                                      finish();
                                      ToastUtil.showShort(R.string.network_error);
                                  }
                              }));

        // Name and avatar come from the locally cached user info, not the stats response, so they
        // can appear while the request is still loading; with no user info both stay as the layout
        // left them.
        UserInfoBean userInfo = UserMgr.getInstance().getUserInfo();
        if (userInfo != null) {
            txtUserName.setText(userInfo.nickName);
            ImageLoadManager.getInstance().with(this).url(userInfo.avatarUrl, RequestConfig.UrlSize.SMALL)
                    .asCircle()
                    .into(imgAvatar);
        }
        bindAward();
        // Any status other than SUCCESS or NONE shows the sign-contract group and hides mTvBack,
        // and SUCCESS or NONE does the reverse; errors are only logged, leaving the last
        // visibility in place.
        addDisposable(NikoSignContractModel.getInstance()
                .getSignStatusSubject()
                .compose(RxThreadComposeUtil.applySchedulers())
                .compose(getRxActivityLifeManager().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(signStatus -> {
                    boolean visible = signStatus != NikoISignContractModel.SignStatus.SUCCESS &&
                            signStatus != NikoISignContractModel.SignStatus.NONE;
                    mGroupSignContract.setVisibility(visible ? View.VISIBLE : View.GONE);
                    mTvBack.setVisibility(visible ? View.GONE : View.VISIBLE);
                }, throwable -> KLog.error("RxBaseActivity", throwable)));
    }

    /**
     * Opens the praise dialog with the flag true; reached only from the stats success path.
     */
    private void bindCommentSubject(){
        CommentMgr2.showPraiseDialog(this,true);
    }

    /**
     * Gives awardTotal a 17dp leading icon, then asks for the enrollment award, with the request
     * tied to the activity's DESTROY event.
     */
    private void bindAward() {
        if (awardTotal != null) {
            awardTotal.setCompoundDrawablesRelative(ResourceUtils.getDrawableWithIntrinsic(this, R.drawable.icon_message_public_living_award, CommonUtil.dp2px(17.0F)), null, null, null);
        }
        addDisposable(RetrofitManager.getInstance().get(LivingRoomService.class).requestEnrollAward(new AnchorEnrollTaskAwardReq())
                .compose(RxThreadComposeUtil.applySchedulers())
                .compose(getRxActivityLifeManager().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(enrollTaskAwardRsp -> {
                    // Shown only when tTaskItem exists with iTotalNum above 0, e.g. iAwardDollar 5
                    // and iTotalNum 3 give 5$ and the total text with 3; a null response, missing
                    // item, zero total or error hides both views.
                    if(enrollTaskAwardRsp != null && enrollTaskAwardRsp.tTaskItem != null && enrollTaskAwardRsp.tTaskItem.iTotalNum > 0) {
                        KLog.info(enrollTaskAwardRsp.tTaskItem.toString());
                        if(awardText != null) {
                            awardText.setText(enrollTaskAwardRsp.tTaskItem.iAwardDollar + "$");
                            awardText.setVisibility(View.VISIBLE);
                        }
                        if(awardTotal != null) {
                            // Plain text replacement: every occurrence of the characters 50 in the
                            // resource string becomes the total count.
                            awardTotal.setText(getString(R.string.living_end_anchor_award_total).replace("50", String.valueOf(enrollTaskAwardRsp.tTaskItem.iTotalNum)));
                            awardTotal.setVisibility(View.VISIBLE);
                        }
                    } else {
                        setVisibility(awardText, View.GONE);
                        setVisibility(awardTotal, View.GONE);
                    }
                }, e -> {
                    KLog.error(e.getMessage());
                    setVisibility(awardText, View.GONE);
                    setVisibility(awardTotal, View.GONE);
                }));
    }

    /**
     * Null-checked helper used by both hide paths for the award views.
     */
    private void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Both the normal back button and the sign-contract back control simply close the screen.
     */
    @OnClick({R.id.btn_back, R.id.tv_sign_contract_back})
    void backClicked() {
        finish();
    }

    /**
     * Opens the sign-contract screen chosen by NikoSignContractModel and logs the introduction
     * event with source room_endlive; this screen is not finished, so it stays behind.
     */
    @OnClick(R.id.tv_sign_contract)
    void clickSignContract() {
        NikoSignContractModel.startActivityByType(this);
        NikoTrackerManager.getInstance().onEvent(EventEnum.SIGN_INTRODUCTION_SHOW, "from", "room_endlive");
    }

    /**
     * Extras are read from getIntent in initViewsAndEvents, so nothing is handled here.
     */
    @Override
    protected void handleIntent(@NonNull Intent intent) {

    }

    @Override
    protected void onNetworkConnected(int netType) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * Supplies the layout whose ids the BindView fields and click handlers refer to.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_fragment_anchor_living_end;
    }

    /**
     * No presenter; the activity makes its requests itself.
     */
    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Loading starts from initViewsAndEvents, so this hook does nothing.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected boolean addFragmentToBack() {
        return false;
    }

    @Override
    protected String getCurrentPage() {
        return null;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }


}
