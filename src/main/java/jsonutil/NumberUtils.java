/*
 * Refuses number text over 10,000 characters and hands BigDecimal parsing to Gson's NumberLimits.
 */
package jsonutil;

import com.google.gson.internal.NumberLimits;

import java.math.BigDecimal;

/** Number text checks: refuses over-long number text before it is parsed. */
public final class NumberUtils {
  private static final int MAX_NUMBER_STRING_LENGTH = 10_000;

  private NumberUtils() {
  }

  public static void checkNumberString(String s) {
    if (s.length() > MAX_NUMBER_STRING_LENGTH) {
      // Quotes only 30 characters; s exceeds 10,000 here, so substring stays in range.
      throw new NumberFormatException("Number string too large: " + s.substring(0, 30) + "...");
    }
  }

  public static BigDecimal parseBigDecimal(String s) {
    return NumberLimits.parseBigDecimal(s);
  }
}
