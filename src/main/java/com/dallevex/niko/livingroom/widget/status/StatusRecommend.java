/*
 * Shows a recommendation overlay with another room's picture, anchor name, room name and viewer
 * count, plus an optional tip line. setParams looks up the inflated views and applies
 * RecommendParam: the background, the tip text and a click on the picture that calls the operate
 * listener. It then calls initData, which disposes any earlier subscription and subscribes to the
 * recommend-bean stream. The stream carries plain Objects, and only LivingRecommendBean values
 * reach the views. The subscription is also bound to this view's lifecycle, so it ends on detach.
 */
package com.dallevex.niko.livingroom.widget.status;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.bean.LivingRecommendBean;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.widget.status.StatusSimple.OnOperateListener;
import com.dallevex.niko.livingroom.widget.status.base.StatusBase;
import com.dallevex.niko.livingroom.widget.status.base.StatusParamBase;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import huya.com.image.manager.ImageLoadManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class StatusRecommend extends LinearLayout implements StatusBase {

    private ImageView mRecommendPicture;
    private TextView mRecommendTips;
    private TextView mRecommendViewer;
    private TextView mRecommendAnchorName;
    private TextView mRecommendRoomName;
    /**
     * Holds the current recommend subscription so that the next initData can dispose it, which
     * keeps one live subscription per view.
     */
    private Disposable mRecommendDisposable;

    public StatusRecommend(@NonNull Context context) {
        super(context);
        initAlertProgress(context);
    }

    public StatusRecommend(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAlertProgress(context);
    }

    public StatusRecommend(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAlertProgress(context);
    }


    @Override
    public TypeDef getAlertType() {
        return TypeDef.TipsRecommend;
    }

    @Override
    public void setParams(StatusParamBase p) {
        mRecommendTips = (TextView) findViewById(R.id.living_alert_recommend_text);
        mRecommendPicture = (ImageView) findViewById(R.id.living_alert_recommend_picture);
        mRecommendAnchorName = (TextView)findViewById(R.id.living_status_recommend_anchorName);
        mRecommendRoomName = (TextView)findViewById(R.id.living_status_recommend_roomName);
        mRecommendViewer = (TextView)findViewById(R.id.living_status_recommend_viewer_count);

        // A param of another type, or null, gives tip 0 and no listener, and leaves the background
        // unchanged.
        RecommendParam recommendParam = p instanceof RecommendParam ? (RecommendParam) p : null;
        int tips = recommendParam == null ? 0 : recommendParam.mTipsRes;
        OnOperateListener operateListener = recommendParam == null ? null : recommendParam.mOperate;
        if (recommendParam != null) {
            // Applied as given; a background id of 0 clears the background, as
            // setBackgroundResource(0) does on Android.
            setBackgroundResource(recommendParam.mBackground);
        }
        // A positive string id shows the tip. Otherwise the text is cleared and the tip set to
        // GONE, so it takes no room in the vertical layout.
        if (tips > 0) {
            mRecommendTips.setText(tips);
            mRecommendTips.setVisibility(VISIBLE);
        } else {
            mRecommendTips.setText("");
            mRecommendTips.setVisibility(GONE);
        }
        // Without a listener the picture is made non-clickable, so taps on it do nothing.
        if (operateListener == null) {
            mRecommendPicture.setOnClickListener(null);
            mRecommendPicture.setClickable(false);
        } else {
            mRecommendPicture.setClickable(true);
            mRecommendPicture.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    operateListener.onOperate();
                }
            });
        }
        initData();

    }

    private void initData(){
        // Disposes the earlier subscription first, so repeated setParams calls do not stack up
        // updates to the same views.
        if (mRecommendDisposable != null) {
            mRecommendDisposable.dispose();
        }
        mRecommendDisposable = LivingRoomManager.getInstance().getRecommendBean().compose(RxLifecycleAndroid.bindView(this))
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        return o instanceof LivingRecommendBean;
                    }
                })
                .map(new Function<Object, LivingRecommendBean>() {
                    @Override
                    public LivingRecommendBean apply(Object o) throws Exception {
                        return o instanceof LivingRecommendBean?(LivingRecommendBean) o:null;
                    }
                }).subscribe(new Consumer<LivingRecommendBean>() {
            @Override
            public void accept(LivingRecommendBean recommendBean) throws Exception {
                // Guards each view looked up in setParams, so a view missing from the layout is
                // skipped rather than failing the whole update.
                if (mRecommendPicture != null) {
                    ImageLoadManager.getInstance().with(getContext()).url(recommendBean.getRecommendUrl()).placeHolder(R.drawable.place_holder_list).into(mRecommendPicture);
                }
                if (mRecommendAnchorName != null) {
                    mRecommendAnchorName.setText(recommendBean.getAnchorName());
                }
                if (mRecommendRoomName != null) {
                    mRecommendRoomName.setText(recommendBean.getRoomName());
                }
                if (mRecommendViewer != null) {
                    // Concatenating with an empty string turns the viewer value into text for
                    // setText.
                    mRecommendViewer.setText(recommendBean.getViewer()+"");
                }
            }
        });
    }

    private void initAlertProgress(@NonNull Context context) {
        // Vertical and centered gravity are set before inflation, so the inflated children stack
        // in the middle of this LinearLayout.
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.living_alert_recomment_view,
                this, true);
        setVisibility(INVISIBLE);
        setClickable(false);
    }

    @Override
    public View getAlert() {
        return this;
    }

    @Override
    public void refreshView(final Object param) {
    }

    /**
     * Carries all three values from a single constructor. mBackground is a drawable resource id
     * read only by the outer class.
     */
    public static class RecommendParam implements StatusParamBase {

        public int mTipsRes;
        public OnOperateListener mOperate;
        @DrawableRes
        private int mBackground;

        public RecommendParam(int tipsRes, OnOperateListener operate,@DrawableRes int background) {
            mTipsRes = tipsRes;
            mOperate = operate;
            mBackground = background;
        }
    }
}
