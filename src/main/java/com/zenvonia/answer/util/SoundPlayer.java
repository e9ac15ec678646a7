/*
 * Plays and stops the game's sound effects and background music through libGDX Sound objects held
 * by AssetsUtil.assetManager. Nearly every method follows the same steps: return when
 * Model.isSound is off, return when its .ogg under sound/ is not loaded yet, then fetch the Sound
 * and call play, loop or stop on it. Nothing is loaded or cached here, so the asset manager must
 * have loaded a file before its method makes any sound; until then each call quietly does nothing.
 * Background music is gated by Model.isMusic instead, and the pause and stop methods halt every
 * playing instance of their sound.
 */
package com.zenvonia.answer.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class SoundPlayer {

	public static void playSoundBtnSfx() {
	}
	
	/**
	 * Plays sound/giftcard.ogg once; the two guards below are repeated in the sound-effect methods
	 * that follow.
	 */
	public static void playGiftcard(){
		// The flag is read on each call rather than cached, so switching sound off silences the
		// next call with no other bookkeeping; sounds already playing are not stopped by this
		// check.
		if(!Model.isSound){
			return;
		}
		// AssetManager.get throws for an asset that is not loaded, so this check turns a call made
		// before or during loading into silence instead of a crash. The key must match the loaded
		// path exactly, case included, or the method is always silent.
		if(!AssetsUtil.assetManager.isLoaded("sound/giftcard.ogg")){
			return;
		}
		// The Sound is owned by the asset manager and shared by every caller, so it is only played
		// or stopped here, never disposed.
		Sound sound = AssetsUtil.assetManager.get("sound/giftcard.ogg");
		// play() starts a new instance each time and its id is dropped, so quick repeated calls
		// overlap instead of restarting one another, and one instance cannot later be stopped on
		// its own.
		sound.play();
	}
	/**
	 * Same guard-then-play steps as playGiftcard, for sound/spendcoin.ogg.
	 */
	public static void playSpendcoin(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/spendcoin.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/spendcoin.ogg");
		sound.play();
	}
	
	public static void playBotton1(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/botton1.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/botton1.ogg");
		sound.play();
	}
	
	public static void playCategory_roll(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/category_roll.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/category_roll.ogg");
		sound.play();
	}
	
	public static void playLightup(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/lightup.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/lightup.ogg");
		sound.play();
	}
	
	public static void playAll_pass(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/all_pass.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/all_pass.ogg");
		sound.play();
	}
	
	public static void playBotton_right(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/botton_right.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/botton_right.ogg");
		sound.play();
	}
	
	public static void playBotton_wrong(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/botton_wrong.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/botton_wrong.ogg");
		sound.play();
	}
	
	/**
	 * The key is Progress_bar.ogg with a capital P; keys are compared as exact strings, so a
	 * mismatch with the loaded name just makes this method silent.
	 */
	public static void playProgress_bar(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/Progress_bar.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/Progress_bar.ogg");
		sound.play();
	}
	
	public static void playWin1(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/win1.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/win1.ogg");
		sound.play();
	}
	
	public static void playWheel_spin(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/wheel_spin.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/wheel_spin.ogg");
		sound.play();
	}
	
	public static void playWheel_select(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/wheel_select.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/wheel_select.ogg");
		sound.play();
	}
	
	/**
	 * Plays open_box.ogg; playOpenBox further down plays a different asset, openBox.ogg.
	 */
	public static void playOpen_box(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/open_box.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/open_box.ogg");
		sound.play();
	}
	
	public static void playCollect_coin(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/collect_coin.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/collect_coin.ogg");
		sound.play();
	}
	
	
	
	/**
	 * Despite the pause name, stop() ends every playing instance of collect_coin.ogg, so a later
	 * playCollect_coin starts from the beginning rather than resuming.
	 */
	public static void pauseCollect_coin(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/collect_coin.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/collect_coin.ogg");
		sound.stop();
	}
	
	public static void playRevive(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/Revive.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/Revive.ogg");
		sound.play();
	}
	
	public static void playFail1(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/fail1.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/fail1.ogg");
		sound.play();
	}

	
	/**
	 * Plays sound/lipao.ogg; the method and file names differ, so search by file name when tracing
	 * this sound.
	 */
	public static void playLiHua(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/lipao.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/lipao.ogg");
		sound.play();
	}
	
	/**
	 * Paired with playPigFull, which plays coin_out.ogg instead of coin_in.ogg.
	 */
	public static void playPigNoFull(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/coin_in.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/coin_in.ogg");
		sound.play();
	}
	
	public static void playPigFull(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/coin_out.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/coin_out.ogg");
		sound.play();
	}
	
	public static void playLevNext(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/levNext.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/levNext.ogg");
		sound.play();
	}
	
	public static void playLoadInsert(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/woosh.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/woosh.ogg");
		sound.play();
	}
	
	
	public static void playCompleteShow(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/completeShow.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/completeShow.ogg");
		sound.play();
	}
	
	public static void playCollectHasNum(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/collectHasNum.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/collectHasNum.ogg");
		sound.play();
	}

	public static void playCollectNoNum(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/collectNoNum.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/collectNoNum.ogg");
		sound.play();
	}
	
	/**
	 * Paired with pauseXinUpScreen, which stops all instances of the same xinUpScreen.ogg asset.
	 */
	public static void playXinUpScreen(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/xinUpScreen.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/xinUpScreen.ogg");
		sound.play();
	}
	
	public static void pauseXinUpScreen(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/xinUpScreen.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/xinUpScreen.ogg");
		sound.stop();
	}
	
	public static void playXinRecover(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/xinrecover.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/xinrecover.ogg");
		sound.play();
	}
	
	/**
	 * playCollectJin, playCollectYin and playCollectTong differ only in the file played: jin.ogg,
	 * yin.ogg and tong.ogg.
	 */
	public static void playCollectJin(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/jin.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/jin.ogg");
		sound.play();
	}
	public static void playCollectYin(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/yin.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/yin.ogg");
		sound.play();
	}
	public static void playCollectTong(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/tong.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/tong.ogg");
		sound.play();
	}
	public static void playCollectNumChange(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/collectNumChange.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/collectNumChange.ogg");
		sound.play();
	}
	
	
	public static void playStarSucess(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/star_sucess.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/star_sucess.ogg");
		sound.play();
	}
	
	public static void playStarError(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/star_error.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/star_error.ogg");
		sound.play();
	}
	
	
	public static void playStarErrorDialog(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/star_error_dialog.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/star_error_dialog.ogg");
		sound.play();
	}
	
	
	public static void playStarSucessDouble(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/star_sucess_double.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/star_sucess_double.ogg");
		sound.play();
	}
	
	public static void playCollectGem(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/collect_gem.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/collect_gem.ogg");
		sound.play();
	}
	
	/**
	 * Plays starWin.ogg; pauseStarSettleWin stops it, and the same pairing exists for starLose.ogg
	 * below.
	 */
	public static void playStarSettleWin(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/starWin.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/starWin.ogg");
		sound.play();
	}
	
	public static void pauseStarSettleWin(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/starWin.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/starWin.ogg");
		sound.stop();
	}
	
	
	public static void playStarSettleError(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/starLose.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/starLose.ogg");
		sound.play();
	}
	
	public static void pauseStarSettleError(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/starLose.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/starLose.ogg");
		sound.stop();
	}
	
	
	public static void playOpenBox(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/openBox.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/openBox.ogg");
		sound.play();
	}
	
	
	public static void playPigBankOne(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/piggyBank_appear.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/piggyBank_appear.ogg");
		sound.play();
	}
	
	/**
	 * loop() starts a new instance that repeats until stopped, and each call adds another looping
	 * instance, so pair it with stopPigBankLoop, which stops them all at once.
	 */
	public static void playPigBankLoop(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/piggyBank_loop.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/piggyBank_loop.ogg");
		sound.loop();
	}
	
	public static void playPigBankStar(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/piggyBank_stars.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/piggyBank_stars.ogg");
		sound.play();
	}
	
	/**
	 * Stops every instance of piggyBank_loop.ogg together, including several started by repeated
	 * playPigBankLoop calls.
	 */
	public static void stopPigBankLoop() {
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/piggyBank_loop.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/piggyBank_loop.ogg");
		sound.stop();
	}
	
	
	
	public static void playWinShow(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/winShow.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/winShow.ogg");
		sound.play();
	}
	
	
	public static void playOpenBoxShowCard(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/openBoxShowCard.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/openBoxShowCard.ogg");
		sound.play();
	}
	
	
	public static void playCardboxWait(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/cardboxWait.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/cardboxWait.ogg");
		sound.play();
	}
	
	/**
	 * caiBG, jinBg and putongBG are started with play(), not looped, so each plays once; the key
	 * jinBg.ogg has a lowercase g.
	 */
	public static void playCaiBG(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/caiBG.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/caiBG.ogg");
		sound.play();
	}
	
	public static void playJinBG(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/jinBg.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/jinBg.ogg");
		sound.play();
	}
	
	public static void playPutongBG(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/putongBG.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/putongBG.ogg");
		sound.play();
	}
	
	public static void playWinCoinUp(){
		if(!Model.isSound){
			return;
		}
		if(!AssetsUtil.assetManager.isLoaded("sound/winCoinUp.ogg")){
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/winCoinUp.ogg");
		sound.play();
	}
	
	
	/**
	 * Starts background music, gated by Model.isMusic rather than the effect flag, so music and
	 * effects are switched separately.
	 */
	public static void playTroMusic() {
		if (!Model.isMusic) {
			return;
		}
		if (!AssetsUtil.assetManager.isLoaded("sound/bgMusic.ogg")) {
			// Unlike the effect methods, a missing asset is logged through Gdx.app.error under tag
			// myk before returning.
			Gdx.app.error("myk", "ziyuan weijiazai !");
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/bgMusic.ogg");
		// One instance, started and then set to repeat.
		long id = sound.play();
		// setLooping acts only on this instance's id; calling playTroMusic again starts a second
		// looping copy on top of the first, and stopTroMusic stops both.
		sound.setLooping(id, true);
	}
	
	
	/**
	 * Stops every playing instance of bgMusic.ogg without checking Model.isMusic, so it still
	 * works after music has been switched off.
	 */
	public static void stopTroMusic(){
		if (!AssetsUtil.assetManager.isLoaded("sound/bgMusic.ogg")) {
			return;
		}
		Sound sound = AssetsUtil.assetManager.get("sound/bgMusic.ogg");
		sound.stop();
	}
}
