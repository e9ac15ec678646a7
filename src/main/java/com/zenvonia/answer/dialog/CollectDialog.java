/*
 * Builds a scrollable medal-collection screen. It has a header with coin and gem labels and a
 * heart countdown, one row for each event whose lowest threshold flag in Model is set, an easter
 * row, and a first-load row that is always added. The constructor calls init, which builds
 * everything. For each event row, init places three CollectSanAnimation actors over the row's
 * tong, yin and jin actors, picks their states from Model threshold flags, and wires click
 * listeners that write Model.collectIcon and wiggle the clicked actor. The static Model.isShow…
 * flags record which medals were already revealed. A row whose flag is still false gets a one-time
 * reveal through its *AddNum method, which plays sounds and counts the row's number up from zero;
 * the flag is then set, so a later init skips that reveal while the flag stays true.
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
import com.zenvonia.answer.actor.CollectAnimation;
import com.zenvonia.answer.actor.CollectSanAnimation;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.ButtonListener;
import com.zenvonia.answer.util.CocosStartUtil;
import com.zenvonia.answer.util.DayUtil;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.SoundPlayer;
import com.zenvonia.answer.util.ViewUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.touchable;

public class CollectDialog extends BaseDialog {
    /**
     * Holds the scene file path that init parses into collectGroup; nothing else here reads it.
     */
    private String TAG = "res/buy_main.json";
    /**
     * collectGroup is the parsed body holding the "bg", "coinbg" and "top" children, and later the
     * scroll pane. topGroup is its "top" child, which holds "close", "coin", "gem" and "xin".
     */
    private Group collectGroup, topGroup;
    private Group title;
    private Image bg, closeButton;
    private Label xinTime;
    private Group xinGroup;
    /**
     * One group per row. Each stays null unless init built that row, and each *AddNum helper is
     * only called after its row exists, because it reads the row's "activitynum" label.
     */
    private Group labor, hike, dayStar, holiday, memorial, mother, flower, easter, firstload;
    /**
     * Medal actors found by name in each row scene. The tong actor of a built row is always made
     * clickable; yin and jin only when their higher threshold flag is set.
     */
    private Actor labor_jin, labor_yin, labor_tong, hike_jin, hike_yin, hike_tong,
            dayStar_jin, dayStar_yin, dayStar_tong, holiday_jin, holiday_yin, holiday_tong, memorial_jin, memorial_yin, memorial_tong,
            mother_jin, mother_yin, mother_tong, flower_jin, flower_yin, flower_tong;
    private ScrollPane scrollPane;
    private Table table;
    /**
     * Counts the rows added to the table between the title and any trailing spacer. It is at least
     * 1 because the first-load row is unconditional, and it picks the pane height and position
     * near the end of init.
     */
    private int groupNum;
    //动画
    private CollectAnimation collectAnimationNew;
    /**
     * Three animations per event row: 1 sits over tong, 2 over yin, 3 over jin. Each is a child of
     * its row group, so it scrolls with the row.
     */
    private CollectSanAnimation laborAnimation1, laborAnimation2, laborAnimation3;
    private CollectSanAnimation hikeAnimation1, hikeAnimation2, hikeAnimation3;
    private CollectSanAnimation dayStarAnimation1, dayStarAnimation2, dayStarAnimation3;
    private CollectSanAnimation holidayAnimation1, holidayAnimation2, holidayAnimation3;
    private CollectSanAnimation memorialAnimation1, memorialAnimation2, memorialAnimation3;
    private CollectSanAnimation motherAnimation1, motherAnimation2, motherAnimation3;
    private CollectSanAnimation flowerAnimation1, flowerAnimation2, flowerAnimation3;
    /**
     * Created only when the easter or first-load medal is revealed during this init; otherwise
     * they stay null.
     */
    private CollectSanAnimation easterAnimationNew, firstAnimation;

    /**
     * Fades the start screen's stage from alpha 0 to 1 over 0.3 s before init builds the dialog.
     * The close button runs the same fade when the dialog is dismissed.
     */
    public CollectDialog(MainGame mainGame) {
        super(mainGame);
        getMainGame().getStartScreen().getStage().addAction(sequence(alpha(0), alpha(1, 0.3f)));
        init();
    }

    @Override
    public void init() {
        // layer is an inherited field. This 1440×2560 backdrop is added before the parsed scene,
        // so every later child draws above it.
        layer = new Image(AssetsUtil.atlas.findRegion("bg"));
        layer.setSize(1440, 2560);
        ViewUtil.center_bg(layer);
        addActor(layer);
        collectGroup = CocosStartUtil.parseScene(TAG);
        // With childrenOnly, the group itself never takes a hit and only its children can, so the
        // close button and scroll pane stay reachable through it.
        collectGroup.setTouchable(Touchable.childrenOnly);
        addActor(collectGroup);

        bg = collectGroup.findActor("bg");
        ViewUtil.center_bg(bg);

        topGroup = collectGroup.findActor("top");
        topGroup.setTouchable(Touchable.childrenOnly);
        // Two layout paths chosen by ViewUtil.isView. When it is set, positions use a world height
        // of 720 / screen width × screen height. On a 1080×2340 screen that is 1560, so the top
        // group sits at 1560 minus its height minus 10, and coinbg sits flush with the top.
        if (ViewUtil.isView) {
            topGroup.setY(720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - topGroup.getHeight() - 10);
            collectGroup.findActor("coinbg").setY(720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - collectGroup.findActor("coinbg").getHeight());
        } else {
            // Without ViewUtil.isView the header is scaled instead. The factor is the world width
            // at a height of 1280, divided by 720, times 0.9374. On a 1536×2048 screen that is 960
            // / 720 × 0.9374 ≈ 1.25, and the next line moves the group down by (1.25 − 1) × 60 / 2
            // = 7.5.
            topGroup.setScale((1280f / Gdx.graphics.getHeight() * Gdx.graphics.getWidth() / 720f) * 0.9374f);
            topGroup.setY(topGroup.getY() - (topGroup.getScaleX() - 1) * 60 / 2);
            ViewUtil.center(collectGroup.findActor("coinbg"));
            // coinbg is stretched only horizontally, by the same width ratio without the 0.9374
            // factor: for example 1.333 on 1536×2048, so it spans the wider world.
            collectGroup.findActor("coinbg").setScaleX(1280f / Gdx.graphics.getHeight() * Gdx.graphics.getWidth() / 720f);
        }
        closeButton = topGroup.findActor("close");
        closeButton.addListener(new ButtonListener(true));
        // The listener is added after ButtonListener, so both receive the click.
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                getMainGame().getStartScreen().getStage().addAction(sequence(alpha(0), alpha(1, 0.3f)));
                // Removes the topmost entry of AssetsUtil.dialog from its parent. The empty()
                // check keeps a click on an empty stack from popping.
                if (!(AssetsUtil.dialog.empty())) {
                    AssetsUtil.dialog.pop().remove();
                }
            }
        });
        // isNewMedal only becomes true through the easter or first-load reveal further down. When
        // true, it locks the close button for 1.3 s.
        boolean isNewMedal = false;
        groupNum = 0;
        table = new Table();
        // An empty 720×80 actor as the first table row leaves a gap above the title inside the
        // scrolled content.
        Actor actor = new Actor();
        actor.setSize(720, 80);
        table.add(actor);
        table.row();
        // The title scene is the second table row, so it scrolls with the medal rows rather than
        // staying fixed like the header.
        title = CocosStartUtil.parseScene("res/collecttitle.json");
        table.add(title);
        table.row();
        // Each event row follows the same pattern. It is built only when its lowest threshold flag
        // is set, so on a shown row the tong flag is always true. The "time" label gets the
        // event's collect time through DayUtil.getCollectTime, and "activitynum" gets the event's
        // count from Model.
        if (Model.is20gemCollect_labor) {
            labor = CocosStartUtil.parseScene("res/collectUnit_labor.json");
            ((Label) labor.findActor("time")).setText(DayUtil.getCollectTime(Model.laborCollectTime));
            ((Label) labor.findActor("activitynum")).setText("" + Model.labor);
            labor_jin = labor.findActor("jin");
            labor_yin = labor.findActor("yin");
            labor_tong = labor.findActor("tong");
            // One animation per medal, placed at the medal's centre point within the row.
            laborAnimation1 = new CollectSanAnimation(AssetsUtil.collectNew_san);
            laborAnimation1.setPosition(labor_tong.getX(Align.center), labor_tong.getY(Align.center));
            labor.addActor(laborAnimation1);
            // Starting states: 3 for a medal whose flag is set, 1 for one whose flag is not. The
            // reveal blocks further down may override these by putting state 2 on the highest set
            // flag.
            if (Model.is20gemCollect_labor) {
                laborAnimation1.setAnimationtong3();
            } else {
                laborAnimation1.setAnimationtong1();
            }
            laborAnimation2 = new CollectSanAnimation(AssetsUtil.collectNew_san);
            laborAnimation2.setPosition(labor_yin.getX(Align.center), labor_yin.getY(Align.center));
            labor.addActor(laborAnimation2);
            // Only a yin whose flag is set is made touch-enabled and given a listener. Otherwise
            // it sets no collectIcon when tapped.
            if (Model.is50gemCollect_labor) {
                laborAnimation2.setAnimationyin3();
                labor_yin.setTouchable(Touchable.enabled);
                labor_yin.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        // Labor uses ids 21, 22 and 23 for tong, yin and jin. Each row uses three
                        // consecutive ids with tong lowest, and the ids count down row by row to 1
                        // for the first-load medal.
                        Model.collectIcon = 22;
                        // Writes the id before starting the wiggle, so collectIcon always names
                        // the last medal tapped.
                        addRoteAction(labor_yin);
                    }
                });
            } else {
                laborAnimation2.setAnimationyin1();
            }
            laborAnimation3 = new CollectSanAnimation(AssetsUtil.collectNew_san);
            laborAnimation3.setPosition(labor_jin.getX(Align.center), labor_jin.getY(Align.center));
            labor.addActor(laborAnimation3);
            if (Model.is100gemCollect_labor) {
                laborAnimation3.setAnimationjin3();
                labor_jin.setTouchable(Touchable.enabled);
                labor_jin.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        Model.collectIcon = 23;
                        addRoteAction(labor_jin);
                    }
                });
            } else {
                laborAnimation3.setAnimationjin1();
            }
            // The tong listener is added with no flag check because the whole row exists only when
            // the tong flag is set.
            labor_tong.setTouchable(Touchable.enabled);
            labor_tong.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    Model.collectIcon = 21;
                    addRoteAction(labor_tong);
                }
            });
            // row() after each add starts the next row on a fresh table line, and groupNum counts
            // the row for the final layout.
            table.add(labor);
            table.row();
            groupNum++;
            // First reveal for labor. Besides marking its own tong as shown, it marks every medal
            // of all later rows, plus easter and first-load, as shown. Those rows therefore skip
            // their own reveals in this init and in later ones while the flags stay true, and only
            // this row counts up.
            if (!Model.isShowLaborMedal1) {
                // Starts the sound and count-up before the flags are written. The helper only
                // reads threshold flags, so the order does not change its result.
                laborAddNum();
                Model.isShowLaborMedal1 = true;
                Model.isShowHikeMedal1 = true;
                Model.isShowHikeMedal2 = true;
                Model.isShowHikeMedal3 = true;
                Model.isShowDayStarMedal1 = true;
                Model.isShowDayStarMedal2 = true;
                Model.isShowDayStarMedal3 = true;
                Model.isShowHolidayMedal1 = true;
                Model.isShowHolidayMedal2 = true;
                Model.isShowHolidayMedal3 = true;
                Model.isShowMemorialMedal1 = true;
                Model.isShowMemorialMedal2 = true;
                Model.isShowMemorialMedal3 = true;
                Model.isShowMotherMedal1 = true;
                Model.isShowMotherMedal2 = true;
                Model.isShowMotherMedal3 = true;
                Model.isShowFlowerMedal1 = true;
                Model.isShowFlowerMedal2 = true;
                Model.isShowFlowerMedal3 = true;
                Model.isShowEasterMedal = true;
                Model.isShowFirstMedal = true;
                //初始化
                if (Model.is20gemCollect_labor) {
                    laborAnimation1.setAnimationtong2();
                    laborAnimation2.setAnimationyin1();
                    laborAnimation3.setAnimationjin1();
                }
                if (Model.is50gemCollect_labor) {
                    Model.isShowLaborMedal2 = true;
                    laborAnimation1.setAnimationtong3();
                    laborAnimation2.setAnimationyin2();
                    laborAnimation3.setAnimationjin1();
                }
                if (Model.is100gemCollect_labor) {
                    Model.isShowLaborMedal2 = true;
                    Model.isShowLaborMedal3 = true;
                    laborAnimation1.setAnimationtong3();
                    laborAnimation2.setAnimationyin3();
                    laborAnimation3.setAnimationjin2();
                }
            }
            // Second-stage reveal, reached when tong was shown in an earlier init. If 50 is now
            // set, the count-up runs once. If 100 is also set, the next check moves state 2 to jin
            // and marks stage 3 shown, so the third block stays idle. Across the three blocks,
            // laborAddNum runs at most once per init.
            if (!Model.isShowLaborMedal2) {
                if (Model.is50gemCollect_labor) {
                    laborAddNum();
                    Model.isShowLaborMedal2 = true;
                    laborAnimation1.setAnimationtong3();
                    laborAnimation2.setAnimationyin2();
                    laborAnimation3.setAnimationjin1();
                }
                if (Model.is100gemCollect_labor) {
                    Model.isShowLaborMedal2 = true;
                    Model.isShowLaborMedal3 = true;
                    laborAnimation1.setAnimationtong3();
                    laborAnimation2.setAnimationyin3();
                    laborAnimation3.setAnimationjin2();
                }
            }
            // Third-stage reveal, for the case where tong and yin were shown earlier and only jin
            // is new.
            if (!Model.isShowLaborMedal3) {
                if (Model.is100gemCollect_labor) {
                    laborAddNum();
                    Model.isShowLaborMedal3 = true;
                    laborAnimation1.setAnimationtong3();
                    laborAnimation2.setAnimationyin3();
                    laborAnimation3.setAnimationjin2();
                }
            }
        }
        // Hike row: thresholds 30, 100 and 200, with collectIcon ids 18, 19 and 20.
        if (Model.is30gemCollect_hike) {
            hike = CocosStartUtil.parseScene("res/collectUnit_hike.json");
            ((Label) hike.findActor("time")).setText(DayUtil.getCollectTime(Model.hikeCollectTime));
            ((Label) hike.findActor("activitynum")).setText("" + Model.hike);
            hike_jin = hike.findActor("jin");
            hike_yin = hike.findActor("yin");
            hike_tong = hike.findActor("tong");
            hikeAnimation1 = new CollectSanAnimation(AssetsUtil.collectNew_san);
            hikeAnimation1.setPosition(hike_tong.getX(Align.center), hike_tong.getY(Align.center));
            hike.addActor(hikeAnimation1);
            if (Model.is30gemCollect_hike) {
                hikeAnimation1.setAnimationtong3();
            } else {
                hikeAnimation1.setAnimationtong1();
            }
            hikeAnimation2 = new CollectSanAnimation(AssetsUtil.collectNew_san);
            hikeAnimation2.setPosition(hike_yin.getX(Align.center), hike_yin.getY(Align.center));
            hike.addActor(hikeAnimation2);
            // Hike's yin is gated by the 100 flag and its jin by the 200 flag, so the three hike
            // medals follow the 30, 100, 200 ladder.
            if (Model.is100gemCollect_hike) {
                hikeAnimation2.setAnimationyin3();
                hike_yin.setTouchable(Touchable.enabled);
                hike_yin.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        Model.collectIcon = 19;
                        addRoteAction(hike_yin);
                    }
                });
            } else {
                hikeAnimation2.setAnimationyin1();
            }
            hikeAnimation3 = new CollectSanAnimation(AssetsUtil.collectNew_san);
            hikeAnimation3.setPosition(hike_jin.getX(Align.center), hike_jin.getY(Align.center));
            hike.addActor(hikeAnimation3);
            if (Model.is200gemCollect_hike) {
                hikeAnimation3.setAnimationjin3();
                hike_jin.setTouchable(Touchable.enabled);
                hike_jin.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        Model.collectIcon = 20;
                        addRoteAction(hike_jin);
                    }
                });
            } else {
                hikeAnimation3.setAnimationjin1();
            }
            hike_tong.setTouchable(Touchable.enabled);
            hike_tong.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    Model.collectIcon = 18;
                    addRoteAction(hike_tong);
                }
            });
            table.add(hike);
            table.row();
            groupNum++;
            // Hike's first reveal marks every row after hike, plus easter and first-load, as
            // shown. It leaves labor's flags untouched, because labor sits above it and was
            // handled first.
            if (!Model.isShowHikeMedal1) {
                hikeAddNum();
                Model.isShowHikeMedal1 = true;
                Model.isShowDayStarMedal1 = true;
                Model.isShowDayStarMedal2 = true;
                Model.isShowDayStarMedal3 = true;
                Model.isShowHolidayMedal1 = true;
                Model.isShowHolidayMedal2 = true;
                Model.isShowHolidayMedal3 = true;
                Model.isShowMemorialMedal1 = true;
                Model.isShowMemorialMedal2 = true;
                Model.isShowMemorialMedal3 = true;
                Model.isShowMotherMedal1 = true;
                Model.isShowMotherMedal2 = true;
                Model.isShowMotherMedal3 = true;
                Model.isShowFlowerMedal1 = true;
                Model.isShowFlowerMedal2 = true;
                Model.isShowFlowerMedal3 = true;
                Model.isShowEasterMedal = true;
                Model.isShowFirstMedal = true;
                //初始化
                if (Model.is30gemCollect_hike) {
                    hikeAnimation1.setAnimationtong2();
                    hikeAnimation2.setAnimationyin1();
                    hikeAnimation3.setAnimationjin1();
                }
                // With 30 and 100 set but not 200, the result is tong3, yin2, jin1 and
                // isShowHikeMedal2 is set.
                if (Model.is100gemCollect_hike) {
                    Model.isShowHikeMedal2 = true;
                    hikeAnimation1.setAnimationtong3();
                    hikeAnimation2.setAnimationyin2();
                    hikeAnimation3.setAnimationjin1();
                }
                if (Model.is200gemCollect_hike) {
                    Model.isShowHikeMedal2 = true;
                    Model.isShowHikeMedal3 = true;
                    hikeAnimation1.setAnimationtong3();
                    hikeAnimation2.setAnimationyin3();
                    hikeAnimation3.setAnimationjin2();
                }
            }
            // Hike's stage 2 and 3 reveals follow the labor rule: hikeAddNum runs at most once per
            // init, with state 2 on the highest set flag.
            if (!Model.isShowHikeMedal2) {
                if (Model.is100gemCollect_hike) {
                    hikeAddNum();
                    Model.isShowHikeMedal2 = true;
                    hikeAnimation1.setAnimationtong3();
                    hikeAnimation2.setAnimationyin2();
                    hikeAnimation3.setAnimationjin1();
                }
                if (Model.is200gemCollect_hike) {
                    Model.isShowHikeMedal2 = true;
                    Model.isShowHikeMedal3 = true;
                    hikeAnimation1.setAnimationtong3();
                    hikeAnimation2.setAnimationyin3();
                    hikeAnimation3.setAnimationjin2();
                }
            }
            if (!Model.isShowHikeMedal3) {
                if (Model.is200gemCollect_hike) {
                    hikeAddNum();
                    Model.isShowHikeMedal3 = true;
                    hikeAnimation1.setAnimationtong3();
                    hikeAnimation2.setAnimationyin3();
                    hikeAnimation3.setAnimationjin2();
                }
            }
        }
        // dayStar row, parsed from collectUnit_independ.json: thresholds 20, 60 and 100, ids 15,
        // 16 and 17.
        if (Model.is20gemCollect_dayStar) {
            dayStar = CocosStartUtil.parseScene("res/collectUnit_independ.json");
            ((Label) dayStar.findActor("time")).setText(DayUtil.getCollectTime(Model.dayStarCollectTime));
            ((Label) dayStar.findActor("activitynum")).setText("" + Model.dayStar);
            dayStar_jin = dayStar.findActor("jin");
            dayStar_yin = dayStar.findActor("yin");
            dayStar_tong = dayStar.findActor("tong");
            dayStarAnimation1 = new CollectSanAnimation(AssetsUtil.collectNew_san);
            dayStarAnimation1.setPosition(dayStar_tong.getX(Align.center), dayStar_tong.getY(Align.center));
            dayStar.addActor(dayStarAnimation1);
            if (Model.is20gemCollect_dayStar) {
                dayStarAnimation1.setAnimationtong3();
            } else {
                dayStarAnimation1.setAnimationtong1();
            }
            dayStarAnimation2 = new CollectSanAnimation(AssetsUtil.collectNew_san);
            dayStarAnimation2.setPosition(dayStar_yin.getX(Align.center), dayStar_yin.getY(Align.center));
            dayStar.addActor(dayStarAnimation2);
            if (Model.is60gemCollect_dayStar) {
                dayStarAnimation2.setAnimationyin3();
                dayStar_yin.setTouchable(Touchable.enabled);
                dayStar_yin.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        Model.collectIcon = 16;
                        addRoteAction(dayStar_yin);
                    }
                });
            } else {
                dayStarAnimation2.setAnimationyin1();
            }
            dayStarAnimation3 = new CollectSanAnimation(AssetsUtil.collectNew_san);
            dayStarAnimation3.setPosition(dayStar_jin.getX(Align.center), dayStar_jin.getY(Align.center));
            dayStar.addActor(dayStarAnimation3);
            if (Model.is100gemCollect_dayStar) {
                dayStarAnimation3.setAnimationjin3();
                dayStar_jin.setTouchable(Touchable.enabled);
                dayStar_jin.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        Model.collectIcon = 17;
                        addRoteAction(dayStar_jin);
                    }
                });
            } else {
                dayStarAnimation3.setAnimationjin1();
            }
            dayStar_tong.setTouchable(Touchable.enabled);
            dayStar_tong.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    Model.collectIcon = 15;
                    addRoteAction(dayStar_tong);
                }
            });
            table.add(dayStar);
            table.row();
            groupNum++;
            // dayStar's first reveal marks holiday through flower, plus easter and first-load, as
            // shown.
            if (!Model.isShowDayStarMedal1) {
                dayStarAddNum();
                Model.isShowDayStarMedal1 = true;
                Model.isShowHolidayMedal1 = true;
                Model.isShowHolidayMedal2 = true;
                Model.isShowHolidayMedal3 = true;
                Model.isShowMemorialMedal1 = true;
                Model.isShowMemorialMedal2 = true;
                Model.isShowMemorialMedal3 = true;
                Model.isShowMotherMedal1 = true;
                Model.isShowMotherMedal2 = true;
                Model.isShowMotherMedal3 = true;
                Model.isShowFlowerMedal1 = true;
                Model.isShowFlowerMedal2 = true;
                Model.isShowFlowerMedal3 = true;
                Model.isShowEasterMedal = true;
                Model.isShowFirstMedal = true;
                //初始化
                if (Model.is20gemCollect_dayStar) {
                    dayStarAnimation1.setAnimationtong2();
                    dayStarAnimation2.setAnimationyin1();
                    dayStarAnimation3.setAnimationjin1();
                }
                if (Model.is60gemCollect_dayStar) {
                    Model.isShowDayStarMedal2 = true;
                    dayStarAnimation1.setAnimationtong3();
                    dayStarAnimation2.setAnimationyin2();
                    dayStarAnimation3.setAnimationjin1();
                }
                if (Model.is100gemCollect_dayStar) {
                    Model.isShowDayStarMedal2 = true;
                    Model.isShowDayStarMedal3 = true;
                    dayStarAnimation1.setAnimationtong3();
                    dayStarAnimation2.setAnimationyin3();
                    dayStarAnimation3.setAnimationjin2();
                }
            }
            // When 60 is newly set and 100 is not, dayStarAddNum runs here and yin takes state 2
            // while jin stays at state 1.
            if (!Model.isShowDayStarMedal2) {
                if (Model.is60gemCollect_dayStar) {
                    dayStarAddNum();
                    Model.isShowDayStarMedal2 = true;
                    dayStarAnimation1.setAnimationtong3();
                    dayStarAnimation2.setAnimationyin2();
                    dayStarAnimation3.setAnimationjin1();
                }
                if (Model.is100gemCollect_dayStar) {
                    Model.isShowDayStarMedal2 = true;
                    Model.isShowDayStarMedal3 = true;
                    dayStarAnimation1.setAnimationtong3();
                    dayStarAnimation2.setAnimationyin3();
                    dayStarAnimation3.setAnimationjin2();
                }
            }
            if (!Model.isShowDayStarMedal3) {
                if (Model.is100gemCollect_dayStar) {
                    dayStarAddNum();
                    Model.isShowDayStarMedal3 = true;
                    dayStarAnimation1.setAnimationtong3();
                    dayStarAnimation2.setAnimationyin3();
                    dayStarAnimation3.setAnimationjin2();
                }
            }
        }
        //节日
        if (Model.is20gemCollect_holiday) {
            // Holiday row: thresholds 20, 50 and 80, ids 12, 13 and 14.
            holiday = CocosStartUtil.parseScene("res/collectUnit_holiday.json");
            ((Label) holiday.findActor("time")).setText(DayUtil.getCollectTime(Model.holidayCollectTime));
            ((Label) holiday.findActor("activitynum")).setText("" + Model.holiday);
            holiday_jin = holiday.findActor("jin");
            holiday_yin = holiday.findActor("yin");
            holiday_tong = holiday.findActor("tong");
            holidayAnimation1 = new CollectSanAnimation(AssetsUtil.collectNew_san);
            holidayAnimation1.setPosition(holiday_tong.getX(Align.center), holiday_tong.getY(Align.center));
            holiday.addActor(holidayAnimation1);
            if (Model.is20gemCollect_holiday) {
                holidayAnimation1.setAnimationtong3();
            } else {
                holidayAnimation1.setAnimationtong1();
            }
            holidayAnimation2 = new CollectSanAnimation(AssetsUtil.collectNew_san);
            holidayAnimation2.setPosition(holiday_yin.getX(Align.center), holiday_yin.getY(Align.center));
            holiday.addActor(holidayAnimation2);
            if (Model.is50gemCollect_holiday) {
                holidayAnimation2.setAnimationyin3();
                holiday_yin.setTouchable(Touchable.enabled);
                holiday_yin.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        Model.collectIcon = 13;
                        addRoteAction(holiday_yin);
                    }
                });
            } else {
                holidayAnimation2.setAnimationyin1();
            }
            holidayAnimation3 = new CollectSanAnimation(AssetsUtil.collectNew_san);
            holidayAnimation3.setPosition(holiday_jin.getX(Align.center), holiday_jin.getY(Align.center));
            holiday.addActor(holidayAnimation3);
            if (Model.is80gemCollect_holiday) {
                holidayAnimation3.setAnimationjin3();
                holiday_jin.setTouchable(Touchable.enabled);
                holiday_jin.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        Model.collectIcon = 14;
                        addRoteAction(holiday_jin);
                    }
                });
            } else {
                holidayAnimation3.setAnimationjin1();
            }
            holiday_tong.setTouchable(Touchable.enabled);
            holiday_tong.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    Model.collectIcon = 12;
                    addRoteAction(holiday_tong);
                }
            });
            table.add(holiday);
            table.row();
            groupNum++;
            // Holiday's first reveal marks memorial, mother, flower, easter and first-load as
            // shown.
            if (!Model.isShowHolidayMedal1) {
                holidayAddNum();
                Model.isShowHolidayMedal1 = true;
                Model.isShowMemorialMedal1 = true;
                Model.isShowMemorialMedal2 = true;
                Model.isShowMemorialMedal3 = true;
                Model.isShowMotherMedal1 = true;
                Model.isShowMotherMedal2 = true;
                Model.isShowMotherMedal3 = true;
                Model.isShowFlowerMedal1 = true;
                Model.isShowFlowerMedal2 = true;
                Model.isShowFlowerMedal3 = true;
                Model.isShowEasterMedal = true;
                Model.isShowFirstMedal = true;
                //初始化
                if (Model.is20gemCollect_holiday) {
                    holidayAnimation1.setAnimationtong2();
                    holidayAnimation2.setAnimationyin1();
                    holidayAnimation3.setAnimationjin1();
                }
                if (Model.is50gemCollect_holiday) {
                    Model.isShowHolidayMedal2 = true;
                    holidayAnimation1.setAnimationtong3();
                    holidayAnimation2.setAnimationyin2();
                    holidayAnimation3.setAnimationjin1();
                }
                if (Model.is80gemCollect_holiday) {
                    Model.isShowHolidayMedal2 = true;
                    Model.isShowHolidayMedal3 = true;
                    holidayAnimation1.setAnimationtong3();
                    holidayAnimation2.setAnimationyin3();
                    holidayAnimation3.setAnimationjin2();
                }
            }
            if (!Model.isShowHolidayMedal2) {
                if (Model.is50gemCollect_holiday) {
                    holidayAddNum();
                    Model.isShowHolidayMedal2 = true;
                    holidayAnimation1.setAnimationtong3();
                    holidayAnimation2.setAnimationyin2();
                    holidayAnimation3.setAnimationjin1();
                }
                if (Model.is80gemCollect_holiday) {
                    Model.isShowHolidayMedal2 = true;
                    Model.isShowHolidayMedal3 = true;
                    holidayAnimation1.setAnimationtong3();
                    holidayAnimation2.setAnimationyin3();
                    holidayAnimation3.setAnimationjin2();
                }
            }
            // Stage 3 for holiday needs is80gemCollect_holiday set while isShowHolidayMedal3 is
            // still false.
            if (!Model.isShowHolidayMedal3) {
                if (Model.is80gemCollect_holiday) {
                    holidayAddNum();
                    Model.isShowHolidayMedal3 = true;
                    holidayAnimation1.setAnimationtong3();
                    holidayAnimation2.setAnimationyin3();
                    holidayAnimation3.setAnimationjin2();
                }
            }
        }
        //纪念日
        if (Model.is25gemCollect_memorial) {
            // Memorial row: shows Model.badge as its count and uses thresholds 25, 50 and 75 with
            // ids 9, 10 and 11.
            memorial = CocosStartUtil.parseScene("res/collectUnit_memor.json");
            ((Label) memorial.findActor("time")).setText(DayUtil.getCollectTime(Model.memorialCollectTime));
            ((Label) memorial.findActor("activitynum")).setText("" + Model.badge);
            memorial_jin = memorial.findActor("jin");
            memorial_yin = memorial.findActor("yin");
            memorial_tong = memorial.findActor("tong");
            memorialAnimation1 = new CollectSanAnimation(AssetsUtil.collectNew_san);
            memorialAnimation1.setPosition(memorial_tong.getX(Align.center), memorial_tong.getY(Align.center));
            memorial.addActor(memorialAnimation1);
            if (Model.is25gemCollect_memorial) {
                memorialAnimation1.setAnimationtong3();
            } else {
                memorialAnimation1.setAnimationtong1();
            }
            memorialAnimation2 = new CollectSanAnimation(AssetsUtil.collectNew_san);
            memorialAnimation2.setPosition(memorial_yin.getX(Align.center), memorial_yin.getY(Align.center));
            memorial.addActor(memorialAnimation2);
            if (Model.is50gemCollect_memorial) {
                memorialAnimation2.setAnimationyin3();
                memorial_yin.setTouchable(Touchable.enabled);
                memorial_yin.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        Model.collectIcon = 10;
                        addRoteAction(memorial_yin);
                    }
                });
            } else {
                memorialAnimation2.setAnimationyin1();
            }
            memorialAnimation3 = new CollectSanAnimation(AssetsUtil.collectNew_san);
            memorialAnimation3.setPosition(memorial_jin.getX(Align.center), memorial_jin.getY(Align.center));
            memorial.addActor(memorialAnimation3);
            if (Model.is75gemCollect_memorial) {
                memorialAnimation3.setAnimationjin3();
                memorial_jin.setTouchable(Touchable.enabled);
                memorial_jin.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        Model.collectIcon = 11;
                        addRoteAction(memorial_jin);
                    }
                });
            } else {
                memorialAnimation3.setAnimationjin1();
            }
            memorial_tong.setTouchable(Touchable.enabled);
            memorial_tong.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    Model.collectIcon = 9;
                    addRoteAction(memorial_tong);
                }
            });
            table.add(memorial);
            table.row();
            groupNum++;
            // Memorial's first reveal marks mother, flower, easter and first-load as shown.
            if (!Model.isShowMemorialMedal1) {
                memorialAddNum();
                Model.isShowMemorialMedal1 = true;
                Model.isShowMotherMedal1 = true;
                Model.isShowMotherMedal2 = true;
                Model.isShowMotherMedal3 = true;
                Model.isShowFlowerMedal1 = true;
                Model.isShowFlowerMedal2 = true;
                Model.isShowFlowerMedal3 = true;
                Model.isShowEasterMedal = true;
                Model.isShowFirstMedal = true;
                //初始化
                if (Model.is25gemCollect_memorial) {
                    memorialAnimation1.setAnimationtong2();
                    memorialAnimation2.setAnimationyin1();
                    memorialAnimation3.setAnimationjin1();
                }
                if (Model.is50gemCollect_memorial) {
                    Model.isShowMemorialMedal2 = true;
                    memorialAnimation1.setAnimationtong3();
                    memorialAnimation2.setAnimationyin2();
                    memorialAnimation3.setAnimationjin1();
                }
                if (Model.is75gemCollect_memorial) {
                    Model.isShowMemorialMedal2 = true;
                    Model.isShowMemorialMedal3 = true;
                    memorialAnimation1.setAnimationtong3();
                    memorialAnimation2.setAnimationyin3();
                    memorialAnimation3.setAnimationjin2();
                }
            }
            if (!Model.isShowMemorialMedal2) {
                if (Model.is50gemCollect_memorial) {
                    memorialAddNum();
                    Model.isShowMemorialMedal2 = true;
                    memorialAnimation1.setAnimationtong3();
                    memorialAnimation2.setAnimationyin2();
                    memorialAnimation3.setAnimationjin1();
                }
                if (Model.is75gemCollect_memorial) {
                    Model.isShowMemorialMedal2 = true;
                    Model.isShowMemorialMedal3 = true;
                    memorialAnimation1.setAnimationtong3();
                    memorialAnimation2.setAnimationyin3();
                    memorialAnimation3.setAnimationjin2();
                }
            }
            if (!Model.isShowMemorialMedal3) {
                if (Model.is75gemCollect_memorial) {
                    memorialAddNum();
                    Model.isShowMemorialMedal3 = true;
                    memorialAnimation1.setAnimationtong3();
                    memorialAnimation2.setAnimationyin3();
                    memorialAnimation3.setAnimationjin2();
                }
            }
        }
        //母亲节
        if (Model.is25gemCollect_mother) {
            // Mother row: shows Model.card, with thresholds 25, 50 and 75 and ids 6, 7 and 8.
            mother = CocosStartUtil.parseScene("res/collectUnit_mother.json");
            ((Label) mother.findActor("time")).setText(DayUtil.getCollectTime(Model.motherCollectTime));
            ((Label) mother.findActor("activitynum")).setText("" + Model.card);
            mother_jin = mother.findActor("jin");
            mother_yin = mother.findActor("yin");
            mother_tong = mother.findActor("tong");
            motherAnimation1 = new CollectSanAnimation(AssetsUtil.collectNew_san);
            motherAnimation1.setPosition(mother_tong.getX(Align.center), mother_tong.getY(Align.center));
            mother.addActor(motherAnimation1);
            if (Model.is25gemCollect_mother) {
                motherAnimation1.setAnimationtong3();
            } else {
                motherAnimation1.setAnimationtong1();
            }
            motherAnimation2 = new CollectSanAnimation(AssetsUtil.collectNew_san);
            motherAnimation2.setPosition(mother_yin.getX(Align.center), mother_yin.getY(Align.center));
            mother.addActor(motherAnimation2);
            if (Model.is50gemCollect_mother) {
                motherAnimation2.setAnimationyin3();
                mother_yin.setTouchable(Touchable.enabled);
                mother_yin.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        Model.collectIcon = 7;
                        addRoteAction(mother_yin);
                    }
                });
            } else {
                motherAnimation2.setAnimationyin1();
            }
            motherAnimation3 = new CollectSanAnimation(AssetsUtil.collectNew_san);
            motherAnimation3.setPosition(mother_jin.getX(Align.center), mother_jin.getY(Align.center));
            mother.addActor(motherAnimation3);
            if (Model.is75gemCollect_mother) {
                motherAnimation3.setAnimationjin3();
                mother_jin.setTouchable(Touchable.enabled);
                mother_jin.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        Model.collectIcon = 8;
                        addRoteAction(mother_jin);
                    }
                });
            } else {
                motherAnimation3.setAnimationjin1();
            }
            mother_tong.setTouchable(Touchable.enabled);
            mother_tong.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    Model.collectIcon = 6;
                    addRoteAction(mother_tong);
                }
            });
            table.add(mother);
            table.row();
            groupNum++;
            // Mother's first reveal marks flower, easter and first-load as shown.
            if (!Model.isShowMotherMedal1) {
                motherAddNum();
                Model.isShowMotherMedal1 = true;
                Model.isShowFlowerMedal1 = true;
                Model.isShowFlowerMedal2 = true;
                Model.isShowFlowerMedal3 = true;
                Model.isShowEasterMedal = true;
                Model.isShowFirstMedal = true;
                //初始化
                if (Model.is25gemCollect_mother) {
                    motherAnimation1.setAnimationtong2();
                    motherAnimation2.setAnimationyin1();
                    motherAnimation3.setAnimationjin1();
                }
                if (Model.is50gemCollect_mother) {
                    Model.isShowMotherMedal2 = true;
                    motherAnimation1.setAnimationtong3();
                    motherAnimation2.setAnimationyin2();
                    motherAnimation3.setAnimationjin1();
                }
                if (Model.is75gemCollect_mother) {
                    Model.isShowMotherMedal2 = true;
                    Model.isShowMotherMedal3 = true;
                    motherAnimation1.setAnimationtong3();
                    motherAnimation2.setAnimationyin3();
                    motherAnimation3.setAnimationjin2();
                }
            }
            if (!Model.isShowMotherMedal2) {
                if (Model.is50gemCollect_mother) {
                    motherAddNum();
                    Model.isShowMotherMedal2 = true;
                    motherAnimation1.setAnimationtong3();
                    motherAnimation2.setAnimationyin2();
                    motherAnimation3.setAnimationjin1();
                }
                if (Model.is75gemCollect_mother) {
                    Model.isShowMotherMedal2 = true;
                    Model.isShowMotherMedal3 = true;
                    motherAnimation1.setAnimationtong3();
                    motherAnimation2.setAnimationyin3();
                    motherAnimation3.setAnimationjin2();
                }
            }
            if (!Model.isShowMotherMedal3) {
                if (Model.is75gemCollect_mother) {
                    motherAddNum();
                    Model.isShowMotherMedal3 = true;
                    motherAnimation1.setAnimationtong3();
                    motherAnimation2.setAnimationyin3();
                    motherAnimation3.setAnimationjin2();
                }
            }
        }
        //花季
        if (Model.is25gemCollect_flower) {
            // Flower row, parsed from collectUnit_san.json: shows Model.flower, with thresholds
            // 25, 50 and 75 and ids 3, 4 and 5.
            flower = CocosStartUtil.parseScene("res/collectUnit_san.json");
            ((Label) flower.findActor("time")).setText(DayUtil.getCollectTime(Model.flowerCollectTime));
            ((Label) flower.findActor("activitynum")).setText("" + Model.flower);
            flower_jin = flower.findActor("jin");
            flower_yin = flower.findActor("yin");
            flower_tong = flower.findActor("tong");
            flowerAnimation1 = new CollectSanAnimation(AssetsUtil.collectNew_san);
            flowerAnimation1.setPosition(flower_tong.getX(Align.center), flower_tong.getY(Align.center));
            flower.addActor(flowerAnimation1);
            if (Model.is25gemCollect_flower) {
                flowerAnimation1.setAnimationtong3();
            } else {
                flowerAnimation1.setAnimationtong1();
            }
            flowerAnimation2 = new CollectSanAnimation(AssetsUtil.collectNew_san);
            flowerAnimation2.setPosition(flower_yin.getX(Align.center), flower_yin.getY(Align.center));
            flower.addActor(flowerAnimation2);
            if (Model.is50gemCollect_flower) {
                flowerAnimation2.setAnimationyin3();
                flower_yin.setTouchable(Touchable.enabled);
                flower_yin.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        Model.collectIcon = 4;
                        addRoteAction(flower_yin);
                    }
                });
            } else {
                flowerAnimation2.setAnimationyin1();
            }
            flowerAnimation3 = new CollectSanAnimation(AssetsUtil.collectNew_san);
            flowerAnimation3.setPosition(flower_jin.getX(Align.center), flower_jin.getY(Align.center));
            flower.addActor(flowerAnimation3);
            if (Model.is75gemCollect_flower) {
                flowerAnimation3.setAnimationjin3();
                flower_jin.setTouchable(Touchable.enabled);
                flower_jin.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        Model.collectIcon = 5;
                        addRoteAction(flower_jin);
                    }
                });
            } else {
                flowerAnimation3.setAnimationjin1();
            }
            flower_tong.setTouchable(Touchable.enabled);
            flower_tong.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    Model.collectIcon = 3;
                    addRoteAction(flower_tong);
                }
            });
            table.add(flower);
            table.row();
            groupNum++;
            // Flower is the last event row, so its first reveal only marks easter and first-load
            // beyond itself.
            if (!Model.isShowFlowerMedal1) {
                flowerAddNum();
                Model.isShowFlowerMedal1 = true;
                Model.isShowEasterMedal = true;
                Model.isShowFirstMedal = true;
                //初始化
                if (Model.is25gemCollect_flower) {
                    flowerAnimation1.setAnimationtong2();
                    flowerAnimation2.setAnimationyin1();
                    flowerAnimation3.setAnimationjin1();
                }
                if (Model.is50gemCollect_flower) {
                    Model.isShowFlowerMedal2 = true;
                    flowerAnimation1.setAnimationtong3();
                    flowerAnimation2.setAnimationyin2();
                    flowerAnimation3.setAnimationjin1();
                }
                if (Model.is75gemCollect_flower) {
                    Model.isShowFlowerMedal2 = true;
                    Model.isShowFlowerMedal3 = true;
                    flowerAnimation1.setAnimationtong3();
                    flowerAnimation2.setAnimationyin3();
                    flowerAnimation3.setAnimationjin2();
                }
            }
            if (!Model.isShowFlowerMedal2) {
                if (Model.is50gemCollect_flower) {
                    flowerAddNum();
                    Model.isShowFlowerMedal2 = true;
                    flowerAnimation1.setAnimationtong3();
                    flowerAnimation2.setAnimationyin2();
                    flowerAnimation3.setAnimationjin1();
                }
                if (Model.is75gemCollect_flower) {
                    Model.isShowFlowerMedal2 = true;
                    Model.isShowFlowerMedal3 = true;
                    flowerAnimation1.setAnimationtong3();
                    flowerAnimation2.setAnimationyin3();
                    flowerAnimation3.setAnimationjin2();
                }
            }
            if (!Model.isShowFlowerMedal3) {
                if (Model.is75gemCollect_flower) {
                    flowerAddNum();
                    Model.isShowFlowerMedal3 = true;
                    flowerAnimation1.setAnimationtong3();
                    flowerAnimation2.setAnimationyin3();
                    flowerAnimation3.setAnimationjin2();
                }
            }
        }
        //彩蛋
        if (Model.egg != 0 && (System.currentTimeMillis()>DayUtil.getEasterEndTimestamp())) {
            // Easter row: built only when Model.egg is non-zero and the current time is past
            // DayUtil.getEasterEndTimestamp(). It has one clickable "xunzhang" actor with id 2 and
            // no threshold animations, and its "time" label shows that end timestamp.
            easter = CocosStartUtil.parseScene("res/collectUnit.json");
            ((Label) easter.findActor("time")).setText(DayUtil.getCollectTime(DayUtil.getEasterEndTimestamp()));
            ((Label) easter.findActor("activitynum")).setText("" + Model.egg);
            easter.findActor("xunzhang").setTouchable(Touchable.enabled);
            easter.findActor("xunzhang").addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    Model.collectIcon = 2;
                    // The listener looks up "xunzhang" through the easter field on each click
                    // rather than capturing the actor.
                    addRoteAction(easter.findActor("xunzhang"));
                }
            });
            table.add(easter);
            table.row();
            groupNum++;
        }

        //first load
        firstload = CocosStartUtil.parseScene("res/collectUnit_0.json");
        ((Label) firstload.findActor("time")).setText(DayUtil.getCollectTime(Model.firstLoginGameTime));
        // The first-load row is always added, which keeps groupNum at 1 or more. Its "time" label
        // shows Model.firstLoginGameTime, and its "xunzhang" uses id 1.
        firstload.findActor("xunzhang").setTouchable(Touchable.enabled);
        firstload.findActor("xunzhang").addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Model.collectIcon = 1;
                addRoteAction(firstload.findActor("xunzhang"));
            }
        });
        table.add(firstload);
        table.row();
        groupNum++;
        // The easter reveal needs both a false flag and a built easter row. Any event row's first
        // reveal earlier in this init has already set the flag and so suppresses it.
        if (!Model.isShowEasterMedal) {
            if (easter != null) {
                // Plays the jin sound and the number-change sound together, without the threshold
                // choice the event rows make.
                SoundPlayer.playCollectJin();
                SoundPlayer.playCollectNumChange();
                //彩蛋动画
                easterAnimationNew = new CollectSanAnimation(AssetsUtil.collectNew_san);
                easterAnimationNew.setPosition(easter.findActor("xunzhang").getX(Align.center), easter.findActor("xunzhang").getY(Align.center));
                easter.addActor(easterAnimationNew);
                // Easter and first-load both show the yin state 2 animation over their single
                // medal.
                easterAnimationNew.setAnimationyin2();
                //数字动画珠
                final int[] shownNum = {0};
                int addNum;
                // Step is egg / 20 when egg is over 20, else 1, giving roughly 20 frames.
                // Model.egg = 45 gives step 2: the label shows 0, 2, …, 44, then 46 ≥ 45 sends the
                // else branch to show 45. Model.egg = 7 gives step 1 and shows 0 through 6, then
                // 7.
                if (Model.egg > 20) {
                    addNum = Model.egg / 20;
                } else {
                    addNum = 1;
                }
                ((Label) easter.findActor("activitynum")).setText("0");
                int finalAddNum = addNum;
                ((Label) easter.findActor("activitynum")).addAction(sequence(delay(0.2f), new Action() {
                    @Override
                    public boolean act(float delta) {
                        if (shownNum[0] < Model.egg) {
                            ((Label) easter.findActor("activitynum")).setText("" + shownNum[0]);
                            // The label shows the value before it is advanced. Once shownNum
                            // reaches or passes the target, the else branch writes the exact
                            // total, so an uneven step never shows a number past it.
                            shownNum[0] = shownNum[0] + finalAddNum;
                        } else {
                            ((Label) easter.findActor("activitynum")).setText("" + Model.egg);
                        }
                        return false;
                    }
                }));
                // Setting isShowFirstMedal here too keeps the first-load reveal below from also
                // playing in the same init.
                Model.isShowEasterMedal = true;
                Model.isShowFirstMedal = true;
                isNewMedal = true;
            }
        }
        // The first-load reveal plays only the jin sound and the animation. It has no count-up,
        // since this row's setup writes only its "time" label.
        if (!Model.isShowFirstMedal) {
            SoundPlayer.playCollectJin();
            firstAnimation = new CollectSanAnimation(AssetsUtil.collectNew_san);
            firstAnimation.setPosition(firstload.findActor("xunzhang").getX(Align.center), firstload.findActor("xunzhang").getY(Align.center));
            firstload.addActor(firstAnimation);
            firstAnimation.setAnimationyin2();
            Model.isShowFirstMedal = true;
            isNewMedal = true;
        }
        // The pane starts at 720×1210. In view mode its height becomes the world height minus 70,
        // for example 1490 on 1080×2340. Otherwise X centres the 720-wide pane in a world of
        // height 1280: on 1536×2048 that world is 960 wide, giving X = 120.
        scrollPane = new ScrollPane(table);
        scrollPane.setSize(720, 1210);
        if (ViewUtil.isView) {
            scrollPane.setHeight(720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 70);
        } else {
            scrollPane.setX((1280f / Gdx.graphics.getHeight() * Gdx.graphics.getWidth() - 720) / 2);
        }
        collectGroup.addActor(scrollPane);
        // groupNum is never 0, because the first-load row is always added. setY with Align.top
        // places the pane's top edge. With one row, the pane is 680 high and hangs
        // from the top. That top is world height minus 70 in view mode, or 1210 otherwise.
        if (groupNum == 1) {
            scrollPane.setHeight(680);
            if (ViewUtil.isView) {
                scrollPane.setY(720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 70, Align.top);
            } else {
                scrollPane.setY(1210, Align.top);
            }
        } else if (groupNum == 2) {
            // With two rows, the pane is 1180 high under the view-mode top. Otherwise setY with
            // Align.top uses the current 1180 height, so the bottom lands at 1130 − 1180 = −50.
            // The next setHeight keeps that bottom, so the top ends at 1160. The spacer starts a
            // new table line because the first-load row ended with row().
            scrollPane.setHeight(1180);
            if (ViewUtil.isView) {
                scrollPane.setY(720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 70, Align.top);
            } else {
                Actor spacer = new Actor();
                spacer.setSize(720, 200);
                table.add(spacer);
                scrollPane.setY(1130, Align.top);
                scrollPane.setHeight(1210);
            }
        } else {
            // Three or more rows keep the 1210 or view-mode height, and the content ends with 200
            // units of empty space below the last row.
            Actor spacer = new Actor();
            spacer.setSize(720, 200);
            table.add(spacer);
        }
        // Reorders siblings so that, from back to front, they are bg, scroll pane, coinbg, then
        // top. The header therefore draws over scrolled rows and is hit-tested before them.
        scrollPane.setZIndex(collectGroup.findActor("bg").getZIndex() + 1);
        collectGroup.findActor("coinbg").setZIndex(scrollPane.getZIndex() + 1);
        collectGroup.findActor("top").setZIndex(collectGroup.findActor("coinbg").getZIndex() + 1);

        //coin
        df = new DecimalFormat("#,###");
        // coin, gem and df are inherited fields, and coin() needs all three assigned before it
        // runs.
        coin = topGroup.findActor("coin");
        gem = topGroup.findActor("gem");
        coin();
        // The close button is disabled now and turned back on by an action after 1.3 s, which
        // covers the reveal sounds and animations started above.
        if (isNewMedal) {
            closeButton.setTouchable(Touchable.disabled);
            closeButton.addAction(sequence(delay(1.3f), touchable(Touchable.enabled)));
        }

        //xin
        final SimpleDateFormat xindf = new SimpleDateFormat("mm:ss");
        // "mm:ss" with GMT+0 formats a millisecond duration as minutes and seconds, for example
        // 600000 → "10:00". A local zone with a non-hour offset would shift the minutes.
        xindf.setTimeZone(TimeZone.getTimeZone("GMT+0"));

        xinGroup = topGroup.findActor("xin");
        xinTime = xinGroup.findActor("time");
        // Per-frame heart timer. The action returns false, so it runs for the label's lifetime. It
        // shows "FULL" once 900000 ms (15 minutes) have passed since Model.life.
        xinTime.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                if (System.currentTimeMillis() - Model.life >= 900000L) {
                    xinTime.setText("FULL");
                    xinGroup.findActor("xin").setVisible(true);
                    xinGroup.findActor("kong").setVisible(false);
                    xinGroup.findActor("height").setVisible(false);
                } else {
                    // When Model.life lies ahead of the current time, it is reset to now and
                    // Model.setLife is called, so the countdown restarts at 15:00 instead of
                    // formatting a value above 900000.
                    if (System.currentTimeMillis() - Model.life < 0) {
                        Model.life = System.currentTimeMillis();
                        Model.setLife();
                    }
                    // Remaining time is 900000 minus the elapsed time. An elapsed 300000 ms leaves
                    // 600000, shown as "10:00", and the "height" bar is 300000 / 900000 × 50 ≈
                    // 16.7, growing toward 50 as the heart refills.
                    xinTime.setText(xindf.format(900000L - (System.currentTimeMillis() - Model.life)));
                    xinGroup.findActor("xin").setVisible(false);
                    xinGroup.findActor("kong").setVisible(true);
                    xinGroup.findActor("height").setVisible(true);
                    xinGroup.findActor("height").setHeight((System.currentTimeMillis() - Model.life) / 900000.0f * 50);
                }
                return false;
            }
        });
    }

    /**
     * Reveal for the flower row. It plays the number-change sound plus one medal sound for the
     * highest set flag, then counts "activitynum" up from 0 to Model.flower. The step is flower /
     * 20 when flower is over 20, else 1, so about 20 frames: flower 45 gives step 2. Call it only
     * after the flower row is built.
     */
    private void flowerAddNum() {
        SoundPlayer.playCollectNumChange();
        if (Model.is75gemCollect_flower) {
            SoundPlayer.playCollectJin();
        } else if (Model.is50gemCollect_flower) {
            SoundPlayer.playCollectYin();
        } else if (Model.is25gemCollect_flower) {
            SoundPlayer.playCollectTong();
        }
        //数字动画珠
        final int[] shownNum = {0};
        int addNum;
        if (Model.flower > 20) {
            addNum = Model.flower / 20;
        } else {
            addNum = 1;
        }
        ((Label) flower.findActor("activitynum")).setText("0");
        // finalAddNum is an effectively final copy that the anonymous Action can capture. shownNum
        // is a one-element array so that the action can change it.
        int finalAddNum = addNum;
        ((Label) flower.findActor("activitynum")).addAction(sequence(delay(0.2f), new Action() {
            @Override
            public boolean act(float delta) {
                // When Model.flower is 0, the first frame goes straight to the else branch and
                // shows 0.
                if (shownNum[0] < Model.flower) {
                    ((Label) flower.findActor("activitynum")).setText("" + shownNum[0]);
                    shownNum[0] = shownNum[0] + finalAddNum;
                } else {
                    ((Label) flower.findActor("activitynum")).setText("" + Model.flower);
                }
                return false;
            }
        }));
    }

    /**
     * Same count-up as flowerAddNum, for the mother row and Model.card. Card 100 gives step 5: the
     * label shows 0, 5, …, 95, then 100.
     */
    private void motherAddNum() {
        SoundPlayer.playCollectNumChange();
        if (Model.is75gemCollect_mother) {
            SoundPlayer.playCollectJin();
        } else if (Model.is50gemCollect_mother) {
            SoundPlayer.playCollectYin();
        } else if (Model.is25gemCollect_mother) {
            SoundPlayer.playCollectTong();
        }
        //数字动画珠
        final int[] shownNum = {0};
        int addNum;
        if (Model.card > 20) {
            addNum = Model.card / 20;
        } else {
            addNum = 1;
        }
        ((Label) mother.findActor("activitynum")).setText("0");
        int finalAddNum = addNum;
        ((Label) mother.findActor("activitynum")).addAction(sequence(delay(0.2f), new Action() {
            @Override
            public boolean act(float delta) {
                if (shownNum[0] < Model.card) {
                    ((Label) mother.findActor("activitynum")).setText("" + shownNum[0]);
                    shownNum[0] = shownNum[0] + finalAddNum;
                } else {
                    ((Label) mother.findActor("activitynum")).setText("" + Model.card);
                }
                return false;
            }
        }));
    }

    /**
     * Memorial count-up of Model.badge. Badge 21 gives step 21 / 20 = 1 by integer division, so
     * the label shows 0 through 20 over 21 frames, then 21.
     */
    private void memorialAddNum() {
        SoundPlayer.playCollectNumChange();
        if (Model.is75gemCollect_memorial) {
            SoundPlayer.playCollectJin();
        } else if (Model.is50gemCollect_memorial) {
            SoundPlayer.playCollectYin();
        } else if (Model.is25gemCollect_memorial) {
            SoundPlayer.playCollectTong();
        }
        //数字动画珠
        final int[] shownNum = {0};
        int addNum;
        if (Model.badge > 20) {
            addNum = Model.badge / 20;
        } else {
            addNum = 1;
        }
        ((Label) memorial.findActor("activitynum")).setText("0");
        int finalAddNum = addNum;
        ((Label) memorial.findActor("activitynum")).addAction(sequence(delay(0.2f), new Action() {
            @Override
            public boolean act(float delta) {
                if (shownNum[0] < Model.badge) {
                    ((Label) memorial.findActor("activitynum")).setText("" + shownNum[0]);
                    shownNum[0] = shownNum[0] + finalAddNum;
                } else {
                    ((Label) memorial.findActor("activitynum")).setText("" + Model.badge);
                }
                return false;
            }
        }));
    }

    /**
     * Holiday count-up with sound tiers 80, 50 and 20. Model.holiday = 60 gives step 3: the label
     * shows 0, 3, …, 57, then 60.
     */
    private void holidayAddNum() {
        SoundPlayer.playCollectNumChange();
        if (Model.is80gemCollect_holiday) {
            SoundPlayer.playCollectJin();
        } else if (Model.is50gemCollect_holiday) {
            SoundPlayer.playCollectYin();
        } else if (Model.is20gemCollect_holiday) {
            SoundPlayer.playCollectTong();
        }
        //数字动画珠
        final int[] shownNum = {0};
        int addNum;
        if (Model.holiday > 20) {
            addNum = Model.holiday / 20;
        } else {
            addNum = 1;
        }
        ((Label) holiday.findActor("activitynum")).setText("0");
        int finalAddNum = addNum;
        ((Label) holiday.findActor("activitynum")).addAction(sequence(delay(0.2f), new Action() {
            @Override
            public boolean act(float delta) {
                if (shownNum[0] < Model.holiday) {
                    ((Label) holiday.findActor("activitynum")).setText("" + shownNum[0]);
                    shownNum[0] = shownNum[0] + finalAddNum;
                } else {
                    ((Label) holiday.findActor("activitynum")).setText("" + Model.holiday);
                }
                return false;
            }
        }));
    }

    /**
     * dayStar count-up with sound tiers 100, 60 and 20. Model.dayStar = 99 gives step 4: the label
     * shows 0, 4, …, 96, then 100 ≥ 99 shows 99.
     */
    private void dayStarAddNum() {
        SoundPlayer.playCollectNumChange();
        if (Model.is100gemCollect_dayStar) {
            SoundPlayer.playCollectJin();
        } else if (Model.is60gemCollect_dayStar) {
            SoundPlayer.playCollectYin();
        } else if (Model.is20gemCollect_dayStar) {
            SoundPlayer.playCollectTong();
        }
        //数字动画珠
        final int[] shownNum = {0};
        int addNum;
        if (Model.dayStar > 20) {
            addNum = Model.dayStar / 20;
        } else {
            addNum = 1;
        }
        ((Label) dayStar.findActor("activitynum")).setText("0");
        int finalAddNum = addNum;
        ((Label) dayStar.findActor("activitynum")).addAction(sequence(delay(0.2f), new Action() {
            @Override
            public boolean act(float delta) {
                if (shownNum[0] < Model.dayStar) {
                    ((Label) dayStar.findActor("activitynum")).setText("" + shownNum[0]);
                    shownNum[0] = shownNum[0] + finalAddNum;
                } else {
                    ((Label) dayStar.findActor("activitynum")).setText("" + Model.dayStar);
                }
                return false;
            }
        }));
    }

    /**
     * Hike count-up with sound tiers 200, 100 and 30. The step is hike / 20 only when hike exceeds
     * 30, else 1. Hike 25 counts by 1 over 25 frames; hike 200 counts by 10.
     */
    private void hikeAddNum() {
        SoundPlayer.playCollectNumChange();
        if (Model.is200gemCollect_hike) {
            SoundPlayer.playCollectJin();
        } else if (Model.is100gemCollect_hike) {
            SoundPlayer.playCollectYin();
        } else if (Model.is30gemCollect_hike) {
            SoundPlayer.playCollectTong();
        }
        //数字动画珠
        final int[] shownNum = {0};
        int addNum;
        if (Model.hike > 30) {
            addNum = Model.hike / 20;
        } else {
            addNum = 1;
        }
        ((Label) hike.findActor("activitynum")).setText("0");
        int finalAddNum = addNum;
        ((Label) hike.findActor("activitynum")).addAction(sequence(delay(0.2f), new Action() {
            @Override
            public boolean act(float delta) {
                if (shownNum[0] < Model.hike) {
                    ((Label) hike.findActor("activitynum")).setText("" + shownNum[0]);
                    shownNum[0] = shownNum[0] + finalAddNum;
                } else {
                    ((Label) hike.findActor("activitynum")).setText("" + Model.hike);
                }
                return false;
            }
        }));
    }

    /**
     * Labor count-up with sound tiers 100, 50 and 20. The step is labor / 20 above 30, else 1:
     * labor 40 gives step 2, while labor 30 counts by 1.
     */
    private void laborAddNum() {
        SoundPlayer.playCollectNumChange();
        if (Model.is100gemCollect_labor) {
            SoundPlayer.playCollectJin();
        } else if (Model.is50gemCollect_labor) {
            SoundPlayer.playCollectYin();
        } else if (Model.is20gemCollect_labor) {
            SoundPlayer.playCollectTong();
        }
        //数字动画珠
        final int[] shownNum = {0};
        int addNum;
        if (Model.labor > 30) {
            addNum = Model.labor / 20;
        } else {
            addNum = 1;
        }
        ((Label) labor.findActor("activitynum")).setText("0");
        int finalAddNum = addNum;
        ((Label) labor.findActor("activitynum")).addAction(sequence(delay(0.2f), new Action() {
            @Override
            public boolean act(float delta) {
                if (shownNum[0] < Model.labor) {
                    ((Label) labor.findActor("activitynum")).setText("" + shownNum[0]);
                    shownNum[0] = shownNum[0] + finalAddNum;
                } else {
                    ((Label) labor.findActor("activitynum")).setText("" + Model.labor);
                }
                return false;
            }
        }));
    }

    /**
     * The rotations +5, −10, +10 and −5 degrees sum to zero over 0.3 s, so the actor ends at its
     * prior angle. Rapid clicks stack extra sequences, and each of them also sums to zero.
     */
    private void addRoteAction(Actor actor) {
        actor.addAction(sequence(Actions.rotateBy(5, 0.05f), Actions.rotateBy(-10, 0.1f), Actions.rotateBy(10, 0.1f), Actions.rotateBy(-5, 0.05f)));
    }

    /**
     * Calls Model.coin() first, then formats Model.coin and Model.gem with grouping, for example
     * 1234567 → "1,234,567".
     */
    private void coin() {
        Model.coin();
        coin.setText(df.format(Model.coin));
        gem.setText(df.format(Model.gem));
    }
}
