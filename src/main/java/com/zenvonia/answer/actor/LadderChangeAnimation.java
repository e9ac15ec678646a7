/*
 * Spine actor with three clips on track 0 and the "default" skin: "blue" and "green" play without
 * looping, while "blue2" loops.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class LadderChangeAnimation extends BaseAnimation {

    public LadderChangeAnimation(SkeletonData skeletonData) {
        super(skeletonData);
    }

    public void setAnimation1() {
        setAnimation(0, "blue",false);
        setSkin("default");
    }
    public void setAnimation2() {
        setAnimation(0, "blue2",true);
        setSkin("default");
    }
    public void setAnimation3() {
        setAnimation(0, "green",false);
        setSkin("default");
    }

}
