/*
 * Spine actor with three pairs of clips on track 0, all using the default skin. Each pair has an
 * entry clip with looping off and a looping clip whose name adds "1", for "level_da", "level_xiao"
 * and "try". Odd-numbered methods start entries and even-numbered ones start loops, and nothing
 * here chains them.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class SettlementAnimation extends BaseAnimation {

    public SettlementAnimation(SkeletonData skeletonData) {
        super(skeletonData);

    }

    //大完成进场0
    public void setAnimation1() {
        setAnimation(0, "level_da", false);
        setSkin("default");

    }

    //大完成循环1
    public void setAnimation2() {
        setAnimation(0, "level_da1", true);
        setSkin("default");

    }

    //小完成进场2
    public void setAnimation3() {
        setAnimation(0, "level_xiao", false);
        setSkin("default");

    }

    //小完成循环3
    public void setAnimation4() {
        setAnimation(0, "level_xiao1", true);
        setSkin("default");

    }

    //TRY进场4
    public void setAnimation5() {
        setAnimation(0, "try", false);
        setSkin("default");

    }

    //TRY循环5
    public void setAnimation6() {
        setAnimation(0, "try1", true);
        setSkin("default");

    }
}
