/*
 * Holds one card row built from strings; every field but rate needs integer text, otherwise the
 * constructor throws NumberFormatException.
 */
package com.zenvonia.answer.bean;

public class CardBean {
    public int multiple;
    public float rate;
    public int effect;
    public int id;

    public CardBean(String id, String multiple, String rate, String effect) {
        this.id = Integer.parseInt(id);
        this.multiple = Integer.parseInt(multiple);
        this.rate = Float.parseFloat(rate);
        this.effect = Integer.parseInt(effect);
    }
}
