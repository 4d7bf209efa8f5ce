/*
 * A single readiness check for a marker; MarkerOverlay extends it.
 */
package com.huawei.hms.maps;

public interface MarkerSupport {
    boolean isReady();
}
