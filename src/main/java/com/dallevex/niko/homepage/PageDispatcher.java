/*
 * Collects string and long extras in a Builder's Bundle, then starts the given Activity with them
 * from the Builder's context. Call with() before launch, because launch uses that context.
 */
package com.dallevex.niko.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens a page with the parameters gathered by its Builder.
 */
public class PageDispatcher {

    private final Context mContext;
    private final Bundle mBundle;

    private PageDispatcher(Builder builder) {
        mContext = builder.mContext;
        mBundle = builder.mBundle;
    }

    public void launch(Class<? extends Activity> target) {
        Intent intent = new Intent(mContext, target);
        intent.putExtras(mBundle);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    public static class Builder {
        private Context mContext;
        /**
         * The dispatcher keeps this same Bundle, so params added after build still reach launch.
         */
        private final Bundle mBundle = new Bundle();

        public Builder with(Context context) {
            mContext = context;
            return this;
        }

        public Builder addStringParams(String key, String value) {
            mBundle.putString(key, value);
            return this;
        }

        public Builder addLongParams(String key, long value) {
            mBundle.putLong(key, value);
            return this;
        }

        public PageDispatcher build() {
            return new PageDispatcher(this);
        }
    }
}
