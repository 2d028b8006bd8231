package com.twitter.sdk.android.tweetui.internal.a;

interface e {

    /**
     * @param text the text to look up
     * @return id index, or -1 if none
     */
    int a(String text);

    /**
     * Put pair of text and id.
     *
     * @param key the text
     * @param value id index
     */
    void b(String key, int value);
}
