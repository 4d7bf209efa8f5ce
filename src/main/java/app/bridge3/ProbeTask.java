/*
 * Runs one of two blocking probes and sends the resulting map back to a Flutter MethodChannel
 * call. Kind 0 checks for root by running "su -c id" when the activity has an integrityChecker,
 * and reports attempted, rooted, reason, detail and exitCode. Any other kind gates on the device
 * info from HomeWidgets.buildPushDeviceInfo, registers for vendor push through MiPushClient, and
 * polls HomeWidgets.fetchRegId for the registration id. Both branches can block for seconds, and
 * each posts its reply with runOnUiThread because a MethodChannel.Result must be answered on the
 * main thread.
 */
package app.bridge3;

import android.content.Context;
import android.util.Log;

import com.evsarix.fursuittv.MainActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.flutter.plugin.common.MethodChannel;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import app.imaging.ActionTask;
import app.replies.ReplyTask;
import kotlin.Pair;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class ProbeTask implements Runnable {
    public final int kind;
    public final MainActivity activity;

    /**
     * Reply handle for the pending Flutter call; each branch below ends by posting a single reply
     * for it.
     */
    public final MethodChannel.Result result;

    public ProbeTask(MainActivity activity, MethodChannel.Result result, int i) {
        this.kind = i;
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void run() {
        MethodChannel.Result result = this.result;
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                {
                    Map map;
                    // Without an integrityChecker no process starts, and the reply says
                    // attempted=false with reason checker_unavailable.
                    if (activity.integrityChecker != null) {
                        Process process = null;
                        try {
                            // redirectErrorStream merges stderr into stdout, so messages su prints
                            // on refusal also end up in detail; if su cannot be started, start
                            // throws and the catch reports su_unavailable.
                            process = new ProcessBuilder("su", "-c", "id").redirectErrorStream(true).start();
                            // Waits at most 15 s; on timeout the process is killed and the reply
                            // reports rooted=false with reason timeout.
                            if (!process.waitFor(15L, TimeUnit.SECONDS)) {
                                process.destroyForcibly();
                                Log.w("AppIntegrityChecker", "manual_su_root_probe timeout");
                                map = MapsKt.mapOf(
                                        new Pair<>("attempted", Boolean.TRUE),
                                        new Pair<>("rooted", Boolean.FALSE),
                                        new Pair<>("reason", "timeout"),
                                        new Pair<>("detail", "su command timed out"),
                                        new Pair<>("exitCode", null));
                            } else {
                                // Output is read only after the process has exited, so readText
                                // ends at the end of the stream.
                                InputStream inputStream = process.getInputStream();
                                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192);
                                String output;
                                try {
                                    output = TextStreamsKt.readText(reader);
                                } catch (Throwable t) {
                                    // closeFinally closes the reader with t kept as the primary
                                    // exception; t is then rethrown to the outer catch, which
                                    // reports su_unavailable.
                                    CloseableKt.closeFinally(reader, t);
                                    throw t;
                                }
                                reader.close();
                                String trimmed = StringsKt.trim((CharSequence) output).toString();
                                int exitValue = process.exitValue();
                                // Exit code 0 means id ran through su, so a zero exit counts as
                                // rooted; any nonzero code is reported as
                                // su_denied_or_unavailable.
                                boolean rooted = exitValue == 0;
                                // Runs of whitespace become single spaces, so the output fits on
                                // one log line before it is cut to 240 chars.
                                Pattern pattern = Pattern.compile("\\s+");
                                String collapsed = pattern.matcher(trimmed).replaceAll(" ");
                                String detail = StringsKt.take(collapsed, 240);
                                Log.i("AppIntegrityChecker",
                                        "manual_su_root_probe rooted=" + rooted + " exitCode=" + exitValue
                                        + " detail=" + detail);
                                map = MapsKt.mapOf(
                                        new Pair<>("attempted", Boolean.TRUE),
                                        new Pair<>("rooted", rooted),
                                        new Pair<>("reason", rooted ? "su_granted" : "su_denied_or_unavailable"),
                                        new Pair<>("detail", detail),
                                        new Pair<>("exitCode", exitValue));
                            }
                        } catch (Throwable t) {
                            // The message can be null, so the exception's simple class name is
                            // used instead; detail is cut to 240 chars as in the output case.
                            String message = t.getMessage();
                            if (message == null) {
                                message = t.getClass().getSimpleName();
                            }
                            Log.i("AppIntegrityChecker", "manual_su_root_probe unavailable detail=".concat(message));
                            map = MapsKt.mapOf(
                                    new Pair<>("attempted", Boolean.TRUE),
                                    new Pair<>("rooted", Boolean.FALSE),
                                    new Pair<>("reason", "su_unavailable"),
                                    new Pair<>("detail", StringsKt.take(message, 240)),
                                    new Pair<>("exitCode", null));
                        } finally {
                            // Runs on every path, including after destroyForcibly on timeout, so
                            // no su process is left running.
                            if (process != null) {
                                try {
                                    process.destroy();
                                } catch (Throwable ignored) {}
                            }
                        }
                    } else {
                        map = MapsKt.mapOf(
                                new Pair<>("attempted", Boolean.FALSE),
                                new Pair<>("rooted", Boolean.FALSE),
                                new Pair<>("reason", "checker_unavailable"),
                                new Pair<>("detail", ""),
                                new Pair<>("exitCode", null));
                    }
                    // ReplyTask kind 1 receives the result and the map and runs on the UI thread.
                    activity.runOnUiThread(new ReplyTask(result, map, 1));
                    return;
                }
            default:
                {
                    Context applicationContext = activity.getApplicationContext();
                    // The device-info keys read here are provider, platform, configured,
                    // sdkAvailable, mainland and region; every reply below is this map plus extra
                    // keys.
                    Map map = HomeWidgets.buildPushDeviceInfo(applicationContext);
                    Object provider = map.get("provider");
                    Object platform = map.get("platform");
                    Log.i("VendorPushBridge", "register start provider=" + provider + " platform=" + platform);
                    LinkedHashMap response;
                    // The gates are checked in order, and the first that fails names the reason.
                    // provider must equal the one accepted string, then configured, sdkAvailable
                    // and mainland must each be Boolean.TRUE. A missing key or any other value
                    // counts as a failure.
                    if (!Intrinsics.areEqual(map.get("provider"), "xiaomi")) {
                        Log.i("VendorPushBridge", "register skipped reason=unsupported_vendor provider=" + map.get("provider"));
                        // MapsKt.plus returns a new LinkedHashMap in which entries from the second
                        // map win, so the added registered and reason replace any same-named
                        // device-info keys.
                        response = (LinkedHashMap) MapsKt.plus(map, MapsKt.mapOf(
                                new Pair<>("registered", Boolean.FALSE),
                                new Pair<>("reason", "unsupported_vendor")));
                    } else if (!Intrinsics.areEqual(map.get("configured"), Boolean.TRUE)) {
                        Log.i("VendorPushBridge", "register skipped reason=not_configured");
                        response = (LinkedHashMap) MapsKt.plus(map, MapsKt.mapOf(
                                new Pair<>("registered", Boolean.FALSE),
                                new Pair<>("reason", "not_configured")));
                    } else if (!Intrinsics.areEqual(map.get("sdkAvailable"), Boolean.TRUE)) {
                        Log.i("VendorPushBridge", "register skipped reason=sdk_unavailable");
                        response = (LinkedHashMap) MapsKt.plus(map, MapsKt.mapOf(
                                new Pair<>("registered", Boolean.FALSE),
                                new Pair<>("reason", "sdk_unavailable")));
                    } else if (!Intrinsics.areEqual(map.get("mainland"), Boolean.TRUE)) {
                        Log.i("VendorPushBridge", "register skipped reason=not_mainland_xiaomi region=" + map.get("region"));
                        response = (LinkedHashMap) MapsKt.plus(map, MapsKt.mapOf(
                                new Pair<>("registered", Boolean.FALSE),
                                new Pair<>("reason", "not_mainland_xiaomi")));
                    } else {
                        try {
                            String registerCommand = MiPushClient.COMMAND_REGISTER;
                            // registerPush is looked up and invoked by reflection with a null
                            // receiver, as a static method. A missing method, or anything
                            // registerPush throws, lands in the catch as register_failed.
                            Method method = MiPushClient.class.getMethod("registerPush", Context.class, String.class, String.class);
                            Log.i("VendorPushBridge", "registerPush invoke start");
                            method.invoke(null, applicationContext.getApplicationContext(), "", "");
                            Log.i("VendorPushBridge", "registerPush invoked");
                            // Poll for the registration id with a growing delay, then read it once more.
                            int attempt = 0;
                            String regId;
                            // Up to eight reads with sleeps of 250, 500, ..., 2000 ms after each
                            // (9 s in total), then one final read. The loop stops at the first
                            // read that is not blank.
                            while (true) {
                                if (attempt >= 8) {
                                    regId = HomeWidgets.fetchRegId(applicationContext);
                                    break;
                                }
                                regId = HomeWidgets.fetchRegId(applicationContext);
                                if (!StringsKt.isBlank(regId)) {
                                    break;
                                }
                                attempt++;
                                long delay = attempt * 250L;
                                try {
                                    Thread.sleep(delay);
                                    continue;
                                } catch (InterruptedException e) {
                                    Thread.currentThread().interrupt();
                                    regId = "";
                                }
                                break;
                            }
                            // Only HomeWidgets.fingerprint of the id is logged; the id itself goes
                            // only into the reply map.
                            Log.i("VendorPushBridge",
                                    "register result registered=" + !StringsKt.isBlank(regId) + " pending=" + StringsKt.isBlank(regId)
                                    + " regId=" + HomeWidgets.fingerprint(regId));
                            // registered and pending are always opposites; reason is empty when an
                            // id arrived and regid_pending when every read came back blank.
                            String reason = StringsKt.isBlank(regId) ? "regid_pending" : "";
                            response = (LinkedHashMap) MapsKt.plus(map, MapsKt.mapOf(
                                    new Pair<>("registered", !StringsKt.isBlank(regId)),
                                    new Pair<>("pending", StringsKt.isBlank(regId)),
                                    new Pair<>("reason", reason),
                                    new Pair<>("regId", regId)));
                        } catch (Throwable t) {
                            Log.w("VendorPushBridge", "Xiaomi push register failed: " + t.getMessage(), t);
                            String message = t.getMessage();
                            // Uses the full class name when the throwable has no message, which
                            // covers an InvocationTargetException wrapper without one.
                            String error = message == null ? t.getClass().getName() : message;
                            response = (LinkedHashMap) MapsKt.plus(map, MapsKt.mapOf(
                                    new Pair<>("registered", Boolean.FALSE),
                                    new Pair<>("reason", "register_failed"),
                                    new Pair<>("error", error)));
                        }
                    }
                    // ActionTask kind 19 receives the result and the response and runs on the UI
                    // thread.
                    activity.runOnUiThread(new ActionTask(result, response, 19));
                    return;
                }
        }
    }
}
