// Stand-in for Twitter Kit's Session (not served; obfuscated name u): holds the session's auth token.
package com.twitter.sdk.android.core;

public class u<T extends y> {
    private final T a;

    public u(T authToken) {
        this.a = authToken;
    }

    /** The auth token. */
    public T b() {
        return a;
    }
}
