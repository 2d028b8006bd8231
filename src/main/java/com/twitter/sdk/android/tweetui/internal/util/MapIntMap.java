package com.twitter.sdk.android.tweetui.internal.util;

import java.util.HashMap;
import java.util.Map;

/**
 * An index from strings to ids using a HashMap; ids are also stored in an int hash table.
 */
class MapIntMap implements EntityMap {
    private final Map mapNameToValue;
    private final IntHashMap mapValueToName;
    MapIntMap() {
        mapNameToValue = new HashMap<>();
        mapValueToName = new IntHashMap();
    }

    @Override
    public int value(String text) {
        Object index = mapNameToValue.get(text);
        return index != null ? (int) index : -1;
    }

    @Override
    public void add(String text, int id) {
        mapNameToValue.put(text, id);
        mapValueToName.put(id, text);
    }
}
