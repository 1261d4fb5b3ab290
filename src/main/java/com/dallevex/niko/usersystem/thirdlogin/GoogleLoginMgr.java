/*
 * Runs Google Sign-In through a GoogleApiClient. doInit builds options that request email, profile
 * and an ID token for the configured web client. doLogin starts the sign-in activity with
 * RC_GET_TOKEN, and onActivityResult turns the returned intent into a ThirdLoginResult. Connection
 * failures go straight to mLoginListener, while sign-in failures are reported through doError
 * tagged GG.
 */
package com.dallevex.niko.usersystem.thirdlogin;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.dallevex.niko.usersystem.thirdlogin.base.BaseThirdLogin;
import com.dallevex.niko.usersystem.thirdlogin.bean.ThirdLoginResult;

import huya.com.libcommon.http.udb.util.UdbConstant;

public class GoogleLoginMgr extends BaseThirdLogin {

    /**
     * Request code matched in onActivityResult, so only this sign-in result is handled; other
     * codes are ignored.
     */
    private static final int RC_GET_TOKEN = 9002;

    private GoogleSignInOptions mGoogleSignInOptions;
    private GoogleApiClient mGoogleApiClient;


    @Override
    protected void doInit() {
        // Once a client exists, a later init keeps it and the activity it is auto-managed with.
        if (mGoogleApiClient != null) {
            return;
        }

        mGoogleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(UdbConstant.GG_WEB_CLIENT_ID)
                .requestProfile()
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(getActivity().getApplicationContext())
                .enableAutoManage(getActivity(), new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                       // The listener is checked because the failure can come when no listener is
                       // set, in which case it is dropped.
                       if(null!=mLoginListener){
                           mLoginListener.onError(new RuntimeException(connectionResult.getErrorMessage()));
                       }
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, mGoogleSignInOptions)
                .build();
    }


    @Override
    public void logout() {
        // The client reference is kept after disconnecting, so a later doInit returns early at its
        // guard and reuses it.
        if (mGoogleApiClient != null && getActivity() != null) {
            mGoogleApiClient.stopAutoManage(getActivity());
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mGoogleApiClient == null || requestCode != RC_GET_TOKEN) {
            return;
        }

        try {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null && result.isSuccess()) {
                ThirdLoginResult thirdLoginResult = new ThirdLoginResult();
                final GoogleSignInAccount account = result.getSignInAccount();
                thirdLoginResult.id = account.getId();
                thirdLoginResult.username = account.getDisplayName();
                // token holds the ID token that doInit asked for with requestIdToken.
                thirdLoginResult.token = account.getIdToken();
                thirdLoginResult.email = account.getEmail();
                // A photo is optional, so avatorUrl stays unset when the account has none.
                if (account.getPhotoUrl() != null) {
                    thirdLoginResult.avatorUrl = account.getPhotoUrl().toString();
                }

                doSuccess(thirdLoginResult);
            } else {
                // A null result leaves the message empty, so the error is still reported, with an
                // empty message.
                String errorMessage = "";
                if (result != null) {
                    errorMessage = result.getStatus().getStatusMessage();
                }

                doError(new RuntimeException(errorMessage), "GG");
            }
        } catch (Exception e) {
            doError(e, "GG");
        }

    }

    @Override
    protected void doLogin() {
        FragmentActivity activity = getActivity();
        if (activity != null && mGoogleApiClient != null) {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            activity.startActivityForResult(signInIntent, RC_GET_TOKEN);
        } else {
            doError(new RuntimeException("The GoogleApiClient must be initialized!"), "GG");
        }
    }
}
