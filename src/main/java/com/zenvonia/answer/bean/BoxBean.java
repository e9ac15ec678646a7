/*
 * Holds one box reward row built from strings. The constructor parses the counts and the reward
 * amount as numbers, so non-numeric text throws NumberFormatException.
 */
package com.zenvonia.answer.bean;

public class BoxBean {
    public int item_cnt_min;
    public int item_cnt_max;
    public float reward_cnt;
    public String reward_id;
    public boolean ifEffect;
    public String id;

    public BoxBean(String id, String reward_id,String item_cnt_min, String item_cnt_max, String reward_cnt, String ifEffect) {
        this.id = id;
        this.reward_id = reward_id;
        this.item_cnt_min = Integer.parseInt(item_cnt_min);
        this.item_cnt_max = Integer.parseInt(item_cnt_max);
        this.reward_cnt = Float.parseFloat(reward_cnt);
        // ifEffect is true only for the exact string "1"; "0", "true" or any other text gives
        // false.
        this.ifEffect = ifEffect.equals("1")?true:false;
    }
}
