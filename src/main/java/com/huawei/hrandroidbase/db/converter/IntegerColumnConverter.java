/*
 * Maps Integer fields to INTEGER columns, reading SQL NULL back as null and passing values through
 * unchanged to be bound as long integers.
 */
package com.huawei.hrandroidbase.db.converter;

import android.database.Cursor;

import com.huawei.hrandroidbase.db.sqlite.ColumnDbType;

public class IntegerColumnConverter implements ColumnConverter<Integer> {
    @Override
    public Integer getFieldValue(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    @Override
    public Object fieldValue2DbValue(Integer fieldValue) {
        return fieldValue;
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
