/*
 * Fetches the live room's activity entrances for an anchor, keeps at most one entry per position
 * type, and shows each as an animated or bitmap icon laid over the room screen. A response lands
 * in mActivityList. handleLivingActivities then filters it by cross-room state and sorts it off
 * the main thread, and reduces it to one entry per gravity on the main thread. Each surviving
 * entry is stored as the tag of a slot view in mActivitiesViews, and layoutActivities attaches,
 * moves or removes those views. Loading state, gift visibility and cross-room status changes each
 * rerun this pipeline, on the stored list or on a fresh request. The bottom-right turntable entry
 * is built separately as a view found by a string tag, and attachView must come before any request
 * because requests and view creation read mView.
 */
package com.dallevex.niko.livingroom.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.FontAssetDelegate;
import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.ActivityEntranceReq;
import com.duowan.Show.ActivityRsp;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.R;
import com.dallevex.niko.common.utils.RxClickUtils;
import com.dallevex.niko.crossroom.NikoAnchorPKController;
import com.dallevex.niko.livingroom.bean.GiftAnimationEffectPath;
import com.dallevex.niko.livingroom.manager.resouces.NikoResourceManager;
import com.dallevex.niko.livingroom.serviceapi.api.LivingRoomService;
import com.dallevex.niko.usersystem.activity.LoginActivity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import huya.com.image.config.RequestConfig;
import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.LanguageUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.view.base.IBaseFragmentView;
import huya.com.libcommon.widget.NiMoAnimationView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as click listener for the slot views it creates; the turntable view replaces this with its
 * own lambda listener.
 */
public class NikoLivingRoomActivitiesController implements View.OnClickListener {

    public static final int ACTION_TYPE_POP_WINDDOW = 0;

    //位置 0左1右,2 跨房, 5 右下角
    public static final int GRAVITY_LEFT = 0;
    public static final int GRAVITY_RIGHT = 1;
    public static final int GRAVITY_CROOSROOM = 2;
    /**
     * Gravity 5 maps to slot index 5*2=10, outside the six-slot array, so setViewData rejects it
     * and this entry appears only through addGiftTurntableActivityView.
     */
    public static final int GRAVITY_BOTTOM_RIGHT_CORNER = 5;//用于展示抽奖转盘入口

    /**
     * String tag used to find and remove the single turntable view inside the container.
     */
    public static final String GIFT_TURNTABLE_ACTIVITY_VIEW_TAG = "GiftTurntableActivityView";

    /**
     * Width and height in pixels of every entrance view, converted from 64dp once.
     */
    private int VIEW_SIZE = CommonUtil.dp2px(64);
    /**
     * Read once when the controller is built; POSITION values at or below 1 are multiplied by it.
     */
    private int SCREEN_HEIGHT = CommonUtil.getScreenHeight(NiMoApplication.getContext());

    private static final int UNUSED_INDEX = 1;//activity是通过位置类型区分，gift是带位置信息。所以这里需要一个未使用的位置空间填充
    /**
     * Six slots, two per gravity 0 to 2, addressed as gravity*2+offset: offset 0 is the primary
     * spot and offset 1 the spot an entry moves to when the gift view takes the primary one. Slot
     * 1 is never filled, and slot views are created lazily and reused across layouts, carrying
     * their current ActivityRsp as tag.
     */
    private View[] mActivitiesViews = new View[3 * 2];
    private CompositeDisposable mCompositeDisposable;
    private View mContainerView;
    private IBaseFragmentView mView;
    private List<ActivityRsp> mActivityList;
    private long mRoomId;
    private long mAnchorId;
    private String mAnchorName;

    /**
     * Top offset per slot index: values above 1 are dp, values at or below 1 are fractions of
     * SCREEN_HEIGHT. For example slot 3 gets 184dp, and slot 4 on a 2000px tall screen gets
     * (int)(2000*0.634)=1268px.
     */
    private final float[] POSITION = new float[]{110f, 0, 110f, 184f, 0.634f, 0.741f};

    /**
     * While true, every entrance is hidden.
     */
    private boolean isLoading;
    /**
     * True while the gift view is visible; makes swapData shift the entry in the gift slot down
     * one spot.
     */
    private boolean isLuckyShow;
    private boolean isAnchorLiving;//表示当前房间主播是否正在直播
    /**
     * Latest filter/sort/layout run, disposed before each new run so an older result cannot be
     * laid out after a newer one.
     */
    private Disposable mHandleDisposable;

    public NikoLivingRoomActivitiesController(boolean isAnchorLiving) {
        this.isAnchorLiving = isAnchorLiving;
    }

    /**
     * Must be called before requestLivingActivities, which dereferences mView; cross-room
     * listening starts here.
     */
    public void attachView(IBaseFragmentView view) {
        mView = view;
        observeCrossRoomStatuChange();
    }

    /**
     * Creates the composite lazily, so after detachView nulls it a later subscription starts a
     * fresh one.
     */
    protected final void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }


    /**
     * Removes the views before dropping mView, because removeGiftTurntableActivityView needs mView
     * to reach the container. Disposing the composite cancels the request, the cross-room listener
     * and any pending layout run.
     */
    public void detachView() {
        clearAllView();
        mView = null;
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }

    public void setAnchorName(String anchorName) {
        this.mAnchorName = anchorName;
    }

    /**
     * Stores the ids so a cross-room status change can repeat the same request. All four gravity
     * types are asked for at once, and shouldShow filters later, so one response serves both
     * cross-room states.
     */
    public void requestLivingActivities(final long anchorId,long roomId) {
        mAnchorId = anchorId;
        mRoomId = roomId;
        ActivityEntranceReq req = new ActivityEntranceReq();
        req.setLAnchorId(anchorId);
        req.setLUdbUserId(UserMgr.getInstance().getUserUdbId());
        ArrayList<Integer> types = new ArrayList<>();
        types.add(GRAVITY_LEFT);
        types.add(GRAVITY_RIGHT);
        types.add(GRAVITY_CROOSROOM);
        types.add(GRAVITY_BOTTOM_RIGHT_CORNER);
        req.setVTypeList(types);
        // Results are dropped once the fragment's view is destroyed.
        addDisposable(RetrofitManager.getInstance().get(LivingRoomService.class).listActivityEntrance(req)
                .compose(RxThreadComposeUtil.applySchedulers())
                .compose(mView.getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(rsp -> {
                    LogUtils.d("ActivityEntranceRsp ->" + rsp);
                    // A null response or null list keeps the previous mActivityList, but the
                    // pipeline still reruns on it.
                    if (rsp != null) {
                        if (rsp.getVList() != null) {
                            mActivityList = rsp.getVList();
                            KLog.info(rsp.toString());
                        }
                    }
                    handleLivingActivities(getActivitiesList());
                }, e -> KLog.error(e.getMessage())));
    }

    /**
     * Each cross-room status emission re-requests the entrances, since the visible set depends on
     * that status; before any request the stored ids are still 0.
     */
    private void observeCrossRoomStatuChange(){
        addDisposable(NikoAnchorPKController.getInstance().getCrossRoomStatusSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(crossRoomStatus -> {
                    requestLivingActivities(mAnchorId,mRoomId);
                },e->{
                    KLog.error(e.getMessage());
                }));
    }

    /**
     * Never returns null: an empty list is created on first use and kept, so appendActivity can
     * add to it.
     */
    private List<ActivityRsp> getActivitiesList() {
        if (mActivityList == null) {
            mActivityList = new ArrayList<>();
        }
        return mActivityList;
    }

    /**
     * Reruns the pipeline so entries hide while loading and return afterwards.
     */
    public void onLoadingStatusChanged(boolean loading) {
        this.isLoading = loading;
        handleLivingActivities(getActivitiesList());
    }

    /**
     * Test helper: appends a fake left-side entry with a random weight from 0 to 4 and reruns the
     * pipeline.
     */
    @Deprecated
    public void appendActivity() {//mock
        ActivityRsp activityRsp = new ActivityRsp();
        activityRsp.setLActionId(getActivitiesList().size());
        activityRsp.setIActionType(0);
        activityRsp.setSActionUrl("http://test-m.example/mkt/act/game_diamond_insert");
        activityRsp.setIGravity(0);
        activityRsp.setIWeight((int) (Math.random() * 5));
        activityRsp.setSResId("A8FBB113BBEEE681A2B186976F9955F5");
        activityRsp.setSResUrl("https://resources-test.example/activity/9C9F551A11809A91E272A582DC40D895_b05effe1ab3b9f57a87cac268ecf6f64.zip");

        getActivitiesList().add(activityRsp);
        handleLivingActivities(getActivitiesList());
    }

    /**
     * Empty input or loading hides everything and cancels any pending run. Otherwise filtering and
     * sorting run on an io thread, while pickEveryGravity and layoutActivities run on the main
     * thread because they create and attach views.
     */
    private void handleLivingActivities(List<ActivityRsp> activityRsps) {
        if (activityRsps == null || activityRsps.isEmpty() || isLoading) {
            if (mHandleDisposable != null) {
                mHandleDisposable.dispose();
            }
            clearAllView();
            return;
        }
        log(activityRsps);
        if (mHandleDisposable != null) {
            mHandleDisposable.dispose();
        }
        // Works on the new list built by toList, so the removals in pickEveryGravity leave
        // mActivityList untouched.
        addDisposable(mHandleDisposable = Observable.fromIterable(activityRsps)
                .filter(activityRsp -> shouldShow(activityRsp.getIGravity()))
                .toList()
                .map(filtered -> {
                    log("filter-> " + filtered.size() + String.valueOf(filtered));
                    // Orders by gravity descending, then weight descending. For example a at
                    // gravity 0 weight 3 against b at gravity 1 weight 1 gives
                    // (1-0)*10000+(1-3)*10 = 9980, a positive value, so b sorts first.
                    Collections.sort(filtered, (activityRsp, t1) -> (t1.getIGravity() - activityRsp.getIGravity()) * 10000 +
                            (t1.getIWeight() - activityRsp.getIWeight()) * 10);/*权重值*/
                    log("sort-> " + filtered.size() + String.valueOf(filtered));
                    return filtered;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(activities -> pickEveryGravity(activities))
                .subscribe(this::layoutActivities, e -> KLog.error(e.getMessage())));
    }

    /**
     * During a successful cross-room session only gravity 2 passes; otherwise gravities 0, 1 and 5
     * pass and 2 is dropped. Any other gravity is rejected in both states.
     */
    private boolean shouldShow(int gravity) {
        if (NikoAnchorPKController.getInstance().getCrossRoomStatus() == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_SUCCEED) {
            if (gravity == GRAVITY_CROOSROOM) {
                return true;
            }
        } else if (gravity == GRAVITY_BOTTOM_RIGHT_CORNER || gravity == GRAVITY_LEFT || gravity == GRAVITY_RIGHT) {
            return true;
        }
        return false;
    }

    /**
     * The gift view shares a slot with an entry, so a visibility change reruns the pipeline to
     * shift that entry aside.
     */
    public void onGiftVisibilityChanged(boolean visible) {
        this.isLuckyShow = visible;
        handleLivingActivities(getActivitiesList());
    }

    /**
     * Gets the one-per-gravity list. Each slot view whose tag is in that list is bound and placed,
     * and any other attached slot view is removed. Returns early once the host activity is gone.
     */
    private void layoutActivities(List<ActivityRsp> activityList) {
        if (mView == null || mView.getActivity() == null) {
            return;
        }
        boolean dataEmpty = activityList == null || activityList.isEmpty();
        ViewGroup container = getContainer();
        if (dataEmpty == false) {
            log("layout->" + activityList.size() + String.valueOf(activityList));
        }
        // Must run before the loop so slot tags already reflect any shift made for the gift view.
        swapData();
        for (int i = 0; i < mActivitiesViews.length; i++) {
            View view = mActivitiesViews[i];
            if (view != null) {
                // A slot whose tag is null or not in the current list falls through to the removal
                // branch.
                if (dataEmpty == false && view.getTag() != null && activityList.contains(view.getTag())) {
                    if (view.getTag() instanceof ActivityRsp) {
                        ActivityRsp activityRsp = (ActivityRsp) view.getTag();
                        bindView(view, activityRsp);
                        FrameLayout.LayoutParams layoutParams = view.getLayoutParams() != null ? (FrameLayout.LayoutParams) view.getLayoutParams() :
                                new FrameLayout.LayoutParams(VIEW_SIZE, VIEW_SIZE);
                        // A cross-room entry while the anchor is not live sits on the trailing
                        // side, flipped to START for right-to-left languages; otherwise slot 0 is
                        // at the start and every other slot at the end.
                        if (activityRsp.getIGravity()==GRAVITY_CROOSROOM && !isAnchorLiving) {
                            layoutParams.gravity = Gravity.TOP |
                                    (LanguageUtil.isRTL() ? Gravity.START : Gravity.END);
                        } else {
                            layoutParams.gravity = Gravity.TOP |
                                    (i == 0 ? Gravity.START : Gravity.END);
                        }
                        // Subtracts 24dp only inside the dedicated entrance container, not the
                        // decor view fallback. For example slot 2 inside the container gets
                        // dp2px(110)-dp2px(24).
                        layoutParams.topMargin = (POSITION[i] > 1 ? CommonUtil.dp2px(POSITION[i]) : (int) (SCREEN_HEIGHT * POSITION[i]))
                                - (container == mContainerView ? CommonUtil.dp2px(24f) : 0);
                        view.setLayoutParams(layoutParams);
                        // An attached view only gets new params; a detached one is inserted at
                        // index 0, beneath the container's other children.
                        if (view.getParent() == null) {
                            container.addView(view, 0, layoutParams);
                        }
                        log(String.format("---%d|| %s -> (%d, %d) %s", i, i > 3 ? "右下" : (i > 1 ? "右上" : "左上"),
                                layoutParams.getMarginStart(), layoutParams.topMargin, activityRsp));
                    }
                } else if (view.getParent() != null) {
                    container.removeView(view);
                }
            }
        }
        // Runs after slot layout on the same list, so the turntable view is rebuilt on each layout
        // pass.
        addGiftTurntableActivityView(activityList);
    }

    /**
     * Clears the tags of the offset-1 slots 1, 3 and 5, so a shift made in an earlier pass does
     * not linger.
     */
    private void clearSecondData(){
        for (int i=0;i<mActivitiesViews.length/2;i++){
            if (mActivitiesViews[i*2+UNUSED_INDEX]==null){
                continue;
            }
            mActivitiesViews[i*2+UNUSED_INDEX].setTag(null);
        }
    }

    //将active位置交给礼物打赏
    private void swapData(){
        clearSecondData();
        if (!isLuckyShow){
            return;
        }
        // The gift takes slot 4 in a cross-room session and slot 2 otherwise. The entry recorded
        // there moves to its gravity's offset-1 slot, for example a right-side entry from slot 2
        // to slot 3.
        int index = getGiftIndex();
        if (mActivitiesViews[index]==null){
            return;
        }

        if (mActivitiesViews[index].getTag() instanceof ActivityRsp) {
            ActivityRsp activityRsp = (ActivityRsp) mActivitiesViews[index].getTag();
            mActivitiesViews[index].setTag(null);
            setViewData(activityRsp,1);
        }
    }

    private int getGiftIndex(){
        boolean crossRoomSucceed = NikoAnchorPKController.getInstance().getCrossRoomStatus() == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_SUCCEED;
        return (crossRoomSucceed) ? 4 : 2;
    }

    /**
     * Places a gift view's params at the slot from getGiftIndex, 14dp above that slot's top. For
     * example without cross-room, index 2 gives dp2px(110)-dp2px(14). Null input is returned
     * unchanged.
     */
    public FrameLayout.LayoutParams wrapGiftLayoutParams(FrameLayout.LayoutParams layoutParams) {
        if (layoutParams!=null){
            int index = getGiftIndex();
            layoutParams.topMargin = (POSITION[index] > 1 ? CommonUtil.dp2px(POSITION[index]) : (int) (SCREEN_HEIGHT * POSITION[index]))
                    - CommonUtil.dp2px(14f);
            // START is chosen only when the index is 4 (cross-room), the anchor is not live and
            // the layout is right-to-left; every other case gives END.
            layoutParams.gravity = (index > 3 && !isAnchorLiving) && LanguageUtil.isRTL() ? Gravity.START : Gravity.END;
        }
        return layoutParams;
    }

    /**
     * Relies on the sort, so each gravity forms one run whose first element has the highest
     * weight. Keeps that element, records it in slot gravity*2 and removes the rest of the run.
     * For example gravities [5,1,1,0] become [5,1,0]; the gravity 5 entry stays in the list though
     * setViewData rejects it.
     */
    private List<ActivityRsp> pickEveryGravity(List<ActivityRsp> activityRsps) {
        int gravity = -1;
        Iterator<ActivityRsp> it = activityRsps.iterator();
        while (it.hasNext()) {
            ActivityRsp activityRsp = it.next();
            if (gravity != activityRsp.getIGravity()) {
                gravity = activityRsp.getIGravity();
                setViewData(activityRsp,0);
            } else {
                it.remove();
            }
        }
        log("pick->" + activityRsps.size() + String.valueOf(activityRsps));
        return activityRsps;
    }

    /**
     * 若传入的活动有效则返回true,否则false
     * */
    private boolean setViewData(ActivityRsp activityRsp,int offset) {
        // Rejects indexes outside the six slots and slot 1. Creates the slot view on first use
        // from mView's activity and overwrites the slot's tag.
        int index = activityRsp.getIGravity()*2+offset;
        if (index<0 || index>=mActivitiesViews.length){
            return false;
        }
        if (UNUSED_INDEX==index){
            return false;
        }
        if (mActivitiesViews[index]==null){
            mActivitiesViews[index]=createAnimationView(mView.getActivity());
        }
        mActivitiesViews[index].setTag(activityRsp);
        log(offset+" setView "+index+activityRsp);
        return true;
    }

    /**
     * Each slot view gets this controller as click listener.
     */
    private NiMoAnimationView createAnimationView(Context context){
        NiMoAnimationView view = new NiMoAnimationView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Returns early when RxClickUtils reports a fast click within a 1000 window, or when the
        // network is unavailable.
        if(RxClickUtils.isFastClick(1000)||!NetworkManager.isNetworkAvailable(NiMoApplication.getContext())){
            return;
        }

        if (v.getTag() instanceof ActivityRsp) {
            ActivityRsp activityRsp = (ActivityRsp) v.getTag();
            String actionUrl = activityRsp.getSActionUrl();
            LogUtils.d("NikoLivingRoomActivitiesController actionUrl="+actionUrl);
            NikoAnchorPKController.getInstance().handleUrlOpenAction(activityRsp.getIActionType(), actionUrl);
            //统计
            Map<String , String> map = new HashMap<>();
            // Tracking source: gravity 0 is left, 1 is right, and any other value is reported as
            // cross_room.
            map.put("from", activityRsp.iGravity==0? "liveroom_left" : (activityRsp.iGravity==1? "liveroom_right" : "cross_room"));
            map.put("result", actionUrl);
            NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_LIVINGROOM_ACTIVITY_CLICK ,map );
        }
    }

    /**
     * Caches flActivityEntrance only when found; without it the window decor view is used and the
     * lookup repeats on each call. The container is set non-clickable so it does not take taps
     * itself.
     */
    private ViewGroup getContainer() {
        if (mContainerView == null) {
            mContainerView = mView.getActivity().findViewById(R.id.flActivityEntrance);
            if (mContainerView != null) {
                mContainerView.setClickable(false);
            }
        }
        return (ViewGroup) (mContainerView == null ? mView.getActivity().getWindow().getDecorView() : mContainerView);
    }

    /**
     * Only detaches views; the slot array keeps them and their tags for the next layout pass.
     */
    private void clearAllView() {
        for (View view : mActivitiesViews) {
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        removeGiftTurntableActivityView();
    }

    /**
     * Skips a view that is mid-animation, so a rerun does not restart a running loop. A .zip or
     * .rar resource goes to Lottie, any other non-empty URL to a bitmap, and an empty URL hides
     * the view.
     */
    private void bindView(View view, ActivityRsp activityRsp) {
        if (!(view instanceof NiMoAnimationView) || activityRsp == null) {
            return;
        }
        final NiMoAnimationView lottieAnimationView = (NiMoAnimationView) view;
        if (lottieAnimationView.getAnimation() != null && lottieAnimationView.isAnimating()) {
            return;
        }
        if (CommonUtil.isEmpty(activityRsp.getSResUrl()) == false && (activityRsp.getSResUrl().endsWith(".zip") ||
        activityRsp.getSResUrl().endsWith(".rar"))) {
            //通过URL获取动画资源
            bindLottie(activityRsp, lottieAnimationView);
        } else if (CommonUtil.isEmpty(activityRsp.getSResUrl()) == false) {
            //通过URL获取Bitmap资源
            bindBitmap(activityRsp, lottieAnimationView);
        } else {
            lottieAnimationView.setVisibility(View.INVISIBLE);
        }
    }

    private void bindLottie(ActivityRsp activityRsp, NiMoAnimationView lottieAnimationView) {
        //通过URL获取动画资源
        GiftAnimationEffectPath giftAnimationEffectPath = NikoResourceManager.getInstance().getAnimationPathWithDownload(activityRsp.getSResUrl(), activityRsp.getSResId());
        // A null path hides the view; a later layout pass tries again.
        if (giftAnimationEffectPath == null) {
            KLog.error("lottie is empty or useless.." + activityRsp);
            lottieAnimationView.setVisibility(View.INVISIBLE);
            return;
        }

        lottieAnimationView.setVisibility(View.VISIBLE);
        giftAnimationEffectPath.bindToLottieView(lottieAnimationView);
        // Lottie asks this delegate for text-layer fonts; every family resolves to the default
        // typeface.
        lottieAnimationView.setFontAssetDelegate(new FontAssetDelegate() {
            @Override
            public Typeface fetchFont(String fontFamily) {
                return Typeface.DEFAULT;
            }
        });
        // -1 makes the animation loop without end.
        lottieAnimationView.setRepeatCount(-1);
    }

    /**
     * Tries the resource manager's bitmap first. On a miss with an http URL it loads through
     * ImageLoadManager and sets the bitmap in the callback; otherwise it hides the view. Until the
     * callback fires, the view keeps its earlier visibility.
     */
    private void bindBitmap(ActivityRsp activityRsp, final NiMoAnimationView lottieAnimationView) {
        lottieAnimationView.setScaleType(ImageView.ScaleType.CENTER);
        Bitmap bitmap = NikoResourceManager.getInstance().getResourceBitmap(activityRsp.getSResUrl());
        if (bitmap != null) {
            lottieAnimationView.setVisibility(View.VISIBLE);
            lottieAnimationView.setImageBitmap(bitmap);
        }
        //加载图片资源(首次无法从缓存中读取bitmap时,使用imageloader进行加载,加载成功后后自动缓存)
        else if (CommonUtil.isHttp(activityRsp.getSResUrl())) {
            log("load bitmap from cache failed, try loading sync by image loader");
            ImageLoadManager.getInstance().with(lottieAnimationView.getContext()).
                    url(activityRsp.getSResUrl()).asBitmap(new RequestConfig.BitmapListener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            lottieAnimationView.setVisibility(View.VISIBLE);
                            lottieAnimationView.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onFail(String error, Drawable errorDrawable) {
                            lottieAnimationView.setVisibility(View.INVISIBLE);
                        }
                    }
            );
        } else {
            lottieAnimationView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Pipeline logs go through KLog at debug level; log must not be null.
     */
    private void log(Object log) {
        KLog.debug(log.toString());
    }

    /**
     * 显示转盘入口
     * @param activityRsps
     */
    private void addGiftTurntableActivityView(List<ActivityRsp> activityRsps) {
        // Shows at most one turntable entry. It is hidden in a cross-room session, on an empty
        // list, or when the activity is missing or destroyed.
        if (!shouldShow(GRAVITY_BOTTOM_RIGHT_CORNER)) {
            removeGiftTurntableActivityView();
            return;
        }
        boolean empty = activityRsps == null || activityRsps.isEmpty();
        //在活动数据为空或者 UI 没有初始化的情况下，还不能添加
        if (empty || mView.getActivity() == null ||
                mView.getActivity().isDestroyed()) {
            removeGiftTurntableActivityView();
            return;
        }
        // Picks the gravity 5 entry with the highest weight, keeping the first one on ties.
        ActivityRsp giftTurntableActivity = null;
        for (int i = 0; i < activityRsps.size(); i++) {
            if (activityRsps.get(i).iGravity == GRAVITY_BOTTOM_RIGHT_CORNER) {
                if (giftTurntableActivity == null || activityRsps.get(i).iWeight > giftTurntableActivity.iWeight) {
                    giftTurntableActivity = activityRsps.get(i);
                }
            }
        }

        if (giftTurntableActivity == null) {
            removeGiftTurntableActivityView();
            return;
        }
        //如果已经添加则删除重加
        ViewGroup container = getContainer();
        // Any earlier turntable view is removed and a new one is built on each call.
        View existView = container.findViewWithTag(GIFT_TURNTABLE_ACTIVITY_VIEW_TAG);
        if (existView != null && existView.getParent() != null &&
                existView.getParent() == getContainer()) {
            container.removeView(existView);
        }
        final ActivityRsp target = giftTurntableActivity;
        NiMoAnimationView view = createAnimationView(mView.getActivity());
        // Logged-out users are sent to LoginActivity with request code 3366 and a from extra
        // instead of opening the action URL.
        view.setOnClickListener(v -> {
            if (!UserMgr.getInstance().isLogged()) {
                ToastUtil.showShort(R.string.login_first);
                Bundle extras = new Bundle();
                extras.putString("from", "GiftTurntable");
                LoginActivity.launch(mView.getActivity(), 3366, extras);
                return;
            }
            final String actionUrl = target.getSActionUrl();
            NikoAnchorPKController.getInstance().handleUrlOpenAction(target.getIActionType(), actionUrl);
            NikoTrackerManager.getInstance().onEvent(EventEnum.TURNTABLE_ENTRANCE_CLICK);
        });
        bindView(view, giftTurntableActivity);
        // A string tag rather than the ActivityRsp, because this tag is what
        // removeGiftTurntableActivityView searches for.
        view.setTag(GIFT_TURNTABLE_ACTIVITY_VIEW_TAG);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(VIEW_SIZE, VIEW_SIZE);
        // Fixed spot at the top start, dp160 from the top, independent of POSITION and the 24dp
        // container offset.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        Resources resources = mView.getActivity().getResources();
        layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.dp160) ;
        layoutParams.setMarginStart(resources.getDimensionPixelSize(R.dimen.dp0));
        view.setLayoutParams(layoutParams);
        container.addView(view);
        // Tracked each time the view is rebuilt, so on every layout pass that keeps a turntable
        // entry.
        NikoTrackerManager.getInstance().onEvent(EventEnum.TURNTABLE_ENTRANCE_SHOW);
    }

    /**
     * Does nothing without a host activity; otherwise removes the first view in the container
     * tagged as the turntable.
     */
    private void removeGiftTurntableActivityView() {
        if (mView == null || mView.getActivity() == null) {
            return;
        }
        View view = null;
        if (getContainer() != null) {
            view = getContainer().findViewWithTag(GIFT_TURNTABLE_ACTIVITY_VIEW_TAG);
        }
        if (view != null) {
            getContainer().removeView(view);
        }
    }
}
