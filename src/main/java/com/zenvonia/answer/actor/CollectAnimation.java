/*
 * Spine actor with two pairs of clips on track 0 and the "default" skin: "idle" and "idle2" loop,
 * while "in" and "in2" play without looping.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class CollectAnimation extends BaseAnimation {

    public CollectAnimation(SkeletonData skeletonData) {
        super(skeletonData);
    }

    public void setAnimation1() {
        setAnimation(0, "idle",true);
        setSkin("default");
    }
    public void setAnimation2() {
        setAnimation(0, "in",false);
        setSkin("default");
        // Prints the length of the "in" clip, as getAnimationDuration reports it, to standard
        // output.
        System.out.println(getAnimationDuration("in"));
    }
    public void setAnimation3() {
        setAnimation(0, "idle2",true);
        setSkin("default");
    }
    public void setAnimation4() {
        setAnimation(0, "in2",false);
        setSkin("default");
    }

}
