package com.twitter.sdk.android.tweetui.internal.a;

import java.util.ArrayList;

public final class b {
    public final String a;
    public final ArrayList<int[]> b;

    /**
     * @param text the text
     * @param ranges the int ranges belonging to the text
     */
    public b(String text, ArrayList<int[]> ranges) {
        this.a = text;
        this.b = ranges;
    }
}
