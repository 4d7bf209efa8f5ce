package textsupport;

import emojiwidget.EmojiTextWatcher;

import widget.EmojiEditText;

/** The emoji helper of an EmojiEditText: its text watcher. */
public final class EmojiHelperImpl {
    public final Object textWatcher;

    public EmojiHelperImpl(EmojiEditText editText) {
        this.textWatcher = new EmojiTextWatcher(editText);
    }
}
