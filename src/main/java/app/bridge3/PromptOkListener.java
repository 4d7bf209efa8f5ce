/*
 * Click listener for the OK button of a JavaScript prompt dialog: it confirms the page's pending
 * JsPromptResult with the text currently in the EditText.
 */
package app.bridge3;

import android.content.DialogInterface;
import android.text.Editable;
import android.webkit.JsPromptResult;
import android.widget.EditText;

/** JavaScript `prompt()` OK button: return the dialog text to the page. */
public final class PromptOkListener implements android.content.DialogInterface.OnClickListener {
    public final JsPromptResult promptResult;
    public final EditText input;

    public PromptOkListener(final JsPromptResult promptResult, final EditText input) {
        this.promptResult = promptResult;
        this.input = input;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final JsPromptResult jsPromptResult = this.promptResult;
        // With a null result nothing is confirmed, and this listener leaves the page's prompt
        // unanswered.
        if (jsPromptResult != null) {
            final Editable text = input.getText();
            String value;
            if (text != null) {
                value = text.toString();
            } else {
                value = null;
            }
            // Null editor text becomes an empty string, so confirm never receives null.
            if (value == null) {
                value = "";
            }
            jsPromptResult.confirm(value);
        }
    }
}
