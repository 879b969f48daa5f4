/*
 * Connects Bugly crash reporting to CrashReporterApi. initCrashReport configures a strategy whose
 * crash callback adds manifest meta-data entries whose keys start with "wb_version_", sets
 * channel, package and version, then starts Bugly; the other two methods forward to Bugly's static
 * calls.
 */
package com.tencent.cloud.huiyansdkocr.tools.bugly;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.bugly.idasc.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

/**
 * bugly的接入点
 */
public class BuglyCrashReporter implements CrashReporterApi {

    @Override
    public void initCrashReport(Context context) {
        // The application context is captured by the callback, so the caller's context is not
        // held.
        Context appContext = context.getApplicationContext();
        CrashReport.setSdkExtraData(appContext, "YOUR_BUGLY_APP_ID", "v3.5.16");
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext);
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                Map<String, String> map = new HashMap<>();
                try {
                    // If the package lookup fails, the exception is printed and an empty map is
                    // returned.
                    ApplicationInfo ai = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
                    Bundle bundle = ai.metaData;
                    for (String key : bundle.keySet()) {
                        if (key != null && key.startsWith("wb_version_")) {
                            // Only string values survive; a non-string meta-data value is stored
                            // as null.
                            map.put(key, bundle.getString(key));
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                return map;
            }
        });
        //设置App渠道号
        strategy.setAppChannel("pro");
        //设置App的包名
        strategy.setAppPackageName(appContext.getPackageName());
        //设置App的版本。
        strategy.setAppVersion("v3.5.16");
        CrashReport.putUserData(appContext, "wbocr", "pro");
        // The strategy is fully configured before this call, which passes it in, with the debug
        // flag off.
        CrashReport.initCrashReport(appContext, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    @Override
    public void setUserId(String userId) {
        CrashReport.setUserId(userId);
    }

    @Override
    public void closeCrashReporting() {
        // Native crash monitoring is closed before Bugly itself is shut down.
        CrashReport.closeNativeReport();    //关闭Bugly的Native crash监控
        CrashReport.closeBugly();   //关闭Bugly的初始化
    }
}
