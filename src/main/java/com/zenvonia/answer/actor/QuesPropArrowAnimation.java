/*
 * Spine actor whose one method starts the looping clip "animation" on track 0 with the default
 * skin.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class QuesPropArrowAnimation extends BaseAnimation {

    public QuesPropArrowAnimation(SkeletonData skeletonData) {
        super(skeletonData);

    }

    //箭头0
    public void setAnimation1() {
        setAnimation(0, "animation", true);
        setSkin("default");

    }


}
