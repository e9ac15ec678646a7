/*
 * Builds the popup shown when the player loses a question. It dims the screen, lays out its
 * widgets from a JSON scene, and shows either the question's picture with a short title or a
 * larger text-only title. It also plays a staged failure animation. The end button keeps part of
 * the level's stars and goes to settlement. The continue button spends 100 gems to revive, or
 * opens the gem shop when the player has too few. The coin and gem labels are read again from
 * Model on every frame.
 */
package com.zenvonia.answer.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zenvonia.answer.GameConfig;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.actor.ErrorTurnBAnimation;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.ButtonListener;
import com.zenvonia.answer.util.CocosStartUtil;
import com.zenvonia.answer.util.FlurryUtils;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.QuestionFileUtil;
import com.zenvonia.answer.util.SoundPlayer;
import com.zenvonia.answer.util.ViewUtil;

import java.text.DecimalFormat;

public class ErrorGroupB extends BaseGroup {
    /**
     * Scene file parsed by CocosStartUtil.parseScene; every widget below is looked up by name
     * inside it.
     */
    private String TAG = "res/error_b_new.json";
    private Group errorGroup;
    private Actor endButton;
    private Actor continueButton;

    // 多动效的容器
    private Group center;
    // 多动效
    private ErrorTurnBAnimation errorTurnBAnimation;
    public Actor layer;

    private QuestionFileUtil questionFileUtil;
    private Image quesImage;
    private Image quesImageLayer;
    /** The last picture loaded from local storage; bundled pictures belong to the asset manager. */
    private static Texture localTexture;
    private Label title;
    protected Label coin;
    protected Label gem;
    private DecimalFormat df;
    private Group top;

    public ErrorGroupB(MainGame mainGame, QuestionFileUtil questionFileUtil) {
        super(mainGame);
        FlurryUtils.f("Click", "Lose", "Show");
        this.questionFileUtil = questionFileUtil;
        init();
    }

    private void init() {
        // Groups thousands for the top labels, so 12345 shows as "12,345".
        df = new DecimalFormat("#,###");
        layer = new Image(AssetsUtil.atlas.findRegion("bg"));
        layer.setSize(1440, 2560);
        ViewUtil.center_bg(layer);
        addActor(layer);
        // Tints the full-screen background black at 0.9 alpha so the game behind stays faintly
        // visible.
        layer.setColor(0, 0, 0, 0.9f);
        errorGroup = CocosStartUtil.parseScene(TAG);
        // Only the children, such as the buttons, receive touches; the parsed group itself does
        // not.
        errorGroup.setTouchable(Touchable.childrenOnly);
        addActor(errorGroup);

        top = errorGroup.findActor("top");
        if (ViewUtil.isView) {
            // 720 / width * height is the world height when the world is 720 wide. For a 1080x2340
            // screen that is 1560, so the top bar sits at 1490.
            top.setY(720 / (float) Gdx.graphics.getWidth() * Gdx.graphics.getHeight() - 70);
        }
        coin = top.findActor("coin");
        gem = top.findActor("gem");

        //center
        center = errorGroup.findActor("center");
        // 图片题显示图片和遮罩，否则只显示文字标题
        quesImage = center.findActor("img");
        quesImageLayer = center.findActor("layer");
        // The image flag is a string, so only "1" counts as a picture question.
        if (questionFileUtil.getIsImage().equals("1")) {
            if(questionFileUtil.getZone_name().equals("Animals")||questionFileUtil.getZone_name().equals("Food")||questionFileUtil.getZone_name().equals("Brands")) {
                // These three zones use pictures bundled with the assets; every other zone reads
                // from local storage.
                quesImage.setDrawable(new Image(AssetsUtil.loadImageAndReturn("cateImgNew/" + questionFileUtil.getQuestionID() + ".webp")).getDrawable());
            }else {
                // Once a local load fails, the flag is cleared. Later popups then skip local
                // pictures and keep the scene's default drawable.
                if(Model.isLoadOthersImage) {
                    try {
                        Texture texture = new Texture(Gdx.files.local(GameConfig.toImagUrl + GameConfig.imageZipName + "/" + questionFileUtil.getQuestionID() + ".webp"));
                        // One popup shows at a time, so the previous popup's picture is released.
                        if (localTexture != null) localTexture.dispose();
                        localTexture = texture;
                        quesImage.setDrawable(new Image(new TextureRegion(texture)).getDrawable());
                    }catch (Exception e){
                        e.printStackTrace();
                        System.out.println("loadImageError");
                        Model.isLoadOthersImage=false;
                    }
                }
            }
            quesImageLayer.setVisible(true);
            center.findActor("title_1").setVisible(false);
            title = center.findActor("title");
        } else {
            quesImage.setVisible(false);
            quesImageLayer.setVisible(false);
            center.findActor("title").setVisible(false);
            title = center.findActor("title_1");
        }
        // Element 4 of the question-and-answer array is the text shown here.
        title.setText(questionFileUtil.getQuestionAndAnswer()[4]);
        title.setWidth(600);
        // Centers the 600-wide label on x = 360, so it spans 60 to 660.
        title.setX(360, Align.center);
        title.setAlignment(Align.center);
        title.setWrap(true);
        title.layout();
        if (questionFileUtil.getIsImage().equals("1")) {
            // The font shrinks in 0.05 steps until the text fits. With a starting scale of 1, two
            // steps leave it at 0.9. The height cap is 90 when a picture takes the space and 270
            // for text alone.
            while(title.getPrefHeight() > 90 || title.getGlyphLayout().height > 90){
                title.setFontScale(title.getFontScaleX()-0.05f);
                title.layout();
            }
        } else {
            while(title.getPrefHeight() > 270 || title.getGlyphLayout().height > 270){
                title.setFontScale(title.getFontScaleX()-0.05f);
                title.layout();
            }
        }
        // The title stays invisible for 0.5 s, then fades in over 0.5 s; the picture and its mask
        // below use the same timing.
        title.addAction(Actions.sequence(Actions.alpha(0),Actions.delay(0.5f),Actions.alpha(1,0.5f)));
        if (questionFileUtil.getIsImage().equals("1")) {
            quesImage.addAction(Actions.sequence(Actions.alpha(0),Actions.delay(0.5f),Actions.alpha(1,0.5f)));
            quesImageLayer.addAction(Actions.sequence(Actions.alpha(0),Actions.delay(0.5f),Actions.alpha(1,0.5f)));
        }

        // The error-center assets are reloaded before AssetsUtil.errorCenter is handed to the
        // animation.
        AssetsUtil.reLoadErrorCenterB_new();
        errorTurnBAnimation = new ErrorTurnBAnimation(AssetsUtil.errorCenter);
        center.addActor(errorTurnBAnimation);
        errorTurnBAnimation.setPosition(360, 200, Align.center);
        errorTurnBAnimation.setAnimation1();
        // Index 0 draws the animation behind the title and picture in the center group.
        errorTurnBAnimation.setZIndex(0);

        // Switches to the third animation after the same 0.5 s delay the title waits before fading
        // in.
        this.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                errorTurnBAnimation.setAnimation3();
            }
        })));
        //---------------按钮------------------------------
        endButton = errorGroup.findActor("end");
        endButton.addListener(new ButtonListener(endButton, false));
        endButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                FlurryUtils.f("Click", "Lose", "End");
                // 结束时只保留本关30%的星星
                int keptStars = (int) (AssetsUtil.currLevelStars * 0.3f);
                if (keptStars % 10 != 0) {
                    keptStars = keptStars + 1;
                }
                AssetsUtil.currLevelStars = keptStars;
                // The reduced count is added to the player's running star total before settlement.
                Model.star = Model.star + AssetsUtil.currLevelStars;
                endGame();
            }
        });
        continueButton = errorGroup.findActor("continue");
        continueButton.addListener(new ButtonListener(continueButton, true));
        continueButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                continueGame();
            }
        });

        // This is the default center height. On ViewUtil.isView screens, the center and the
        // continue button are re-centered, and the end button is placed 122 below the continue
        // button's center.
        center.setY(580);
        if (ViewUtil.isView) {
            ViewUtil.center(continueButton);
            endButton.setPosition(360, continueButton.getY(Align.center) - 122, Align.center);
            ViewUtil.center(center);
        }
    }

    public void continueGame() {
        // Reviving costs 100 gems. A player with fewer is sent to the shop and nothing is charged.
        if (Model.gem < 100) {
            FlurryUtils.f("Click", "Lose", "Shop");
            getMainGame().getGameScreen().openBuyGem();
            return;
        }
        errorTurnBAnimation.setAnimation2();

        FlurryUtils.f("Click", "continue", "Fail_gem");
        Model.gem -= 100;
        // Persists the new gem count before the screen and the reports read it.
        Model.setGem();
        getMainGame().getGameScreen().coin();
        // act replaces this with the grouped format on the next frame.
        gem.setText(String.valueOf(Model.gem));
        // The checkpoint index is reported plus one.
        MainGame.ddnaHelper.revive(1, Model.allPlayNum, Model.lev, getMainGame().getGameScreen().getCategory(),
                getMainGame().getGameScreen().ladderGroup.getCheckPoint() + 1, AssetsUtil.LastErrorReason);
        MainGame.ddnaHelper.resourceUsed(Model.allPlayNum, Model.lev, questionFileUtil.getZone_name(), 2, 4, 100, Model.coin, Model.gem);
        FlurryUtils.f("resource_use", "all_params", Model.allPlayNum + "_" + Model.lev + "_" + getMainGame().getGameScreen().getCategory() + "_" + "gem" + "_" + 4 + "_" + Model.coin + "_" + Model.gem + "_" + Model.star);
        FlurryUtils.f("Click", "Lose", "Continue");
        // The revive itself happens only after the gems are taken and reported.
        getMainGame().getGameScreen().extraLife();
    }

    public void endGame() {
        FlurryUtils.f("level_exit", "all_params", Model.allPlayNum + "_" + Model.lev + "_" + getMainGame().getGameScreen().getCategory() + "_false_" + Model.coin + "_" + Model.gem + "_" + Model.star);
        SoundPlayer.playFail1();
        errorTurnBAnimation.setAnimation2();
        // false marks the level as lost; this settlement is also reached after the end button adds
        // the kept stars.
        getMainGame().getGameScreen().settlement(false, 0);
        // Appends a "0" for this lost level to Model.resultLast.
        Model.resultLast = Model.resultLast + "0";
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        coin.setText(df.format(Model.coin));
        gem.setText(df.format(Model.gem));
    }
}
