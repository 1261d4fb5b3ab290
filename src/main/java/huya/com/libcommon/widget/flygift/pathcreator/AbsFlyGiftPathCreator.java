/*
 * Base for creators of random animation paths: a subclass picks anchor points from the shared
 * Config and Random, implements createPath, and calls getControlPoint to turn those anchors into
 * two cubic Bézier control points per segment. Each control point comes from the difference
 * between neighbouring anchors scaled by mConstK, so adjacent curves meet with matching tangents.
 * The sign helpers draw from the same Random.
 */
package huya.com.libcommon.widget.flygift.pathcreator;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.FloatRange;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Path产生器
 *
 */
public abstract class AbsFlyGiftPathCreator {

    protected final Random mRandom = new Random();
    protected final Config mConfig;

    /**
     * Share of the neighbour-to-neighbour difference used to place control points; larger values
     * bend the curves more. Subclasses may overwrite it in their constructor, as CustomPathCreator
     * does with 0.15.
     */
    protected float mConstK = 0.25f;

    public AbsFlyGiftPathCreator(Config config) {
        mConfig = config;
    }

    public Random getRandom() {
        return mRandom;
    }

    /**
     * 获取贝塞尔曲线的控制点
     */
    protected final List<ControlPoint> getControlPoint(List<PointF> controls) {
        List<ControlPoint> controlPoints = new ArrayList<>();
        // Yields size-1 pairs, where pair i belongs to the segment from anchor i to anchor i+1. It
        // needs at least three anchors because the first pass reads index 2, and it returns an
        // empty list for fewer than two.
        for (int i = 0; i < controls.size() - 1; i++) {
            float controlA_x;
            float controlA_y;
            float controlB_x;
            float controlB_y;
            // The first segment has no anchor before it, so its first control point runs along the
            // segment itself. Example with k 0.25 and anchors (0,0),(10,0),(20,10): A=(2.5,0) and
            // B=(10-20*0.25, 0-10*0.25)=(5,-2.5).
            if (i == 0) {
                controlA_x = controls.get(i).x + (controls.get(i + 1).x - controls.get(i).x) * mConstK;
                controlA_y = controls.get(i).y + (controls.get(i + 1).y - controls.get(i).y) * mConstK;
                controlB_x = controls.get(i + 1).x - (controls.get(i + 2).x - controls.get(i).x) * mConstK;
                controlB_y = controls.get(i + 1).y - (controls.get(i + 2).y - controls.get(i).y) * mConstK;
            } else if (i == controls.size() - 2) {
                controlA_x = controls.get(i).x + (controls.get(i + 1).x - controls.get(i - 1).x) * mConstK;
                controlA_y = controls.get(i).y + (controls.get(i + 1).y - controls.get(i - 1).y) * mConstK;
                controlB_x = controls.get(i + 1).x - (controls.get(i + 1).x - controls.get(i).x) * mConstK;
                controlB_y = controls.get(i + 1).y - (controls.get(i + 1).y - controls.get(i).y) * mConstK;
            } else {
                // Interior segments use central differences at both ends. B of segment i and A of
                // segment i+1 are mirror images around anchor i+1, so the joined curve has no
                // corner there.
                controlA_x = controls.get(i).x + (controls.get(i + 1).x - controls.get(i - 1).x) * mConstK;
                controlA_y = controls.get(i).y + (controls.get(i + 1).y - controls.get(i - 1).y) * mConstK;
                controlB_x = controls.get(i + 1).x - (controls.get(i + 2).x - controls.get(i).x) * mConstK;
                controlB_y = controls.get(i + 1).y - (controls.get(i + 2).y - controls.get(i).y) * mConstK;
            }
            controlPoints.add(new ControlPoint(new PointF(controlA_x, controlA_y), new PointF(controlB_x, controlB_y)));
        }
        return controlPoints;
    }

    protected final int getRandomSign() {
        return (mRandom.nextBoolean() == true ? 1 : -1);
    }

    /**
     * Returns 1 with probability 1 - base, since nextDouble lies in [0,1); a base of 0.8 gives +1
     * about one time in five.
     */
    protected final int getRandomSign(@FloatRange(from=0.0f, to=1.0f) float base) {
        return (mRandom.nextDouble() > base) ? 1 : -1;
    }

    public abstract Path createPath();

    /**
     * Plain mutable holder with no validation; the no-argument constructor leaves every field at
     * zero.
     */
    public static final class Config {

        public int mStartX;
        public int mStartY;

        public int mContainerWidth;
        public int mContainerHeight;

        public int mGiftWidth;
        public int mGiftHeight;

        public Config(int startX, int startY, int containerWidth, int containerHeight, int giftWidth, int giftHeight) {
            mStartX = startX;
            mStartY = startY;
            mContainerWidth = containerWidth;
            mContainerHeight = containerHeight;
            mGiftWidth = giftWidth;
            mGiftHeight = giftHeight;
        }

        public Config() {
        }
    }

    /**
     * mCtrlP1 pulls the curve out of the start of a segment, and mCtrlP2 pulls it into the end.
     */
    public static final class ControlPoint {
        public PointF mCtrlP1;
        public PointF mCtrlP2;

        public ControlPoint(PointF p1, PointF p2) {
            mCtrlP1 = p1;
            mCtrlP2 = p2;
        }

        public ControlPoint() {
        }

        @Override
        public String toString() {
            return "ControlPoint{" +
                    "mCtrlP1=" + mCtrlP1 +
                    ", mCtrlP2=" + mCtrlP2 +
                    '}';
        }
    }
}
