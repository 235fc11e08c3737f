// Stand-in for Firebase's DatabaseException: what DataSnapshot.getValue(Class) throws when the data does not fit.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    DatabaseException(String message) {
        super(message);
    }
}
