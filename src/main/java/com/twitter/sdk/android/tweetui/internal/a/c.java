package com.twitter.sdk.android.tweetui.internal.a;

import java.util.HashMap;
import java.util.Map;

/**
 * An index from strings to ids using a HashMap; ids are also stored in an int hash table.
 */
class c implements e {
    private final Map b;
    private final g a;
    c() {
        b = new HashMap<>();
        a = new g();
    }

    @Override
    public int a(String text) {
        Object index = b.get(text);
        return index != null ? (int) index : -1;
    }

    @Override
    public void b(String text, int id) {
        b.put(text, id);
        a.a(id, text);
    }
}
