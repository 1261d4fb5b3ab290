/*
 * isRedirectUri tells a caller whether a url is the redirect, and handleAuthResult then takes the
 * code from its query and posts it, with the client credentials, to the token endpoint. The answer
 * is parsed into an InsAccessToken. Success or failure reaches the listener on the main thread
 * through mMainHandler. dispose drops the listener and cancels the pending call, so later results
 * are dropped.
 */
package com.dallevex.niko.usersystem.thirdlogin.instagram;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads the auth code from Instagram's redirect and exchanges it for an access token.
 */
public class InstagramAuthHandler {

    public interface AuthResultListener {
        void onAuthSuccess(InsAccessToken data);

        void onAuthFail(String failMessage);
    }

    private final InstagramAuthConfig mConfig;
    /**
     * OkHttp runs its callbacks on its own threads, so every listener call is posted here to reach
     * the main looper.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Not final: dispose sets it to null, and each posted Runnable checks it when it runs, so a
     * result that lands after dispose is dropped.
     */
    private AuthResultListener mListener;
    /**
     * The latest exchange, kept so dispose can cancel it.
     */
    private Call mCall;

    public InstagramAuthHandler(InstagramAuthConfig config, AuthResultListener listener) {
        mConfig = config;
        mListener = listener;
    }

    public boolean isRedirectUri(String url) {
        // A prefix match, so the redirect uri followed by a query counts as well, such as
        // redirectUri + "?code=xyz".
        return url != null && url.startsWith(mConfig.redirectUri);
    }

    public boolean isInstagramIndex(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        // True only for the root of the auth host: AUTH_HOST + "/" and AUTH_HOST itself match,
        // while AUTH_HOST + "/oauth/authorize/" does not.
        return Uri.parse(InstagramAuthConfig.AUTH_HOST).getHost().equals(uri.getHost()) && (TextUtils.isEmpty(path) || "/".equals(path));
    }

    public void handleAuthResult(String url) {
        Uri uri = Uri.parse(url);
        String code = uri.getQueryParameter("code");
        // Without a code, the redirect's error_description, if present, becomes the fail message;
        // otherwise the message is "no auth code".
        if (TextUtils.isEmpty(code)) {
            String error = uri.getQueryParameter("error_description");
            fail(TextUtils.isEmpty(error) ? "no auth code" : error);
            return;
        }
        // The form fields of the code exchange; redirect_uri carries the same value as the
        // authorize url, since both read it from mConfig.
        Request request = new Request.Builder()
                .url(InstagramAuthConfig.AUTH_HOST + "/oauth/access_token")
                .post(new FormBody.Builder()
                        .add("client_id", mConfig.clientId)
                        .add("client_secret", mConfig.clientSecret)
                        .add("grant_type", "authorization_code")
                        .add("redirect_uri", mConfig.redirectUri)
                        .add("code", code)
                        .build())
                .build();
        mCall = new OkHttpClient().newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp also calls this when dispose cancels the call; fail then posts a Runnable
                // that finds mListener already null and does nothing.
                fail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // getJSONObject and getString throw JSONException when "user" or
                    // "access_token" is missing, as in an error answer, so the catch turns that
                    // into a fail with the HTTP status, e.g. "bad token answer: 400"; optString
                    // fills absent user fields with "".
                    JSONObject json = new JSONObject(response.body().string());
                    JSONObject user = json.getJSONObject("user");
                    final InsAccessToken token = new InsAccessToken(json.getString("access_token"),
                            user.optString("id"), user.optString("username"), user.optString("profile_picture"));
                    // The token is built on the OkHttp thread and handed to the main thread; it is
                    // final so the Runnable can capture it.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onAuthSuccess(token);
                            }
                        }
                    });
                } catch (JSONException e) {
                    fail("bad token answer: " + response.code());
                }
            }
        });
    }

    /**
     * Takes errors the caller detects itself and sends them through the same main-thread path as
     * the others.
     */
    public void handleAuthError(String description) {
        fail(description);
    }

    public void dispose() {
        // Cleared before the cancel, so a callback racing with the cancel finds no listener.
        mListener = null;
        if (mCall != null) {
            mCall.cancel();
        }
    }

    /**
     * Always posts, even when called on the main thread, so the listener hears of a failure after
     * the current call returns, never inside it.
     */
    private void fail(final String message) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onAuthFail(message);
                }
            }
        });
    }
}
