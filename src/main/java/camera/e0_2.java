package camera;

/** How a stream combination is checked against feature combinations. */
public enum e0_2 {
    WITHOUT_FEATURE_COMBO, WITH_FEATURE_COMBO, WITHOUT_FEATURE_COMBO_FIRST_AND_THEN_WITH_IT
}
