// Stand-in for Twitter Kit for Android (com.twitter.sdk.android:twitter-core), which no registry serves.
// The API host is a *.example host, which is never reached: calls fail through the callback.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TwitterApiClient {
    private final Retrofit retrofit;

    TwitterApiClient(TwitterSession session) { // the session would sign each request
        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.twitter.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public AccountService getAccountService() {
        return retrofit.create(AccountService.class);
    }
}
