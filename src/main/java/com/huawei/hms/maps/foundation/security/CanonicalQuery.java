/*
 * Produces a canonical form of a raw query string. Each name and value is decoded and then
 * re-encoded, and the name=value pairs are sorted as whole strings and joined with &.
 */
package com.huawei.hms.maps.foundation.security;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A query string in the form that is signed: parameters sorted, names and values percent-encoded. */
public class CanonicalQuery {
    private final String query;

    public CanonicalQuery(String query) {
        this.query = query;
    }

    @Override
    public String toString() {
        // Null or empty input gives "".
        if (TextUtils.isEmpty(query)) {
            return "";
        }
        List<String> pairs = new ArrayList<>();
        try {
            for (String part : query.split("&")) {
                // Skips the empty pieces that "a=1&&b=2" or a trailing & would produce.
                if (part.isEmpty()) {
                    continue;
                }
                int eq = part.indexOf('=');
                // A part without = becomes a name with an empty value, so "flag" turns into
                // "flag=".
                String name = eq < 0 ? part : part.substring(0, eq);
                String value = eq < 0 ? "" : part.substring(eq + 1);
                // Decoding first makes raw and pre-encoded input agree: "a+b" and "a%20b" both
                // come out as a%20b.
                pairs.add(encode(URLDecoder.decode(name, "UTF-8")) + "=" + encode(URLDecoder.decode(value, "UTF-8")));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        // Whole pairs are sorted, so "b=2&a=9&a=1" becomes "a=1&a=9&b=2".
        Collections.sort(pairs);
        return TextUtils.join("&", pairs);
    }

    private static String encode(String s) throws java.io.UnsupportedEncodingException {
        // Changes URLEncoder's form encoding so that spaces become %20, * becomes %2A and ~ stays
        // literal.
        return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}
