/*
 * Spine actor whose one method starts the clip "fly" on track 0 with looping off and the default
 * skin.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class QuesRightLiziAnimation extends BaseAnimation {

    public QuesRightLiziAnimation(SkeletonData skeletonData) {
        super(skeletonData);

    }

    //答对粒子0
    public void setAnimation1() {
        setAnimation(0, "fly", false);
        setSkin("default");

    }

}
