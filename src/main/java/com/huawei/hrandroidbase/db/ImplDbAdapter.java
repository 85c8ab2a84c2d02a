/*
 * Implements IDbAdapter by turning each call into DbManager operations on the database file named
 * by DB_NAME at version 1. Every method first calls getDefaultDbAdapter, which builds a fresh
 * DaoConfig and asks DbManagerImpl.getInstance for the manager, storing it in the dbAdapter field
 * before use. Queries are built with Selector and WhereBuilder, except the multi-value find, which
 * assembles raw SQL fragments with quoted values.
 */
package com.huawei.hrandroidbase.db;

import android.content.Context;

import com.huawei.hrandroidbase.db.control.DbManager;
import com.huawei.hrandroidbase.db.control.DbManagerImpl;
import com.huawei.hrandroidbase.db.control.Selector;
import com.huawei.hrandroidbase.db.sqlite.WhereBuilder;
import com.huawei.hrandroidbase.db.util.DbException;

import java.util.List;

public class ImplDbAdapter implements IDbAdapter {

    public static final String DB_NAME = "iCaptain_v1.db";
    /**
     * Holds the last manager returned by getDefaultDbAdapter or set by the three-argument
     * constructor; the methods below use a local variable of the same name instead.
     */
    private DbManager        dbAdapter;

    public DbManager getDefaultDbAdapter(Context c) {
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName(DB_NAME)
                .setDbVersion(1);

        dbAdapter = DbManagerImpl.getInstance(daoConfig);
        return dbAdapter;
    }

    public ImplDbAdapter() {
    }

    public ImplDbAdapter(Context c, boolean debug, boolean allowTransaction) {
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName(DB_NAME)
                .setDbVersion(1);

        dbAdapter = DbManagerImpl.getInstance(daoConfig);
    }

    @Override
    public <T> void save(Context c, T entity) throws DbException {
        DbManager dbAdapter = getDefaultDbAdapter(c);
        dbAdapter.save(entity);
    }

    @Override
    public <T> void saveBindingId(Context c, T entity) throws DbException {
        DbManager dbAdapter = getDefaultDbAdapter(c);
        dbAdapter.saveBindingId(entity);
    }

    @Override
    public <T> void saveOrUpdate(Context c, T entity) throws DbException {
        DbManager dbAdapter = getDefaultDbAdapter(c);
        dbAdapter.saveOrUpdate(entity);
    }

    @Override
    public void replace(Context c, Object entity) throws DbException {
        DbManager dbAdapter = getDefaultDbAdapter(c);
        dbAdapter.replace(entity);
    }

    @Override
    public void dropTable(Context c, Class<?> entityType) throws DbException {
        DbManager dbAdapter = getDefaultDbAdapter(c);
        dbAdapter.dropTable(entityType);
    }

    @Override
    public void delete(Context c, Object entity) throws DbException {
        DbManager dbAdapter = getDefaultDbAdapter(c);
        dbAdapter.delete(entity);
    }

    @Override
    public void delete(Context c, Class<?> clazz, Object idValue) throws DbException {
        DbManager dbAdapter = getDefaultDbAdapter(c);
        dbAdapter.deleteById(clazz, idValue);
    }

    @Override
    public void delete(Context c, Class<?> clazz, String whereClause) throws DbException {
        DbManager dbAdapter = getDefaultDbAdapter(c);
        // The whereClause string is passed to expr as is, so it must already be valid SQL for this
        // table.
        dbAdapter.delete(clazz, WhereBuilder.b().expr(whereClause));
    }

    @Override
    public void delete(Context c, Class<?> clazz, int id) throws DbException {
        DbManager dbAdapter = getDefaultDbAdapter(c);
        dbAdapter.delete(clazz, WhereBuilder.b("id", "==", id));
    }

    @Override
    public <T> T find(Context c, Class<T> clazz, int id) throws DbException {
        DbManager dbAdapter = getDefaultDbAdapter(c);
        // Takes only the first row that matches the id condition.
        return dbAdapter.selector(clazz).where("id", "=", id).findFirst();
    }

    @Override
    public <T> List<T> find(Context c, Class<T> clazz, String fieldName0, String operator0, String value0) throws DbException {
        DbManager dbAdapter = getDefaultDbAdapter(c);
        return dbAdapter.selector(clazz)
                .where(fieldName0, operator0, value0)
                .findAll();
    }

    @Override
    public <T> List<T> find(Context c, Class<T> clazz, String fieldName0, String operator0, String value0, String fieldName1, String operator1, String value1) throws DbException {
        DbManager dbAdapter = getDefaultDbAdapter(c);
        // Both conditions are joined with and, so a row must satisfy each; IcaDbService.getCache
        // uses this with account id and interface name.
        return dbAdapter.selector(clazz)
                .where(fieldName0, operator0, value0)
                .and(fieldName1, operator1, value1)
                .findAll();
    }

    @Override
    public <T> List<T> find(Context c, Class<T> clazz, String fieldName0, String operator0, String value0, String fieldName1, String operator1, String[] value1) throws DbException {
        DbManager dbAdapter = getDefaultDbAdapter(c);
        Selector<T> selector = dbAdapter.selector(clazz);

        // Builds a condition such as "a"='x', with the field name in double quotes and the escaped
        // value in single quotes.
        selector.expr("\"" + fieldName0 + "\"" + operator0 + "'" + escapeSqlValue(value0) + "'");

        // Each element of value1 adds an OR condition on fieldName1. For fieldName1 b, operator =
        // and values {p, q}, the fragments are OR "b"='p' and OR "b"='q'. An empty array leaves
        // only the first condition.
        for (String value : value1) {
            selector.expr(" OR " + "\"" + fieldName1 + "\"" + operator1 + "'" + escapeSqlValue(value) + "'");
        }

        return selector.findAll();
    }

    // Doubles single quotes so a value cannot close the SQL string literal it is placed in
    private static String escapeSqlValue(String value) {
        // String.valueOf turns a null value into the text null, so it is compared as the literal
        // 'null'; e.g. O'Brien becomes O''Brien.
        return String.valueOf(value).replace("'", "''");
    }

    @Override
    public <T> List<T> findAll(Context c, Class<T> clazz) throws DbException {
        DbManager dbAdapter = getDefaultDbAdapter(c);
        return dbAdapter.selector(clazz).findAll();
    }

    @Override
    public boolean checkAdapter(Context c, boolean allowTransaction) {
        // True whenever DbManagerImpl.getInstance returns a non-null manager.
        DbManager dbAdapter = getDefaultDbAdapter(c);
        if (dbAdapter != null) {
            return true;
        } else {
            return false;
        }
    }
}
