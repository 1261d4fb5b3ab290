/*
 * Runs the Facebook SDK login flow for the shared third-party login base. doInit creates a
 * callback manager, and doLogin opens the login screen for the public_profile permission and
 * registers a callback. onActivityResult hands the activity result back to that manager so the
 * callback fires. On success, the access token's user id and token go into a ThirdLoginResult, and
 * a Graph me request then adds the name and a profile picture URL before doSuccess. Cancel and
 * errors go to doError tagged FB.
 */
package com.dallevex.niko.usersystem.thirdlogin;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.ImageRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.dallevex.niko.usersystem.thirdlogin.base.BaseThirdLogin;
import com.dallevex.niko.usersystem.thirdlogin.bean.ThirdLoginResult;

import java.util.Arrays;

import org.json.JSONObject;

public class FbLoginMgr extends BaseThirdLogin {

    /**
     * Created in doInit; until then onActivityResult does nothing, so init must run before any
     * Facebook result arrives.
     */
    private CallbackManager mCallbackManager;

    private LoginManager mFacebookLoginManager;


    @Override
    protected void doInit() {
        mCallbackManager = CallbackManager.Factory.create();
        mFacebookLoginManager = LoginManager.getInstance();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Completes the result asynchronously. The name comes from the Graph response JSON, and the
     * avatar URL is built from the user id at 200 by 200, so thirdLoginResult.id must already be
     * set.
     */
    private void fetchFaceBookUserName(AccessToken accessToken, final ThirdLoginResult thirdLoginResult) {
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            // A Graph error is reported with its message, and the JSON is not
                            // read.
                            if (response.getError() != null) {
                                doError(new RuntimeException(response.getError().getErrorMessage()), "FB");
                            } else {
                                int code = response.getConnection().getResponseCode();
                                if (code == 200) {
                                    String userName = object.getString("name");
                                    Uri profilePicture = ImageRequest.getProfilePictureUri(thirdLoginResult.id,200,200);

                                    thirdLoginResult.avatorUrl = profilePicture.toString();
                                    thirdLoginResult.username = userName;
                                    doSuccess(thirdLoginResult);
                                }
                            }
                        } catch (Exception e) {
                            // Catches JSON, connection and null failures alike; for example, a
                            // missing name field throws from getString and is reported as an FB
                            // error.
                            doError(e, "FB");
                        }

                    }
                }
        );
        request.executeAsync();
    }

    @Override
    protected void doLogin() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
            // The callback is registered on each login call, after the login screen is requested.
            // It runs only once onActivityResult feeds the result into mCallbackManager.
            mFacebookLoginManager.registerCallback(mCallbackManager,
                    new FacebookCallback<LoginResult>() {

                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            final ThirdLoginResult thirdLoginResult = new ThirdLoginResult();
                            final AccessToken accessToken = loginResult.getAccessToken();
                            thirdLoginResult.id = accessToken.getUserId();
                            thirdLoginResult.token = accessToken.getToken();
                            fetchFaceBookUserName(accessToken, thirdLoginResult);
                        }

                        @Override
                        public void onCancel() {
                            doError(new RuntimeException("canceled!"), "FB");
                        }

                        @Override
                        public void onError(FacebookException error) {
                            doError(error, "FB");
                        }
                    });
        }
    }

    @Override
    public void logout() {
        if (mFacebookLoginManager != null) {
            mFacebookLoginManager.logOut();
        }
    }
}
