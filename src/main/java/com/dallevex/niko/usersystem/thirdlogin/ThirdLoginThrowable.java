package com.dallevex.niko.usersystem.thirdlogin;

/**
 * A failed third-party sign-in; requestIndex names the platform ("FB", "GG", "TW", "INS").
 */
public class ThirdLoginThrowable extends Throwable {
    private final String requestIndex;

    public ThirdLoginThrowable(String message, String requestIndex) {
        super(message);
        this.requestIndex = requestIndex;
    }

    public String getRequestIndex() {
        return requestIndex;
    }
}
