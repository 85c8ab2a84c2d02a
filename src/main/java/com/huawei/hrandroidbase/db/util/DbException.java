package com.huawei.hrandroidbase.db.util;

/**
 * Thrown by every store call, wrapping SQLite's and reflection's failures.
 */
public class DbException extends Exception {
    /**
     * For failures the store finds itself, such as an unsupported field type.
     */
    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
