/*
 * Animation that groups others in the order they were added; getAnimations returns the set's own
 * list, so changes made through it reach the set.
 */
package com.huawei.hms.maps.model.animation;

import java.util.ArrayList;
import java.util.List;

public class AnimationSet extends Animation {
    private final List<Animation> animations = new ArrayList<>();

    public void addAnimation(Animation animation) {
        animations.add(animation);
    }

    public List<Animation> getAnimations() {
        return animations;
    }
}
