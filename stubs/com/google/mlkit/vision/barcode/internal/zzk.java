package com.google.mlkit.vision.barcode.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for ML Kit barcode-scanning's logging callback (com.google.mlkit.vision.barcode.internal.zzk),
 * which turns the events aggregated for one key into a usage-log event. Here it keeps, per flush, the
 * count of events per configuration.
 */
public class zzk {
  public final List<Map<Object, Integer>> flushed = new ArrayList<>();

  public void zza(Object key, Map<Object, Object> eventsByConfig) {
    Map<Object, Integer> counts = new LinkedHashMap<>();
    for (Map.Entry<Object, Object> e : eventsByConfig.entrySet()) {
      counts.put(e.getKey(), ((Collection<?>) e.getValue()).size());
    }
    synchronized (flushed) {
      flushed.add(counts);
    }
  }
}
