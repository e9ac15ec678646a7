/*
 * Spine actor with three non-looping clips, "xunzhang1" to "xunzhang3"; setAnimationN plays
 * "xunzhangN" on track 0 with the "default" skin.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class FlowerCollectAnimation extends BaseAnimation {

    public FlowerCollectAnimation(SkeletonData skeletonData) {
        super(skeletonData);
    }

    public void setAnimation1() {
        setAnimation(0, "xunzhang1",false);
        setSkin("default");
    }
    public void setAnimation2() {
        setAnimation(0, "xunzhang2",false);
        setSkin("default");
    }
    public void setAnimation3() {
        setAnimation(0, "xunzhang3",false);
        setSkin("default");
    }

}
