package com.huawei.hrandroidbase.db;

import android.content.Context;

import com.huawei.hrandroidbase.db.control.DbManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's example: caches responses for two users, run by Robolectric as the Android host.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheExample {
    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        DbManagerImpl.init(context);

        IcaDbService.saveCache(context, "alice", "/profile", "{\"name\":\"Alice\"}");
        IcaDbService.saveCache(context, "alice", "/profile", "{\"name\":\"Alice B.\"}");
        IcaDbService.saveCache(context, "bob", "/profile", "{\"name\":\"Bob\"}");
        System.out.println("alice: " + IcaDbService.getCache(context, "alice", "/profile"));
        System.out.println("bob: " + IcaDbService.getCache(context, "bob", "/profile"));

        IcaDbService.clearCache(context);
        System.out.println("alice after clear: \"" + IcaDbService.getCache(context, "alice", "/profile") + "\"");
        System.out.println("bob after clear: \"" + IcaDbService.getCache(context, "bob", "/profile") + "\"");
    }
}
