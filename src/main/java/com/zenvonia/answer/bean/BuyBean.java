/*
 * Holds one row of the shop table exactly as the text was read.
 */
package com.zenvonia.answer.bean;

/**
 * One row of the shop table (csv/buy.csv).
 */
public class BuyBean {
    /**
     * Every column is kept as its raw string, so numeric columns such as amount and price are
     * parsed by whoever reads them.
     */
    private String line;
    private String type;
    private String tag;
    private String pic_id;
    private String amount;
    private String plus;
    private String price;
    private String info;

    /**
     * Arguments are stored as given, in the table's column order. Nothing is checked or parsed, so
     * null or empty cells pass through unchanged.
     */
    public BuyBean(String line, String type, String tag, String pic_id, String amount, String plus, String price, String info) {
        this.line = line;
        this.type = type;
        this.tag = tag;
        this.pic_id = pic_id;
        this.amount = amount;
        this.plus = plus;
        this.price = price;
        this.info = info;
    }

    public String getLine() {
        return line;
    }

    public String getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public String getPic_id() {
        return pic_id;
    }

    public String getAmount() {
        return amount;
    }

    public String getPrice() {
        return price;
    }

    public String getInfo() {
        return info;
    }
}
