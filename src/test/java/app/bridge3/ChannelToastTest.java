/*
 * Checks that showToast answers once with a null value and shows the given text, and that a method
 * the toast channel does not handle answers notImplemented.
 */
package app.bridge3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelToastTest extends ChannelTestBase {
    @Test
    public void showToastShowsTheMessageAndUnknownMethodsAreNotImplemented() {
        Reply reply = call("toast", "showToast", "message", "hi", "duration", "long");
        assertEquals(1, reply.replies);
        assertNull(reply.value);
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        assertTrue(call("toast", "showSnack", "message", "x").notImplemented);
    }
}
