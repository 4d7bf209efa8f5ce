/*
 * Holds, as public final fields, every setting a GsonBuilder produced: exclusion, naming, instance
 * creators, output format, strictness, number and object strategies, adapter factories and
 * reflection filters. The constructor only stores each argument as given, so the collections stay
 * shared with whoever passed them, and later changes to them show here.
 */
package json;

import com.google.gson.internal.Excluder;

import java.util.ArrayList;
import java.util.HashMap;

/** The configuration a GsonBuilder produces. */
public final class Gson {
  /** Reads an unknown number as a Double. */
  public static final ToNumberStrategy DEFAULT_NUMBER_STRATEGY = new ToNumberStrategy() {};
  /** Reads an unknown number as a Double. */
  public static final ObjectStrategy DEFAULT_OBJECT_STRATEGY = new ObjectStrategy() {};
  /** Reads an unknown number lazily, as its text. */
  public static final ObjectStrategy DEFAULT_OBJECT_STRATEGY_ALT = new ObjectStrategy() {};

  public final Excluder excluder;
  public final FieldNamingStrategy fieldNamingStrategy;
  public final HashMap instanceCreators;
  public final boolean prettyPrinting;
  public final boolean htmlSafe;
  public final ToNumberStrategy toNumberStrategy;
  public final Strictness strictness;
  public final boolean serializeNulls;
  public final boolean complexMapKeySerialization;
  public final LongSerializationPolicy longSerializationPolicy;
  /**
   * Kept by reference, so factory order and contents are those of the list the builder passed.
   */
  public final ArrayList<TypeAdapterFactory> factories;
  public final ObjectStrategy numberStrategy;
  public final ObjectStrategy objectStrategy;
  public final ArrayList reflectionFilters;

  /**
   * Arguments are assigned with no checks, so nulls are stored as is. Several adjacent parameters
   * share a type (two boolean pairs, two ObjectStrategy), so swapping them would compile silently.
   */
  public Gson(Excluder excluder, FieldNamingStrategy fieldNamingStrategy, HashMap instanceCreators,
      boolean prettyPrinting, boolean htmlSafe, ToNumberStrategy toNumberStrategy, Strictness strictness,
      boolean serializeNulls, boolean complexMapKeySerialization, LongSerializationPolicy longSerializationPolicy,
      ArrayList<TypeAdapterFactory> factories, ObjectStrategy numberStrategy, ObjectStrategy objectStrategy,
      ArrayList reflectionFilters) {
    this.excluder = excluder;
    this.fieldNamingStrategy = fieldNamingStrategy;
    this.instanceCreators = instanceCreators;
    this.prettyPrinting = prettyPrinting;
    this.htmlSafe = htmlSafe;
    this.toNumberStrategy = toNumberStrategy;
    this.strictness = strictness;
    this.serializeNulls = serializeNulls;
    this.complexMapKeySerialization = complexMapKeySerialization;
    this.longSerializationPolicy = longSerializationPolicy;
    this.factories = factories;
    this.numberStrategy = numberStrategy;
    this.objectStrategy = objectStrategy;
    this.reflectionFilters = reflectionFilters;
  }
}
