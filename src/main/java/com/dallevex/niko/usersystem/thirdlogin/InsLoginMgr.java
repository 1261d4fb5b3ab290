/*
 * Runs Instagram login through InstagramAuthActivity. doLogin reads the client id, secret and
 * redirect URI from string resources and launches that screen, and onActivityResult maps its
 * result back. Init and logout do nothing here, since no client state is kept.
 */
package com.dallevex.niko.usersystem.thirdlogin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.thirdlogin.base.BaseThirdLogin;
import com.dallevex.niko.usersystem.thirdlogin.bean.ThirdLoginResult;
import com.dallevex.niko.usersystem.thirdlogin.instagram.InsAccessToken;
import com.dallevex.niko.usersystem.thirdlogin.instagram.InstagramAuthActivity;
import com.dallevex.niko.usersystem.thirdlogin.instagram.InstagramAuthConfig;

public class InsLoginMgr extends BaseThirdLogin {

    @Override
    protected void doInit() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request code of the Instagram auth screen
        if (requestCode == InstagramAuthActivity.REQUEST_CODE) {
            // Any non-OK result or missing intent counts as a failure. The message comes from
            // auth_fail_message when one is given, otherwise it is unknown error; for example, a
            // cancel with no extra reports unknown error.
            if (data == null || resultCode != Activity.RESULT_OK) {
                String errorMessage = null;
                if (data!=null){
                    errorMessage = data.getStringExtra("auth_fail_message");
                }
                doError(new RuntimeException(TextUtils.isEmpty(errorMessage) ? "unknown error" : errorMessage), "INS");
            } else {
                // A successful result carries an InsAccessToken under auth_data; its id, username,
                // access token and picture fill the result.
                InsAccessToken accessToken = data.getParcelableExtra("auth_data");
                ThirdLoginResult thirdLoginResult = new ThirdLoginResult();
                thirdLoginResult.id = accessToken.getId();
                thirdLoginResult.username = accessToken.getUsername();
                thirdLoginResult.token = accessToken.getAccess_token();
                thirdLoginResult.avatorUrl = accessToken.getProfile_picture();

                doSuccess(thirdLoginResult);
            }
        }
    }

    @Override
    protected void doLogin() {
        // getActivity is used without a null check, so login needs init with an activity first.
        String mClientId = getActivity().getResources().getString(R.string.ins_client_id);
        String mClientSecretId = getActivity().getResources().getString(R.string.ins_client_secret_id);
        String mCallbackUrl = getActivity().getResources().getString(R.string.ins_redirect_uri);
        InstagramAuthActivity.launch(getActivity(), new InstagramAuthConfig(mClientId, mClientSecretId, mCallbackUrl));
    }

    @Override
    public void logout() {

    }
}
