// Stand-in for Twitter Kit's GuestSessionProvider (not served; obfuscated name n). There is no Twitter
// server to hand out tokens, so the app's bearer token and each guest token are made here.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.internal.oauth.l;

import java.util.UUID;

public class n {
    private final String b = UUID.randomUUID().toString();
    private x c;

    /** The current guest session, started on first use. */
    public synchronized x d() {
        return c != null ? c : a(null);
    }

    /** Replaces the expired session with one holding a fresh guest token. */
    public synchronized x a(x expired) {
        c = new x(new l("bearer", b, UUID.randomUUID().toString()));
        return c;
    }
}
