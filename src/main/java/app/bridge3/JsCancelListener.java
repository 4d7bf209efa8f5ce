/*
 * Cancels a WebView JavaScript dialog's JsResult when the native dialog showing it is dismissed
 * without a button press, so the page's alert, confirm or prompt call returns instead of waiting.
 */
package app.bridge3;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

public final class JsCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final JsResult result;

    public JsCancelListener(JsResult jsResult, int i) {
        this.kind = i;
        this.result = jsResult;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                {
                    JsResult jsResult = this.result;
                    // A null result is skipped; WebView needs each JsResult to be confirmed or
                    // cancelled for the script to continue.
                    if (jsResult != null) {
                        jsResult.cancel();
                    }
                    return;
                }
            case 1:
                {
                    JsResult jsResult2 = this.result;
                    if (jsResult2 != null) {
                        jsResult2.cancel();
                    }
                    return;
                }
            default:
                {
                    // This branch requires the stored result to be a JsPromptResult or null; any
                    // other JsResult makes the cast throw ClassCastException.
                    JsResult jsResult3 = (JsPromptResult) this.result;
                    if (jsResult3 != null) {
                        jsResult3.cancel();
                    }
                    return;
                }
        }
    }
}
