/*
 * Spine actor with two methods that each start a looping clip on track 0 with the default skin:
 * "arrow" from the first and "case" from the second.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class SettleCaseAnimation extends BaseAnimation {

    public SettleCaseAnimation(SkeletonData skeletonData) {
        super(skeletonData);

    }

    //转0
    public void setAnimation1() {
        setAnimation(0, "arrow", true);
        setSkin("default");

    }

    //转1
    public void setAnimation2() {
        setAnimation(0, "case", true);
        setSkin("default");

    }


}
