/*
 * Spine actor that picks its clips from the player's coin count. setAnimation1 reads the static
 * Model.coin and records in isBigThan500 which branch it took. setAnimation2 reuses that flag
 * rather than reading Model.coin again, so it must be called after setAnimation1. setAnimation3
 * and setAnimation4 map an amount passed in to a fixed set of clips.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.zenvonia.answer.util.Model;
import com.esotericsoftware.spine.SkeletonData;

public class DayOneWinAnimation extends BaseAnimation {

    public DayOneWinAnimation(SkeletonData skeletonData) {
        super(skeletonData);
    }

    /**
     * Set only by setAnimation1 and true when Model.coin is at least 500, including exactly 500;
     * it stays false until setAnimation1 runs.
     */
    boolean isBigThan500;

    /**
     * With Model.coin at 500, this plays "animation1" and setAnimation2 then loops "animation2";
     * with 499, it plays "animation5" and then "animation6".
     */
    public void setAnimation1() {
        if (Model.coin >= 500){
            isBigThan500 = true;
            setAnimation(0, "animation1",false);
        }
        else {
            isBigThan500 = false;
            setAnimation(0, "animation5",false);
        }
        setSkin("default");
    }

    public void setAnimation2() {
        if (isBigThan500){
            setAnimation(0, "animation2",true);
        }
        else {
            setAnimation(0, "animation6",true);
        }

        setSkin("default");
    }

    /**
     * Only 150, 250, 400, 500 and 1000 match a case; any other amount, such as 300, skips
     * setAnimation and only sets the skin. The 150 case uses "bonus for you3" instead of the
     * _amount naming the other cases follow.
     */
    public void setAnimation3(int coin) {
        switch (coin){
            case 150:
                setAnimation(0, "bonus for you3",false);
                break;
            case 250:
                setAnimation(0, "bonus for you_250",false);
                break;
            case 400:
                setAnimation(0, "bonus for you_400",false);
                break;
            case 500:
                setAnimation(0, "bonus for you_500",false);
                break;
            case 1000:
                setAnimation(0, "bonus for you_1000",false);
                break;
            default:break;
        }
        setSkin("default");
    }
    /**
     * Same amounts as setAnimation3, but these clips loop; 150 maps to "bonus for you4", and an
     * amount with no case only sets the skin.
     */
    public void setAnimation4(int coin) {
        switch (coin){
            case 150:
                setAnimation(0, "bonus for you4",true);
                break;
            case 250:
                setAnimation(0, "bonus for you_idle_250",true);
                break;
            case 400:
                setAnimation(0, "bonus for you_idle_400",true);
                break;
            case 500:
                setAnimation(0, "bonus for you_idle_500",true);
                break;
            case 1000:
                setAnimation(0, "bonus for you_idle_1000",true);
                break;
            default:break;
        }
        setSkin("default");
    }

}
