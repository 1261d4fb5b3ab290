package com.dallevex.niko.usersystem.event;

/**
 * Logging in with the saved token failed (the token expired).
 */
public class TokenLoginErrorEvent {
}
