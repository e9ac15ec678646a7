/*
 * Spine actor with eight looping clips on track 0, each set with the "default" skin: "free gem",
 * "jiantou", "no ads", "xin", "xin2", "how to play", "how to play2" and "more deal". Each setter
 * picks one clip, in that order, from setAnimation1 to setAnimation8.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class LadderIconAnimation extends BaseAnimation {

    public LadderIconAnimation(SkeletonData skeletonData) {
        super(skeletonData);
    }

    public void setAnimation1() {
        setAnimation(0, "free gem",true);
        setSkin("default");
    }
    public void setAnimation2() {
        setAnimation(0, "jiantou",true);
        setSkin("default");
    }
    public void setAnimation3() {
        setAnimation(0, "no ads",true);
        setSkin("default");
    }
    public void setAnimation4() {
        setAnimation(0, "xin",true);
        setSkin("default");
    }
    /**
     * "xin2" and "how to play2" are second clips of the same name as their neighbours, and they
     * loop like every other clip here.
     */
    public void setAnimation5() {
        setAnimation(0, "xin2",true);
        setSkin("default");
    }
    public void setAnimation6() {
        setAnimation(0, "how to play",true);
        setSkin("default");
    }
    public void setAnimation7() {
        setAnimation(0, "how to play2",true);
        setSkin("default");
    }
    public void setAnimation8() {
        setAnimation(0, "more deal",true);
        setSkin("default");
    }

}
