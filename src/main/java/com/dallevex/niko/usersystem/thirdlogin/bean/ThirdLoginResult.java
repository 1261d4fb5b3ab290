package com.dallevex.niko.usersystem.thirdlogin.bean;

/**
 * What a third-party sign-in gives back for logging in to the app.
 */
public class ThirdLoginResult {
    public String id;
    public String username;
    public String email;
    public String avatorUrl;
    public String token;
    /** only Twitter credentials have a secret next to the token */
    public String secret;
}
