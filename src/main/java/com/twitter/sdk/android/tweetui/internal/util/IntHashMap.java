package com.twitter.sdk.android.tweetui.internal.util;

public class IntHashMap {
	private IntHashMapEntry table[];
    private float loadFactor;
	private int count;
	private int threshold;
		
	public IntHashMap() {
		this(20 , 0.75f);
	}

	public IntHashMap(int initialCapacity , float lf) {
        if (initialCapacity < 0) {
            throw new IllegalArgumentException("Illegal Capacity: "+ initialCapacity);
        }
        if (lf <= 0) {
            throw new IllegalArgumentException("Illegal Load: " + lf);
        }

        if (initialCapacity == 0) {
            initialCapacity = 1;
        }

        loadFactor = lf;
        this.table = new IntHashMapEntry[initialCapacity];
        threshold = (int) (initialCapacity * lf);
    }
		
	public Object put(int key, Object value) {
        int index = (key & 0x7fffffff) % table.length;
        for (IntHashMapEntry e = table[index] ; e != null ; e = e.next) {
            if (e.key == key) {
                Object old = e.value;
                e.value = value;
                return old;
            }
        }

        if (count >= threshold) {
            rehash();
            index = (key & 0x7fffffff) % table.length;
        }

        table[index] = new IntHashMapEntry(key ,key, value, table[index]);
        count++;
        return null;
	}
	
	protected void rehash() {
        int oldCapacity = table.length;
        IntHashMapEntry oldMap[] = table;

        int newCapacity = oldCapacity * 2 + 1;
        IntHashMapEntry newMap[] = new IntHashMapEntry[newCapacity];

        threshold = (int)(newCapacity * loadFactor);
        table = newMap;

        for (int i = oldCapacity ; i-- > 0 ;) {
            for (IntHashMapEntry old = oldMap[i] ; old != null ; ) {
                IntHashMapEntry e = old;
                old = old.next;

                int index = (e.key & 0x7fffffff) % newCapacity;
                e.next = newMap[index];
                newMap[index] = e;
            }
        }
    }
}
