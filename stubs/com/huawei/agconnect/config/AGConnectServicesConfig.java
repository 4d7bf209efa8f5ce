// Stand-in for Huawei AGConnect's config class (com.huawei.agconnect.config.AGConnectServicesConfig),
// which no public registry serves. Only what MyApplication calls: the static map, fromContext and
// overlayWith. The overlay reads the given stream and keeps its JSON text per context.
package com.huawei.agconnect.config;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class AGConnectServicesConfig {
    /** One config per context, as the SDK keeps them. */
    public static HashMap<Context, AGConnectServicesConfig> a = new HashMap<>();

    private String overlay;

    public static synchronized AGConnectServicesConfig fromContext(Context context) {
        AGConnectServicesConfig config = a.get(context);
        if (config == null) {
            config = new AGConnectServicesConfig();
            a.put(context, config);
        }
        return config;
    }

    public void overlayWith(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        overlay = out.toString(StandardCharsets.UTF_8.name());
    }
}
