package com.evsarix.fursuittv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** NativeGuard without its native library; the disabled test bridge. */
@RunWith(RobolectricTestRunner.class)
public class AppGuardsTest {
    @Test
    public void nativeGuardWithoutLibraryReportsNativeError() {
        NativeGuard guard = NativeGuard.INSTANCE;
        assertFalse(guard.isAvailable());
        assertTrue(guard.loadError().contains("fursuit_guard"));
        assertEquals(NativeGuard.FLAG_NATIVE_ERROR, guard.checkFlags("a", "a", "s", "s"));
        assertEquals("", guard.buildTag());
        // A fresh load attempt reports the same failure and is not cached.
        assertFalse(NativeGuard.currentLoadState().loaded);
    }

    @Test
    public void testBridgeRefusesEveryCall() {
        VTestContextProvider provider = Robolectric.setupContentProvider(VTestContextProvider.class);
        assertThrows(SecurityException.class, () -> provider.call("anything", null, null));
        Uri uri = Uri.parse("content://com.evsarix.fursuittv.vtest/x");
        assertThrows(UnsupportedOperationException.class, () -> provider.query(uri, null, null, null, null));
        assertEquals(null, provider.getType(uri));
    }
}
