/*
 * Declares one callback taking an index, a period id and load info.
 */
package media;

import loading.LoadInfo;

public interface SourceListener {
    void onEvent(int index, PeriodId periodId, LoadInfo loadInfo);
}
