/*
 * Spine actor with six setters on track 0, each using the "default" skin. Method numbers do not
 * track clip numbers past 2: setAnimation6 to setAnimation9 play "animation3" to "animation6".
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class LadderArrowAnimation extends BaseAnimation {

    public LadderArrowAnimation(SkeletonData skeletonData) {
        super(skeletonData);
    }

    public void setAnimation1() {
        setAnimation(0, "animation1",false);
        setSkin("default");
    }
    public void setAnimation2() {
        setAnimation(0, "animation2",false);
        setSkin("default");
    }
    /**
     * This setter and the ones below are offset by three: setAnimation6 plays "animation3" without
     * looping, and setAnimation7 to setAnimation9 loop "animation4" to "animation6".
     */
    public void setAnimation6() {
        setAnimation(0, "animation3",false);
        setSkin("default");
    }
    public void setAnimation7() {
        setAnimation(0, "animation4",true);
        setSkin("default");
    }
    public void setAnimation8() {
        setAnimation(0, "animation5",true);
        setSkin("default");
    }
    public void setAnimation9() {
        setAnimation(0, "animation6",true);
        setSkin("default");
    }

}
