/*
 * Checks EmptyHelper's null and empty rules for strings, lists and maps in a single test.
 */
package com.huawei.hrandroidbase.db;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EmptyHelperTest {
    @Test
    public void nullAndEmptyAreEmptyForStringsCollectionsAndMaps() {
        assertTrue(EmptyHelper.isEmpty((String) null));
        assertTrue(EmptyHelper.isEmpty(""));
        // A lone space counts as not empty, so no trimming is expected.
        assertTrue(EmptyHelper.isNotEmpty(" "));
        // The casts pick the list and map overloads for null, which would otherwise be ambiguous.
        assertTrue(EmptyHelper.isEmpty((List<String>) null));
        assertTrue(EmptyHelper.isEmpty(Collections.<String>emptyList()));
        assertFalse(EmptyHelper.isEmpty(Collections.singletonList("a")));
        assertTrue(EmptyHelper.isEmpty((Map<String, String>) null));
        assertTrue(EmptyHelper.isEmpty(Collections.<String, String>emptyMap()));
        assertTrue(EmptyHelper.isNotEmpty(Collections.singletonMap("a", "b")));
    }
}
