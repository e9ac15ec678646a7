/*
 * Spine actor with three methods that each start one clip on track 0 with looping off and the
 * default skin: "coin", "coin_everyday" and "coin_level", in method order.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class ProcessAnimation extends BaseAnimation {

    public ProcessAnimation(SkeletonData skeletonData) {
        super(skeletonData);

    }

    //分0
    public void setAnimation1() {
        setAnimation(0, "coin", false);
        setSkin("default");

    }

    //分1
    public void setAnimation2() {
        setAnimation(0, "coin_everyday", false);
        setSkin("default");

    }

    //分2
    public void setAnimation3() {
        setAnimation(0, "coin_level", false);
        setSkin("default");

    }


}
