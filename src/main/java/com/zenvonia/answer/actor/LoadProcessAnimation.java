/*
 * Spine actor with a single setter that plays "animation" without looping on track 0 with the
 * "default" skin.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class LoadProcessAnimation extends BaseAnimation {

    public LoadProcessAnimation(SkeletonData skeletonData) {
        super(skeletonData);
    }

    public void setAnimation1() {
        setAnimation(0, "animation",false);
        setSkin("default");
    }

}
