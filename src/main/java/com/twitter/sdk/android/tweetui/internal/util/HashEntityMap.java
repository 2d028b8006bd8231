package com.twitter.sdk.android.tweetui.internal.util;

/**
 * An index using the default HashMap based implementation.
 */
class HashEntityMap extends MapIntMap {
}
