/*
 * Spine actor with three clips on track 0 and the "default" skin: "animation" and "animation3"
 * play without looping, while "animation2" loops.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class ErrorTurnAnimation extends BaseAnimation {

    public ErrorTurnAnimation(SkeletonData skeletonData) {
        super(skeletonData);
    }

    public void setAnimation1() {
        setAnimation(0, "animation",false);
        setSkin("default");
    }
    public void setAnimation2() {
        setAnimation(0, "animation2",true);
        setSkin("default");
    }
    public void setAnimation3() {
        setAnimation(0, "animation3",false);
        setSkin("default");
    }

}
