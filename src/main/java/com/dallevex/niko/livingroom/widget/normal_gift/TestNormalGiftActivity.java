/*
 * Test screen that wires buttons and taps to the gift, banner and animation widgets so each effect
 * can be triggered by hand. The normal-gift buttons build NikoPublicGiftEffectEvent items from
 * GiftDataMgr data and feed them to a NikoNormalGiftController over the anim layout. The big-gift
 * button posts a PublicGiftEffectEvent on the event bus instead. Other handlers start a
 * translation animator, load a bitmap with Glide before playing a Lottie asset, and start the
 * ambilight and frame-animation views. The comboCount field is shared by two click handlers, which
 * read and bump it.
 */
package com.dallevex.niko.livingroom.widget.normal_gift;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.duowan.Show.PropsItem;
import com.dallevex.niko.R;
import com.dallevex.niko.common.websocket.bean.NikoPublicGiftEffectEvent;
import com.dallevex.niko.common.websocket.bean.PublicGiftEffectEvent;
import com.dallevex.niko.common.widget.NikoFrameAnimatorView;
import com.dallevex.niko.common.widget.normal_gift.NikoComboAmbilightView;
import com.dallevex.niko.common.widget.normal_gift.NikoNormalGiftController;
import com.dallevex.niko.livingroom.manager.gift.GiftDataMgr;
import com.dallevex.niko.livingroom.widget.TranslationInterpolator;
import com.dallevex.niko.livingroom.widget.fullscreen_gift.NikoFullScreenGiftView;
import com.dallevex.niko.livingroom.widget.livingbanner.NikoLivingRoomBannerBroadcastController;
import com.dallevex.niko.usersystem.thirdlogin.ThirdLoginUtil;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.SystemUI;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.Random;

public class TestNormalGiftActivity extends AppCompatActivity {
    NikoNormalGiftController mNormalGiftCtrl;
    NikoFrameAnimatorView mFrameAnimatorView;
    ImageView mIvShare;
    private NikoFullScreenGiftView mFullScreenGiftView;
    private FrameLayout mLayoutBroadcast;

    Random random = new Random();
    /**
     * Starts at 1 and rises by one on every click of btn_test or btn_test_big_gift. The first
     * btn_test item carries combo 1 and the next carries 2, but a big-gift click in between skips
     * a value: 1, then 3.
     */
    int comboCount = 1;

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_normal_gift);
        mIvShare = findViewById(R.id.iv_share);

        // The full-screen gift view is added last to the window content frame, so it draws over
        // the whole inflated layout. init() is called only after it is attached.
        mFullScreenGiftView = new NikoFullScreenGiftView(this);
        ((FrameLayout) findViewById(android.R.id.content)).addView(mFullScreenGiftView);
        mFullScreenGiftView.init();

        LinearLayout layout = findViewById(R.id.layout_anim);
        // Items passed to add() are shown inside layout_anim. The controller is kept in a field so
        // both normal-gift buttons reuse the same instance.
        mNormalGiftCtrl = new NikoNormalGiftController(layout, 2, true);
        findViewById(R.id.btn_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The getGiftInfo result is dereferenced without a check and vEffectInfo.get(0) is
                // read. The gift must therefore be loaded in GiftDataMgr and carry at least one
                // effect entry, or the click throws.
                PropsItem giftInfo = GiftDataMgr.getInstance().getGiftInfo(72);
                NikoPublicGiftEffectEvent item = new NikoPublicGiftEffectEvent();
                item.giftTypeId = giftInfo.iPropsId;
                item.senderUid = UserMgr.getInstance().getUserUdbId();
                item.senderAvatar = "http://cdn.duitang.com/uploads/item/201410/16/20141016202155_5ycRZ.thumb.700_0.jpeg";
                item.count = 999;
                item.giftIcon = giftInfo.vEffectInfo.get(0).sResource;
                item.senderName = "测试" + item.count;
                // The counter value is attached before the increment below, so this item gets the
                // value as it stood when clicked. Each send also gets a fresh timestamp.
                item.comboCount = comboCount;
                item.sendTimestamp = System.currentTimeMillis();
                LogUtils.i(item);
                mNormalGiftCtrl.add(item);
                comboCount++;
            }
        });
        findViewById(R.id.btn_test_big_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PropsItem giftInfo = GiftDataMgr.getInstance().getGiftInfo(27);
                PublicGiftEffectEvent item = new PublicGiftEffectEvent();
                item.giftName = "测试大礼物";
                item.giftEffectInfoList = giftInfo.vEffectInfo;
                item.senderName = "测试大礼物";
                item.count = 1;
                item.senderUid = UserMgr.getInstance().getUserUdbId();
                item.senderAvatar = "http://cdn.duitang.com/uploads/item/201410/16/20141016202155_5ycRZ.thumb.700_0.jpeg";
                item.comboCount = 11;
                // Advances the shared counter even though this item uses a fixed combo of 11.
                comboCount++;

                // This item is not given to the normal-gift controller. It goes out through
                // EventBusManager, so it reaches whichever subscribers are registered for
                // PublicGiftEffectEvent.
                EventBusManager.post(item);
            }
        });

        findViewById(R.id.btn_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PropsItem giftInfo = GiftDataMgr.getInstance().getGiftInfo(26);
                NikoPublicGiftEffectEvent item = new NikoPublicGiftEffectEvent();
                item.giftTypeId = giftInfo.iPropsId;
                // Uses a fixed sender id rather than the logged-in user's id.
                item.senderUid = 1234L;
                item.senderAvatar = "http://cdn.duitang.com/uploads/item/201410/16/20141016202155_5ycRZ.thumb.700_0.jpeg";
                // nextInt(20) yields 0 to 19, so the count ranges from 1 to 20.
                item.count = random.nextInt(20) + 1;
                item.giftIcon = giftInfo.vEffectInfo.get(0).sResource;
                item.senderName = "另一个人";
                item.comboCount = 11;
                LogUtils.i(item);
                mNormalGiftCtrl.add(item);
            }
        });


        final View view = findViewById(R.id.v_test);
        // Posting defers setup until after layout, when getWidth() returns the measured width
        // instead of 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                int width = view.getWidth();
                // translationX is relative to the laid-out position. With a left of 0, the view
                // starts at the right screen edge and ends fully past the left edge.
                final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", SystemUI.getScreenWidth(TestNormalGiftActivity.this), -width);
                // 125 * 27.2 = 3400 ms.
                objectAnimator.setDuration((long) (125 * 27.2));
                objectAnimator.setInterpolator(new TranslationInterpolator());
                // The listener is set inside the posted runnable, so btn_test_anim does nothing
                // until layout has run. One animator is built and restarted on each tap.
                findViewById(R.id.btn_test_anim).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        objectAnimator.start();
                    }
                });
            }
        });
        mLayoutBroadcast = findViewById(R.id.layout_broadcast);
        NikoLivingRoomBannerBroadcastController broadcastController = new NikoLivingRoomBannerBroadcastController(mLayoutBroadcast);
        broadcastController.init();
        findViewById(R.id.btn_test_broadcast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps Glide's callback-based load in an Observable. Success emits the 204x204
                // center-cropped bitmap and then completes; failure passes Glide's exception to
                // onError.
                Observable.create(new ObservableOnSubscribe<Bitmap>() {
                    @Override
                    public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                        Glide.with(TestNormalGiftActivity.this)
                                .load("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1551874961347&di=6f16a13cb5a45123e85349ca48e2b0b2&imgtype=0&src=http%3A%2F%2Fphoto.tuchong.com%2F4067228%2Ff%2F508035880.jpg")
                                .asBitmap()
                                .error(R.drawable.place_holder_avatar_circle)
                                .override(204, 204)
                                .centerCrop()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        emitter.onNext(resource);
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        super.onLoadFailed(e, errorDrawable);
                                        emitter.onError(e);
                                    }
                                });
                    }
                }).subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        // The emitted bitmap is not used here; a successful load only gates
                        // playing the Lottie animation. Its JSON and images both come from the
                        // lucky_gift_win assets folder.
                        LottieAnimationView mLottieAnimationView = findViewById(R.id.v_lottie);
                        mLottieAnimationView.setAnimation("anim/lucky_gift_win/data.json");
                        mLottieAnimationView.setImageAssetsFolder("anim/lucky_gift_win/images");
                        mLottieAnimationView.playAnimation();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // A failed load is only logged, and no animation plays.
                        LogUtils.e(throwable);
                    }
                });

            }
        });

        final NikoComboAmbilightView amblightView = findViewById(R.id.v_amblight);
        amblightView.setDuration(770);
        amblightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amblightView.start();
            }
        });

        mFrameAnimatorView = findViewById(R.id.v_frame_anim);
        mFrameAnimatorView.setFrameDrawable(new int[]{
                R.drawable.ic_gift_bg_black2blue_1,
                R.drawable.ic_gift_bg_black2blue_2,
                R.drawable.ic_gift_bg_black2blue_3,
                R.drawable.ic_gift_bg_black2blue_4,
                R.drawable.ic_gift_bg_black2blue_5,
                R.drawable.ic_gift_bg_black2blue_6,
                R.drawable.ic_gift_bg_black2blue_7,
                R.drawable.ic_gift_bg_black2blue_8,
                R.drawable.ic_gift_bg_black2blue_9,
                R.drawable.ic_gift_bg_black2blue_10,
                R.drawable.ic_gift_bg_black2blue_11,
                R.drawable.ic_gift_bg_black2blue_12,
                R.drawable.ic_gift_bg_black2blue_13,
                R.drawable.ic_gift_bg_black2blue_14,
                R.drawable.ic_gift_bg_black2blue_15,
                R.drawable.ic_gift_bg_black2blue_16,
                R.drawable.ic_gift_bg_black2blue_17,
                R.drawable.ic_gift_bg_black2blue_18,
                R.drawable.ic_gift_bg_black2blue_19,
                R.drawable.ic_gift_bg_black2blue_20,
                R.drawable.ic_gift_bg_black2blue_21,
                R.drawable.ic_gift_bg_black2blue_22,
                R.drawable.ic_gift_bg_black2blue_23,
                R.drawable.ic_gift_bg_black2blue_24
        });
        mFrameAnimatorView.setDuration(1000);
        // With looping off, each tap on the view runs the 24-frame sequence once over the 1000 ms
        // duration.
        mFrameAnimatorView.setLoop(false);
        mFrameAnimatorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFrameAnimatorView.start();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the default handling, each result is passed to the ThirdLoginUtil singleton
        // unfiltered, whatever its request code.
        ThirdLoginUtil.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
