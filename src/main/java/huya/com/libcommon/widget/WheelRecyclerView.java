/*
 * Turns a RecyclerView into a vertical picker wheel. A LinearSnapHelper pulls the nearest item to
 * the middle after a drag or fling. When scrolling stops, the adapter position of the snapped view
 * is passed to the listener. moveToPosition places a given item about in the middle by scrolling
 * to an offset worked out from the list height and the first child's height.
 */
package huya.com.libcommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical picker wheel: items snap to the middle, and the item that comes to rest there is
 * reported as selected.
 */
public class WheelRecyclerView extends RecyclerView {

    public interface OnScrollSelectListener {
        /**
         * The position comes from getChildAdapterPosition, so it can be NO_POSITION if the
         * centered view is no longer bound.
         */
        void OnScrollSelected(int position);
    }

    private final LinearLayoutManager mLayoutManager;
    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    private OnScrollSelectListener mListener;

    public WheelRecyclerView(Context context) {
        this(context, null);
    }

    public WheelRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutManager = new LinearLayoutManager(context, VERTICAL, false);
        setLayoutManager(mLayoutManager);
        mSnapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only the idle transition reports a position, so positions passed during a drag
                // or settle are never sent. With no listener set, no snap view is looked up.
                if (newState == SCROLL_STATE_IDLE && mListener != null) {
                    View center = mSnapHelper.findSnapView(mLayoutManager);
                    if (center != null) {
                        mListener.OnScrollSelected(getChildAdapterPosition(center));
                    }
                }
            }
        });
    }

    public void setOnScrollSelectedListener(OnScrollSelectListener listener) {
        mListener = listener;
    }

    /** Shows the item at position in the middle. */
    public void moveToPosition(int position) {
        // Worked example: list height 600 and first child height 100 give 300 - 50 = 250, so the
        // item's top sits at 250 and its middle at 300. Before layout the height is 0, so the
        // offset is 0 and the item lands at the top. The first child's height stands for every
        // item's height.
        int offset = getHeight() > 0 ? getHeight() / 2 : 0;
        View first = getChildAt(0);
        if (first != null) {
            offset -= first.getHeight() / 2;
        }
        // Math.max stops a child taller than the list from giving a negative offset.
        mLayoutManager.scrollToPositionWithOffset(position, Math.max(offset, 0));
    }
}
