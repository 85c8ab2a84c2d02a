/*
 * Tests the cache service on a Robolectric database. Saving keeps one row per user and uri,
 * getCache answers an empty string where nothing is stored, and clearCache empties the table for
 * all users.
 */
package com.huawei.hrandroidbase.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.huawei.hrandroidbase.db.control.DbManagerImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IcaDbServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void init() {
        // Runs before each test, since managers cannot be had until a Context is handed in.
        DbManagerImpl.init(context);
    }

    private List<IcaDbEntity> rows() throws Exception {
        return DbAdapterFactory.getInstance().findAll(context, IcaDbEntity.class);
    }

    @Test
    public void saveCacheKeepsOneRowPerUserAndUri() throws Exception {
        IcaDbService.saveCache(context, "u1", "/a", "one");
        IcaDbService.saveCache(context, "u1", "/a", "two");
        IcaDbService.saveCache(context, "u2", "/a", null);

        List<IcaDbEntity> rows = rows();
        assertEquals(2, rows.size());
        IcaDbEntity first = rows.get(0);
        // The row key is expected as the user, a colon, then the uri. The second save for u1 and
        // /a leaves one row holding two.
        assertEquals("u1:/a", first.requestIndex);
        assertEquals("two", first.jsonStr);
        // A null JSON is expected to come back as an empty string.
        assertEquals("", rows.get(1).jsonStr);
    }

    @Test
    public void getCacheGivesTheJsonOfThatUserAndUriOnly() {
        IcaDbService.saveCache(context, "u1", "/a", "{\"a\":1}");
        IcaDbService.saveCache(context, "u2", "/b", "{\"b\":2}");

        assertEquals("{\"a\":1}", IcaDbService.getCache(context, "u1", "/a"));
        assertEquals("{\"b\":2}", IcaDbService.getCache(context, "u2", "/b"));
        // u1 with /b was never stored, so the answer is the empty string, not null.
        assertEquals("", IcaDbService.getCache(context, "u1", "/b"));
    }

    @Test
    public void clearCacheRemovesTheRowsOfEveryUser() throws Exception {
        IcaDbService.saveCache(context, "u1", "/a", "one");
        IcaDbService.saveCache(context, "u2", "/a", "two");

        IcaDbService.clearCache(context);

        assertEquals(0, rows().size());
        assertEquals("", IcaDbService.getCache(context, "u1", "/a"));
    }
}
