/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a node's key and
 * value as they were at one moment.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** The leaf's value, the node's children as a map, or null where nothing is stored. */
    public Object getValue() {
        return value instanceof Map ? Collections.unmodifiableMap((Map<?, ?>) value) : value;
    }

    public DataSnapshot child(String path) {
        List<String> keys = DatabaseReference.append(new ArrayList<>(), path);
        return new DataSnapshot(keys.get(keys.size() - 1), FirebaseDatabase.valueAt(value, keys));
    }

    public boolean hasChild(String path) {
        return child(path).value != null;
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) child.getKey(), child.getValue()));
            }
        }
        return children;
    }
}
