/*
 * Draws the drawable so its middle meets the middle of the text's ascent-to-descent box instead of
 * resting on the baseline; its size is still measured by ImageSpan.
 */
package huya.com.libcommon.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An image in text, centred on the line's text rather than on its baseline. */
public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // For example, with baseline y 100, ascent -30 and descent 8, the text's middle is at 89,
        // so a 20 px drawable starts at 79.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
