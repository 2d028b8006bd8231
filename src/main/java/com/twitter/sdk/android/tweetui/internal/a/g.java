package com.twitter.sdk.android.tweetui.internal.a;

public class g {
	private f b[];
    private float a;
	private int c;
	private int d;
		
	public g() {
		this(20 , 0.75f);
	}

	public g(int initialCapacity , float lf) {
        if (initialCapacity < 0) {
            throw new IllegalArgumentException("Illegal Capacity: "+ initialCapacity);
        }
        if (lf <= 0) {
            throw new IllegalArgumentException("Illegal Load: " + lf);
        }

        if (initialCapacity == 0) {
            initialCapacity = 1;
        }

        a = lf;
        this.b = new f[initialCapacity];
        d = (int) (initialCapacity * lf);
    }
		
	public Object a(int key, Object value) {
        int index = (key & 0x7fffffff) % b.length;
        for (f e = b[index] ; e != null ; e = e.c) {
            if (e.d == key) {
                Object old = e.b;
                e.b = value;
                return old;
            }
        }

        if (c >= d) {
            b();
            index = (key & 0x7fffffff) % b.length;
        }

        b[index] = new f(key ,key, value, b[index]);
        c++;
        return null;
	}
	
	protected void b() {
        int oldCapacity = b.length;
        f oldMap[] = b;

        int newCapacity = oldCapacity * 2 + 1;
        f newMap[] = new f[newCapacity];

        d = (int)(newCapacity * a);
        b = newMap;

        for (int i = oldCapacity ; i-- > 0 ;) {
            for (f old = oldMap[i] ; old != null ; ) {
                f e = old;
                old = old.c;

                int index = (e.d & 0x7fffffff) % newCapacity;
                e.c = newMap[index];
                newMap[index] = e;
            }
        }
    }
}
