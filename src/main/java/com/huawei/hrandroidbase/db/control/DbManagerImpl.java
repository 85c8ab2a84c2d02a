/*
 * Stores entity objects in an Android SQLite database by reflection. A static registry hands out
 * one manager per database name once init has supplied a Context. On first use of an entity class,
 * table() reads its @Table and @Column annotations into a TableInfo of ColumnInfo entries and
 * creates the table. insert, delete and findAll then build SQL from that cached description,
 * convert values through each column's converter, and wrap SQLite and reflection failures in
 * DbException; Selector gathers conditions and calls back into findAll.
 */
package com.huawei.hrandroidbase.db.control;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.hrandroidbase.db.annotation.Column;
import com.huawei.hrandroidbase.db.annotation.Table;
import com.huawei.hrandroidbase.db.converter.BooleanColumnConverter;
import com.huawei.hrandroidbase.db.converter.ColumnConverter;
import com.huawei.hrandroidbase.db.converter.IntegerColumnConverter;
import com.huawei.hrandroidbase.db.converter.StringColumnConverter;
import com.huawei.hrandroidbase.db.sqlite.WhereBuilder;
import com.huawei.hrandroidbase.db.util.DbException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DbManagerImpl implements DbManager {
    private static final Map<String, DbManagerImpl> MANAGERS = new HashMap<String, DbManagerImpl>();
    private static Context appContext;

    private final Context context;
    private final SQLiteDatabase database;
    private final Map<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();

    private DbManagerImpl(Context context, DaoConfig config) {
        this.context = context;
        database = context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null);
        // No open helper is used, so this version is written on every construction, with no
        // comparison to the stored one and no upgrade step.
        database.setVersion(config.dbVersion);
    }

    /**
     * Hands in the Context that databases are opened through, before the first call.
     */
    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * One manager per database name, kept while the handed-in Context stays the same. Null while
     * no Context has been handed in.
     */
    public static synchronized DbManager getInstance(DaoConfig config) {
        if (appContext == null) {
            return null;
        }
        DbManagerImpl manager = MANAGERS.get(config.dbName);
        // A manager made for an earlier Context is replaced by one on the current Context, which
        // opens the database file again by name.
        if (manager == null || manager.context != appContext) {
            manager = new DbManagerImpl(appContext, config);
            MANAGERS.put(config.dbName, manager);
        }
        return manager;
    }

    @Override
    public void save(Object entity) throws DbException {
        insert(entity, false, false);
    }

    @Override
    public void saveBindingId(Object entity) throws DbException {
        insert(entity, false, true);
    }

    @Override
    public void saveOrUpdate(Object entity) throws DbException {
        // Needs a column marked isId. An int id of 0 autoboxes to Integer 0, so a new Note is
        // inserted and gets its generated id written back, while an id of 7 goes to replace. A
        // String id counts as unset only when null.
        Object id = table(entity.getClass()).id.get(entity);
        if (id == null || Integer.valueOf(0).equals(id)) {
            saveBindingId(entity);
        } else {
            replace(entity);
        }
    }

    @Override
    public void replace(Object entity) throws DbException {
        insert(entity, true, false);
    }

    /**
     * Shared by save (INSERT), saveBindingId (INSERT plus id write-back) and replace (INSERT OR
     * REPLACE). A generated id is left out of a plain insert so that SQLite assigns the next
     * AUTOINCREMENT value. It is kept in a replace so that the row with the same primary key is
     * the one replaced.
     */
    private void insert(Object entity, boolean replace, boolean bindId) throws DbException {
        TableInfo table = table(entity.getClass());
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> values = new ArrayList<Object>();
        for (ColumnInfo column : table.columns) {
            if (column.generated && !replace) {
                continue;
            }
            names.append(values.isEmpty() ? "\"" : ", \"").append(column.name).append('"');
            marks.append(values.isEmpty() ? "?" : ", ?");
            values.add(column.converter.fieldValue2DbValue(column.get(entity)));
        }
        String sql = (replace ? "INSERT OR REPLACE" : "INSERT") + " INTO \"" + table.name + "\" ("
                + names + ") VALUES (" + marks + ")";
        try (SQLiteStatement statement = database.compileStatement(sql)) {
            for (int i = 0; i < values.size(); i++) {
                // Parameters are 1-based; bindObjectToProgram binds null as NULL, numbers and
                // booleans as integers, and other objects as strings.
                DatabaseUtils.bindObjectToProgram(statement, i + 1, values.get(i));
            }
            long rowId = statement.executeInsert();
            // For an AUTOINCREMENT integer key the returned row id is the id itself. Only
            // saveBindingId writes it back, and only for an integer id column.
            if (bindId && table.id.generated) {
                table.id.field.set(entity, (int) rowId);
            }
        } catch (SQLException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    @Override
    public synchronized void dropTable(Class<?> entityType) throws DbException {
        execute("DROP TABLE IF EXISTS \"" + entityType.getAnnotation(Table.class).name() + '"');
        // Forgetting the class makes its next use run CREATE TABLE IF NOT EXISTS again, so the
        // table comes back empty.
        tables.remove(entityType);
    }

    @Override
    public void delete(Object entity) throws DbException {
        deleteById(entity.getClass(), table(entity.getClass()).id.get(entity));
    }

    @Override
    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        // The id column name goes in unquoted and the value is bound as text, so the Integer 2
        // becomes the string 2. The id column's INTEGER affinity makes SQLite still compare it as
        // a number.
        delete(entityType, WhereBuilder.b(table(entityType).id.name, "=", idValue));
    }

    @Override
    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        String table = '"' + table(entityType).name + '"';
        try {
            database.delete(table, whereBuilder.toString(), whereBuilder.getArgs());
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    @Override
    public void delete(Class<?> entityType) throws DbException {
        // An empty builder gives database.delete an empty clause, which removes every row; the
        // table and its cached description remain.
        delete(entityType, WhereBuilder.b());
    }

    @Override
    public <T> Selector<T> selector(Class<T> entityType) {
        return new Selector<T>(this, entityType);
    }

    <T> List<T> findAll(Class<T> entityType, WhereBuilder whereBuilder, String limit)
            throws DbException {
        // Selector's entry point. An empty builder means no WHERE and a null limit means no LIMIT,
        // while findFirst passes 1. No ORDER BY is given, so rows come in whatever order SQLite
        // returns.
        TableInfo table = table(entityType);
        try (Cursor cursor = database.query('"' + table.name + '"', null, whereBuilder.toString(),
                whereBuilder.getArgs(), null, null, null, limit)) {
            List<T> result = new ArrayList<T>();
            while (cursor.moveToNext()) {
                // Each row becomes a new instance through the no-argument constructor; a class
                // without a usable one fails with DbException.
                T entity = entityType.getDeclaredConstructor().newInstance();
                for (ColumnInfo column : table.columns) {
                    int index = cursor.getColumnIndex(column.name);
                    column.field.set(entity, column.converter.getFieldValue(cursor, index));
                }
                result.add(entity);
            }
            return result;
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    private void execute(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private synchronized TableInfo table(Class<?> entityType) throws DbException {
        TableInfo table = tables.get(entityType);
        if (table == null) {
            table = new TableInfo(entityType);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                    .append(table.name).append("\" (");
            for (ColumnInfo column : table.columns) {
                sql.append(column == table.columns.get(0) ? "\"" : ", \"").append(column.name)
                        .append("\" ").append(column.converter.getColumnDbType());
                if (column.isId) {
                    sql.append(column.generated ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            execute(sql.append(')').toString());
            // The description is cached only after the statement has succeeded, so a failed create
            // is tried again on the next call.
            tables.put(entityType, table);
        }
        return table;
    }

    private static final class TableInfo {
        final String name;
        final List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
        ColumnInfo id;

        TableInfo(Class<?> entityType) throws DbException {
            name = entityType.getAnnotation(Table.class).name();
            // Only fields declared on the class itself are read, in the order getDeclaredFields
            // returns, which Java does not fix. With several isId fields the last one read is the
            // id; with none, id stays null.
            for (Field field : entityType.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    ColumnInfo info = new ColumnInfo(field, column);
                    columns.add(info);
                    if (info.isId) {
                        id = info;
                    }
                }
            }
        }
    }

    private static final class ColumnInfo {
        final Field field;
        final String name;
        final boolean isId;
        final boolean generated;
        final ColumnConverter<Object> converter;

        @SuppressWarnings("unchecked")
        ColumnInfo(Field field, Column column) throws DbException {
            this.field = field;
            field.setAccessible(true);
            name = column.name();
            isId = column.isId();
            ColumnConverter<?> found = converterFor(field.getType());
            // Only an integer id is generated: it is left out of plain inserts, written back by
            // saveBindingId and declared AUTOINCREMENT.
            generated = isId && found instanceof IntegerColumnConverter;
            converter = (ColumnConverter<Object>) found;
        }

        Object get(Object entity) throws DbException {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        private static ColumnConverter<?> converterFor(Class<?> type) throws DbException {
            if (type == String.class) {
                return new StringColumnConverter();
            }
            if (type == Integer.class || type == int.class) {
                return new IntegerColumnConverter();
            }
            if (type == Boolean.class || type == boolean.class) {
                return new BooleanColumnConverter();
            }
            throw new DbException("No column converter for " + type);
        }
    }
}
