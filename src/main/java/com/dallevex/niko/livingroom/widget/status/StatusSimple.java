/*
 * Shows a tip text with one action button on top of the inherited StatusView, configured from an
 * AlertSimpleParam. Construction adds the single button. setParams then sets the tip text and
 * style, the button label and style, the background and an icon above the text, and routes clicks
 * on button index 0 to the param's OnOperateListener. AlertSimpleParam instances come only from
 * factory methods, which fix the text size, line spacing, colors, button drawable and minimum
 * width. The special variant also adds bottom padding that pushes the content up.
 */
package com.dallevex.niko.livingroom.widget.status;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.widget.status.base.StatusParamBase;
import com.dallevex.niko.livingroom.widget.status.base.StatusView;

import huya.com.libcommon.utils.SystemUI;

public class StatusSimple extends StatusView {

    /**
     * Replaced on every setOperation call; the click callback reads it when a click happens, so
     * the latest listener wins.
     */
    private OnOperateListener mOnOperateListener = null;

    public StatusSimple(@NonNull Context context) {
        super(context);
        initAlertSimple();
    }

    public StatusSimple(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAlertSimple();
    }

    public StatusSimple(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAlertSimple();
    }

    @Override
    public TypeDef getAlertType() {
        return TypeDef.TipsSimple;
    }

    @Override
    public void setParams(StatusParamBase p) {
        // The cast throws ClassCastException for other param types. A null param returns early and
        // leaves the previous content in place.
        AlertSimpleParam param = (AlertSimpleParam) p;
        TextView textView = mAlertText;
        if (param == null) {
            return;
        }
        textView.setText(param.mTips);
        if (param.mTipParam != null) {
            // setTextSize(float) uses sp units, so the factory value 12 gives 12sp text.
            textView.setTextSize(param.mTipParam.size);
            textView.setLineSpacing(0f, param.mTipParam.lineSpacing);
            textView.setTextColor(getResources().getColor(param.mTipParam.color));
        }

        // Index 0 is the button added by initAlertSimple; the null check covers a container
        // without children.
        Button btn = (Button) mAlertBtnContainer.getChildAt(0);
        if (btn != null) {
            btn.setText(param.mBtnTips);
            if (param.mBtnTextParam != null) {
                btn.setBackgroundResource(param.mBtnTextParam.bgRes);
                btn.setTextColor(getResources().getColor(param.mBtnTextParam.color));
                // minWith is a dimension resource id such as R.dimen.dp70, converted here to
                // pixels.
                btn.setMinWidth(getResources().getDimensionPixelSize(param.mBtnTextParam.minWith));
            }
        }
        setOperation(param.mOperate);
        // A resource id of 0 means none, so a param without a background or icon clears what an
        // earlier param set.
        if (param.hasBackground()) {
            setBackgroundResource(param.mBackground);
        } else {
            setBackgroundResource(0);
        }
        if (param.hasIcon()) {
            // The icon goes in the top slot, so it is drawn above the tip text.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, param.mIcon, 0, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Special layout: push content up by half the remaining screen height
        if (param.isSpecial() && this.getPaddingBottom() == 0) {
            measure(0, 0);
            int height = SystemUI.getScreenMaxSize((Activity) this.getContext()) - this.getMeasuredHeight();
            int paddingBottom = height >> 1;
            this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            this.setPadding(0, 0, 0, paddingBottom);
        }
    }

    /**
     * Stores the listener and registers a new button callback on the parent each time it is
     * called.
     */
    protected void setOperation(OnOperateListener operate) {
        mOnOperateListener = operate;
        super.setOnBtnClickedListener(new OnBtnClickedListener() {
            @Override
            public void onBtnClicked(View view, int index) {
                // Only index 0 triggers the listener, which matches the single button added at
                // construction.
                if (index == 0 && mOnOperateListener != null) {
                    mOnOperateListener.onOperate();
                }
            }
        });
    }


    private void initAlertSimple() {
        // Creates the one button, with an empty label, that setParams later labels and styles.
        int bg = R.drawable.living_selector_white_alpha_round_corner_s_btn;
        int layoutGravity = -1;
        addSingleButton("", bg, layoutGravity);
    }

    /**
     * Holds the text size in sp, a color resource id and a line spacing multiplier for the tip.
     */
    private static class TipTextParam {
        public int size;
        public int color;
        public float lineSpacing;

        public TipTextParam(int size, int color, float lineSpacing) {
            this.size = size;
            this.color = color;
            this.lineSpacing = lineSpacing;
        }
    }

    /**
     * Holds a color resource id, a drawable resource id for the background and a dimension
     * resource id for the minimum width.
     */
    private static class BtnTextParam {
        public int color;
        public int bgRes;
        public int minWith;

        public BtnTextParam(int color, int bgRes, int minWith) {
            this.color = color;
            this.bgRes = bgRes;
            this.minWith = minWith;
        }
    }

    public static class AlertSimpleParam implements StatusParamBase {
        /**
         * All int fields are resource ids; for background and icon, 0 means none.
         */
        private int mTips;
        private int mBtnTips;
        private int mBackground;
        private int mIcon;
        private OnOperateListener mOperate;
        private TipTextParam mTipParam;
        private BtnTextParam mBtnTextParam;
        private boolean mSpecial = false;

        /**
         * Private, so params are built only through the factories, which also attach the text and
         * button styles.
         */
        private AlertSimpleParam(int tips, int btnTips,
                                 OnOperateListener operate, int background, int icon) {
            mTips = tips;
            mIcon = icon;
            mBtnTips = btnTips;
            mBackground = background;
            mOperate = operate;
        }

        /**
         * Uses a 12sp tip at normal spacing and a button at least dp70 wide; the background and
         * icon come from the caller.
         */
        public static AlertSimpleParam createSimple(int tips, int btnTips,
                                                    OnOperateListener operate, int background, int icon) {
            AlertSimpleParam param = new AlertSimpleParam(tips, btnTips, operate, background, icon);
            param.mTipParam = new TipTextParam(12, R.color.white_transparency_70_percent, 1f);
            param.mBtnTextParam = new BtnTextParam(R.color.living_text_alert_white,
                    R.drawable.living_selector_white_alpha_round_corner_s_btn, R.dimen.dp70);
            return param;
        }

        /**
         * Sets no background or icon and marks the param special, which triggers the bottom
         * padding in setParams. It uses 15sp text at 1.3 spacing and a button at least dp100 wide.
         */
        private static AlertSimpleParam createMobileOther(int tips, int btnTips,
                                                          OnOperateListener operate) {
            AlertSimpleParam param = new AlertSimpleParam(tips, btnTips, operate, 0, 0);
            param.mSpecial = true;
            param.mTipParam = new TipTextParam(15, R.color.common_white, 1.3f);
            param.mBtnTextParam = new BtnTextParam(R.color.common_white,
                    R.drawable.living_selector_orange_alpha_round_corner_btn, R.dimen.dp100);
            return param;
        }

        /**
         * Resource ids are positive, so any id counts and 0 means no icon.
         */
        public boolean hasIcon() {
            return mIcon > 0;
        }

        public boolean hasBackground() {
            return mBackground > 0;
        }

        public boolean isSpecial() {
            return mSpecial;
        }

    }

    /**
     * Called for the overlay's primary action, whether the tap is on a button, a picture or a
     * text, depending on the status view.
     */
    public interface OnOperateListener {
        void onOperate();
    }
}
