/*
 * Collects configuration for a Gson instance and assembles it in create(). Most settings are final
 * fields fixed at their defaults; field naming, pretty printing, null serialization, HTML escaping
 * and strictness can be changed. create() builds a single ordered factory list from the registered
 * factories and hierarchy factories and hands copies of the collections to the Gson constructor.
 */
package json;

import com.google.gson.internal.Excluder;

import java.text.DateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Holds the configuration for a {@link Gson} instance. Call {@link #create()} to build one.
 */
public final class GsonBuilder {
  public final Excluder excluder = Excluder.DEFAULT;
  public final LongSerializationPolicy longSerializationPolicy =
      LongSerializationPolicy.DEFAULT;
  public FieldNamingStrategy fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
  public final HashMap instanceCreators = new HashMap<>();
  public final ArrayList<TypeAdapterFactory> factories = new ArrayList<>();
  /** Hierarchy factories; {@link #create()} adds them after {@link #factories}. */
  public final ArrayList<TypeAdapterFactory> hierarchyFactories = new ArrayList<>();
  public final int dateStyle = DateFormat.DEFAULT;
  public final int timeStyle = DateFormat.DEFAULT;

  public boolean prettyPrinting;

  public boolean serializeNulls;

  public boolean escapeHtmlChars = true;

  public final ToNumberStrategy toNumberStrategy = Gson.DEFAULT_NUMBER_STRATEGY;

  /**
   * Left null unless set; the value is passed to Gson as it is.
   */
  public Strictness strictness;

  public final boolean complexMapKeySerialization = true;
  public final ObjectStrategy numberStrategy = Gson.DEFAULT_OBJECT_STRATEGY;
  public final ObjectStrategy objectStrategy = Gson.DEFAULT_OBJECT_STRATEGY_ALT;
  public final ArrayDeque reflectionFilters = new ArrayDeque<>();

  public GsonBuilder() {}

  /**
   * Creates a {@link Gson} instance from the current configuration. Date type adapters are
   * only added when a date or time style other than the default is set.
   */
  public Gson create() {
    // The extra 3 slots fit the up to three date factories addTypeAdaptersForDate can add.
    ArrayList<TypeAdapterFactory> factories = new ArrayList<>(this.factories.size() + this.hierarchyFactories.size() + 3);
    factories.addAll(this.factories);
    // Reversing puts the most recently registered factory first: factories [A, B] and hierarchy
    // factories [H1, H2] end up as [B, A, H2, H1].
    Collections.reverse(factories);

    ArrayList<TypeAdapterFactory> hierarchyFactories = new ArrayList<>(this.hierarchyFactories);
    Collections.reverse(hierarchyFactories);
    factories.addAll(hierarchyFactories);

    if (this.dateStyle != DateFormat.DEFAULT || this.timeStyle != DateFormat.DEFAULT) {
      addTypeAdaptersForDate(this.dateStyle, this.timeStyle, factories);
    }

    // The map is copied so later changes to this builder do not reach the created Gson.
    HashMap instanceCreators = new HashMap(this.instanceCreators);
    new ArrayList<>(this.factories);
    new ArrayList<>(this.hierarchyFactories);
    // reflectionFilters is copied into a new list for the same reason.
    return new Gson(excluder, fieldNamingPolicy, instanceCreators,
        prettyPrinting, escapeHtmlChars, toNumberStrategy, strictness,
        serializeNulls, complexMapKeySerialization, longSerializationPolicy,
        factories, numberStrategy, objectStrategy,
        new ArrayList<>(reflectionFilters));
  }

  private void addTypeAdaptersForDate(int dateStyle, int timeStyle, ArrayList<TypeAdapterFactory> factories) {
    TypeAdapterFactory dateTypeFactory;
    TypeAdapterFactory sqlDateTypeFactory;
    TypeAdapterFactory sqlTimestampTypeFactory;

    // The plain date factory is always added first when this method runs.
    dateTypeFactory = com.google.gson.internal.bind.c_2.b.a(dateStyle, timeStyle);
    if (com.google.gson.internal.sql.c_2.a) {
      sqlTimestampTypeFactory = com.google.gson.internal.sql.c_2.c.a(dateStyle, timeStyle);
      sqlDateTypeFactory = com.google.gson.internal.sql.c_2.b.a(dateStyle, timeStyle);
    } else {
      sqlTimestampTypeFactory = null;
      sqlDateTypeFactory = null;
    }
    factories.add(dateTypeFactory);
    // The timestamp and SQL date factories are added, in that order, only when this flag is set.
    if (com.google.gson.internal.sql.c_2.a) {
      factories.add(sqlTimestampTypeFactory);
      factories.add(sqlDateTypeFactory);
    }
  }
}
