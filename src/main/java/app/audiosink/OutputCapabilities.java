/*
 * Describes an audio output device by its supported encodings and largest channel count, as a
 * value type whose equality and hash compare array contents, so receivers can drop unchanged
 * reports.
 */
package app.audiosink;

import android.content.Context;
import android.media.AudioDeviceInfo;

import app.media.AudioAttributesInfo;

import java.util.Arrays;

/** The encodings and channel count an audio output device supports. */
public final class OutputCapabilities {
    public final int[] encodings;
    public final int maxChannelCount;

    public OutputCapabilities(int[] encodings, int maxChannelCount) {
        this.encodings = encodings;
        this.maxChannelCount = maxChannelCount;
    }

    public static OutputCapabilities forDevice(Context context, AudioAttributesInfo attributes, AudioDeviceInfo device) {
        int[] counts = device.getChannelCounts();
        // Starting at 2 sets a stereo floor: counts {1} give 2, {2, 6} give 6, and an empty array
        // gives 2.
        int max = 2;
        for (int count : counts) {
            max = Math.max(max, count);
        }
        return new OutputCapabilities(device.getEncodings(), max);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OutputCapabilities
                && Arrays.equals(encodings, ((OutputCapabilities) o).encodings)
                && maxChannelCount == ((OutputCapabilities) o).maxChannelCount;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(encodings) * 31 + maxChannelCount;
    }
}
