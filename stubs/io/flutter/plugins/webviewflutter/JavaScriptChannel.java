// Stand-in for the webview_flutter plugin's JavaScriptChannel: only the static bridge a bundled lambda-holder
// branch calls; the plugin's Dart side isn't here, so the message goes nowhere.
package io.flutter.plugins.webviewflutter;

public class JavaScriptChannel {
    public static void a(JavaScriptChannel channel, String message) {
    }
}
