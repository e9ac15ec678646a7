/*
 * Spine actor that loops one of three clips, "ad", "coin" or "gem", on track 0 with the "default"
 * skin; each setter picks one clip and takes no arguments.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class BuySucessAnimation extends BaseAnimation {

    public BuySucessAnimation(SkeletonData skeletonData) {
        super(skeletonData);
    }

    public void setAnimation1() {
        setAnimation(0, "ad",true);
        setSkin("default");
    }
    public void setAnimation2() {
        setAnimation(0, "coin",true);
        setSkin("default");
    }
    public void setAnimation3() {
        setAnimation(0, "gem",true);
        setSkin("default");
    }

}
