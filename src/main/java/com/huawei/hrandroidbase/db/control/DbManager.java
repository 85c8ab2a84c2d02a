package com.huawei.hrandroidbase.db.control;

import com.huawei.hrandroidbase.db.sqlite.WhereBuilder;
import com.huawei.hrandroidbase.db.util.DbException;

/**
 * The entity store on one SQLite database. An entity's table is created on its first use from
 * its @Table and @Column annotations.
 */
public interface DbManager {

    void save(Object entity) throws DbException;

    /**
     * Saves the entity and writes a generated integer id back into its id field.
     */
    void saveBindingId(Object entity) throws DbException;

    /**
     * Inserts as saveBindingId does while the id is unset (null, or 0); otherwise replaces.
     */
    void saveOrUpdate(Object entity) throws DbException;

    void replace(Object entity) throws DbException;

    void dropTable(Class<?> entityType) throws DbException;

    void delete(Object entity) throws DbException;

    void deleteById(Class<?> entityType, Object idValue) throws DbException;

    void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException;

    /**
     * Deletes every row of the entity's table.
     */
    void delete(Class<?> entityType) throws DbException;

    <T> Selector<T> selector(Class<T> entityType);

    class DaoConfig {
        private String dbName;
        private int dbVersion;

        public String getDbName() {
            return dbName;
        }

        public DaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }
    }
}
