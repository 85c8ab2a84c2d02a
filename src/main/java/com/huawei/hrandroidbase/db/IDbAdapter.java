/*
 * Contract for the database layer: each operation takes a Context plus an entity object or class,
 * and every one except checkAdapter may throw DbException. The three find overloads add one or two
 * field-operator-value conditions, and the last accepts several values for the second field.
 */
package com.huawei.hrandroidbase.db;

import android.content.Context;

import com.huawei.hrandroidbase.db.util.DbException;

import java.util.List;

public interface IDbAdapter {

    public <T> void save(Context c, T entity) throws DbException;

    public <T> void saveBindingId(Context c, T entity) throws DbException;

    public <T> void saveOrUpdate(Context c, T entity) throws DbException;

    public void replace(Context c, Object entity) throws DbException;

    public void dropTable(Context c, Class<?> entityType) throws DbException;

    public void delete(Context c, Object entity) throws DbException;

    /**
     * Deletes by a key value of any type; ImplDbAdapter passes it to DbManager.deleteById.
     */
    public void delete(Context c, Class<?> clazz, Object idValue) throws DbException;

    public void delete(Context c, Class<?> clazz, String whereClause) throws DbException;

    /**
     * ImplDbAdapter matches this int against a column named id.
     */
    public void delete(Context c, Class<?> clazz, int id) throws DbException;

    public <T> T find(Context c, Class<T> clazz, int id) throws DbException;

    public <T> List<T> findAll(Context c, Class<T> clazz) throws DbException;

    /**
     * ImplDbAdapter returns whether a DbManager could be obtained.
     */
    public boolean checkAdapter(Context c, boolean allowTransaction);

    <T> List<T> find(Context c, Class<T> clazz, String fieldName0, String operator0, String value0)
            throws DbException;

    <T> List<T> find(Context c, Class<T> clazz, String fieldName0, String operator0,
            String value0, String fieldName1, String operator1, String value1) throws DbException;

    <T> List<T> find(Context c, Class<T> clazz, String fieldName0, String operator0,
            String value0, String fieldName1, String operator1, String[] value1)
            throws DbException;
}
