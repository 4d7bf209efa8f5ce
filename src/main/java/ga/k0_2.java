package ga;

/** Binding helpers. */
public final class k0_2 {
    private k0_2() {
    }

    /** The binding's root view holder (the binding itself). */
    public static Object m(b1_2 binding) {
        return binding;
    }
}
