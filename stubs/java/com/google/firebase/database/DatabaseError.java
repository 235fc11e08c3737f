// Stand-in for Firebase's DatabaseError. The in-process database (see FirebaseDatabase) refuses no read, so it
// never makes one; the class is here because the app's onCancelled handlers name it.
package com.google.firebase.database;

public class DatabaseError {
    /**
     * Holds only a message; Firebase's also has a code.
     */
    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
