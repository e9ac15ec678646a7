/*
 * Spine actor with six clips on track 0, all set with the "default" skin. The numbered clips
 * alternate: "animation" and "animation3" loop, while "animation2" and "animation4" play without
 * looping.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class FreeGemAnimation extends BaseAnimation {

    public FreeGemAnimation(SkeletonData skeletonData) {
        super(skeletonData);
    }

    public void setAnimation1() {
        setAnimation(0, "animation",true);
        setSkin("default");
    }
    public void setAnimation2() {
        setAnimation(0, "animation2",false);
        setSkin("default");
    }
    public void setAnimation3() {
        setAnimation(0, "animation3",true);
        setSkin("default");
    }
    public void setAnimation4() {
        setAnimation(0, "animation4",false);
        setSkin("default");
    }

    /**
     * The two setters here take their names from the clip names "200" and "500", and both clips
     * loop.
     */
    public void setAnimation200() {
        setAnimation(0,"200",true);
        setSkin("default");
    }
    public void setAnimation500() {
        setAnimation(0,"500",true);
        setSkin("default");
    }



}
