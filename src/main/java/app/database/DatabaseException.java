/*
 * A checked exception, so every caller must handle a failed database operation.
 */
package app.database;

/**
 * A failed read or write on one of the app's databases; wraps the SQLite error.
 */
public class DatabaseException extends Exception {

    public DatabaseException(Throwable cause) {
        super(cause);
    }
}
