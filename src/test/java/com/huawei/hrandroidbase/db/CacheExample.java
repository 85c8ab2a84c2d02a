/*
 * Runs the cache service end to end on Robolectric and prints, without assertions, what getCache
 * gives for two users before and after the cache is cleared.
 */
package com.huawei.hrandroidbase.db;

import android.content.Context;

import com.huawei.hrandroidbase.db.control.DbManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's example: caches responses of two users, with Robolectric as the Android host.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheExample {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void run() {
        // This call comes first, since DbManagerImpl.getInstance answers null until a Context is
        // handed in.
        DbManagerImpl.init(context);
        IcaDbService.saveCache(context, "alice", "/profile", "{\"name\":\"Alice\"}");
        // The same user and uri again; the service tests expect the later JSON to be the one read
        // back.
        IcaDbService.saveCache(context, "alice", "/profile", "{\"name\":\"Alice B.\"}");
        IcaDbService.saveCache(context, "bob", "/profile", "{\"name\":\"Bob\"}");
        print();
        IcaDbService.clearCache(context);
        print();
    }

    private void print() {
        for (String user : new String[] {"alice", "bob"}) {
            System.out.println(user + ": \"" + IcaDbService.getCache(context, user, "/profile") + "\"");
        }
    }
}
