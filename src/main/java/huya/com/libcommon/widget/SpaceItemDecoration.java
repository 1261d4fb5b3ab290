/*
 * Adds a fixed gap before every RecyclerView item except the one at adapter position 0, so gaps
 * fall only between items. The gap goes on the left edge when the orientation equals
 * RecyclerView.HORIZONTAL and on the top edge otherwise.
 */
package huya.com.libcommon.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Space between the items of a list: orientation 0 horizontal, 1 vertical (no space before the first). */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;
    private final int mOrientation;

    public SpaceItemDecoration(int space, int orientation) {
        mSpace = space;
        mOrientation = orientation;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view whose adapter position is NO_POSITION (-1) is not 0, so it still gets the gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            return;
        }
        // Any value other than HORIZONTAL, not only 1, takes the vertical branch.
        if (mOrientation == RecyclerView.HORIZONTAL) {
            outRect.left = mSpace;
        } else {
            outRect.top = mSpace;
        }
    }
}
