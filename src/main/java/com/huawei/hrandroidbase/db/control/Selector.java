/*
 * Builds a query for one entity class by gathering conditions into a single WhereBuilder, then
 * hands that builder with a row limit to DbManagerImpl.findAll.
 */
package com.huawei.hrandroidbase.db.control;

import com.huawei.hrandroidbase.db.sqlite.WhereBuilder;
import com.huawei.hrandroidbase.db.util.DbException;

import java.util.List;

public final class Selector<T> {
    private final DbManagerImpl manager;
    private final Class<T> entityType;
    private final WhereBuilder whereBuilder = WhereBuilder.b();

    Selector(DbManagerImpl manager, Class<T> entityType) {
        this.manager = manager;
        this.entityType = entityType;
    }

    /**
     * where is the same as and, so conditions join with AND whichever one is called first.
     */
    public Selector<T> where(String column, String op, Object value) {
        return and(column, op, value);
    }

    public Selector<T> and(String column, String op, Object value) {
        whereBuilder.and(column, op, value);
        return this;
    }

    /**
     * The text is appended as given with no AND before it, so it must supply its own joining text.
     */
    public Selector<T> expr(String sql) {
        whereBuilder.expr(sql);
        return this;
    }

    /**
     * Null when nothing matches.
     */
    public T findFirst() throws DbException {
        List<T> result = manager.findAll(entityType, whereBuilder, "1");
        return result.isEmpty() ? null : result.get(0);
    }

    public List<T> findAll() throws DbException {
        return manager.findAll(entityType, whereBuilder, null);
    }
}
