/*
 * Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, which no
 * registry serves here): an in-memory tree of values in this process, with references, values
 * and value listeners, as the digital wallet screen uses them.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new LinkedHashMap<>();
    /**
     * Keyed by listener, so adding one listener at a second place moves it there, while the real
     * database lets one listener watch several references at once.
     */
    private final Map<ValueEventListener, String> listeners = new HashMap<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null)
            instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    synchronized Object read(String path) {
        Object node = root;
        for (String key : keys(path)) {
            if (!(node instanceof Map))
                return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        List<String> keys = keys(path);
        if (keys.isEmpty()) {
            root.clear();
            if (value instanceof Map)
                root.putAll((Map<String, Object>) value);
        } else {
            Map<String, Object> node = root;
            for (String key : keys.subList(0, keys.size() - 1)) {
                Object next = node.get(key);
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    node.put(key, next);
                }
                node = (Map<String, Object>) next;
            }
            String last = keys.get(keys.size() - 1);
            if (value == null)
                node.remove(last);
            else
                node.put(last, value);
        }
        // Listeners at the changed place, above it or below it see a new value.
        for (Map.Entry<ValueEventListener, String> entry : new ArrayList<>(listeners.entrySet())) {
            String listened = entry.getValue();
            if (isWithin(path, listened) || isWithin(listened, path))
                deliver(entry.getKey(), listened);
        }
    }

    synchronized void addListener(String path, ValueEventListener listener) {
        listeners.put(listener, path);
        deliver(listener, path);
    }

    synchronized void removeListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    /** Listeners hear on the main thread, after the caller returns, as with the real database. */
    private void deliver(final ValueEventListener listener, final String path) {
        final Object value = read(path);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean attached;
                synchronized (FirebaseDatabase.this) {
                    attached = listeners.containsKey(listener);
                }
                if (attached)
                    listener.onDataChange(new DataSnapshot(value));
            }
        });
    }

    private static boolean isWithin(String path, String ancestor) {
        return ancestor.isEmpty() || path.equals(ancestor) || path.startsWith(ancestor + "/");
    }

    /**
     * Keys holding characters the real database refuses, such as . # $ [ or ], pass here
     * unchecked.
     */
    static List<String> keys(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty())
                keys.add(key);
        }
        return keys;
    }
}
