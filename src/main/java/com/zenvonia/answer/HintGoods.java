package com.zenvonia.answer;

/**
 * A product of the store: what billing(int) id names, its store sku, its price in cents and the
 * coins, gems and ad removal it grants.
 */
public class HintGoods {
    public final String id;
    private final String sku;
    public final int price;
    public final int coin;
    public final int gem;
    public final boolean adFree;

    public HintGoods(String id, String sku, int price, int coin, int gem, boolean adFree) {
        this.id = id;
        this.sku = sku;
        this.price = price;
        this.coin = coin;
        this.gem = gem;
        this.adFree = adFree;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Indexed by the billing id: 0-11 the shop's rows of csv/buy.csv (Line - 1), 12 no ads, 13 the
     * limited offer, 14 the piggy bank, 15 the coin-lack offer.
     */
    public static final HintGoods[] GOODS = {
            new HintGoods("0", "coins_1000", 99, 1000, 0, false),
            new HintGoods("1", "coins_2500", 199, 2500, 0, false),
            new HintGoods("2", "coins_6500", 499, 6500, 0, false),
            new HintGoods("3", "coins_14000", 999, 14000, 0, false),
            new HintGoods("4", "coins_30000", 1999, 30000, 0, false),
            new HintGoods("5", "coins_80000", 4999, 80000, 0, false),
            new HintGoods("6", "gems_100", 99, 0, 100, false),
            new HintGoods("7", "gems_250", 199, 0, 250, false),
            new HintGoods("8", "gems_650", 499, 0, 650, false),
            new HintGoods("9", "gems_1400", 999, 0, 1400, false),
            new HintGoods("10", "gems_3000", 1999, 0, 3000, false),
            new HintGoods("11", "gems_8000", 4999, 0, 8000, false),
            new HintGoods("12", "no_ads", 299, 1000, 0, true),
            new HintGoods("13", "limited_offer", 499, 10000, 300, false),
            new HintGoods("14", "piggy_bank", 299, 0, 600, false),
            new HintGoods("15", "coin_offer", 199, 5000, 0, false),
    };
}
