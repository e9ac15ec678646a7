/*
 * Spine actor with seven clips named "animation1" to "animation7", where setAnimationN always
 * plays "animationN" on track 0 with the "default" skin. Clips 1, 3, 4 and 6 loop, while clips 2,
 * 5 and 7 play without looping.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class DayGiftAnimation extends BaseAnimation {

    public DayGiftAnimation(SkeletonData skeletonData) {
        super(skeletonData);
    }

    public void setAnimation1() {
        setAnimation(0, "animation1",true);
        setSkin("default");
    }
    /**
     * Clips 2, 5 and 7 are the only ones here with the loop flag false.
     */
    public void setAnimation2() {
        setAnimation(0, "animation2",false);
        setSkin("default");
    }
    public void setAnimation3() {
        setAnimation(0, "animation3",true);
        setSkin("default");
    }
    public void setAnimation4() {
        setAnimation(0, "animation4",true);
        setSkin("default");
    }
    public void setAnimation5() {
        setAnimation(0, "animation5",false);
        setSkin("default");
    }
    public void setAnimation6() {
        setAnimation(0, "animation6",true);
        setSkin("default");
    }
    public void setAnimation7() {
        setAnimation(0, "animation7",false);
        setSkin("default");
    }

}
