/*
 * Abstract vertical alert layout with a text line and up to three buttons, built from a
 * subclass-chosen layout and optionally from XML attributes. Each constructor calls init, which
 * inflates getViewLayoutId into this view, then lets initView find the text and button container,
 * then applies styled attributes through initAttr. Buttons are inflated one by one by
 * addSingleButton, and each click reports this view and the button's index to the
 * OnBtnClickedListener. Subclasses still provide getAlertType and setParams from StatusBase.
 */
package com.dallevex.niko.livingroom.widget.status.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.niko.R;

public abstract class StatusView extends LinearLayout implements StatusBase {

    /**
     * Receives this alert and the clicked button's index, which is the container's child count
     * when that button was added, so the first button added gets 0.
     */
    public interface OnBtnClickedListener {
        void onBtnClicked(final View alert, int btnIndex);
    }

    /**
     * Cap on children in the button container; addSingleButton refuses to add once the container
     * holds this many views.
     */
    private static final int MAX_BUTTON_NUM = 3;
    private OnBtnClickedListener mBtnClickedListener;

    /**
     * Inflated once per button and cast to Button, so its root must be a Button; setBtnResId or
     * the XML attribute read in initAttr can replace it.
     */
    private int mBtnResId = R.layout.living_alert_button;

    protected LinearLayout mAlertBtnContainer;
    protected TextView mAlertText;

    protected StatusView(Context context) {
        super(context);
        init(null);
    }

    protected StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    protected StatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Only buttons added afterwards use the new layout; buttons already inflated keep theirs.
     */
    protected void setBtnResId(int resId) {
        this.mBtnResId = resId;
    }

    protected void setOnBtnClickedListener(OnBtnClickedListener listener) {
        this.mBtnClickedListener = listener;
    }

    /**
     * -1 means no drawable on that side, so passing -1 for both clears any left and right compound
     * drawables on the alert text.
     */
    private void setAlertIcon(int leftId, int rightId) {
        Drawable leftDrawable = null;
        Drawable rightDrawable = null;

        if (leftId != -1) {
            leftDrawable = getResources().getDrawable(leftId);
        }

        if (rightId != -1) {
            rightDrawable = getResources().getDrawable(rightId);
        }

        mAlertText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
    }

    /**
     * No-op by default so subclasses override only if they refresh from params.
     */
    @Override
    public void refreshView(Object params) {

    }

    /**
     * Returns null without adding when the container is full. The index is the child count before
     * adding, e.g. an empty container gives index 0, the next button 1; -1 for either resource id
     * skips that setting.
     */
    protected Button addSingleButton(CharSequence text, int bgResourceId, int leftIconResourceId) {
        final int index = mAlertBtnContainer.getChildCount();
        if (index >= MAX_BUTTON_NUM) {
            return null;
        }

        final Button button = (Button) LayoutInflater.from(getContext()).inflate(mBtnResId, mAlertBtnContainer, false);
        button.setText(text);

        if (-1 != bgResourceId) {
            button.setBackgroundResource(bgResourceId);
        }

        if (-1 != leftIconResourceId) {
            button.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(leftIconResourceId), null, null, null);
        }

        // The listener captures the index fixed at insertion, so later changes to the container do
        // not renumber this button.
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatusView.this.onButtonClicked(index);
            }
        });

        mAlertBtnContainer.addView(button);
        return button;
    }

    /**
     * One button's settings from XML; -1 resource ids keep the inflated button's own background
     * and icon.
     */
    private static class BtnParams {
        private CharSequence mText = null;
        private int mBackgroundResId = -1;  //背景
        private int mLeftIconResId = -1;    //图片

        BtnParams(CharSequence text, int backgroundResId, int leftIconId) {
            mText = text;
            mBackgroundResId = backgroundResId;
            mLeftIconResId = leftIconId;
        }

        private boolean isInValidate() {
            return mText == null;
        }
    }

    /**
     * Stops at the first entry with null text, so if the first button's text is missing neither
     * later button is added, even when their text is set.
     */
    private void addButtons(BtnParams... btns) {
        for(BtnParams btn : btns) {
            if (btn.isInValidate()) {
                return;
            }

            addSingleButton(btn.mText, btn.mBackgroundResId, btn.mLeftIconResId);
        }
    }

    private void onButtonClicked(int index) {
        if (null != mBtnClickedListener) {
            mBtnClickedListener.onBtnClicked(this, index);
        }
    }

    /**
     * Runs from the constructors before subclass fields are initialized, so overrides of
     * getViewLayoutId and initView must not rely on subclass state. Inflation precedes initView,
     * which looks up views in the inflated layout, and initView precedes initAttr, which writes to
     * them.
     */
    private void init(AttributeSet attrs) {
        //设置竖直方向布局
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(getContext()).inflate(getViewLayoutId(), this, true);
        initView();

        initAttr(attrs);
    }

    /**
     * Applies only when inflated from XML; each attribute defaults to the local's current value,
     * so unset ones keep their sentinel: -1 for ids and size, 0 for color, null for text.
     */
    private void initAttr(AttributeSet attrs) {
        if (null == attrs) {
            return;
        }

        int leftIconId = -1;
        int rightIconId = -1;

        String alertText = null;
        String positiveText = null;
        String negativeText = null;
        String neutralText = null;

        int textColor = 0;
        int textAppearance = -1;
        int positiveBg = -1;
        int negativeBg = -1;
        int neutralBg = -1;
        int positiveIcon =-1;
        int negativeIcon =-1;
        int neutralIcon =-1;
        // The numeric indices must match the attribute order of R.styleable.StatusView; changing
        // that declaration shifts which value each index returns.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.StatusView);
        leftIconId = attributes.getResourceId(0, leftIconId);
        rightIconId = attributes.getResourceId(4, rightIconId);
        alertText = attributes.getString(1);  //提示文字的index是1
        positiveText = attributes.getString(7);
        negativeText = attributes.getString(10);
        neutralText = attributes.getString(13);
        positiveBg = attributes.getResourceId(5, positiveBg);
        negativeBg = attributes.getResourceId(8, negativeBg);
        neutralBg = attributes.getResourceId(11, neutralBg);
        positiveIcon = attributes.getResourceId(6, positiveIcon);
        negativeIcon = attributes.getResourceId(9, negativeIcon);
        neutralIcon = attributes.getResourceId(12, neutralIcon);
        textAppearance = attributes.getDimensionPixelSize(3, -1);
        textColor = attributes.getColor(2, textColor);

        // Read before addButtons below, so buttons declared in XML already use a custom button
        // layout.
        mBtnResId = attributes.getResourceId(14, mBtnResId);

        // The TypedArray must be recycled; every value was already copied into locals.
        attributes.recycle();

        if (alertText != null) {
            mAlertText.setText(alertText);
        }

        if (-1 != textAppearance) {
            // The size was read as a pixel dimension, hence the pixel unit here.
            mAlertText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textAppearance);
        }

        // 0 counts as unset, so a fully transparent color given in XML is ignored.
        if (0 != textColor) {
            mAlertText.setTextColor(textColor);
        }

        // Called even when no icon attribute is set, which clears the text's left and right
        // drawables.
        setAlertIcon(leftIconId, rightIconId);

        addButtons(new BtnParams(positiveText, positiveBg, positiveIcon),
                new BtnParams(negativeText, negativeBg, negativeIcon),
                new BtnParams(neutralText, neutralBg, neutralIcon));
    }

    /**
     * A subclass layout from getViewLayoutId must keep both ids or override this, since later code
     * dereferences both fields.
     */
    protected void initView() {
        mAlertText = (TextView) findViewById(R.id.living_alert_text);
        mAlertBtnContainer = (LinearLayout) findViewById(R.id.living_alert_btn_container);
    }

    protected int getViewLayoutId() {
        return R.layout.living_alert_view;
    }

    @Override
    public View getAlert() {
        return this;
    }

}
