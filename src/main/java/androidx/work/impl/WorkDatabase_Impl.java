/*
 * Supplies the work-spec dao by returning its public field, which stays null until a caller
 * assigns it.
 */
package androidx.work.impl;

import androidx.work.impl.model.WorkSpecDao;

/** The generated WorkDatabase. */
public class WorkDatabase_Impl extends WorkDatabase {
    public WorkSpecDao workSpecDao;

    @Override
    public WorkSpecDao u() {
        return workSpecDao;
    }
}
