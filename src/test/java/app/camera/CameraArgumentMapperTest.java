/*
 * Checks what ArgumentMapper.invoke does for the number given to its constructor. That number
 * picks the action: print a byte as hex, lower-case a nullable string, take one half of a Pair, or
 * percent-encode a query pair or map entry. A new mapper is built for each assertion, so no state
 * carries from one check to the next.
 */
package app.camera;

import static org.junit.Assert.assertEquals;

import kotlin.Pair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CameraArgumentMapperTest {
    @Test
    public void bytesPrintAsTwoHexDigitsInTheCaseEachCallerWants() {
        // 4: IntegrityChecker's fingerprints (upper case); 10, 12, 13: hashes for names and logs (lower case).
        assertEquals("FF", new ArgumentMapper(4).invoke((byte) -1));
        // A value below 16 keeps its leading zero, giving "0a" and not "a".
        assertEquals("0a", new ArgumentMapper(10).invoke((byte) 10));
        assertEquals("ff", new ArgumentMapper(12).invoke((byte) -1));
        // -128 is the byte 0x80, the smallest negative byte, which shows the sign bit is not
        // carried into the text.
        assertEquals("80", new ArgumentMapper(13).invoke((byte) -128));
    }

    @Test
    public void buildFieldsAreLowerCasedAndNullIsEmpty() {
        assertEquals("abc", new ArgumentMapper(5).invoke("ABC"));
        // A null input gives the empty string and does not throw.
        assertEquals("", new ArgumentMapper(5).invoke(null));
    }

    @Test
    public void signedQueryPairsSortByFirstThenSecondAndArePercentEncoded() {
        Pair<String, String> pair = new Pair<>("b", "a");
        // Selector 7 returns the first element of the pair and selector 8 the second, the two keys
        // the sort reads in that order.
        assertEquals("b", new ArgumentMapper(7).invoke(pair));
        assertEquals("a", new ArgumentMapper(8).invoke(pair));
        // RFC 3986: a space is %20, and '~' stays as it is.
        assertEquals("a%20b=~", new ArgumentMapper(9).invoke(new Pair<>("a b", "~")));
        // A Map.Entry is joined as key=value, and '+' becomes %2B so that a form decoder does not
        // read it back as a space.
        assertEquals("k=v%2Bw", new ArgumentMapper(6).invoke(java.util.Map.entry("k", "v+w")));
    }
}
