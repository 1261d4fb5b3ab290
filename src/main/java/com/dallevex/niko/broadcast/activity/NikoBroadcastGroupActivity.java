/*
 * Hosts the anchor's pre-live screen: a three-page pager (camera, video live, audio live) placed
 * over a shared off-screen camera renderer whose processed frames are pushed into the media SDK.
 * The starting page comes from the launching intent or, failing that, from shared preferences, and
 * it is written back there on destroy so the next visit reopens it. Selecting a tab opens or
 * closes the camera, picks the no-camera background bitmap and sets the living room type (1 for
 * audio, 0 otherwise). When a live fragment reports a countdown, the tabs are hidden, paging is
 * locked and the camera page plus one live page are removed, while event bus events for cross-room
 * and PK status swap the full-screen background image.
 */
package com.dallevex.niko.broadcast.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.CrossRoomPKEvent;
import com.dallevex.niko.broadcast.CrossRoomStatusEvent;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.broadcast.beautysdk.BeautyParam;
import com.dallevex.niko.broadcast.beautysdk.IBeautyHelper;
import com.dallevex.niko.broadcast.beautysdk.IFrameListener;
import com.dallevex.niko.broadcast.util.NikoCameraOffscreenRenderHelper;
import com.dallevex.niko.broadcast.widget.CameraPushViewForOffScreenRender;
import com.dallevex.niko.crossroom.NikoAnchorPKController;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.widget.share.NikoShareTwitterDelegate;
import com.dallevex.niko.usersystem.widget.CustomTabIndicatorDrawable;

import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.permission.PermissionUtils;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.utils.DensityUtil;
import huya.com.libcommon.utils.StatusBarUtil;
import huya.com.libcommon.view.ui.BaseActivity;
import huya.com.libcommon.widget.ScrollableViewPager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLContext;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NikoBroadcastGroupActivity extends BaseActivity implements NikoShareTwitterDelegate, NikoAnchorLiveSettingFragment.AnchorLiveListener {

    //当前选中的tab,每次下次进入都是停留的上次的位置。
    public static final String KEY_BROADCAST_FRAGMENT_INDEX = "key_broadcast_fragment_index";
    /**
     * These indices must match the positions handled in MainAdapter.getItem and the order of
     * mTabTitles.
     */
    public static final int INDEX_CAMERA = 0;
    public static final int INDEX_VIDEO_LIVE = 1;
    public static final int INDEX_AUDIO_LIVE = 2;

    @BindView(R.id.viewpager)
    ScrollableViewPager mViewPager;
    @BindView(R.id.layout_tab)
    TabLayout mLayoutTab;
    @BindView(R.id.camera_push_view)
    CameraPushViewForOffScreenRender mCameraPushView;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;

    /**
     * -1 means no page was requested; initViewsAndEvents then reads the stored index, defaulting
     * to INDEX_VIDEO_LIVE.
     */
    private int mCurrentItem = -1;
    private String[] mTabTitles;
    private MainAdapter mAdapter;
    private NikoPostCameraFragment mPostCameraFragment;
    private NIkoAnchorLiveRoomFragmentVideo mLiveRoomFragmentVideo;
    private NikoAnchorLiveRoomFragmentAudio mLiveRoomFragmentAudio;
    /**
     * Remembered so that CROSS_ROOM_NONE clears the background only when moving away from another
     * status; a repeated NONE leaves the current background, such as the audio one, untouched.
     */
    private NikoAnchorPKController.CrossRoomStatus mLastCrossRoomStatus = NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_NONE;

    /**
     * Pending 3-second timer started by startLive, kept so that a countdown start can cancel it
     * before it brings the tabs back.
     */
    private Disposable mChangeUITimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        // A missing extra yields -1, which initViewsAndEvents treats as unset.
        mCurrentItem = intent.getIntExtra(KEY_BROADCAST_FRAGMENT_INDEX, -1);
    }

    @Override
    protected void initViewsAndEvents() {
        if (mCurrentItem == -1) {
            mCurrentItem = SharedPreferenceManager.ReadIntPreferences("prefs_broadcast_name", KEY_BROADCAST_FRAGMENT_INDEX, INDEX_VIDEO_LIVE);
        }
        // The renderer is set up before the tabs so that it already exists when a tab selection
        // calls openCamera or closeCamera.
        initCameraView();
        initTabLayout();

        //顶部留出状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the top padding follows the real status bar inset every time
            // insets are dispatched; returning the insets unchanged lets other views still receive
            // them.
            ViewCompat.setOnApplyWindowInsetsListener(mViewPager, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    mViewPager.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                    return insets;
                }
            });
        } else {
            // Older versions get no inset callback, so the padding is computed once from
            // getStatusBarHeight.
            mViewPager.setPadding(0, getStatusBarHeight(), 0, 0);
        }
    }

    public int getStatusBarHeight() {
        // The 20dp fallback is used only when the status bar lookup returns 0 or less.
        int defalutHeight = DensityUtil.dip2px(this, 20);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        if (statusBarHeight > 0) {
            return statusBarHeight;
        } else {
            return defalutHeight;
        }
    }

    private void initCameraView() {
        // Sets the render size to 480 by 864, then restores the saved smoothing, whitening, eye
        // and face factors from the beauty config.
        NikoCameraOffscreenRenderHelper.getInstance().init(this, 480, 864);
        NikoCameraOffscreenRenderHelper.getInstance().setBeautyParam(new BeautyParam(IBeautyHelper.BeautyIndex.SMOOTH, NikoAnchorBeautySettingConfig.getInstance(this).getSkinFactor()));
        NikoCameraOffscreenRenderHelper.getInstance().setBeautyParam(new BeautyParam(IBeautyHelper.BeautyIndex.WHITE, NikoAnchorBeautySettingConfig.getInstance(this).getWhiteFactor()));
        NikoCameraOffscreenRenderHelper.getInstance().setBeautyParam(new BeautyParam(IBeautyHelper.BeautyIndex.BIG_EYE, NikoAnchorBeautySettingConfig.getInstance(this).getEyeFactor()));
        NikoCameraOffscreenRenderHelper.getInstance().setBeautyParam(new BeautyParam(IBeautyHelper.BeautyIndex.THIN_FACE, NikoAnchorBeautySettingConfig.getInstance(this).getFaceFactor()));
        // A null filter means none was saved, and enableFilter is then not called at all.
        NikoAnchorBeautySettingConfig.Filter filter = NikoAnchorBeautySettingConfig.getInstance(this).getFilter();
        if (filter != null) {
            NikoCameraOffscreenRenderHelper.getInstance().enableFilter(true);
            NikoCameraOffscreenRenderHelper.getInstance().setFilterStyle(filter.path);
            NikoCameraOffscreenRenderHelper.getInstance().setFilterStrength(NikoAnchorBeautySettingConfig.getInstance(this).getFilterStrength());
        }
        // This registration is what connects rendered frames to the streaming SDK through
        // mFrameListener.
        NikoCameraOffscreenRenderHelper.getInstance().addFrameListener(mFrameListener);
    }

    /**
     * Forwards the texture id, size and timestamp of each frame the renderer reports to
     * MediaSDKWrapper unchanged; the EGL-ready callback is ignored.
     */
    private IFrameListener mFrameListener = new IFrameListener() {

        @Override
        public void onBeautyEGLInitialed(EGLContext context) {

        }

        @Override
        public void onFrameUpdate(int texId, int width, int height, long timestamp) {
            MediaSDKWrapper.getInstance().onFrameUpdate(texId, width, height, timestamp);
        }
    };

    private void initTabLayout() {
        // Title order must follow INDEX_CAMERA, INDEX_VIDEO_LIVE and INDEX_AUDIO_LIVE.
        mTabTitles = new String[]{getResources().getString(R.string.camera), getResources().getString(R.string.niko_video_live), getResources().getString(R.string.niko_audio_live)};
        // Child 0 of the TabLayout is its tab strip; its background is replaced with a white
        // custom indicator sized by the dp2, dp8 and dp4 dimensions.
        View childAt = mLayoutTab.getChildAt(0);
        childAt.setBackground(new CustomTabIndicatorDrawable(childAt, Color.parseColor("#ffffff"),
                getResources().getDimensionPixelSize(R.dimen.dp2), getResources().getDimensionPixelSize(R.dimen.dp8),
                getResources().getDimensionPixelSize(R.dimen.dp4)));
        mViewPager.setAdapter(mAdapter = new MainAdapter(getSupportFragmentManager()));
        // A limit equal to the page count (3) keeps every page attached while off screen, so
        // swiping does not tear down a live page's state.
        mViewPager.setOffscreenPageLimit(mTabTitles.length);
        mLayoutTab.setupWithViewPager(mViewPager);

        // setupWithViewPager has created one tab per page title; each gets a custom TextView
        // tagged with its index, which the selection listener later reads back as the page
        // position.
        for (int i = 0; i < mTabTitles.length; i++) {
            TabLayout.Tab tab = mLayoutTab.getTabAt(i);
            tab.setCustomView(createTab());
            TextView tv = (TextView) tab.getCustomView();
            tv.setTextColor(getResources().getColor(R.color.color_efefef));
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tv.getLayoutParams();
            layoutParams.bottomMargin = 0;
            tv.setLayoutParams(layoutParams);
            tv.setTag(i);
            tv.setText(mTabTitles[i]);
        }

        mLayoutTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag was set to the loop index, so this cast yields the page position, e.g. 2
                // for the audio tab.
                int currentItem = (int) tab.getCustomView().getTag();
                mCurrentItem = currentItem;
                boolean isAudioLive = mCurrentItem == INDEX_AUDIO_LIVE;

                //设置背景
                mIvBg.setVisibility(isAudioLive ? View.VISIBLE : View.GONE);
                mIvBg.setBackgroundResource(isAudioLive ? R.drawable.audio_live_bg : 0);
                // The audio page needs no camera, so it is closed there and reopened for the
                // camera and video pages.
                if (isAudioLive) {
                    NikoCameraOffscreenRenderHelper.getInstance().closeCamera();
                } else {
                    NikoCameraOffscreenRenderHelper.getInstance().openCamera();
                }
                // Chooses the bitmap the renderer shows while no camera image is available.
                setCameraPushBg(isAudioLive);
                //设置当前直播间类型
                LivingRoomManager.getInstance().setLivingRoomType(isAudioLive ? 1 : 0);
                TextView view = (TextView) tab.getCustomView();
                view.setTextColor(getResources().getColor(R.color.color_ffffff));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv = (TextView) tab.getCustomView();
                tv.setTextColor(getResources().getColor(R.color.color_efefef));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Moves to the intent or stored page; the selection listener above then applies camera and
        // background state for that page.
        mViewPager.setCurrentItem(mCurrentItem);
    }

    /**
     * Decoding a full drawable can run out of memory; the catch falls back to a solid colour
     * background of 360 by 640.
     */
    private void setCameraPushBg(boolean isAudioLive) {
        try {
            if (isAudioLive) {
                NikoCameraOffscreenRenderHelper.getInstance().setNoCameraBg(BitmapFactory.decodeResource(getResources(), R.drawable.audio_live_bg));
            } else {
                NikoCameraOffscreenRenderHelper.getInstance().setNoCameraBg(BitmapFactory.decodeResource(getResources(), R.drawable.living_room_bg));
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            NikoCameraOffscreenRenderHelper.getInstance().setNoCameraBg(Color.parseColor("#612844"), 360, 640);
        }
    }

    @SuppressLint("ResourceType")
    private TextView createTab() {
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(this);
        textView.setTextColor(ContextCompat.getColorStateList(this, R.drawable.niko_text_main_tab_selector));
        textView.setTextSize(18);
        textView.setLayoutParams(lp);
        int padding = getResources().getDimensionPixelSize(R.dimen.dp16);
        textView.setPadding(padding, 0, padding, 0);
        return textView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("Broadcast->onResume");
        // Without camera permission nothing is opened or resumed; the audio page resumes the
        // renderer without opening the camera.
        if (hasCameraPermission()) {
            if (mCurrentItem != INDEX_AUDIO_LIVE) {
                NikoCameraOffscreenRenderHelper.getInstance().openCamera();
            }
            mCameraPushView.setKeepScreenOn(true);
            NikoCameraOffscreenRenderHelper.getInstance().onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the living room type to 0, persists the current page so a later launch without
        // the extra reopens it, and destroys the shared renderer.
        super.onDestroy();
        LogUtils.d("Broadcast->onDestroy");
        LivingRoomManager.getInstance().setLivingRoomType(0);
        SharedPreferenceManager.WriteIntPreferences("prefs_broadcast_name", KEY_BROADCAST_FRAGMENT_INDEX, mCurrentItem);
        NikoCameraOffscreenRenderHelper.getInstance().destroy();
    }

    @Override
    public void shareToTwitter(String message, Uri uri, String path, Consumer<Boolean> consumer) {
        // Shares only through the selected live fragment; on the camera page, or before that
        // fragment exists, nothing happens and the consumer is never called.
        if (getAnchorLiveBaseFragment() != null) {
            getAnchorLiveBaseFragment().shareToTwitter(message, uri, path, consumer);
        }
    }

    /*********
     * 直播控制，活动倒计时
     *****************/
    @Override
    public void startLive() {
        // Paging is locked and the tabs are hidden at once while starting.
        mViewPager.setScanScroll(false);
        mLayoutTab.setVisibility(View.GONE);
        // After 3 seconds, timed on the io scheduler and delivered on the main thread, the tabs
        // come back unless a countdown has begun; errors are ignored, and the disposable is stored
        // so the countdown can cancel it.
        addDisposable(mChangeUITimer = Observable.timer(3, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (!isLiveCountdownStart) {
                            mViewPager.setScanScroll(true);
                            mLayoutTab.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    /**
     * Set when a countdown starts and never reset in this class, so afterwards the startLive timer
     * no longer restores the tabs.
     */
    private boolean isLiveCountdownStart;
    /**
     * Given to both live fragments in MainAdapter.getItem; it reports the countdown and the actual
     * start of a broadcast.
     */
    private NikoAnchorLiveRoomFragmentBase.AnchorLiveListener mAnchorLiveListener = new NikoAnchorLiveRoomFragmentBase.AnchorLiveListener() {

        @Override
        public void onLiveCountdownStart(int mLiveType) {
            isLiveCountdownStart = true;
            // Cancels the pending startLive timer so it cannot show the tabs again during the
            // countdown.
            if (mChangeUITimer != null && !mChangeUITimer.isDisposed()) {
                mChangeUITimer.dispose();
                mChangeUITimer = null;
            }

            if (!isFinishing()) {
                mLayoutTab.setVisibility(View.GONE);
                mViewPager.setScanScroll(false);
                Fragment fragment = null;

                // Type 0 removes the audio page and type 1 removes the video page; each is found
                // by the tag FragmentPagerAdapter uses, "android:switcher:<pager id>:<position>",
                // with the stored field as a fallback. For any other type the fragment stays null.
                if (mLiveType == 0) {
                    fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + INDEX_AUDIO_LIVE);
                    if (fragment == null && mLiveRoomFragmentAudio != null) {
                        fragment = mLiveRoomFragmentAudio;
                    }
                } else if (mLiveType == 1) {
                    fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + INDEX_VIDEO_LIVE);
                    if (fragment == null && mLiveRoomFragmentVideo != null) {
                        fragment = mLiveRoomFragmentVideo;
                    }
                }
                removeFragment(fragment);

                // The camera page is looked up the same way, using position INDEX_CAMERA.
                Fragment cameraFragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + INDEX_CAMERA);
                if (cameraFragment == null) {
                    if (mPostCameraFragment != null) {
                        cameraFragment = mPostCameraFragment;
                    }
                }
                removeFragment(cameraFragment);
                mPostCameraFragment = null;
            }
        }

        @Override
        public void onRealStartLive() {
            // Once the broadcast really starts, the background drawable set on mIvBg is cleared.
            mIvBg.setBackgroundResource(0);
        }
    };


    /*********
     * crossRoom 背景切换
     *****************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCrossRoomStatusEvent(CrossRoomStatusEvent event) {
        if (!isFinishing()) {
            setCrossRoomBg(event.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCrossRoomPKEvent(CrossRoomPKEvent event) {
        if (!isFinishing()) {
            setPKBg(event.getData());
        }
    }

    /**
     * Only NONE and SUCCEED change the background; every status, including others, is still
     * recorded in mLastCrossRoomStatus.
     */
    private void setCrossRoomBg(NikoAnchorPKController.CrossRoomStatus data) {
        switch (data) {
            case CROSS_ROOM_NONE:
                if (mLastCrossRoomStatus != NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_NONE) {
                    mIvBg.setVisibility(View.GONE);
                    mIvBg.setBackgroundResource(0);
                }
                break;
            case CROSS_ROOM_SUCCEED:
                mIvBg.setVisibility(View.VISIBLE);
                // Uses the configured remote image when its URL is non-empty, otherwise the local
                // bg_link_mic drawable.
                String crossRoomBg = NikoAnchorPKController.getInstance().getCrossRoomBg();
                if (!TextUtils.isEmpty(crossRoomBg)) {
                    ImageLoadManager.getInstance().with(getApplicationContext()).url(crossRoomBg).into(mIvBg);
                } else {
                    ImageLoadManager.getInstance().with(getApplicationContext())
                            .res(R.drawable.bg_link_mic).into(mIvBg);
                }
                break;
            default:
                break;
        }

        mLastCrossRoomStatus = data;
    }

    /**
     * PKING shows the PK image (remote URL or bg_link_mic); PK_NONE does not clear directly but
     * reapplies the current cross-room status, so a still-linked room gets its cross-room
     * background back.
     */
    private void setPKBg(NikoAnchorPKController.PKStatus data) {
        switch (data) {
            case PKING:
                mIvBg.setVisibility(View.VISIBLE);
                String pkBg = NikoAnchorPKController.getInstance().getPKBg();
                if (!TextUtils.isEmpty(pkBg)) {
                    ImageLoadManager.getInstance().with(getApplicationContext()).url(pkBg).into(mIvBg);
                } else {
                    ImageLoadManager.getInstance().with(getApplicationContext())
                            .res(R.drawable.bg_link_mic).into(mIvBg);
                }
                break;
            case PK_NONE:
                setCrossRoomBg(NikoAnchorPKController.getInstance().getCrossRoomStatus());
                break;
            default:
                break;
        }
    }

    public boolean hasCameraPermission() {
        // Runtime permissions exist only from Marshmallow; earlier versions grant them at install,
        // so true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA);
        } else {
            return true;
        }
    }

    // 不调用super，不保存状态
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // The selected live fragment gets the first chance to handle back, and true consumes it;
        // the camera page always falls through to the default behaviour.
        if (mCurrentItem == INDEX_VIDEO_LIVE && mLiveRoomFragmentVideo != null && mLiveRoomFragmentVideo.onBackPress()) {
            return;
        } else if (mCurrentItem == INDEX_AUDIO_LIVE && mLiveRoomFragmentAudio != null && mLiveRoomFragmentAudio.onBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Returns null on the camera page or when the selected live fragment has not been created yet.
     */
    public NIkoAnchorLiveBaseFragment getAnchorLiveBaseFragment() {
        if (mCurrentItem == INDEX_VIDEO_LIVE && mLiveRoomFragmentVideo != null) {
            return mLiveRoomFragmentVideo;
        } else if (mCurrentItem == INDEX_AUDIO_LIVE && mLiveRoomFragmentAudio != null) {
            return mLiveRoomFragmentAudio;
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 转发给当前选中的直播页面
        LogUtils.d("Broadcast->onActivityResult, requestCode=" + requestCode + " resultCode=" + resultCode);
        // Results are forwarded only to the selected live page, not to the camera page.
        if (getAnchorLiveBaseFragment() != null) {
            getAnchorLiveBaseFragment().callActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean addFragmentToBack() {
        return false;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_activity_broadcast_group;
    }

    @Override
    protected String getCurrentPage() {
        return null;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true registers the activity on the event bus, which the two @Subscribe
        // handlers need.
        return true;
    }

    @Override
    protected void onNetworkConnected(int currentNetwork) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment with the page's tag is already
     * attached, which is why onLiveCountdownStart looks fragments up by tag before using the
     * stored fields. For live pages, getItem also stores the new fragment in the activity field
     * and attaches mAnchorLiveListener.
     */
    class MainAdapter extends FragmentPagerAdapter {

        /**
         * Holds whichever fragment getItem created last and is returned from there.
         */
        Fragment fragment;

        public MainAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case INDEX_CAMERA:
                    fragment = NikoPostCameraFragment.newInstance();
                    break;
                case INDEX_VIDEO_LIVE:
                    mLiveRoomFragmentVideo = NIkoAnchorLiveRoomFragmentVideo.newInstance();
                    mLiveRoomFragmentVideo.setAnchorLiveListener(mAnchorLiveListener);
                    fragment = mLiveRoomFragmentVideo;
                    break;
                case INDEX_AUDIO_LIVE:
                    mLiveRoomFragmentAudio = NikoAnchorLiveRoomFragmentAudio.newInstance();
                    mLiveRoomFragmentAudio.setAnchorLiveListener(mAnchorLiveListener);
                    fragment = mLiveRoomFragmentAudio;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Page count follows the title array, three pages.
            return mTabTitles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }

    }
}
