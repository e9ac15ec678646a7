/*
 * Spine actor whose one method starts the clip "animation" on track 0 with looping off and the
 * default skin.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class XinFullAnimation extends BaseAnimation {

    public XinFullAnimation(SkeletonData skeletonData) {
        super(skeletonData);

    }

    //零0
    public void setAnimation1() {
        setAnimation(0, "animation", false);
        setSkin("default");

    }


}
