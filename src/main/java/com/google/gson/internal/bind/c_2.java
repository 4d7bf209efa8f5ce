package com.google.gson.internal.bind;

import json.TypeAdapterFactory;

/** A date type: builds the adapter factory for a date and time style. */
public final class c_2 {
  public static final c_2 b = new c_2(java.util.Date.class);

  public final Class dateClass;

  public c_2(Class dateClass) {
    this.dateClass = dateClass;
  }

  public TypeAdapterFactory a(int dateStyle, int timeStyle) {
    return new DateFactory(dateClass, dateStyle, timeStyle);
  }

  /** The factory for one date class in one style. */
  public static final class DateFactory implements TypeAdapterFactory {
    public final Class dateClass;
    public final int dateStyle;
    public final int timeStyle;

    DateFactory(Class dateClass, int dateStyle, int timeStyle) {
      this.dateClass = dateClass;
      this.dateStyle = dateStyle;
      this.timeStyle = timeStyle;
    }
  }
}
