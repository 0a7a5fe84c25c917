/*
 * Stand-in for Firebase Realtime Database's DatabaseError: why a listener was cancelled.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    /**
     * This stub keeps only the message, with no error code.
     */
    public DatabaseException toException() {
        return new DatabaseException(message, null);
    }
}
