// Stand-in for the webview_flutter plugin's ResultCompat (only used as a type).
package io.flutter.plugins.webviewflutter;

public class ResultCompat {
}
