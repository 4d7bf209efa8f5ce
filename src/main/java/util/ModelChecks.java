package util;

import android.os.Build;

import java.util.Collections;
import java.util.List;

/** Checks the model against the affected models (none listed here). */
public final class ModelChecks {
    public static final List<String> AFFECTED = Collections.emptyList();

    private ModelChecks() {
    }

    public static boolean isAffectedModel() {
        return AFFECTED.contains(Build.MODEL.toLowerCase());
    }
}
