/*
 * Runs one quiz round on a scene built from res/game.json: a top bar with coin, gem and life
 * widgets, a ladder view between questions, a question view with a 30-second countdown, and a win,
 * error or settlement view at the end. Methods record progress by writing gameState, and render
 * compares it with currGameState so each change shows or hides the groups once. Most transitions
 * pass a runnable to darkening, so the next view and state take effect only when that runnable is
 * invoked. Dialogs are created on demand and pushed onto the shared AssetsUtil.dialog stack, and
 * the back key only acts while that stack is empty. The expected order is show, which runs init,
 * then startLadder, then startQuestion and loadladder repeating, and finally winGame or error
 * followed by a settlement.
 */
package com.zenvonia.answer.Screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.actor.CorrectOrAnimation;
import com.zenvonia.answer.actor.FLyEggAnimation;
import com.zenvonia.answer.actor.ProcessAnimation;
import com.zenvonia.answer.actor.SmallTurntableAnimation;
import com.zenvonia.answer.actor.base.BaseAnimation;
import com.zenvonia.answer.bean.CateBean;
import com.zenvonia.answer.dialog.AdsDialog;
import com.zenvonia.answer.dialog.BuyNewDialog;
import com.zenvonia.answer.dialog.CoinLackDialog;
import com.zenvonia.answer.dialog.DailyRewardOne;
import com.zenvonia.answer.dialog.DailyRewardTwo;
import com.zenvonia.answer.dialog.ElevenGameTextDialog;
import com.zenvonia.answer.dialog.FirstGameTextDialog;
import com.zenvonia.answer.dialog.FlowerDialog;
import com.zenvonia.answer.dialog.FreeCoinDialog_B1;
import com.zenvonia.answer.dialog.FreeCoinDialog_B2;
import com.zenvonia.answer.dialog.FreeGemDialog;
import com.zenvonia.answer.dialog.FreeGemUpDialog;
import com.zenvonia.answer.dialog.HowToPlayDialog;
import com.zenvonia.answer.dialog.HowToPlayDialog_B;
import com.zenvonia.answer.dialog.LifeDialog;
import com.zenvonia.answer.dialog.LifeGetDialog;
import com.zenvonia.answer.dialog.LimitDialog;
import com.zenvonia.answer.dialog.LoadInsertADDialog;
import com.zenvonia.answer.dialog.NoadsDialog;
import com.zenvonia.answer.dialog.PigDialog;
import com.zenvonia.answer.dialog.RateDialog1;
import com.zenvonia.answer.dialog.RateDialog2;
import com.zenvonia.answer.dialog.RateDialog3;
import com.zenvonia.answer.dialog.ReturnDialog;
import com.zenvonia.answer.dialog.SettingsDialog;
import com.zenvonia.answer.dialog.StarErrorDialog;
import com.zenvonia.answer.dialog.TenDialog;
import com.zenvonia.answer.dialog.XinDialog;
import com.zenvonia.answer.group.CheckQuestionGroup;
import com.zenvonia.answer.group.ErrorGroupB;
import com.zenvonia.answer.group.LadderGroup;
import com.zenvonia.answer.group.QuestionGroup;
import com.zenvonia.answer.group.SettlementGroup_B;
import com.zenvonia.answer.group.WinGroupB;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.ButtonListener;
import com.zenvonia.answer.util.CocosStartUtil;
import com.zenvonia.answer.util.DayUtil;
import com.zenvonia.answer.util.FlurryUtils;
import com.zenvonia.answer.util.GameState;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.SoundPlayer;
import com.zenvonia.answer.util.ViewUtil;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.BoneData;
import com.esotericsoftware.spine.Skeleton;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class GameScreen extends BaseScreen {
    private Image addCion, addGem, set, info, homeButton;
    /**
     * Scene file handed to CocosStartUtil.parseScene in init; every actor this class looks up by
     * name comes from that scene.
     */
    private String TAG = "res/game.json";
    public LadderGroup ladderGroup;
    private QuestionGroup questionGroup;
    private Group coinQuesGroup, eggtop_ques;
    private Image cate;
    private Image bg, bg_ques_b;
    private Actor alam, timebg, cateProcess;
    private Label time, xinTime;
    private Label cateCurrNum;
    private Group questionCoinGroup, gameGroup, quesCateGroup;
    public Group topGroup;
    public Group xinGroup;
    private BaseAnimation cateProAnimation;
    private SmallTurntableAnimation smallTurntableAnimation;
    /**
     * Last state that render has already applied. It starts as null, so the first gameState value
     * set in init counts as a change.
     */
    private GameState currGameState;
    /**
     * State written by the flow methods. render reacts to it, and several per-frame actions and
     * click handlers read it to decide touchability or the value reported to ddnaHelper.
     */
    public GameState gameState;
    private ReturnDialog returnDialog;
    private RateDialog1 rateDialog1;
    private RateDialog2 rateDialog2;
    private RateDialog3 rateDialog3;
    public LimitDialog limitDialog;
    private Label noLevel;
    public CheckQuestionGroup checkQuestionGroup;
    public ErrorGroupB errorGroupB;
    private WinGroupB winGroupB;
    private BaseAnimation bgAnimation;
    private SettlementGroup_B settlementGroup_b;
    private ProcessAnimation coinFlyAnimation;
    /**
     * Seconds left on the question countdown. It stays at 10 until timeOn's delayed runnable sets
     * it to 30, and render decrements it by delta while counting.
     */
    private float answerTime = 10;
    private BuyNewDialog buyDialog;
    private SettingsDialog settingsDialog;
    private AdsDialog adsDialog;
    private FreeCoinDialog_B1 freeCoinDialog_b1;
    private FreeCoinDialog_B2 freeCoinDialog_b2;
    private FreeGemDialog freeGemDialog;
    private FreeGemUpDialog freeGemUpDialog;
    private DailyRewardOne dailyRewardOne;
    private DailyRewardTwo dailyRewardTwo;
    private HowToPlayDialog howToPlayDialog;
    private HowToPlayDialog_B howToPlayDialog_b;
    private LifeDialog lifeDialog;
    private TenDialog tenDialog;
    private FlowerDialog flowerDialog;
    private FirstGameTextDialog firstGameTextDialog;
    private ElevenGameTextDialog elevenGameTextDialog;
    private StarErrorDialog starErrorDialog;
    private PigDialog pigDialog;
    /**
     * Set in init only when DayUtil.flowerState() is 2. It chooses the coin_ques_easter top bar,
     * and quesSelect uses it to pick answerActivity over answer.
     */
    public boolean isFlowerOpen;
    private CorrectOrAnimation correctOrAnimation;
    private String category;
    private FLyEggAnimation fLyEggAnimation;
    private LoadInsertADDialog loadInsertADDialog;
    private XinDialog xinDialog;
    public NoadsDialog noadsDialog;
    private LifeGetDialog lifeGetDialog;
    public CoinLackDialog coinLackDialog;
    /**
     * Copied from continueQuestion's argument because its darkening runnable reads the value
     * through GameScreen.this.
     */
    private boolean isRoll;
    public Group coinGroup;

    public GameScreen(MainGame mainGame) {
        super(mainGame);
    }

    @Override
    public void show() {
        super.show();
        // Without catching the back key the platform would handle it itself, and the stage
        // listener below would not see Input.Keys.BACK.
        Gdx.input.setCatchBackKey(true);
        this.getStage().addListener(new ClickListener() {
            @Override
            public boolean keyUp(InputEvent event, int keycode) {
                // The back key opens the same return dialog as the home button.
                if (keycode == Input.Keys.BACK && AssetsUtil.dialog.empty()) {
                    returnDialog = new ReturnDialog(getMainGame());
                    AssetsUtil.dialog.push(returnDialog);
                    ViewUtil.center_g(returnDialog);
                    getStage().addActor(returnDialog);
                }
                // Returning false leaves the key event unhandled, so other listeners still receive
                // it.
                return false;
            }

        });
        // init runs on every show, so each visit parses the scene again and rebuilds all the
        // groups.
        init();
    }

    /**
     * Refreshes whatever actors coinLable and gemLable point at. Other methods rebind those labels
     * between coinGroup and coinQuesGroup before calling this. df must already be assigned by
     * init, and its "#,###" pattern turns 12345 into 12,345.
     */
    public void coin() {
        Model.coin();
        coinLable.setText(df.format(Model.coin));
        gemLable.setText(df.format(Model.gem));
    }

    /**
     * Builds the scene and wires the top bar. The daily-reward or insert-ad dialog is chosen
     * before the coin labels are bound. gameState is set last, so render sees the change on the
     * next frame.
     */
    public void init() {
        isFlowerOpen = false;
        // Cleared so a fresh show does not reuse an egg animation from an earlier round.
        this.fLyEggAnimation = null;
        // parseScene returns a new group on each call, and it is added to the stage right away
        // because the lookups below assume the actors exist.
        this.gameGroup = CocosStartUtil.parseScene(TAG);
        getStage().addActor(gameGroup);
        // Only the coin_b top bar is shown. The plain coin group from the scene is hidden so both
        // bars never overlap.
        this.topGroup = gameGroup.findActor("coin_b");
        this.topGroup.setVisible(true);
        gameGroup.findActor("coin").setVisible(false);
        // childrenOnly lets taps fall through the bar's empty area while its buttons stay
        // clickable.
        this.topGroup.setTouchable(Touchable.childrenOnly);
        if (ViewUtil.isView) {
            ViewUtil.top(this.topGroup);
        } else {
            ViewUtil.center(this.topGroup);
            // Stretches top_start horizontally to the screen's aspect ratio. For a 1080x2340
            // screen this gives 1280/2340*1080/720 ≈ 0.82, and for 1080x1920 it gives exactly 1.0.
            topGroup.findActor("top_start").setScaleX(1280f / Gdx.graphics.getHeight() * Gdx.graphics.getWidth() / 720);
        }
        coinGroup = topGroup.findActor("coin");
        coinGroup.setTouchable(Touchable.childrenOnly);
        this.xinGroup = this.coinGroup.findActor("xin");
        // Formatting with GMT+0 makes the remaining milliseconds print as plain minutes:seconds
        // with no zone shift. For example, 600000 ms left prints as 10:00.
        SimpleDateFormat xindf = new SimpleDateFormat("mm:ss");
        xindf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        this.xinTime = this.xinGroup.findActor("time");
        // A life refills 900000 ms (15 minutes) after Model.life
        this.xinTime.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                // This runs every frame because act returns false, so the action is never removed.
                if (System.currentTimeMillis() - Model.life >= 900000L) {
                    xinTime.setText("FULL");
                    xinGroup.findActor("xin").setVisible(true);
                    xinGroup.findActor("kong").setVisible(false);
                    xinGroup.findActor("height").setVisible(false);
                } else {
                    // Elapsed time below zero means the clock is behind Model.life. The timestamp
                    // is reset to now and saved through Model.setLife, so the countdown restarts
                    // from the full 15:00.
                    if (System.currentTimeMillis() - Model.life < 0) {
                        Model.life = System.currentTimeMillis();
                        Model.setLife();
                    }
                    // Remaining time is 900000 minus the elapsed time. With 300000 ms elapsed this
                    // shows 10:00.
                    xinTime.setText(xindf.format(900000L - (System.currentTimeMillis() - Model.life)));
                    xinGroup.findActor("xin").setVisible(false);
                    xinGroup.findActor("kong").setVisible(true);
                    xinGroup.findActor("height").setVisible(true);
                    // The fill grows in proportion to the elapsed time, up to 50 units. At 300000
                    // ms it is 300000/900000*50 ≈ 16.7.
                    xinGroup.findActor("height").setHeight((System.currentTimeMillis() - Model.life) / 900000.0F * 50);
                }
                return false;
            }
        });
        // Invisible 50x50 hit area centred on the heart group. It only reports a ddnaHelper
        // interaction and opens nothing.
        final Actor xinActor = new Actor();
        xinActor.setSize(50, 50);
        xinActor.setPosition(this.xinGroup.getX(Align.center), this.xinGroup.getY(Align.center), Align.center);
        coinGroup.addActor(xinActor);
        xinActor.setTouchable(Touchable.enabled);
        xinActor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(gameState != GameState.settlement){
                    // The arguments are: interaction 5; 1 if a life is full (15 minutes since
                    // Model.life), else 0; 1 if an activity is open, else 0; and 2 during the
                    // check state, else 3.
                    getMainGame().ddnaHelper.uiInteraction(5, ((System.currentTimeMillis()-Model.life) >= 900000L)?1:0, (DayUtil.isHaveActivityOpen()?1:0), (gameState == GameState.check?2:3));
                }
            }

        });
        // Re-evaluated every frame, so the hit area stops taking taps as soon as gameState becomes
        // settlement and takes them again when it leaves that state.
        xinActor.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                if(gameState != GameState.settlement){
                    xinActor.setTouchable(Touchable.enabled);
                }else {
                    xinActor.setTouchable(Touchable.disabled);
                }
                return false;
            }
        });
        questionCoinGroup = topGroup.findActor("time");
        // In the flower mode the easter top bar is used, and its eggtop counter mirrors
        // Model.labor every frame. Only this branch assigns eggtop_ques, which getEggX and getEggY
        // read.
        if (DayUtil.flowerState() == 2) {
            isFlowerOpen = true;
            coinQuesGroup = topGroup.findActor("coin_ques_easter");
            eggtop_ques = coinQuesGroup.findActor("eggtop");
            eggtop_ques.addAction(new Action() {
                @Override
                public boolean act(float delta) {
                    ((Label) eggtop_ques.findActor("num")).setText("" + Model.labor);
                    return false;
                }
            });
        } else {
            coinQuesGroup = topGroup.findActor("coin_ques");
        }
        // Only the question top bar's children take taps, as with topGroup above.
        coinQuesGroup.setTouchable(Touchable.childrenOnly);
        // Outside view mode topGroup was centred as a whole, so the coin row is pinned to the top
        // separately.
        if (!ViewUtil.isView) {
            ViewUtil.top(this.coinGroup);
        }
        bg = gameGroup.findActor("bg");
        ViewUtil.center_bg(bg);
        addCion = coinGroup.findActor("addcoin");
        addCion.addListener(new ButtonListener(true));
        addGem = coinGroup.findActor("addgem");
        addGem.addListener(new ButtonListener(true));
        set = coinGroup.findActor("setting");
        // The settings and exit buttons stay hidden. The exit button still gets the how-to-play
        // handler below.
        set.setVisible(false);
        set.addListener(new ButtonListener(true));
        info = coinGroup.findActor("exit");
        info.setVisible(false);
        addCion.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                FlurryUtils.f("Click", "Store", "Coin");
                int ddnaState;
                // Maps the current state to the code sent to ddnaHelper: check gives 2, settlement
                // gives 4, and any other state gives 3. The gem button below uses the same
                // mapping.
                switch (gameState) {
                    case check:
                        ddnaState = 2;
                        break;
                    case settlement:
                        ddnaState = 4;
                        break;
                    default:
                        ddnaState = 3;
                }
                getMainGame().ddnaHelper.uiInteraction(9,((System.currentTimeMillis()-Model.life) >= 900000L)?1:0, (DayUtil.isHaveActivityOpen()?1:0), ddnaState);
                // The second argument false opens the coin page, and the gem button passes true.
                // Entrance 2 marks the top bar as the source. The other openers use 1
                // (openBuyCoin), 3 (gem), 4 (limit), 5 (no-ads) and 6 (coin lack).
                buyDialog = new BuyNewDialog(getMainGame(), false, 1);
                buyDialog.entrance = 2;
                AssetsUtil.dialog.push(buyDialog);
                getStage().addActor(buyDialog);
            }

        });
        addGem.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                FlurryUtils.f("Click", "Store", "Gem");
                int ddnaState;
                switch (gameState) {
                    case check:
                        ddnaState = 2;
                        break;
                    case settlement:
                        ddnaState = 4;
                        break;
                    default:
                        ddnaState = 3;
                }
                getMainGame().ddnaHelper.uiInteraction(9,((System.currentTimeMillis()-Model.life) >= 900000L)?1:0, (DayUtil.isHaveActivityOpen()?1:0), ddnaState);
                buyDialog = new BuyNewDialog(getMainGame(), true, 1);
                buyDialog.entrance = 2;
                AssetsUtil.dialog.push(buyDialog);
                getStage().addActor(buyDialog);
            }

        });
        info.addListener(new ButtonListener(true));
        info.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                howToPlayDialog = new HowToPlayDialog(getMainGame());
                getStage().addActor(howToPlayDialog);
                ViewUtil.center_g(howToPlayDialog);
                AssetsUtil.dialog.push(howToPlayDialog);
            }
        });
        homeButton = coinGroup.findActor("home");
        homeButton.setVisible(true);
        homeButton.addListener(new ButtonListener(true));
        // Opens the same ReturnDialog as the back key but does not check that the dialog stack is
        // empty.
        homeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                returnDialog = new ReturnDialog(getMainGame());
                AssetsUtil.dialog.push(returnDialog);
                ViewUtil.center_g(returnDialog);
                getStage().addActor(returnDialog);
            }
        });
        // Marking loading as done makes render skip its one-time loadFinishedOthers call, and it
        // also makes startQuestion skip its blocking finishLoading.
        if(AssetsUtil.isPoorPhone){
            AssetsUtil.isLoad = true;
        }
        // A pending daily reward takes priority. The flag is cleared after showing it, so it
        // appears once. Otherwise the rate dialog may be armed and the insert-ad dialog is shown.
        if(AssetsUtil.isShowDailyRewardInGame){
            getMainGame().ddnaHelper.popupShow("daily", 6);
            showDailyReward();
            AssetsUtil.isShowDailyRewardInGame = false;
        }else{
            // Arms the rate dialog at level 9 and at each level where lev % 50 == 1, so levels 51
            // and 101 qualify, except level 1. It also requires that rate was never clicked and
            // that no dialog was already shown for this level. showCheckQuestionGroup consumes the
            // flag.
            if(!Model.isClickRate && (Model.lev == 9 || Model.lev % 50 == 1) && !Model.preferences.getBoolean("isRateShow" + Model.lev, false) && Model.lev != 1){
                AssetsUtil.isShowRateDialog  = true;
            }
            showLoadInsterAD();
        }
        // Labels are bound to the coin row here. startGame later rebinds them to the question top
        // bar.
        coinLable = coinGroup.findActor("coin");
        gemLable = coinGroup.findActor("gem");
        // df has to be assigned before coin() runs on the next line, because coin() formats with
        // it.
        df = new DecimalFormat("#,###");
        coin();
        this.gameState = GameState.gameStart;
    }

    /**
     * Hides the whole top bar while the loading or insert-ad dialog is on screen.
     * showCheckQuestionGroup makes it visible again.
     */
    private void showLoadInsterAD() {
        topGroup.setVisible(false);
        loadInsertADDialog = new LoadInsertADDialog(getMainGame());
        ViewUtil.center_g(loadInsertADDialog);
        AssetsUtil.dialog.push(loadInsertADDialog);
        getStage().addActor(loadInsertADDialog);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // AssetsUtil.update() is evaluated on every frame. loadFinishedOthers runs only on the
        // first frame where it returns true while isLoad is false, and setting isLoad stops it
        // from running again.
        if (AssetsUtil.update() && !AssetsUtil.isLoad) {
            AssetsUtil.loadFinishedOthers();
            AssetsUtil.isLoad = true;
        }
        // The switch runs once per state change rather than every frame. States not listed here,
        // such as gameStart and check, change nothing.
        if (this.gameState != this.currGameState) {
            this.currGameState = this.gameState;
            switch (this.gameState) {
                // Leaving category selection removes the check group from the stage root.
                case firstLadder:
                    this.getStage().getRoot().removeActor(checkQuestionGroup);
                    break;
                // Returning to the ladder hides the question view and timer and re-enables taps on
                // the ladder. questionStart below does the reverse.
                case questionUp:
                    this.questionCoinGroup.setVisible(false);
                    this.questionGroup.setVisible(false);
                    this.ladderGroup.setVisible(true);
                    this.ladderGroup.setTouchable(Touchable.enabled);
                    break;
                case questionStart:
                    this.questionCoinGroup.setVisible(true);
                    this.questionGroup.setVisible(true);
                    this.ladderGroup.setVisible(false);
                    this.ladderGroup.setTouchable(Touchable.disabled);
                    break;
                // Null checks allow winGame to be reached before either group has been built.
                case winGame:
                    if (this.questionGroup != null) {
                        this.questionCoinGroup.setVisible(false);
                    }
                    if (this.ladderGroup != null) {
                        this.ladderGroup.setVisible(false);
                        this.ladderGroup.setTouchable(Touchable.disabled);
                    }
                    break;
                // Settlement shows the top bar again and hides the ladder and any win or error
                // overlay underneath it.
                case settlement:
                    this.topGroup.setVisible(true);
                    if (this.ladderGroup != null) {
                        this.ladderGroup.setVisible(false);
                    }
                    if (this.errorGroupB != null) {
                        this.errorGroupB.setVisible(false);
                    }
                    if (this.winGroupB != null) {
                        this.winGroupB.setVisible(false);
                    }
                    break;
                case gameOver:
                    this.topGroup.setVisible(false);
                    break;
            }
        }
        // The countdown only runs while both the timer group and the question group are visible,
        // answerTime is not negative and timeOut is true. It also re-enables taps on the question
        // each frame.
        if (this.questionCoinGroup.isVisible() && answerTime >= 0 && questionGroup.isVisible() && timeOut) {
            questionGroup.setTouchable(Touchable.enabled);
            answerTime -= delta;
            // Whole seconds are shown by truncation, with a leading zero below 10. 9.4 shows as 09
            // and 12.8 shows as 12.
            time.setText(answerTime >= 10 ? String.valueOf((int) answerTime) : "0" + String.valueOf((int) answerTime));
        }
        // Time-up path. Setting timeOut to false makes this block run once. answerTime is reset so
        // the countdown guard cannot trip again, and the ladder reloads as a loss after a 1-second
        // delay.
        if ((answerTime < 0) && timeOut) {
            questionGroup.setTouchable(Touchable.disabled);
            // The question still counts toward the category's shown-question tally when time runs
            // out.
            questionGroup.addCategroyQuesnum();
            timeOut = false;
            answerTime = 30;
            // Type 2 reports the answer as timed out and shows the time-up marker through qsB. The
            // call goes through getMainGame().getGameScreen(), not through this.
            getMainGame().getGameScreen().quesSelect(2, questionGroup.category);
            time.addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {
                @Override
                public void run() {
                    loadladder(false);
                }
            })));
        }
    }

    /**
     * Resets the per-level counters and the start time that error and quesSelect later report. The
     * category must be stored before initCatePro, which reads it. The ladder is built now but only
     * added to the stage once the darkening runnable runs.
     */
    public void startLadder(String category) {
        AssetsUtil.currLevelStars = 0;
        AssetsUtil.currLevelHlafNum = 0;
        AssetsUtil.currLevelSkipNum = 0;
        AssetsUtil.currLevelStartTime = System.currentTimeMillis();
        this.category = category;
        // The Tutorial Pick event fires only on the first pick ever, because Model.isFirstPick
        // stays true afterwards.
        if (!Model.isFirstPick) {
            Model.isFirstPick = true;
            FlurryUtils.f("Tutorial", "Step", "Pick");
        }
        // Builds the category progress bar inside questionCoinGroup. quesSelect and flushCatePro
        // rely on the boneData and cateCurrNum assigned here.
        initCatePro();
        ladderGroup = new LadderGroup(getMainGame(), category);
        darkening(Actions.run(new Runnable() {
            @Override
            public void run() {
                gameState = GameState.firstLadder;
                ladderGroup.setCheckPoint(0);
                getStage().addActor(ladderGroup);
                Model.locationLast = "pace";
                // Offers free gems when the balance is 50 or less at the start of a ladder.
                if(Model.gem <= 50){
                    showFreeGemUpDialog();
                }
            }
        }));
    }

    /**
     * isWin goes to the ladder's setWin. The checkpoint advances by one only after the darkening
     * finishes.
     */
    public void loadladder(boolean isWin) {
        this.ladderGroup.setWin(isWin);
        darkening(Actions.run(new Runnable() {
            @Override
            public void run() {
                gameState = GameState.questionUp;
                coinQuesGroup.setVisible(false);
                topGroup.findActor("top_start").setVisible(true);
                coinGroup.setVisible(true);
                // The labels are rebound to the coin row because startGame pointed them at the
                // question top bar.
                coinLable = coinGroup.findActor("coin");
                gemLable = coinGroup.findActor("gem");
                coin();
                // Advances after setWin, so the ladder already knows the result of the question it
                // is leaving.
                ladderGroup.setCheckPoint(ladderGroup.getCheckPoint() + 1);
                ladderGroup.change();
                alam.setVisible(true);
                time.setVisible(true);
                timebg.setVisible(true);
                // Hides the time-up marker that qsB type 2 showed, and the lines above restore the
                // timer that qsB hid.
                questionCoinGroup.findActor("timeup").setVisible(false);
                Model.locationLast = "pace";
            }
        }));

    }

    public void setXinDialog(XinDialog xinDialog) {
        this.xinDialog = xinDialog;
    }

    public XinDialog getXinDialog() {
        return xinDialog;
    }

    /**
     * Makes the heart group open a XinDialog on tap. Its first argument is true when 15 minutes
     * have passed since Model.life. The per-frame action below leaves the group touchable only
     * while gameState is settlement.
     */
    public void initXin() {
        xinGroup.setTouchable(Touchable.enabled);
        xinGroup.setOrigin(Align.center);
        xinGroup.addListener(new ButtonListener(xinGroup, true));
        xinGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                getMainGame().ddnaHelper.uiInteraction(4, ((System.currentTimeMillis()-Model.life) >= 900000L)?1:0, (DayUtil.isHaveActivityOpen()?1:0), 4);
                xinDialog = new XinDialog(getMainGame(), System.currentTimeMillis() - Model.life >= 900000L, 1);
                getStage().addActor(xinDialog);
                ViewUtil.center_g(xinDialog);
                AssetsUtil.dialog.push(xinDialog);
            }
        });
        // Runs every frame, so touchability follows gameState without any other method having to
        // update it.
        xinGroup.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                if (gameState != GameState.settlement) {
                    xinGroup.setTouchable(Touchable.disabled);
                } else {
                    xinGroup.setTouchable(Touchable.enabled);
                }
                return false;
            }
        });
    }

    /**
     * Reports the lost level to ddnaHelper.levelExit, passing whether the category is one of the
     * current level's listed categories. It then builds the error overlay for the question just
     * failed and shows it once darkening invokes the runnable.
     */
    public void error() {
        FlurryUtils.f("Click", "Lose", "Show");
        boolean isLevelCategory = false;
        // isLevelCategory ends true when the category matches an entry listed for the current
        // level. Integer.parseInt throws if a listed level is not numeric.
        for (CateBean cateBean : AssetsUtil.cateArrayList) {
            if (Integer.parseInt(cateBean.getLev()) == Model.lev) {
                if (category.equals(cateBean.getName())) {
                    isLevelCategory = true;
                }
            }
        }
        if (isLevelCategory){
            // The elapsed time is cast to int before the division by 1000, so 65432 ms is reported
            // as 65 seconds.
            getMainGame().ddnaHelper.levelExit(Model.allPlayNum, Model.lev, category, true, AssetsUtil.currLevelHlafNum, AssetsUtil.currLevelSkipNum, false, AssetsUtil.currLevelStars, Model.star, Model.coin, Model.gem, (int) (System.currentTimeMillis() - AssetsUtil.currLevelStartTime) / 1000);
        }else{
            getMainGame().ddnaHelper.levelExit(Model.allPlayNum, Model.lev, category, false, AssetsUtil.currLevelHlafNum, AssetsUtil.currLevelSkipNum, false, AssetsUtil.currLevelStars, Model.star, Model.coin, Model.gem, (int) (System.currentTimeMillis() - AssetsUtil.currLevelStartTime) / 1000);
        }
        // Uses checkpoint minus one, which assumes loadladder or startLadder has already advanced
        // the checkpoint past the failed question.
        errorGroupB = new ErrorGroupB(getMainGame(),this.questionGroup.getNextQuestionFileUtil(this.ladderGroup.getCheckPoint()-1));
        darkening(Actions.run(new Runnable() {
            @Override
            public void run() {
                if (!ViewUtil.isView) {
                    ViewUtil.center_g(errorGroupB);
                }
                getStage().addActor(errorGroupB);
            }
        }));
    }

    /**
     * Continues after a loss. The error overlay is only hidden, so isErrorGroupShow then returns
     * false, and the ladder restores the run.
     */
    public void extraLife() {
        FlurryUtils.f("Click", "Lose", "Continue");
        darkening(Actions.run(new Runnable() {
            @Override
            public void run() {
                errorGroupB.setVisible(false);
                ladderGroup.extraLife();
            }
        }));
    }

    /**
     * Switches to the question view. The coin and gem labels move to the question top bar so
     * balances update there while answering.
     */
    public void startGame() {
        this.gameState = GameState.questionStart;
        coinQuesGroup.setVisible(true);
        topGroup.findActor("top_start").setVisible(false);
        coinGroup.setVisible(false);
        coinLable = coinQuesGroup.findActor("coin");
        gemLable = coinQuesGroup.findActor("gem");
        coin();
    }

    /**
     * The question starts 3 seconds later through a stage action, so the intro dialog stays
     * readable until then. showElevenGameText follows the same pattern.
     */
    public void showFirstGameText(final String category) {
        ladderGroup.setVisible(false);
        firstGameTextDialog = new FirstGameTextDialog(getMainGame());
        ViewUtil.center_g(firstGameTextDialog);
        AssetsUtil.dialog.push(firstGameTextDialog);
        getStage().addActor(firstGameTextDialog);
        getStage().addAction(Actions.sequence(Actions.delay(3), Actions.run(new Runnable() {
            @Override
            public void run() {
                startQuestion(category);
            }
        })));

    }

    public void showElevenGameText(final String category) {
        ladderGroup.setVisible(false);
        elevenGameTextDialog = new ElevenGameTextDialog(getMainGame());
        ViewUtil.center_g(elevenGameTextDialog);
        AssetsUtil.dialog.push(elevenGameTextDialog);
        getStage().addActor(elevenGameTextDialog);
        getStage().addAction(Actions.sequence(Actions.delay(3), Actions.run(new Runnable() {
            @Override
            public void run() {
                startQuestion(category);
            }
        })));
    }

    /**
     * Builds the question group and adds it to the stage once darkening runs the runnable. The
     * bg_b background then follows the question group's visibility.
     */
    public void startQuestion(String category) {

        // One-time introductions of the half prop at level 3 and the reroll prop at level 6.
        // Clearing the Model flag stops them from repeating, and each grants 3 free uses. While
        // either layer flag is set, timeOn does not start the countdown.
        if (Model.lev == 3 && Model.isShowHalfProp) {
            AssetsUtil.isShowHalfPropLayer = true;
            Model.isShowHalfProp = false;
            Model.showFreeHalfNum = 3;
        }
        if (Model.lev == 6 && Model.isShowRerollProp) {
            AssetsUtil.isShowRerollPropLayer = true;
            Model.isShowRerollProp = false;
            Model.showFreeRerollNum = 3;
        }
        // When loading has not finished, the call blocks until all assets are ready so
        // QuestionGroup can be built.
        if (!AssetsUtil.isLoad) {
            AssetsUtil.assetManager.finishLoading();
            AssetsUtil.loadFinishedOthers();

        }
        questionGroup = new QuestionGroup(getMainGame(), category);
        darkening(Actions.run(new Runnable() {
            @Override
            public void run() {
                startGame();
                getStage().addActor(questionGroup);
                timeOn();
                bg_ques_b = gameGroup.findActor("bg_b");
                ViewUtil.center_bg(bg_ques_b);
                // Every frame, bg_b is shown only while a question group exists and is visible.
                bg_ques_b.addAction(new Action() {
                    @Override
                    public boolean act(float delta) {
                        if (questionGroup != null && questionGroup.isVisible()) {
                            bg_ques_b.setVisible(true);
                        } else {
                            bg_ques_b.setVisible(false);
                        }
                        return false;
                    }
                });
                Model.locationLast = "question";
            }
        }));
    }

    /**
     * Returns the egg icon's centre in stage coordinates for effects that fly to it. It needs
     * eggtop_ques, which init assigns only in the flower mode.
     */
    public float getEggX() {
        float x;
        if (ViewUtil.isView) {
            x = eggtop_ques.findActor("egg").getX(Align.center) + coinQuesGroup.getX() + topGroup.getX() + eggtop_ques.getX();
        } else {
            // Outside view mode, the eggtop offset is scaled halfway toward the bar's scale. With
            // scaleX 1.2 the factor is (0.2/2)+1 = 1.1.
            x = eggtop_ques.findActor("egg").getX(Align.center) + topGroup.getX() + (eggtop_ques.getX() * ((coinQuesGroup.getScaleX() - 1) / 2 + 1));
        }
        return x;
    }

    public float getEggY() {
        return eggtop_ques.findActor("egg").getY(Align.center) + coinQuesGroup.getY() + topGroup.getY() + eggtop_ques.getY();
    }

    /**
     * Shows 30 immediately but keeps the countdown stopped for 3 seconds. After that it sets
     * answerTime to 30 and starts counting unless a prop layer is showing. In that case timeOut
     * stays false until setTimeOut(true) is called.
     */
    private void timeOn() {
        time = questionCoinGroup.findActor("time");
        alam = questionCoinGroup.findActor("alam");
        timebg = questionCoinGroup.findActor("timebg");
        // Stopping the countdown right away keeps render from counting down during the 3-second
        // lead-in.
        timeOut = false;
        time.setText(String.valueOf(30));
        time.addAction(Actions.sequence(Actions.delay(3), Actions.run(new Runnable() {
            @Override
            public void run() {
                answerTime = 30;
                if(!AssetsUtil.isShowHalfPropLayer && !AssetsUtil.isShowRerollPropLayer) {
                    timeOut = true;
                }
            }
        })));
    }

    /**
     * Shows the next question, or a rerolled one when isRoll is true, after darkening. The
     * ladder's current checkpoint is passed so the question group knows which step it is on.
     */
    public void continueQuestion(boolean isRoll) {
        this.isRoll = isRoll;
        darkening(Actions.run(new Runnable() {
            @Override
            public void run() {
                startGame();
                // Clearing removes the old question's actors and actions before continueQuestion
                // fills the group again.
                questionGroup.clear();
                questionGroup.continueQuestion(GameScreen.this.isRoll,ladderGroup.getCheckPoint());
                timeOn();
            }
        }));
    }

    public void rerollQuestion() {

        continueQuestion(true);
    }

    /**
     * Reports the level win, sends periodic preference and balance-range events, and shows the win
     * overlay above the background with the top bar above that.
     */
    public void winGame() {
        FlurryUtils.f("level_exit","all_params", Model.allPlayNum + "_" + Model.lev + "_" + category + "_true_" + Model.coin + "_" + Model.gem + "_" + Model.star);
        // At levels 11, 31, 51 and 71 each category gets a preference grade, computed as checks
        // divided by times shown. A ratio of at least 0.67 gives 1, at least 0.33 gives 2, and
        // anything lower gives 3. For example, 2 of 5 is 0.4, which gives 2.
        if(Model.lev == 11 || Model.lev ==31 || Model.lev == 51 || Model.lev == 71){
            for (CateBean cateBean : AssetsUtil.cateArrayList) {
                if(Model.getCategroyShow(cateBean.getName()) != 0) {
                    // Categories never shown are skipped by the check above, so this division
                    // never has a zero divisor.
                    float preference = ((float)Model.getCategroyCheck(cateBean.getName())) / Model.getCategroyShow(cateBean.getName());
                    Gdx.app.log("myk", "preference:"+preference);
                    if(preference >= 0.67) {
                        FlurryUtils.f("Preference", cateBean.getName(), "1");
                    }else if(preference >= 0.33){
                        FlurryUtils.f("Preference", cateBean.getName(), "2");
                    }else{
                        FlurryUtils.f("Preference", cateBean.getName(), "3");
                    }
                }
            }
        }
        // At levels 11, 21, 31 and so on, the coin and gem balances are reported in ranges
        // labelled with the previous level.
        if(Model.lev%10 == 1 && Model.lev > 1){
            if(Model.coin <= 500){
                FlurryUtils.f("CoinNew", (Model.lev-1)+"", "0-500");
            }else if(Model.coin <= 1000){
                FlurryUtils.f("CoinNew", (Model.lev-1)+"", "501-1000");
            }else {
                // Above 1000, coins fall into 1000-wide ranges. 2345 gives (2344/1000)*1000+1 =
                // 2001, so the range is 2001-3000.
                FlurryUtils.f("CoinNew", (Model.lev-1)+"", (((Model.coin-1)/1000)*1000+1) + "-" + (((Model.coin-1)/1000)*1000+1000));
            }
            if(Model.gem <= 2000){
                // Up to 2000, gems use 100-wide ranges. 150 gives (149/100)*100+1 = 101, so the
                // range is 101-200.
                FlurryUtils.f("GemNew", (Model.lev-1)+"", (((Model.gem-1)/100)*100+1) + "-" + (((Model.gem-1)/100)*100+100));
            }else if(Model.gem <= 4000){
                // From 2001 to 4000, gems use 250-wide ranges. 2600 gives (2599/250)*250+1 = 2501,
                // so the range is 2501-2750.
                FlurryUtils.f("GemNew", (Model.lev-1)+"", (((Model.gem-1)/250)*250+1) + "-" + (((Model.gem-1)/250)*250+250));
            }else {
                // Above 4000, gems use 500-wide ranges. 4321 gives (4320/500)*500+1 = 4001, so the
                // range is 4001-4500.
                FlurryUtils.f("GemNew", (Model.lev-1)+"", (((Model.gem-1)/500)*500+1) + "-" + (((Model.gem-1)/500)*500+500));
            }
        }
        Model.locationLast = "pace";
        topGroup.findActor("top_start").setVisible(false);
        winGroupB = new WinGroupB(getMainGame());
        this.gameState = GameState.winGame;
        ViewUtil.center_g(winGroupB);
        getStage().addActor(winGroupB);
        // The win group goes one above bg's index and the top bar one above the win group, so
        // balances stay visible over the win overlay.
        winGroupB.setZIndex(bg.getZIndex() + 1);
        topGroup.setZIndex(winGroupB.getZIndex() + 1);
        // This overrides the "pace" value set a few lines above.
        Model.locationLast = "winGroup";
    }

    /**
     * Effect 2 plays the "zi" background, 1 plays the "huang" background and reskins the top-bar
     * buttons, and any other value only plays a sound.
     */
    public void flopBG(int effect) {

        if (effect == 2) {
            // A new animation is added on each call and placed just above bg, so it draws behind
            // the later overlays.
            bgAnimation = new BaseAnimation(AssetsUtil.loadAnimationAndReturn("animation/4_5_3_win.json"));
            gameGroup.addActor(bgAnimation);
            bgAnimation.setZIndex(bg.getZIndex() + 1);
            bgAnimation.setPosition(720f / 2, 1280f / 2);
            ViewUtil.center(bgAnimation);
            bgAnimation.setSkin("default");
            bgAnimation.setAnimation(0, "zi1", false);
            // The intro clip plays once, and after its own duration the looping clip replaces it.
            bgAnimation.addAction(Actions.sequence(Actions.delay(bgAnimation.getAnimationDuration("zi1")), Actions.run(new Runnable() {
                @Override
                public void run() {
                    bgAnimation.setAnimation(0, "zi2", true);
                }
            })));
            // The animation is scaled up only when the screen exceeds 1440 in height (view mode)
            // or 930 in width (otherwise). A height of 1600 gives a scale of 1600/1440 ≈ 1.11.
            if (ViewUtil.isView) {
                if (ViewUtil.height > 1440) {
                    bgAnimation.setScale(ViewUtil.height / 1440f);
                }
            } else {
                if (ViewUtil.width > 930f) {
                    bgAnimation.setScale(ViewUtil.width / 930f);
                }
            }
            SoundPlayer.playCaiBG();
        } else if (effect == 1) {
            // After 0.5 seconds the coin and gem frames and the home button take drawables from
            // the jin group. Both frames copy jin's coin_b image.
            getStage().addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
                @Override
                public void run() {

                    ((Image) coinGroup.findActor("coin_b")).setDrawable(((Image) ((Group) topGroup.findActor("jin")).findActor("coin_b")).getDrawable());
                    ((Image) coinGroup.findActor("gem_b")).setDrawable(((Image) ((Group) topGroup.findActor("jin")).findActor("coin_b")).getDrawable());
                    homeButton.setDrawable(((Image) ((Group) topGroup.findActor("jin")).findActor("home")).getDrawable());
                }
            })));

            bgAnimation = new BaseAnimation(AssetsUtil.loadAnimationAndReturn("animation/4_5_3_win.json"));
            gameGroup.addActor(bgAnimation);
            bgAnimation.setZIndex(bg.getZIndex() + 1);
            bgAnimation.setPosition(720f / 2, 1280f / 2);
            ViewUtil.center(bgAnimation);
            bgAnimation.setSkin("default");
            bgAnimation.setAnimation(0, "huang1", false);
            bgAnimation.addAction(Actions.sequence(Actions.delay(bgAnimation.getAnimationDuration("huang1")), Actions.run(new Runnable() {
                @Override
                public void run() {
                    bgAnimation.setAnimation(0, "huang2", true);
                }
            })));
            if (ViewUtil.isView) {
                if (ViewUtil.height > 1440) {
                    bgAnimation.setScale(ViewUtil.height / 1440f);
                }
            } else {
                if (ViewUtil.width > 930f) {
                    bgAnimation.setScale(ViewUtil.width / 930f);
                }
            }
            SoundPlayer.playJinBG();
        } else {
            SoundPlayer.playPutongBG();
        }
    }

    /**
     * Builds the win settlement with the awarded coins. Unlike settlement, it waits a fixed 0.2
     * seconds instead of darkening before entering the settlement state.
     */
    public void winSettlement(final int coin) {
        Model.locationLast = "pace";
        AssetsUtil.isMaybeUseGem = true;
        coinLable = coinGroup.findActor("coin");
        gemLable = coinGroup.findActor("gem");
        coin();
        settlementGroup_b = new SettlementGroup_B(getMainGame(), true, coin);
        // The settlement group goes just above bg and the top bar above it. Render then hides the
        // ladder and the win overlay on the state change.
        getStage().addAction(Actions.sequence(Actions.delay(0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                gameState = GameState.settlement;
                topGroup.findActor("top_start").setVisible(false);
                ViewUtil.center_g(settlementGroup_b);
                getStage().addActor(settlementGroup_b);
                settlementGroup_b.setZIndex(bg.getZIndex() + 1);
                topGroup.setZIndex(settlementGroup_b.getZIndex() + 1);
                Model.locationLast = "end";
            }
        })));

    }

    /**
     * Reports a life spent to revive, using the checkpoint plus one and the last error reason that
     * quesSelect stored ("wrong" or "timeup"), then opens the life dialog.
     */
    public void lifeSpend() {
        getMainGame().ddnaHelper.resourceUsed(Model.allPlayNum, Model.lev, category, 3, 4, 1, Model.coin, Model.gem);
        FlurryUtils.f("resource_use","all_params", Model.allPlayNum + "_"+Model.lev + "_" + category + "_xin_4_" + Model.coin + "_" + Model.gem + "_" + Model.star);
        getMainGame().ddnaHelper.revive(2, Model.allPlayNum, Model.lev, category, ladderGroup.getCheckPoint() + 1, AssetsUtil.LastErrorReason);
        lifeDialog = new LifeDialog(getMainGame());
        AssetsUtil.dialog.push(lifeDialog);
        ViewUtil.center_g(lifeDialog);
        getStage().addActor(lifeDialog);
    }

    /**
     * The Rewardbox tutorial event fires only on the first reward box.
     */
    public void tenReward() {
        if (!Model.isFirstRewardbox) {
            Model.isFirstRewardbox = true;
            FlurryUtils.f("Tutorial", "Guide", "Rewardbox");
        }
        tenDialog = new TenDialog(getMainGame());
        AssetsUtil.dialog.push(tenDialog);
        ViewUtil.center_g(tenDialog);
        getStage().addActor(tenDialog);
    }

    /**
     * Needs settlementGroup_b, so it is only valid after winSettlement or settlement has built
     * one. Balances are refreshed after the group handles the return.
     */
    public void backTen() {
        this.settlementGroup_b.tenBack();
        coin();
    }

    /**
     * Loss or end settlement reached through darkening. When isWin is false it may also open the
     * guide dialog on top.
     */
    public void settlement(final boolean isWin, final int coin) {
        FlurryUtils.f("Click", "Lose", "End");
        // The coin labels are pointed back at the coin row before the settlement shows, because
        // the question bar may still own them.
        AssetsUtil.isMaybeUseGem = true;
        coinLable = coinGroup.findActor("coin");
        gemLable = coinGroup.findActor("gem");
        coin();
        settlementGroup_b = new SettlementGroup_B(getMainGame(), isWin, coin);
        darkening(Actions.run(new Runnable() {
            @Override
            public void run() {
                gameState = GameState.settlement;
                topGroup.findActor("top_start").setVisible(false);
                ViewUtil.center_g(settlementGroup_b);
                getStage().addActor(settlementGroup_b);
                settlementGroup_b.setZIndex(bg.getZIndex() + 1);
                topGroup.setZIndex(settlementGroup_b.getZIndex() + 1);
                // When isWin is false, the guide has not been clicked and the level is below 6, the
                // how-to-play dialog opens over the settlement.
                if (!isWin && !Model.isClickGuide && Model.lev < 6) {
                    howToPlayDialog_b = new HowToPlayDialog_B(getMainGame(), 6);
                    ViewUtil.center_g(howToPlayDialog_b);
                    getStage().addActor(howToPlayDialog_b);
                    AssetsUtil.dialog.push(howToPlayDialog_b);
                }
                Model.locationLast = "end";
            }
        }));
    }

    /**
     * Type 0 is a correct answer, 1 a wrong answer and 2 a time-out. Each is reported with the
     * checkpoint plus one, the question text, the chosen key and the whole seconds since the
     * question started. In the flower mode answerActivity also gets the item count 1 or 0. qsB
     * then updates the UI.
     */
    public void quesSelect(int type, String category) {
        if (type == 0) {
            if (isFlowerOpen) {
                getMainGame().ddnaHelper.answerActivity(Model.allPlayNum, Model.lev, category, true, this.ladderGroup.getCheckPoint() + 1, questionGroup.questionAndAnswer[0], questionGroup.tempKey, "", (int) (System.currentTimeMillis() - AssetsUtil.currQuesStartTime) / 1000, Model.coin, Model.gem, "item", 1);
            } else {
                getMainGame().ddnaHelper.answer(Model.allPlayNum, Model.lev, category, true, this.ladderGroup.getCheckPoint() + 1, questionGroup.questionAndAnswer[0], questionGroup.tempKey, "", (int) (System.currentTimeMillis() - AssetsUtil.currQuesStartTime) / 1000, Model.coin, Model.gem);
            }
        } else if (type == 1) {
            if (isFlowerOpen) {
                getMainGame().ddnaHelper.answerActivity(Model.allPlayNum, Model.lev, category, false, this.ladderGroup.getCheckPoint() + 1, questionGroup.questionAndAnswer[0], questionGroup.tempKey, "wrong", (int) (System.currentTimeMillis() - AssetsUtil.currQuesStartTime) / 1000, Model.coin, Model.gem, "item", 0);
            } else {
                getMainGame().ddnaHelper.answer(Model.allPlayNum, Model.lev, category, false, this.ladderGroup.getCheckPoint() + 1, questionGroup.questionAndAnswer[0], questionGroup.tempKey, "wrong", (int) (System.currentTimeMillis() - AssetsUtil.currQuesStartTime) / 1000, Model.coin, Model.gem);
            }
            // Kept for lifeSpend, which reports why the player needed a revive.
            AssetsUtil.LastErrorReason = "wrong";
        } else if (type == 2) {
            if (isFlowerOpen) {
                getMainGame().ddnaHelper.answerActivity(Model.allPlayNum, Model.lev, category, false, this.ladderGroup.getCheckPoint() + 1, questionGroup.questionAndAnswer[0], questionGroup.tempKey, "timeup", (int) (System.currentTimeMillis() - AssetsUtil.currQuesStartTime) / 1000, Model.coin, Model.gem, "item", 0);
            } else {
                getMainGame().ddnaHelper.answer(Model.allPlayNum, Model.lev, category, false, this.ladderGroup.getCheckPoint() + 1, questionGroup.questionAndAnswer[0], questionGroup.tempKey, "timeup", (int) (System.currentTimeMillis() - AssetsUtil.currQuesStartTime) / 1000, Model.coin, Model.gem);
            }
            AssetsUtil.LastErrorReason = "timeup";
        }
        qsB(type, category);
    }

    /**
     * Animates the category progress bar after an answer. Type 0 pulses the icon and then raises
     * the target by one step, type 1 only syncs the bar to the stored progress, and type 2 shows
     * the time-up marker.
     */
    private void qsB(final int type, final String category) {
        if (type == 0) {
            quesCateGroup.setOrigin(Align.center);
            // After 1 second the bar snaps to the stored progress and the target is set to match,
            // so the per-frame mover in initCatePro stays idle.
            quesCateGroup.addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // The step count depends on the category level: below 2 uses 10, below 5 uses
                    // 15, below 9 uses 20, and 9 to 14 uses 30. Level 15 and above shows a full
                    // bar at 100/100. The same tiers appear in initCatePro and flushCatePro.
                    if (Model.getCategroyLev(category) >= 15) {
                        boneData.setX(cateWidth);
                        cateCurrNum.setText("100/100");
                    }else if (Model.getCategroyLev(category) < 2) {
                        boneData.setX(Model.getCategroyProgress(category) / 10.0F * cateWidth);
                        cateCurrNum.setText(Model.getCategroyProgress(category) + "/10");
                    } else if (Model.getCategroyLev(category) < 5) {
                        boneData.setX(Model.getCategroyProgress(category) / 15.0F * cateWidth);
                        cateCurrNum.setText(Model.getCategroyProgress(category) + "/15");
                    } else if (Model.getCategroyLev(category) < 9) {
                        boneData.setX(Model.getCategroyProgress(category) / 20.0F * cateWidth);
                        cateCurrNum.setText(Model.getCategroyProgress(category) + "/20");
                    } else {
                        boneData.setX(Model.getCategroyProgress(category) / 30.0F * cateWidth);
                        cateCurrNum.setText(Model.getCategroyProgress(category) + "/30");
                    }
                    cateAimWidth = boneData.getX();
                    // The icon pulses twice, scaling to 1.15 and back over 0.05 seconds each time,
                    // starting 0.5 seconds after the snap.
                    cate.addAction(Actions.sequence(Actions.delay(0.5f), Actions.repeat(2, Actions.sequence(Actions.scaleTo(1.15f, 1.15f, 0.05f), Actions.scaleTo(1f, 1f, 0.05f)))));

                }
            }), Actions.delay(0.41f), Actions.delay(0.25f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // This runs 0.66 seconds after the snap (0.41 plus 0.25). For a level-3
                    // category at progress 6 with width 219, the bar sits at 6/15*219 = 87.6 and
                    // the target becomes 7/15*219 ≈ 102.2. The mover then climbs about 15 units,
                    // one per frame.
                    SoundPlayer.playProgress_bar();
                    if (Model.getCategroyLev(category) >= 15) {
                        boneData.setX(cateWidth);
                        cateCurrNum.setText("100/100");
                    } else if (Model.getCategroyLev(category) < 2) {
                        cateAimWidth = (Model.getCategroyProgress(category) + 1) / 10.0F * cateWidth;
                        cateCurrNum.setText((Model.getCategroyProgress(category) + 1) + "/10");
                    } else if (Model.getCategroyLev(category) < 5) {
                        cateAimWidth = (Model.getCategroyProgress(category) + 1) / 15.0F * cateWidth;
                        cateCurrNum.setText((Model.getCategroyProgress(category) + 1) + "/15");
                    } else if (Model.getCategroyLev(category) < 9) {
                        cateAimWidth = (Model.getCategroyProgress(category) + 1) / 20.0F * cateWidth;
                        cateCurrNum.setText((Model.getCategroyProgress(category) + 1) + "/20");
                    } else {
                        cateAimWidth = (Model.getCategroyProgress(category) + 1) / 30.0F * cateWidth;
                        cateCurrNum.setText((Model.getCategroyProgress(category) + 1) + "/30");
                    }
                }
            })));
        }
        // A wrong answer gets the same delayed snap but no increment or pulse.
        if (type == 1) {
            quesCateGroup.setOrigin(Align.center);
            quesCateGroup.addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (Model.getCategroyLev(category) >= 15) {
                        boneData.setX(cateWidth);
                        cateCurrNum.setText("100/100");
                    } else if (Model.getCategroyLev(category) < 2) {
                        boneData.setX(Model.getCategroyProgress(category) / 10.0F * cateWidth);
                        cateCurrNum.setText(Model.getCategroyProgress(category) + "/10");
                    } else if (Model.getCategroyLev(category) < 5) {
                        boneData.setX(Model.getCategroyProgress(category) / 15.0F * cateWidth);
                        cateCurrNum.setText(Model.getCategroyProgress(category) + "/15");
                    } else if (Model.getCategroyLev(category) < 9) {
                        boneData.setX(Model.getCategroyProgress(category) / 20.0F * cateWidth);
                        cateCurrNum.setText(Model.getCategroyProgress(category) + "/20");
                    } else {
                        boneData.setX(Model.getCategroyProgress(category) / 30.0F * cateWidth);
                        cateCurrNum.setText(Model.getCategroyProgress(category) + "/30");
                    }
                    cateAimWidth = boneData.getX();
                }
            })));
        }
        // This runs immediately with no delay. The timer and alarm are hidden until loadladder
        // shows them again.
        if (type == 2) {
            time.setVisible(false);
            alam.setVisible(false);
            questionCoinGroup.findActor("timeup").setVisible(true);
            questionGroup.timeOutShow();
        }
    }

    /**
     * Vertical shift applied to the coin-fly animation in settlementBFlyCoin.
     */
    float heightOffset = 0;

    /**
     * Width of a full category progress bar, in the same units as the bone's x position.
     */
    private float cateWidth = 219;
    /**
     * Target x for the progress bone. The per-frame action in initCatePro moves boneData toward
     * it.
     */
    private float cateAimWidth = 219;
    /**
     * Bone at index 2 of the progress animation's skeleton data. Its x position is what draws the
     * bar length.
     */
    private BoneData boneData;

    /**
     * Sets up the category icon and the progress animation, then places the bar at the stored
     * progress with the target equal to it. Needs category and questionCoinGroup to be set.
     */
    private void initCatePro() {
        quesCateGroup = questionCoinGroup.findActor("cate");
        cate = quesCateGroup.findActor("cate");
        // The icon comes from the atlas region named "0_" followed by the category name.
        cate.setDrawable(new TextureRegionDrawable(AssetsUtil.atlas.findRegion("0_" + category)));
        cate.setSize(90f,90f);
        cate.setPosition(60f, 50f, Align.center);
        cateProcess = quesCateGroup.findActor("process");
        cateCurrNum = quesCateGroup.findActor("pronum");
        // A new animation is added to quesCateGroup on each call, positioned at (270, 50) in the
        // group.
        cateProAnimation = new BaseAnimation(AssetsUtil.loadAnimationAndReturn("animation/jindulizi.json"));
        quesCateGroup.addActor(cateProAnimation);
        cateProAnimation.setPosition(270f, 50f);
        // This changes the skeleton data's bone directly, not a per-instance bone.
        boneData = cateProAnimation.getSkeleton().getData().getBones().get(2);
        // Moves the progress bone toward the target width one unit per frame
        quesCateGroup.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                if (boneData.getX() < cateAimWidth) {
                    boneData.setX(boneData.getX() + 1);
                } else {
                    boneData.setX(cateAimWidth);
                }
                return false;
            }
        });
        cateProAnimation.setSkin("default");
        cateProAnimation.setAnimation(0, "3", true);
        // The animation takes the static process actor's place in the draw order, and that actor
        // is then hidden.
        cateProAnimation.setZIndex(cateProcess.getZIndex());
        cateProcess.setVisible(false);
        if (Model.getCategroyLev(category) >= 15) {
            boneData.setX(cateWidth);
            cateCurrNum.setText("100/100");
        }else if (Model.getCategroyLev(category) < 2) {
            boneData.setX(Model.getCategroyProgress(category) / 10.0F * cateWidth);
            cateCurrNum.setText(Model.getCategroyProgress(category) + "/10");
        } else if (Model.getCategroyLev(category) < 5) {
            boneData.setX(Model.getCategroyProgress(category) / 15.0F * cateWidth);
            cateCurrNum.setText(Model.getCategroyProgress(category) + "/15");
        } else if (Model.getCategroyLev(category) < 9) {
            boneData.setX(Model.getCategroyProgress(category) / 20.0F * cateWidth);
            cateCurrNum.setText(Model.getCategroyProgress(category) + "/20");
        } else {
            boneData.setX(Model.getCategroyProgress(category) / 30.0F * cateWidth);
            cateCurrNum.setText(Model.getCategroyProgress(category) + "/30");
        }
        cateAimWidth = boneData.getX();
    }

    /**
     * Snaps the bar and its counter to the stored progress with no animation. Before initCatePro
     * has run, boneData and cateCurrNum are null and the call does nothing.
     */
    public void flushCatePro() {
        if(boneData != null && cateCurrNum != null) {
            if (Model.getCategroyLev(category) >= 15) {
                boneData.setX(cateWidth);
                cateCurrNum.setText("100/100");
            } else if (Model.getCategroyLev(category) < 2) {
                boneData.setX(Model.getCategroyProgress(category) / 10.0F * cateWidth);
                cateCurrNum.setText(Model.getCategroyProgress(category) + "/10");
            } else if (Model.getCategroyLev(category) < 5) {
                boneData.setX(Model.getCategroyProgress(category) / 15.0F * cateWidth);
                cateCurrNum.setText(Model.getCategroyProgress(category) + "/15");
            } else if (Model.getCategroyLev(category) < 9) {
                boneData.setX(Model.getCategroyProgress(category) / 20.0F * cateWidth);
                cateCurrNum.setText(Model.getCategroyProgress(category) + "/20");
            } else {
                boneData.setX(Model.getCategroyProgress(category) / 30.0F * cateWidth);
                cateCurrNum.setText(Model.getCategroyProgress(category) + "/30");
            }
            cateAimWidth = boneData.getX();
        }
    }

    /**
     * The opener methods below share one pattern: create the dialog, usually centre it, push it
     * onto AssetsUtil.dialog and add it to the stage. Anything left on that stack blocks the
     * back-key dialog.
     */
    public void showFreeGemUpDialog(){
        this.freeGemUpDialog = new FreeGemUpDialog(getMainGame(), 1, 1);
        ViewUtil.center_g(freeGemUpDialog);
        AssetsUtil.dialog.push(freeGemUpDialog);
        getStage().addActor(freeGemUpDialog);
    }

    public FreeGemUpDialog getFreeGemUpDialog() {
        return freeGemUpDialog;
    }

    public void setFreeGemUpDialog(FreeGemUpDialog freeGemUpDialog) {
        this.freeGemUpDialog = freeGemUpDialog;
    }

    public void showFreeGemDialog(int ddnaHelperLocation) {
        this.freeGemDialog = new FreeGemDialog(getMainGame(), 1, ddnaHelperLocation);
        ViewUtil.center_g(freeGemDialog);
        AssetsUtil.dialog.push(freeGemDialog);
        getStage().addActor(freeGemDialog);
    }

    /**
     * This and the other ads* forwarders reach the dialog this screen opened most recently. The
     * target must already exist, and only adsAddGemUp checks for null.
     */
    public void adsAddGem() {
        freeGemDialog.addGem();
    }

    public void adsAddCoinB2() {
        freeCoinDialog_b2.addCoin();
    }

    public void adsTenAddCoin() {
        tenDialog.extraTen();
    }

    /**
     * Gates the countdown in render. timeOn sets it after its delay and the time-up path clears
     * it. setTimeOut lets other classes pause or resume the countdown.
     */
    private boolean timeOut;

    public void setTimeOut(boolean timeOut) {
        this.timeOut = timeOut;
    }

    public boolean isTimeOut() {
        return timeOut;
    }

    /**
     * Forwards a purchase to the open buy dialog, with false as the last argument.
     */
    public void buy(float coin, float gem, boolean video) {
        this.buyDialog.buy(coin, gem, video, false);
    }

    public void openBuyCoin() {
        buyDialog = new BuyNewDialog(getMainGame(), false, 1);
        buyDialog.entrance = 1;
        AssetsUtil.dialog.push(buyDialog);
        getStage().addActor(buyDialog);
    }

    /**
     * Entrance 3 records the gem opener as the source.
     */
    public void openBuyGem() {
        buyDialog = new BuyNewDialog(getMainGame(), true, 1);
        buyDialog.entrance = 3;
        AssetsUtil.dialog.push(buyDialog);
        getStage().addActor(buyDialog);
    }

    public void openFreeCoinDialog() {
        freeCoinDialog_b1 = new FreeCoinDialog_B1(getMainGame(), 1);
        ViewUtil.center_g(freeCoinDialog_b1);
        AssetsUtil.dialog.push(freeCoinDialog_b1);
        getStage().addActor(freeCoinDialog_b1);
    }

    /**
     * isGem is passed through so the dialog can tell coin shortage from gem shortage.
     */
    public void openCoinLackDailog(boolean isGem) {
        coinLackDialog = new CoinLackDialog(getMainGame(), 1, isGem);
        ViewUtil.center_g(coinLackDialog);
        AssetsUtil.dialog.push(coinLackDialog);
        getStage().addActor(coinLackDialog);
    }

    public void openAdsFreeCoinDialog() {
        freeCoinDialog_b2 = new FreeCoinDialog_B2(getMainGame(), 1);
        ViewUtil.center_g(freeCoinDialog_b2);
        AssetsUtil.dialog.push(freeCoinDialog_b2);
        getStage().addActor(freeCoinDialog_b2);
    }

    /**
     * The check group is hidden while the reward dialog shows but is not removed.
     */
    public void showDailyReward() {
        dailyRewardTwo = new DailyRewardTwo(getMainGame(), true);
        AssetsUtil.dialog.push(dailyRewardTwo);
        ViewUtil.center_g(dailyRewardTwo);
        getStage().addActor(dailyRewardTwo);
        if (checkQuestionGroup != null) {
            checkQuestionGroup.setVisible(false);
        }
    }

    public void showAdsDialog() {
        adsDialog = new AdsDialog(getMainGame());
        ViewUtil.center_g(adsDialog);
        AssetsUtil.dialog.push(adsDialog);
        getStage().addActor(adsDialog);
    }

    /**
     * Mode 1 is reported to ddnaHelper as a LIMITED OFFER popup. The mode 2 variant below opens
     * without that report.
     */
    public void showLimitDialog() {
        getMainGame().ddnaHelper.popupShow("LIMITED OFFER", 4);
        limitDialog = new LimitDialog(getMainGame(), 1);
        AssetsUtil.dialog.push(limitDialog);
        ViewUtil.center_g(limitDialog);
        getStage().addActor(limitDialog);
    }

    public void showLimitFromUpLaterDialog() {
        limitDialog = new LimitDialog(getMainGame(), 2);
        AssetsUtil.dialog.push(limitDialog);
        ViewUtil.center_g(limitDialog);
        getStage().addActor(limitDialog);
    }

    private void showRate1() {
        getMainGame().ddnaHelper.popupShow("RATE", 6);
        rateDialog1 = new RateDialog1(getMainGame(), 2);
        getStage().addActor(rateDialog1);
        ViewUtil.center_g(rateDialog1);
        AssetsUtil.dialog.push(rateDialog1);
    }

    public void showRate2() {
        rateDialog2 = new RateDialog2(getMainGame());
        getStage().addActor(rateDialog2);
        ViewUtil.center_g(rateDialog2);
        AssetsUtil.dialog.push(rateDialog2);
    }

    public void showRate3() {
        rateDialog3 = new RateDialog3(getMainGame());
        getStage().addActor(rateDialog3);
        ViewUtil.center_g(rateDialog3);
        AssetsUtil.dialog.push(rateDialog3);
    }

    /**
     * Enters category selection, shows the top bar that showLoadInsterAD hid, and then shows at
     * most one offer: the rate dialog if init armed it, otherwise the one-time no-ads offer.
     */
    public void showCheckQuestionGroup() {
        this.gameState = GameState.check;
        topGroup.setVisible(true);
        checkQuestionGroup = new CheckQuestionGroup(getMainGame());
        ViewUtil.center_g(checkQuestionGroup);
        getStage().addActor(checkQuestionGroup);
       if(AssetsUtil.isShowRateDialog){
           showRate1();
           // Storing isRateShow plus the level stops init from arming the rate dialog again for
           // this level.
           Model.preferences.putBoolean("isRateShow" + Model.lev, true);
       }else if (!Model.isShowedNoAdsDialog && !Model.isBuyNoAds && AssetsUtil.showFullAds) {
           Model.isShowedNoAdsDialog = true;
           showNoAdsDialog();
           getMainGame().ddnaHelper.popupShow("SPECIAL OFFER", 1);
       }
        Model.locationLast = "category";
    }

    public void showNoAdsDialog() {
        noadsDialog = new NoadsDialog(getMainGame());
        getStage().addActor(noadsDialog);
        AssetsUtil.dialog.push(noadsDialog);
        ViewUtil.center_g(noadsDialog);
    }

    /**
     * Leaves this screen for StartScreen through end.
     */
    public void returnStartScreen() {
        AssetsUtil.isMaybeUseGem = true;
        end(StartScreen.class);
    }

    public void coinTurn() {
        this.settlementGroup_b.coinTurn();
    }

    public void setBuyDialog(BuyNewDialog buyDialog) {
        this.buyDialog = buyDialog;
    }

    public BuyNewDialog getBuyDialog() {
        return buyDialog;
    }

    public void setFreeGemDialog(FreeGemDialog freeGemDialog) {
        this.freeGemDialog = freeGemDialog;
    }

    public FreeGemDialog getFreeGemDialog() {
        return freeGemDialog;
    }

    public FreeCoinDialog_B2 getFreeCoinDialogB2() {
        return freeCoinDialog_b2;
    }

    public void setFreeCoinDialogB2(FreeCoinDialog_B2 freeCoinDialog_b2) {
        this.freeCoinDialog_b2 = freeCoinDialog_b2;
    }

    public float getAnswerTime() {
        return answerTime;
    }

    public DailyRewardOne getDailyRewardOne() {
        return dailyRewardOne;
    }

    public DailyRewardTwo getDailyRewardTwo() {
        return dailyRewardTwo;
    }

    public AdsDialog getAdsDialog() {
        return adsDialog;
    }

    public void setAdsDialog(AdsDialog adsDialog) {
        this.adsDialog = adsDialog;
    }

    public String getCategory(){
        return category;
    }

    public void reStartGame() {
        this.settlementGroup_b.reStartGame();
    }

    public void showFlowerDialog(int ddnaHelperLocation) {
        flowerDialog = new FlowerDialog(getMainGame(), ddnaHelperLocation);
        getStage().addActor(flowerDialog);
        AssetsUtil.dialog.push(flowerDialog);
        ViewUtil.center_g(flowerDialog);
    }

    public void showLifeGetDialog() {
        lifeGetDialog = new LifeGetDialog(getMainGame());
        getStage().addActor(lifeGetDialog);
        ViewUtil.center_g(lifeGetDialog);
        AssetsUtil.dialog.push(lifeGetDialog);
    }

    public void getLifeSucess() {
        this.lifeGetDialog.sucess();
    }

    /**
     * True only while an error overlay exists and is visible. extraLife hides it, and the
     * settlement state change hides it too.
     */
    public boolean isErrorGroupShow(){
        if(this.errorGroupB == null){
            return false;
        }else if(this.errorGroupB.isVisible() == true){
            return true;
        }else{
            return false;
        }
    }

    public void adsAddGemFail() {
        this.freeGemDialog.fail();
    }


    public void adsAddCoinB2Fail() {
        this.freeCoinDialog_b2.fail();
    }


    public void noads(float price, float lockPrice, boolean isGem) {

    }

    public void adsAddGemFromBuy() {
        this.buyDialog.adsAddGem();
    }

    public void openBuyFromNoads() {
        buyDialog = new BuyNewDialog(getMainGame(), false, 1);
        buyDialog.entrance = 5;
        AssetsUtil.dialog.push(buyDialog);
        getStage().addActor(buyDialog);
        // Opens the buy dialog already on item 12. openBuyFromLimit below uses item 13.
        buyDialog.buyRes(12);
    }

    public void openBuyFromLimit() {
        buyDialog = new BuyNewDialog(getMainGame(), false, 1);
        buyDialog.entrance = 4;
        AssetsUtil.dialog.push(buyDialog);
        getStage().addActor(buyDialog);
        buyDialog.buyRes(13);
    }

    public void openBuyFromCoinLack() {
        buyDialog = new BuyNewDialog(getMainGame(), false, 1);
        buyDialog.entrance = 6;
        AssetsUtil.dialog.push(buyDialog);
        getStage().addActor(buyDialog);
    }

    public void showStarErrorDialog() {
        starErrorDialog = new StarErrorDialog(getMainGame());
        AssetsUtil.dialog.push(starErrorDialog);
        getStage().addActor(starErrorDialog);
        ViewUtil.center_g(starErrorDialog);
    }

    /**
     * Plays the settlement coin-fly animation from the settlement group toward the top bar. Bones
     * and timeline keys are shifted by heightOffset, and the animation is removed after 2.13
     * seconds.
     */
    public void settlementBFlyCoin() {
        // The bone and timeline edits below change the loaded skeleton data in place, not a copy
        // made for this animation.
        AssetsUtil.reLoadCoinFly_B();
        coinFlyAnimation = new ProcessAnimation(AssetsUtil.process_b);
        Skeleton skeleton = coinFlyAnimation.getSkeleton();
        Animation coin_everyday2 = skeleton.getData().findAnimation("coin_everyday2");
        Array<BoneData> bones = skeleton.getData().getBones();

        // In view mode the offset depends on the screen height in world units. For a 720x1600
        // screen it is 1600-40-y-700-540+160 = 480-y, where y is the settlement group's y.
        if (ViewUtil.isView) {
            heightOffset = 720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 40 - settlementGroup_b.getY() - 700 - 540 + 160;

        } else {
            heightOffset = 160;
        }
        // Only the light*, coin and coin7 bones are raised. Other bones keep their setup
        // positions.
        for (BoneData bone : bones) {
            if (bone.getName().startsWith("light") || bone.getName().equals("coin") || bone.getName().equals("coin7")) {
                bone.setY(bone.getY() + heightOffset);
            }
        }
        Array<Animation.Timeline> timelines = coin_everyday2.getTimelines();
        for (int i = 0; i < timelines.size; i++) {
            Animation.Timeline timeline = timelines.get(i);
            // The extra check excludes scale timelines, which in this Spine runtime are a subclass
            // of TranslateTimeline.
            if (timeline instanceof Animation.TranslateTimeline && !(timeline instanceof Animation.ScaleTimeline)) {
                float[] frames = ((Animation.TranslateTimeline) timeline).getFrames();
                // Translate frames are stored as time, x, y triples, so the last element is the
                // final key's y. Only timelines with more than one key have it raised.
                if (frames.length > 3) {
                    frames[frames.length - 1] += heightOffset;
                }
            }
        }
        coinFlyAnimation.setAnimation(0, "coin_everyday2", false);
        getStage().addActor(coinFlyAnimation);
        // The animation is placed one index below the top dialog, and at index 0 or higher, so the
        // open dialog still covers it.
        if (!AssetsUtil.dialog.empty()) {
            coinFlyAnimation.setZIndex(Math.max(AssetsUtil.dialog.peek().getZIndex() - 1, 0));
        }
        if (ViewUtil.isView) {
            coinFlyAnimation.setPosition(topGroup.findActor("coin_i").getX(Align.center), 720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 40 - heightOffset);
        } else {
            // Outside view mode the x position corrects for the coin row's scale. At scale 1 it is
            // the coin_i centre plus the settlement group's x.
            coinFlyAnimation.setPosition(topGroup.findActor("coin_i").getX(Align.center) - coinGroup.getScaleX() * 220 + 220 + settlementGroup_b.getX(), 1240f - heightOffset);
        }
        SoundPlayer.playCollect_coin();
        // The timer runs as an action on topGroup, so it only fires while topGroup stays on the
        // stage.
        topGroup.addAction(Actions.sequence(Actions.delay(2.13f), Actions.run(new Runnable() {
            @Override
            public void run() {
                coinFlyAnimation.setVisible(false);
                coinFlyAnimation.remove();
            }
        })));
    }

    public PigDialog getPigDialog() {
        return pigDialog;
    }

    public void setPigDialog(PigDialog pigDialog) {
        this.pigDialog = pigDialog;
    }

    public void openPigDialog() {
        pigDialog = new PigDialog(getMainGame(), 1);
        ViewUtil.center_g(pigDialog);
        AssetsUtil.dialog.push(pigDialog);
        getStage().addActor(pigDialog);
    }

    public void pigCollect() {
        this.pigDialog.collect();
    }

    /**
     * The only ads forwarder that does nothing when its dialog was never opened.
     */
    public void adsAddGemUp(){
        if(this.freeGemUpDialog != null){
            this.freeGemUpDialog.addGem();
        }
    }
}
