package resolution;

import usecase.ResolvedFeatures;

/** The group resolved to these features. */
public final class Resolved extends FeatureGroupResult {
    public final ResolvedFeatures features;

    public Resolved(ResolvedFeatures features) {
        this.features = features;
    }
}
