/*
 * Wraps a feature set as a value whose equality and hash come only from that set.
 */
package usecase;

import java.util.Set;

/** A feature group found to work together. */
public final class ResolvedFeatures {
    public final Set features;

    public ResolvedFeatures(Set features) {
        this.features = features;
    }

    @Override
    public boolean equals(Object obj) {
        // Comparison is handed to Set.equals, so element order does not matter.
        return obj instanceof ResolvedFeatures && features.equals(((ResolvedFeatures) obj).features);
    }

    @Override
    public int hashCode() {
        return features.hashCode();
    }
}
