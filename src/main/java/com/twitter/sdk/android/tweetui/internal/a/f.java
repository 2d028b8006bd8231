package com.twitter.sdk.android.tweetui.internal.a;

class f {
    public final int d;
    public int a;
    public Object b;
    public f c;

    protected f(int key, int hash, Object value, f next) {
        this.d = key;
        this.a = hash;
        this.b = value;
        this.c = next;
    }
}
