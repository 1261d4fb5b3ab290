/*
 * Turns a message into a SpannableString in which each bracketed smiley code is drawn as an image.
 * Each match is looked up by name among the app's drawables and, if found, replaced by a centred
 * image span sized to 18 dp.
 */
package huya.com.libcommon.glbarrage.smile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import huya.com.libcommon.widget.CenterImageSpan;

/**
 * Shows the smiley codes of a message ("[name]") as their pictures: the drawable named
 * "smile_<name>", sized to the text. Codes without a picture stay as text.
 */
public class DefaultSmile {
    /**
     * Only lowercase letters, digits and underscores match, so "[Smile]" or "[a b]" stays plain
     * text.
     */
    private static final Pattern CODE = Pattern.compile("\\[([a-z0-9_]+)\\]");

    public static SpannableString matchText(Context context, String text) {
        // Null text gives an empty spannable instead of failing.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (text == null) {
            return spannable;
        }
        // Converts 18 dp to pixels; for example, density 2.0 gives 36 px.
        int size = (int) (18 * context.getResources().getDisplayMetrics().density);
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            int id = context.getResources().getIdentifier("smile_" + matcher.group(1), "drawable", context.getPackageName());
            // getIdentifier returns 0 when no drawable has that name, so the code stays as text.
            if (id == 0) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, id);
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
                // The span covers the brackets too, so the whole code is replaced by the picture.
                spannable.setSpan(new CenterImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
