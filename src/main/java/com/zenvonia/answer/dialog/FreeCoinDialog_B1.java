/*
 * Offers a free 1000-coin reward behind a watch button. A tap credits the coins, refreshes the
 * coin displays of the open screens, and plays a coin fly animation whose skeleton is reshaped so
 * the coins end at the top coin icon. 1.7 seconds after the tap, the dialog closes and starts or
 * restarts a game when anyScreen is 0 or 1; the close button only dismisses it. When the day's
 * video count has reached its cap, a fading notice is laid over the dialog.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.actor.FreeGemAnimation;
import com.zenvonia.answer.actor.ProcessAnimation;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.ButtonListener;
import com.zenvonia.answer.util.CocosStartUtil;
import com.zenvonia.answer.util.DayUtil;
import com.zenvonia.answer.util.FlurryUtils;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.SoundPlayer;
import com.zenvonia.answer.util.ViewUtil;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.BoneData;
import com.esotericsoftware.spine.Skeleton;

import java.text.DecimalFormat;

public class FreeCoinDialog_B1 extends BaseDialog {
	
	private Group top;
	private Label addCoinNum;
	private Actor watch;
	private Actor watch_hui;
	private Actor watch_load;
	private Actor loading;
	private ProcessAnimation processAnimation;
	private FreeGemAnimation freeGemAnimation1;
	private float loadTime;
	
	/**
	 * Vertical shift applied to the coin fly skeleton; it stays 0 unless ViewUtil.isView is set.
	 */
	private float heightOffset = 0.0f;
	
	/**
	 * 0 starts a game from the start screen after the reward and 1 restarts from the game screen;
	 * other values leave the dialog open.
	 */
	private int anyScreen;
	
	public FreeCoinDialog_B1(MainGame mainGame,int anyScreen){
		super(mainGame);
		
		this.anyScreen = anyScreen;
		
		init();
	}

	@Override
	protected void init() {
		TAG = "res/freecoin_B1.json";
		super.init();
		
		DayUtil.isToday();
		
		// At the daily video cap, a notice is centred at (360, 1150) and faded to transparent over
		// 3 seconds.
		if(Model.currDayVideosPlayNum >= AssetsUtil.maxPlayVideosNumInCurrDay){
			Group group_novideo = CocosStartUtil.parseScene("res/noVideo.json");
			group_novideo.setPosition(720.0f/2, 1150, Align.center);
			group.addActor(group_novideo);
			
			group_novideo.addAction(Actions.alpha(0, 3));
		}
		
		top= group.findActor("top");
		ViewUtil.top_coin(top);
		// The top bar starts invisible and fades in only when coins are added.
		top.addAction(Actions.alpha(0));
		df = new DecimalFormat("#,###");
		coin = top.findActor("coin");
		gem = top.findActor("gem");
		Model.coin();
		coin.setText(df.format(Model.coin));
		gem.setText(df.format(Model.gem));
		
		addCoinNum = group.findActor("BitmapFontLabel_1");
		addCoinNum.setText("+1000");
		
		watch = group.findActor("watch");
		watch.addListener(new ButtonListener(true));
		watch.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				FlurryUtils.f("Click","Help","Free");
				addCoin();
				
			}
		});
		
		closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				
				close();
			}
		});
		
		freeGemAnimation1 = new FreeGemAnimation(AssetsUtil.relieveCoin);
		group.addActor(freeGemAnimation1);
		freeGemAnimation1.setPosition(720.0f/2, 780);
		freeGemAnimation1.setAnimation200();
		freeGemAnimation1.setZIndex(group.findActor("bg").getZIndex()+1);
		
	}
	
	/**
	 * Hides the top bar at once, then hands exitAction a runnable that pops and removes the top
	 * dialog of the shared stack, doing nothing if the stack is empty.
	 */
	private void close(){
		top.setVisible(false);
		RunnableAction r = Actions.run(new Runnable() {
			@Override
			public void run() {
				if(!AssetsUtil.dialog.empty()){
					AssetsUtil.dialog.pop().remove();
				}
			}
		});
		exitAction(r);
	}
	
	public void addCoin(){
		// Touch is disabled for the rest of this dialog, so the reward cannot be claimed again
		// with a second tap.
		setTouchable(Touchable.disabled);
		
		currCoin = Model.coin;
		Model.coin = Model.coin + 1000;
		Model.setCoin();
		// currCoin and aimCoin bracket the change, and addNum is a tenth of the 1000 added.
		addNum = 100;
		
		MainGame.ddnaHelper.resourceCollect(1,9,1000, Model.coin, Model.gem);
		FlurryUtils.f("resource_collect","all_params", ("coin_1000_9_"+Model.coin+"_"+Model.gem+"_"+Model.star));
		
		aimCoin = Model.coin;
		
		// The top bar fades in over 0.2 seconds, and coinChange is set after a further 0.8
		// seconds.
		top.addAction(Actions.sequence(Actions.alpha(1, 0.2f),Actions.delay(0.8f),Actions.run(new Runnable() {
			@Override
			public void run() {
				coinChange = true;
			}
		})));
		
		// The game and daily screens may be null and are checked first; the start screen is
		// refreshed without a check.
		if(getMainGame().getGameScreen() != null){
			getMainGame().getGameScreen().coin();
		}
		if(getMainGame().getDailyScreen() != null){
			getMainGame().getDailyScreen().coin();
		}
		
		getMainGame().getStartScreen().coin();
		
		// shift the coin fly animation so it ends at the top coin icon
		if(processAnimation == null){
			// The skeleton data is edited only when this dialog first builds its animation.
			AssetsUtil.reLoadCoinFly_B();
			processAnimation = new ProcessAnimation(AssetsUtil.process_b);
			
			Skeleton skeleton = processAnimation.getSkeleton();
			Animation animation = skeleton.getData().findAnimation("coin_everyday2");
			Array<BoneData> bones = skeleton.getData().getBones();
			if(ViewUtil.isView){
				// On a 1080 by 2340 screen with getY 0, this gives 1520 - 700 - 542 + 55 = 333.
				heightOffset = 720.0f/ Gdx.graphics.getWidth()*Gdx.graphics.getHeight()-40.f - getY() - 700 - 542 + 55;
			}
			for(BoneData bone :bones){
				// The light bones and the bones named coin and coin7 are raised by heightOffset in
				// the setup pose.
				if(bone.getName().startsWith("light") || bone.getName().equals("coin") || bone.getName().equals("coin7")){
					bone.setY(bone.getY() + heightOffset);
				}
			}
			
			Array<Animation.Timeline> timelines = animation.getTimelines();
			for(int i = 0 ; i < timelines.size ; i++){
				Animation.Timeline timeline = timelines.get(i);
				// ScaleTimeline is excluded because in spine-libgdx it extends TranslateTimeline.
				// Frames hold time, x and y per key, so the last entry is the final key's y, which
				// gains heightOffset minus 100 when there is more than one key.
				if(timeline instanceof Animation.TranslateTimeline && !(timeline instanceof Animation.ScaleTimeline)){
					float []frames = ((Animation.TranslateTimeline) timeline).getFrames();
					if(frames.length > 3){
						frames[frames.length-1] += heightOffset - 100;
					}
				}
			}
			
			for(BoneData bone :bones){
				// Spine adds translate values to the setup y, so for a coin bone with a translate
				// timeline, this +100 and the -100 on its final key cancel, leaving that key
				// heightOffset higher.
				if(bone.getName().startsWith("coin") && !bone.getName().equals("coin") && !bone.getName().equals("coin7")){
					bone.setY(bone.getY()+100);
				}
			}
		}
		
		processAnimation.setAnimation(0, "coin_everyday2", false);
		addActor(processAnimation);
		
		// In view mode the root y works out to 700 + 542 - 55 = 1187 on any screen, because
		// heightOffset already holds the screen-based height and getY. Otherwise the root y is
		// 1240, since heightOffset is 0.
		if(ViewUtil.isView){
			processAnimation.setPosition(top.findActor("coin_i").getX(Align.center)
					, 720.0f/ Gdx.graphics.getWidth()*Gdx.graphics.getHeight()-40.f - getY() - heightOffset);
		}else{
			processAnimation.setPosition(top.findActor("coin_i").getX(Align.center)
					, 1280.0f-40.f - heightOffset);
		}
		
		SoundPlayer.playCollect_coin();
		
		addAction(Actions.sequence(Actions.delay(1.7f),Actions.run(new Runnable() {
			@Override
			public void run() {
				// The dialog is dismissed before the game starts or restarts; for any other
				// anyScreen value it stays open.
				if(anyScreen == 0){
					close();
					getMainGame().getStartScreen().startGame();
				}else if(anyScreen == 1){
					close();
					getMainGame().getGameScreen().reStartGame();
				}
			}
		})));
	}
}
