// Stand-in for Twitter Kit's UserTimeline.Builder (not served; obfuscated name v).
package com.twitter.sdk.android.tweetui;

public class v {
    private String a;
    private boolean b;
    private boolean c;

    /** The screen name. */
    public v a(String screenName) {
        this.a = screenName;
        return this;
    }

    /** Whether replies are included. */
    public v c(boolean includeReplies) {
        this.b = includeReplies;
        return this;
    }

    /** Whether retweets are included. */
    public v d(boolean includeRetweets) {
        this.c = includeRetweets;
        return this;
    }

    public t b() {
        return new t(a, b, c);
    }
}
