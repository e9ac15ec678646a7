/*
 * Spine actor with a single setter that loops the "show_anniu" clip on track 0 with the "default"
 * skin.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class ErrorTurnBButtonAnimation extends BaseAnimation {

    public ErrorTurnBButtonAnimation(SkeletonData skeletonData) {
        super(skeletonData);
    }

    public void setAnimation1() {
        setAnimation(0, "show_anniu",true);
        setSkin("default");
    }

}
