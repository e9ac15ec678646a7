/*
 * Spine actor with two clips on track 0, both with looping off and the default skin: "animation"
 * from setAnimation1 and "animation2" from setAnimation2.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class TransitionAnimation extends BaseAnimation {

    public TransitionAnimation(SkeletonData skeletonData) {
        super(skeletonData);

    }

    //转盘过场0
    public void setAnimation1() {
        setAnimation(0, "animation", false);
        setSkin("default");

    }

    //消除过场1
    public void setAnimation2() {
        setAnimation(0, "animation2", false);
        setSkin("default");

    }

}
