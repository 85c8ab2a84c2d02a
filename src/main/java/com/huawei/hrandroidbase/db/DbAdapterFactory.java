/*
 * Static entry points that route save, update, delete and query calls to one lazily created
 * ImplDbAdapter held in a static field, while newInstance hands out a fresh adapter instead. Every
 * DbException is printed and swallowed, so callers learn of a failure only when find returns null.
 */
package com.huawei.hrandroidbase.db;

import android.content.Context;

import com.huawei.hrandroidbase.db.util.DbException;

import java.util.List;

public class DbAdapterFactory {
    private static ImplDbAdapter mImplDbAdapter = null;

    public static IDbAdapter newInstance() {
        return new ImplDbAdapter();
    }

    public static IDbAdapter getInstance() {
        if (null == mImplDbAdapter) {
            mImplDbAdapter = new ImplDbAdapter();
        }
        return mImplDbAdapter;
    }

    public static boolean checkAadpter(Context c, boolean allowTransaction) {
        // The boolean from checkAdapter is discarded, so true is returned whenever the call does
        // not throw.
        getInstance().checkAdapter(c, allowTransaction);
        return true;
    }

    public static <T> void save(Context c, T entity) {
        try {
            getInstance().save(c, entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static <T> void saveOrUpdate(Context c, T entity) {
        try {
            getInstance().saveOrUpdate(c, entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void delete(Context c, Object entity) {
        try {
            getInstance().delete(c, entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static <T> List<T> find(Context c, Class<T> clazz, String fieldName0, String operator0, String value0,
            String fieldName1, String operator1, String value1) {

        try {
            // Null arguments are replaced before querying. A null field name becomes the text
            // "null fieldName", a null operator becomes "==", and a null value becomes an empty
            // string.
            return getInstance().find(c, clazz,
                    fieldName0 == null ? "null fieldName" : fieldName0,
                    operator0 == null ? "==" : operator0,
                    value0 == null ? "" : value0, fieldName1 == null ? "null fieldName" : fieldName1,
                    operator1 == null ? "==" : operator1,
                    value1 == null ? "" : value1);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

}
