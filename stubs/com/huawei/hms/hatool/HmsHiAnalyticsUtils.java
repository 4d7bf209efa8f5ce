// Stand-in for the Huawei HiAnalytics reporting tool (com.huawei.hms.hatool): keeps the address it
// was initialised with and the events handed to it; it sends nothing over the network.
package com.huawei.hms.hatool;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class HmsHiAnalyticsUtils {
    public static final class Event {
        public final int type;
        public final String id;
        public final LinkedHashMap<String, String> values;

        Event(int type, String id, LinkedHashMap<String, String> values) {
            this.type = type;
            this.id = id;
            this.values = values;
        }
    }

    private static volatile String collectUrl;
    private static final List<Event> pending = new ArrayList<>();
    private static final List<Event> reported = new ArrayList<>();

    private HmsHiAnalyticsUtils() {
    }

    public static void init(Context context, boolean a, boolean b, boolean c, String url, String appId) {
        collectUrl = url;
    }

    public static boolean getInitFlag() {
        return collectUrl != null;
    }

    public static synchronized void onEvent(int type, String eventId, LinkedHashMap<String, String> values) {
        pending.add(new Event(type, eventId, new LinkedHashMap<>(values)));
    }

    public static synchronized void onReport() {
        reported.addAll(pending);
        pending.clear();
    }

    public static synchronized List<Event> getReported() {
        return new ArrayList<>(reported);
    }
}
