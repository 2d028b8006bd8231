// Stand-in for Twitter Kit's Session (not served): holds the session's auth token.
package com.twitter.sdk.android.core;

public class Session<T extends TwitterAuthToken> {
    private final T authToken;

    public Session(T authToken) {
        this.authToken = authToken;
    }

    public T getAuthToken() {
        return authToken;
    }
}
