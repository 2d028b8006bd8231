// Stand-in for Twitter Kit's GuestSessionProvider (not served). There is no Twitter server to hand
// out tokens, so the app's bearer token and each guest token are made here.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

import java.util.UUID;

public class GuestSessionProvider {
    private final String accessToken = UUID.randomUUID().toString();
    private GuestSession currentSession;

    /** The current guest session, started on first use. */
    public synchronized GuestSession getCurrentSession() {
        return currentSession != null ? currentSession : refreshCurrentSession(null);
    }

    /** Replaces the expired session with one holding a fresh guest token. */
    public synchronized GuestSession refreshCurrentSession(GuestSession expiredSession) {
        currentSession = new GuestSession(new GuestAuthToken("bearer", accessToken, UUID.randomUUID().toString()));
        return currentSession;
    }
}
