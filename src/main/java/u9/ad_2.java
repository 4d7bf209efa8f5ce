package u9;

import java.util.ArrayList;

/** Use-case list checks. */
public final class ad_2 {
    private ad_2() {
    }

    /** Whether any use case captures video. */
    public static boolean a(ArrayList useCases) {
        for (Object useCase : useCases) {
            if (useCase.getClass().getSimpleName().contains("VideoCapture")) {
                return true;
            }
        }
        return false;
    }

    /** The stabilization mode the use cases ask for (unspecified here). */
    public static p0.b_2 b(ArrayList useCases, Object configLookup) {
        return p0.b_2.UNSPECIFIED;
    }
}
