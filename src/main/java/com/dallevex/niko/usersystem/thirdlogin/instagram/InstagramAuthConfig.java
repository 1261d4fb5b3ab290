/*
 * Holds the app's Instagram client id, secret and redirect uri, and builds from them the authorize
 * url for the first step of sign-in. AUTH_HOST is shared with InstagramAuthHandler, which posts
 * the code exchange to the same host. Only the three inputs are parceled, and the url is rebuilt
 * from them.
 */
package com.dallevex.niko.usersystem.thirdlogin.instagram;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app's Instagram client and where Instagram sends the user back with the auth code.
 */
public class InstagramAuthConfig implements Parcelable {
    static final String AUTH_HOST = "https://api.instagram.example";

    public final String clientId;
    public final String clientSecret;
    public final String redirectUri;
    public final String authorizeUrl;

    public InstagramAuthConfig(String clientId, String clientSecret, String redirectUri) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.redirectUri = redirectUri;
        this.authorizeUrl = Uri.parse(AUTH_HOST + "/oauth/authorize/").buildUpon()
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("redirect_uri", redirectUri)
                .appendQueryParameter("response_type", "code")
                .build().toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // authorizeUrl is not written because createFromParcel goes through the constructor, which
        // derives it again; the three writes must stay in constructor order.
        dest.writeString(clientId);
        dest.writeString(clientSecret);
        dest.writeString(redirectUri);
    }

    public static final Creator<InstagramAuthConfig> CREATOR = new Creator<InstagramAuthConfig>() {
        @Override
        public InstagramAuthConfig createFromParcel(Parcel in) {
            return new InstagramAuthConfig(in.readString(), in.readString(), in.readString());
        }

        @Override
        public InstagramAuthConfig[] newArray(int size) {
            return new InstagramAuthConfig[size];
        }
    };
}
