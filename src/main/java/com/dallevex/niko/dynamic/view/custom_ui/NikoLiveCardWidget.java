/*
 * Shows one live-room card (a rounded cover, room name, live-state badge, tag line and small
 * avatar), all filled from a NikoRoomCardBean. The constructor inflates the layout and caches the
 * child views. bindView fills those views and wires the cover and avatar taps to the listener.
 * setLiveState turns the bean's pk state into the badge. The listener is read when a tap happens,
 * not when bindView runs, so setListener may be called before or after binding.
 */
package com.dallevex.niko.dynamic.view.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.duowan.Show.LiveRoomRsp;
import com.dallevex.niko.R;
import com.dallevex.niko.common.utils.ImageUtil;
import com.dallevex.niko.dynamic.view.custom_ui.bean.NikoRoomCardBean;

import huya.com.image.config.RequestConfig;
import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.utils.ResourceUtils;

public class NikoLiveCardWidget extends ConstraintLayout {
    /**
     * Callbacks for taps on the cover (onItemClick) and on the avatar (onItemUserClick), each
     * given the tapped view and the bean bound at that time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, NikoRoomCardBean bean);

        void onItemUserClick(View view, NikoRoomCardBean bean);
    }

    public NikoLiveCardWidget(Context context) {
        this(context, null);
    }

    public NikoLiveCardWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NikoLiveCardWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing this as root with attach set to true makes the inflated children direct content
        // of the card, so the findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.niko_widget_live_card, this, true);
        ivCover = findViewById(R.id.tv_cover);
        tvRoomName = findViewById(R.id.tv_name);
        liveStateTv = findViewById(R.id.tv_live_state);
        tvDetail = findViewById(R.id.tv_detail);
        ivUserAvatar = findViewById(R.id.iv_avatar);
    }

    /**
     * Wraps the raw room response and tag in a bean, then binds exactly as the bean overload does.
     */
    public void bindView(LiveRoomRsp data, String cardTag) {
        bindView(new NikoRoomCardBean(data, cardTag));
    }

    public void bindView(final NikoRoomCardBean bean) {
        // A null bean or context returns early and leaves the previous content and click handlers
        // in place.
        if (null == bean || null == getContext()) {
            return;
        }

        ImageUtil.loadLiveRoomCoverCorner(bean, ivCover);
        tvRoomName.setText(bean.mRoomName);
        setLiveState(bean.mPkState);
        tvDetail.setText(bean.mCardTag);
        // The avatar is requested at the SMALL URL size, with the circular placeholder drawable
        // standing in until the image arrives.
        ImageLoadManager.getInstance().with(ivUserAvatar.getContext()).url(bean.mUserAvatarUrl, RequestConfig.UrlSize.SMALL)
                .placeHolder(R.drawable.place_holder_avatar_circle).into(ivUserAvatar);

        // Each bind installs new handlers that capture this bean, so a reused card reports the
        // data it was bound with last.
        ivUserAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemUserClick(view, bean);
            }
        });

        ivCover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClick(view, bean);
            }
        });
    }

    /**
     * Clears the loader's cache for the cover view only; the avatar is not cleared here.
     */
    public void onViewRecycledImage() {
        ImageLoadManager.getInstance().clearViewCache(ivCover);
    }

    /**
     * The four listed values show the badge with a label and a start-side icon. Any other value,
     * for example 0, makes it INVISIBLE, so it still keeps its space in the layout.
     */
    public void setLiveState(int pkState) {
        switch (pkState) {
            case 4://in Battle
                liveStateTv.setVisibility(View.VISIBLE);
                liveStateTv.setText("Battle");
                liveStateTv.setCompoundDrawablesRelative(ResourceUtils.getDrawableWithIntrinsic(getContext(), R.drawable.ic_live_state_pk), null, null, null);
                break;
            case 3://in line
                liveStateTv.setVisibility(View.VISIBLE);
                liveStateTv.setText("Line");
                liveStateTv.setCompoundDrawablesRelative(ResourceUtils.getDrawableWithIntrinsic(getContext(), R.drawable.ic_live_state_line), null, null, null);
                break;
            case 1000://voice live
                liveStateTv.setVisibility(View.VISIBLE);
                liveStateTv.setText("Voice");
                liveStateTv.setCompoundDrawablesRelative(ResourceUtils.getDrawableWithIntrinsic(getContext(), R.drawable.ic_live_state_audio), null, null, null);
                break;
            case 1001://replay
                liveStateTv.setVisibility(View.VISIBLE);
                liveStateTv.setText("Playback");
                liveStateTv.setCompoundDrawablesRelative(ResourceUtils.getDrawableWithIntrinsic(getContext(), R.drawable.ic_live_state_replay), null, null, null);
                break;
            default:
                liveStateTv.setVisibility(View.INVISIBLE);
                break;
        }
    }


    /**
     * Views looked up once in the constructor; package-private, so other classes in this package
     * can reach them.
     */
    ImageView ivCover;
    TextView tvRoomName;
    TextView liveStateTv;
    TextView tvDetail;
    ImageView ivUserAvatar;

    /**
     * Set only through setListener and read inside the click handlers installed by bindView.
     */
    private OnItemClickListener mListener;

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
