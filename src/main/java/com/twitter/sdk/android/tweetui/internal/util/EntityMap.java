package com.twitter.sdk.android.tweetui.internal.util;

interface EntityMap {

    /**
     * @param text the text to look up
     * @return id index, or -1 if none
     */
    int value(String text);

    /**
     * Put pair of text and id.
     *
     * @param key the text
     * @param value id index
     */
    void add(String key, int value);
}
