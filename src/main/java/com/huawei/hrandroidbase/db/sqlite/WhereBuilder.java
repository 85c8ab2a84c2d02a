package com.huawei.hrandroidbase.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * A condition reads column op ?, its value bound; unquoted, so that an unknown column fails
 * rather than read as a string. expr appends the given SQL as it stands.
 */
public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String column, String op, Object value) {
        return b().and(column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        // AND joins only onto earlier text, and text added by expr counts as earlier text.
        if (sql.length() > 0) {
            sql.append(" AND ");
        }
        sql.append(column).append(' ').append(op).append(" ?");
        // Every value is bound as a string; null becomes the text "null", not SQL NULL.
        args.add(String.valueOf(value));
        return this;
    }

    public WhereBuilder expr(String expr) {
        sql.append(expr);
        return this;
    }

    public String[] getArgs() {
        // Returns a new array on every call.
        return args.toArray(new String[0]);
    }

    @Override
    public String toString() {
        return sql.toString();
    }
}
