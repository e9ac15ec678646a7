package com.zenvonia.answer.bean;

/**
 * One row of the category table: the category's id, its name and the player level it unlocks at.
 */
public class CateBean {
    private String id;
    private String name;
    private String lev;

    public CateBean(String id, String name, String lev) {
        this.id = id;
        this.name = name;
        this.lev = lev;
    }

    public String getName() {
        return name;
    }

    public String getLev() {
        return lev;
    }
}
