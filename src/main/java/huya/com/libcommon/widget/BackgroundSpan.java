/*
 * A ReplacementSpan that ignores the characters it covers and draws its own string instead.
 * getSize reserves the text width plus padding and a margin on each side. draw fills the
 * drawable's bounds, centred on the line, then writes the text centred inside it.
 */
package huya.com.libcommon.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * Replaces its characters with the given text in its own colour and size on a drawable
 * background (a badge), padded around the text and kept apart from the text beside it.
 */
public class BackgroundSpan extends ReplacementSpan {
    private final Drawable mBackground;
    private final int mTextColor;
    private final int mTextSize;
    private final int mPaddingHorizontal;
    private final int mPaddingVertical;
    private final int mMargin;
    private final String mText;

    public BackgroundSpan(Drawable background, int textColor, int textSize, int paddingHorizontal,
                          int paddingVertical, int margin, String text) {
        mBackground = background;
        mTextColor = textColor;
        mTextSize = textSize;
        mPaddingHorizontal = paddingHorizontal;
        mPaddingVertical = paddingVertical;
        mMargin = margin;
        mText = text;
    }

    /**
     * A copy, so the colour and size never leak into the paint of the surrounding text.
     */
    private Paint textPaint(Paint paint) {
        Paint p = new Paint(paint);
        p.setTextSize(mTextSize);
        p.setColor(mTextColor);
        return p;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Width only; fm is left untouched, so the line height does not grow. For example, text 40
        // px wide with padding 8 and margin 4 gives 40 + 16 + 8 = 64.
        return (int) textPaint(paint).measureText(mText) + 2 * mPaddingHorizontal + 2 * mMargin;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint p = textPaint(paint);
        Paint.FontMetricsInt fm = p.getFontMetricsInt();
        int width = (int) p.measureText(mText) + 2 * mPaddingHorizontal;
        int centerY = (top + bottom) / 2;
        // Height is the font's ascent-to-descent span plus vertical padding, centred on the middle
        // of the line: ascent -30, descent 8 and padding 4 give 46.
        int height = fm.descent - fm.ascent + 2 * mPaddingVertical;
        int left = (int) x + mMargin;
        mBackground.setBounds(left, centerY - height / 2, left + width, centerY + height / 2);
        mBackground.draw(canvas);
        // Placing the baseline at centerY minus half of descent + ascent puts the glyphs' middle
        // on centerY; with ascent -30 and descent 8 it sits 11 px below centerY.
        canvas.drawText(mText, left + mPaddingHorizontal, centerY - (fm.descent + fm.ascent) / 2f, p);
    }
}
