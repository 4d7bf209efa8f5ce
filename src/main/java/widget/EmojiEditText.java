package widget;

import android.content.Context;
import android.widget.EditText;

/** An EditText that shows emoji through emoji2. */
public class EmojiEditText extends EditText {
    public EmojiEditText(Context context) {
        super(context);
    }
}
