/*
 * Builds one upward path from the start position to the top edge. Three more anchors are placed,
 * each about a third of the starting height higher with random vertical jitter, and each moved by
 * one fixed random horizontal step that is mirrored back inside the container. The four anchors
 * are then joined by cubic curves.
 */
package huya.com.libcommon.widget.flygift.pathcreator;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * 从起点向上飘到顶部的随机贝塞尔曲线路径，水平越界时反弹
 */
final class CustomPathCreator extends AbsFlyGiftPathCreator {

    public CustomPathCreator(Config config) {
        super(config);

        mConstK = 0.15f;
    }

    @Override
    public Path createPath() {

        // Subtracting half the gift size makes mStartX/mStartY the centre of the gift, while each
        // path point is its top-left corner.
        float x_start = mConfig.mStartX - mConfig.mGiftWidth / 2.0f;
        float y_start = mConfig.mStartY - mConfig.mGiftHeight / 2.0f;

        // nextInt needs a positive bound, so the container must be at least 4 px wide, and y_start
        // must be at least 12 for maxOffsetY to be positive.
        int maxOffsetX = (int)(mConfig.mContainerWidth * 0.25f);

        // Drift leans away from the nearer edge: a startX at 80% of the width picks +1 only about
        // 20% of the time.
        float offsetX = getRandomSign((float)mConfig.mStartX / mConfig.mContainerWidth) * mRandom.nextInt(maxOffsetX);
        float offsetY = y_start / 3.0f;

        int maxOffsetY = (int)(offsetY * 0.25f);

        List<PointF> controlPoints = new ArrayList<PointF>();

        controlPoints.add(new PointF(x_start, y_start));

        for (int i = 0; i < 3; i++) {
            float x = x_start + offsetX;
            // Reflects once, at 0 or at width - giftWidth; with width 1000 and gift width 100, an
            // x of 950 becomes 850.
            if (x < 0) {
                x = (-1) * x;
            } else if (x > mConfig.mContainerWidth - mConfig.mGiftWidth) {
                x = (2 * mConfig.mContainerWidth - 2 * mConfig.mGiftWidth - x);
            }

            float y;
            if (i == 2) {
                y = 0;
            } else {
                y = (y_start - offsetY) + getRandomSign() * mRandom.nextInt(maxOffsetY);
            }

            controlPoints.add(new PointF(x, y));

            x_start = x;
            y_start = y;
        }

        List<ControlPoint> controls = getControlPoint(controlPoints);

        Path path = new Path();

        path.moveTo(controlPoints.get(0).x, controlPoints.get(0).y);
        for (int i = 0; i < controls.size(); i++) {
            PointF controlA = controls.get(i).mCtrlP1;
            PointF controlB = controls.get(i).mCtrlP2;
            PointF to = controlPoints.get(i + 1);

            path.cubicTo(controlA.x, controlA.y, controlB.x, controlB.y, to.x, to.y);
        }
        return path;
    }
}
