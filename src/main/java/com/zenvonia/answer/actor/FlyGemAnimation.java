/*
 * Spine actor with a single setter that plays "gemeveryday" once on track 0 with the "default"
 * skin.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class FlyGemAnimation extends BaseAnimation {

    public FlyGemAnimation(SkeletonData skeletonData) {
        super(skeletonData);
    }

    public void setAnimation1() {
        setAnimation(0, "gemeveryday",false);
        setSkin("default");
    }

}
