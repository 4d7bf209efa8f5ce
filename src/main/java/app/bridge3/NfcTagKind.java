/*
 * The three kinds a tag can be: none, CC or NDEF.
 */
package app.bridge3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NfcTagKind {
    NONE,
    CC,
    NDEF;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
