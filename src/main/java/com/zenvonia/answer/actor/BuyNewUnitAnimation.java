/*
 * Spine actor with four looping clips, "best value", "limit1", "gem1" and "gem2", each chosen by
 * its own setter on track 0 with the "default" skin.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class BuyNewUnitAnimation extends BaseAnimation {

    public BuyNewUnitAnimation(SkeletonData skeletonData) {
        super(skeletonData);
    }

    public void setAnimation1() {
        setAnimation(0, "best value",true);
        setSkin("default");
    }
    public void setAnimation2() {
        setAnimation(0, "limit1",true);
        setSkin("default");
    }
    /**
     * The two gem setters differ only in the clip name they pass, "gem1" or "gem2", and both loop.
     */
    public void setAnimation3() {
        setAnimation(0, "gem1",true);
        setSkin("default");
    }
    public void setAnimation4() {
        setAnimation(0, "gem2",true);
        setSkin("default");
    }

}
