/*
 * Spine actor with two clips on track 0, both set with the "default" skin: setAnimation1 plays
 * "animation" without looping, and setAnimation2 loops "animation2".
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class BuyIconAnimation extends BaseAnimation {

    public BuyIconAnimation(SkeletonData skeletonData) {
        super(skeletonData);
    }

    public void setAnimation1() {
        setAnimation(0, "animation",false);
        setSkin("default");
    }
    public void setAnimation2() {
        setAnimation(0, "animation2",true);
        setSkin("default");
    }

}
