/*
 * Shows a five-page how-to-play guide as a dialog. The pages sit on one horizontal strip, and the
 * guide ends with an action chosen by the screen code passed in. The arrow buttons and a swipe on
 * the page area both page through rightAction and leftAction. Each of these moves the strip by 600
 * with a short tween and updates currPage at once, while act() lights the indicator for the page
 * the strip rests on. Reaching the last page brings up the final button and its listener. That
 * listener's runnable goes to exitAction, pops the top of AssetsUtil.dialog, updates Model flags
 * and analytics, and hands control to the start or game screen.
 */
package com.zenvonia.answer.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.Screen.GameScreen;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.ButtonListener;
import com.zenvonia.answer.util.FlurryUtils;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.SoundPlayer;

public class HowToPlayDialog_B extends BaseDialog {
    /**
     * allView is the strip that actually moves. leftBtn and rightBtn are the arrows, whose
     * visibility tracks whether there is a page on that side.
     */
    private Actor rightBtn,leftBtn,allView;
    /**
     * nextButton's listener is replaced on the last page to suit the screen code. nextLevButton
     * takes its place for screens 1 and 6 above level 3, where starting costs coins.
     */
    private Actor nextButton,nextLevButton;
    /**
     * pageView is the touch area for swipes. It stays put while allView slides, so touch x values
     * stay in a fixed frame during a drag.
     */
    private Actor pageView;
    /**
     * This is the caption of nextButton, rewritten on the last page to NEXT, PLAY, START, VICTORY
     * or a level name.
     */
    private Label nextButton_font;
    // x position of the page strip; pages sit 600 apart, from -60 (first) to -2460 (last)
    float currPage =-60f;
    /**
     * The price is kept as text so it can go straight into the price label. It is parsed with
     * Integer.parseInt each time it is compared or subtracted.
     */
    String expendCoinNum="200";
    private int screen;
    
    /**
     * screen selects the final button's action. Screens 1 and 6 lead into a level, charged above level
     * 3. Screen 2 starts a question, 3 continues, 4 calls winGame, and 5 starts a new game screen.
     * Model.isClickGuide is set on every construction.
     */
    public HowToPlayDialog_B(MainGame game,int screen) {
        super(game);
        Model.isClickGuide=true;
        this.screen=screen;
        // init() runs after screen is stored. The listeners it installs read screen and the Model
        // fields when they fire, not when the dialog is built.
        init();
    }
    protected void init() {
        // TAG is assigned before super.init() so the base class can use it. Every findActor lookup
        // below depends on group as it stands after that call.
        TAG="res/howtoplay_"+"b"+".json";
        super.init();       
        pageView=group.findActor("pageView");        
        allView=group.findActor("allPage");
        leftBtn=group.findActor("left");
        rightBtn=group.findActor("right");

        leftBtn.addListener(new ButtonListener(true));
        rightBtn.addListener(new ButtonListener(true));
        // The dialog opens on the first page, so there is nothing to the left yet.
        leftBtn.setVisible(false);
        // pageView must be touchable to receive the touchDown, touchDragged and touchUp events of
        // a swipe.
        pageView.setTouchable(Touchable.enabled);
        pageView.addListener(new ClickListener(){
            // These record the finger x and the strip x at touchDown. Each drag is measured from
            // them.
            float initX,initPageX;
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                    int pointer, int button) {
                // A new swipe is accepted only while currPage is on one of the five page
                // positions.
                if(currPage!=-60f&&currPage!=-660f&&currPage!=-1260f&&
                        currPage!=-1860f&&currPage!=-2460f){
                    return false;
                }
                initX=x;
                initPageX=allView.getX();
                // Returning the ClickListener result lets it claim the touch, so the drag and
                // release events that follow reach this listener.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y,
                    int pointer) {
                super.touchDragged(event, x, y, pointer);
                // The strip follows the finger with y fixed at -450. For example, starting on page
                // two (-660) and dragging 150 to the left gives -810.
                allView.setPosition(initPageX+(x-initX), -450);
                // These clamps keep a drag from pulling the strip past the last page (-2460) or
                // the first (-60).
                if(allView.getX()<-2460f){
                    allView.setX(-2460f);
                }
                if(allView.getX()>-60f){
                    allView.setX(-60f);
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                    int button) {
                super.touchUp(event, x, y, pointer, button);
                // A release more than 200 to the right of the start shows the previous page, and
                // more than 200 to the left shows the next. For example, a 250 drag right from
                // -660 goes to -60. Anything shorter snaps back to currPage in 0.1 s. On the first
                // or last page the guard in leftAction or rightAction stops the move, and the
                // clamp has already held the strip at the end.
                if(x-initX>200){
                    leftAction();
                }else if(x-initX<-200){
                    rightAction();
                }else{
                    allView.addAction(Actions.moveTo(currPage, -450,0.1f,Interpolation.sineOut));
                }
            }
            
        });
        
        leftBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                leftAction();
            }
            
        });
        rightBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                rightAction();
            }
            
        });
        
                
        
        // Closing does not remove the dialog at once. The removal is wrapped in a runnable and
        // handed to exitAction.
        closeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                RunnableAction run=Actions.run(new Runnable(){
                    @Override
                    public void run() {
                        // The empty check keeps pop from running when the dialog stack holds
                        // nothing.
                        if(!AssetsUtil.dialog.empty()){
                            AssetsUtil.dialog.pop().remove();
                        }                                               
                    }                   
                }); 
                exitAction(run);
            }            
        });
        
        // The caption starts as NEXT and is only changed once the last page is reached.
        nextButton_font=group.findActor("playfont");
        nextButton_font.setText("NEXT");
        nextLevButton=group.findActor("level");
        // The price label shows the same 200 that the paid start later deducts.
        Label pay=group.findActor("playnum_"+0);
        pay.setText(expendCoinNum);
        nextLevButton.addListener(new ButtonListener(nextLevButton,true));
        nextLevButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                RunnableAction run=Actions.run(new Runnable(){
                    @Override
                    public void run() {
                        if(!AssetsUtil.dialog.empty()){
                            AssetsUtil.dialog.pop().remove();
                        }      
                        // The tutorial play step is logged and saved only the first time, while
                        // Model.play is still false.
                        if(!Model.play){
                            Model.play=true;
                            Model.setPlay();
                            FlurryUtils.f("Tutorial","Step","play");
                        }
                        // Above level 3 a start costs expendCoinNum coins. For example, 350 coins
                        // at level 5 leaves 150, which is saved, shown on the start screen, and
                        // reported to both analytics calls.
                        if(Model.lev>3){
                            // With fewer coins than the price the runnable returns here. By then
                            // the dialog has already been popped, isMaybeUseGem is left as it was,
                            // and no screen change follows.
                            if(Model.coin<Integer.parseInt(expendCoinNum))return;
                            Model.coin-=Integer.parseInt(expendCoinNum);
                            Model.setCoin();
                            getMainGame().getStartScreen().coin();
                            SoundPlayer.playSpendcoin();
                            getMainGame().ddnaHelper.resourceUsed(Model.allPlayNum, Model.lev, "none", 1, 1, Integer.parseInt(expendCoinNum), Model.coin, Model.gem);
                            FlurryUtils.f("resource_use", "all_params", Model.allPlayNum+"_"+Model.lev+"_null_coin_1_"+Model.coin+"_"+Model.gem+"_"+Model.star);
                        }
                        AssetsUtil.isMaybeUseGem=false;
                        // Screen 1 builds a fresh GameScreen and ends the start screen toward it.
                        // Screen 6 ends the current game screen toward GameScreen and logs the
                        // help_lost click.
                        if(screen==1){
                            getMainGame().setGameScreen(new GameScreen(getMainGame()));
                            getMainGame().getStartScreen().end(GameScreen.class);                        
                        }else if(screen==6){
                            getMainGame().getGameScreen().end(GameScreen.class);
                            FlurryUtils.f("Click","Howtoplay","help_lost");
                        }
                    }                   
                }); 
                exitAction(run);
            }            
        });
        // This listener advances one page from pages one to four. It returns at once when currPage
        // is already on the last page.
        nextButton=group.findActor("play");
        nextButton.addListener(new ButtonListener(nextButton,true));
        nextButton.addListener(new ClickListener(){

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(currPage!=-60f&&currPage!=-660f&&currPage!=-1260f&&
                        currPage!=-1860f){
                    return;
                }
                // currPage is moved the same way as in rightAction, but here the arrows and
                // nextButton keep their current visibility.
                allView.addAction(Actions.moveTo(currPage-600f,-450, 0.1f,Interpolation.sineOut));
                currPage=currPage-600f;
                // The last-page setup below matches the one in rightAction.
                if(currPage==-2460f){
                    if(screen==1||screen==6){
                        // Above level 3 the paid level button replaces nextButton, and the level
                        // label is written in.
                        if(Model.lev>3){
                            nextLevButton.setVisible(true);
                            nextButton.setVisible(false);
                            Label levelfont=group.findActor("levelfont");
                            levelfont.setText("LEVEL "+Model.lev);
                            // The level label shrinks in 0.05 steps until it fits 280. For
                            // example, a 320-wide label at scale 1 stops at 0.85 (about 272 wide).
                            // The reduced scale stays on the label for later visits.
                            while(levelfont.getPrefWidth()>280){
                                levelfont.setFontScale(levelfont.getFontScaleX()-0.05f);
                            }
                        }else{
                            nextButton_font.setText("PLAY");
                            // For screen 6 the caption shows the level number instead of PLAY.
                            if(screen==6){
                                nextButton_font.setText("LEVEL "+Model.lev);
                            }
                            // The old listeners are cleared first so repeat visits to the last
                            // page never stack handlers. ButtonListener has to be added again
                            // because clearing removes it too.
                            nextButton.clearListeners();
                            nextButton.addListener(new ButtonListener(nextButton,true));
                            nextButton.addListener(new ClickListener(){
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    super.clicked(event, x, y);
                                    RunnableAction run=Actions.run(new Runnable(){
                                        @Override
                                        public void run() {
                                            if(!AssetsUtil.dialog.empty()){
                                                AssetsUtil.dialog.pop().remove();
                                            }      
                                            if(!Model.play){
                                                Model.play=true;
                                                Model.setPlay();
                                                FlurryUtils.f("Tutorial","Step","play");
                                            }
                                            if(Model.lev>3){
                                                if(Model.coin<Integer.parseInt(expendCoinNum))return;
                                                Model.coin-=Integer.parseInt(expendCoinNum);
                                                Model.setCoin();
                                                getMainGame().getStartScreen().coin();
                                                SoundPlayer.playSpendcoin();
                                                getMainGame().ddnaHelper.resourceUsed(Model.allPlayNum, Model.lev, "none", 1, 1, Integer.parseInt(expendCoinNum), Model.coin, Model.gem);
                                                FlurryUtils.f("resource_use", "all_params", Model.allPlayNum+"_"+Model.lev+"_null_coin_1_"+Model.coin+"_"+Model.gem+"_"+Model.star);
                                            }
                                            AssetsUtil.isMaybeUseGem=false;
                                            if(screen==1){
                                                getMainGame().setGameScreen(new GameScreen(getMainGame()));
                                                getMainGame().getStartScreen().end(GameScreen.class);                                            
                                            }else if(screen==6){
                                                getMainGame().getGameScreen().end(GameScreen.class);
                                                FlurryUtils.f("Click","Howtoplay","help_lost");
                                            }
                                        }                                       
                                    }); 
                                    exitAction(run);
                                }
                                
                            });
                        }                      
                    }else if(screen==2){
                        // Screen 2 turns the final button into START, which begins a question in
                        // the current game screen.
                        nextButton_font.setText("START");
                        nextButton.clearListeners();
                        nextButton.addListener(new ButtonListener(nextButton,true));
                        nextButton.addListener(new ClickListener(){
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                RunnableAction run=Actions.run(new Runnable(){
                                    @Override
                                    public void run() {
                                        if(!AssetsUtil.dialog.empty()){
                                            AssetsUtil.dialog.pop().remove();
                                        }   
                                        // The tutorial Start step is logged only on the first
                                        // question start.
                                        if(!Model.isFirstQuesStart){
                                            Model.isFirstQuesStart=true;
                                            FlurryUtils.f("Tutorial","Step","Start");
                                        }
                                        // Level 1 and level 11 each show their intro text once,
                                        // cleared by the Model.isShowFirstText and
                                        // Model.isShowElevenText flags. Every other case goes
                                        // straight to startQuestion with the game screen's
                                        // category.
                                        if(Model.lev==1&&Model.isShowFirstText){
                                            getMainGame().getGameScreen().showFirstGameText(getMainGame().getGameScreen().getCategory());
                                            Model.isShowFirstText=false;
                                        }else if(Model.lev==11&&Model.isShowElevenText){
                                            getMainGame().getGameScreen().showElevenGameText(getMainGame().getGameScreen().getCategory());
                                            Model.isShowElevenText=false;
                                        }else{
                                            getMainGame().getGameScreen().startQuestion(getMainGame().getGameScreen().getCategory());
                                        }
                                    }                                    
                                }); 
                                exitAction(run);
                            }
                            
                        });
                    }else if(screen==3){
                        // Screen 3 keeps the NEXT caption, but its click closes the dialog and
                        // resumes with continueQuestion(false).
                        nextButton_font.setText("NEXT");
                        nextButton.clearListeners();
                        nextButton.addListener(new ButtonListener(nextButton,true));
                        nextButton.addListener(new ClickListener(){
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                RunnableAction run=Actions.run(new Runnable(){
                                    @Override
                                    public void run() {
                                        if(!AssetsUtil.dialog.empty()){
                                            AssetsUtil.dialog.pop().remove();
                                        } 
                                        if(!Model.isFirstGoon){
                                            Model.isFirstGoon=true;
                                            FlurryUtils.f("Tutorial","Step","GoOn");
                                        }
                                        // The tutorial GoOn step is logged above only the first
                                        // time. This call runs on every click.
                                        getMainGame().getGameScreen().continueQuestion(false);
                                    }                                    
                                }); 
                                exitAction(run);
                            }
                            
                        });
                    }else if(screen==4){
                        // Screen 4 labels the button VICTORY, and its click ends the round through
                        // winGame on the game screen.
                        nextButton_font.setText("VICTORY");
                        nextButton.clearListeners();
                        nextButton.addListener(new ButtonListener(nextButton,true));
                        nextButton.addListener(new ClickListener(){
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                RunnableAction run=Actions.run(new Runnable(){
                                    @Override
                                    public void run() {
                                        if(!AssetsUtil.dialog.empty()){
                                            AssetsUtil.dialog.pop().remove();
                                        } 
                                        // The Completed step is logged once, guarded by
                                        // Model.isFirstCompleted.
                                        if(!Model.isFirstCompleted){
                                            Model.isFirstCompleted=true;
                                            FlurryUtils.f("Tutorial","Step","Completed");
                                        }
                                        getMainGame().getGameScreen().winGame();
                                    }                                    
                                }); 
                                exitAction(run);
                            }
                            
                        });
                    }else if(screen==5){
                        // Screen 5 starts a new GameScreen from the start screen. It sets no
                        // tutorial flags and makes no coin charge.
                        nextButton_font.setText("START");
                        nextButton.clearListeners();
                        nextButton.addListener(new ButtonListener(nextButton,true));
                        nextButton.addListener(new ClickListener(){
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                RunnableAction run=Actions.run(new Runnable(){
                                    @Override
                                    public void run() {
                                        if(!AssetsUtil.dialog.empty()){
                                            AssetsUtil.dialog.pop().remove();
                                        } 
                                        getMainGame().setGameScreen(new GameScreen(getMainGame()));
                                        getMainGame().getStartScreen().end(GameScreen.class);    
                                    }                                    
                                }); 
                                exitAction(run);
                            }
                            
                        });
                    }

                }
            }
            
        });
        
        // The action button stays hidden until rightAction reaches the last page, and leftAction
        // hides it again.
        nextButton.setVisible(false);
    }
    /**
     * This moves the strip one page toward the end, from pages one to four only. It updates
     * currPage before the 0.1 s tween finishes, and it sets up the final button when it lands on
     * the last page.
     */
    private void rightAction() {
        if(currPage!=-60f&&currPage!=-660f&&currPage!=-1260f&&
                currPage!=-1860f){
            return;
        }
        allView.addAction(Actions.moveTo(currPage-600f,-450, 0.1f,Interpolation.sineOut));
        currPage=currPage-600f;
        // After any forward move there is a previous page, so the left arrow is shown.
        leftBtn.setVisible(true);
        // On the last page the right arrow goes away and nextButton appears. nextButton may be
        // swapped again just below for a paid start.
        if(currPage==-2460f){
            rightBtn.setVisible(false);
            nextButton.setVisible(true);
            // For screens 1 and 6 above level 3, nextLevButton is shown instead. Its listener was
            // attached in init and is not rebuilt here.
            if(screen==1||screen==6){
                if(Model.lev>3){
                    nextLevButton.setVisible(true);
                    nextButton.setVisible(false);
                    Label levelfont=group.findActor("levelfont");
                    levelfont.setText("LEVEL "+Model.lev);
                    while(levelfont.getPrefWidth()>280){
                        levelfont.setFontScale(levelfont.getFontScaleX()-0.05f);
                    }
                }else{
                    nextButton_font.setText("PLAY");
                    if(screen==6){
                        nextButton_font.setText("LEVEL "+Model.lev);
                    }
                    // Listeners are cleared and rebuilt so that reaching the last page several
                    // times leaves one click handler, not several.
                    nextButton.clearListeners();
                    nextButton.addListener(new ButtonListener(nextButton,true));
                    nextButton.addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);
                            RunnableAction run=Actions.run(new Runnable(){
                                @Override
                                public void run() {
                                    if(!AssetsUtil.dialog.empty()){
                                        AssetsUtil.dialog.pop().remove();
                                    }      
                                    if(!Model.play){
                                        Model.play=true;
                                        Model.setPlay();
                                        FlurryUtils.f("Tutorial","Step","play");
                                    }
                                    if(Model.lev>3){
                                        // An unaffordable paid start ends here, after the dialog
                                        // has already been removed from the stack.
                                        if(Model.coin<Integer.parseInt(expendCoinNum))return;
                                        Model.coin-=Integer.parseInt(expendCoinNum);
                                        Model.setCoin();
                                        getMainGame().getStartScreen().coin();
                                        SoundPlayer.playSpendcoin();
                                        getMainGame().ddnaHelper.resourceUsed(Model.allPlayNum, Model.lev, "none", 1, 1, Integer.parseInt(expendCoinNum), Model.coin, Model.gem);
                                        FlurryUtils.f("resource_use", "all_params", Model.allPlayNum+"_"+Model.lev+"_null_coin_1_"+Model.coin+"_"+Model.gem+"_"+Model.star);
                                    }
                                    AssetsUtil.isMaybeUseGem=false;
                                    // Only screens 1 and 6 switch screens here. For screen 1 the
                                    // game screen is created before the start screen's end call.
                                    if(screen==1){
                                        getMainGame().setGameScreen(new GameScreen(getMainGame()));
                                        getMainGame().getStartScreen().end(GameScreen.class);                                            
                                    }else if(screen==6){
                                        getMainGame().getGameScreen().end(GameScreen.class);
                                        FlurryUtils.f("Click","Howtoplay","help_lost");
                                    }
                                }                                       
                            }); 
                            exitAction(run);
                        }
                        
                    });
                }
            }else if(screen==2){
                // This START branch mirrors screen 2 in the nextButton listener set up in init.
                nextButton_font.setText("START");
                nextButton.clearListeners();
                nextButton.addListener(new ButtonListener(nextButton,true));
                nextButton.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        RunnableAction run=Actions.run(new Runnable(){
                            @Override
                            public void run() {
                                if(!AssetsUtil.dialog.empty()){
                                    AssetsUtil.dialog.pop().remove();
                                }    
                                if(!Model.isFirstQuesStart){
                                    Model.isFirstQuesStart=true;
                                    FlurryUtils.f("Tutorial","Step","Start");
                                }
                                if(Model.lev==1&&Model.isShowFirstText){
                                    getMainGame().getGameScreen().showFirstGameText(getMainGame().getGameScreen().getCategory());
                                    Model.isShowFirstText=false;
                                }else if(Model.lev==11&&Model.isShowElevenText){
                                    getMainGame().getGameScreen().showElevenGameText(getMainGame().getGameScreen().getCategory());
                                    Model.isShowElevenText=false;
                                }else{
                                    getMainGame().getGameScreen().startQuestion(getMainGame().getGameScreen().getCategory());
                                }
                            }                                    
                        }); 
                        exitAction(run);
                    }
                    
                });
            }else if(screen==3){
                // This branch is the same as screen 3 above: it logs GoOn once and then resumes
                // the question.
                nextButton_font.setText("NEXT");
                nextButton.clearListeners();
                nextButton.addListener(new ButtonListener(nextButton,true));
                nextButton.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        RunnableAction run=Actions.run(new Runnable(){
                            @Override
                            public void run() {
                                if(!AssetsUtil.dialog.empty()){
                                    AssetsUtil.dialog.pop().remove();
                                }  
                                if(!Model.isFirstGoon){
                                    Model.isFirstGoon=true;
                                    FlurryUtils.f("Tutorial","Step","GoOn");
                                }  
                                getMainGame().getGameScreen().continueQuestion(false);
                            }                                    
                        }); 
                        exitAction(run);
                    }
                    
                });
            }else if(screen==4){
                // This is the screen 4 handler again: it logs Completed once and calls winGame on
                // every click.
                nextButton_font.setText("VICTORY");
                nextButton.clearListeners();
                nextButton.addListener(new ButtonListener(nextButton,true));
                nextButton.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        RunnableAction run=Actions.run(new Runnable(){
                            @Override
                            public void run() {
                                if(!AssetsUtil.dialog.empty()){
                                    AssetsUtil.dialog.pop().remove();
                                }   
                                if(!Model.isFirstCompleted){
                                    Model.isFirstCompleted=true;
                                    FlurryUtils.f("Tutorial","Step","Completed");
                                }
                                getMainGame().getGameScreen().winGame();
                            }                                    
                        }); 
                        exitAction(run);
                    }
                    
                });
            }else if(screen==5){
                // This is the screen 5 handler again: a new GameScreen replaces the start screen,
                // with no charge.
                nextButton_font.setText("START");
                nextButton.clearListeners();
                nextButton.addListener(new ButtonListener(nextButton,true));
                nextButton.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        RunnableAction run=Actions.run(new Runnable(){
                            @Override
                            public void run() {
                                if(!AssetsUtil.dialog.empty()){
                                    AssetsUtil.dialog.pop().remove();
                                } 
                                getMainGame().setGameScreen(new GameScreen(getMainGame()));
                                getMainGame().getStartScreen().end(GameScreen.class);    
                            }                                    
                        }); 
                        exitAction(run);
                    }
                    
                });
            }

        }
    }
    /**
     * This moves the strip one page back, from pages two to five only. Because it adds 600 to
     * currPage, the strip goes -660 to -60, and so on.
     */
    private void leftAction() {
        if(currPage!=-2460f&&currPage!=-660f&&currPage!=-1260f&&
                currPage!=-1860f){
            return;
        }
        allView.addAction(Actions.moveTo(currPage+600f,-450, 0.1f,Interpolation.sineOut));
        currPage=currPage+600f;
        rightBtn.setVisible(true);
        // Neither action button belongs on a page before the last, so both are hidden after any
        // backward move.
        nextButton.setVisible(false);
        nextLevButton.setVisible(false);
        // Back on the first page the left arrow is hidden again.
        if(currPage==-60f){
            leftBtn.setVisible(false);
        }
    }
    /**
     * The page indicators are refreshed every frame from the strip's actual x, not from currPage.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        // An indicator shows only when the strip sits exactly on that page's position. While a
        // drag or tween is between positions, all five are hidden.
        if(allView.getX()==-60){
            group.findActor("lad1_h").setVisible(true);
        }else{
            group.findActor("lad1_h").setVisible(false);
        }        
        if(allView.getX()==-660){
            group.findActor("lad2_h").setVisible(true);
        }else{
            group.findActor("lad2_h").setVisible(false);
        }
        if(allView.getX()==-1260){
            group.findActor("lad3_h").setVisible(true);
        }else{
            group.findActor("lad3_h").setVisible(false);
        }
        if(allView.getX()==-1860){
            group.findActor("lad4_h").setVisible(true);
        }else{
            group.findActor("lad4_h").setVisible(false);
        }
        if(allView.getX()==-2460){
            group.findActor("lad5_h").setVisible(true);
        }else{
            group.findActor("lad5_h").setVisible(false);
        }
    }
}
