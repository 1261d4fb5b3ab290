/*
 * Shows up to four fixed-size icons in a horizontal row, one per social network, and turns each on
 * or off from the flags of a Builder. The constructor creates all four ImageViews hidden, in a set
 * order, so the row starts empty. setData then makes the flagged ones visible. GONE icons take no
 * space, so the visible ones close up.
 */
package com.dallevex.niko.usersystem.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dallevex.niko.R;

/**
 * A row of the social networks a user has given an account for (Facebook, Twitter, Instagram,
 * WhatsApp), one icon each.
 */
public class NikoSocialAccountView extends LinearLayout {
    private final ImageView mIvFacebook;
    private final ImageView mIvTwitter;
    private final ImageView mIvInstagram;
    private final ImageView mIvWhatsapp;

    public NikoSocialAccountView(Context context) {
        this(context, null);
    }

    public NikoSocialAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mIvFacebook = icon(R.drawable.niko_social_facebook);
        mIvTwitter = icon(R.drawable.niko_social_twitter);
        mIvInstagram = icon(R.drawable.niko_social_instagram);
        mIvWhatsapp = icon(R.drawable.niko_social_whatsapp);
    }

    /**
     * Creates one icon 20dp square, scaled by screen density, adds it to the row and hides it. At
     * density 3.0 the icon is 60px with a 20px end margin, a third of the size. The order of the
     * calls in the constructor fixes the left-to-right order.
     */
    private ImageView icon(int resId) {
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(resId);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size);
        params.setMarginEnd(size / 3);
        addView(iv, params);
        iv.setVisibility(GONE);
        return iv;
    }

    /**
     * Sets every icon on each call, so a flag left false in the builder hides an icon that an
     * earlier call showed.
     */
    public void setData(Builder builder) {
        mIvFacebook.setVisibility(builder.facebook ? VISIBLE : GONE);
        mIvTwitter.setVisibility(builder.twitter ? VISIBLE : GONE);
        mIvInstagram.setVisibility(builder.instagram ? VISIBLE : GONE);
        mIvWhatsapp.setVisibility(builder.whatsapp ? VISIBLE : GONE);
    }

    /**
     * Collects the four flags through chained setters, all false by default. build() only returns
     * a new instance.
     */
    public static class Builder {
        boolean facebook;
        boolean twitter;
        boolean instagram;
        boolean whatsapp;

        public static Builder build() {
            return new Builder();
        }

        public Builder setFacebook(boolean facebook) {
            this.facebook = facebook;
            return this;
        }

        public Builder setTwitter(boolean twitter) {
            this.twitter = twitter;
            return this;
        }

        public Builder setInstagram(boolean instagram) {
            this.instagram = instagram;
            return this;
        }

        public Builder setWhatsapp(boolean whatsapp) {
            this.whatsapp = whatsapp;
            return this;
        }
    }
}
