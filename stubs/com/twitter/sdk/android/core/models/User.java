// Stand-in for Twitter Kit for Android (com.twitter.sdk.android:twitter-core), which no registry serves.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("screen_name")
    public String screenName;
    @SerializedName("profile_image_url_https")
    public String profileImageUrl;
}
