/*
 * Maps each NfcTagKind ordinal to a switch case number: CC to 1, NDEF to 2, and NONE stays at 0.
 */
package app.bridge3;

public abstract class NfcTagKindMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[NfcTagKind.values().length];

        try {
            // A constant that is absent at run time throws NoSuchFieldError, which is ignored,
            // leaving its slot at 0.
            mapping[NfcTagKind.CC.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[NfcTagKind.NDEF.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        $EnumSwitchMapping$0 = mapping;
    }
}
