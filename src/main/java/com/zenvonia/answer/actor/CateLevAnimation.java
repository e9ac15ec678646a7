/*
 * Spine actor with two non-looping clips on track 0, "animation" and "animation2", each set
 * together with the "default" skin.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class CateLevAnimation extends BaseAnimation {

    public CateLevAnimation(SkeletonData skeletonData) {
        super(skeletonData);
    }

    public void setAnimation1() {
        setAnimation(0, "animation",false);
        setSkin("default");
    }
    public void setAnimation2() {
        setAnimation(0, "animation2",false);
        setSkin("default");
    }

}
