// Stand-in for the Huawei UCS SDK's analytics hook (com.huawei.wisesecurity.ucs).
package com.huawei.wisesecurity.ucs.credential.outer;

import android.content.Context;

import com.huawei.wisesecurity.kfs.ha.message.ReportMsgBuilder;

public interface HACapability {
    void onEvent(Context context, String eventId, ReportMsgBuilder builder);
}
