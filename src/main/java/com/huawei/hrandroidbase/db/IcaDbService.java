/*
 * Caches JSON text per user and interface in the IcaDbEntity table through DbAdapterFactory.
 * saveCache writes or overwrites a row and getCache reads it back. clearCache deletes rows of that
 * entity class through a DbManager obtained directly.
 */
package com.huawei.hrandroidbase.db;

import android.content.Context;

import com.huawei.hrandroidbase.db.control.DbManager;
import com.huawei.hrandroidbase.db.util.DbException;
import com.huawei.hrandroidbase.db.util.LogUtil;

import java.util.List;

public class IcaDbService {

    public static String getCache(Context context, String userId, String uri) {
        LogUtil.i("enter getCache");
        List<IcaDbEntity> list = DbAdapterFactory.find(context, IcaDbEntity.class, "curUserAccountId", "=", userId, "interfaceName", "=", uri);
        // A null list from a database error and an empty list both give the empty string.
        if (EmptyHelper.isNotEmpty(list))
        {
            return list.get(0).jsonStr;
        }
        LogUtil.i("exit getCache empty");
        LogUtil.i("exit getCache");
        return "";
    }

    public static void saveCache(Context context, String userId, String uri, String jsonStr) {
        LogUtil.i("enter saveCache");
        IcaDbEntity entity = new IcaDbEntity();
        // The id is the user id and uri joined by a colon, e.g. u1 and /profile give u1:/profile,
        // so saveOrUpdate keeps one row per pair.
        entity.requestIndex = userId + ":" + uri;
        entity.curUserAccountId = userId;
        entity.interfaceName = uri;
        if (null != jsonStr) {
            entity.jsonStr = jsonStr;
        } else {
            LogUtil.i("exit saveCache empty");
            entity.jsonStr = "";
        }
        DbAdapterFactory.saveOrUpdate(context, entity);
        LogUtil.i("exit saveCache");
    }

    public static void clearCache(Context context) {
        try {
            LogUtil.i("enter clearCache");
            ImplDbAdapter implDbAdapter = new ImplDbAdapter();
            DbManager dbAdapter = implDbAdapter.getDefaultDbAdapter(context);
            dbAdapter.delete(IcaDbEntity.class);
        }catch (DbException e){
            e.printStackTrace();
            LogUtil.i("exit clearCache");
        }
    }
}
