/*
 * Runs Twitter login through a TwitterAuthClient. doInit initializes the Twitter SDK with the
 * configured key pair and creates the client, doLogin authorizes against the activity, and
 * onActivityResult forwards results to the client. A successful session supplies id, user name,
 * token and secret, and a verifyCredentials call then adds a larger avatar URL before doSuccess.
 * Failures go to doError tagged TW, and logout cancels and drops the client.
 */
package com.dallevex.niko.usersystem.thirdlogin;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.niko.usersystem.thirdlogin.base.BaseThirdLogin;
import com.dallevex.niko.usersystem.thirdlogin.bean.ThirdLoginResult;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;

import huya.com.libcommon.http.udb.util.UdbConstant;

import retrofit2.Call;

public class TwitterLoginMgr extends BaseThirdLogin {

    /**
     * Null between release and the next doInit; onActivityResult ignores results while it is null.
     */
    private volatile TwitterAuthClient authClient;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != authClient) {
            authClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void logout() {
        release();
    }

    @Override
    protected void doInit() {
        // Each init cancels any pending authorization and drops the client first, so the null
        // check below always passes and a fresh client is built.
        release();
        if (authClient == null) {
            TwitterAuthConfig mTwitterAuthConfig = new TwitterAuthConfig(UdbConstant.TWITTER_KEY, UdbConstant.TWITTER_SECRET);
            TwitterConfig.Builder builder = new TwitterConfig.Builder(getActivity());
            builder.twitterAuthConfig(mTwitterAuthConfig);
            Twitter.initialize(builder.build());
            authClient = new TwitterAuthClient();

        }
    }

    private void release(){
        if(authClient!=null){
            authClient.cancelAuthorize();
            authClient = null;
        }
    }


    private void fetchTwitterUserProfile(final ThirdLoginResult loginResult, TwitterSession twitterSession) {
        // A missing session or API client is reported as unknown error without a network call.
        if (twitterSession == null|| TwitterCore.getInstance().getApiClient(twitterSession) == null) {
            doError(new RuntimeException("unknown error"), "TW");
        } else {
            Call<User> call = TwitterCore.getInstance().getApiClient(twitterSession).getAccountService().verifyCredentials(false, false, false);
            if (call != null) {
                call.enqueue(new Callback<User>() {
                    @Override
                    public void success(Result<User> userResult) {
                        if (userResult != null && userResult.data != null && !TextUtils.isEmpty(userResult.data.profileImageUrl)) {
                            String avatorUrl = userResult.data.profileImageUrl;
                            // The _normal size suffix is swapped for _bigger, so
                            // .../photo_normal.jpg becomes .../photo_bigger.jpg; a URL without
                            // _normal stays as it is.
                            avatorUrl = avatorUrl.replace("_normal", "_bigger");
                            if (!TextUtils.isEmpty(avatorUrl)) {
                                loginResult.avatorUrl = avatorUrl;
                                doSuccess(loginResult);
                            }
                        }
                    }

                    @Override
                    public void failure(TwitterException e) {
                        doError(e, "TW");
                    }
                });
            } else {
                doError(new RuntimeException("unknown error"), "TW");
            }
        }
    }


    @Override
    public void doLogin() {
        FragmentActivity activity = getActivity();
        if(activity!=null){
            // Authorization runs against the activity directly; its result arrives only once
            // onActivityResult is forwarded to authClient.
            authClient.authorize(activity, new Callback<TwitterSession>() {
                @Override
                public void success(Result<TwitterSession> result) {
                    ThirdLoginResult thirdLoginResult = new ThirdLoginResult();
                    TwitterSession twitterSession = result.data;
                    // The numeric user id is turned into a string for ThirdLoginResult.id.
                    thirdLoginResult.id = String.valueOf(twitterSession.getUserId());
                    thirdLoginResult.username = twitterSession.getUserName();
                    // Unlike the other managers, Twitter fills secret as well as token.
                    thirdLoginResult.secret = twitterSession.getAuthToken().secret;
                    thirdLoginResult.token = twitterSession.getAuthToken().token;

                    fetchTwitterUserProfile(thirdLoginResult, twitterSession);
                }

                @Override
                public void failure(TwitterException e) {
                    doError(e, "TW");
                }
            });
        }
    }
}
