/*
 * Runs BuglyCrashReporter on Robolectric through init, setUserId, a simulated crash and close,
 * checking the logged report and that the prior default handler is restored.
 */
package com.tencent.cloud.huiyansdkocr.tools.bugly;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BuglyCrashReporterTest {
    @Test
    public void reportsCrashWithVersionMetaDataAndUserIdUntilClosed() {
        Bundle metaData = new Bundle();
        metaData.putString("wb_version_ocr", "1.2");
        // An unrelated meta-data key; the expected log shows only wb_version_ocr, so other keys
        // must be left out.
        metaData.putString("other", "x");
        RuntimeEnvironment.getApplication().getApplicationInfo().metaData = metaData;
        // A distinct no-op handler, so closing can be checked to reinstate this exact one.
        Thread.UncaughtExceptionHandler earlier = (thread, e) -> {};
        Thread.setDefaultUncaughtExceptionHandler(earlier);
        CrashReporterApi reporter = new BuglyCrashReporter();
        reporter.initCrashReport(RuntimeEnvironment.getApplication());
        reporter.setUserId("user-1");
        // Calling the installed handler directly simulates a crash without ending the test thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException());
        assertEquals("{appId=YOUR_BUGLY_APP_ID, sdkVersion=v3.5.16, userId=user-1, wbocr=pro} {wb_version_ocr=1.2}",
                ShadowLog.getLogsForTag("CrashReport").get(0).msg);
        reporter.closeCrashReporting();
        assertEquals(earlier, Thread.getDefaultUncaughtExceptionHandler());
    }
}
