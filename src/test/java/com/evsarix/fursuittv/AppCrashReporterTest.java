package com.evsarix.fursuittv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import app.bridge3.CrashReporter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The crash reporter stores a redacted pending crash only while the app is in the foreground. */
@RunWith(RobolectricTestRunner.class)
public class AppCrashReporterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("fursuittv_client_errors", 0);

    @Test
    public void foregroundCrashIsStoredRedactedThenPassedOn() throws Exception {
        prefs.edit().putBoolean("foreground_running", true).commit();
        Throwable[] passedOn = new Throwable[1];
        CrashReporter reporter = new CrashReporter(app, (t, e) -> passedOn[0] = e);
        RuntimeException crash = new RuntimeException("boom token=abc123 mail me@example.org");
        reporter.uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, passedOn[0]);
        JSONObject stored = new JSONObject(prefs.getString("pending_native_crash", null));
        assertEquals("diagnostic-v2", stored.getString("reportFormat"));
        assertEquals("native_uncaught", stored.getString("crashKind"));
        assertEquals("foreground", stored.getString("appState"));
        assertEquals("java.lang.RuntimeException: boom token=[redacted] mail [email redacted]",
                stored.getString("message"));
        assertTrue(stored.getString("stack").contains("AppCrashReporterTest"));
    }

    @Test
    public void backgroundCrashClearsThePendingRecord() {
        prefs.edit().putBoolean("foreground_running", false).putString("pending_native_crash", "{}").commit();
        Throwable[] passedOn = new Throwable[1];
        new CrashReporter(app, (t, e) -> passedOn[0] = e)
                .uncaughtException(Thread.currentThread(), new IllegalStateException("late"));
        assertFalse(passedOn[0] == null);
        assertNull(prefs.getString("pending_native_crash", null));
    }
}
