/*
 * Carries Instagram's token and user (id, username, picture url) as immutable strings, and is
 * Parcelable so it can travel in an Intent or Bundle. It is written and read back as four strings
 * in a fixed order.
 */
package com.dallevex.niko.usersystem.thirdlogin.instagram;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Instagram's answer to the code exchange: the token and the signed-in user.
 */
public class InsAccessToken implements Parcelable {
    private final String access_token;
    private final String id;
    private final String username;
    private final String profile_picture;

    public InsAccessToken(String accessToken, String id, String username, String profilePicture) {
        this.access_token = accessToken;
        this.id = id;
        this.username = username;
        this.profile_picture = profilePicture;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    /**
     * 0, because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (token, id, username, picture) must match the constructor's parameter
        // order, since CREATOR passes four readString results straight into it.
        dest.writeString(access_token);
        dest.writeString(id);
        dest.writeString(username);
        dest.writeString(profile_picture);
    }

    public static final Creator<InsAccessToken> CREATOR = new Creator<InsAccessToken>() {
        @Override
        public InsAccessToken createFromParcel(Parcel in) {
            // Java evaluates the arguments left to right, so the reads come back in the written
            // order; swapping two writes would swap those fields on the other side.
            return new InsAccessToken(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public InsAccessToken[] newArray(int size) {
            return new InsAccessToken[size];
        }
    };
}
