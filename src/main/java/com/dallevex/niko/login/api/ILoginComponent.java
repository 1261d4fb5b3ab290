/*
 * Exposes the login module that other components read for login state.
 */
package com.dallevex.niko.login.api;

public interface ILoginComponent {
    ILoginModule getLoginModule();
}
