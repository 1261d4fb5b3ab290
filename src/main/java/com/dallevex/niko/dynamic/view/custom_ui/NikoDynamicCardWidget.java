package com.dallevex.niko.dynamic.view.custom_ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.niko.R;
import com.dallevex.niko.dynamic.view.custom_ui.bean.NikoDynamicCardBean;

/**
 * A content card: the author line (tap: the author) above the card body (tap: the card).
 */
public class NikoDynamicCardWidget extends LinearLayout {

    private final TextView mUser;
    private final TextView mBody;
    private OnItemClickListener mListener;

    public NikoDynamicCardWidget(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.niko_widget_dynamic_card, this);
        mUser = findViewById(R.id.tv_user);
        mBody = findViewById(R.id.tv_content);
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void bindView(NikoDynamicCardBean bean) {
        mUser.setText(String.valueOf(bean.getUserUdbId()));
        mBody.setText(String.valueOf(bean.getDynamicId()));
        mUser.setOnClickListener(v -> {
            if (mListener != null) mListener.onItemUserClick(v, bean);
        });
        mBody.setOnClickListener(v -> {
            if (mListener != null) mListener.onItemClick(v, bean);
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View item, NikoDynamicCardBean itemBean);

        void onItemUserClick(View item, NikoDynamicCardBean itemBean);
    }
}
