package huya.com.libcommon.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Adds up how far a vertical list was scrolled and tells each step with the total. */
public class CalcRecyclerViewScrollDistanceListener extends RecyclerView.OnScrollListener {

    public interface OnDistanceListener {
        void onDistance(int distance, int totalDistance);
    }

    private OnDistanceListener mListener;
    private int mTotal;

    public void setOnDistanceListener(OnDistanceListener listener) {
        mListener = listener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        mTotal += dy;
        if (mListener != null && dy != 0) {
            mListener.onDistance(dy, mTotal);
        }
    }
}
