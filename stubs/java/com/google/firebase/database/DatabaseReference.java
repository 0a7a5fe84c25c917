/*
 * Stand-in for Firebase Realtime Database's DatabaseReference: a place in the in-memory tree of
 * FirebaseDatabase.
 */
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Any key is accepted; Firebase throws on keys holding . # $ [ or ].
     */
    public DatabaseReference child(String pathString) {
        String joined = String.join("/", FirebaseDatabase.keys(path + "/" + pathString));
        return new DatabaseReference(database, joined);
    }

    /** Replaces the value here (a map, list, string, number or boolean); null removes it. */
    public void setValue(Object value) {
        database.write(path, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(listener);
    }
}
