package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

/**
 * Eight clips share track 0, and each call starts a new one there. Each method number is the
 * comment index plus one, so setAnimation8 plays "end" at index 7. Only "s" passes false.
 */
public class TurnAnimation extends BaseAnimation {

    public TurnAnimation(SkeletonData skeletonData) {
        super(skeletonData);

    }

    //静止0
    public void setAnimation1() {
        setAnimation(0, "animation", true);
        setSkin("default");

    }

    //光1
    public void setAnimation2() {
        setAnimation(0, "animation2", true);
        setSkin("default");

    }

    //大转2
    public void setAnimation3() {
        setAnimation(0, "animation3", true);
        setSkin("default");

    }

    //内圈转3
    public void setAnimation4() {
        setAnimation(0, "idle2", true);
        setSkin("default");

    }

    //碎片效果进场4
    public void setAnimation5() {
        setAnimation(0, "s", false);
        setSkin("default");

    }

    //碎片效果循环5
    public void setAnimation6() {
        setAnimation(0, "s2", true);
        setSkin("default");

    }

    //暗光6
    public void setAnimation7() {
        setAnimation(0, "spin", true);
        setSkin("default");

    }

    //消逝7
    public void setAnimation8() {
        setAnimation(0, "end", true);
        setSkin("default");

    }
}
