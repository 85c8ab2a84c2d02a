/*
 * Converts a field type T between a Cursor value and the value written to the database, and names
 * its column type.
 */
package com.huawei.hrandroidbase.db.converter;

import android.database.Cursor;

import com.huawei.hrandroidbase.db.sqlite.ColumnDbType;

public interface ColumnConverter<T> {
    /**
     * 从Cursor获取字段值的时候调用.
     */
    T getFieldValue(Cursor cursor, int index);

    /**
     * 保存数据库的时候调用.
     */
    Object fieldValue2DbValue(T fieldValue);

    ColumnDbType getColumnDbType();
}
