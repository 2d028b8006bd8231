// Stand-in for Twitter Kit's UserTimeline (not served; obfuscated name t): whose tweets, and whether
// replies and retweets are included.
package com.twitter.sdk.android.tweetui;

public class t {
    final String a;
    final boolean b;
    final boolean c;

    t(String screenName, boolean includeReplies, boolean includeRetweets) {
        this.a = screenName;
        this.b = includeReplies;
        this.c = includeRetweets;
    }
}
