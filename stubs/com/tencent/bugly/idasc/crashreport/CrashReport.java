// Stand-in for the crash-reporting SDK: catches uncaught exceptions, runs the callback, logs each report.
package com.tencent.bugly.idasc.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class CrashReport {
    private static final Map<String, String> data = new TreeMap<>();
    private static Thread.UncaughtExceptionHandler earlier;

    public static void setSdkExtraData(Context context, String appId, String sdkVersion) {
        data.put("appId", appId);
        data.put("sdkVersion", sdkVersion);
    }

    public static void putUserData(Context context, String key, String value) {
        data.put(key, value);
    }

    public static void setUserId(String userId) {
        data.put("userId", userId);
    }

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        earlier = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> Log.e("CrashReport", data + " "
                + strategy.callback.onCrashHandleStart(0, e.getClass().getName(), e.getMessage(), Log.getStackTraceString(e))));
    }

    /**
     * Empty here, whereas the real SDK's closeNativeReport stops native crash reporting.
     */
    public static void closeNativeReport() {}

    public static void closeBugly() {
        Thread.setDefaultUncaughtExceptionHandler(earlier);
    }

    public static class UserStrategy {
        CrashHandleCallback callback;

        public UserStrategy(Context context) {}

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            this.callback = callback;
        }

        /**
         * These setters ignore their arguments here, whereas the real UserStrategy keeps channel,
         * package name and version for reports.
         */
        public void setAppChannel(String channel) {}

        public void setAppPackageName(String packageName) {}

        public void setAppVersion(String version) {}
    }

    public interface CrashHandleCallback {
        Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack);
    }
}
