package t5;

import java.util.Set;

/** Room database configuration: migrations and the destructive-fallback rules. */
public final class c_2 {
    /** The migrations (a container whose b maps start version to target versions). */
    public final n8.h_2 d;
    /** requireMigration. */
    public final boolean j;
    /** allowDestructiveMigrationOnDowngrade. */
    public final boolean k;
    /** The versions from which no migration is required (may be null). */
    public final Set l;

    public c_2(n8.h_2 d, boolean j, boolean k, Set l) {
        this.d = d;
        this.j = j;
        this.k = k;
        this.l = l;
    }
}
