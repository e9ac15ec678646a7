/*
 * Spine actor with three methods that each start one clip on track 0 with looping off and the
 * default skin: "show", "show2" and "show3", in method order.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class XunzhangBoxAnimation extends BaseAnimation {

    public XunzhangBoxAnimation(SkeletonData skeletonData) {
        super(skeletonData);

    }

    //转0
    public void setAnimation1() {
        setAnimation(0, "show", false);
        setSkin("default");

    }

    //转1
    public void setAnimation2() {
        setAnimation(0, "show2", false);
        setSkin("default");

    }

    //转2
    public void setAnimation3() {
        setAnimation(0, "show3", false);
        setSkin("default");

    }


}
