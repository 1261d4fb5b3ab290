package huya.com.image.util;

import android.text.TextUtils;

/**
 * An image URL with the size it is shown at: the image server is asked for that size (the
 * "w"/"h" query), and the original is the fallback. Sizes of 0 or less load the original.
 */
public class CustomSizeUrl {
    private final String mOriginUrl;
    private final int mWidth;
    private final int mHeight;

    public CustomSizeUrl(String url, int width, int height) {
        mOriginUrl = url;
        mWidth = width;
        mHeight = height;
    }

    public String getOriginUrl() {
        return mOriginUrl;
    }

    /** The sized URL, or "" when no size is given (or the URL is no http URL). */
    public String getSizeUrl() {
        if (mWidth <= 0 || mHeight <= 0 || TextUtils.isEmpty(mOriginUrl) || !mOriginUrl.startsWith("http")) {
            return "";
        }
        return mOriginUrl + (mOriginUrl.contains("?") ? "&" : "?") + "w=" + mWidth + "&h=" + mHeight;
    }

    public String getCacheKey() {
        return mOriginUrl + "#" + mWidth + "x" + mHeight;
    }
}
