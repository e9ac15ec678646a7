/*
 * Spine actor whose nine setters cover three clip families, "jin", "yin" and "tong", each numbered
 * 1 to 3 and set on track 0 with the "default" skin. In every family clip 1 and clip 3 loop, while
 * clip 2 plays without looping. The setter name is the family plus the number, so setAnimationyin2
 * plays "yin2".
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class CollectSanAnimation extends BaseAnimation {

    public CollectSanAnimation(SkeletonData skeletonData) {
        super(skeletonData);
    }

    public void setAnimationjin1() {
        setAnimation(0, "jin1",true);
        setSkin("default");
    }
    /**
     * Only the middle clip of the family is started without looping; the same pattern holds for
     * "yin2" and "tong2".
     */
    public void setAnimationjin2() {
        setAnimation(0, "jin2",false);
        setSkin("default");
    }
    public void setAnimationjin3() {
        setAnimation(0, "jin3",true);
        setSkin("default");
    }
    public void setAnimationyin1() {
        setAnimation(0, "yin1",true);
        setSkin("default");
    }
    public void setAnimationyin2() {
        setAnimation(0, "yin2",false);
        setSkin("default");
    }
    public void setAnimationyin3() {
        setAnimation(0, "yin3",true);
        setSkin("default");
    }
    public void setAnimationtong1() {
        setAnimation(0, "tong1",true);
        setSkin("default");
    }
    public void setAnimationtong2() {
        setAnimation(0, "tong2",false);
        setSkin("default");
    }
    public void setAnimationtong3() {
        setAnimation(0, "tong3",true);
        setSkin("default");
    }

}
