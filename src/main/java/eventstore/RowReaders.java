/*
 * Cursor readers of the shape SqlEventStore.tryWithCursor takes; that method closes the cursor, so
 * the readers don't.
 */
package eventstore;

import android.database.Cursor;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import transport.TransportContext;

/** Cursor readers. */
public final class RowReaders {
    /** Reads a cursor into a value. */
    public interface Reader {
        Object read(Cursor cursor);
    }

    /** Rows (_id, backend_name, priority, extras) to TransportContexts. */
    public static final Reader CONTEXTS = cursor -> {
        List<TransportContext> contexts = new ArrayList<>();
        // Reads from the current position to the end, so an exhausted cursor gives an empty list.
        while (cursor.moveToNext()) {
            String extras = cursor.getString(3);
            // Column 0 (_id) is skipped; a null extras column stays null instead of being
            // Base64-decoded.
            contexts.add(new TransportContext(cursor.getString(1), cursor.getInt(2),
                    extras == null ? null : Base64.decode(extras, Base64.DEFAULT)));
        }
        return contexts;
    };

    private RowReaders() {
    }
}
