/*
 * Shows the wrench-collecting event dialog. It reads Model.labor to fill the milestone labels at
 * 20, 50 and 100 and animates a progress bar from the last recorded count to the current one.
 * After a short delay it plays each newly reached milestone's collect animation once, and the 100
 * milestone also adds 200 gems. The source argument picks the layout and what the buttons do: 1
 * loads the check layout with no play button, 0 starts a game from the start screen, and 2
 * restarts from the game screen. AssetsUtil.last_labornum is shared state that the bar both reads
 * and updates, so reopening the dialog with no new wrenches shows a static bar.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.actor.FlowerCollectAnimation;
import com.zenvonia.answer.actor.FlyGemAnimation;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.DayUtil;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.SoundPlayer;
import com.zenvonia.answer.util.ViewUtil;

import java.text.DecimalFormat;

public class FlowerDialog extends BaseDialog {
	private Group topGroup;
	private Actor  playButton;
	private Label time;
	private Label biaoyu;
	private Label f1,f2,f3;
	private Group eggTopGroup;
	private FlyGemAnimation flyGemAnimation;
    private FlowerCollectAnimation flowerCollectAnimation1,flowerCollectAnimation2,flowerCollectAnimation3;
	private Actor pro;
	private float offset;
	private float currpro,aimpro;
	private int source;
	
	public FlowerDialog(MainGame mainGame,int source){
		super(mainGame);
		
		// Reports the interaction. The second value is 1 once 15 minutes (900,000 ms) have passed
		// since Model.life, and the last value maps source 0, 1 and 2 to 1, 2 and 4.
		MainGame.ddnaHelper.uiInteraction(2, System.currentTimeMillis() - Model.life>= (1000 * 60 * 15)?1:0,DayUtil.isHaveActivityOpen()?1:0,source==2?4:source+1);
		
		// init reads source for the layout and the buttons, so source is assigned before init is
		// called.
		this.source = source;
		init();
	}
	@Override
	protected void init() {
		// source 1 selects the check layout, and the play-button block below is skipped for it.
		if(source == 1){
			TAG = "res/easter_dialog_check.json";
		}else{
			TAG = "res/easter_dialog.json";
		}
		super.init();
		
		topGroup = group.findActor("top");
		
		ViewUtil.top_coin(topGroup);
		df = new DecimalFormat("#,###");
		coin = topGroup.findActor("coin");
		gem = topGroup.findActor("gem");
		Model.coin();
		coin.setText(df.format(Model.coin));
		gem.setText(df.format(Model.gem));
		
		eggTopGroup = topGroup.findActor("eggtop");
		((Label)eggTopGroup.findActor("num")).setText(Model.labor+"");
		
		// The top bar starts transparent and fades in over 0.2 seconds after a 0.2 second delay.
		topGroup.addAction(Actions.sequence(
				Actions.alpha(0.0f),
				Actions.delay(0.2f),
				Actions.alpha(1.0f, 0.2f)));
		
		biaoyu = group.findActor("biaoyu");
		// The message names the next milestone above labor; for example, 35 falls in the second
		// branch and asks for 50.
		if(Model.labor < 20){
			biaoyu.setText("Collect 20 WRENCH to get your next prize.");
		}else if(Model.labor < 50){
			biaoyu.setText("Collect 50 WRENCH to get your next prize.");
		}else if(Model.labor < 100){
			biaoyu.setText("Collect 100 WRENCH to get your next prize.");
		}else{
			biaoyu.setText("You've got all rewards!");
			group.findActor("biaoyu_2").setVisible(true);
			((Label)group.findActor("biaoyu_2")).setText("Keep collecting more WRENCH!");
		}
		
		f1 = group.findActor("f1");
		f2 = group.findActor("f2");
		f3 = group.findActor("f3");
		// Each reached milestone hides its counter label f and shows the matching d marker. The
		// first unreached milestone shows labor/target, and later ones show only the target, so
		// labor 35 gives f1 hidden, f2 "35/50" and f3 "100".
		if(Model.labor>=20){
			f1.setVisible(false);
			group.findActor("d1").setVisible(true);
			
			if(Model.labor >= 50){
				f2.setVisible(false);
				group.findActor("d2").setVisible(true);
				
				if(Model.labor >= 100){
					f3.setVisible(false);
					group.findActor("d3").setVisible(true);
				}else{
					f3.setText(Model.labor+"/100");
				}
			}else{
				f2.setText(Model.labor+"/50");
				f3.setText("100");
			}
		}else{
			f1.setText(Model.labor+"/20");
			f2.setText("50");
			f3.setText("100");
		}
		
		time = group.findActor("time");
		// The action returns false, so it never completes and rewrites the end time on every act
		// call.
		time.addAction(new Action(){
			@Override
			public boolean act(float delta) {
				time.setText("Event ends:" + DayUtil.getFlowerEndTimeLong());
				
				return false;
			}
			
		});
		
		pro = group.findActor("pro");
		// The bar starts at the previously recorded count as a fraction of 100, capped at 1, times
		// the full width of 497; 30 wrenches give 149.1.
		pro.setWidth(((AssetsUtil.last_labornum / 100.0f) > 1.0f?1.0f:(AssetsUtil.last_labornum / 100.0f)) * 497.0f);
		
		// The bar animates only when wrenches have risen since the last showing. The record is
		// updated right away so the next dialog starts from the new count.
		if(Model.labor > AssetsUtil.last_labornum){
			currpro = (AssetsUtil.last_labornum / 100.0f) > 1.0f?1.0f:(AssetsUtil.last_labornum / 100.0f);
			aimpro = (Model.labor / 100.0f) > 1.0f?1.0f:(Model.labor / 100.0f);
			// offset is the step per act call, so the fill takes about 60 calls; going from 30 to
			// 60 wrenches gives currpro 0.3, aimpro 0.6 and offset 0.005.
			offset = (aimpro - currpro)/60.0f;
			
			AssetsUtil.last_labornum = Model.labor;
			
			pro.addAction(new Action(){
				@Override
				public boolean act(float delta) {
					// Once currpro reaches aimpro, the width is pinned to aimpro, so any overshoot
					// from the last float step never shows, and the action keeps setting that
					// width each frame.
					if (currpro < aimpro) {
						pro.setWidth(currpro * 497.0f);
						currpro += offset;
					}else{
						pro.setWidth(aimpro * 497.0f);
					}
					
					return false;
				}
				
			});
		}
		
		// The reward checks run 0.2 seconds after the dialog opens.
		addAction(Actions.sequence(Actions.delay(0.2f),Actions.run(new Runnable() {
			
			@Override
			public void run() {
				
				// Each milestone flag is kept in Model, so a tier's animation and event report
				// fire only on the first opening at or past it. A jump from 10 to 100 fires all
				// three in one run, with laborCollectTime ending at the last one set.
				if(!Model.is20gemCollect_labor && Model.labor >= 20){
					Model.is20gemCollect_labor = true;
					Model.laborCollectTime = System.currentTimeMillis();
					flowerCollectAnimation1 = new FlowerCollectAnimation(AssetsUtil.flowerCollect);
					flowerCollectAnimation1.setPosition(group.findActor("e1").getX(Align.center)
							, group.findActor("e1").getY(Align.center));
					group.addActor(flowerCollectAnimation1);
					flowerCollectAnimation1.setAnimation1();
					
					MainGame.ddnaHelper.eventRewardGet(1);
				}
				
				if(!Model.is50gemCollect_labor && Model.labor >= 50){
					Model.is50gemCollect_labor = true;
					Model.laborCollectTime = System.currentTimeMillis();
					flowerCollectAnimation2 = new FlowerCollectAnimation(AssetsUtil.flowerCollect);
					flowerCollectAnimation2.setPosition(group.findActor("e2").getX(Align.center)
							, group.findActor("e2").getY(Align.center));
					group.addActor(flowerCollectAnimation2);
					flowerCollectAnimation2.setAnimation2();
					
					MainGame.ddnaHelper.eventRewardGet(2);
				}
				
				if(!Model.is100gemCollect_labor && Model.labor >= 100){
					Model.is100gemCollect_labor = true;
					Model.laborCollectTime = System.currentTimeMillis();
					flowerCollectAnimation3 = new FlowerCollectAnimation(AssetsUtil.flowerCollect);
					flowerCollectAnimation3.setPosition(group.findActor("e3").getX(Align.center)
							, group.findActor("e3").getY(Align.center));
					group.addActor(flowerCollectAnimation3);
					flowerCollectAnimation3.setAnimation3();
					
					MainGame.ddnaHelper.eventRewardGet(3);
					// Only the 100 milestone grants currency, here 200 gems.
					flyGem(200);
				}
				
			}
		})));
		
		// No play button is wired for source 1.
		if(source != 1){
			//level button
			playButton = group.findActor("level");
			
			((Label)group.findActor("levelnum")).setText(String.valueOf(Model.lev));
			((Label)group.findActor("playnum_0")).setText("200");
			playButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					
					RunnableAction r = Actions.run(new Runnable(){
						@Override
						public void run() {
							// The dialog is popped off the shared AssetsUtil.dialog stack and
							// removed before the game starts; if the stack is empty, nothing
							// happens and the game does not start either.
							if(!AssetsUtil.dialog.empty()){
								AssetsUtil.dialog.pop().remove();
								
								if(source == 0){
									getMainGame().getStartScreen().startGame();
								}else if (source == 2) {
									getMainGame().getGameScreen().reStartGame();
								}
								
							}
						}
					});
					exitAction(r);
					
				}
			});
		}
		
		//close button
		closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				
				// Refreshes the coins on the screen the dialog came from: the game screen for
				// sources 1 and 2, and the start screen otherwise.
				if(source == 1 || source == 2){
					getMainGame().getGameScreen().coin();
				}else{
					getMainGame().getStartScreen().coin();
				}
				
				RunnableAction r = Actions.run(new Runnable(){
					@Override
					public void run() {
						if(!AssetsUtil.dialog.empty()){
							AssetsUtil.dialog.pop().remove();
						}
					}
				});
				exitAction(r);
				
			}
		});
	}
	
	private void flyGem(int addnum) {
		// The old gem count goes to currGem and the new total to aimGem, and the total is saved.
		// gemAddNum is a tenth of the reward, so 200 gives 20.
		currGem = Model.gem;
		Model.gem = Model.gem + addnum;
		Model.setGem();
		
		gemAddNum = addnum / 10;
		
		MainGame.ddnaHelper.resourceCollect(2, 15, addnum, Model.coin, Model.gem);
		
		aimGem = Model.gem;
		
		// gemChange is raised 1.3 seconds after the gems are credited.
		addAction(Actions.sequence(Actions.delay(1.3f),Actions.run(new Runnable() {
			@Override
			public void run() {
				gemChange = true;
			}
		})));
		
		AssetsUtil.reLoadGemFly();
		flyGemAnimation = new FlyGemAnimation(AssetsUtil.flygem);
		flyGemAnimation.setAnimation(0, "gem_everyday", false);
		addActor(flyGemAnimation);
		
		// With ViewUtil.isView, y comes from the screen aspect at a 720-wide layout: a 1080 by
		// 2340 screen gives 720/1080*2340 - 40 = 1520, minus this dialog's y. Otherwise y is a
		// fixed 1280 - 40 = 1240.
		if(ViewUtil.isView){
			flyGemAnimation.setPosition(topGroup.findActor("gem_i").getX(Align.center)+topGroup.getX(), 720.0f/Gdx.graphics.getWidth()*Gdx.graphics.getHeight()-40.f - getY());
		}else{
			flyGemAnimation.setPosition(topGroup.findActor("gem_i").getX(Align.center)+topGroup.getX(), 1280.0f-40.f);
		}
		
		SoundPlayer.playCollectGem();
	}
	
}
