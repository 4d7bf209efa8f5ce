package json;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

import com.google.gson.internal.LazilyParsedNumber;
import jsonutil.NumberUtils;

/**
 * A class representing a JSON primitive value. A primitive value
 * is a {@link Boolean}, a {@link Number} or a {@link String}.
 */
public final class JsonPrimitive extends JsonElement {
  /**
   * The constructors reject null, so value is always a Boolean, Number or String.
   */
  public final Serializable value;

  /**
   * Only BigInteger, Long, Integer, Short and Byte count. BigDecimal, Double, Float and the lazily
   * parsed numbers made from strings do not.
   */
  public static boolean isIntegral(JsonPrimitive primitive) {
    if (primitive.value instanceof Number) {
      Number number = (Number) primitive.value;
      return number instanceof BigInteger || number instanceof Long || number instanceof Integer
          || number instanceof Short || number instanceof Byte;
    }
    return false;
  }


  /**
   * convenience method to get this element as a boolean value. If this primitive
   * holds a {@link Boolean}, that value is returned, otherwise
   * {@link Boolean#parseBoolean(String)} is called.
   *
   * @return get this element as a primitive boolean value.
   */
  @Override
  public boolean getAsBoolean() {
    // For strings and numbers, only text equal to "true", ignoring case, gives true; a number
    // always gives false.
    if (value instanceof Boolean) {
      return ((Boolean) value);
    }
    // String value
    return Boolean.parseBoolean(getAsString());
  }



  /**
   * returns this primitive as a string.
   *
   * @return get this element as a String value.
   */
  @Override
  public String getAsString() {
    if (value instanceof String) {
      return (String) value;
    } else if (value instanceof Number) {
      return getAsNumber().toString();
    } else if (value instanceof Boolean) {
      return ((Boolean) value).toString();
    } else {
      throw new AssertionError("Unexpected value type: " + value.getClass());
    }
  }

  /**
   * Convenience method to get this element as a {@link BigInteger}.
   */
  public BigInteger getAsBigInteger() {
    if (value instanceof BigInteger) {
      return (BigInteger) value;
    }
    // Non-BigInteger integral values fit in a long, so this conversion is exact.
    if (isIntegral(this)) {
      return BigInteger.valueOf(getAsNumber().longValue());
    }
    // Anything else is parsed from its text. A Double 2.0 gives "2.0", which new BigInteger
    // rejects with NumberFormatException.
    String string = getAsString();
    NumberUtils.checkNumberString(string);
    return new BigInteger(string);
  }



  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    JsonPrimitive otherPrimitive = (JsonPrimitive) obj;
    if (this.value == null) {
      return otherPrimitive.value == null;
    }
    // Integral values are compared by value, whatever their boxed type
    if (isIntegral(this) && isIntegral(otherPrimitive)) {
      // Integral values compare numerically whatever their boxed type, so Integer 5 equals Long 5.
      if (value instanceof BigInteger || otherPrimitive.value instanceof BigInteger) {
        // Perform exact comparison if either value is a BigInteger
        return getAsBigInteger().equals(otherPrimitive.getAsBigInteger());
      }
      // Use longValue for other integers (Byte, Short, Integer, Long)
      return this.getAsNumber().longValue() == otherPrimitive.getAsNumber().longValue();
      
    } else if (value instanceof Number && otherPrimitive.value instanceof Number) {
      if (value instanceof BigDecimal && otherPrimitive.value instanceof BigDecimal) {
        // Perform exact comparison if both values are BigDecimal
        BigDecimal thisBigDecimal =
            (this.value instanceof BigDecimal)
                ? (BigDecimal) this.value
                : NumberUtils.parseBigDecimal(this.getAsString());
        BigDecimal otherBigDecimal =
            (otherPrimitive.value instanceof BigDecimal)
                ? (BigDecimal) otherPrimitive.value
                : NumberUtils.parseBigDecimal(otherPrimitive.getAsString());
        // Use compareTo instead of equals so that 2.0 is equal to 2.00
        return thisBigDecimal.compareTo(otherBigDecimal) == 0;
      }
      // Mixed numeric types compare as doubles, so Integer 2 equals Double 2.0.
      double a = this.getAsDouble();
      double b = otherPrimitive.getAsDouble();
      // Using `a == b` has weird semantics for NaN and signed zero's: 0.0 == -0.0 ; NaN != NaN
      return a == b || (Double.isNaN(a) && Double.isNaN(b));
    }
    // Strings and booleans use plain equals, so the string "1" does not equal the number 1.
    return this.value.equals(otherPrimitive.value);
  }

  /**
   * convenience method to get this element as a double. A string value is parsed
   * with {@link Double#parseDouble(String)}.
   *
   * @throws NumberFormatException if the value is a string that is not a valid number
   */
  public double getAsDouble() {
    // A Boolean value yields "true" or "false" here, which parseDouble rejects with
    // NumberFormatException.
    return value instanceof Number ? getAsNumber().doubleValue() : Double.parseDouble(getAsString());
  }

  /**
   * convenience method to get this element as a {@link Number}. If this primitive
   * holds a string, a lazily parsed {@code Number} is constructed which
   * parses the string when any of its methods are called (which can lead to a
   * {@link NumberFormatException}).
   */
  public Number getAsNumber() {
    if (value instanceof String) {
      // A new LazilyParsedNumber is built on every call; nothing is cached.
      return new LazilyParsedNumber((String) value);
    } else if (value instanceof Number) {
      return (Number) value;
    } else {
      throw new UnsupportedOperationException("Primitive is neither a number nor a string");
    }
  }

  @Override
  public int hashCode() {
    if (value == null) {
      return 31;
    }
    // Using recommended hashing algorithm from Effective Java for longs and doubles
    if (isIntegral(this)) {
      // Hashing integral values through long gives Integer 5 and Long 5 the same hash, matching
      // equals.
      long value = getAsNumber().longValue();
      return (int) (value ^ (value >>> 32));
    }
    if (value instanceof Number) {
      long value = Double.doubleToLongBits(getAsNumber().doubleValue());
      return (int) (value ^ (value >>> 32));
    }
    return value.hashCode();
  }

  /**
   * Create a primitive containing a {@link Boolean} value.
   */
  public JsonPrimitive(Boolean bool) {
    // A null argument throws NullPointerException, so value is never null.
    value = Objects.requireNonNull(bool);
  }
  /**
   * Create a primitive containing a {@link Number}.
   */
  public JsonPrimitive(Number number) {
    value = Objects.requireNonNull(number);
  }
  /**
   * Create a primitive containing a String value.
   */
  public JsonPrimitive(String string) {
    value = Objects.requireNonNull(string);
  }
}
