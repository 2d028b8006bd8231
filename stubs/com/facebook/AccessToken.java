// Stand-in for the Facebook SDK's AccessToken (not served): holds the token string.
package com.facebook;

public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    /** The token string. */
    public String getToken() {
        return token;
    }
}
