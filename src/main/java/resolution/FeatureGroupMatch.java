package resolution;

import features.FeatureCheck;

/** A feature that needs a use case the group lacks. */
public final class FeatureGroupMatch extends FeatureGroupResult {
    public final String requiredUseCase;
    public final FeatureCheck feature;

    public FeatureGroupMatch(String requiredUseCase, FeatureCheck feature) {
        this.requiredUseCase = requiredUseCase;
        this.feature = feature;
    }
}
