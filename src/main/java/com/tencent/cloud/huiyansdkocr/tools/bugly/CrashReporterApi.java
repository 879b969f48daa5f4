/*
 * Contract to start crash reporting, tag reports with a user id, and stop.
 */
package com.tencent.cloud.huiyansdkocr.tools.bugly;

import android.content.Context;

public interface CrashReporterApi {
    void initCrashReport(Context context);

    void setUserId(String userId);

    void closeCrashReporting();
}
