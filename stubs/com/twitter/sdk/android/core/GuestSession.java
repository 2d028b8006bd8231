// Stand-in for Twitter Kit's GuestSession (not served): holds a guest auth token.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

public class GuestSession {
    private final GuestAuthToken authToken;

    public GuestSession(GuestAuthToken authToken) {
        this.authToken = authToken;
    }

    public GuestAuthToken getAuthToken() {
        return authToken;
    }
}
