/*
 * Shared set of building ids marked public; isPublicId returns false for null without querying the
 * set.
 */
package com.huawei.hms.maps.provider.util;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Building ids whose indoor tiles are public. */
public abstract class PublicTileUtils {
    public static final Set<String> publicIds = new CopyOnWriteArraySet<>();

    public static boolean isPublicId(String buildingId) {
        return buildingId != null && publicIds.contains(buildingId);
    }
}
