/*
 * Writes info-level messages to the Android log under one fixed tag.
 */
package com.huawei.hrandroidbase.db.util;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "hrandroidbase.db";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
