/*
 * Stand-in for Firebase Realtime Database's DataSnapshot: the value at a place of the in-memory
 * tree when a listener heard it.
 */
package com.google.firebase.database;

import com.google.gson.Gson;

public class DataSnapshot {

    private static final Gson GSON = new Gson();

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The value mapped onto the class's fields by name; null when there is no value. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null)
            return null;
        try {
            // Values are mapped through Gson here, not by Firebase's own bean mapper.
            return GSON.fromJson(GSON.toJsonTree(value), valueType);
        } catch (RuntimeException e) {
            throw new DatabaseException("Can't convert the value to " + valueType.getName(), e);
        }
    }
}
