/*
 * Spine actor whose one method starts the looping clip "idle" on track 0 with the default skin.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class SmallTurntableAnimation extends BaseAnimation {

    public SmallTurntableAnimation(SkeletonData skeletonData) {
        super(skeletonData);

    }

    //转0
    public void setAnimation1() {
        setAnimation(0, "idle", true);
        setSkin("default");

    }


}
