// Stand-in for Twitter Kit's GuestSession (not served; obfuscated name x): holds a guest auth token.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.internal.oauth.l;

public class x {
    private final l a;

    public x(l authToken) {
        this.a = authToken;
    }

    /** The guest auth token. */
    public l b() {
        return a;
    }
}
