// Stand-in for Twitter Kit's UserTimeline (not served): whose tweets, and whether replies and retweets
// are included.
package com.twitter.sdk.android.tweetui;

public class UserTimeline {
    final String screenName;
    final boolean includeReplies;
    final boolean includeRetweets;

    UserTimeline(String screenName, boolean includeReplies, boolean includeRetweets) {
        this.screenName = screenName;
        this.includeReplies = includeReplies;
        this.includeRetweets = includeRetweets;
    }

    public static class Builder {
        private String screenName;
        private boolean includeReplies;
        private boolean includeRetweets;

        public Builder screenName(String screenName) {
            this.screenName = screenName;
            return this;
        }

        public Builder includeReplies(boolean includeReplies) {
            this.includeReplies = includeReplies;
            return this;
        }

        public Builder includeRetweets(boolean includeRetweets) {
            this.includeRetweets = includeRetweets;
            return this;
        }

        public UserTimeline build() {
            return new UserTimeline(screenName, includeReplies, includeRetweets);
        }
    }
}
