/*
 * A dialog fragment that reuses the bottom-sheet layout but lets the caller supply the rows.
 * onCreateView inflates mItemCount copies of mItemLayoutId, hands each to the bind listener with
 * its position, and wires the cancel row to close the fragment. All settings live in plain fields,
 * not in arguments, so they must be set before the fragment is shown, and they are lost if it is
 * re-created.
 */
package com.dallevex.niko.common.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FixedDialogFragment;

import com.dallevex.niko.R;

/**
 * A choice sheet at the bottom whose items the caller draws: itemCount items of the item layout,
 * each handed to OnBindItemViewListener; the title row can be left out.
 */
public class NikoBottomSelectDialog extends FixedDialogFragment {

    public interface OnBindItemViewListener {
        void OnBindItemView(View view, int position);
    }

    private int mItemCount;
    private int mItemLayoutId;
    /**
     * true hides the title row. The title's text is never set here, so a visible title shows
     * whatever the layout holds.
     */
    private boolean mDismissTitle;
    private OnBindItemViewListener mListener;

    public static NikoBottomSelectDialog newInstance() {
        return new NikoBottomSelectDialog();
    }

    public void setItemCount(int count) {
        mItemCount = count;
    }

    public void setItemLayoutId(int layoutId) {
        mItemLayoutId = layoutId;
    }

    public void setDismissTitle(boolean dismissTitle) {
        mDismissTitle = dismissTitle;
    }

    public void setOnBindItemViewListener(OnBindItemViewListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CommonDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.niko_common_bottom_dialog, container, false);
        root.findViewById(R.id.tv_bottom_dialog_title).setVisibility(mDismissTitle ? View.GONE : View.VISIBLE);
        LinearLayout items = root.findViewById(R.id.layout_bottom_dialog_items);
        // Nothing is inflated while the layout id is 0 or the count is 0 or less. With a count of
        // 3, the listener sees positions 0, 1 and 2.
        for (int i = 0; i < mItemCount && mItemLayoutId != 0; i++) {
            // Inflated with the items container as parent but not attached, so the container's
            // layout params apply; addView attaches the row after binding.
            View item = inflater.inflate(mItemLayoutId, items, false);
            if (mListener != null) {
                mListener.OnBindItemView(item, i);
            }
            items.addView(item);
        }
        root.findViewById(R.id.tv_bottom_dialog_cancel).setOnClickListener(v -> dismiss());
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window is set up once the fragment starts, so gravity and full width are
        // applied in onStart rather than in onCreateView.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
