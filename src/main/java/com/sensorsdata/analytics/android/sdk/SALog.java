/*
 * Static logging helpers for the analytics SDK, which write at info level through
 * android.util.Log. The d methods log only when the SensorsDataAPI passed to init reports debug
 * mode, while the i methods follow the static ENABLE_LOG flag. Exceptions are passed to
 * ExceptionReporter rather than thrown.
 */
package com.sensorsdata.analytics.android.sdk;

import android.util.Log;

import unnamed.ExceptionReporter;

public class SALog {
    private static SensorsDataAPI mSensorsDataAPI;

    private SALog() {

    }

    public static void init(SensorsDataAPI sensorsDataAPI) {
        mSensorsDataAPI = sensorsDataAPI;
    }

    public static void d(String tag, String msg) {
        try {
            // Before init is called mSensorsDataAPI is null, so the NullPointerException is caught
            // and reported and nothing is logged.
            if (mSensorsDataAPI.isDebugMode()) {
                Log.i(tag, msg);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    public static void d(String tag, String msg, Throwable th) {
        try {
            if (mSensorsDataAPI.isDebugMode()) {
                Log.i(tag, msg, th);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    public static void i(String tag, String msg) {
        try {
            if (SensorsDataAPI.ENABLE_LOG) {
                Log.i(tag, msg);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    public static void i(String tag, Throwable th) {
        try {
            if (SensorsDataAPI.ENABLE_LOG) {
                // Logs the throwable with an empty message.
                Log.i(tag, "", th);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    public static void i(String tag, String msg, Throwable th) {
        try {
            if (SensorsDataAPI.ENABLE_LOG) {
                Log.i(tag, msg, th);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }
}
