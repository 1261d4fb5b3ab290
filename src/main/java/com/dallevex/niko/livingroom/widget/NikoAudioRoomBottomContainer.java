/*
 * A horizontal bar that inflates the audio-room bottom layout and forwards each button tap to one
 * OnBottomContainerClickListener. The constructor looks up the buttons once and attaches click
 * handlers that do nothing until setBottomContainerClickListener supplies a listener. setIsAnchor
 * swaps which buttons each role sees, and adaptiveGame marks the game button with the game state.
 * The getters hand the queue panel, share button and mute button to the owner for later updates.
 */
package com.dallevex.niko.livingroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.widget.content.LivingRoomImButtonView;
import com.dallevex.niko.livingroom.widget.sharedraw.NikoAudioRoomShareButton;

/**
 * The audio room's bottom bar: chat, private messages, mute, the mic queue, share, the game
 * (hidden while one runs) and gifts.
 */
public class NikoAudioRoomBottomContainer extends LinearLayout {
    private final ImageView mBtnMute;
    private final ImageView mBtnGame;
    private final NikoAudioRoomQueuePanel mQueuePanel;
    private final NikoAudioRoomShareButton mShareButton;
    private OnBottomContainerClickListener mListener;

    public interface OnBottomContainerClickListener {
        void onClickPublicMsg();

        void onClickIm(LivingRoomImButtonView imButtonView);

        /**
         * open is the opposite of the mute button's selected state after the tap.
         */
        void onClickMute(boolean open);

        void onClickGift();

        /**
         * Receives the queue panel's state at tap time, so the listener can branch on it without
         * querying the panel.
         */
        void onQueuePanelClick(int state);

        void onClickGame();
    }

    public NikoAudioRoomBottomContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.niko_audio_room_bottom_container, this, true);
        mBtnMute = findViewById(R.id.btn_audio_mute);
        mBtnGame = findViewById(R.id.btn_audio_game);
        mQueuePanel = findViewById(R.id.audio_queue_panel);
        mShareButton = findViewById(R.id.btn_audio_share);
        LivingRoomImButtonView im = findViewById(R.id.btn_audio_im);
        findViewById(R.id.btn_audio_message).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickPublicMsg();
            }
        });
        im.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickIm(im);
            }
        });
        // Selection flips before the callback. A button that starts unselected reports open=false
        // on the first tap and open=true on the next.
        mBtnMute.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            if (mListener != null) {
                mListener.onClickMute(!v.isSelected());
            }
        });
        findViewById(R.id.btn_audio_gift).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickGift();
            }
        });
        mQueuePanel.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onQueuePanelClick(mQueuePanel.getState());
            }
        });
        mBtnGame.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickGame();
            }
        });
    }

    public void setIsAnchor(boolean isAnchor) {
        // Anchors see the game button but not the gift button; viewers see the reverse.
        findViewById(R.id.btn_audio_gift).setVisibility(isAnchor ? GONE : VISIBLE);
        mBtnGame.setVisibility(isAnchor ? VISIBLE : GONE);
    }

    public void setBottomContainerClickListener(OnBottomContainerClickListener listener) {
        mListener = listener;
    }

    public void adaptiveGame(boolean gameStarted) {
        // Only the selected flag changes here; visibility stays as setIsAnchor set it.
        mBtnGame.setSelected(gameStarted);
    }

    public NikoAudioRoomQueuePanel getNikoAudioRoomQueuePanel() {
        return mQueuePanel;
    }

    public NikoAudioRoomShareButton getShareButton() {
        return mShareButton;
    }

    public ImageView getBtnMute() {
        return mBtnMute;
    }
}
