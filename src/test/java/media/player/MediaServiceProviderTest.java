/*
 * Checks that ServiceProvider hands out one shared bandwidth estimator with starting estimates
 * chosen by network type, and that DispatchRunnable neither delivers nor marks as processed an
 * ExternalMessage that was cancelled.
 */
package media.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import bandwidth.BandwidthEstimator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import playback.ExternalMessage;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediaServiceProviderTest {
    @Test
    public void bandwidthMeterIsSharedAndEstimatesByNetworkType() {
        BandwidthEstimator meter = (BandwidthEstimator) new ServiceProvider(RuntimeEnvironment.getApplication(), 4).get();
        // A second provider with a null context and another argument returns the same estimator
        // instance.
        assertSame(meter, new ServiceProvider(null, 7).get());
        assertEquals(1000000L, meter.bitrateEstimate);
        assertEquals(1000000L, meter.initialBitrateEstimate(0));
        // Known types without a value keep the unset marker; unknown types fall back to type 0.
        assertEquals(-9223372036854775807L, meter.initialBitrateEstimate(2));
        assertEquals(1000000L, meter.initialBitrateEstimate(6));
    }

    @Test
    public void cancelledExternalMessageIsNotDelivered() {
        boolean[] delivered = new boolean[1];
        ExternalMessage message = new ExternalMessage((type, payload) -> delivered[0] = true, 1, null);
        message.canceled = true;
        // run skips the cancelled message, so the handler lambda never sets the flag.
        new DispatchRunnable(null, message).run();
        assertFalse(delivered[0] || message.processed);
    }
}
