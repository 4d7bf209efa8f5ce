package app.bridge3;

import u9.EnumEntriesKt;

import ef.EnumEntries;

/**
 * NONE is ordinal 0. NfcTagKindMapping leaves its slot at 0, so it falls to the default branch.
 */
public enum NfcTagKind {
    NONE,
    CC,
    NDEF;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
