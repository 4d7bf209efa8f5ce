/*
 * Holds one output stream's settings as eight public final fields, set once by the constructor.
 */
package camera.config;

import android.util.Size;

import java.util.List;

/** An output stream's configuration. */
public class StreamConfig {
    public final Size size;
    public final int format;
    public final String camera;
    public final StreamOption option;
    public final StreamFlag flag;
    public final StreamProfile profile;
    public final StreamUsage usage;
    public final List list;

    public StreamConfig(Size size, int format, String camera, StreamOption option, StreamFlag flag, StreamProfile profile, StreamUsage usage, List list) {
        this.size = size;
        this.format = format;
        this.camera = camera;
        this.option = option;
        this.flag = flag;
        this.profile = profile;
        this.usage = usage;
        // The list is kept by reference, not copied, so later changes to the caller's list show
        // through here.
        this.list = list;
    }
}
