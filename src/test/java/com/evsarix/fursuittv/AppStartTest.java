package com.evsarix.fursuittv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import app.bridge3.ClientErrorLogger;
import app.bridge3.CrashReporter;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App start: MyApplication installs foreground tracking and the crash reporter; a stored crash reaches Dart. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void pendingCrashFromTheLastRunIsOfferedOnTheClientErrorChannel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // The install runs once per process; Robolectric keeps statics across tests, so start afresh.
        ClientErrorLogger.installed = false;
        app.onCreate();
        assertTrue(ClientErrorLogger.installed);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter);
        SharedPreferences errors = app.getSharedPreferences("fursuittv_client_errors", 0);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        assertTrue(errors.getBoolean("foreground_running", false));
        // The process dies in the foreground: the reporter stores the crash for the next run.
        new CrashReporter(app, (t, e) -> { }).uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        BinaryMessenger.Channels dart = activity.getFlutterEngine().getDartExecutor();
        MainActivityTest.Reply reply = new MainActivityTest.Reply();
        dart.dispatch("com.fursuittv/client_error", new MethodCall("getPendingNativeCrash", null), reply);
        JSONObject crash = new JSONObject(String.valueOf(reply.value));
        assertEquals("java.lang.IllegalStateException: boom", crash.getString("message"));

        // A record in an unknown format is dropped instead of offered.
        errors.edit().putString("pending_native_crash", "{\"reportFormat\":\"v0\"}").commit();
        reply = new MainActivityTest.Reply();
        dart.dispatch("com.fursuittv/client_error", new MethodCall("getPendingNativeCrash", null), reply);
        assertNull(reply.value);
        assertNull(errors.getString("pending_native_crash", null));
    }
}
