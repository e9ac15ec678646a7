/*
 * Spine actor with a single setter that plays the "banshou" clip once on track 0 with the
 * "default" skin.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class FLyEggAnimation extends BaseAnimation {

    public FLyEggAnimation(SkeletonData skeletonData) {
        super(skeletonData);
    }

    public void setAnimation1() {
        setAnimation(0, "banshou",false);
        setSkin("default");
    }

}
