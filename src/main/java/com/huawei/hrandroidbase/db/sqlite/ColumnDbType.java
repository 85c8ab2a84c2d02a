package com.huawei.hrandroidbase.db.sqlite;

/**
 * The SQLite column types that converters answer.
 */
public enum ColumnDbType {
    /**
     * Each name is written into CREATE TABLE as the column type.
     */
    INTEGER, TEXT
}
