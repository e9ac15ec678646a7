/*
 * Builds and runs the in-game store: a full-screen backdrop, a scene parsed from buy_main.json
 * with a top bar (coin and gem counters, life timer), and a scroll pane listing special packs,
 * coin and gem offers, and two free-reward tiles. Paid offers go through buyRes, which pushes a
 * wait dialog onto the shared AssetsUtil.dialog stack and asks MainGame.launcherListener to bill
 * after 0.2 s. buy then pops that wait dialog and pushes a success dialog. act polls clocks every
 * frame to lock and unlock the free tiles, and adsAddGem rolls a random reward after a watched
 * video. anyScreen and the static entrance together pick which screen is faded, refreshed and
 * notified when the dialog closes.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.Screen.BaseScreen;
import com.zenvonia.answer.actor.BuyIconAnimation;
import com.zenvonia.answer.actor.BuyNewUnitAnimation;
import com.zenvonia.answer.bean.BuyBean;
import com.zenvonia.answer.util.AdsVideoState;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.ButtonListener;
import com.zenvonia.answer.util.CocosStartUtil;
import com.zenvonia.answer.util.DayUtil;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.MyRandom;
import com.zenvonia.answer.util.ViewUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.zenvonia.answer.util.FlurryUtils.f;

public class BuyNewDialog extends BaseDialog {

    /**
     * The offer groups are parsed from their own scene files in init and become rows of the scroll
     * table.
     */
    private Group limitGroup, coinMin, noAds, freeGmes, freeGmes2, coinLogo, gemLogo, spLogo, noVideosReady;
    private Actor freegemButton, noAdsButton, limitButton, adgemButton, adgemButton_hui, adgemButton_load, loading;
    private Image bg, closeButton;
    private Table table, table1, table2;
    /**
     * Seconds spent in the current video-loading state; act resets it when loading ends.
     */
    private float loadTime;
    private ArrayList<BuyBean> arrayList;
    private Group buyGroup, topGroup;
    PayWaitDialog payWaitDialog;
    PaySucessDialog paySucessDialog;
    /**
     * isBuy turns true once a non-free grant happens and selects the close handler's follow-up;
     * isFreeCoin picks coins over gems for the free tile.
     */
    private boolean isBuy, isFreeCoin;
    private ScrollPane scrollPane;
    BoxCollectDialog boxCollectDialog;
    private Label xinTime, freegemTime, adgemTime, watchNum;
    private Actor freegemTimeGroup, adgemTimeGroup;
    private Group xinGroup;
    private Group watch;
    private BuyNewUnitAnimation buyNewUnitAnimation1, buyNewUnitAnimation2, buyNewUnitAnimation3, buyNewUnitAnimation4;
    /**
     * 0, 1 and 2 select the start, game and daily screen; any other value skips every
     * screen-specific step.
     */
    private final int anyScreen;
    private final String TAG = "res/buy_main.json";
    /**
     * Static, so it is shared by all instances; it is read by buyRes, buy and the close handler,
     * and reset to 0 on close.
     */
    public static int entrance;

    public BuyNewDialog(MainGame mainGame, boolean buyBottom, int anyScreen) {
        super(mainGame);
        DayUtil.isToday();
        AssetsUtil.isDialogBuy = false;

        this.anyScreen = anyScreen;
        if (anyScreen == 0) {
            // Fades the screen below from alpha 0 back to 1 over 0.3 s, the same fade the close
            // handler runs.
            mainGame.getStartScreen().getStage().addAction(sequence(alpha(0), alpha(1, 0.3f)));
        } else if (anyScreen == 1) {
            mainGame.getGameScreen().getStage().addAction(sequence(alpha(0), alpha(1, 0.3f)));
        } else if (anyScreen == 2) {
            mainGame.getDailyScreen().getStage().addAction(sequence(alpha(0), alpha(1, 0.3f)));
        }

        init();
        // Lays out the table now so getMaxY is known before the scroll position is set.
        scrollPane.validate();
        if (buyBottom) {
            // Scrolls toward the end of the list: height 1210 and maxY 2000 give 1210 + 2000 -
            // 1520 = 1690; libGDX clamps the value to the range 0 to maxY.
            scrollPane.setScrollY(scrollPane.getHeight() + scrollPane.getMaxY() - 1520);
        } else {
            scrollPane.setScrollY(100);
        }

        // Counts each store opening with fewer than 200 coins; from the fifth one on, "5+" is
        // passed instead of the count.
        if (Model.coin < 200) {
            Model.lackCoin = Model.lackCoin + 1;
            if (Model.lackCoin < 5) {
                f("LackCoin", "LackCoin", Model.lackCoin + "");
            } else {
                f("LackCoin", "LackCoin", "5+");
            }
        }
        // The same counting for gems below 100, capped into "10+" from the tenth opening.
        if (Model.gem < 100) {
            Model.lackGem = Model.lackGem + 1;
            if (Model.lackGem < 10) {
                f("LackGem", "LackGem", Model.lackGem + "");
            } else {
                f("LackGem", "LackGem", "10+");
            }
        }
    }

    @Override
    public void init() {
        // Starts with no purchase, so closing without buying takes the free-gem follow-up path.
        isBuy = false;
        layer = new Image(AssetsUtil.atlas.findRegion("bg"));
        layer.setSize(1440, 2560);
        ViewUtil.center_bg(layer);
        addActor(layer);

        buyGroup = CocosStartUtil.parseScene(TAG);
        // childrenOnly lets the group itself ignore touches while its buttons still get them.
        buyGroup.setTouchable(Touchable.childrenOnly);
        addActor(buyGroup);

        bg = buyGroup.findActor("bg");
        ViewUtil.center_bg(bg);

        topGroup = buyGroup.findActor("top");
        topGroup.setTouchable(Touchable.childrenOnly);
        if (ViewUtil.isView) {
            // With a virtual width of 720, the visible height is 720 / width * height: a 1080x2400
            // screen gives 1600, so the bar sits 10 units below that edge.
            topGroup.setY((720f / Gdx.graphics.getWidth()) * Gdx.graphics.getHeight() - topGroup.getHeight() - 10);
            buyGroup.findActor("coinbg").setY((720f / Gdx.graphics.getWidth()) * Gdx.graphics.getHeight() - buyGroup.findActor("coinbg").getHeight());
        } else {
            // Scales the bar by the virtual width over 720: a 1536x2048 screen gives 1280 / 2048 *
            // 1536 = 960, / 720 = 1.333, and * 0.9374 gives about 1.25.
            topGroup.setScale((1280f / Gdx.graphics.getHeight()) * Gdx.graphics.getWidth() / 720f * 0.9374f);
            // Moves the bar down by half of the growth of a 60-unit height: at scale 1.25 that is
            // 0.25 * 60 / 2 = 7.5.
            topGroup.setY(topGroup.getY() - (topGroup.getScaleX() - 1) * 60f / 2);
            ViewUtil.center(buyGroup.findActor("coinbg"));
            buyGroup.findActor("coinbg").setScaleX((1280f / Gdx.graphics.getHeight()) * Gdx.graphics.getWidth() / 720f);
        }

        closeButton = topGroup.findActor("close");
        closeButton.addListener(new ButtonListener(true));
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (anyScreen == 0) {
                    getMainGame().getStartScreen().getStage().addAction(sequence(alpha(0), alpha(1, 0.3f)));
                } else if (anyScreen == 1) {
                    getMainGame().getGameScreen().getStage().addAction(sequence(alpha(0), alpha(1, 0.3f)));
                } else if (anyScreen == 2) {
                    getMainGame().getDailyScreen().getStage().addAction(sequence(alpha(0), alpha(1, 0.3f)));
                }

                // Removes whatever sits on top of the shared dialog stack; an empty stack removes
                // nothing.
                if (!AssetsUtil.dialog.empty()) {
                    AssetsUtil.dialog.pop().remove();
                }

                if (anyScreen == 0) {
                    getMainGame().getStartScreen().coin();
                } else if (anyScreen == 1) {
                    getMainGame().getGameScreen().coin();
                } else if (anyScreen == 2) {
                    getMainGame().getDailyScreen().coin();
                }

                // With no purchase, entrance 2 offers free-gem variant 3 and entrances 1, 3 and 6
                // offer variant 2. Other entrances get no offer, while the daily screen always
                // gets its offer.
                if (!isBuy) {
                    if (anyScreen == 0) {
                        if (entrance == 2) {
                            getMainGame().getStartScreen().showFreeGemDialog(3);
                        } else {
                            if (entrance == 1 || entrance == 3 || entrance == 6) {
                                getMainGame().getStartScreen().showFreeGemDialog(2);
                            }
                        }
                    } else if (anyScreen == 1) {
                        if (entrance == 2) {
                            getMainGame().getGameScreen().showFreeGemDialog(3);
                        } else {
                            if (entrance == 1 || entrance == 3 || entrance == 6) {
                                getMainGame().getGameScreen().showFreeGemDialog(2);
                            }
                        }
                    } else if (anyScreen == 2) {
                        getMainGame().getDailyScreen().showFreeGemDialog();
                    }
                } else {
                    // After a purchase the start screen gets no follow-up. The game screen gets
                    // setTimeOut and, when gems are still below 100 and its error group shows, the
                    // life dialog.
                    if (anyScreen == 1) {
                        getMainGame().getGameScreen().setTimeOut(true);
                        if (Model.gem < 100) {
                            if (getMainGame().getGameScreen().isErrorGroupShow())
                                getMainGame().getGameScreen().showLifeGetDialog();
                        }
                    } else if (anyScreen == 2) {
                        getMainGame().getDailyScreen().setTimeOut(true);
                    }
                }

                if (anyScreen == 0) {
                    getMainGame().getStartScreen().setBuyDialog(null);
                } else if (anyScreen == 1) {
                    getMainGame().getGameScreen().setBuyDialog(null);
                } else if (anyScreen == 2) {
                    getMainGame().getDailyScreen().setBuyDialog(null);
                }
                // Clears the entry point so the next opening reports its own.
                entrance = 0;
            }
        });

        arrayList = AssetsUtil.buyArrayList;
        // i counts offers from 1 after each increment and decides which sub-table and which
        // spacers each offer gets.
        int i = 0;
        // table is the single scrolling column; table1 holds offers 1 to 6 and table2 holds offers
        // from 7 on, each in rows of three.
        table = new Table();
        table1 = new Table();
        table2 = new Table();

        scrollPane = new ScrollPane(table);
        scrollPane.setSize(720f, 1210f);
        if (ViewUtil.isView) {
            // Extends the list to the visible height minus 70; in the other branch it is centred
            // in the virtual width 1280 / height * width.
            scrollPane.setHeight((720f / Gdx.graphics.getWidth()) * Gdx.graphics.getHeight() - 70);
        } else {
            scrollPane.setX((1280f / Gdx.graphics.getHeight()) * Gdx.graphics.getWidth() / 2 - 720f / 2);
        }

        freeGmes = CocosStartUtil.parseScene("res/buy_min_freegem.json");
        freeGmes2 = CocosStartUtil.parseScene("res/buy_min_freegem_2.json");
        freeGmes.setTouchable(Touchable.enabled);
        freeGmes.setOrigin(Align.center);
        freeGmes2.setTouchable(Touchable.enabled);
        freeGmes2.setOrigin(Align.center);

        buyNewUnitAnimation1 = new BuyNewUnitAnimation(AssetsUtil.buyNewUnit);
        buyNewUnitAnimation1.setAnimation3();
        buyNewUnitAnimation1.setPosition(120, 115);
        freeGmes.addActor(buyNewUnitAnimation1);

        buyNewUnitAnimation2 = new BuyNewUnitAnimation(AssetsUtil.buyNewUnit);
        buyNewUnitAnimation2.setAnimation4();
        buyNewUnitAnimation2.setPosition(120, 125);
        freeGmes2.addActor(buyNewUnitAnimation2);

        noAds = CocosStartUtil.parseScene("res/buy_min_ads.json");
        limitGroup = CocosStartUtil.parseScene("res/buy_min_limit.json");
        buyNewUnitAnimation3 = new BuyNewUnitAnimation(AssetsUtil.buyNewUnit);
        buyNewUnitAnimation3.setAnimation1();
        buyNewUnitAnimation3.setPosition(360, 200);
        noAds.addActor(buyNewUnitAnimation3);
        // Taking bg's z-index moves bg up by one, so the animation draws just beneath bg.
        buyNewUnitAnimation3.setZIndex(noAds.findActor("bg").getZIndex());

        buyNewUnitAnimation4 = new BuyNewUnitAnimation(AssetsUtil.buyNewUnit);
        buyNewUnitAnimation4.setAnimation2();
        buyNewUnitAnimation4.setPosition(360, 200);
        limitGroup.addActor(buyNewUnitAnimation4);
        buyNewUnitAnimation4.setZIndex(limitGroup.findActor("bg").getZIndex());

        spLogo = CocosStartUtil.parseScene("res/buy_logo_sp.json");
        coinLogo = CocosStartUtil.parseScene("res/buy_logo_coin.json");
        gemLogo = CocosStartUtil.parseScene("res/buy_logo_gem.json");

        noAdsButton = noAds.findActor("btn");
        noAds.setTouchable(Touchable.enabled);
        noAds.setOrigin(Align.center);
        noAds.addListener(new ButtonListener(noAds, true));

        limitButton = limitGroup.findActor("btn");
        limitGroup.setTouchable(Touchable.enabled);
        limitGroup.setOrigin(Align.center);
        limitGroup.addListener(new ButtonListener(limitGroup, true));

        limitGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // 13 is also the buyID that buy treats as this limited pack when removing its row.
                buyRes(13);
            }
        });

        freegemButton = freeGmes.findActor("freegem_btn");
        freeGmes.addListener(new ButtonListener(freeGmes, true));

        freegemTime = freeGmes.findActor("time");
        freegemTimeGroup = freeGmes.findActor("timebg");
        // An Action that returns false is never finished, so the label is refreshed every frame
        // while the dialog acts.
        freegemTime.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                freegemTime.setText(DayUtil.getCollectFreeGemsTime());
                return false;
            }
        });

        freeGmes.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Starts the 20-minute (1200000 ms) lock that act applies to this tile.
                Model.freeGemsTime = System.currentTimeMillis();

                // The coin branch grants 200 coins once and switches the tile's label to x5, so
                // later taps grant 5 gems. Both branches call buy with isFree true, so isBuy stays
                // unchanged.
                if (isFreeCoin) {
                    getMainGame().ddnaHelper.resourceCollect(1, 19, 200, Model.coin, Model.gem);
                    f("resource_collect", "all_params",
                            "coin" + "_200" + "_19" + "_" + Model.coin + "_" + Model.gem + "_" + Model.star);
                    Model.coin += 200;
                    Model.setCoin();
                    Model.coin();
                    buy(200, 0, false, true);
                    freeGmes.findActor("x5").setVisible(true);
                    freeGmes.findActor("x200").setVisible(false);
                    isFreeCoin = false;
                } else {
                    getMainGame().ddnaHelper.resourceCollect(2, 19, 5, Model.coin, Model.gem);
                    f("resource_collect", "all_params",
                            "gem" + "_5" + "_19" + "_" + Model.coin + "_" + Model.gem + "_" + Model.star);
                    Model.gem += 5;
                    Model.setGem();
                    Model.coin();
                    buy(0, 5, false, true);
                }
                coin();
            }
        });

        watch = freeGmes2.findActor("watch");
        adgemButton = freeGmes2.findActor("adgem");
        adgemButton_hui = freeGmes2.findActor("addgem_hui");
        adgemButton_load = freeGmes2.findActor("addgem_load");
        loading = freeGmes2.findActor("loading");
        // Sets only the starting look; act sets these flags again every frame.
        if (AssetsUtil.isVideoAdsReady) {
            freeGmes2.setTouchable(Touchable.enabled);
            adgemButton.setVisible(true);
            adgemButton_hui.setVisible(false);
        } else {
            adgemButton.setVisible(false);
            adgemButton_hui.setVisible(true);
        }

        adgemTime = freeGmes2.findActor("timewatch");
        adgemTimeGroup = freeGmes2.findActor("timewathbg");
        adgemTime.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                adgemTime.setText(DayUtil.getWatchAddGemsTime());
                return false;
            }
        });

        watchNum = freeGmes2.findActor("watchnum");
        watchNum.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                // Shows the watches left in the current window: 3 watched gives "7/10".
                watchNum.setText((10 - Model.buyWatchNum) + "/10");
                return false;
            }
        });

        noVideosReady = CocosStartUtil.parseScene("res/noVideo.json");
        noVideosReady.setPosition(ViewUtil.width / 2f, ViewUtil.height - 130f, Align.center);
        buyGroup.addActor(noVideosReady);
        // The toast starts fully transparent and only fades in on taps.
        noVideosReady.addAction(alpha(0));

        adgemButton_hui.setTouchable(Touchable.enabled);
        adgemButton_hui.addListener(new ButtonListener(adgemButton_hui, true));
        adgemButton_hui.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // Clearing first restarts the fade on repeated taps instead of queuing several.
                noVideosReady.clearActions();
                noVideosReady.addAction(sequence(fadeIn(0.3f), delay(2), fadeOut(0.3f)));
            }
        });

        freeGmes2.addListener(new ButtonListener(freeGmes2, true));
        freeGmes2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // The visible button decides the branch: the live one starts a video tagged
                // extraGemFromBuy and stamps the ad interval time, while the greyed one shows the
                // toast for 1 s.
                if (adgemButton.isVisible()) {
                    getMainGame().ddnaHelper.adShow(Model.allPlayNum, Model.lev, "video", "AdShopFree");
                    BaseScreen.setAdsVideoState(AdsVideoState.extraGemFromBuy);
                    MainGame.launcherListener.showVideoAds();
                    BaseScreen.setAdsIntervalTime(System.currentTimeMillis());
                } else if (adgemButton_hui.isVisible()) {
                    noVideosReady.clearActions();
                    noVideosReady.addAction(sequence(fadeIn(0.3f), delay(1), fadeOut(0.3f)));
                }
            }
        });

        Actor actor = new Actor();
        // A 100-unit spacer keeps the first row clear of the top bar.
        actor.setSize(720, 100);
        table.add(actor);
        table.row();

        // The special-pack header is shown unless both the no-ads pack and the limited pack are
        // already owned.
        if ((Model.isBuyLimit && Model.isBuyNoAds) || (Model.isBuyNoAds && Model.isBuyLimit)) {

        } else {
            table.add(spLogo);
            table.row();
        }

        // Each pack row appears only while that pack is not owned; buy removes it after purchase.
        if (!Model.isBuyNoAds) {
            table.add(noAds);
            table.row();
        }

        if (!Model.isBuyLimit) {
            table.add(limitGroup);
            table.row();
        }

        table.add(coinLogo);
        table.row();

        for (BuyBean buyBean : arrayList) {
            // Type "1" uses coin layouts and type "2" uses gem layouts; an info of "None" picks
            // the layout without the extra text line.
            if (buyBean.getType().equals("1")) {
                if (buyBean.getInfo().equals("None")) {
                    coinMin = CocosStartUtil.parseScene("res/buy_min1.json");
                } else {
                    coinMin = CocosStartUtil.parseScene("res/buy_min2.json");
                }
            }
            if (buyBean.getType().equals("2")) {
                if (buyBean.getInfo().equals("None")) {
                    coinMin = CocosStartUtil.parseScene("res/buy_min3.json");
                } else {
                    coinMin = CocosStartUtil.parseScene("res/buy_min4.json");
                }
            }

            i++;
            // On the seventh offer the first six (table1) are closed into the column, followed by
            // the gem header and both free tiles before table2. With fewer than seven offers this
            // block never runs, and none of these is shown.
            if (i == 7) {
                table.add(table1);
                table.row();
                table.add(gemLogo);
                table.row();
                table.add(freeGmes);
                table.row();
                table.add(freeGmes2);
                table.row();
            }
            setUI(coinMin, buyBean.getInfo(), buyBean.getPic_id(), buyBean.getAmount(), buyBean.getTag(), buyBean.getPrice());
            if (i < 7) {
                // 12x360 spacers pad the start (offers 1 and 4) and end (offers 3 and 6) of each
                // row of three.
                if (i == 1 || i == 4) {
                    Actor spacer = new Actor();
                    spacer.setSize(12, 360);
                    table1.add(spacer);
                }
                table1.add(coinMin);
                if (i == 3 || i == 6) {
                    Actor spacer = new Actor();
                    spacer.setSize(12, 360);
                    table1.add(spacer);
                }
            } else {
                if (i == 7 || i == 10) {
                    Actor spacer = new Actor();
                    spacer.setSize(12, 360);
                    table2.add(spacer);
                }
                table2.add(coinMin);
                if (i == 9 || i == 12) {
                    Actor spacer = new Actor();
                    spacer.setSize(12, 360);
                    table2.add(spacer);
                }
            }
            // Row breaks after offers 3 and 9 split each sub-table into two rows of three.
            if (i == 3) {
                table1.row();
            }
            if (i == 9) {
                table2.row();
            }

            coinMin.setTouchable(Touchable.enabled);
            coinMin.setOrigin(Align.center);
            coinMin.addListener(new ButtonListener(coinMin, true));

            // Converts the 1-based line column to a billing id: line "1" gives id 0. A non-numeric
            // line makes parseInt throw.
            final int id = Integer.parseInt(buyBean.getLine()) - 1;
            if (i < 7) {
                coinMin.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        buyRes(id);
                    }
                });
            } else {
                coinMin.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        buyRes(id);
                    }
                });
            }
        }
        // table2 is added after the loop even when it holds no offers.
        table.add(table2);
        table.row();

        noAds.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // 12 is also the buyID that buy treats as the no-ads pack.
                buyRes(12);
            }
        });

        actor = new Actor();
        // A 200-unit spacer lets the last row scroll clear of the bottom edge.
        actor.setSize(720, 200);
        table.add(actor);

        buyGroup.addActor(scrollPane);
        // Stacks bg, list, coinbg and top in that order, so the list scrolls beneath the coin
        // strip and the top bar.
        scrollPane.setZIndex(buyGroup.findActor("bg").getZIndex() + 1);
        buyGroup.findActor("coinbg").setZIndex(scrollPane.getZIndex() + 1);
        buyGroup.findActor("top").setZIndex(buyGroup.findActor("coinbg").getZIndex() + 1);

        // Groups thousands, so 1234567 shows as "1,234,567".
        df = new DecimalFormat("#,###");
        coin = topGroup.findActor("coin");
        gem = topGroup.findActor("gem");
        coin();

        // Formatting in GMT+0 makes a duration print as minutes:seconds with no local offset:
        // 125000 ms gives "02:05".
        final SimpleDateFormat _xindf = new SimpleDateFormat("mm:ss");
        _xindf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        xinGroup = topGroup.findActor("xin");
        xinTime = xinGroup.findActor("time");
        // A life refills 15 minutes after Model.life
        xinTime.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                if (System.currentTimeMillis() - Model.life >= 900000L) {
                    xinTime.setText("FULL");
                    xinGroup.findActor("xin").setVisible(true);
                    xinGroup.findActor("kong").setVisible(false);
                    xinGroup.findActor("height").setVisible(false);
                } else {
                    // A negative elapsed time (a life stamp in the future) is reset to now and
                    // saved, so the countdown restarts at 15:00.
                    if (System.currentTimeMillis() - Model.life < 0) {
                        Model.life = System.currentTimeMillis();
                        Model.setLife();
                    }
                    xinTime.setText(_xindf.format(900000L - (System.currentTimeMillis() - Model.life)));
                    xinGroup.findActor("xin").setVisible(false);
                    xinGroup.findActor("kong").setVisible(true);
                    xinGroup.findActor("height").setVisible(true);
                    // The fill bar grows with elapsed time: 450000 ms of 900000 gives a height of
                    // 25 out of 50.
                    xinGroup.findActor("height").setHeight((System.currentTimeMillis() - Model.life) / 900000f * 50);
                }
                return false;
            }
        });
    }

    private void coin() {
        // Model.coin() runs before formatting, so the labels show the values after that call.
        Model.coin();
        coin.setText(df.format(Model.coin));
        gem.setText(df.format(Model.gem));
    }

    public void buyRes(final int id) {
        // Records the pack id for later code and flags a shortage-driven purchase only when
        // entrance is 1.
        AssetsUtil.buyID = id;
        if (entrance == 1) {
            Model.isLackCoinToBuy = true;
        } else {
            Model.isLackCoinToBuy = false;
        }
        // The billing call waits 0.2 s inside an action on this dialog, so it runs only while the
        // dialog keeps acting.
        addAction(sequence(delay(0.2f), run(new Runnable() {
            @Override
            public void run() {
                MainGame.launcherListener.billing(id);
            }
        })));

        // The wait dialog is pushed at once, so buy can find it on top of the stack.
        addActor(payWaitDialog = new PayWaitDialog(getMainGame()));
        AssetsUtil.dialog.push(payWaitDialog);
        ViewUtil.center_g(payWaitDialog);
        AssetsUtil.buyState = "wait";
    }

    public void buy(float coin, float gem, boolean video, boolean isFree) {
        // Pops the wait dialog only when it is the top entry; a free grant with no wait dialog
        // leaves the stack as it is.
        if (!AssetsUtil.dialog.empty()) {
            if (AssetsUtil.dialog.get(AssetsUtil.dialog.size() - 1) == payWaitDialog) {
                AssetsUtil.dialog.pop().remove();
            }
        }
        if (video) {
            //视频广告
            if (entrance == 2) {
                f("AD", "VideoSep", "ShopAd");
            }
            if (entrance == 1 || entrance == 3) {
                f("AD", "VideoSep", "ShopLackAd");
            }
            MainGame.launcherListener.showBanner(false);
            // A watched video extends the no-ads time to 99 years from now only if it has already
            // run out. The long cast makes the product long arithmetic; int arithmetic would
            // overflow.
            if (Model.noAdsDuration < System.currentTimeMillis()) {
                Model.noAdsDuration = System.currentTimeMillis() + (long) 99 * 365 * 24 * 3600 * 1000;
            }
        }
        addActor(paySucessDialog = new PaySucessDialog(getMainGame(), coin, gem, video));
        AssetsUtil.dialog.push(paySucessDialog);
        ViewUtil.center_g(paySucessDialog);
        coin();
        // Only non-free grants mark a purchase, so the close handler skips the free-gem offer.
        if (!isFree) {
            isBuy = true;
        }

        // Reads Model.buyID, not the AssetsUtil.buyID set in buyRes. The null checks guard against
        // calls before init has built the table.
        if (Model.buyID == 12) {
            //去广告
            if (table != null && noAds != null) {
                table.removeActor(noAds);
                if (Model.isBuyNoAds && Model.isBuyLimit) {
                    table.removeActor(spLogo);
                }
            }
        }
        if (Model.buyID == 13) {
            //限时礼包
            if (table != null && limitGroup != null) {
                table.removeActor(limitGroup);
                if (Model.isBuyNoAds && Model.isBuyLimit) {
                    table.removeActor(spLogo);
                }
            }
        }
    }

    public void boxCollect(float coin, float gem, boolean video) {
        // Like buy's success path but with a BoxCollectDialog, and it leaves the wait dialog and
        // isBuy untouched.
        addActor(boxCollectDialog = new BoxCollectDialog(getMainGame(), coin, gem, video));
        AssetsUtil.dialog.push(boxCollectDialog);
        ViewUtil.center_g(boxCollectDialog);
        coin();
    }

    private void setUI(Group ui, String info, final String picId, String total, String tag, String price) {
        // Hides the static logo and puts a looping icon animation for picId in its place.
        ui.findActor("logo").setVisible(false);
        BuyIconAnimation buyIconAnimation = new BuyIconAnimation(AssetsUtil.buyicon);
        buyIconAnimation.setPosition(120, 260, Align.center);
        ui.addActor(buyIconAnimation);
        buyIconAnimation.setAnimation(0, picId, true);
        buyIconAnimation.setSkin("default");
        ((Label) ui.findActor("num")).setText(total);
        // The extra text line is filled only when info is not "None"; otherwise the layout keeps
        // its own text.
        if (!info.equals("None")) {
            ((Label) ui.findActor("last")).setText(info);
        }
        ((Label) ui.findActor("btnfont")).setText("$" + price);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // The free tile unlocks 20 minutes (1200000 ms) after its last collection: collected 5
        // minutes ago means it is still disabled and the timer is shown.
        if (System.currentTimeMillis() - Model.freeGemsTime >= 1200000L) {
            freeGmes.setTouchable(Touchable.enabled);
            freegemButton.setVisible(true);
            freegemTimeGroup.setVisible(false);
        } else {
            freeGmes.setTouchable(Touchable.disabled);
            freegemButton.setVisible(false);
            freegemTimeGroup.setVisible(true);
        }

        if (AssetsUtil.isVideoAdsReady) {
            // While a video loads, the spinner turns 5 degrees per frame. After more than 10 s the
            // ready flag is cleared, so the next frame shows the greyed button.
            if (AssetsUtil.isVideoAdsLoading) {
                loadTime += delta;
                loading.setRotation(loading.getRotation() + 5);
                if (loadTime > 10) {
                    AssetsUtil.isVideoAdsReady = false;
                }
                // This disabling can be overridden below: when isWatchBuy is true the watch block
                // enables the tile again in the same frame, and a tap then matches neither visible
                // button and does nothing.
                freeGmes2.setTouchable(Touchable.disabled);
                adgemButton.setVisible(false);
                adgemButton_hui.setVisible(false);
                adgemButton_load.setVisible(true);
            } else {
                freeGmes2.setTouchable(Touchable.enabled);
                adgemButton.setVisible(true);
                adgemButton_hui.setVisible(false);
                adgemButton_load.setVisible(false);
                loadTime = 0;
            }
        } else {
            adgemButton.setVisible(false);
            adgemButton_hui.setVisible(true);
            adgemButton_load.setVisible(false);
        }

        if (Model.isWatchBuy) {
            freeGmes2.setTouchable(Touchable.enabled);
            watch.setVisible(true);
            adgemTimeGroup.setVisible(false);
            // Starts a new 10-watch window once 30 minutes (1800000 ms) have passed since its
            // first watch.
            if (Model.buyWatchNum != 0 && System.currentTimeMillis() - Model.addGemsTime >= 1800000L) {
                Model.buyWatchNum = 0;
            }
        } else {
            freeGmes2.setTouchable(Touchable.disabled);
            watch.setVisible(false);
            adgemTimeGroup.setVisible(true);
            // A locked tile unlocks 30 minutes after the window's first watch.
            if (System.currentTimeMillis() - Model.addGemsTime >= 1800000L) {
                Model.isWatchBuy = true;
            }
        }
    }

    public void adsAddGem() {
        getMainGame().ddnaHelper.adClose(Model.allPlayNum, Model.lev, "complete", "video", "AdShopFree");
        // Expires an old window first, so the first watch of a new window stamps addGemsTime.
        if (Model.buyWatchNum != 0 && System.currentTimeMillis() - Model.addGemsTime >= 1800000L) {
            Model.buyWatchNum = 0;
        }
        if (Model.buyWatchNum == 0) {
            Model.addGemsTime = System.currentTimeMillis();
        }
        Model.buyWatchNum += 1;

        // Each roll walks cumulative weights reward_cnt * 100. Weights 0.5, 0.3, 0.15 and 0.05
        // give limits 50, 80, 95 and 100, so v = 85 picks entry 2. The amount is then uniform
        // between that entry's min and max, and if no limit is passed it stays 1.
        int v = MyRandom.getInstance().nextInt(100);
        int coin = 1;
        int gem = 1;

        // entries 0-3 weight the gem reward, entries 4-8 the coin reward
        float p = 0;
        for (int i = 0; i < 4; i++) {
            p += AssetsUtil.boxArrayList.get(i).reward_cnt * 100f;
            if (v < p) {
                gem = MyRandom.getInstance().nextInt(AssetsUtil.boxArrayList.get(i).item_cnt_max - AssetsUtil.boxArrayList.get(i).item_cnt_min + 1) + AssetsUtil.boxArrayList.get(i).item_cnt_min;
                break;
            }
        }

        v = MyRandom.getInstance().nextInt(100);
        p = 0;
        for (int i = 4; i < 9; i++) {
            p += AssetsUtil.boxArrayList.get(i).reward_cnt * 100f;
            if (v < p) {
                coin = MyRandom.getInstance().nextInt(AssetsUtil.boxArrayList.get(i).item_cnt_max - AssetsUtil.boxArrayList.get(i).item_cnt_min + 1) + AssetsUtil.boxArrayList.get(i).item_cnt_min;
                break;
            }
        }

        Model.gem += gem;
        Model.coin += coin;
        Model.setGem();
        Model.setCoin();
        coin();

        // A gem result at least entry 3's minimum, or a coin result at least entry 8's minimum,
        // gets the box dialog; smaller results get the plain success dialog.
        if (gem >= AssetsUtil.boxArrayList.get(3).item_cnt_min || coin >= AssetsUtil.boxArrayList.get(8).item_cnt_min) {
            boxCollect(coin, gem, false);
        } else {
            buy(coin, gem, false, false);
        }

        getMainGame().ddnaHelper.resourceCollect(1, 17, coin, Model.coin, Model.gem);
        getMainGame().ddnaHelper.resourceCollect(2, 17, gem, Model.coin, Model.gem);
        f("resource_collect", "all_params",
                "coin" + "_" + coin + "_17" + "_" + Model.coin + "_" + Model.gem + "_" + Model.star);
        f("resource_collect", "all_params",
                "gem" + "_" + gem + "_17" + "_" + Model.coin + "_" + Model.gem + "_" + Model.star);

        // The tenth watch resets the counter. If it came within 30 minutes of the first, the tile
        // locks until act sees those 30 minutes pass: a tenth watch at 12 minutes locks it for 18
        // more.
        if (Model.buyWatchNum == 10) {
            Model.buyWatchNum = 0;
            if (System.currentTimeMillis() - Model.addGemsTime < 1800000L) {
                Model.isWatchBuy = false;
            }
        }
        // Marks a grant even when boxCollect was used, so the close handler takes the
        // post-purchase path.
        isBuy = true;
    }
}
