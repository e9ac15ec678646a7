/*
 * Spine actor whose fifteen methods all start the same looping clip "animation" on track 0 and
 * differ only in skin, which sets the triangle's size and colour. Each method number is its
 * comment index plus one, so setAnimation15 picks "z_yellow" at index 14.
 */
package com.zenvonia.answer.actor;

import com.zenvonia.answer.actor.base.BaseAnimation;
import com.esotericsoftware.spine.SkeletonData;

public class TeTriangleAnimation extends BaseAnimation {

    public TeTriangleAnimation(SkeletonData skeletonData) {
        super(skeletonData);

    }

    //大绿三角形0
    public void setAnimation1() {
        // Methods 1 to 3 use the "big_" skins in green, red and yellow.
        setAnimation(0, "animation", true);
        setSkin("big_green");

    }

    //大红三角形1
    public void setAnimation2() {
        setAnimation(0, "animation", true);
        setSkin("big_red");

    }

    //大黄三角形2
    public void setAnimation3() {
        setAnimation(0, "animation", true);
        setSkin("big_yellow");

    }

    //小蓝三角形3
    public void setAnimation4() {
        // Methods 4 to 9 use "small_" skins in blue, green, purple, "qblue" (light blue per the
        // comments), red and yellow.
        setAnimation(0, "animation", true);
        setSkin("small_blue");

    }

    //小绿三角形4
    public void setAnimation5() {
        setAnimation(0, "animation", true);
        setSkin("small_green");

    }

    //小紫三角形5
    public void setAnimation6() {
        setAnimation(0, "animation", true);
        setSkin("small_purple");

    }

    //小亮蓝三角形6
    public void setAnimation7() {
        setAnimation(0, "animation", true);
        setSkin("small_qblue");

    }

    //小红三角形7
    public void setAnimation8() {
        setAnimation(0, "animation", true);
        setSkin("small_red");

    }

    //小黄三角形8
    public void setAnimation9() {
        setAnimation(0, "animation", true);
        setSkin("small_yellow");

    }

    //中蓝三角形9
    public void setAnimation10() {
        // Methods 10 to 15 repeat those six colours with "z_" skins, which the comments name as
        // medium size.
        setAnimation(0, "animation", true);
        setSkin("z_blue");

    }

    //中绿三角形10
    public void setAnimation11() {
        setAnimation(0, "animation", true);
        setSkin("z_green");

    }

    //中紫三角形11
    public void setAnimation12() {
        setAnimation(0, "animation", true);
        setSkin("z_purple");

    }

    //中亮蓝三角形12
    public void setAnimation13() {
        setAnimation(0, "animation", true);
        setSkin("z_qblue");

    }

    //中红三角形13
    public void setAnimation14() {
        setAnimation(0, "animation", true);
        setSkin("z_red");

    }

    //中黄三角形14
    public void setAnimation15() {
        setAnimation(0, "animation", true);
        setSkin("z_yellow");

    }

}
