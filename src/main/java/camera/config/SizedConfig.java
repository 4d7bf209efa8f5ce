/*
 * Extends StreamConfig with a single extra SourceConfig field and passes every other constructor
 * argument unchanged to the superclass.
 */
package camera.config;

import android.util.Size;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SizedConfig extends StreamConfig {
    public final SourceConfig sourceConfig;

    public SizedConfig(Size size, int i, String str, SourceConfig sourceConfig, StreamOption streamOption, StreamFlag streamFlag, StreamProfile streamProfile, StreamUsage streamUsage, List list) {
        super(size, i, str, streamOption, streamFlag, streamProfile, streamUsage, list);
        // A null size fails here with a Kotlin null-parameter exception naming size; sourceConfig
        // is stored without any check.
        Intrinsics.checkNotNullParameter(size, "size");
        this.sourceConfig = sourceConfig;
    }
}
