/*
 * Emptiness checks for strings, collections and maps that treat null as empty.
 */
package com.huawei.hrandroidbase.db;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Map;

public final class EmptyHelper {
	public static boolean isEmpty(String pStr) {
		// TextUtils.isEmpty is true for null or length zero, so a string of spaces is not empty.
		return TextUtils.isEmpty(pStr);
	}

	public static boolean isNotEmpty(String pStr) {
		return !isEmpty(pStr);
	}

	public static <T> boolean isEmpty(Collection<T> pCollection) {
		return null == pCollection || pCollection.isEmpty();
	}

	public static <T> boolean isNotEmpty(Collection<T> pCollection) {
		return !isEmpty(pCollection);
	}

	public static <T> boolean isEmpty(Map<T, T> pMap) {
		return null == pMap || pMap.isEmpty();
	}

	public static <T> boolean isNotEmpty(Map<T, T> pMap) {
		return !isEmpty(pMap);
	}
}
