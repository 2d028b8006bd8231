// Stand-in for the Facebook SDK's LoginResult (not served): the access token of a login.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /** The access token. */
    public AccessToken getAccessToken() {
        return accessToken;
    }
}
