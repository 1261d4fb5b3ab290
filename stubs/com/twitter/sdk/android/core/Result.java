// Stand-in for Twitter Kit for Android (com.twitter.sdk.android:twitter-core), which no registry serves.
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;
    public final retrofit2.Response response;

    public Result(T data, retrofit2.Response response) {
        this.data = data;
        this.response = response;
    }
}
