/*
 * Runs one daily trivia question as a libGDX screen. show() builds the top bar, picture or text
 * question area and bottom bar from a parsed scene, then starts the 30-second clock two seconds
 * later, once the answer buttons have faded in. render() counts the clock down, and a tap on an
 * answer goes to selected or selected_b, depending on GameConfig.quesPassingRateVersion. These all
 * share the timeOut flag: while it is true, the clock runs and answers are accepted. Every path
 * ends in overgame, which reports the exit and opens a win or fail dialog; nextQues and endDaily
 * then leave this screen. The half prop costs 700 coins and removes two wrong answers.
 */
package com.zenvonia.answer.Screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.zenvonia.answer.GameConfig;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.actor.QuesFrameAnimation;
import com.zenvonia.answer.actor.QuesPropAnimation;
import com.zenvonia.answer.actor.base.BaseParticle;
import com.zenvonia.answer.dialog.BuyNewDialog;
import com.zenvonia.answer.dialog.DailyStartTwoDialog;
import com.zenvonia.answer.dialog.FailDialog;
import com.zenvonia.answer.dialog.FirstWinDialog;
import com.zenvonia.answer.dialog.FreeGemDialog;
import com.zenvonia.answer.dialog.LastWinDialog;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.ButtonListener;
import com.zenvonia.answer.util.CocosStartUtil;
import com.zenvonia.answer.util.FlurryUtils;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.QuestionFileUtil;
import com.zenvonia.answer.util.RandomLengthUtil;
import com.zenvonia.answer.util.SoundPlayer;
import com.zenvonia.answer.util.ViewUtil;

import java.text.DecimalFormat;

public class DailyScreen extends BaseScreen {

	private Group dailyGroup;
	/**
	 * Scene description parsed by CocosStartUtil in show(); every actor used below is looked up by
	 * name inside the group it produces.
	 */
	private String TAG = "res/daily.json";
	private Group top;
	private Group coin;
	private Group coinQuesGroup;
	private Group questionCoinGroup;
	private Label time;
	private Group centerGroup;
	private Group bottomGroup;
    private DailyStartTwoDialog dailyStartTwoDialog;
	private LastWinDialog lastWinDialog;
	private FirstWinDialog firstWinDialog;
	/**
	 * Seconds left to answer. render() lowers it only while timeOut is true, and selected_b turns
	 * what remains into elapsed seconds.
	 */
	private float answerTime = 30;
	private QuestionFileUtil questionFileUtil;

	private Image bg_ques_b;
	private Group gA1;
	private Label answer1;
	private Group gA2;
	private Label answer2;
	private Group gA3;
	private Label answer3;
	private Group gA4;
	private Label answer4;
	/**
	 * True means the clock is running and answers are accepted. It becomes true two seconds after
	 * show() and false once an answer is picked, the time runs out, or the coin shop opens from
	 * the half button; setTimeOut can turn it back on.
	 */
	private boolean timeOut;

	private Image image;
	private Image titlebg;
	private FailDialog failDialog;
	private BuyNewDialog buyDialog;

	private String[] questionAndAnswer;
	private FreeGemDialog freeGemDialog;
	private Image imageBaffle;
	/**
	 * The title and answer labels are 600 wide and centred on x = 360, so they span 60 to 660.
	 */
	private float titleWidth = 600f;
	private float titleX = 360f;
	private Label noLevel;
	private Label title;
	private Actor halfButton;
	private Actor halfButton_hui;
	private QuesFrameAnimation quesFrameAnimation;
	private QuesPropAnimation quesPropAnimationHalf;
	private RandomLengthUtil randomLengthUtil;

	private Image bg;
	private Actor right;
	private Actor wrong;
	/**
	 * Key passed to QuestionFileUtil and Model.getCategroyQuesnum, and used as the prefix of the
	 * win-bucket analytics event name.
	 */
	private String category = "day";

	/**
	 * Set to "0" in show(). Win buckets are logged only while it is "0", and its value times 1000
	 * is added to the reported number.
	 */
	private String diffrank;

    /**
     * A value of 1 is reported as "coin" and leads to FirstWinDialog on a win; any other value is
     * reported as "gem" and leads to LastWinDialog. nextQues passes 2.
     */
    private int flag;

    /**
     * 1-based index of the correct answer, matching gA1 to gA4.
     */
    private int rightKey;
    /**
     * 1-based index of the tapped answer. It stays 0 when nothing was picked, and overgame reports
     * that case as "timeup".
     */
    private int tempKey;
    /** The last picture loaded from local storage; bundled pictures belong to the asset manager. */
    private static Texture localTexture;

    /**
     * "1" selects the picture layout center4, which has a 100-unit title height limit. Any other
     * value selects the text layout center3, which has a 270-unit limit.
     */
    private String isImage;
    /**
     * The play counter is bumped for every screen built, so the second question created by
     * nextQues counts again. Its value goes out with the start, answer and exit events.
     */
    public DailyScreen(MainGame mainGame, int flag) {
		super(mainGame);
		Model.allPlayDailyNum++;
        this.flag = flag;
	}

	// 初始化
	public void show() {
		super.show();
		// The platform back key is caught so it does not close the app. The keyUp listener returns
		// false, so the key event is not marked as handled here.
		Gdx.input.setCatchBackKey(true);
		getStage().addListener(new ClickListener() {
			@Override
			public boolean keyUp(InputEvent event, int keycode) {
				return false;
			}
		});
		dailyGroup = CocosStartUtil.parseScene(TAG);
		dailyGroup.setTouchable(Touchable.childrenOnly);
		getStage().addActor(dailyGroup);

		// Only the "_b" variants of the background and top bar are shown; their plain counterparts
		// are hidden.
		bg = dailyGroup.findActor("bg_b");
		ViewUtil.center_bg(bg);
		bg.setVisible(true);
		dailyGroup.findActor("bg").setVisible(false);

		top = dailyGroup.findActor("coin_b");
		top.setVisible(true);
		dailyGroup.findActor("coin").setVisible(false);
		top.setTouchable(Touchable.childrenOnly);
		coinQuesGroup=top.findActor("coin_ques");
		coinQuesGroup.setTouchable(Touchable.childrenOnly);
		// In one layout mode the bar is pinned by ViewUtil.top. Otherwise it is centred and
		// top_start is stretched by the stage width in 1280-tall units divided by 720. For
		// example, a 1200x1920 screen gives 1280/1920*1200 = 800, and 800/720 ≈ 1.11.
		if (ViewUtil.isView){
			ViewUtil.top(top);
		}else {
			ViewUtil.center(top);
			ViewUtil.center(coinQuesGroup);
			top.findActor("top_start").setScaleX(1280f/ Gdx.graphics.getHeight()
					* Gdx.graphics.getWidth() / 720f);
		}
		coin=top.findActor("coin");
		top.findActor("top_start").setVisible(false);

		coinQuesGroup.setVisible(true);
		coin.setVisible(false);
		// df must exist before coin() formats with it. The pattern groups thousands, so 12345
		// becomes "12,345".
		df=new DecimalFormat("#,###");
		coin();

		questionCoinGroup = top.findActor("time");
		questionCoinGroup.setVisible(true);
		questionCoinGroup.findActor("cate").setVisible(false);
		if (!ViewUtil.isView) {
			ViewUtil.top(coin);
			ViewUtil.top(coinQuesGroup);
		}

		time = questionCoinGroup.findActor("time");
		timeOut=false;
		// The label shows 30 during the entrance animation. After 2 s, when the first answer
		// starts fading in, the clock is reset to 30 and started.
		time.setText(String.valueOf(30));
		time.addAction(Actions.sequence(Actions.delay(2),Actions.run(new Runnable() {
			@Override
			public void run() {
				answerTime = 30;
				timeOut=true;
			}
		})));

		diffrank="0";
		questionFileUtil=new QuestionFileUtil(category);
		// Indexes read from this array: [0] the id sent to analytics, [3] the number bucketed on a
		// win, [4] the title, and [5] to [8] the four answers.
		questionAndAnswer=questionFileUtil.getQuestionAndAnswer();
		rightKey = questionFileUtil.getCorrect();
		isImage=questionFileUtil.getIsImage();

		// The start event is sent before creat() builds the question UI.
		MainGame.ddnaHelper.dailyStarted(Model.allPlayDailyNum, "" + flag,
                questionAndAnswer[0]);
		FlurryUtils.f("daily_start","all_params",Model.allPlayDailyNum+"_"+(flag==1?"coin":"gem") +"_"+ questionAndAnswer[0]);

		creat();
	}

	/**
	 * Refreshes the coin and gem labels. Model.coin() runs first so the fields read next are
	 * current; the half button calls this after spending 700 coins.
	 */
	public void coin(){
		coinQuesGroup.setVisible(true);
		coinLable=coinQuesGroup.findActor("coin");
		gemLable=coinQuesGroup.findActor("gem");
		Model.coin();
		coinLable.setText(df.format(Model.coin));
		gemLable.setText(df.format(Model.gem));
	}


	public void render(float delta) {
		super.render(delta);

		// loadFinishedOthers runs once, on the first frame after the asset manager reports that
		// loading is complete; the isLoad flag stops it from repeating.
		if (AssetsUtil.update() && !AssetsUtil.isLoad) {
			AssetsUtil.loadFinishedOthers();
			AssetsUtil.isLoad = true;
		}
		// time
		if (answerTime>=0 && timeOut) {
			dailyGroup.setTouchable(Touchable.enabled);
			answerTime = answerTime - delta;
			time.setText(answerTime >= 10 ? String.valueOf((int) answerTime)
					: "0" + String.valueOf((int) answerTime));
		}
		// Expiry path. Input is disabled so late taps do nothing during the 1 s wait, and clearing
		// timeOut makes this block run only once. The question is counted as played, just as an
		// answer would count it.
		if (answerTime < 0 && timeOut) {
			dailyGroup.setTouchable(Touchable.disabled);
			questionFileUtil.addCategroyQuesnum();
			timeOut = false;
			time.addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {
				@Override
				public void run() {
					overgame(false);
				}
			})));
		}

	}

	/**
	 * Fills the question area chosen by isImage, fits the title and answer text, and wires the
	 * four answer buttons and the half prop. show() must set questionAndAnswer, rightKey and
	 * isImage first.
	 */
	private void creat() {
		if (isImage.equals("1")) {// 有图

			centerGroup=dailyGroup.findActor("center4");
			dailyGroup.findActor("center3").setVisible(false);
			centerGroup.setVisible(true);

			image=centerGroup.findActor("Image_1");
			// Three category names load bundled pictures through AssetsUtil. Others load from
			// local storage, but only while Model.isLoadOthersImage is set.
			if (category.equals("Animals") || category.equals("Food")
					|| category.equals("Brands")) {
				image.setDrawable(new Image(AssetsUtil
						.loadImageAndReturn("cateImgNew/"
								+ questionFileUtil.getQuestionID() + ".webp"))
						.getDrawable());
			} else if (Model.isLoadOthersImage) {
				try {
					Texture texture = new Texture(
							Gdx.files.local(GameConfig.toImagUrl + GameConfig.imageZipName+ "/" + questionFileUtil
									.getQuestionID() + ".webp"));
					// One daily question shows at a time, so the previous question's picture is released.
					if (localTexture != null) localTexture.dispose();
					localTexture = texture;
					image.setDrawable(new Image(new TextureRegion(texture)).getDrawable());
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("loadImageError");
					// Clearing the flag stops later questions from trying local storage again. The
					// image keeps the drawable that the scene gave it.
					Model.isLoadOthersImage = false;
				}
			}
			imageBaffle=centerGroup.findActor("layer");
		} else {
			centerGroup=dailyGroup.findActor("center3");
			dailyGroup.findActor("center4").setVisible(false);
			centerGroup.setVisible(true);
		}
		centerGroup.setTouchable(Touchable.childrenOnly);
		if (ViewUtil.isView){
			// On tall screens the centre group moves up by four fifths of the extra height: height
			// 1480 gives (1480-1280)/5*4 = 160. The bottom bar below then rises by 90, and its
			// inner bar's top edge sits at 298 + 30 = 328.
			centerGroup.setY(centerGroup.getY()+(ViewUtil.height-1280)/5*4);
		}else {
            ViewUtil.center(centerGroup);
		}

		bottomGroup=dailyGroup.findActor("bottom2");
		bottomGroup.setVisible(true);
		bottomGroup.setTouchable(Touchable.childrenOnly);
		if (ViewUtil.isView){
			bottomGroup.setY(bottomGroup.getY()+(ViewUtil.height-1280)*0.45f);
			bottomGroup.findActor("bottom").setY(298+(ViewUtil.height-1280)*0.15f,Align.top);
		}else {
			ViewUtil.bottom(bottomGroup);
		}

		title=centerGroup.findActor("title");
		title.setText(questionAndAnswer[4]);
		title.setWidth(titleWidth);
		title.setX(titleX, Align.center);
		title.setAlignment(Align.center);
		title.setWrap(true);
		titlebg=centerGroup.findActor("Image_3");

		// Shrinks the font in steps of 0.05 until both the preferred height and the laid-out glyph
		// height fit the layout's limit. layout() must run after each change, or the heights would
		// be stale.
		title.layout();
		if (isImage.equals("1")) {
			while (title.getPrefHeight() > 100
					|| title.getGlyphLayout().height > 100) {
				title.setFontScale(title.getFontScaleX() - 0.05f);
				title.layout();
			}
		} else {
			while (title.getPrefHeight() > 270
					|| title.getGlyphLayout().height > 270) {
				title.setFontScale(title.getFontScaleX() - 0.05f);
				title.layout();
			}
		}

		gA1=centerGroup.findActor("answer1");
		gA2=centerGroup.findActor("answer2");
		gA3=centerGroup.findActor("answer3");
		gA4=centerGroup.findActor("answer4");
		// In the passing-rate version, each button's coloured images swap art with their "_pro"
		// counterparts before use.
		if (GameConfig.quesPassingRateVersion){
			flushgA(gA1);
			flushgA(gA2);
			flushgA(gA3);
			flushgA(gA4);
		}
		if (!ViewUtil.isView) {
			// Same width stretch as top_start in show(), applied to the bottom bar.
			bottomGroup.findActor("bottom").setScaleX(
					1280f/ Gdx.graphics.getHeight()* Gdx.graphics.getWidth()/ 720f);
		}
		gA1.setTouchable(Touchable.childrenOnly);
		gA2.setTouchable(Touchable.childrenOnly);
		gA3.setTouchable(Touchable.childrenOnly);
		gA4.setTouchable(Touchable.childrenOnly);

		right=centerGroup.findActor("right");
		wrong=centerGroup.findActor("wrong");

		// Both the tick and the cross are centred horizontally on the title background and 14
		// units above its bottom edge.
		right.setX(titlebg.getX(Align.center),Align.center);
		right.setY(titlebg.getY()+14,Align.center);
		wrong.setX(titlebg.getX(Align.center),Align.center);
		wrong.setY(titlebg.getY()+14,Align.center);




		answer1=gA1.findActor("answer");
		answer2=gA2.findActor("answer");
		answer3=gA3.findActor("answer");
		answer4=gA4.findActor("answer");

		answer1.setText(questionAndAnswer[5]);
		answer2.setText(questionAndAnswer[6]);
		answer3.setText(questionAndAnswer[7]);
		answer4.setText(questionAndAnswer[8]);
		// Every answer starts at full scale so the fitting loops below begin from 1.
		answer1.setFontScale(1f);
		answer2.setFontScale(1f);
		answer3.setFontScale(1f);
		answer4.setFontScale(1f);
		answer1.setWidth(600f);
		answer2.setWidth(600f);
		answer3.setWidth(600f);
		answer4.setWidth(600f);
		answer1.setAlignment(Align.center);
		answer2.setAlignment(Align.center);
		answer3.setAlignment(Align.center);
		answer4.setAlignment(Align.center);
		answer1.setX(titleX, Align.center);
		answer2.setX(titleX, Align.center);
		answer3.setX(titleX, Align.center);
		answer4.setX(titleX, Align.center);

		// Shrinks by 0.05 per pass, which takes about six passes from 1.0. Once the scale reaches
		// 0.7 or below, it is set back to 0.75 and wrapping is turned on. A wrapped libGDX Label
		// reports a preferred width of 0, so the loop ends there. The next three loops do the same
		// for the other answers.
		while (answer1.getPrefWidth() > 600) {
			answer1.setFontScale(answer1.getFontScaleX() - 0.05f);
			if (answer1.getFontScaleX() <= 0.7) {
				answer1.setFontScale(0.75f);
				answer1.setWrap(true);
			}

		}
		while (answer2.getPrefWidth() > 600) {
			answer2.setFontScale(answer2.getFontScaleX() - 0.05f);
			if (answer2.getFontScaleX() <= 0.7) {
				answer2.setFontScale(0.75f);
				answer2.setWrap(true);
			}
		}

		while (answer3.getPrefWidth() > 600) {

			answer3.setFontScale(answer3.getFontScaleX() - 0.05f);
			if (answer3.getFontScaleX() <= 0.7) {
				answer3.setFontScale(0.75f);
				answer3.setWrap(true);
			}
		}

		while (answer4.getPrefWidth() > 600) {
			answer4.setFontScale(answer4.getFontScaleX() - 0.05f);
			if (answer4.getFontScaleX() <= 0.7) {
				answer4.setFontScale(0.75f);
				answer4.setWrap(true);
			}

		}

		// Answers fade in at 2, 2.2, 2.4 and 2.6 s, so the first appears as the clock starts.
		gA1.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(2), Actions.alpha(1, 0.2f)));
		gA2.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(2.2f), Actions.alpha(1, 0.2f)));
		gA3.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(2.4f), Actions.alpha(1, 0.2f)));
		gA4.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(2.6f), Actions.alpha(1, 0.2f)));
		// clicked is fired from inside super.touchUp, after the stage root has been re-enabled.
		// selected then disables the answer groups itself. The same pattern repeats for the other
		// three buttons.
		gA1.findActor("blue").addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				tempKey=1;
				if (GameConfig.quesPassingRateVersion){
					selected_b(gA1);
				}else {
					selected(gA1);
				}

			}

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				gA1.findActor("bluepress").setVisible(true);
				// 按钮阻挡,同时只能按一个按钮
				event.getTarget().getStage().getRoot()
						.setTouchable(Touchable.disabled);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				gA1.findActor("bluepress").setVisible(false);
				// 开启
				event.getTarget().getStage().getRoot()
						.setTouchable(Touchable.enabled);
				super.touchUp(event, x, y, pointer, button);
			}

		});
		gA2.findActor("blue").addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				tempKey=2;
				if (GameConfig.quesPassingRateVersion){
					selected_b(gA2);
				}else {
					selected(gA2);
				}

			}

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				gA2.findActor("bluepress").setVisible(true);
				// 按钮阻挡,同时只能按一个按钮
				event.getTarget().getStage().getRoot()
						.setTouchable(Touchable.disabled);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				gA2.findActor("bluepress").setVisible(false);
				// 开启
				event.getTarget().getStage().getRoot()
						.setTouchable(Touchable.enabled);
				super.touchUp(event, x, y, pointer, button);
			}

		});
		gA3.findActor("blue").addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				tempKey=3;
				if (GameConfig.quesPassingRateVersion){
					selected_b(gA3);
				}else {
					selected(gA3);
				}
			}

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				gA3.findActor("bluepress").setVisible(true);
				// 按钮阻挡,同时只能按一个按钮
				event.getTarget().getStage().getRoot()
						.setTouchable(Touchable.disabled);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				gA3.findActor("bluepress").setVisible(false);
				// 开启
				event.getTarget().getStage().getRoot()
						.setTouchable(Touchable.enabled);
				super.touchUp(event, x, y, pointer, button);
			}

		});
		gA4.findActor("blue").addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				tempKey=4;
				if (GameConfig.quesPassingRateVersion){
					selected_b(gA4);
				}else {
					selected(gA4);
				}

			}

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				gA4.findActor("bluepress").setVisible(true);
				// 按钮阻挡,同时只能按一个按钮
				event.getTarget().getStage().getRoot()
						.setTouchable(Touchable.disabled);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				gA4.findActor("bluepress").setVisible(false);
				// 开启
				event.getTarget().getStage().getRoot()
						.setTouchable(Touchable.enabled);
				super.touchUp(event, x, y, pointer, button);
			}

		});
		// 1/2
		halfButton = bottomGroup.findActor("half");
		halfButton_hui = bottomGroup.findActor("half2");
		halfButton.addListener(new ButtonListener(halfButton, true));
		halfButton.setTouchable(Touchable.disabled);
		// The prop becomes usable at 2.8 s, when its fade-in ends. Its hint animation is created
		// there but kept transparent, and it only shows 14 s later if the prop is still unused.
		halfButton.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(2.6f), Actions.alpha(1, 0.2f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						dailyGroup.setTouchable(Touchable.childrenOnly);
						quesPropAnimationHalf = new QuesPropAnimation(AssetsUtil.loadAnimationAndReturn("animation/k_tishi.json"));
						bottomGroup.addActor(quesPropAnimationHalf);
						quesPropAnimationHalf.setPosition(halfButton.getX(Align.center), halfButton.getY(Align.center), Align.center);
						quesPropAnimationHalf.setAnimation3();
						quesPropAnimationHalf.addAction(Actions.alpha(0));
						halfButton.setTouchable(Touchable.enabled);
					}
				}),Actions.delay(14),Actions.run(new Runnable() {
					@Override
					public void run() {
						if (halfButton.isVisible()){
							quesPropAnimationHalf.addAction(Actions.alpha(1));
						}
					}
				})));
		halfButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Without 700 coins, the coin shop opens and the clock pauses. Otherwise the coins
				// are spent and saved, the labels refresh, and two wrong answers are removed.
				if (Model.coin < 700) {
					openBuyCoin();
					timeOut=false;
				} else {
					FlurryUtils.f("Click","Tools","Half");
					Model.coin -= 700;
					Model.setCoin();
					coin();
					halfQuestion();
					quesPropAnimationHalf.addAction(Actions.alpha(0));
				}
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The hint does not exist before 2.8 s, so both handlers check for null before
				// hiding it while the button is pressed.
				if (quesPropAnimationHalf != null) {
					quesPropAnimationHalf.setVisible(false);
				}
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if (quesPropAnimationHalf != null) {
					quesPropAnimationHalf.setVisible(true);
				}
			}
		});

	}
	/**
	 * Swaps drawables pairwise, so "blue" shows the old "blue_pro" art and the reverse, and
	 * likewise for green and yellow. A second call on the same group would swap them back.
	 */
	private void flushgA(Group gA){
        Drawable blue=((Image)gA.findActor("blue")).getDrawable();
        Drawable green=((Image)gA.findActor("green")).getDrawable();
        Drawable yellow=((Image)gA.findActor("yellow")).getDrawable();

        Drawable blue_pro=((Image)gA.findActor("blue_pro")).getDrawable();
        Drawable green_pro=((Image)gA.findActor("green_pro")).getDrawable();
        Drawable yellow_pro=((Image)gA.findActor("yellow_pro")).getDrawable();

        ((Image)gA.findActor("blue")).setDrawable(blue_pro);
        ((Image)gA.findActor("green")).setDrawable(green_pro);
        ((Image)gA.findActor("yellow")).setDrawable(yellow_pro);

        ((Image)gA.findActor("blue_pro")).setDrawable(blue);
        ((Image)gA.findActor("green_pro")).setDrawable(green);
        ((Image)gA.findActor("yellow_pro")).setDrawable(yellow);
    }
	/**
	 * Picks two different wrong answers by rejection sampling from 1 to 4, inclusive. For example,
	 * with rightKey 3, wrong1 comes from {1,2,4} and wrong2 from the two values left. The chosen
	 * groups stop taking touches, fade over 0.3 s and are then hidden, and halfButton_hui replaces
	 * the half button.
	 */
	public void halfQuestion() {
		int wrong1 = 0;
		int wrong2 = 0;

		do {

			wrong1 = MathUtils.random(1, 4);
		} while (wrong1 == rightKey);
		do {
			wrong2 = MathUtils.random(1, 4);
		} while (wrong2 == wrong1 || wrong2 == rightKey);

		if (wrong1 == 1 || wrong2 == 1) {

			gA1.addAction(Actions.sequence(Actions.run(new Runnable() {
				@Override
				public void run() {
					gA1.setTouchable(Touchable.disabled);

				}
			}), Actions.alpha(0, 0.3f), Actions.run(new Runnable() {
				@Override
				public void run() {
					gA1.setVisible(false);

				}
			})));
		}
		if (wrong1 == 2 || wrong2 == 2) {
			gA2.addAction(Actions.sequence(Actions.run(new Runnable() {
				@Override
				public void run() {
					gA2.setTouchable(Touchable.disabled);
				}
			}), Actions.alpha(0, 0.3f), Actions.run(new Runnable() {
				@Override
				public void run() {
					gA2.setVisible(false);

				}
			})));
		}
		if (wrong1 == 3 || wrong2 == 3) {

			gA3.addAction(Actions.sequence(Actions.run(new Runnable() {
				@Override
				public void run() {
					gA3.setTouchable(Touchable.disabled);

				}
			}), Actions.alpha(0, 0.3f), Actions.run(new Runnable() {
				@Override
				public void run() {
					gA3.setVisible(false);
				}
			})));
		}
		if (wrong1 == 4 || wrong2 == 4) {
			gA4.addAction(Actions.sequence(Actions.run(new Runnable() {
				@Override
				public void run() {
					gA4.setTouchable(Touchable.disabled);

				}
			}), Actions.alpha(0, 0.3f), Actions.run(new Runnable() {
				@Override
				public void run() {
					gA4.setVisible(false);

				}
			})));
		}

		halfButton.setVisible(false);
		halfButton_hui.setVisible(true);
	}

	/**
	 * Classic answer handling: logs correctness, counts the question, stops the clock, and locks
	 * every button including the half prop.
	 */
	private void selected(final Group picked) {
		// Ignores taps after time ran out or after an answer was already taken.
		if (!timeOut) {
			return;
		}

        FlurryUtils.f("daily_answer", "all_params",
                Model.allPlayDailyNum + "_" + (flag == 1 ? "coin" : "gem") + "_"
                        + questionAndAnswer[0] + "_" + (tempKey == rightKey));
        questionFileUtil.addCategroyQuesnum();
		gA1.setTouchable(Touchable.disabled);
		gA2.setTouchable(Touchable.disabled);
		gA3.setTouchable(Touchable.disabled);
		gA4.setTouchable(Touchable.disabled);
		halfButton.setTouchable(Touchable.disabled);
		timeOut = false;


		if (tempKey == rightKey) {

			// Buckets questionAndAnswer[3] into 25, 50, 75 or 100. For example, "37" logs Win_50
			// with value 0*1000+37 = "37".
			if (diffrank.equals("0")&&Integer.parseInt(questionAndAnswer[3])<=100) {
				if (Integer.parseInt(questionAndAnswer[3])<=25){
					FlurryUtils.f(this.category+"_100_119","Win_25",Integer.parseInt(diffrank)*1000+Integer.parseInt(questionAndAnswer[3])+"");

				}else if (Integer.parseInt(questionAndAnswer[3])<=50){
					FlurryUtils.f(this.category+"_100_119","Win_50",Integer.parseInt(diffrank)*1000+Integer.parseInt(questionAndAnswer[3])+"");

				}else if (Integer.parseInt(questionAndAnswer[3])<=75){
					FlurryUtils.f(this.category+"_100_119","Win_75",Integer.parseInt(diffrank)*1000+Integer.parseInt(questionAndAnswer[3])+"");

				}else if (Integer.parseInt(questionAndAnswer[3])<=100){
					FlurryUtils.f(this.category+"_100_119","Win_100",Integer.parseInt(diffrank)*1000+Integer.parseInt(questionAndAnswer[3])+"");

				}
			}

			// The daily-correct event is only sent while the category count is below 91.
			if (Model.getCategroyQuesnum(category,"ALL")<91){
				FlurryUtils.f("Daily","Correct", String.valueOf(Model.getCategroyQuesnum(category, "ALL")));

			}

			SoundPlayer.playBotton_right();

			right.setVisible(true);
			right.addAction(Actions.sequence(Actions.alpha(0),Actions.fadeIn(0.5f)));

			// The picked button turns green. After 1 s the win dialog opens, the other three
			// answers fade out, and fireworks play at the correct row.
			picked.findActor("blue").setVisible(false);
			picked.findActor("green").setVisible(true);


			picked.addAction(Actions.sequence(
					Actions.delay(1),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							overgame(true);
						}
					})));
			if (tempKey != 1) {
				gA1.addAction(Actions.sequence(
						Actions.run(new Runnable() {
							@Override
							public void run() {
								gA1.setTouchable(Touchable.disabled);
							}
						}), Actions.alpha(0, 0.3f), Actions.run(new Runnable() {
							@Override
							public void run() {
								gA1.setVisible(false);
							}
						})));
			}
			if (tempKey != 2) {
				gA2.addAction(Actions.sequence(
						Actions.run(new Runnable() {
							@Override
							public void run() {
								gA2.setTouchable(Touchable.disabled);
							}
						}), Actions.alpha(0, 0.3f), Actions.run(new Runnable() {
							@Override
							public void run() {
								gA2.setVisible(false);
							}
						})));
			}
			if (tempKey != 3) {
				gA3.addAction(Actions.sequence(
						Actions.run(new Runnable() {
							@Override
							public void run() {
								gA3.setTouchable(Touchable.disabled);
							}
						}), Actions.alpha(0, 0.3f), Actions.run(new Runnable() {
							@Override
							public void run() {
								gA3.setVisible(false);
							}
						})));
			}
			if (tempKey != 4) {
				gA4.addAction(Actions.sequence(
						Actions.run(new Runnable() {
							@Override
							public void run() {
								gA4.setTouchable(Touchable.disabled);
							}
						}), Actions.alpha(0, 0.3f), Actions.run(new Runnable() {
							@Override
							public void run() {
								gA4.setVisible(false);
							}
						})));
			}

			playLihuaB();
		} else {
            // Wrong pick: the cross appears, the picked button turns yellow and the correct one
            // turns green, and the fail dialog follows after 1 s.
            SoundPlayer.playBotton_right();
			wrong.setVisible(true);
			wrong.addAction(Actions.sequence(Actions.alpha(0),Actions.fadeIn(0.5f)));
			picked.findActor("blue").setVisible(false);
			picked.findActor("yellow").setVisible(true);
			if (rightKey == 1) {
				gA1.findActor("blue").setVisible(false);
				gA1.findActor("green").setVisible(true);
			} else if (rightKey == 2) {
				gA2.findActor("blue").setVisible(false);
				gA2.findActor("green").setVisible(true);
			} else if (rightKey == 3) {
				gA3.findActor("blue").setVisible(false);
				gA3.findActor("green").setVisible(true);
			} else {
				gA4.findActor("blue").setVisible(false);
				gA4.findActor("green").setVisible(true);
			}
			picked.addAction(Actions.sequence(
					Actions.delay(1),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							overgame(false);
						}
					})));

			// Only answers that are neither picked nor correct fade, so both coloured rows stay
			// visible.
			if (tempKey != 1 && rightKey != 1) {
				gA1.addAction(Actions.sequence(
						Actions.run(new Runnable() {
							@Override
							public void run() {
								gA1.setTouchable(Touchable.disabled);
							}
						}), Actions.alpha(0, 0.3f), Actions.run(new Runnable() {
							@Override
							public void run() {
								gA1.setVisible(false);
							}
						})));
			}
			if (tempKey != 2 && rightKey != 2) {
				gA2.addAction(Actions.sequence(
						Actions.run(new Runnable() {
							@Override
							public void run() {
								gA2.setTouchable(Touchable.disabled);
							}
						}), Actions.alpha(0, 0.3f), Actions.run(new Runnable() {
							@Override
							public void run() {
								gA2.setVisible(false);
							}
						})));
			}
			if (tempKey != 3 && rightKey != 3) {
				gA3.addAction(Actions.sequence(
						Actions.run(new Runnable() {
							@Override
							public void run() {
								gA3.setTouchable(Touchable.disabled);
							}
						}), Actions.alpha(0, 0.3f), Actions.run(new Runnable() {
							@Override
							public void run() {
								gA3.setVisible(false);
							}
						})));
			}
			if (tempKey != 4 && rightKey != 4) {
				gA4.addAction(Actions.sequence(
						Actions.run(new Runnable() {
							@Override
							public void run() {
								gA4.setTouchable(Touchable.disabled);
							}
						}), Actions.alpha(0, 0.3f), Actions.run(new Runnable() {
							@Override
							public void run() {
								gA4.setVisible(false);
							}
						})));
			}
		}

	}
	/**
	 * Passing-rate answer handling. Instead of fading the other answers, it shows their "_pro"
	 * images and grows per-answer bars. No answer event is logged here.
	 */
	private void selected_b(final Group picked){
		if (!timeOut) {
			return;
		}

		questionFileUtil.addCategroyQuesnum();
		gA1.setTouchable(Touchable.disabled);
		gA2.setTouchable(Touchable.disabled);
		gA3.setTouchable(Touchable.disabled);
		gA4.setTouchable(Touchable.disabled);
		halfButton.setTouchable(Touchable.disabled);
		timeOut = false;


		if (tempKey == rightKey) {
			// Passes the elapsed whole seconds, 0-based picked and correct indexes, and whether
			// the pick was right. For example, answerTime 21.7 gives 30-21 = 9.
			randomLengthUtil = new RandomLengthUtil(30-(int)answerTime,tempKey-1,true,rightKey-1);

			if (diffrank.equals("0")&&Integer.parseInt(questionAndAnswer[3])<=100) {
				if (Integer.parseInt(questionAndAnswer[3])<=25){
					FlurryUtils.f(this.category+"_100_119","Win_25",Integer.parseInt(diffrank)*1000+Integer.parseInt(questionAndAnswer[3])+"");

				}else if (Integer.parseInt(questionAndAnswer[3])<=50){
					FlurryUtils.f(this.category+"_100_119","Win_50",Integer.parseInt(diffrank)*1000+Integer.parseInt(questionAndAnswer[3])+"");

				}else if (Integer.parseInt(questionAndAnswer[3])<=75){
					FlurryUtils.f(this.category+"_100_119","Win_75",Integer.parseInt(diffrank)*1000+Integer.parseInt(questionAndAnswer[3])+"");

				}else if (Integer.parseInt(questionAndAnswer[3])<=100){
					FlurryUtils.f(this.category+"_100_119","Win_100",Integer.parseInt(diffrank)*1000+Integer.parseInt(questionAndAnswer[3])+"");

				}
			}

			if (Model.getCategroyQuesnum(category,"ALL")<91){
				FlurryUtils.f("Daily","Correct", String.valueOf(Model.getCategroyQuesnum(category, "ALL")));

			}

			SoundPlayer.playBotton_right();

			picked.findActor("blue").setVisible(false);
			picked.findActor("green").setVisible(true);
			picked.findActor("green_pro").setVisible(true);


			picked.addAction(Actions.sequence(
					Actions.delay(1),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							overgame(true);
						}
					})));
			// Every unpicked answer shows its neutral "_pro" image next to the coloured ones.
			if (tempKey != 1) {
				gA1.findActor("blue_pro").setVisible(true);
			}
			if (tempKey != 2) {
				gA2.findActor("blue_pro").setVisible(true);
			}
			if (tempKey != 3) {
				gA3.findActor("blue_pro").setVisible(true);
			}
			if (tempKey != 4) {
				gA4.findActor("blue_pro").setVisible(true);
			}
		} else {
			// Same inputs with the correctness flag false. The wrong pick gets yellow and the
			// correct answer gets green, each with its "_pro" image.
			randomLengthUtil = new RandomLengthUtil(30-(int)answerTime,tempKey-1,false,rightKey-1);
			SoundPlayer.playBotton_right();

			picked.findActor("blue").setVisible(false);
			picked.findActor("yellow").setVisible(true);
			picked.findActor("yellow_pro").setVisible(true);
			if (rightKey == 1) {
				gA1.findActor("blue").setVisible(false);
				gA1.findActor("green").setVisible(true);
				gA1.findActor("green_pro").setVisible(true);
			} else if (rightKey == 2) {
				gA2.findActor("blue").setVisible(false);
				gA2.findActor("green").setVisible(true);
				gA2.findActor("green_pro").setVisible(true);
			} else if (rightKey == 3) {
				gA3.findActor("blue").setVisible(false);
				gA3.findActor("green").setVisible(true);
				gA3.findActor("green_pro").setVisible(true);
			} else {
				gA4.findActor("blue").setVisible(false);
				gA4.findActor("green").setVisible(true);
				gA4.findActor("green_pro").setVisible(true);
			}
			picked.addAction(Actions.sequence(
					Actions.delay(1),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							overgame(false);
						}
					})));


			if (tempKey != 1 && rightKey != 1) {
				gA1.findActor("blue_pro").setVisible(true);
			}
			if (tempKey != 2 && rightKey != 2) {
				gA2.findActor("blue_pro").setVisible(true);
			}
			if (tempKey != 3 && rightKey != 3) {
				gA3.findActor("blue_pro").setVisible(true);
			}
			if (tempKey != 4 && rightKey != 4) {
				gA4.findActor("blue_pro").setVisible(true);
			}
		}
		playAnswerLength();

	}
	// Grows each answer's "process" bar to its share over 0.5s; the clock is advanced by gA1's action only
	private void playAnswerLength() {
		// Shared elapsed time in a one-element array, so the anonymous actions can change it.
		// libGDX runs actions on hidden actors too, so it keeps advancing even if gA1 was hidden
		// by the half prop.
		final float[] time = {0.0f};
		gA1.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				time[0] +=delta;
				// answerLength holds percentages mapped onto a 630-wide bar: 40 gives 252. Width
				// is target*t*2, so at 0.25 s it is half grown, and it holds at full width from
				// 0.5 s.
				float wight=randomLengthUtil.answerLength[0]*630f/100f;
				if (time[0]<0.5f){
					gA1.findActor("process").setWidth(wight*time[0]*2);
				}else {
					gA1.findActor("process").setWidth(wight);
				}

				// Returning false keeps each action attached for as long as its group lives, so
				// the width is set again every frame.
				return false;
			}
		});
		gA2.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				float wight=randomLengthUtil.answerLength[1]*630f/100f;
				if (time[0]<0.5f){
					gA2.findActor("process").setWidth(wight*time[0]*2);
				}else {
					gA2.findActor("process").setWidth(wight);
				}

				return false;
			}
		});
		gA3.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				float wight=randomLengthUtil.answerLength[2]*630f/100f;
				if (time[0]<0.5f){
					gA3.findActor("process").setWidth(wight*time[0]*2);
				}else {
					gA3.findActor("process").setWidth(wight);
				}

				return false;
			}
		});
		gA4.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				float wight=randomLengthUtil.answerLength[3]*630f/100f;
				if (time[0]<0.5f){
					gA4.findActor("process").setWidth(wight*time[0]*2);
				}else {
					gA4.findActor("process").setWidth(wight);
				}

				return false;
			}
		});
	}

	/**
	 * Ends the question; win is true only for a correct pick. For a loss, the exit reason is
	 * "timeup" when no answer was picked (tempKey 0) and "wrong" otherwise.
	 */
	private void overgame(boolean win) {
        if (win) {
            MainGame.ddnaHelper.dailyExit(Model.allPlayDailyNum, "" + flag,
                    questionAndAnswer[0], win, "", this.tempKey);
        } else {
            MainGame.ddnaHelper.dailyExit(Model.allPlayDailyNum, "" + flag,
                    questionAndAnswer[0], win,
                    (this.tempKey == 0) ? "timeup" : "wrong", this.tempKey);
        }

		// A win opens FirstWinDialog when flag is 1 and LastWinDialog otherwise; a loss always
		// opens FailDialog. Each dialog is pushed on AssetsUtil.dialog, centred, and added to the
		// stage.
		if (win) {
            if (flag == 1) {
                firstWinDialog = new FirstWinDialog(getMainGame());
                AssetsUtil.dialog.push(firstWinDialog);
                ViewUtil.center_g(firstWinDialog);
                getStage().addActor(firstWinDialog);

            } else {
                lastWinDialog = new LastWinDialog(getMainGame());
                AssetsUtil.dialog.push(lastWinDialog);
                ViewUtil.center_g(lastWinDialog);
                getStage().addActor(lastWinDialog);
            }


        } else {

            failDialog = new FailDialog(getMainGame());
            AssetsUtil.dialog.push(failDialog);
            ViewUtil.center_g(failDialog);
            getStage().addActor(failDialog);
        }

	}

	/**
	 * Opens the second-question start dialog after a 0.1 s delay on the daily group, rather than
	 * right away.
	 */
	public void lastQues() {
        dailyGroup.addAction(Actions.sequence(Actions.delay(0.1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                dailyStartTwoDialog = new DailyStartTwoDialog(getMainGame());
                AssetsUtil.dialog.push(dailyStartTwoDialog);
                ViewUtil.center_g(dailyStartTwoDialog);
                getStage().addActor(dailyStartTwoDialog);
            }
        })));
	}

	/**
	 * Builds the follow-up screen with flag 2, registers it on MainGame, and ends this one with
	 * DailyScreen as the target.
	 */
	public void nextQues() {
        getMainGame().setDailyScreen(new DailyScreen(getMainGame(), 2));
		end(DailyScreen.class);
	}
	/**
	 * Ends whichever daily screen MainGame currently holds, not necessarily this instance, and
	 * goes to StartScreen.
	 */
	public void endDaily(){
		getMainGame().getDailyScreen().end(StartScreen.class);
	}

	/**
	 * The gem shop takes true and sets entrance 3; the coin shop takes false and sets entrance 1.
	 * Both set entrance after building the dialog and store it in buyDialog for buy() and
	 * adsAddGemFromBuy().
	 */
	public void openBuyGem() {
		buyDialog = new BuyNewDialog(getMainGame(), true,2);
		BuyNewDialog.entrance = 3;
		AssetsUtil.dialog.push(buyDialog);
		getStage().addActor(buyDialog);
	}

	public void openBuyCoin() {
		buyDialog = new BuyNewDialog(getMainGame(), false,2);
		BuyNewDialog.entrance = 1;
		AssetsUtil.dialog.push(buyDialog);
		getStage().addActor(buyDialog);
	}
	/**
	 * Computes the correct row's height in centre-group terms. The gA1 default stands when
	 * rightKey is outside 1 to 4. It plays the burst twice, the second time in a group flipped
	 * about its centre to mirror it. That group is 720 wide or the stage width in 1280-tall units.
	 * Both are removed after 2 s.
	 */
	private void playLihua() {
		float answerY=gA1.getY()+centerGroup.getY();
		switch (rightKey){
			case 1:
				answerY=gA1.getY()+centerGroup.getY();
				break;
			case 2:
				answerY=gA2.getY()+centerGroup.getY();
				break;
			case 3:
				answerY=gA3.getY()+centerGroup.getY();
				break;
			case 4:
				answerY=gA4.getY()+centerGroup.getY();
				break;
		}
		final BaseParticle answerRight= new BaseParticle(AssetsUtil.answerRightPart);
		answerRight.setPosition(0,answerY);
		getStage().addActor(answerRight);
		answerRight.start();

		SoundPlayer.playLiHua();

		BaseParticle answerRight2= new BaseParticle(AssetsUtil.answerRightPart);
		answerRight2.setPosition(0,answerY);
		answerRight2.start();
		final Group mirrored=new Group();
		mirrored.addActor(answerRight2);
		mirrored.setSize(720,100);
		if (!ViewUtil.isView){
			mirrored.setSize(1280.0f/Gdx.graphics.getHeight()* Gdx.graphics.getWidth(),100);
		}
		mirrored.setPosition(0,0);
		mirrored.setOrigin(Align.center);
		getStage().addActor(mirrored);
		mirrored.setScaleX(-1);
		getStage().addAction(Actions.sequence(Actions.delay(2), Actions.run(new Runnable() {
			@Override
			public void run() {
				answerRight.remove();
				mirrored.remove();
			}
		})));
	}
	/**
	 * Same row height as playLihua, but both strips are children of centerGroup. Each strip's y of
	 * -centerGroup.getY() cancels the centre offset inside answerY, so each particle lands at the
	 * answer group's own y.
	 */
	private void playLihuaB(){
		float answerY=gA1.getY()+centerGroup.getY();
		switch (rightKey){
			case 1:
				answerY=gA1.getY()+centerGroup.getY();
				break;
			case 2:
				answerY=gA2.getY()+centerGroup.getY();
				break;
			case 3:
				answerY=gA3.getY()+centerGroup.getY();
				break;
			case 4:
				answerY=gA4.getY()+centerGroup.getY();
				break;
		}
		BaseParticle answerRight2= new BaseParticle(AssetsUtil.answerRightPart2);
		answerRight2.setPosition(ViewUtil.width,answerY);
		answerRight2.start();
		final Group leftStrip=new Group();
		leftStrip.addActor(answerRight2);
		leftStrip.setSize(ViewUtil.width,100);
		// With ViewUtil.width 800, the left strip starts at -40, so its particle sits at -40+800 =
		// 760. The right strip starts at 760 and is flipped about its left edge, so its particle
		// draws at 760-800 = -40. Each burst therefore comes from the opposite side.
		leftStrip.setPosition(-(ViewUtil.width-720)/2,-centerGroup.getY());
		centerGroup.addActor(leftStrip);


		SoundPlayer.playLiHua();

		BaseParticle answerRight3= new BaseParticle(AssetsUtil.answerRightPart2);
		answerRight3.setPosition(ViewUtil.width,answerY);
		answerRight3.start();
		final Group rightStrip=new Group();
		rightStrip.addActor(answerRight3);
		rightStrip.setSize(ViewUtil.width,100);
		rightStrip.setPosition((ViewUtil.width-720)/2+720,-centerGroup.getY());
		centerGroup.addActor(rightStrip);
		rightStrip.setScaleX(-1);
		// Both strips are removed after 4 s.
		getStage().addAction(Actions.sequence(Actions.delay(4), Actions.run(new Runnable() {
			@Override
			public void run() {
				if (leftStrip != null){
					leftStrip.remove();
				}
				if (rightStrip != null){
					rightStrip.remove();
				}
			}
		})));
	}
	/**
	 * Lets code outside this class restart or pause the clock, for example after the coin shop
	 * opened from the half button paused it.
	 */
	public void setTimeOut(boolean timeOut) {
		this.timeOut = timeOut;
	}
	/**
	 * Builds the free-gem dialog and keeps it in freeGemDialog. adsAddGem and adsAddGemFail need
	 * this or setFreeGemDialog to have run first.
	 */
	public void showFreeGemDialog() {
		freeGemDialog = new FreeGemDialog(getMainGame(), 2,4);
		ViewUtil.center_g(freeGemDialog);
		AssetsUtil.dialog.push(freeGemDialog);
		getStage().addActor(freeGemDialog);
	}

	public void setBuyDialog(BuyNewDialog buyDialog) {
		this.buyDialog = buyDialog;
	}
	public BuyNewDialog getBuyDialog() {
		return buyDialog;
	}
	public void adsAddGem() {
		freeGemDialog.addGem();
	}
	/**
	 * Forwards a purchase to the current shop dialog with a final argument of false. Requires
	 * buyDialog to be set by openBuyGem, openBuyCoin or setBuyDialog.
	 */
	public void buy(float coin, float gem, boolean video) {
		buyDialog.buy(coin, gem, video,false);
	}

	public void setFreeGemDialog(FreeGemDialog freeGemDialog) {
		this.freeGemDialog = freeGemDialog;
	}
	public FreeGemDialog getFreeGemDialog() {
		return freeGemDialog;
	}
	public void adsAddGemFail() {
		freeGemDialog.fail();
	}

	public void adsAddGemFromBuy() {
		buyDialog.adsAddGem();
	}
}
