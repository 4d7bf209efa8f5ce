package emojiwidget;

import android.widget.EditText;

/** Watches an EditText for emoji; enabled switches it, initCallback waits for emoji loading. */
public final class EmojiTextWatcher {
    public final EditText editText;
    public boolean enabled = true;
    public Object initCallback;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
    }

    /** Reprocesses the text once emoji are loaded (load state 1). */
    public static void updateText(EditText editText, int loadState) {
        if (loadState == 1 && editText != null && editText.isAttachedToWindow()) {
            editText.setText(editText.getText());
        }
    }
}
