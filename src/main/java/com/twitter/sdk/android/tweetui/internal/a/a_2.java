package com.twitter.sdk.android.tweetui.internal.a;

/**
 * An index using the default HashMap based implementation.
 */
class a_2 extends c {
}
