/*
 * Spine actor whose one method starts the clip "animation" on track 0 with looping off and the
 * default skin.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class QuesFrameAnimation extends BaseAnimation {

    public QuesFrameAnimation(SkeletonData skeletonData) {
        super(skeletonData);

    }

    //转0
    public void setAnimation1() {
        setAnimation(0, "animation", false);
        setSkin("default");

    }


}
