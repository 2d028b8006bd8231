package com.twitter.sdk.android.tweetui.internal.util;

class IntHashMapEntry {
    public final int key;
    public int hash;
    public Object value;
    public IntHashMapEntry next;

    protected IntHashMapEntry(int key, int hash, Object value, IntHashMapEntry next) {
        this.key = key;
        this.hash = hash;
        this.value = value;
        this.next = next;
    }
}
