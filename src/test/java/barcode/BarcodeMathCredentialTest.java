/*
 * Checks that FloatingPointMath.log2 rounds up, and checks its power-of-two and whole-number tests
 * on edge values. Also checks that both credential DOM exceptions build their type string from a
 * fixed prefix plus the DomError name, and keep the message and the DomError they were given.
 */
package barcode;

import static org.junit.Assert.*;

import credentials.dom.CreatePublicKeyCredentialDomException;
import credentials.dom.GetPublicKeyCredentialDomException;
import domerror.DomError;
import mathutil.FloatingPointMath;
import org.junit.Test;

/** FloatingPointMath and the credential DOM exceptions. */
public class BarcodeMathCredentialTest {

  @Test
  public void log2RoundsUpAndPowersOfTwoAreExact() {
    // log2 rounds up: 5 lies between 4 and 8 and gives 3, 4 is exact and gives 2, and 0.3 lies
    // between 0.25 and 0.5 and gives -1.
    assertEquals(3, FloatingPointMath.log2(5.0));
    assertEquals(2, FloatingPointMath.log2(4.0));
    assertEquals(-1, FloatingPointMath.log2(0.3));
    // Double.MIN_VALUE is 2^-1074, the smallest subnormal, so it gives exactly -1074.
    assertEquals(-1074, FloatingPointMath.log2(Double.MIN_VALUE));
    // 3 times 2^-1074 lies between 2^-1073 and 2^-1072, so rounding up gives -1072.
    assertEquals(-1072, FloatingPointMath.log2(3 * Double.MIN_VALUE));
    assertTrue(FloatingPointMath.isPowerOfTwo(0.25));
    assertFalse(FloatingPointMath.isPowerOfTwo(6.0));
    // 1e20 is larger than Long.MAX_VALUE but is still a whole number, so the check must not rely
    // on a cast to long.
    assertTrue(FloatingPointMath.isMathematicalInteger(1e20));
    assertFalse(FloatingPointMath.isMathematicalInteger(2.5));
    // NaN is not a whole number.
    assertFalse(FloatingPointMath.isMathematicalInteger(Double.NaN));
    try {
      // A negative input has no base-2 logarithm, so it throws IllegalArgumentException.
      FloatingPointMath.log2(-1.0);
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void domExceptionsCarryTypedErrorName() {
    DomError notAllowed = new DomError("NotAllowedError");
    CreatePublicKeyCredentialDomException create = new CreatePublicKeyCredentialDomException(notAllowed, "denied");
    // The type is a fixed prefix, a slash, and the error name from the DomError.
    assertEquals("androidx.credentials.TYPE_CREATE_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/NotAllowedError", create.type);
    assertEquals("denied", create.getMessage());
    assertSame(notAllowed, create.credential);
    GetPublicKeyCredentialDomException get = new GetPublicKeyCredentialDomException(new DomError("AbortError"), null);
    assertEquals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/AbortError", get.type);
    // A null message stays null instead of becoming an empty string.
    assertNull(get.getMessage());
  }
}
