/*
 * Spine actor with a single setter that loops "animation" on track 0 with the "default" skin.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class LifeSpendAnimation extends BaseAnimation {

    public LifeSpendAnimation(SkeletonData skeletonData) {
        super(skeletonData);
    }

    public void setAnimation1() {
        setAnimation(0, "animation",true);
        setSkin("default");
    }
}
