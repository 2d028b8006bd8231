// Stand-in for Twitter Kit's TweetTimelineListAdapter.Builder (not served; obfuscated name o).
package com.twitter.sdk.android.tweetui;

import android.content.Context;

public class o {
    private final Context a;
    private t b;

    public o(Context context) {
        this.a = context;
    }

    /** The timeline. */
    public o a(t timeline) {
        this.b = timeline;
        return this;
    }

    public m b() {
        return new m(a, b);
    }
}
