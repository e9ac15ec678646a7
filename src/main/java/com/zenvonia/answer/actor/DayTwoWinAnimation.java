/*
 * Spine actor in which setAnimation1 plays "animation3" without looping and setAnimation2 loops
 * "animation4", both on track 0 with the "default" skin.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class DayTwoWinAnimation extends BaseAnimation {

    public DayTwoWinAnimation(SkeletonData skeletonData) {
        super(skeletonData);
    }

    public void setAnimation1() {
        setAnimation(0, "animation3",false);
        setSkin("default");
    }
    public void setAnimation2() {
        setAnimation(0, "animation4",true);
        setSkin("default");
    }

}
