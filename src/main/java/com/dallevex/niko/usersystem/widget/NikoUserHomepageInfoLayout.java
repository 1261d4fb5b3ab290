/*
 * Renders a user's homepage header: avatar with widget frame, medal, nickname, coin and diamond
 * counts, an ID line, sex and age badge, level icon, follow count and a live-entry row. Callers
 * get a Builder from its static build(), fill it through setters and pass it to setData. setData
 * writes each value into the child views found in init, hiding a view or keeping its old text when
 * a value is empty, zero or negative. The ID view keeps the bare room id in its tag, so the click
 * handler set in init can copy it, show a toast and log a tracking event. Taps on the live row go
 * to the listener from setListener.
 */
package com.dallevex.niko.usersystem.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.dallevex.niko.R;
import com.dallevex.niko.common.utils.ImageUtil;
import com.dallevex.niko.homepage.util.NumberConvertUtil;
import com.dallevex.niko.livingroom.utils.ShareUtil;
import com.dallevex.niko.usersystem.model.impl.NikoUserLevelModel;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.utils.ToastUtil;

public class NikoUserHomepageInfoLayout extends ConstraintLayout {

    private NikoAvatarView mIvAvatar;
    private TextView mTvLevel;
    private TextView mTvNickName;
    private TextView mTvCoin;
    private TextView mTvDiamond;
    private TextView mTvFollow;
    private TextView mTvRoomId;
    private ImageView mIvArrow;
    private LinearLayout mLlForward;
    private TextView mTvSexAge;

    private ImageView mIvMedal;

    /**
     * Optional; it is read when the live row is tapped, so setListener can be called at any time,
     * and a null listener makes the tap do nothing.
     */
    private OnUserClickListener mListener;

    public NikoUserHomepageInfoLayout(Context context) {
        this(context, null);
    }

    public NikoUserHomepageInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors delegate here, so init runs once for each instance however it
     * is created.
     */
    public NikoUserHomepageInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setListener(OnUserClickListener listener) {
        mListener = listener;
    }

    private void init() {
        // Inflated with this view as parent and attachToRoot true, so the layout's views become
        // children of this ConstraintLayout; the findViewById lookups below depend on this running
        // first.
        LayoutInflater.from(getContext())
                .inflate(R.layout.niko_user_homepage_info_layout, this, true);

        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvLevel = findViewById(R.id.tv_level);
        mTvNickName = findViewById(R.id.tv_nick_name);
        mTvCoin = findViewById(R.id.tv_coin);
        mTvDiamond = findViewById(R.id.tv_diamond);
        mTvFollow = findViewById(R.id.tv_user_homepage_info_follow);
        mTvRoomId = findViewById(R.id.tv_room_id);
        mIvArrow = findViewById(R.id.iv_arrow);
        mLlForward = findViewById(R.id.ll_forward);
        mTvSexAge = findViewById(R.id.tv_sex_age);
        mIvMedal = findViewById(R.id.iv_medal);

        mLlForward.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onLiveClick();
            }
        });

        mTvRoomId.setOnClickListener(v -> {
            // The tag is the bare id string stored by setData; a tag that is not a String, such as
            // null before setData runs, makes the tap do nothing.
            Object tag = v.getTag();
            if (tag instanceof String) {
                String roomId = (String) tag;
                if (TextUtils.isEmpty(roomId)) {
                    return;
                }
                ShareUtil.setClipboardText(roomId);
                ToastUtil.showShort(R.string.niko_copy_id_tips);
                NikoTrackerManager.getInstance().onEvent(EventEnum.USR_CLICK_IDCOPY,"where","homepage");
            }
        });

    }

    public TextView getTvNickName() {
        return mTvNickName;
    }

    /**
     * 设置数据
     */
    public void setData(Builder data) {
        // An avatar URL wins over a drawable resource; with an empty URL and avatarRes of 0 or
        // less, the avatar view keeps what it showed before.
        if (!TextUtils.isEmpty(data.avatar)) {
            mIvAvatar.setAvatarUrl(data.avatar);
        } else if(data.avatarRes>0){
            mIvAvatar.setAvatarResId(data.avatarRes);
        }

        mIvAvatar.setWidgetUrl(data.avatarWidget);

        if (TextUtils.isEmpty(data.medal)) {
            mIvMedal.setVisibility(View.GONE);
        } else {
            mIvMedal.setVisibility(View.VISIBLE);
            ImageUtil.loadPrivilegeMedal(data.medal, mIvMedal);
        }


        // An empty nickname leaves the previous text in place instead of clearing it.
        if (!TextUtils.isEmpty(data.nickName)) {
            mTvNickName.setText(data.nickName);
        }

        // Builder ints start at 0, so an unset coin or diamond shows formatted zero; only a
        // negative value leaves the old text.
        if (data.coin >= 0) {
            mTvCoin.setText(NumberConvertUtil.formatNumberText(data.coin));
        }

        if (data.diamond >= 0) {
            mTvDiamond.setText(NumberConvertUtil.formatNumberText(data.diamond));
        }

        // For roomId 12345, the format string gets "12345" and the tag below stores "12345" alone,
        // which is what a tap copies; an unset roomId gives "0".
        String roomId = getResources().getString(R.string.mine_center_id);
        mTvRoomId.setText(String.format(roomId, String.valueOf(data.roomId)));
        mTvRoomId.setTag(String.valueOf(data.roomId));

        // Age 0 shows no number, but updateSexAge still sets the badge icon and background.
        mTvSexAge.setText(data.age == 0 ? "" : String.valueOf(data.age));
        updateSexAge(mTvSexAge, data.sex, data.sexSecrecy);

        // A level of 0 or less skips the call, leaving any earlier rank icon on the view.
        if (data.level > 0) {
            NikoUserLevelModel.getInstance().setRankIcon(mTvLevel,
                    mTvLevel.getResources().getDimensionPixelSize(R.dimen.dp14),
                    10.0F, data.level);
        }

        // The arrow shows only on the viewer's own page, and the live row only for another user
        // who is live. For example, isMe false with isLive true shows the row, while isMe true
        // hides it even when live.
        mIvArrow.setVisibility(data.isMe ? VISIBLE : GONE);
        mLlForward.setVisibility(!data.isMe && data.isLive ? VISIBLE : GONE);

        // followCount starts at -1 in Builder, so the count stays hidden unless setFollowCount was
        // given 0 or more.
        if (data.followCount < 0) {
            mTvFollow.setVisibility(GONE);
        } else {
            mTvFollow.setVisibility(VISIBLE);
            mTvFollow.setText(getResources().getString(R.string.user_info_following, NumberConvertUtil.formatNumberText(data.followCount)));
        }
    }

    /**
     * Secrecy wins over sex; sex 2 picks the female pair, while 1 and any other value keep the
     * male defaults. For example, sex 2 with isSexSecrecy true still gets the secrecy icon and
     * background.
     */
    private void updateSexAge(TextView tvSexAge, int sex, boolean isSexSecrecy) {
        int iconRes = R.drawable.ic_near_person_male;
        int bgRes = R.drawable.niko_bg_near_person_male;

        // 1: male, 2: female
        if (isSexSecrecy) {
            iconRes = R.drawable.ic_near_person_sex_secrecy;
            bgRes = R.drawable.niko_bg_near_person_sex_secrecy;
        } else if (sex == 1) {
            iconRes = R.drawable.ic_near_person_male;
            bgRes = R.drawable.niko_bg_near_person_male;
        } else if (sex == 2) {
            iconRes = R.drawable.ic_near_person_female;
            bgRes = R.drawable.niko_bg_near_person_female;
        }

        if (iconRes != -1) {
            Drawable drawable = ContextCompat.getDrawable(tvSexAge.getContext(), iconRes);
            if (drawable != null) {
                // setCompoundDrawablesRelative draws with the drawable's current bounds, so they
                // are set to its intrinsic size first; the icon goes in the start position.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvSexAge.setCompoundDrawablesRelative(drawable, null, null, null);
            }
        }

        if (bgRes != -1) {
            tvSexAge.setBackgroundResource(bgRes);
        }
    }

    /**
     * Holds the display values that setData reads straight from its package-private fields; the
     * private constructor means instances come only from build().
     */
    public static class Builder {
        int level;
        String avatar;
        String avatarWidget;
        String nickName;
        int coin;
        int diamond;
        long roomId;
        int followState;
        int sex;
        boolean isMe;
        boolean isLive;
        int age;
        boolean sexSecrecy;
        /**
         * -1 keeps the follow count hidden; every other field starts at the Java default of 0,
         * false or null.
         */
        long followCount = -1;
        String medal;
        int avatarRes;

        private Builder() {

        }

        public static Builder build() {
            return new Builder();
        }

        public Builder setSex(int sex) {
            this.sex = sex;
            return this;
        }

        public Builder setMe(boolean me) {
            isMe = me;
            return this;
        }

        public Builder setCoin(int coin) {
            this.coin = coin;
            return this;
        }

        public Builder setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public Builder setAvatarWidget(String avatarWidget) {
            this.avatarWidget = avatarWidget;
            return this;
        }

        public Builder setMedal(String medal) {
            this.medal = medal;
            return this;
        }

        public Builder setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setDiamond(int diamond) {
            this.diamond = diamond;
            return this;
        }

        public Builder setRoomId(long roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder setFollowState(int followState) {
            this.followState = followState;
            return this;
        }

        public Builder setLive(boolean live) {
            isLive = live;
            return this;
        }

        public Builder setAge(int age) {
            this.age = age;
            return this;
        }

        public Builder setSexSecrecy(boolean sexSecrecy) {
            this.sexSecrecy = sexSecrecy;
            return this;
        }

        public Builder setFollowCount(long followCount) {
            this.followCount = followCount;
            return this;
        }

        /**
         * This setter returns nothing, so it cannot be chained and must be called as its own
         * statement.
         */
        public void setAvatarRes(int avatarRes) {
            this.avatarRes = avatarRes;
        }
    }


    public interface OnUserClickListener {
        void onLiveClick();
    }

}
