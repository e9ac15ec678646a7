/*
 * Spine actor with two clips on track 0, both using the default skin: "animation" with looping off
 * and "animation2" with looping on.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class RateAnimation extends BaseAnimation {

    public RateAnimation(SkeletonData skeletonData) {
        super(skeletonData);

    }

    //0
    public void setAnimation1() {
        setAnimation(0, "animation", false);
        setSkin("default");

    }

    //1
    public void setAnimation2() {
        setAnimation(0, "animation2", true);
        setSkin("default");

    }



}
