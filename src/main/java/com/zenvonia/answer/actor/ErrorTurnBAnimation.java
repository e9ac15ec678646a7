/*
 * Spine actor with three clips on track 0 and the "default" skin: "in" and "out" play without
 * looping, while "show1" loops.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class ErrorTurnBAnimation extends BaseAnimation {

    public ErrorTurnBAnimation(SkeletonData skeletonData) {
        super(skeletonData);
    }

    public void setAnimation1() {
        setAnimation(0, "in",false);
        setSkin("default");
    }
    public void setAnimation2() {
        setAnimation(0, "out",false);
        setSkin("default");
    }
    public void setAnimation3() {
        setAnimation(0, "show1",true);
        setSkin("default");
    }

}
