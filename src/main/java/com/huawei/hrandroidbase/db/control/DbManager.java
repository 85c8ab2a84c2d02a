package com.huawei.hrandroidbase.db.control;

import com.huawei.hrandroidbase.db.sqlite.WhereBuilder;
import com.huawei.hrandroidbase.db.util.DbException;

/**
 * The entity store on one SQLite database; a table is created on its first use.
 */
public interface DbManager {

    /**
     * Inserts every column except a generated id, and leaves the entity's id field as it was.
     */
    void save(Object entity) throws DbException;

    /** Writes a generated integer id back into the entity. */
    void saveBindingId(Object entity) throws DbException;

    /** Inserts as saveBindingId does while the id is null or 0; otherwise replaces. */
    void saveOrUpdate(Object entity) throws DbException;

    /**
     * Runs INSERT OR REPLACE with every column, the id included, so a row holding the same id is
     * overwritten.
     */
    void replace(Object entity) throws DbException;

    void dropTable(Class<?> entityType) throws DbException;

    void delete(Object entity) throws DbException;

    void deleteById(Class<?> entityType, Object idValue) throws DbException;

    void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException;

    void delete(Class<?> entityType) throws DbException;

    <T> Selector<T> selector(Class<T> entityType);

    /**
     * Settings for DbManagerImpl.getInstance; the database name also keys the shared manager.
     */
    class DaoConfig {
        String dbName;
        int dbVersion;

        public DaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }
    }
}
