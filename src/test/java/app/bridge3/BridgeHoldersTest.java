/*
 * Checks two holder objects. GeofencePrefs.lazyStore must build its broadcast PendingIntent once
 * and aim it at GeofenceBroadcastReceiver with update-current and mutable flags. The AES-SIV
 * parameters builder must reject a bad key size when it is set and refuse to build until a variant
 * is chosen.
 */
package app.bridge3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;

import app.multi.ConfigHolder;

import com.evsarix.fursuittv.GeofenceBroadcastReceiver;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;

import siv.AesSivParameters;

/** The merged holders: the geofence PendingIntent (q0_2 id 6) and the AES-SIV parameters builder. */
@RunWith(RobolectricTestRunner.class)
public class BridgeHoldersTest {
    @Test
    public void geofencePendingIntentTargetsTheReceiver() {
        GeofencePrefs prefs = new GeofencePrefs(RuntimeEnvironment.getApplication());
        PendingIntent intent = prefs.lazyStore.getValue();
        // A second getValue returns the same instance, so the intent is created once and then
        // reused.
        assertSame(intent, prefs.lazyStore.getValue());
        ShadowPendingIntent shadow = shadowOf(intent);
        assertTrue(shadow.isBroadcast());
        assertEquals(GeofenceBroadcastReceiver.class.getName(), shadow.getSavedIntent().getComponent().getClassName());
        assertEquals(PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE, shadow.getFlags());
    }

    @Test
    public void aesSivParametersTakeOnly32_48_64ByteKeysAndNeedAVariant() throws Exception {
        ConfigHolder builder = AesSivParameters.builder();
        // A 16-byte key is refused when set; building fails with no size and again with size 48
        // but no variant, and only after secondary is set to TINK does it build parameters equal
        // to (48, TINK).
        assertThrows(InvalidAlgorithmParameterException.class, () -> builder.setKeySize(16));
        assertThrows(GeneralSecurityException.class, builder::buildVariantParams);
        builder.setKeySize(48);
        assertThrows(GeneralSecurityException.class, builder::buildVariantParams);
        builder.secondary = AesSivParameters.Variant.TINK;
        assertEquals(new AesSivParameters(48, AesSivParameters.Variant.TINK), builder.buildVariantParams());
    }
}
