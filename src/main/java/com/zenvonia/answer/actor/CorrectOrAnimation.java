/*
 * Spine actor showing one of two non-looping clips on track 0 with the "default" skin: "correct"
 * from setAnimation1 and "wrong" from setAnimation2.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class CorrectOrAnimation extends BaseAnimation {

    public CorrectOrAnimation(SkeletonData skeletonData) {
        super(skeletonData);
    }

    public void setAnimation1() {
        setAnimation(0, "correct",false);
        setSkin("default");
    }
    public void setAnimation2() {
        setAnimation(0, "wrong",false);
        setSkin("default");
    }

}
