package v9;

import df.i;

/** Throws the exception of a failed result handed to a suspend lambda; other values pass. */
public final class z2_2 {
    private z2_2() {
    }

    public static void b(Object result) throws Throwable {
        if (result instanceof i.Failure) {
            throw ((i.Failure) result).exception;
        }
    }
}
