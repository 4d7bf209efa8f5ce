/*
 * Looks up java.sql.Date and java.sql.Timestamp by name once, when the class loads, and builds a
 * date type for each only when both exist.
 */
package com.google.gson.internal.sql;

/** The java.sql date types, when the platform has them. */
public final class c_2 {
  public static final boolean a;
  public static final com.google.gson.internal.bind.c_2 b;
  public static final com.google.gson.internal.bind.c_2 c;

  static {
    Class date;
    Class timestamp;
    try {
      date = Class.forName("java.sql.Date");
      timestamp = Class.forName("java.sql.Timestamp");
    } catch (ClassNotFoundException e) {
      // If either lookup fails both are cleared, so a is true only when both classes load.
      date = null;
      timestamp = null;
    }
    a = date != null;
    b = a ? new com.google.gson.internal.bind.c_2(date) : null;
    c = a ? new com.google.gson.internal.bind.c_2(timestamp) : null;
  }

  private c_2() {
  }
}
