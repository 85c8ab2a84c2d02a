/*
 * Maps String fields to TEXT columns, reading SQL NULL back as null and passing values through
 * unchanged to be bound as text.
 */
package com.huawei.hrandroidbase.db.converter;

import android.database.Cursor;

import com.huawei.hrandroidbase.db.sqlite.ColumnDbType;

public class StringColumnConverter implements ColumnConverter<String> {
    @Override
    public String getFieldValue(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public Object fieldValue2DbValue(String fieldValue) {
        return fieldValue;
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.TEXT;
    }
}
