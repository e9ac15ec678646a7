/*
 * Spine actor that switches its skeleton between two looping clips, "ad" and "coin", each set on
 * track 0 together with the "default" skin.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class BuyAdsOrLimitIconAnimation extends BaseAnimation {

    public BuyAdsOrLimitIconAnimation(SkeletonData skeletonData) {
        super(skeletonData);
    }

    public void setAnimation1() {
        setAnimation(0, "ad",true);
        setSkin("default");
    }
    public void setAnimation2() {
        setAnimation(0, "coin",true);
        setSkin("default");
    }

}
