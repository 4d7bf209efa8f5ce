// Stand-in for the Flutter embedding's FlutterActivity (io.flutter.embedding.android): the Flutter engine is
// the host here and can't run, so this activity only creates the stand-in engine and hands it to
// configureFlutterEngine before onCreate returns. The console and tests play Dart through the engine's messenger.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine();
        setContentView(new FrameLayout(this));
        configureFlutterEngine(flutterEngine);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    /** Called by the real engine on its first frame; the console plays that frame. */
    public void onFlutterUiDisplayed() {
    }

    /** The engine this activity created (the console's way in). */
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        flutterEngine = null;
    }
}
