package com.twitter.sdk.android.tweetui.internal.util;

import java.util.ArrayList;

public final class Unescaped {
    public final String unescaped;
    public final ArrayList<int[]> indices;

    /**
     * @param text the text
     * @param ranges the int ranges belonging to the text
     */
    public Unescaped(String text, ArrayList<int[]> ranges) {
        this.unescaped = text;
        this.indices = ranges;
    }
}
