package example;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start: does the host's part. Android starts MyApplication and MainActivity (under Robolectric),
 * then each line of standard input is one command: Dart's side of the channels, and the phone's side as far as
 * the jobs need it. Type "help" for the commands.
 */
public final class Console {
    public static void main(String[] args) {
        // Android's last handler of an uncaught exception (behind the app's own, which MyApplication installs) ends
        // the process; the console says so and lives on.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> System.out.println("the app crashed: " + e));
        org.junit.runner.Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(f -> System.out.println("! " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static final class Session {
        private static final String HELP = String.join("\n",
                "channels                          list the method/event channels and view types the app registered",
                "call <channel> <method> [json]    Dart calls a method; prints the reply when it comes (a Uint8List is {\"$bytes\":\"<hex>\"})",
                "listen <channel> [json]           Dart listens on an EventChannel; events print as they come",
                "reply <n> [json | error <code> <message>]   Dart answers the app's call number n",
                "open <uri>                        a deep link to the running MainActivity (warm)",
                "launch <uri>                      MainActivity started anew by a deep link (cold)",
                "frame                             Flutter shows its first frame",
                "background | foreground          the user leaves the app (onPause, onStop) or comes back (onRestart ... onResume)",
                "page <url>                        the open login page navigates to a URL (its WebViewClient is asked first)",
                "back                              the user presses back (on the open page, else on MainActivity)",
                "press <label>                     the user taps the button or text with this label (the page's close button: press 关闭)",
                "passkey <json>                    the open page's main frame posts a message to the passkey bridge (__webauthn_interface__)",
                "broadcast <receiver> <action> [json]   a broadcast to a receiver class (simple name in the app package or full name)",
                "pref <file> <key> <json>          set a shared preference as the Dart side does (file FlutterSharedPreferences)",
                "prefs <file>                      print a preferences file",
                "widget <provider>                 add a home-screen widget of a provider class and print its views",
                "view <viewType> [json]            Dart creates a platform view (prints its id)",
                "dispose <id>                      Dart disposes a platform view",
                "look <id>                         what a platform view shows now (texts; models in a 3D scene)",
                "time <ms>                         time passes",
                "grant <permission>                the user grants a permission (android.permission.X or X)",
                "apdu <hex>                        an NFC reader sends one APDU to the card service (NfcCardService)",
                "tag [tech ...]                    a tag is held to the phone in reader mode (techs: nfca ndef formatable ultralight)",
                "geofence <id> <1|2|4> [lat lng]   Play services reports enter/exit/dwell for a registered geofence",
                "mipush <regId>                    the Xiaomi push service answers a register with this regId",
                "mapserver                         start the local map server and point the map SDK's routes (GRS) at it; again: its requests",
                "log                               the app's log on standard error, on or off",
                "toast | notifications | activities   what a person would see",
                "quit");

        private ActivityController<? extends Activity> controller;
        private final List<PlatformView> views = new ArrayList<>();
        private final Map<Integer, Integer> widgets = new LinkedHashMap<>();

        @Test
        public void run() throws Exception {
            Application app = org.robolectric.RuntimeEnvironment.getApplication();
            System.out.println("app: " + app.getClass().getName() + " started");
            // An installed app is signed: the map SDK's licence request carries the signing fingerprint.
            Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                    new android.content.pm.Signature[] {new android.content.pm.Signature(new byte[] {0x30, 0x01, 0x02})};
            launch(null);
            System.out.println("ready; type help");
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (line.equals("quit")) {
                    break;
                }
                try {
                    command(line);
                    idle();
                } catch (Throwable t) {
                    if (java.util.Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().equals("android.os.Handler"))) {
                        // Thrown by the app on the main looper: a phone hands it to the thread's uncaught-exception handler.
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                    } else {
                        System.out.println("! " + t);
                    }
                }
            }
        }

        private void command(String line) throws Exception {
            String[] w = line.split("\\s+", 4);
            String rest1 = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "";
            switch (w[0]) {
                case "help": System.out.println(HELP + "\n" + BlePhone.HELP); break;
                case "ble": BlePhone.command(controller.get(), line); break;
                case "channels": channels(); break;
                case "call": call(w[1], w[2], w.length > 3 ? parse(w[3]) : null); break;
                case "listen": {
                    String[] p = rest1.split("\\s+", 2);
                    if (!messenger().listen(p[0], p.length > 1 ? parse(p[1]) : null)) {
                        System.out.println("no stream handler on " + p[0]);
                    }
                    break;
                }
                case "reply": reply(Integer.parseInt(w[1]), line.split("\\s+", 3).length > 2 ? line.split("\\s+", 3)[2] : null); break;
                case "open": controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(w[1]))); break;
                case "launch": launch(new Intent(Intent.ACTION_VIEW, Uri.parse(w[1]))); break;
                case "frame": ((FlutterActivity) controller.get()).onFlutterUiDisplayed(); break;
                case "background": controller.pause().stop(); System.out.println("app in the background"); break;
                case "foreground": controller.restart().resume(); System.out.println("app in the foreground"); break;
                case "page": navigate(rest1); break;
                case "back": top().onBackPressed(); showPage(); break;
                case "press": press(top().getWindow().getDecorView(), rest1); break;
                case "passkey": passkey(rest1); break;
                case "broadcast": broadcast(w[1], w[2], w.length > 3 ? w[3] : null); break;
                case "pref": pref(w[1], w[2], parse(w[3])); break;
                case "prefs": System.out.println(new JSONObject(context().getSharedPreferences(w[1], 0).getAll()).toString(1)); break;
                case "widget": widget(w[1]); break;
                case "view": view(w[1], w.length > 2 ? parse(rest1.substring(w[1].length()).trim()) : null); break;
                case "look": look(Integer.parseInt(w[1])); break;
                case "dispose": views.get(Integer.parseInt(w[1])).dispose(); System.out.println("disposed " + w[1]); break;
                case "time": ShadowLooper.idleMainLooper(Long.parseLong(w[1]), java.util.concurrent.TimeUnit.MILLISECONDS); break;
                case "grant": Shadows.shadowOf(context()).grantPermissions(w[1].contains(".") ? w[1] : "android.permission." + w[1]); break;
                case "apdu": apdu(w[1]); break;
                case "tag": tag(rest1.isEmpty() ? new String[0] : rest1.split("\\s+")); break;
                case "geofence": geofence(w[1], Integer.parseInt(w[2]), rest1.split("\\s+")); break;
                case "mapserver": mapServer(); break;
                case "log": org.robolectric.shadows.ShadowLog.stream = org.robolectric.shadows.ShadowLog.stream == null ? System.err : null; break;
                case "mipush": com.xiaomi.mipush.sdk.MiPushClient.deliverRegisterResult(context(), 0L, w[1], null); ShadowLooper.idleMainLooper(); break;
                case "toast": System.out.println("toast: " + ShadowToast.getTextOfLatestToast()); break;
                case "notifications": notifications(); break;
                case "activities": activities(); break;
                default: System.out.println("unknown command; type help");
            }
        }

        private static Application context() {
            return org.robolectric.RuntimeEnvironment.getApplication();
        }

        private void launch(Intent intent) {
            Class<? extends Activity> main;
            try {
                main = Class.forName("com.evsarix.fursuittv.MainActivity").asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("MainActivity is not in the build yet: no activity started");
                return;
            }
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            // The phone has NFC (with card emulation), switched on.
            org.robolectric.shadows.ShadowNfcAdapter.setNfcHardwareExists(true);
            Shadows.shadowOf(context().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
            Shadows.shadowOf(context().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);
            controller = intent == null ? Robolectric.buildActivity(main) : Robolectric.buildActivity(main, intent);
            // The channel listener is attached right after create, so what the app sends while starting is shown.
            controller.create();
            BinaryMessenger.Channels m = messenger();
            m.listener = message -> System.out.println("-> dart [" + m.sent.indexOf(message) + "] " + message.channel
                    + " " + message.method + " " + json(message.arguments));
            controller.start().postCreate(null).resume().visible();
            android.nfc.NfcAdapter nfc = android.nfc.NfcAdapter.getDefaultAdapter(controller.get());
            if (nfc != null) {
                Shadows.shadowOf(nfc).setEnabled(true);
            }
            System.out.println("MainActivity started");
        }

        private BinaryMessenger.Channels messenger() {
            if (controller == null) {
                throw new IllegalStateException("no MainActivity");
            }
            return ((FlutterActivity) controller.get()).getFlutterEngine().getDartExecutor();
        }

        private void channels() {
            BinaryMessenger.Channels m = messenger();
            m.handlers.forEach((name, h) -> System.out.println("method " + name + " -> " + h.getClass().getName()));
            m.streamHandlers.forEach((name, h) -> System.out.println("event  " + name + " -> " + h.getClass().getName()));
            ((FlutterActivity) controller.get()).getFlutterEngine().getPlatformViewsController().getRegistry()
                    .factories.forEach((name, f) -> System.out.println("view   " + name + " -> " + f.getClass().getName()));
        }

        private void call(String channel, String method, Object args) throws Exception {
            final String[] reply = new String[1];
            final boolean[] late = new boolean[1];
            MethodChannel.Result result = new MethodChannel.Result() {
                @Override
                public void success(Object value) {
                    reply[0] = "success " + json(value);
                    printLate(late, method, reply);
                }

                @Override
                public void error(String code, String message, Object details) {
                    reply[0] = "error " + code + " " + message + (details == null ? "" : " " + json(details));
                    printLate(late, method, reply);
                }

                @Override
                public void notImplemented() {
                    reply[0] = "not implemented";
                    printLate(late, method, reply);
                }
            };
            if (!messenger().dispatch(channel, new MethodCall(method, args), result)) {
                System.out.println("no handler on " + channel);
                return;
            }
            long end = System.currentTimeMillis() + 15000;
            boolean pageOpen = page != null;
            while (reply[0] == null && System.currentTimeMillis() < end && (pageOpen || page == null)) {
                idle();
                Thread.sleep(10);
            }
            late[0] = reply[0] == null;
            System.out.println(reply[0] != null ? "<- " + reply[0] : page != null && !pageOpen
                    ? "(no reply yet: it comes when the page finishes)" : "(no reply yet: time passing or the phone's side may be needed)");
        }

        /** A reply that comes after the call stopped waiting (when time passes or the phone's side acts). */
        private static void printLate(boolean[] late, String method, String[] reply) {
            if (late[0]) {
                System.out.println("<- " + method + ": " + reply[0]);
            }
        }

        private void reply(int n, String answer) {
            MethodChannel.Result cb = messenger().sent.get(n).callback;
            if (cb == null) {
                System.out.println("call " + n + " wants no reply");
            } else if (answer != null && answer.startsWith("error")) {
                String[] p = answer.split("\\s+", 3);
                cb.error(p.length > 1 ? p[1] : "error", p.length > 2 ? p[2] : null, null);
            } else {
                cb.success(answer == null ? null : parse(answer));
            }
        }

        /** The app's own activity that MainActivity started for a result, while it is open. */
        private ActivityController<? extends Activity> page;
        private Intent pageIntent;

        /** Runs the app's own activity MainActivity started for a result; hands its result back when it finishes. */
        private void pages() throws Exception {
            ShadowActivity main = controller == null ? null : Shadows.shadowOf(controller.get());
            ShadowActivity.IntentForResult next = main == null || page != null ? null : main.peekNextStartedActivityForResult();
            ComponentName target = next == null ? null : next.intent.resolveActivity(context().getPackageManager());
            if (target != null && target.getPackageName().equals(context().getPackageName())) {
                main.getNextStartedActivityForResult();
                pageIntent = next.intent;
                controller.pause();
                page = Robolectric.buildActivity(Class.forName(target.getClassName()).asSubclass(Activity.class), pageIntent).setup();
                controller.stop();
                System.out.println("started " + target.getShortClassName() + " for a result");
                showPage();
            }
            if (page != null && page.get().isFinishing()) {
                ShadowActivity shadow = Shadows.shadowOf(page.get());
                Intent data = shadow.getResultIntent();
                System.out.println(page.get().getClass().getSimpleName() + " finished: result " + shadow.getResultCode()
                        + (data == null || data.getExtras() == null ? "" : " " + data.getExtras()));
                page.pause();
                controller.restart();
                main.receiveResult(pageIntent, shadow.getResultCode(), data);
                controller.resume();
                page.stop().destroy();
                page = null;
            }
        }

        private Activity top() {
            return page != null ? page.get() : controller.get();
        }

        private android.webkit.WebView webView() {
            View web = page == null ? null : find(page.get().getWindow().getDecorView(), v -> v instanceof android.webkit.WebView);
            if (web == null) {
                throw new IllegalStateException("no page open");
            }
            return (android.webkit.WebView) web;
        }

        private void showPage() {
            if (page != null && !page.get().isFinishing()) {
                System.out.println("page " + webView().getUrl() + ":");
                printTexts(page.get().getWindow().getDecorView(), "  ");
            }
        }

        /** A navigation as a WebView makes it: the client may take the URL, else the page loads it. */
        private void navigate(String url) {
            android.webkit.WebView web = webView();
            Uri uri = Uri.parse(url);
            android.webkit.WebResourceRequest request = new android.webkit.WebResourceRequest() {
                public Uri getUrl() { return uri; }
                public boolean isForMainFrame() { return true; }
                public boolean isRedirect() { return false; }
                public boolean hasGesture() { return true; }
                public String getMethod() { return "GET"; }
                public Map<String, String> getRequestHeaders() { return new LinkedHashMap<>(); }
            };
            android.webkit.WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
            if (client != null && client.shouldOverrideUrlLoading(web, request)) {
                System.out.println("the page's client took " + url);
            } else {
                web.loadUrl(url);
                System.out.println("loaded " + url);
            }
        }

        private void passkey(String message) throws Exception {
            android.webkit.WebView web = webView();
            if (!org.chromium.support_lib_glue.SupportLibReflectionUtil.postMessage(web, "__webauthn_interface__", message,
                    Uri.parse(web.getUrl()), true, reply -> System.out.println("-> page " + reply))) {
                System.out.println("no passkey bridge listens to this page's origin");
            }
        }

        private static void press(View root, String label) {
            View v = find(root, c -> c.isClickable() && (label.contentEquals(String.valueOf(c.getContentDescription()))
                    || c instanceof TextView && label.contentEquals(((TextView) c).getText())));
            if (v == null) {
                System.out.println("nothing labelled " + label);
            } else {
                v.performClick();
                System.out.println("pressed " + label);
            }
        }

        private static View find(View v, java.util.function.Predicate<View> test) {
            if (test.test(v)) {
                return v;
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }

        private void broadcast(String receiver, String action, String extras) throws Exception {
            String name = receiver.contains(".") ? receiver : "com.evsarix.fursuittv." + receiver;
            BroadcastReceiver r = (BroadcastReceiver) Class.forName(name).getDeclaredConstructor().newInstance();
            Intent intent = new Intent(action).setComponent(new ComponentName(context(), name));
            if (extras != null) {
                intent.putExtras(bundle(new JSONObject(extras)));
            }
            r.onReceive(context(), intent);
            System.out.println("delivered to " + name);
        }

        private static Bundle bundle(JSONObject o) throws Exception {
            Bundle b = new Bundle();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                Object v = o.get(k);
                if (v instanceof Integer) b.putInt(k, (Integer) v);
                else if (v instanceof Long) b.putLong(k, (Long) v);
                else if (v instanceof Double) b.putDouble(k, (Double) v);
                else if (v instanceof Boolean) b.putBoolean(k, (Boolean) v);
                else b.putString(k, String.valueOf(v));
            }
            return b;
        }

        private void pref(String file, String key, Object value) {
            SharedPreferences.Editor e = context().getSharedPreferences(file, Context.MODE_PRIVATE).edit();
            if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
            else if (value instanceof Integer || value instanceof Long) e.putLong(key, ((Number) value).longValue());
            else if (value instanceof Double) e.putFloat(key, ((Double) value).floatValue());
            else if (value == null) e.remove(key);
            else e.putString(key, String.valueOf(value));
            e.commit();
        }

        private void widget(String provider) throws Exception {
            String name = provider.contains(".") ? provider : "com.evsarix.fursuittv." + provider;
            Class<?> cls = Class.forName(name);
            AppWidgetManager manager = AppWidgetManager.getInstance(context());
            ComponentName component = new ComponentName(context(), cls);
            // The receiver's android.appwidget.provider meta-data names its info xml, which holds initialLayout.
            android.content.pm.ActivityInfo info = context().getPackageManager()
                    .getReceiverInfo(component, android.content.pm.PackageManager.GET_META_DATA);
            android.content.res.XmlResourceParser xml = context().getResources()
                    .getXml(info.metaData.getInt("android.appwidget.provider"));
            int layout = 0;
            while (layout == 0 && xml.next() != android.content.res.XmlResourceParser.END_DOCUMENT) {
                layout = xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
            }
            int id = Shadows.shadowOf(manager).createWidget(cls.asSubclass(android.appwidget.AppWidgetProvider.class), layout);
            widgets.put(id, layout);
            for (int i = 0; i < 100; i++) {
                idle();
                Thread.sleep(20);
            }
            View v = Shadows.shadowOf(manager).getViewFor(id);
            System.out.println("widget " + id + ":");
            printTexts(v, "  ");
        }

        private void look(int id) throws Exception {
            for (int i = 0; i < 100; i++) {
                idle();
                Thread.sleep(20);
            }
            View v = views.get(id).getView();
            System.out.println("view " + id + ":");
            printTexts(v, "  ");
            printScenes(v, "  ");
        }

        private static void printScenes(View v, String indent) {
            if (v instanceof yd.SceneView) {
                System.out.println(indent + "3D scene: " + ((yd.SceneView) v).m.size() + " model(s)");
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    printScenes(((ViewGroup) v).getChildAt(i), indent);
                }
            }
        }

        private static void printTexts(View v, String indent) {
            if (v == null || v.getVisibility() != View.VISIBLE) {
                return;
            }
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                System.out.println(indent + ((TextView) v).getText());
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    printTexts(((ViewGroup) v).getChildAt(i), indent);
                }
            }
        }

        private void view(String viewType, Object args) {
            PlatformView v = ((FlutterActivity) controller.get()).getFlutterEngine().getPlatformViewsController()
                    .getRegistry().create(viewType, controller.get(), views.size(), args);
            if (v == null) {
                System.out.println("no factory for " + viewType);
                return;
            }
            views.add(v);
            System.out.println("view " + (views.size() - 1) + " created");
        }

        private com.evsarix.fursuittv.NfcCardService cardService;

        private void apdu(String hex) {
            if (cardService == null) {
                cardService = Robolectric.buildService(com.evsarix.fursuittv.NfcCardService.class).create().get();
            }
            hex = hex.replace(" ", "");
            byte[] command = new byte[hex.length() / 2];
            for (int i = 0; i < command.length; i++) {
                command[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            StringBuilder out = new StringBuilder();
            for (byte b : cardService.processCommandApdu(command, null)) {
                out.append(String.format("%02X", b));
            }
            System.out.println("<- card " + out);
        }

        private void tag(String[] techs) throws Exception {
            android.nfc.NfcAdapter adapter = android.nfc.NfcAdapter.getDefaultAdapter(controller.get());
            if (adapter == null || !Shadows.shadowOf(adapter).isInReaderMode()) {
                System.out.println("the phone is not waiting for a tag (call writeNfcUrl first)");
                return;
            }
            // Tag.createMockTag keeps the techs and their extras; Robolectric has no tag service behind it.
            int[] ids = new int[techs.length];
            Bundle[] extras = new Bundle[techs.length];
            for (int i = 0; i < techs.length; i++) {
                extras[i] = new Bundle();
                switch (techs[i]) {
                    case "nfca": ids[i] = 1; extras[i].putShort("sak", (short) 0); extras[i].putByteArray("atqa", new byte[] {0x44, 0}); break;
                    case "ndef": ids[i] = 6; extras[i].putInt("ndefmaxlength", 137); extras[i].putInt("ndefcardstate", 2); extras[i].putInt("ndeftype", 2); break;
                    case "formatable": ids[i] = 7; break;
                    case "ultralight": ids[i] = 9; break;
                    default: System.out.println("unknown tech " + techs[i]); return;
                }
            }
            android.nfc.Tag tag = android.nfc.Tag.createMockTag(new byte[] {4, 1, 2, 3, 4, 5, 6}, ids, extras, 0L);
            Shadows.shadowOf(adapter).dispatchTagDiscovered(tag);
            System.out.println("tag " + String.join(",", tag.getTechList()) + " discovered");
            for (int i = 0; i < 300 && Shadows.shadowOf(adapter).isInReaderMode(); i++) {
                Thread.sleep(10);
                idle();
            }
        }

        private void geofence(String id, int transition, String[] args) {
            android.location.Location location = null;
            if (args.length >= 4) {
                location = new android.location.Location("console");
                location.setLatitude(Double.parseDouble(args[2]));
                location.setLongitude(Double.parseDouble(args[3]));
            }
            int sent = com.google.android.gms.location.GeofencingClientImpl.fireTransition(context(), id, transition, location);
            System.out.println(sent == 0 ? "no registered geofence " + id + " takes transition " + transition
                    : "transition " + transition + " sent for " + id);
        }

        private com.huawei.hms.maps.MapStandInServer mapServer;

        private void mapServer() throws Exception {
            if (mapServer == null) {
                mapServer = new com.huawei.hms.maps.MapStandInServer();
                com.huawei.hms.framework.network.grs.GrsApi.setBaseUrl(mapServer.baseUrl());
                System.out.println("map server on " + mapServer.baseUrl());
                return;
            }
            for (com.huawei.hms.maps.MapStandInServer.Call c : mapServer.calls) {
                System.out.println(c.method + " " + c.path);
            }
        }

        private void notifications() {
            NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
            for (Notification n : Shadows.shadowOf(nm).getAllNotifications()) {
                System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
                        + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }

        private void activities() {
            if (page != null) {
                System.out.println("open: " + page.get().getClass().getSimpleName());
                showPage();
            }
            Intent i;
            while ((i = Shadows.shadowOf(context()).getNextStartedActivity()) != null) {
                System.out.println("started: " + i);
            }
            if (controller != null) {
                while ((i = Shadows.shadowOf(controller.get()).getNextStartedActivity()) != null) {
                    System.out.println("started: " + i);
                }
            }
        }

        private void idle() throws Exception {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            pages();
        }

        static Object parse(String text) {
            try {
                return toJava(new JSONTokener(text).nextValue());
            } catch (Exception e) {
                return text;
            }
        }

        private static Object toJava(Object v) throws Exception {
            if (v instanceof JSONObject && ((JSONObject) v).length() == 1 && ((JSONObject) v).has("$bytes")) {
                // Dart's Uint8List: {"$bytes": "<hex>"}
                String hex = ((JSONObject) v).getString("$bytes");
                byte[] bytes = new byte[hex.length() / 2];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
                }
                return bytes;
            }
            if (v instanceof JSONObject) {
                Map<String, Object> m = new LinkedHashMap<>();
                for (Iterator<String> it = ((JSONObject) v).keys(); it.hasNext(); ) {
                    String k = it.next();
                    m.put(k, toJava(((JSONObject) v).get(k)));
                }
                return m;
            }
            if (v instanceof JSONArray) {
                List<Object> l = new ArrayList<>();
                for (int i = 0; i < ((JSONArray) v).length(); i++) {
                    l.add(toJava(((JSONArray) v).get(i)));
                }
                return l;
            }
            return v == JSONObject.NULL ? null : v;
        }

        static String json(Object v) {
            if (v instanceof String) {
                return JSONObject.quote((String) v);
            }
            Object w = JSONObject.wrap(v);
            return String.valueOf(w == null ? v : w);
        }
    }
}
