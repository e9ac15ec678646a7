/*
 * Builds and runs one four-option quiz question on a layout parsed from a scene file. A
 * QuestionFileUtil supplies the question text, the options and the 1-based correct index. creat
 * fills the title and the option groups, shrinks text to fit, animates the options in and wires
 * the option, half and reroll listeners. A tapped option goes through selected, which scores it,
 * recolours the options, fades the others, plays effects and, after a delay, calls overgame to
 * hand control back to the game screen. act polls the game screen's remaining answer time to show
 * prop hints and a warning. Static flags in AssetsUtil and Model are read and written throughout.
 */
package com.zenvonia.answer.group;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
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
import com.badlogic.gdx.utils.Array;
import com.zenvonia.answer.GameConfig;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.actor.FLyEggParticle;
import com.zenvonia.answer.actor.QuesFrameAnimation;
import com.zenvonia.answer.actor.QuesPropAnimation;
import com.zenvonia.answer.actor.QuesPropArrowAnimation;
import com.zenvonia.answer.actor.QuesRightLiziAnimation;
import com.zenvonia.answer.actor.base.BaseAnimation;
import com.zenvonia.answer.actor.base.BaseParticle;
import com.zenvonia.answer.actor.base.BezierMoveAction;
import com.zenvonia.answer.dialog.CateDialog;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.ButtonListener;
import com.zenvonia.answer.util.CocosStartUtil;
import com.zenvonia.answer.util.FlurryUtils;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.QuestionFileUtil;
import com.zenvonia.answer.util.RandomLengthUtil;
import com.zenvonia.answer.util.SoundPlayer;
import com.zenvonia.answer.util.ViewUtil;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Animation.ScaleTimeline;
import com.esotericsoftware.spine.Animation.Timeline;
import com.esotericsoftware.spine.Animation.TranslateTimeline;

/**
 * Each creat call parses a fresh scene group and adds it as a child. The layout fields below then
 * point at the actors of the newest parse.
 */
public class QuestionGroup extends BaseGroup {
	public String category;
	/**
	 * Recomputed by flyQuesAnimation on each correct answer. It moves both the end key of the fly
	 * animation and that animation's start position, so the two stay consistent.
	 */
	private float heightOffset = 0;
	/**
	 * Horizontal shift added to the fly animation's last x key and to the x of the feedback
	 * animation in flyQuesParticle.
	 */
	private float widthOffset = 115;
	private Group questionGroup, centerGroup, bottomGroup, layerProp;
	private Group gA1, gA2, gA3, gA4;
	private Label answer1, answer2, answer3, answer4,title;
	private Actor halfButton, rerollButton,halfButton_hui,rerollButton_hui;
	private Actor right, wrong;
	/**
	 * 1-based index (1..4) of the correct option. selected, halfQuestion, timeOutShow and the
	 * firework methods compare it with option numbers.
	 */
	private int rightKey;
	/**
	 * True when the question came from continueQuestion with a reroll. creat then leaves the
	 * free-use counters alone and shows the grey reroll button instead of the usable one.
	 */
	private boolean isRoll;
	/**
	 * Both are reset at the start of creat and set only when a free use is granted. While set, the
	 * matching click handler skips the coin check and charge.
	 */
	private boolean isFreeHalf, isFreeReroll;
	private CateDialog cateDialog;
	private BaseParticle quesRightLiziParticle;
	private QuestionFileUtil questionFileUtil;
	private RandomLengthUtil randomLengthUtil;
	private QuesPropArrowAnimation quesPropArrowAnimation;
	private QuesRightLiziAnimation quesRightLiziAnimation;
	private QuesFrameAnimation quesFrameAnimation;
	/**
	 * warningAnimation is created in act when little time is left, and removed by selected on a
	 * correct answer.
	 */
	private BaseAnimation warningAnimation,quesRightLiziFkAnimation;
	/**
	 * Armed by the half button's intro sequence and consumed once in act, which then makes the
	 * prop hints opaque.
	 */
	private boolean isPlayPropAnimation;
	private QuesPropAnimation quesPropAnimationHalf, quesPropAnimationReroll;
	// 红色提示词
	private boolean isPlayRedAnimation;
	/**
	 * category must be stored before init, because init passes it to the QuestionFileUtil
	 * constructor.
	 */
	public QuestionGroup(MainGame mainGame,String cate) {
		super(mainGame);
		this.category = cate;
		init();
	}
	/**
	 * Row for the current question. [0] is the logged id, [3] is parsed as an int for analytics
	 * bands, [4] is the title and [5]..[8] are the four option texts in index order.
	 */
	public String[] questionAndAnswer;

	/**
	 * Loads the first question and builds its layout. The start time is stamped after creat
	 * returns, so layout time comes before the stamp.
	 */
	private void init() {
        diffrank="0";
			// 读题
			AssetsUtil.isHigh = false;
			questionFileUtil = new QuestionFileUtil(category);
			questionAndAnswer = questionFileUtil.getQuestionAndAnswer();

		Gdx.app.log("myk-quesID", questionAndAnswer[0]);
		rightKey = questionFileUtil.getCorrect();
		isImage = questionFileUtil.getIsImage();
		// 创建题目
		creat();

		AssetsUtil.currQuesStartTime = System.currentTimeMillis();
	}

	private String TAG = "res/question_b.json";

	/**
	 * Moves the shared loader to its next question and rebuilds the layout. Here the start time is
	 * stamped before the rebuild, unlike init.
	 */
	public void continueQuestion(boolean isRoll,int diff) {
		AssetsUtil.currQuesStartTime = System.currentTimeMillis();
		// Has to be set before creat runs, because creat reads isRoll to decide whether to spend a
		// free use and which reroll button to show.
		this.isRoll = isRoll;
			questionFileUtil.continueQuestion();
		questionAndAnswer = questionFileUtil.getQuestionAndAnswer();

		rightKey = questionFileUtil.getCorrect();
		isImage = questionFileUtil.getIsImage();
		// 创建题目
		creat();
	}

	/**
	 * Prepares the next question on the same loader and returns that field itself, so the caller
	 * and this group share one loader.
	 */
	public QuestionFileUtil getNextQuestionFileUtil(int diff){
		questionFileUtil.flushNextQuestion();
		return questionFileUtil;
	}

	/**
	 * Removes two wrong options with a short fade. It is used by the half button's click handler,
	 * which charges or spends the free use first. It also increments the per-level half counter.
	 */
	public void halfQuestion() {
		AssetsUtil.currLevelHlafNum++;
		// hidden1 is redrawn until it differs from rightKey. With rightKey in 1..4, three of the
		// four draws qualify, so the loop ends quickly in practice.
		int hidden1 = 0;
		// 产生一个与正确答案不同的随机数
		while ((hidden1 = MathUtils.random(1, 4)) == rightKey)
			;
		int hidden2 = 0;
		// hidden2 must differ from both hidden1 and rightKey, leaving 2 of 4 values, so exactly two
		// options are removed.
		while (((hidden2 = MathUtils.random(1, 4)) == hidden1) || (hidden2 == rightKey))
			;
		// Each chosen option is made untouchable first, then faded over 0.3 s, then hidden, so it
		// cannot be tapped mid-fade. Example: rightKey 3, hidden1 2 and hidden2 4 fade gA2 and
		// gA4, leaving gA1 and gA3.
		if ((hidden1 == 1) || (hidden2 == 1)) {
			gA1.addAction(Actions.sequence(Actions.run(new Runnable() {
				@Override
				public void run() {
					gA1.setTouchable(Touchable.disabled);
				}
			}), Actions.alpha(0, .3f), Actions.run(new Runnable() {
				@Override
				public void run() {
					gA1.setVisible(false);
				}
			})));
		}
		if ((hidden1 == 2) || (hidden2 == 2)) {
			gA2.addAction(Actions.sequence(Actions.run(new Runnable() {
				@Override
				public void run() {
					gA2.setTouchable(Touchable.disabled);
				}
			}), Actions.alpha(0, .3f), Actions.run(new Runnable() {
				@Override
				public void run() {
					gA2.setVisible(false);
				}
			})));
		}
		if ((hidden1 == 3) || (hidden2 == 3)) {
			gA3.addAction(Actions.sequence(Actions.run(new Runnable() {
				@Override
				public void run() {
					gA3.setTouchable(Touchable.disabled);
				}
			}), Actions.alpha(0, .3f), Actions.run(new Runnable() {
				@Override
				public void run() {
					gA3.setVisible(false);
				}
			})));
		}
		if ((hidden1 == 4) || (hidden2 == 4)) {
			gA4.addAction(Actions.sequence(Actions.run(new Runnable() {
				@Override
				public void run() {
					gA4.setTouchable(Touchable.disabled);
				}
			}), Actions.alpha(0, .3f), Actions.run(new Runnable() {
				@Override
				public void run() {
					gA4.setVisible(false);
				}
			})));
		}
		// Swaps the half button for its grey copy, so the half option can be used only once per
		// layout.
		halfButton.setVisible(false);
		halfButton_hui.setVisible(true);
	}

	/**
	 * The title and all four option labels are centred on x = 360 with this 600 width, which keeps
	 * their text columns aligned.
	 */
	private float titleWidth = 600f;
	private float titleX = 360f;
	private Image titlebg;
	private Image image;
	/** The last picture loaded from local storage; bundled pictures belong to the asset manager. */
	private static Texture localTexture;
	private Image imageBaffle;
	private String isImage;
	private String diffrank;
	/**
	 * Builds the whole layout in a fixed order: parse the scene, pick the picture or text centre,
	 * position the groups, fill and fit the texts, start the entrance animations, then choose the
	 * free or paid prop buttons and attach their listeners. Every call adds a new scene group and
	 * new listeners.
	 */
	private void creat() {
		isFreeHalf = false;
		isFreeReroll = false;
		// The new scene starts untouchable. Answer taps become possible only when the half
		// button's intro sequence sets it to childrenOnly, about 2.8 s later.
		questionGroup = CocosStartUtil.parseScene(TAG);
		questionGroup.setTouchable(Touchable.disabled);
		addActor(questionGroup);

		// "1" marks a picture question. Any other value uses the text-only centre group and hides
		// the picture one.
		if(isImage.equals("1")) {
			centerGroup = questionGroup.findActor("center_img");
			centerGroup.setVisible(true);
			questionGroup.findActor("center").setVisible(false);
			image = centerGroup.findActor("Image_1");
			// Pictures for these three categories come bundled, loaded by question id. Other
			// categories read a file from local storage, and only while Model.isLoadOthersImage is
			// still true.
			if(category.equals("Animals")||category.equals("Food")||category.equals("Brands")){
				// The temporary Image is built only to borrow its drawable for the scene's
				// existing Image_1.
				image.setDrawable(new Image(AssetsUtil.loadImageAndReturn("cateImgNew/"+questionFileUtil.getQuestionID()+".webp")).getDrawable());
			}else if(Model.isLoadOthersImage){
				try {
					// The new texture is created before the old one is disposed. If loading
					// throws, localTexture still holds the previous picture and Image_1 keeps its
					// scene drawable.
					Texture texture = new Texture(Gdx.files.local(GameConfig.toImagUrl+GameConfig.imageZipName+"/"+questionFileUtil.getQuestionID()+".webp"));
					// One question shows at a time, so the previous question's picture is released.
					if (localTexture != null) localTexture.dispose();
					localTexture = texture;
					image.setDrawable(new Image(new TextureRegion(texture)).getDrawable());
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("loadImageError");
					// Clearing the flag stops later non-bundled picture questions from trying
					// local storage again.
					Model.isLoadOthersImage = false;
				}
			}
			imageBaffle = centerGroup.findActor("layer");
		}else {
			centerGroup = questionGroup.findActor("center");
			centerGroup.setVisible(true);
			questionGroup.findActor("center_img").setVisible(false);
		}
		// childrenOnly lets the centre group pass touches to its option groups without catching
		// any itself.
		centerGroup.setTouchable(Touchable.childrenOnly);
		// On the stretched path the centre group moves up by four fifths of the extra height above
		// 1280. Example: height 1600 gives extra 320, so y grows by 256.
		if (ViewUtil.isView) {
			centerGroup.setY(centerGroup.getY() + (ViewUtil.height - 1280f) / 5 * 4);
		} else {
			ViewUtil.center(centerGroup);
		}

		bottomGroup = questionGroup.findActor("bottom2");
		bottomGroup.setVisible(true);
		bottomGroup.setTouchable(Touchable.childrenOnly); 
		if (ViewUtil.isView) {
			// The bottom group rises by 0.45 of the extra height, and its inner bar's top edge
			// sits at 298 plus 0.15 of it. With extra 320 that is +144 and a top at 346.
			bottomGroup.setY(bottomGroup.getY() + (ViewUtil.height - 1280f) * 0.45f
					);
			bottomGroup.findActor("bottom").setY(298 + (ViewUtil.height - 1280f) * 0.15f, Align.top);
		} else {
			ViewUtil.bottom(bottomGroup);
		}

		// The tutorial overlay with the arrow. It stays hidden unless dealShowPropLayer shows it.
		layerProp = bottomGroup.findActor("layerprop");
		quesPropArrowAnimation = new QuesPropArrowAnimation(AssetsUtil.quesPropArrow);
		layerProp.addActor(quesPropArrowAnimation);
		quesPropArrowAnimation.setAnimation1();

		title = centerGroup.findActor("title");
		title.setText(questionAndAnswer[4]);
		title.setWidth(titleWidth);
		title.setX(titleX, Align.center);
		title.setAlignment(Align.center);
		title.setWrap(true);
		titlebg = centerGroup.findActor("Image_3");

		// The title font shrinks by 0.05 per pass, with a fresh layout each time, until both
		// heights are at most 90 for picture questions or 270 for text-only ones. Example: a text
		// title 300 high at scale 1.0 keeps shrinking to 0.95, 0.90 and so on until it fits.
		title.layout();
		if (isImage.equals("1")) {
			while (title.getPrefHeight() > 90 || title.getGlyphLayout().height > 90) {
				title.setFontScale(title.getFontScaleX() - 0.05f);
				title.layout();
			}
		} else {
			while (title.getPrefHeight() > 270 || title.getGlyphLayout().height > 270) {
				title.setFontScale(title.getFontScaleX() - 0.05f);
				title.layout();
			}
		}

		gA1 = centerGroup.findActor("answer1");
		gA2 = centerGroup.findActor("answer2");
		gA3 = centerGroup.findActor("answer3");
		gA4 = centerGroup.findActor("answer4");

		// With this config flag, every option swaps its normal colour drawables with the _pro ones
		// before any option is shown.
		if(GameConfig.quesPassingRateVersion){
			flushgA(gA1);
			flushgA(gA2);
			flushgA(gA3);
			flushgA(gA4);
		}

		// The screen width scaled to 1280 height is W = 1280 / screenHeight × screenWidth, and the
		// bar is stretched by W / 720. Example: 1536×2048 gives W = 960, so scaleX is about 1.33.
		if (!ViewUtil.isView) {
			bottomGroup.findActor("bottom")
					.setScaleX((1280f / Gdx.graphics.getHeight() * Gdx.graphics.getWidth()) / 720f);
		}

		right = centerGroup.findActor("right");
		wrong = centerGroup.findActor("wrong");

		// The right and wrong marks are centred horizontally on the title background, with their
		// centres 14 units above its bottom.
		right.setX(titlebg.getX(Align.center), Align.center);
		right.setY(titlebg.getY()+14f, Align.center);
		wrong.setX(titlebg.getX(Align.center), Align.center);
		wrong.setY(titlebg.getY()+14f, Align.center);
		gA1.setTouchable(Touchable.childrenOnly);
		gA2.setTouchable(Touchable.childrenOnly);
		gA3.setTouchable(Touchable.childrenOnly);
		gA4.setTouchable(Touchable.childrenOnly);
		answer1 = gA1.findActor("answer");
		answer1.setText(questionAndAnswer[5]);
		answer2 = gA2.findActor("answer");
		answer2.setText(questionAndAnswer[6]);
		answer3 = gA3.findActor("answer");
		answer3.setText(questionAndAnswer[7]);
		answer4 = gA4.findActor("answer");
		answer4.setText(questionAndAnswer[8]);

		// Resetting to scale 1 makes the shrink loops below always start from full size.
		answer1.setFontScale(1);
		answer2.setFontScale(1);
		answer3.setFontScale(1);
		answer4.setFontScale(1);

		answer1.setWidth(600f);
		answer2.setWidth(600f);
		answer3.setWidth(600f);
		answer4.setWidth(600f);

		answer1.setWrap(true);
		answer2.setWrap(true);
		answer3.setWrap(true);
		answer4.setWrap(true);

		answer1.setAlignment(Align.center);
		answer2.setAlignment(Align.center);
		answer3.setAlignment(Align.center);
		answer4.setAlignment(Align.center);

		answer1.setX(titleX, Align.center);
		answer2.setX(titleX, Align.center);
		answer3.setX(titleX, Align.center);
		answer4.setX(titleX, Align.center);

		// Each option label loses 0.05 of font scale per pass until its preferred width is at most
		// 600 and its height at most 85. Each label is fitted on its own, so the four can end at
		// different scales.
		while (answer1.getPrefWidth() > 600f || answer1.getPrefHeight()>85f) {
			answer1.setFontScale(answer1.getFontScaleX() - 0.05f);
		}
		while (answer2.getPrefWidth() > 600f || answer2.getPrefHeight()>85f) {
			answer2.setFontScale(answer2.getFontScaleX() - 0.05f);
		}
		while (answer3.getPrefWidth() > 600f || answer3.getPrefHeight()>85f) {
			answer3.setFontScale(answer3.getFontScaleX() - 0.05f);
		}
		while (answer4.getPrefWidth() > 600f || answer4.getPrefHeight()>85f) {
			answer4.setFontScale(answer4.getFontScaleX() - 0.05f);
		}

		// A centred origin makes the entrance pop scale around the middle of each option rather
		// than its corner.
		gA1.setOrigin(Align.center);
		gA2.setOrigin(Align.center);
		gA3.setOrigin(Align.center);
		gA4.setOrigin(Align.center);

			// Every option starts invisible at 0.85 scale and appears 0.2 s after the previous one
			// (2.0, 2.2, 2.4, 2.6 s). It fades in over 0.2 s while overshooting to 1.03 in 0.13 s
			// and settling to 1 in 0.07 s.
			gA1.addAction(sequence(scaleTo(0.85f, 0.85f),Actions.alpha(0),delay(2),parallel( alpha(1,0.2f),sequence(
					scaleTo(1.03f, 1.03f, 0.13f, Interpolation.sineOut), scaleTo(1f, 1f, 0.07f, Interpolation.sineIn)))));
			gA2.addAction(sequence(scaleTo(0.85f, 0.85f),Actions.alpha(0),delay(2.2f),parallel( alpha(1,0.2f),sequence(
					scaleTo(1.03f, 1.03f, 0.13f, Interpolation.sineOut), scaleTo(1f, 1f, 0.07f, Interpolation.sineIn)))));
			gA3.addAction(sequence(scaleTo(0.85f, 0.85f),Actions.alpha(0),delay(2.4f),parallel( alpha(1,0.2f),sequence(
					scaleTo(1.03f, 1.03f, 0.13f, Interpolation.sineOut), scaleTo(1f, 1f, 0.07f, Interpolation.sineIn)))));
			gA4.addAction(sequence(scaleTo(0.85f, 0.85f),Actions.alpha(0),delay(2.6f),parallel( alpha(1,0.2f),sequence(
					scaleTo(1.03f, 1.03f, 0.13f, Interpolation.sineOut), scaleTo(1f, 1f, 0.07f, Interpolation.sineIn)))));
		// tempKey has to be set before selected runs, since selected compares it with rightKey.
		// While pressed, the whole question group is untouchable so no second option can be
		// pressed at the same time, and touchUp restores childrenOnly.
		gA1.findActor("blue").addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				tempKey = 1;
				if(GameConfig.quesPassingRateVersion){
					selected_b(gA1);
				}else{
					selected(gA1);
				}
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				gA1.findActor("bluepress").setVisible(true);
				questionGroup.setTouchable(Touchable.disabled);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				gA1.findActor("bluepress").setVisible(false);
				questionGroup.setTouchable(Touchable.childrenOnly);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		// Same handling as option 1, with key 2.
		gA2.findActor("blue").addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				tempKey = 2;
				if(GameConfig.quesPassingRateVersion){
					selected_b(gA2);
				}else{
					selected(gA2);
				}
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				gA2.findActor("bluepress").setVisible(true);
				questionGroup.setTouchable(Touchable.disabled);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				gA2.findActor("bluepress").setVisible(false);
				questionGroup.setTouchable(Touchable.childrenOnly);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		// Same handling as option 1, with key 3.
		gA3.findActor("blue").addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				tempKey = 3;
				if(GameConfig.quesPassingRateVersion){
					selected_b(gA3);
				}else{
					selected(gA3);
				}
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				gA3.findActor("bluepress").setVisible(true);
				questionGroup.setTouchable(Touchable.disabled);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				gA3.findActor("bluepress").setVisible(false);
				questionGroup.setTouchable(Touchable.childrenOnly);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		// Same handling as option 1, with key 4.
		gA4.findActor("blue").addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				tempKey = 4;
				if(GameConfig.quesPassingRateVersion){
					selected_b(gA4);
				}else{
					selected(gA4);
				}
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				gA4.findActor("bluepress").setVisible(true);
				questionGroup.setTouchable(Touchable.disabled);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				gA4.findActor("bluepress").setVisible(false);
				questionGroup.setTouchable(Touchable.childrenOnly);
				super.touchUp(event, x, y, pointer, button);
			}
		});

		// A free reroll is offered from level 6 while free uses remain. The counter drops only
		// when the layout is not itself a reroll, and the free button replaces the paid one.
		if (Model.showFreeRerollNum > 0 && Model.lev>=6) {
			isFreeReroll = true;
			if (!isRoll)
				Model.showFreeRerollNum--;
			// 隐藏付费按钮
			rerollButton = this.bottomGroup.findActor("freereroll");
			rerollButton_hui = this.bottomGroup.findActor("freereroll2");
			this.bottomGroup.findActor("reroll").setVisible(false);
			rerollButton.setVisible(true);
		} else {
			rerollButton = this.bottomGroup.findActor("reroll");
			rerollButton_hui = this.bottomGroup.findActor("reroll2");
		}

		// Places the button at 0.7325 of W, minus half of W's excess over 720. Example: W = 960
		// gives 703.2 − 120 = 583.2. The half button uses 0.2675 and lands at 136.8, mirrored
		// around x = 360.
		if (!ViewUtil.isView) {
			rerollButton
					.setX(1280f/Gdx.graphics.getHeight()*Gdx.graphics.getWidth()*0.7325f-(1280f/Gdx.graphics.getHeight()*Gdx.graphics.getWidth()-720)/2, Align.center);
			rerollButton_hui
					.setX(1280f/Gdx.graphics.getHeight()*Gdx.graphics.getWidth()*0.7325f-(1280f/Gdx.graphics.getHeight()*Gdx.graphics.getWidth()-720)/2, Align.center);
		}
		rerollButton.addListener(new ButtonListener(rerollButton,true));
		// For a rerolled question only the grey copy fades in and the usable button stays hidden.
		// Otherwise the usable button fades in after 2.6 s, in step with the last option.
		if(isRoll){
			rerollButton_hui.setVisible(true);
			rerollButton_hui
					.addAction(sequence(alpha(0), delay(2.6f), alpha(1, 0.2f)));
			rerollButton
					.setVisible(false);
		}else {
			rerollButton
					.addAction(sequence(alpha(0), delay(2.6f), alpha(1, 0.2f)));
		}
		// Analytics run first on every tap. The paid path then needs at least 300 coins. If coins
		// are short, it opens the coin shop, calls setTimeOut(false) and returns without skipping
		// or counting the question.
		rerollButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(!Model.isFirstSkip){
					Model.isFirstSkip = true;
					FlurryUtils.f("Tutorial","Guide","Skip");
					// The question's [3] value is reported in 25-wide bands up to 100, with value
					// diffrank × 1000 + number. Example: diffrank "0" and 37 reports Win_50 with
					// "37".
					if(diffrank.equals("0")&&Integer.parseInt(questionAndAnswer[3])<=100){
					if (Integer.parseInt(questionAndAnswer[3])<=25)
						FlurryUtils.f(category+"_100_119", "Win_25", ""+(Integer.parseInt(diffrank)*1000+Integer.parseInt(questionAndAnswer[3])));
					else if(Integer.parseInt(questionAndAnswer[3])<=50)
						FlurryUtils.f(category+"_100_119", "Win_50", ""+(Integer.parseInt(diffrank)*1000+Integer.parseInt(questionAndAnswer[3])));
					else if(Integer.parseInt(questionAndAnswer[3])<=75)
						FlurryUtils.f(category+"_100_119", "Win_75", ""+(Integer.parseInt(diffrank)*1000+Integer.parseInt(questionAndAnswer[3])));
					else if(Integer.parseInt(questionAndAnswer[3])<=100)
						FlurryUtils.f(category+"_100_119", "Win_100", ""+(Integer.parseInt(diffrank)*1000+Integer.parseInt(questionAndAnswer[3])));
                    }
					// These six categories are reported only while the category's overall count is
					// below 181.
					if(category.equals("Disney")
							||category.equals("Animated Movies")
							||category.equals("Animals")
							||category.equals("Basketball")
							||category.equals("Food")
							||category.equals("Baseball")){
						if (Model.getCategroyQuesnum(category,"ALL") < 181){
							FlurryUtils.f("Ques_correct_EASY",category, String.valueOf(Model.getCategroyQuesnum(category,"ALL")));
						}
					}
				}else{
					if(category.equals("Disney")
							||category.equals("Animated Movies")
							||category.equals("Animals")
							||category.equals("Basketball")
							||category.equals("Food")
							||category.equals("Baseball")){
						if (Model.getCategroyQuesnum(category,"ALL") < 181){
							FlurryUtils.f("Ques_skip_EASY",category, String.valueOf(Model.getCategroyQuesnum(category,"ALL")));
						}
					}
				}
				if (!isFreeReroll) {
					if (Model.coin < 300) {
						getMainGame().getGameScreen().openBuyCoin();
						getMainGame().getGameScreen().setTimeOut(false);
						return;
					}
					// The question is counted as used on both the paid and the free path before
					// the skip happens.
					questionFileUtil.addCategroyQuesnum();
					Model.coin -= 300;
					Model.setCoin();
					getMainGame().getGameScreen().coin();
					// Reports the spend with type 3 and amount 300, after the coin total has
					// already been reduced and saved.
					getMainGame().ddnaHelper.resourceUsed(Model.allPlayNum,Model.lev,category,1,3,300,Model.coin,Model.gem);
					FlurryUtils.f("resource_use", "all_params", Model.allPlayNum+"_"+Model.lev+"_"+category+"_gem_3_"+Model.coin+"_"+Model.gem+"_"+Model.star);
					if(Model.lev<=420){
						FlurryUtils.f("Tools", "Skip", ""+Model.lev);
					}
				}else{
					questionFileUtil.addCategroyQuesnum();
				}
				FlurryUtils.f("Click", "Tools", "Skip");
				// If the tutorial overlay is up, it fades out. The flag is cleared so it will not
				// show again, the timer resumes and the centre and half button become touchable
				// again.
				if(layerProp.isVisible()){
					layerProp.addAction(sequence(fadeOut(0.2f),run(()->
					{
						layerProp.setVisible(false);
						AssetsUtil.isShowRerollPropLayer = false;
						getMainGame().getGameScreen().setTimeOut(true);
						centerGroup.setTouchable(Touchable.enabled);
						halfButton.setTouchable(Touchable.enabled);
					})));
				}

				// The skip counter rises before the game screen is asked to reroll. The hint
				// animation is made transparent so it does not carry over visually.
				AssetsUtil.currLevelSkipNum++;
				getMainGame().getGameScreen().rerollQuestion();
				quesPropAnimationReroll.addAction(alpha(0));
			}
			// The hint is hidden only while the finger is down. touchUp makes it visible again,
			// but its alpha may still be 0.
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				quesPropAnimationReroll.setVisible(false);
				return super.touchDown(event, x, y, pointer, button);
			}
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				quesPropAnimationReroll.setVisible(true);
			};
		});
		// A free half is offered from level 3 while free uses remain, following the same counter
		// rule as the free reroll.
		if ((Model.showFreeHalfNum > 0) && (Model.lev>=3)) {
			isFreeHalf = true;
			if (!isRoll)
				Model.showFreeHalfNum--;
			// 隐藏付费按钮
			halfButton = this.bottomGroup.findActor("freehalf");
			halfButton_hui = this.bottomGroup.findActor("freehalf2");
			this.bottomGroup.findActor("half").setVisible(false);
			halfButton.setVisible(true);
		} else {
			halfButton = this.bottomGroup.findActor("half");
			halfButton_hui = this.bottomGroup.findActor("half2");
		}

		// Below level 3 both props are hidden. From level 3 to 5 only the reroll stays hidden.
		if( Model.lev<3){
			rerollButton.setVisible(false);
			halfButton.setVisible(false);
		}
		if(Model.lev<6){
			rerollButton.setVisible(false);
		}
		if (!ViewUtil.isView) {
			halfButton.setX((1280f/Gdx.graphics.getHeight()*Gdx.graphics.getWidth()*0.2675f-(1280f/Gdx.graphics.getHeight()*Gdx.graphics.getWidth()-720)/2), Align.center);
			halfButton_hui.setX((1280f/Gdx.graphics.getHeight()*Gdx.graphics.getWidth()*0.2675f-(1280f/Gdx.graphics.getHeight()*Gdx.graphics.getWidth()-720)/2), Align.center);
		}
		halfButton.addListener(new ButtonListener(halfButton, true));
		// The intro fades the half button in after 2.6 s. Its run then enables answering, shows
		// any pending tutorial, and creates both hint animations at alpha 0. Prop hints are armed
		// 14 s later and the red warning 10 s after that, and act also requires the matching time
		// thresholds.
		halfButton
				.addAction(sequence(alpha(0), delay(2.6f), alpha(1, 0.2f), run(new Runnable() {
					@Override
					public void run() {
						// This is the first point where answer taps can reach the options, since
						// creat left the question group untouchable.
						questionGroup.setTouchable(Touchable.childrenOnly);
						dealShowPropLayer();
						// Both hints are created here, before isPlayPropAnimation can be armed. So
						// by the time act uses them, they exist.
						quesPropAnimationHalf = new QuesPropAnimation(AssetsUtil.loadAnimationAndReturn("animation/k_tishi.json"));
						bottomGroup.addActor(quesPropAnimationHalf);
						quesPropAnimationHalf.setPosition(halfButton.getX(Align.center),halfButton.getY(Align.center),Align.center);
						quesPropAnimationHalf.setAnimation1();
						quesPropAnimationReroll = new QuesPropAnimation(AssetsUtil.loadAnimationAndReturn("animation/k_tishi.json"));
						bottomGroup.addActor(quesPropAnimationReroll);
						quesPropAnimationReroll.setPosition(rerollButton.getX(Align.center),rerollButton.getY(Align.center),Align.center);
						quesPropAnimationReroll.setAnimation2();
						quesPropAnimationHalf.addAction(alpha(0));
						quesPropAnimationReroll.addAction(alpha(0));
					}
				}),delay(14),run(new Runnable() {
					@Override
					public void run() {
						isPlayPropAnimation = true;
					}
				}),delay(10),run(new Runnable() {
					@Override
					public void run() {
						isPlayRedAnimation = true;
					}
				})));
		// Follows the same pattern as the reroll handler, at 700 coins and spend type 2. The
		// layout is not rebuilt: halfQuestion hides two options in place.
		halfButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(!Model.isFirstHalf){
					Model.isFirstHalf = true;
					FlurryUtils.f("Tutorial","Guide","Half");
				}else{
					if(category.equals("Disney")
							||category.equals("Animated Movies")
							||category.equals("Animals")
							||category.equals("Basketball")
							||category.equals("Food")
							||category.equals("Baseball")){
						if (Model.getCategroyQuesnum(category,"ALL") < 181){
							FlurryUtils.f("Ques_half_EASY",category, String.valueOf(Model.getCategroyQuesnum(category,"ALL")));
						}
					}
				}
				if (!isFreeHalf) {
					if (Model.coin < 700) {
						getMainGame().getGameScreen().openBuyCoin();
						getMainGame().getGameScreen().setTimeOut(false);
						return;
					}
					Model.coin -= 700;
					Model.setCoin();
					getMainGame().getGameScreen().coin();
					getMainGame().ddnaHelper.resourceUsed(Model.allPlayNum,Model.lev,category,1,2,700,Model.coin,Model.gem);
					FlurryUtils.f("resource_use", "all_params", Model.allPlayNum+"_"+Model.lev+"_"+category+"_gem_2_"+Model.coin+"_"+Model.gem+"_"+Model.star);
					if(Model.lev<=420){
						FlurryUtils.f("Tools", "Half", ""+Model.lev);
					}
				}
				FlurryUtils.f("Click", "Tools", "Half");
				// Closes the half tutorial the same way as a tap on the overlay, then clears its
				// flag and resumes the timer.
				if(layerProp.isVisible()){
					layerProp.addAction(sequence(fadeOut(0.2f),run(()->
					{
						layerProp.setVisible(false);
						AssetsUtil.isShowHalfPropLayer = false;
						getMainGame().getGameScreen().setTimeOut(true);
						centerGroup.setTouchable(Touchable.enabled);
					})));
				}
				halfQuestion();
				quesPropAnimationHalf.addAction(alpha(0));
			}
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				quesPropAnimationHalf.setVisible(false);
				return super.touchDown(event, x, y, pointer, button);
			}
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				quesPropAnimationHalf.setVisible(true);
			}
		});
	}

	/**
	 * Shows the half or the reroll tutorial overlay, according to the static flags. Each blocks
	 * the centre group and closes either on a tap or after 0.2 s in, 3 s shown and 0.2 s out;
	 * every close path clears its flag and resumes the timer. With both flags set, both sequences
	 * run on one layer and the reroll branch's text and arrow position are applied last.
	 */
	private void dealShowPropLayer() {
		if(AssetsUtil.isShowHalfPropLayer){
			layerProp.addAction(sequence(alpha(0), run(new Runnable() {
				@Override
				public void run() {
					layerProp.setVisible(true);
					centerGroup.setTouchable(Touchable.disabled);
					layerProp.setTouchable(Touchable.enabled);
					layerProp.addListener(new ClickListener(){
						@Override
						public void clicked(InputEvent event, float x, float y) {
							super.clicked(event, x, y);
							layerProp.addAction(sequence(fadeOut(0.2f),Actions.run(()->
							{
								layerProp.setVisible(false);
								AssetsUtil.isShowHalfPropLayer = false;
								getMainGame().getGameScreen().setTimeOut(true);
								centerGroup.setTouchable(Touchable.enabled);
							})));
						};
					});
				}
			}), alpha(1,0.2f), delay(3),fadeOut(0.2f), run(new Runnable() {
				@Override
				public void run() {
					layerProp.setVisible(false);
					AssetsUtil.isShowHalfPropLayer = false;
					getMainGame().getGameScreen().setTimeOut(true);
					centerGroup.setTouchable(Touchable.enabled);
				}
			})));
			// The overlay sits above the reroll button and the half button above the overlay, so
			// the half button stays visible and tappable during its tutorial.
			layerProp.setZIndex(rerollButton.getZIndex()+1);
			halfButton.setZIndex(layerProp.getZIndex()+1);
			quesPropArrowAnimation.setPosition(180, 275);
		}
		if(AssetsUtil.isShowRerollPropLayer){
			layerProp.addAction(sequence(alpha(0), run(new Runnable() {
				@Override
				public void run() {
					layerProp.setVisible(true);
					centerGroup.setTouchable(Touchable.disabled);
					halfButton.setTouchable(Touchable.disabled);
					layerProp.setTouchable(Touchable.enabled);
					layerProp.addListener(new ClickListener(){
						@Override
						public void clicked(InputEvent event, float x, float y) {
							super.clicked(event, x, y);
							layerProp.addAction(sequence(fadeOut(0.2f),Actions.run(()->
							{
								layerProp.setVisible(false);
								AssetsUtil.isShowRerollPropLayer = false;
								getMainGame().getGameScreen().setTimeOut(true);
								centerGroup.setTouchable(Touchable.enabled);
								halfButton.setTouchable(Touchable.enabled);
							})));
						};
					});
				}
			}), alpha(1,0.2f), delay(3),fadeOut(0.2f), run(new Runnable() {
				@Override
				public void run() {
					layerProp.setVisible(false);
					AssetsUtil.isShowRerollPropLayer = false;
					getMainGame().getGameScreen().setTimeOut(true);
					centerGroup.setTouchable(Touchable.enabled);
					halfButton.setTouchable(Touchable.enabled);
				}
			})));
			// In the reroll tutorial the overlay sits just below the reroll button, and the half
			// button is disabled so only the reroll remains usable.
			layerProp.setZIndex(rerollButton.getZIndex()-1);
			Label f1 = layerProp.findActor("f1");
			Label f2 = layerProp.findActor("f2");
			f1.setText("Tap to skip this question");
			f2.setText("and get a new one!");
			quesPropArrowAnimation.setPosition(540, 275);
		}
	}
	/**
	 * Every drawable is read before any is set, so each colour image trades pictures with its _pro
	 * partner instead of copying one over the other. A second call restores the originals.
	 */
	private void flushgA(Group group){
		Drawable bluer = ((Image)group.findActor("blue")).getDrawable();
		Drawable greenr = ((Image)group.findActor("green")).getDrawable();
		Drawable yellowr = ((Image)group.findActor("yellow")).getDrawable();
		Drawable bluera = ((Image)group.findActor("blue_pro")).getDrawable();
		Drawable greena = ((Image)group.findActor("green_pro")).getDrawable();
		Drawable yellowa = ((Image)group.findActor("yellow_pro")).getDrawable();

		((Image)group.findActor("blue")).setDrawable(bluera);
		((Image)group.findActor("green")).setDrawable(greena);
		((Image)group.findActor("yellow")).setDrawable(yellowa);
		((Image)group.findActor("blue_pro")).setDrawable(bluer);
		((Image)group.findActor("green_pro")).setDrawable(greenr);
		((Image)group.findActor("yellow_pro")).setDrawable(yellowr);
	}

	public void addCategroyQuesnum() {
		questionFileUtil.addCategroyQuesnum();
	}

	/**
	 * Index 1..4 of the option tapped last. The option listeners write it just before scoring.
	 */
	public int tempKey;
	private void selected_b(Group group){
	}

	/**
	 * Returns early unless the game screen's isTimeOut() is true. It calls setTimeOut(false)
	 * before scoring, and all options and both props are made untouchable, so one layout scores at
	 * most once through this path.
	 */
	private void selected(Group group){
		if(!Model.isFirstAnswer){
			Model.isFirstAnswer = true;
			FlurryUtils.f("Tutorial","Step","Answer");
		}
		if(!getMainGame().getGameScreen().isTimeOut()){
			return;
		}
		// The answer record is logged before the question is counted or any visuals change, and it
		// includes whether tempKey matched rightKey.
		FlurryUtils.f("answer", "all_params", Model.allPlayNum+"_"+Model.lev+"_"+category+"_"+questionAndAnswer[0]+"_"+tempKey+"_"+(tempKey==rightKey));
		Model.locationLast = "answer";
		questionFileUtil.addCategroyQuesnum();
		gA1.setTouchable(Touchable.disabled);
		gA2.setTouchable(Touchable.disabled);
		gA3.setTouchable(Touchable.disabled);
		gA4.setTouchable(Touchable.disabled);
		rerollButton.setTouchable(Touchable.disabled);
		halfButton.setTouchable(Touchable.disabled);
		
		getMainGame().getGameScreen().setTimeOut(false);
		// Correct branch: the game screen gets code 0 (1 on a wrong answer), the picked option
		// turns green, and overgame(true) runs after 2.8 s. The other three options fade out while
		// the effects play.
		if (tempKey == rightKey) {
			if (warningAnimation != null) {
				warningAnimation.remove();
			}
			BaseAnimation fk = new BaseAnimation(AssetsUtil.loadAnimationAndReturn("animation/fk.json"));
			centerGroup.addActor(fk);
			fk.setPosition(right.getX(Align.center),right.getY(Align.center));
			fk.setSkin("default");
			fk.setAnimation(0, "fk", false);
			//计数答对
			Model.gameAllRightQuestion++;
			// Uses the same [3] banding and diffrank formula as the first-skip report in the
			// reroll handler.
			if(diffrank.equals("0")&&Integer.parseInt(questionAndAnswer[3])<=100){
			if (Integer.parseInt(questionAndAnswer[3])<=25)
				FlurryUtils.f(category+"_100_119", "Win_25", ""+(Integer.parseInt(diffrank)*1000+Integer.parseInt(questionAndAnswer[3])));
			else if(Integer.parseInt(questionAndAnswer[3])<=50)
				FlurryUtils.f(category+"_100_119", "Win_50", ""+(Integer.parseInt(diffrank)*1000+Integer.parseInt(questionAndAnswer[3])));
			else if(Integer.parseInt(questionAndAnswer[3])<=75)
				FlurryUtils.f(category+"_100_119", "Win_75", ""+(Integer.parseInt(diffrank)*1000+Integer.parseInt(questionAndAnswer[3])));
			else if(Integer.parseInt(questionAndAnswer[3])<=100)
				FlurryUtils.f(category+"_100_119", "Win_100", ""+(Integer.parseInt(diffrank)*1000+Integer.parseInt(questionAndAnswer[3])));
			}
			// The easy, middle and hard category lists report under separate tags, each only while
			// the category count is below 181.
			if(category.equals("Disney")
				||category.equals("Animated Movies")
				||category.equals("Animals")
				||category.equals("Basketball")
				||category.equals("Food")
				||category.equals("Baseball")){
				if (Model.getCategroyQuesnum(category,"ALL") < 181){
					FlurryUtils.f("Ques_correct_EASY",category, String.valueOf(Model.getCategroyQuesnum(category,"ALL")));
				}
			}
			if(category.equals("Brands")
					||category.equals("Football")
					||category.equals("Birds")
					||category.equals("Celebrities")
					||category.equals("Reality TV")
					||category.equals("World Geography")
					||category.equals("Pop Music")
					||category.equals("Hockey")
					||category.equals("Capital Cities")
					||category.equals("Movies 90s")){
				if (Model.getCategroyQuesnum(category,"ALL") < 181){
					FlurryUtils.f("Ques_correct_Middle",category, String.valueOf(Model.getCategroyQuesnum(category,"ALL")));
				}
			}
			if(category.equals("Biology")
					||category.equals("Golf")
					||category.equals("Travel")
					||category.equals("Country Music")
					||category.equals("Pets")
					||category.equals("Olympics")
					||category.equals("Landmarks")
					||category.equals("Soccer")
					||category.equals("Boxing")){
				if (Model.getCategroyQuesnum(category,"ALL") < 181){
					FlurryUtils.f("Ques_correct_Hard",category, String.valueOf(Model.getCategroyQuesnum(category,"ALL")));
				}
			}
			SoundPlayer.playBotton_right();
			getMainGame().getGameScreen().quesSelect(0,category);
			group.findActor("blue").setVisible(false);
			group.findActor("green").setVisible(true);
			group.addAction(sequence(delay(2.8f), run(new Runnable() {
				@Override
				public void run() {
					overgame(true);
				}
			})));
			if (tempKey != 1)
				gA1.addAction(sequence(run(new Runnable() {
					@Override
					public void run() {
						gA1.setTouchable(Touchable.disabled);
					}
				}), alpha(0, .3f), run(new Runnable() {
					@Override
					public void run() {
						gA1.setVisible(false);
					}
				})));
			if (tempKey != 2)
				gA2.addAction(sequence(run(new Runnable() {
					@Override
					public void run() {
						gA2.setTouchable(Touchable.disabled);
					}
				}), alpha(0, .3f), run(new Runnable() {
					@Override
					public void run() {
						gA2.setVisible(false);
					}
				})));
			if (tempKey != 3)
				gA3.addAction(sequence(run(new Runnable() {
					@Override
					public void run() {
						gA3.setTouchable(Touchable.disabled);
					}
				}), alpha(0, .3f), run(new Runnable() {
					@Override
					public void run() {
						gA3.setVisible(false);
					}
				})));
			if (tempKey != 4)
				gA4.addAction(sequence(run(new Runnable() {
					@Override
					public void run() {
						gA4.setTouchable(Touchable.disabled);
					}
				}), alpha(0, .3f), run(new Runnable() {
					@Override
					public void run() {
						gA4.setVisible(false);
					}
				})));
			flyQuesParticle(group);
			flyQuesAnimation(group);
			playLihuaB();
			// The answer time is truncated to int before being added to the level stars. Example:
			// 7.9 s left adds 7.
			if(getMainGame().getGameScreen().ladderGroup.getLadderLev() == getMainGame().getGameScreen().ladderGroup.getCheckPoint()+1){
				AssetsUtil.currLevelStars += (int) getMainGame().getGameScreen().getAnswerTime();
			}else{
				AssetsUtil.currLevelStars += (int) getMainGame().getGameScreen().getAnswerTime();
			}
		} else {
			// Wrong branch: the wrong mark fades in over 0.5 s, the pick turns yellow and the
			// correct option green. Any rightKey outside 1..3 is treated as 4. overgame(false)
			// runs after 2 s, which is sooner than the 2.8 s after a correct answer.
			wrong.setVisible(true);
			wrong.addAction(sequence(alpha(0), fadeIn(0.5f)));
			SoundPlayer.playBotton_wrong();
			getMainGame().getGameScreen().quesSelect(1,category);
			group.findActor("blue").setVisible(false);
			group.findActor("yellow").setVisible(true);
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
			group.addAction(sequence(delay(2), run(new Runnable() {
				@Override
				public void run() {
					overgame(false);
				}
			})));
			// Only options that are neither picked nor correct fade. Example: tempKey 2 and
			// rightKey 4 fade gA1 and gA3, leaving the wrong pick and the right answer in view.
			if ((tempKey != 1) && (rightKey != 1))
				gA1.addAction(sequence(run(new Runnable() {
					@Override
					public void run() {
						gA1.setTouchable(Touchable.disabled);
					}
				}), alpha(0, .3f), run(new Runnable() {
					@Override
					public void run() {
						gA1.setVisible(false);
					}
				})));
			if ((tempKey != 2) && (rightKey != 2))
				gA2.addAction(sequence(run(new Runnable() {
					@Override
					public void run() {
						gA2.setTouchable(Touchable.disabled);
					}
				}), alpha(0, .3f), run(new Runnable() {
					@Override
					public void run() {
						gA2.setVisible(false);
					}
				})));
			if ((tempKey != 3) && (rightKey != 3))
				gA3.addAction(sequence(run(new Runnable() {
					@Override
					public void run() {
						gA3.setTouchable(Touchable.disabled);
					}
				}), alpha(0, .3f), run(new Runnable() {
					@Override
					public void run() {
						gA3.setVisible(false);
					}
				})));
			if ((tempKey != 4) && (rightKey != 4))
				gA4.addAction(sequence(run(new Runnable() {
					@Override
					public void run() {
						gA4.setTouchable(Touchable.disabled);
					}
				}), alpha(0, .3f), run(new Runnable() {
					@Override
					public void run() {
						gA4.setVisible(false);
					}
				})));
		}
	}
	
	/**
	 * Points the Spine "fly" animation at the answered option by shifting each translate
	 * timeline's final key. heightOffset off the stretched path is 1280 − optionTop − 847.
	 * Example: optionTop 700 gives −267, so the last y grows by −157 and the last x by 115.
	 */
	private void flyQuesAnimation(Group group){
		AssetsUtil.reLoadQuesFly();
		quesRightLiziAnimation = new QuesRightLiziAnimation(AssetsUtil.quesRightLizi);
		Animation animation = quesRightLiziAnimation.getSkeleton().getData().findAnimation("fly");
		
		if(ViewUtil.isView){
			heightOffset = (720f/Gdx.graphics.getWidth()*Gdx.graphics.getHeight())-group.getY(Align.top)-160f-377f-310f-(720f/Gdx.graphics.getWidth()*Gdx.graphics.getHeight()-1280f)/2f;
		}else{
			heightOffset = 1280f-group.getY(Align.top)-160f-377f-310f;
		}
		
		Array<Timeline> timelines = animation.getTimelines();
		for(int i=0;i<timelines.size;i++){
			Timeline timeline = timelines.get(i);
			if(timeline instanceof TranslateTimeline){
				// Scale timelines are excluded on purpose, because this check treats them as a
				// kind of translate timeline and their keys hold scales, not positions.
				if(!(timeline instanceof ScaleTimeline)){
					TranslateTimeline translateTimeline = ((TranslateTimeline)timeline);
					float[] frames = translateTimeline.getFrames();
					// Arrays of three or fewer values are left alone. Longer ones have their final
					// two values, used here as the last key's x and y, shifted.
					if(frames.length>3){
						frames[frames.length-1] += heightOffset+110;
						frames[frames.length-2] += widthOffset;
					}
				}
			}
		}
		
		// The patched animation starts after 1 s, so it overlaps the firework and the 1.5 s
		// feedback animation. Its start y is the top offset minus heightOffset, matching the shift
		// added to its end key.
		addAction(sequence(delay(1f),run(new Runnable() {
			@Override
			public void run() {
				quesRightLiziAnimation.setAnimation(0, "fly", false);
				addActor(quesRightLiziAnimation);
				if(ViewUtil.isView){
					// On the stretched path the top is the height scaled to 720 width. Example:
					// 1080×2400 gives 1600, so the start y is 1440 − heightOffset.
					quesRightLiziAnimation.setPosition(360, 720f/Gdx.graphics.getWidth()*Gdx.graphics.getHeight()-160f-heightOffset);
				}else{
					quesRightLiziAnimation.setPosition(1280f/Gdx.graphics.getHeight()*Gdx.graphics.getWidth()/2f, 1120f-heightOffset);
				}
				flyFlower(group);
			}
		})));
	}
	
	private void flyQuesParticle(Group group){
		// After 1.5 s a feedback animation is added near the top, shifted right by widthOffset.
		// The field is replaced each time, so it always refers to the newest one.
		addAction(sequence(delay(1.5f),run(()->{
			addActor(quesRightLiziFkAnimation = new BaseAnimation(AssetsUtil.loadAnimationAndReturn("animation/twfk.json")));
			quesRightLiziFkAnimation.setPosition(ViewUtil.width/2f + widthOffset, ViewUtil.height-40);
			quesRightLiziFkAnimation.setSkin("default");
			quesRightLiziFkAnimation.setAnimation(0, "fankui", false);
		})));
	}
	
	//播放礼花特效方法（特效片段）
		private void playLihua(){
			// Places two copies of one particle at the correct option's height, seen from the
			// question group. The copy inside mirrorGroup is flipped by scaleX −1 around the
			// group's centre, so it sprays from the opposite side. Both are removed after 2 s.
			// gA1's height is used when rightKey is outside 1..4.
			float temp_offset_y = gA1.getY()+centerGroup.getY();
			switch (rightKey){// 挂载位置
			case 1:
				temp_offset_y = gA1.getY()+centerGroup.getY();
				break;
			case 2:
				temp_offset_y = gA2.getY()+centerGroup.getY();
				break;
			case 3:
				temp_offset_y = gA3.getY()+centerGroup.getY();
				break;
			case 4:
				temp_offset_y = gA4.getY()+centerGroup.getY();
				break;
			}
			final BaseParticle answerRightParticle = new BaseParticle(AssetsUtil.answerRightPart);
			answerRightParticle.setPosition(0, temp_offset_y);
			questionGroup.addActor(answerRightParticle);
			answerRightParticle.start();
			SoundPlayer.playLiHua();
			BaseParticle answerRightParticleB = new BaseParticle(AssetsUtil.answerRightPart);
			answerRightParticleB.setPosition(0, temp_offset_y);
			answerRightParticleB.start();
			final Group mirrorGroup = new Group();
			mirrorGroup.addActor(answerRightParticleB);
			mirrorGroup.setSize(720, 100);
			if(!ViewUtil.isView)
				mirrorGroup.setSize(1280f/Gdx.graphics.getHeight()*Gdx.graphics.getWidth(), 100);
			mirrorGroup.setPosition(0, 0);
			mirrorGroup.setOrigin(Align.center);
			questionGroup.addActor(mirrorGroup);
			mirrorGroup.setScaleX(-1f);
			addAction(sequence(delay(2),run(new Runnable() {
				@Override
				public void run() {
					answerRightParticle.remove();
					mirrorGroup.remove();
				}
			})));
		}
		//播放礼花特效方法（特效片段）
		private void playLihuaB(){
			// Adds two particles at the correct option's height. Their groups are offset by
			// −centerGroup.getY() so the particle y keeps screen meaning. In centerGroup
			// coordinates the first sits at W − (W − 720)/2. The mirrored one, flipped about its
			// group's x because no origin is set, sits at (W − 720)/2 + 720 − W. For W = 720 these
			// are 720 and 0.
			float temp_offset_y = gA1.getY()+centerGroup.getY();
			switch (rightKey){// 挂载位置
			case 1:
				temp_offset_y = gA1.getY()+centerGroup.getY();
				break;
			case 2:
				temp_offset_y = gA2.getY()+centerGroup.getY();
				break;
			case 3:
				temp_offset_y = gA3.getY()+centerGroup.getY();
				break;
			case 4:
				temp_offset_y = gA4.getY()+centerGroup.getY();
				break;
			}
			BaseParticle answerRightParticleB = new BaseParticle(AssetsUtil.answerRightPart2);
			answerRightParticleB.setPosition(ViewUtil.width, temp_offset_y);
			answerRightParticleB.start();
			final Group leftGroup = new Group();
			leftGroup.addActor(answerRightParticleB);
			leftGroup.setSize(ViewUtil.width, 100);
			leftGroup.setPosition(-(ViewUtil.width - 720f) / 2f, -centerGroup.getY());
			centerGroup.addActor(leftGroup);
			
			SoundPlayer.playLiHua();
			BaseParticle answerRightParticleC = new BaseParticle(AssetsUtil.answerRightPart2);
			answerRightParticleC.setPosition(ViewUtil.width, temp_offset_y);
			answerRightParticleC.start();
			final Group mirrorGroup = new Group();
			mirrorGroup.addActor(answerRightParticleC);
			mirrorGroup.setSize(ViewUtil.width, 100);
			mirrorGroup.setPosition((ViewUtil.width - 720f) / 2f + 720, -centerGroup.getY());
			centerGroup.addActor(mirrorGroup);
			mirrorGroup.setScaleX(-1f);
			// Both groups are removed after 4 s, which is twice playLihua's lifetime.
			addAction(sequence(delay(4), run(new Runnable() {
				@Override
				public void run() {
					if (leftGroup != null) {
						leftGroup.remove();
					}
					if (mirrorGroup != null) {
						mirrorGroup.remove();
					}
				}
			})));
		}

	// 答案选项长度条动画
	private void playAnswerLength(){
		// The one-element array is a shared clock. Only gA1's action advances it, and the other
		// three read it. Each bar grows linearly to length% of 630 over 0.5 s. Example: 40 reaches
		// 252, passing 126 at 0.25 s. Every action returns false, so it keeps running until
		// removed.
		final float[] time = {0};
		gA1.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				time[0] += delta;
				float length = randomLengthUtil.answerLength[0];
				length = length * 630f / 100f;
				if(time[0]<0.5f){
					gA1.findActor("process").setWidth(length*time[0]*2);
				}else{
					gA1.findActor("process").setWidth(length);
				}
				return false;
			}
		});
		gA2.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				float length = randomLengthUtil.answerLength[1];
				length = length*630f/100f;
				if(time[0]<0.5f){
					gA2.findActor("process").setWidth(length*time[0]*2);
				}else{
					gA2.findActor("process").setWidth(length);
				}
				return false;
			}
		});
		gA3.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				float length = randomLengthUtil.answerLength[2];
				length = length * 630f / 100f;
				if(time[0]<0.5f){
					gA3.findActor("process").setWidth(length*time[0]*2);
				}else{
					gA3.findActor("process").setWidth(length);
				}
				return false;
			}
		});
		gA4.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				float length = randomLengthUtil.answerLength[3];
				length = length * 630f / 100f;
				if(time[0]<0.5f){
					gA4.findActor("process").setWidth(length*time[0]*2);
				}else{
					gA4.findActor("process").setWidth(length);
				}
				return false;
			}
		});
	}

	/**
	 * After a win the category progress is incremented and saved. If it then reads 0 while the
	 * category level is at most 15, a category dialog is pushed on the dialog stack and shown;
	 * otherwise the ladder loads with a win. A loss always loads the ladder with false.
	 */
	private void overgame(boolean win) {
		if (win) {
			Model.addCategroyProgress(category);
			Model.write();
			if(Model.getCategroyProgress(category)==0 && Model.getCategroyLev(category)<=15){
					getMainGame().getGameScreen().flushCatePro();
					cateDialog = new CateDialog(getMainGame(),category);
					AssetsUtil.dialog.push(cateDialog);
					ViewUtil.center_g(cateDialog);
					getStage().addActor(cateDialog);
			}else{
				getMainGame().getGameScreen().loadladder(true);
			}
		} else {
			getMainGame().getGameScreen().loadladder(false);
		}
	}

	/**
	 * Fades the title and any picture. A star panel appears over the title background with the
	 * level's star total, and its "+0" label fades in after 1 s while rising 130 units over 0.6 s.
	 */
	private void noAddStar(){
		SoundPlayer.playStarError();
		title.addAction(fadeOut(0.5f));
		if(isImage.equals("1")){
			if(image != null){
				image.addAction(fadeOut(0.5f));
			}
		}
		Group starGroup = CocosStartUtil.parseScene("res/ques_star.json");
		Label starNum_l = starGroup.findActor("starnum");
		Label addNum_l = starGroup.findActor("addNum");
		centerGroup.addActor(starGroup);
		starGroup.setPosition(titlebg.getX(Align.center),titlebg.getY(Align.center),Align.center);
		starGroup.addAction(sequence(fadeOut(0), delay(0.5f), fadeIn(0.5f)));
		starNum_l.setText(""+AssetsUtil.currLevelStars);
		addNum_l.setText("+"+"0");
		addNum_l.addAction(sequence(fadeOut(0),delay(1),parallel(sequence(fadeIn(0.1f),delay(0.5f),fadeOut(0.3f)),
				Actions.moveBy(0, 130f, 0.6f,Interpolation.sineOut))));
	}

	/**
	 * Runs only while the game screen's flower flag is open. An icon at the option's centre in
	 * stage coordinates flies to the egg over 0.5 s, shrinking from 3× to 1× and spinning −3600°
	 * (ten turns), with a trail following it every frame.
	 */
	private void flyFlower(Group group){
		//判断是否播放粒子动画
		if((getMainGame().getGameScreen().isFlowerOpen)){
			Image image = new Image(AssetsUtil.atlas.findRegion("laboricon"));
			image.setPosition(group.getX(Align.center)+centerGroup.getX(),group.getY(Align.center)+centerGroup.getY(),Align.center);
			image.setOrigin(Align.center);
			getStage().addActor(image);
			image.setScale(3);
			BezierMoveAction action = new BezierMoveAction();
			// The middle control point is halfway to the egg's x plus 5, and 80 below the start.
			// Example: start x 360 and egg x 600 give a control x of 485.
			action.setBezier(image.getX(Align.center),image.getY(Align.center), image.getX(Align.center)+(getMainGame().getGameScreen().getEggX()-image.getX(Align.center))/2f+5, image.getY(Align.center) - 80,
					getMainGame().getGameScreen().getEggX(), getMainGame().getGameScreen().getEggY(), Align.center);
			action.setDuration(0.5f);
			final FLyEggParticle fLyEggParticle = new FLyEggParticle(AssetsUtil.flyEggTrailing);
			fLyEggParticle.start();
			getStage().addActor(fLyEggParticle);
			// The action always returns false, so the trail keeps copying the icon's centre until
			// the final run removes both.
			fLyEggParticle.addAction(new Action() {

				@Override
				public boolean act(float delta) {
					fLyEggParticle.setPosition(image.getX(Align.center), image.getY(Align.center));
					return false;
				}
			});
			image.addAction(sequence(parallel(action,scaleTo(1f,1f,0.5f),Actions.rotateBy(-3600,0.5f)),fadeOut(0.1f),run(new Runnable() {
				@Override
				public void run() {
					image.remove();
					fLyEggParticle.remove();
				}
			})));
		}
	}

	/**
	 * Each flag is consumed once. Prop hints become opaque only for buttons still visible once
	 * answer time drops below 16. The warning is created below 6, stretched along whichever axis
	 * exceeds the reference layout, and fades out 5 s after it starts.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
		
		if(isPlayPropAnimation&&getMainGame().getGameScreen().getAnswerTime()<16f){
			if(halfButton.isVisible())
				quesPropAnimationHalf.addAction(alpha(1));
			if(rerollButton.isVisible())
				quesPropAnimationReroll.addAction(alpha(1));
			isPlayPropAnimation = false;
		}
		if(isPlayRedAnimation&&getMainGame().getGameScreen().getAnswerTime()<6f){
			warningAnimation = new BaseAnimation(AssetsUtil.warning);
			warningAnimation.setPosition(360, 640);
			ViewUtil.center(warningAnimation);
			questionGroup.addActor(warningAnimation);
			if(ViewUtil.isView){
				// Example: 1080×2400 gives a scaled height of 1600, so the warning is stretched by
				// 1600/1280 = 1.25 vertically.
				warningAnimation.setScaleY((720f/Gdx.graphics.getWidth()*Gdx.graphics.getHeight())/1280f);
			}else{
				warningAnimation.setScaleX((1280f/Gdx.graphics.getHeight()*Gdx.graphics.getWidth())/720f);
			}
			warningAnimation.setSkin("default");
			warningAnimation.setAnimation(0, "animation", false);
			isPlayRedAnimation = false;

			warningAnimation.addAction(Actions.sequence(Actions.delay(5f),Actions.fadeOut(1f)));
		}
	}
	
	/**
	 * Reveals the correct option in green when time runs out, without scoring. A rightKey outside
	 * 1..4 falls back to gA1.
	 */
	public void timeOutShow(){
		Group group = gA1;
		switch (rightKey) {
		case 1:
			group = gA1;
			break;
		case 2:
			group = gA2;
			break;
		case 3:
			group = gA3;
			break;
		case 4:
			group = gA4;
			break;

		default:
			break;
		}
		
		group.findActor("blue").setVisible(false);
		group.findActor("green").setVisible(true);
	}
}
