package com.google.android.filament.utils;

/** Shared string-concatenation helpers: the parts joined in order. */
public final class a_2 {
    private a_2() {
    }

    public static String g(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String h(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static StringBuilder m(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static String i(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c).toString();
    }
}
