/*
 * Spine actor whose one method starts the clip "light" on track 0 with looping off and the default
 * skin.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class TurnWindowAnimation extends BaseAnimation {

    public TurnWindowAnimation(SkeletonData skeletonData) {
        super(skeletonData);

    }

    //光0
    public void setAnimation1() {
        setAnimation(0, "light", false);
        setSkin("default");

    }

}
