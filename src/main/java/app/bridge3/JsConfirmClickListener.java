/*
 * Answers a WebView JavaScript dialog when one of its buttons is clicked. Kind 1 cancels the
 * JsResult, and every other kind confirms it, whatever button index arrives in which.
 */
package app.bridge3;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsConfirmClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final JsResult result;

    public JsConfirmClickListener(JsResult jsResult, int i) {
        this.kind = i;
        this.result = jsResult;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (this.kind) {
            case 0:
                final JsResult jsResult = this.result;
                if (jsResult != null) {
                    // Skipped when null; otherwise this settles the page's pending dialog call,
                    // which must be answered exactly once.
                    jsResult.confirm();
                }
                return;
            case 1:
                final JsResult jsResult2 = this.result;
                if (jsResult2 != null) {
                    jsResult2.cancel();
                }
                return;
            default:
                final JsResult jsResult3 = this.result;
                if (jsResult3 != null) {
                    jsResult3.confirm();
                }
                return;
        }
    }
}
