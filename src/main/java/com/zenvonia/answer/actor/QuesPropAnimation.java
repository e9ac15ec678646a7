/*
 * Spine actor with three methods that start clip "1", "2" or "3" on track 0 with looping on and
 * the default skin. Each method's number equals its clip name, one above its comment index.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class QuesPropAnimation extends BaseAnimation {

    public QuesPropAnimation(SkeletonData skeletonData) {
        super(skeletonData);

    }

    //分0
    public void setAnimation1() {
        setAnimation(0, "1", true);
        setSkin("default");

    }

    //分1
    public void setAnimation2() {
        setAnimation(0, "2", true);
        setSkin("default");

    }

    //分2
    public void setAnimation3() {
        setAnimation(0, "3", true);
        setSkin("default");

    }


}
