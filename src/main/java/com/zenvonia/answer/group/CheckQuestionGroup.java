/*
 * Runs the category pick screen. It parses a scene layout, draws three distinct unlocked
 * categories from AssetsUtil.cateArrayList into three slots, and plays a timed slot-machine spin
 * in act before the final names show. setCategory fixes the final picks at once. During the spin
 * the slots only flash random names, and setAll then paints the real ones. The reroll and
 * replay-last buttons spend coins held in Model. A slot click or a paid replay goes through
 * startLadder, which logs analytics and hands the category to the game screen. The fields
 * isReroll, time and unitTime link the click handlers to the per-frame spin.
 */
package com.zenvonia.answer.group;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.actor.base.BaseAnimation;
import com.zenvonia.answer.bean.CateBean;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.ButtonListener;
import com.zenvonia.answer.util.CocosStartUtil;
import com.zenvonia.answer.util.DayUtil;
import com.zenvonia.answer.util.FlurryUtils;
import com.zenvonia.answer.util.GroupListener;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.SoundPlayer;

import java.util.ArrayList;

public class CheckQuestionGroup extends BaseGroup {
    /**
     * Scene description file passed to CocosStartUtil.parseScene in init.
     */
    private String TAG = "res/check.json";
    private Group checkGroup;
    public String categoryOne;
    public String categoryTwo;
    public String categoryThree;
    private Group c1, c2, c3;
    /**
     * Widest preferred width a slot name label may keep; longer names are shrunk in steps of 0.05
     * font scale until they fit.
     */
    private final float cateWidth = 350;
    private Image c1bg, c2bg, c3bg;
    /**
     * True while the spin animation in act is running; set by init and by each reroll click,
     * cleared when time reaches 1 second.
     */
    private boolean isReroll;
    /**
     * Seconds elapsed in the current spin; reset to 0 only when the spin ends.
     */
    private float time;
    /**
     * Accumulator that makes the spin update the slots once per 0.05 s rather than every frame.
     */
    private float unitTime;
    private Image cateLevel1, cateLevel2, cateLevel3;
    private Actor cateLevel1red, cateLevel2red, cateLevel3red;
    /**
     * Levels below this value get the free reroll button; from this level on a reroll costs 200
     * coins.
     */
    private int freeLev = 4;
    private Actor rerollButton, rerollButton2;
    private Label lastCheck;
    private Image lastCheckImg;
    private Actor lastButton, lastButton2;
    private Image image1, image2, image3;
    private float moveByTime;
    private float moveByLong;
    private ArrayList<CateBean> cateArrayList;
    /**
     * Pool of category names whose unlock level is below Model.lev, rebuilt on each setCategory
     * call; all random slot picks index into it.
     */
    private ArrayList<String> arrayList;
    /**
     * Indices into arrayList for the three drawn slots, kept distinct by the retry loops in
     * setCategory.
     */
    private int category1, category2, category3;
    private Group flowerGroup;
    private Actor flowerPro;
    /**
     * Name of the category whose unlock level equals Model.lev, if one was seen; it is forced into
     * one slot and gets the "new" badge.
     */
    private String categoryNew;
    /**
     * Slot index 0, 1 or 2 that receives categoryNew and its badge.
     */
    private int categoryNewRandom;
    /**
     * Snapshot of the slots taken just before a paid or free reroll; still null after the first
     * spin, which is what suppresses the reroll analytics event then.
     */
    private String lastCategoryOne;
    private String lastCategoryTwo;
    private String lastCategoryThree;
    private Label categoryLable1, categoryLable2, categoryLable3;
    private Label nextLev;
    private Label level;

    /**
     * Does not run init, so no scene is parsed and every actor field stays null.
     */
    public CheckQuestionGroup() {

    }

    public CheckQuestionGroup(MainGame mainGame) {
        super(mainGame);
        init();
    }

    private void init() {
        // Cleared here so the first slot or replay click can reach the game screen; startLadder
        // sets it and ignores later calls.
        isStartLadder = false;
        checkGroup = CocosStartUtil.parseScene(TAG);
        // childrenOnly lets the slots and buttons take touches while the root group itself does
        // not.
        checkGroup.setTouchable(Touchable.childrenOnly);
        addActor(checkGroup);
        ((Label) checkGroup.findActor("rerollnum")).setText("200");
        ((Label) checkGroup.findActor("lastnum")).setText("500");
        // Shows the player's current level from Model.lev as "LEVEL n".
        level = checkGroup.findActor("BitmapFontLabel_2");
        level.setText("LEVEL " + Model.lev);
        c1 = checkGroup.findActor("cate1");
        c2 = checkGroup.findActor("cate2");
        c3 = checkGroup.findActor("cate3");
        c1bg = c1.findActor("bg");
        c2bg = c2.findActor("bg");
        c3bg = c3.findActor("bg");
        c1.setTouchable(Touchable.enabled);
        c2.setTouchable(Touchable.enabled);
        c3.setTouchable(Touchable.enabled);
        // GroupListener is added before the ClickListeners further down, so it sees each touch
        // first.
        c1.addListener(new GroupListener(c1, true));
        c2.addListener(new GroupListener(c2, true));
        c3.addListener(new GroupListener(c3, true));
        categoryLable1 = c1.findActor("name");
        categoryLable2 = c2.findActor("name");
        categoryLable3 = c3.findActor("name");
        image1 = c1.findActor("img");
        image2 = c2.findActor("img");
        image3 = c3.findActor("img");
        cateLevel1 = c1.findActor("level");
        cateLevel2 = c2.findActor("level");
        cateLevel3 = c3.findActor("level");
        cateLevel1red = c1.findActor("redpiao");
        cateLevel2red = c2.findActor("redpiao");
        cateLevel3red = c3.findActor("redpiao");
        nextLev = checkGroup.findActor("nextLev");
        // Hidden by default; setCategory shows it when a still-locked category exists, so this
        // must run before setCategory.
        nextLev.setVisible(false);
        // Needs nextLev, the slot labels, images and medal actors looked up above, and must finish
        // before the replay check below compares Model.lastCheck with the drawn categories.
        setCategory();

        lastButton = checkGroup.findActor("last");
        lastButton2 = checkGroup.findActor("last2");
        lastButton.addListener(new ButtonListener(lastButton, true));
        // Replay-last costs 500 coins. With fewer coins the buy-coin dialog opens and nothing else
        // happens. Otherwise the coins are spent, saved and shown, the spend is logged, and
        // Model.lastCheck is started again without being reassigned.
        lastButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (Model.coin < 500) {
                    getMainGame().getGameScreen().openBuyCoin();
                } else {
                    Model.coin = Model.coin - 500;
                    Model.setCoin();
                    getMainGame().getGameScreen().coin();
                    getMainGame().ddnaHelper.resourceUsed(Model.allPlayNum, Model.lev, Model.lastCheck, 1, 6, 500, Model.coin, Model.gem);
                    FlurryUtils.f("resource_use", "all_params", Model.allPlayNum + "_" + Model.lev + "_" + Model.lastCheck + "_" + "gem_6_" + Model.coin+"_"+Model.gem+"_"+Model.star);
                    FlurryUtils.f("Click", "Tools", "last_cate");
                    // Tool-use event is sent only for levels up to 420.
                    if(Model.lev<=120+300) FlurryUtils.f("Tools","last_cate",String.valueOf(Model.lev));
                    startLadder(Model.lastCheck);
                }
            }
        });
        // The string "null" marks that no category was picked before. When the previous pick is
        // already on offer, the replay button stops taking touches and the lastButton2 cover is
        // shown over it.
        if ((Model.lastCheck.equals(categoryOne) || Model.lastCheck.equals(categoryTwo) || Model.lastCheck.equals(categoryThree))
                && !Model.lastCheck.equals("null")) {
            lastButton2.setVisible(true);
            lastButton.setTouchable(Touchable.disabled);
        }

        // Levels 1 to 3 swap the paid reroll actor for the free one. rerollButton then points at
        // whichever is visible, so the click listener added below serves both.
        if (Model.lev < freeLev) {
            rerollButton = checkGroup.findActor("rerollfree");
            rerollButton.setVisible(true);
            checkGroup.findActor("reroll").setVisible(false);
            rerollButton.addListener(new ButtonListener(true));
        } else {
            rerollButton = checkGroup.findActor("reroll");
            rerollButton.addListener(new ButtonListener(rerollButton, true));
        }
        rerollButton2 = checkGroup.findActor("reroll2");
        // With no previous pick, both replay actors are hidden and the reroll actors are centred
        // at x 360 to fill the row.
        if (Model.lastCheck.equals("null")) {
            lastButton.setVisible(false);
            lastButton2.setVisible(false);
            rerollButton.setX(360, Align.center);
            rerollButton2.setX(360, Align.center);
        } else {
            lastCheck = checkGroup.findActor("lastCheck");
            lastCheck.setText(Model.lastCheck);
            // A two-word or longer name wider than 200 is split across two labels, and only the
            // first two words are shown. A single-word or narrower name is shrunk instead: each
            // pass takes 0.05 off the scale, so a name a quarter too wide ends near 0.8.
            if (Model.lastCheck.contains(" ") && lastCheck.getPrefWidth() > 200) {
                String[] words = Model.lastCheck.split(" ");
                Label lastCheck0 = checkGroup.findActor("lastCheck_0");
                Label lastCheck1 = checkGroup.findActor("lastCheck_1");
                lastCheck0.setText(words[0]);
                lastCheck1.setText(words[1]);
                lastCheck.setVisible(false);
                lastCheck0.setVisible(true);
                lastCheck1.setVisible(true);
            } else {
                while (lastCheck.getPrefWidth() > 200) {
                    lastCheck.setFontScale(lastCheck.getFontScaleX() - 0.05f);
                }
            }
            lastCheckImg = checkGroup.findActor("lastCheckImg");
            // Category icons are atlas regions named "0_" plus the category name; the medal images
            // use "2_medal" plus a level.
            lastCheckImg.setDrawable(new TextureRegionDrawable(AssetsUtil.atlas.findRegion("0_" + Model.lastCheck)));
        }

        // From freeLev on, a reroll needs 200 coins, or the buy-coin dialog opens and the click
        // ends. Below freeLev it is free. Either way the current slots are saved in
        // lastCategoryOne to lastCategoryThree and setCategory draws the new final picks at once.
        // act then spins the slots and reveals those picks.
        rerollButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (Model.lev >= freeLev) {
                    if (Model.coin < 200) {
                        getMainGame().getGameScreen().openBuyCoin();
                        return;
                    } else {
                        Model.coin = Model.coin - 200;
                        Model.setCoin();
                        getMainGame().getGameScreen().coin();
                        getMainGame().ddnaHelper.resourceUsed(Model.allPlayNum, Model.lev, "none", 1, 5, 200, Model.coin, Model.gem);
                        FlurryUtils.f("resource_use", "all_params", Model.allPlayNum + "_" + Model.lev + "_" + "null" + "_" + "gem_5_" + Model.coin + "_" + Model.gem + "_" + Model.star);
                        if(Model.lev<=120+300) FlurryUtils.f("Tools","Reroll",String.valueOf(Model.lev));
                    }
                }
                if(!Model.isFirstReroll){
                    Model.isFirstReroll=true;
                    FlurryUtils.f("Tutorial", "Step", "Reroll");
                }
                lastCategoryOne = categoryOne;
                lastCategoryTwo = categoryTwo;
                lastCategoryThree = categoryThree;
                FlurryUtils.f("Click", "Tools", "Reroll");
                setCategory();
                isReroll = true;
                // Slots are dimmed to half alpha and the whole screen stops taking touches until
                // act ends the spin and restores childrenOnly.
                c1.addAction(Actions.alpha(0.5f));
                c2.addAction(Actions.alpha(0.5f));
                c3.addAction(Actions.alpha(0.5f));
                checkGroup.setTouchable(Touchable.disabled);
                // reroll2 covers the reroll button while spinning; act hides it again only if
                // rerollButton is touchable.
                rerollButton2.setVisible(true);
                // The replay button is usable only while the previous pick is not among the new
                // three; if it is, the cover stays shown over the disabled button.
                if (!Model.lastCheck.equals(categoryOne) && !Model.lastCheck.equals(categoryTwo) && !Model.lastCheck.equals(categoryThree)) {
                    lastButton.setTouchable(Touchable.enabled);
                } else {
                    if (!Model.lastCheck.equals("null")) {
                        lastButton2.setVisible(true);
                        lastButton.setTouchable(Touchable.disabled);
                    }
                }
                // With a previous pick present, the replay cover is shown during the spin in both
                // branches above. act removes it afterwards only when lastButton is touchable.
                if (lastButton.isTouchable() && !Model.lastCheck.equals("null"))
                    lastButton2.setVisible(true);
            }
        });
        // The first showing also spins: slots dimmed, covers shown, touches off. lastCategoryOne
        // is still null here, so the end of this spin sends no reroll event.
        isReroll = true;
        c1.addAction(Actions.alpha(0.5f));
        c2.addAction(Actions.alpha(0.5f));
        c3.addAction(Actions.alpha(0.5f));
        rerollButton2.setVisible(true);
        if (lastButton.isTouchable() && !Model.lastCheck.equals("null")) {
            lastButton2.setVisible(true);
        }
        checkGroup.setTouchable(Touchable.disabled);

        // Picking a slot records it as Model.lastCheck and counts it through
        // Model.addCategroyCheck before starting. These run even when startLadder ignores a second
        // click.
        c1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Model.lastCheck = categoryOne;
                Model.addCategroyCheck(categoryOne);
                startLadder(categoryOne);
            }
        });
        c2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Model.lastCheck = categoryTwo;
                Model.addCategroyCheck(categoryTwo);
                startLadder(categoryTwo);
            }
        });
        c3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Model.lastCheck = categoryThree;
                Model.addCategroyCheck(categoryThree);
                startLadder(categoryThree);
            }
        });
    }

    boolean isStartLadder = false;

    /**
     * Runs at most once per screen instance because of the isStartLadder flag. The flag passed to
     * levelStarted is true only when the chosen name matches an entry whose unlock level equals
     * Model.lev. For example, at level 12 with a category unlocked at 12, choosing that category
     * sends true, and any older category sends false.
     */
    private void startLadder(String category) {
        if (isStartLadder) return;
        isStartLadder = true;
        boolean isCategoryFinish = false;
        for (CateBean cateBean : AssetsUtil.cateArrayList) {
            if (Integer.parseInt(cateBean.getLev()) == Model.lev) {
                if (category.equals(cateBean.getName())) {
                    isCategoryFinish = true;
                }
            }
        }
        if (isCategoryFinish) {
            getMainGame().ddnaHelper.levelStarted(Model.allPlayNum, Model.lev, categoryOne, categoryTwo, categoryThree, category, true, Model.star, Model.coin, Model.gem);
        } else {
            getMainGame().ddnaHelper.levelStarted(Model.allPlayNum, Model.lev, categoryOne, categoryTwo, categoryThree, category, false, Model.star, Model.coin, Model.gem);
        }
        FlurryUtils.f("level_start", "all_params", Model.allPlayNum + "_" + Model.lev + "_" + category + "_" + categoryOne + "_" + categoryTwo + "_" + categoryThree + "_" + Model.coin + "_" + Model.gem + "_" + Model.star);
        getMainGame().getGameScreen().startLadder(category);
    }

    /**
     * Builds the event panel only when DayUtil.flowerState() returns 2; any other state leaves
     * flowerGroup null. The progress bar width is Model.labor / 100 of 249, so labor 40 gives
     * 99.6. The text reads "40/100" below 100 and the bare number from 100 up.
     */
    private void initActivity() {
        if (DayUtil.flowerState() == 2) {
            flowerGroup = checkGroup.findActor("easter");
            BaseAnimation stopwatch = new BaseAnimation(AssetsUtil.stopwatch);
            stopwatch.setSkin("default");
            stopwatch.setAnimation(0, "animation", true);
            stopwatch.setPosition(555, 45);
            stopwatch.setScale(0.7f);
            flowerGroup.addActor(stopwatch);
            ((Label) flowerGroup.findActor("time")).setText(DayUtil.getFlowerEndTime());
            if (Model.labor < 100) {
                ((Label) flowerGroup.findActor("pronum")).setText(Model.labor + "/100");
            } else {
                ((Label) flowerGroup.findActor("pronum")).setText(Model.labor + "");
            }
            flowerPro = flowerGroup.findActor("pro");
            flowerPro.setWidth(Model.labor / 100f * 249);
            // Refreshes the end-time label on any event reaching the group; returning false leaves
            // the event unhandled for the listeners after it.
            flowerGroup.addListener(new EventListener() {
                @Override
                public boolean handle(Event event) {
                    ((Label) flowerGroup.findActor("time")).setText(DayUtil.getFlowerEndTime());
                    return false;
                }
            });
            flowerGroup.setOrigin(Align.center);
            flowerGroup.setTouchable(Touchable.enabled);
            flowerGroup.addListener(new ButtonListener(flowerGroup, true));
            flowerGroup.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // The state is checked again at click time, so the dialog does not open once
                    // the event has left state 2.
                    if (DayUtil.flowerState() != 2) {
                        return;
                    }
                    getMainGame().getGameScreen().showFlowerDialog(1);
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Blocks touches on the rest of the screen while the panel is held, restoring
                    // childrenOnly on release.
                    checkGroup.setTouchable(Touchable.disabled);
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    checkGroup.setTouchable(Touchable.childrenOnly);
                }
            });
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // roll animation: the three slots stop one after another
        if (isReroll) {
            time = time + delta;
            unitTime = unitTime + delta;
            if (unitTime >= 0.05f) {
                unitTime = 0;
                if (time < 0.6f) {
                    if (time > 0.5) {
                        // setAll paints all three final names, but later ticks of setC2 and setC3
                        // overwrite slots 2 and 3 again. Only slot 1 stays settled.
                        setAll();
                        c1.addAction(Actions.alpha(1f, 0.2f));
                        if (categoryNew != null && categoryNewRandom == 0) {
                            c1.findActor("new").setVisible(true);
                        }
                    } else {
                        setC1();
                    }
                }
                if (time < 0.8f) {
                    if (time > 0.7) {
                        setAll();
                        c2.addAction(Actions.alpha(1f, 0.2f));
                        if (categoryNew != null && categoryNewRandom == 1) {
                            c2.findActor("new").setVisible(true);
                        }
                    } else {
                        setC2();
                    }
                }
                if (time < 1f) {
                    // setC3 also plays the roll sound, so the sound repeats on each tick until 1
                    // s, about twenty times.
                    setC3();
                }
            }
        }
        // Checked every frame, outside the 0.05 s gate. It ends the spin on the first frame at or
        // past 1 s, repaints the final picks and shows the badge.
        if (time >= 1f && isReroll) {
            setNew();
            setAll();
            isReroll = false;
            time = 0;
            c3.addAction(Actions.alpha(1f, 0.2f));
            // A cover is dropped only over a button that is touchable. The replay cover stays over
            // a disabled replay button.
            if (rerollButton.isTouchable())
                rerollButton2.setVisible(false);
            if (lastButton.isTouchable())
                lastButton2.setVisible(false);
            checkGroup.setTouchable(Touchable.childrenOnly);
            if (lastCategoryOne != null) {
                getMainGame().ddnaHelper.reroll(lastCategoryOne, lastCategoryTwo, lastCategoryThree, categoryOne, categoryTwo, categoryThree);
            }
        }
    }

    /**
     * Slides each slot in from 200 units left while fading from 0 to 1 over 0.3 s, starting at 0,
     * 0.2 and 0.4 s. Touches stay off until the third slot's move ends at 0.7 s.
     */
    private void effect() {
        moveByTime = 0.3f;
        moveByLong = 200;
        checkGroup.setTouchable(Touchable.disabled);
        c1.addAction(Actions.parallel(Actions.sequence(Actions.alpha(0), Actions.alpha(1, moveByTime)),
                Actions.sequence(Actions.moveBy(-moveByLong, 0), Actions.moveBy(moveByLong, 0, moveByTime, Interpolation.pow2))));
        c2.addAction(Actions.parallel(Actions.sequence(Actions.alpha(0), Actions.delay(0.2f), Actions.alpha(1, moveByTime)),
                Actions.sequence(Actions.moveBy(-moveByLong, 0), Actions.delay(0.2f), Actions.moveBy(moveByLong, 0, moveByTime, Interpolation.pow2))));
        c3.addAction(Actions.parallel(Actions.sequence(Actions.alpha(0), Actions.delay(0.4f), Actions.alpha(1, moveByTime))
                , Actions.sequence(Actions.moveBy(-moveByLong, 0), Actions.delay(0.4f), Actions.moveBy(moveByLong, 0, moveByTime, Interpolation.pow2)
                        , Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                checkGroup.setTouchable(Touchable.childrenOnly);
                            }
                        }))));
    }

    /**
     * Builds the pool from entries unlocked below Model.lev and draws three distinct names. The
     * loop stops at the first entry above Model.lev and shows it as the next unlock, so entries
     * listed after it are never read. It puts categoryNew into a random slot, counts each shown
     * name with Model.addCategroyShow and paints the result.
     */
    private void setCategory() {
        // Resets each background to 542x110, centred at 275,55 in its slot.
        c1bg.setSize(542, 110);
        c1bg.setPosition(275, 55, Align.center);
        c2bg.setSize(542, 110);
        c2bg.setPosition(275, 55, Align.center);
        c3bg.setSize(542, 110);
        c3bg.setPosition(275, 55, Align.center);
        c1.findActor("new").setVisible(false);
        c2.findActor("new").setVisible(false);
        c3.findActor("new").setVisible(false);
        cateArrayList = AssetsUtil.cateArrayList;
        arrayList = new ArrayList<String>();
        for (CateBean cateBean : cateArrayList) {
            if (Integer.parseInt(cateBean.getLev()) < Model.lev) {
                arrayList.add(cateBean.getName());
            }
            if (Integer.parseInt(cateBean.getLev()) > Model.lev) {
                // Shows e.g. Unlock "X" at Level 15 for the first higher-level entry met in list
                // order.
                nextLev.setVisible(true);
                nextLev.setText("Unlock \"" + cateBean.getName() + "\" at Level " + cateBean.getLev());
                break;
            }
            if (Integer.parseInt(cateBean.getLev()) == Model.lev) {
                categoryNew = cateBean.getName();
            }
        }
        // At level 1 the next-unlock hint is hidden even if a higher entry was found.
        if (Model.lev == 1) {
            nextLev.setVisible(false);
        }
        int namber = 0;
        // Once Model.getCategroyQuesnum for "Squid Game" and "ALL" reaches 55, index 0 of the pool
        // is left out of the three draws.
        if (Model.getCategroyQuesnum("Squid Game", "ALL") >= 55) {
            namber = 1;
        }
        // The retry loops end only when at least three pool indices exist from namber up. With a
        // 5-name pool and namber 1, the draws come from indices 1 to 4.
        category1 = MathUtils.random(namber, arrayList.size() - 1);
        while (true) {
            category2 = MathUtils.random(namber, arrayList.size() - 1);
            if (category2 != category1) {
                break;
            }
        }
        while (true) {
            category3 = MathUtils.random(namber, arrayList.size() - 1);
            if (category3 != category1 && category3 != category2) {
                break;
            }
        }
        categoryOne = arrayList.get(category1);
        categoryTwo = arrayList.get(category2);
        categoryThree = arrayList.get(category3);
        categoryNewRandom = MathUtils.random(0, 2);
        // categoryNew has an unlock level equal to Model.lev, so it is never in the pool.
        // Replacing a slot with it cannot repeat a name already drawn, unless two entries share
        // one name.
        if (categoryNew != null) {
            switch (categoryNewRandom) {
                case 0:
                    categoryOne = categoryNew;
                    break;
                case 1:
                    categoryTwo = categoryNew;
                    break;
                case 2:
                    categoryThree = categoryNew;
                    break;
            }
        }

        Model.addCategroyShow(categoryOne);
        Model.addCategroyShow(categoryTwo);
        Model.addCategroyShow(categoryThree);
        setAll();
    }

    /**
     * Fills the slots with pool indices 22, 23 and 24 without random draws, the new-category slot
     * or show counts. It needs a pool of at least 25 names.
     */
    private void setCategory_test() {
        c1.findActor("new").setVisible(false);
        c2.findActor("new").setVisible(false);
        c3.findActor("new").setVisible(false);
        cateArrayList = AssetsUtil.cateArrayList;
        arrayList = new ArrayList<String>();
        for (CateBean cateBean : cateArrayList) {
            if (Integer.parseInt(cateBean.getLev()) < Model.lev) {
                arrayList.add(cateBean.getName());
            }
        }
        categoryOne = arrayList.get(22);
        categoryTwo = arrayList.get(23);
        categoryThree = arrayList.get(24);
        setAll();
    }

    /**
     * Shows the badge in the slot chosen by categoryNewRandom, and only when setCategory found a
     * category unlocked at the current level.
     */
    public void setNew() {
        switch (categoryNewRandom) {
            case 0:
                if (categoryNew != null) c1.findActor("new").setVisible(true);
                break;
            case 1:
                if (categoryNew != null) c2.findActor("new").setVisible(true);
                break;
            case 2:
                if (categoryNew != null) c3.findActor("new").setVisible(true);
                break;
        }
    }

    /**
     * Writes the three final names from categoryOne to categoryThree into the labels and icons.
     * Each label restarts at scale 1 before shrinking, so a short name after a long one is not
     * left small. Medal rule: a category level above 15 shows medal15 and the ribbon, 1 to 15
     * shows the matching medal and ribbon, and 0 hides only the ribbon, leaving the level image's
     * drawable as it was.
     */
    private void setAll() {
        categoryLable1.setFontScale(1);
        categoryLable2.setFontScale(1);
        categoryLable3.setFontScale(1);
        categoryLable1.setText(categoryOne);
        categoryLable2.setText(categoryTwo);
        categoryLable3.setText(categoryThree);
        while (categoryLable1.getPrefWidth() > cateWidth) {
            categoryLable1.setFontScale(categoryLable1.getFontScaleX() - 0.05f);
        }
        while (categoryLable2.getPrefWidth() > cateWidth) {
            categoryLable2.setFontScale(categoryLable2.getFontScaleX() - 0.05f);
        }
        while (categoryLable3.getPrefWidth() > cateWidth) {
            categoryLable3.setFontScale(categoryLable3.getFontScaleX() - 0.05f);
        }
        image1.setDrawable(new TextureRegionDrawable(AssetsUtil.atlas.findRegion("0_" + categoryOne)));
        image2.setDrawable(new TextureRegionDrawable(AssetsUtil.atlas.findRegion("0_" + categoryTwo)));
        image3.setDrawable(new TextureRegionDrawable(AssetsUtil.atlas.findRegion("0_" + categoryThree)));

        if (Model.getCategroyLev(categoryOne) > 15) {
            cateLevel1red.setVisible(true);
            cateLevel1.setDrawable(new TextureRegionDrawable(AssetsUtil.atlas.findRegion("2_" + "medal" + "15")));
        } else {
            if (Model.getCategroyLev(categoryOne) == 0) {
                cateLevel1red.setVisible(false);
            } else {
                cateLevel1red.setVisible(true);
                cateLevel1.setDrawable(new TextureRegionDrawable(AssetsUtil.atlas.findRegion("2_" + "medal" + Model.getCategroyLev(categoryOne))));
            }
        }
        if (Model.getCategroyLev(categoryTwo) > 15) {
            cateLevel2red.setVisible(true);
            cateLevel2.setDrawable(new TextureRegionDrawable(AssetsUtil.atlas.findRegion("2_" + "medal" + "15")));
        } else {
            if (Model.getCategroyLev(categoryTwo) == 0) {
                cateLevel2red.setVisible(false);
            } else {
                cateLevel2red.setVisible(true);
                cateLevel2.setDrawable(new TextureRegionDrawable(AssetsUtil.atlas.findRegion("2_" + "medal" + Model.getCategroyLev(categoryTwo))));
            }
        }
        if (Model.getCategroyLev(categoryThree) > 15) {
            cateLevel3.setDrawable(new TextureRegionDrawable(AssetsUtil.atlas.findRegion("2_" + "medal" + "15")));
            cateLevel3red.setVisible(true);
        } else {
            if (Model.getCategroyLev(categoryThree) == 0) {
                cateLevel3red.setVisible(false);
            } else {
                cateLevel3red.setVisible(true);
                cateLevel3.setDrawable(new TextureRegionDrawable(AssetsUtil.atlas.findRegion("2_" + "medal" + Model.getCategroyLev(categoryThree))));
            }
        }
    }

    /**
     * One spin tick for slot 1. It draws any pool name, including index 0, and paints it with the
     * same shrink and medal rules as setAll, without touching categoryOne.
     */
    public void setC1() {
        int beichouzhong = MathUtils.random(0, arrayList.size() - 1);
        String category = arrayList.get(beichouzhong);
        categoryLable1.setFontScale(1);
        categoryLable1.setText(category);
        while (categoryLable1.getPrefWidth() > cateWidth) {
            categoryLable1.setFontScale(categoryLable1.getFontScaleX() - 0.05f);
        }

        image1.setDrawable(new TextureRegionDrawable(AssetsUtil.atlas.findRegion("0_" + category)));
        if (Model.getCategroyLev(category) > 15) {
            cateLevel1red.setVisible(true);
            cateLevel1.setDrawable(new TextureRegionDrawable(AssetsUtil.atlas.findRegion("2_" + "medal" + "15")));
        } else {
            if (Model.getCategroyLev(category) == 0) {
                cateLevel1red.setVisible(false);
            } else {
                cateLevel1red.setVisible(true);
                cateLevel1.setDrawable(new TextureRegionDrawable(AssetsUtil.atlas.findRegion("2_" + "medal" + Model.getCategroyLev(category))));
            }
        }
    }

    /**
     * Spin tick for slot 2; same steps as setC1 on the slot 2 actors, with categoryTwo left
     * unchanged.
     */
    public void setC2() {
        int beichouzhong = MathUtils.random(0, arrayList.size() - 1);
        String category = arrayList.get(beichouzhong);
        categoryLable2.setFontScale(1);
        categoryLable2.setText(category);
        while (categoryLable2.getPrefWidth() > cateWidth) {
            categoryLable2.setFontScale(categoryLable2.getFontScaleX() - 0.05f);
        }
        image2.setDrawable(new TextureRegionDrawable(AssetsUtil.atlas.findRegion("0_" + category)));
        if (Model.getCategroyLev(category) > 15) {
            cateLevel2red.setVisible(true);
            cateLevel2.setDrawable(new TextureRegionDrawable(AssetsUtil.atlas.findRegion("2_" + "medal" + "15")));
        } else {
            if (Model.getCategroyLev(category) == 0) {
                cateLevel2red.setVisible(false);
            } else {
                cateLevel2red.setVisible(true);
                cateLevel2.setDrawable(new TextureRegionDrawable(AssetsUtil.atlas.findRegion("2_" + "medal" + Model.getCategroyLev(category))));
            }
        }
    }

    /**
     * Spin tick for slot 3; as setC1 on the slot 3 actors, and it also plays the roll sound that
     * paces the spin.
     */
    public void setC3() {
        SoundPlayer.playCategory_roll();
        int beichouzhong = MathUtils.random(0, arrayList.size() - 1);
        String category = arrayList.get(beichouzhong);
        categoryLable3.setFontScale(1);
        categoryLable3.setText(category);
        while (categoryLable3.getPrefWidth() > cateWidth) {
            categoryLable3.setFontScale(categoryLable3.getFontScaleX() - 0.05f);
        }
        image3.setDrawable(new TextureRegionDrawable(AssetsUtil.atlas.findRegion("0_" + category)));
        if (Model.getCategroyLev(category) > 15) {
            cateLevel3.setDrawable(new TextureRegionDrawable(AssetsUtil.atlas.findRegion("2_" + "medal" + "15")));
            cateLevel3red.setVisible(true);
        } else {
            if (Model.getCategroyLev(category) == 0) {
                cateLevel3red.setVisible(false);
            } else {
                cateLevel3red.setVisible(true);
                cateLevel3.setDrawable(new TextureRegionDrawable(AssetsUtil.atlas.findRegion("2_" + "medal" + Model.getCategroyLev(category))));
            }
        }
    }
}
