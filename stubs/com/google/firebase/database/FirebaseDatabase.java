/*
 * Stand-in for the Firebase Realtime Database client, which no registry here serves, and for the
 * database server behind it: one tree of data kept in memory for the process, starting from the
 * "database" part of firebase-seed.json. Listeners get their events on the main looper, after the
 * call that caused them.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new ArrayList<>();
    /** A node is a TreeMap of its children, a leaf its value. A write replaces the maps on its path, never changes one. */
    private Object root;
    private long lastKeyTime;

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(readTree(seed().optJSONObject("database")));
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    /** The seed file that both stand-ins start from. */
    public static JSONObject seed() {
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/firebase-seed.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("firebase-seed.json cannot be read", e);
        }
    }

    private static Object readTree(Object json) {
        if (!(json instanceof JSONObject)) {
            return json;
        }
        TreeMap<String, Object> node = new TreeMap<>();
        for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
            String key = keys.next();
            node.put(key, readTree(((JSONObject) json).opt(key)));
        }
        return node;
    }

    static Object valueAt(Object node, List<String> path) {
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    private static Object withValue(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        TreeMap<String, Object> copy = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        Object child = withValue(copy.get(path.get(index)), path, index + 1, value);
        if (child == null) {
            copy.remove(path.get(index));
        } else {
            copy.put(path.get(index), child);
        }
        return copy.isEmpty() ? null : copy;
    }

    private static TreeMap<String, Object> children(Object node) {
        return node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<>();
    }

    void write(List<String> path, Object value) {
        Object before = root;
        root = withValue(root, path, 0, value);
        for (Listener listener : listeners) {
            listener.changed(before, root, false);
        }
    }

    /** The time of writing in milliseconds, moved on by one where a key was already made in it. */
    String newKey() {
        lastKeyTime = Math.max(System.currentTimeMillis(), lastKeyTime + 1);
        return Long.toString(lastKeyTime);
    }

    void unlisten(List<String> path, Object listener) {
        listeners.removeIf(entry -> entry.listener == listener && entry.path.equals(path));
    }

    void listen(List<String> path, Object listener, boolean once) {
        Listener entry = new Listener(path, listener);
        entry.changed(null, root, true);
        if (!once) {
            listeners.add(entry);
        }
    }

    private class Listener {
        final List<String> path;
        final Object listener;
        final String key;

        Listener(List<String> path, Object listener) {
            this.path = path;
            this.listener = listener;
            this.key = path.isEmpty() ? null : path.get(path.size() - 1);
        }

        /** Tells the listener what changed at its node between two trees, or all of it on attaching. */
        void changed(Object beforeTree, Object afterTree, boolean attaching) {
            Object before = valueAt(beforeTree, path);
            Object after = valueAt(afterTree, path);
            if (listener instanceof ValueEventListener) {
                if (attaching || !Objects.equals(before, after)) {
                    DataSnapshot snapshot = new DataSnapshot(key, after);
                    mainHandler.post(() -> ((ValueEventListener) listener).onDataChange(snapshot));
                }
                return;
            }
            ChildEventListener childListener = (ChildEventListener) listener;
            TreeMap<String, Object> old = children(before);
            TreeMap<String, Object> now = children(after);
            for (Map.Entry<String, Object> child : now.entrySet()) {
                DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
                String previous = now.lowerKey(child.getKey());
                if (!old.containsKey(child.getKey())) {
                    mainHandler.post(() -> childListener.onChildAdded(snapshot, previous));
                } else if (!Objects.equals(old.get(child.getKey()), child.getValue())) {
                    mainHandler.post(() -> childListener.onChildChanged(snapshot, previous));
                }
            }
            for (Map.Entry<String, Object> child : old.entrySet()) {
                if (!now.containsKey(child.getKey())) {
                    DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
                    mainHandler.post(() -> childListener.onChildRemoved(snapshot));
                }
            }
        }
    }
}
