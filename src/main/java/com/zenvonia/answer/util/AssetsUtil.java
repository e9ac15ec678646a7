/*
 * Central static store for the game's assets, config tables and shared flags, built on two libGDX
 * AssetManager instances. Startup in the shown code runs init_device to set isPoorPhone, then init
 * to create the managers and register loaders, then load to queue files and read the CSV tables.
 * update is then polled until it returns true, and loadFinished copies loaded assets into the
 * static fields. The reLoad methods and the loadXAndReturn helpers instead load one asset
 * synchronously on demand. On low-end devices, texture loaders are built with a 0.5 or 0.8 factor,
 * and an extra set of animations, particles and sounds is queued through loadOthers.
 */
package com.zenvonia.answer.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zenvonia.answer.actor.SkeletonDataLoader;
import com.zenvonia.answer.bean.BoxBean;
import com.zenvonia.answer.bean.BuyBean;
import com.zenvonia.answer.bean.CardBean;
import com.zenvonia.answer.bean.CateBean;
import com.zenvonia.answer.loader.MiniTextureAtlasLoader;
import com.zenvonia.answer.loader.MiniTextureLoader;
import com.zenvonia.answer.util.plist.PlistAtlas;
import com.zenvonia.answer.util.plist.PlistAtlasLoader;
import com.esotericsoftware.spine.SkeletonData;

import com.csvreader.CsvReader;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Stack;

public class AssetsUtil {
	/**
	 * Main manager: every asset queued in load and loadOthers except res/check.json goes here, as
	 * do those from the reLoad methods and the loadXAndReturn helpers; update and loadFinished
	 * read from it.
	 */
	public static AssetManager assetManager;
	/**
	 * Second manager; in this class it only loads the res/check.json layout, and it has no
	 * SkeletonData or ParticleEffect loader registered.
	 */
	public static AssetManager assetManager_p;
	/**
	 * Filled by loadCateArrayList with one entry per CSV row and rebuilt from scratch on each
	 * call.
	 */
	public static ArrayList<CateBean> cateArrayList;
	public static ArrayList<BuyBean> buyArrayList;
	public static ArrayList<BoxBean> boxArrayList;
	public static ArrayList<CardBean> cardRateArrayList;		//小猪普通卡牌概率
	/**
	 * One reader shared by all four CSV methods; each call replaces it and closes it in finally,
	 * so the methods depend on running one after another on a single thread.
	 */
	private static CsvReader csvReader;
	/**
	 * Set by loadFinished from atlas/cateIconAtlas.atlas and reset to null by dispose.
	 */
	public static TextureAtlas cateIconAtlas;
	
	/**
	 * Stack of open dialog groups; this class only creates it, empty, in init.
	 */
	public static Stack<Group> dialog;
	public static boolean isLoad = false;
	/**
	 * Set by init_device and read by init, load and loadFinished; it picks the texture loaders and
	 * decides whether the extra asset set is queued and read back.
	 */
	public static boolean isPoorPhone = false;
	public static boolean isDeBug = false;
	/**
	 * Default size is 720x1280, matching FIX_WORLD_WIDTH and FIX_WORLD_HEIGHT; init_device
	 * compares the product of width and height with 320*480.
	 */
	public static int screen_width = 720;
	public static int screen_height = 1280;
	public static int sdk_version;			//手机android版本
	public static String device_name = "";
	public static String advertisingId;
	public static final float FIX_WORLD_WIDTH = 720;
    public static final float FIX_WORLD_HEIGHT = 1280;

	public static boolean isHigh = false;
	public static boolean isDialogBuy;
	public static boolean isShowRateDialog;						//是否展示过打分界面
	public static boolean isShowLogoPop;							//是否显示Logo开场动画
	public static boolean isInsertAdsReady;				//结算的时候 插屏广告是否加载完毕
	public static boolean isInsertAdsLoading;				//结算的时候 插屏广告是否正在加载
	public static boolean isInsertAdsOver;				//结算的时候 插屏广告是否结束
	public static int currLevelSkipNum;					//当前关卡跳过提示的次数
	public static int currLevelHlafNum;					//当前关卡剔除提示的次数
	public static int currLevelStars;					//当前关卡观看视频所获得的星星
	public static int numSamples = 4;
	public static String LastErrorReason;

	public static final int maxPlayVideosNumInCurrDay = 40;			//每日播放视频上限

	public static boolean isVideoAdsReady;				//视频广告是否加载完毕
	public static boolean isVideoAdsLoading;				//视频广告是否正在加载中
	public static boolean isTenVideoAdsOutOver;
	public static String buyState = "none";				//正常关卡售卖状态
	public static boolean isDailyReward;				//是否可以领取每日奖励
	public static boolean isNewUserFirstPlay;		    //是否为新用户的第一次进入游戏
	public static boolean isFirstLoginStart;			//是否游戏第一次启动
	public static int buyID;
	public static boolean showFullAds;
	public static int last_labornum;

	/**
	 * Set by loadFinished from atlas/gameAtlas.atlas; null after dispose.
	 */
	public static TextureAtlas atlas;
	public static boolean isShowHalfPropLayer;			//进入结算流程，控制底部道具的展示
	public static boolean isShowRerollPropLayer;		//进入结算流程，控制底部道具的展示
	public static boolean isCollectFullPigCurrLevelStart; 	//是否收集小猪到了一半
	public static boolean isCollectFullPigCurrLevelEnd; 	//是否收集小猪已满
	public static boolean isPigBankClose;		//是否关闭小猪银行
	public static boolean isPigBankOpen;		//是否打开小猪银行
	public static boolean isShowDailyRewardInGame;	//当前时候展示每日奖励
	public static boolean isBuydialogOpen;      //是否打开了限时购买弹框
	public static boolean isBuydialogClose;     //是否关闭了限时购买弹框
	public static boolean isMaybeUseGem;			//是否可能用掉当前关卡的钻石(即通关奖励加当前关数在七天签到档位内)

	public static SkeletonData freeGem;
	public static SkeletonData settleCase;
	public static SkeletonData dayGift;
	public static SkeletonData catelev;
	public static SkeletonData logoAni;
	public static SkeletonData warning;
	public static ParticleEffect completePart ;
	public static SkeletonData buyicon;
	public static SkeletonData transition;
	public static SkeletonData relieveCoin;
	public static SkeletonData stopwatch;
	public static SkeletonData collectNew_san;
	public static SkeletonData flowerCollect;
	public static SkeletonData buySucess;
	public static SkeletonData buyNewUnit;
	public static SkeletonData startIcon;

	//***********************************************采集数据配置项开始*************************************************

	public static Long currLevelStartTime;						//采集玩家通关时间数据

	public static Long currQuesStartTime;						//采集玩家答题时间数据

	//***********************************************采集数据配置项结束*************************************************

	public static SkeletonData buyAdsOrLimitIcon;
	public static SkeletonData ladderArrow;				//升级箭头

	public static ParticleEffect catelevLeftPart;
	public static ParticleEffect catelevRightPart;
	public static ParticleEffect flyEggTrailing;
	public static SkeletonData xunzhang_box;
	public static ParticleEffect turnEndPart;

	public static SkeletonData xinUpScreen;
	public static ParticleEffect answerRightPart;
	public static ParticleEffect answerRightPart2;

	public static SkeletonData laddericon;
	public static SkeletonData ladderChange;
	public static SkeletonData quesframe;
	/**
	 * Set by reLoadQuesFly from animation/lizi.json.
	 */
	public static SkeletonData quesRightLizi;
	public static SkeletonData quesPropArrow;

	public static SkeletonData lifeSpend;
	public static SkeletonData quesprop;
	/**
	 * Set by reLoadGemFly from animation/flygem.json.
	 */
	public static SkeletonData flygem;

	/**
	 * Set by reLoadErrorCenterB_new from animation/b_error/etc2.json.
	 */
	public static SkeletonData errorCenter;
	public static SkeletonData errorTurn;
	public static SkeletonData xinFull;
	/**
	 * Set by reLoadCoinFly_B from animation/win_b.json.
	 */
	public static SkeletonData process_b;
	public static SkeletonData turn;				//转轮
	/**
	 * After loadFinished this is the same object as turn.
	 */
	public static SkeletonData teTriangle;



	/**
	 * 初始化设备：根据分辨率、机型和系统版本判断是否为低配手机
	 */
	public static void init_device(){
		// Any screen with fewer than 320*480 = 153600 pixels counts as low-end; for example,
		// 240x320 gives 76800. The three device names also count as low-end, matched exactly. The
		// default 720x1280 gives 921600 and passes this test.
		if(AssetsUtil.screen_width*AssetsUtil.screen_height < 320*480 || "DROID X2".equals(device_name) || "MT25i".equals(device_name) || "SM-J100VPP".equals(device_name)){
			isPoorPhone = true;
		}else{
			// Otherwise the Android API level decides: 19 marks the device low-end and 21 does
			// not. sdk_version defaults to 0, so if it was never set the device counts as low-end.
			if( sdk_version < 21) { // API level 21 及以上认定流畅
				isPoorPhone = true;
			}else{
				isPoorPhone = false;
			}
		}
	}




	/**
	 * Creates both managers and registers the custom loaders; it must run after init_device, since
	 * it reads isPoorPhone, and before load, loadOthers or any reLoad method.
	 */
	public static void init(){
		assetManager = new AssetManager();
		assetManager_p = new AssetManager();
		dialog = new Stack<Group>();

		// PlistAtlas and ManagerUIEditor loaders go on both managers, each built with its own
		// manager's file resolver.
		assetManager.setLoader(PlistAtlas.class, new PlistAtlasLoader(assetManager.getFileHandleResolver()));
		assetManager_p.setLoader(PlistAtlas.class, new PlistAtlasLoader(assetManager_p.getFileHandleResolver()));
		assetManager.setLoader(ManagerUIEditor.class, new  ManagerUILoader(assetManager.getFileHandleResolver()));
		assetManager_p.setLoader(ManagerUIEditor.class, new  ManagerUILoader(assetManager_p.getFileHandleResolver()));

		// SkeletonData and ParticleEffect loaders are set only on assetManager, so assets of those
		// types must be queued there.
		assetManager.setLoader(SkeletonData.class, new  SkeletonDataLoader(assetManager.getFileHandleResolver()));

		assetManager.setLoader(ParticleEffect.class, new ParticleEffectLoader(assetManager.getFileHandleResolver()));

		// Low-end devices get the Mini loaders for TextureAtlas and Texture on both managers. The
		// factor is 0.5 below API 18 and 0.8 from API 18 on: API 16 gets 0.5, and API 19, low-end
		// through the sdk test in init_device, gets 0.8. Other devices keep the default libGDX
		// loaders.
		if(AssetsUtil.isPoorPhone){
			if(sdk_version < 18){
				assetManager_p.setLoader(TextureAtlas.class, new  MiniTextureAtlasLoader(assetManager_p.getFileHandleResolver(), 0.5f));
				assetManager_p.setLoader(Texture.class, new MiniTextureLoader(assetManager_p.getFileHandleResolver(), 0.5f));
				assetManager.setLoader(TextureAtlas.class, new  MiniTextureAtlasLoader(assetManager.getFileHandleResolver(), 0.5f));
				assetManager.setLoader(Texture.class, new MiniTextureLoader(assetManager.getFileHandleResolver(), 0.5f));
			}else{
				assetManager_p.setLoader(TextureAtlas.class, new  MiniTextureAtlasLoader(assetManager_p.getFileHandleResolver(), 0.8f));
				assetManager_p.setLoader(Texture.class, new MiniTextureLoader(assetManager_p.getFileHandleResolver(), 0.8f));
				assetManager.setLoader(TextureAtlas.class, new  MiniTextureAtlasLoader(assetManager.getFileHandleResolver(), 0.8f));
				assetManager.setLoader(Texture.class, new MiniTextureLoader(assetManager.getFileHandleResolver(), 0.8f));
			}
		}
	}






	/**
	 * Queues the extra low-end set, and loadFinishedOthers later reads part of it back; nothing
	 * queued here can be used until update has returned true.
	 */
	public static void loadOthers(){
		// The layout goes to assetManager_p, with a ManagerUIParameter built from the "res/"
		// folder and assetManager_p itself.
		assetManager_p.load("res/check.json", ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("res/", assetManager_p));

		assetManager.load("animation/case.json", SkeletonData.class);
		assetManager.load("animation/xun.json", SkeletonData.class);
		assetManager.load("animation/yindao.json", SkeletonData.class);
		assetManager.load("animation/xun_coin.json", SkeletonData.class);
		assetManager.load("animation/up.json", SkeletonData.class);
		assetManager.load("animation/warning.json", SkeletonData.class);
		assetManager.load("animation/4_5_3_win.json", SkeletonData.class);
		assetManager.load("animation/jindulizi.json", SkeletonData.class);
		assetManager.load("animation/fk.json", SkeletonData.class);

		//粒子ParticleEffect
		assetManager.load("particle/complete/anniu_lizi", ParticleEffect.class);
		assetManager.load("particle/catelev/jsyhy", ParticleEffect.class);
		assetManager.load("particle/catelev/jsyhz", ParticleEffect.class);
		assetManager.load("particle/answerRight2/xl5", ParticleEffect.class);
        assetManager.load("particle/flyegg/tw", ParticleEffect.class);

		//音效Sound
		assetManager.load("sound/lightup.ogg", Sound.class);
		assetManager.load("sound/all_pass.ogg", Sound.class);
		assetManager.load("sound/botton_right.ogg", Sound.class);
		assetManager.load("sound/botton_wrong.ogg", Sound.class);
		assetManager.load("sound/Progress_bar.ogg", Sound.class);
		assetManager.load("sound/win1.ogg", Sound.class);
		assetManager.load("sound/open_box.ogg", Sound.class);
		assetManager.load("sound/Revive.ogg", Sound.class);
		assetManager.load("sound/fail1.ogg", Sound.class);
		assetManager.load("sound/lipao.ogg", Sound.class);
		assetManager.load("sound/completeShow.ogg", Sound.class);
		assetManager.load("sound/openBox.ogg", Sound.class);
	}
	
	/**
	 * Queues the main asset set and reads the four CSV tables at once on the calling thread; the
	 * queued files load only as update is polled, and loadFinished must follow once update returns
	 * true.
	 */
	public static void load() {
		assetManager.load("atlas/gameAtlas.atlas", TextureAtlas.class);
		assetManager.load("atlas/cateIconAtlas.atlas", TextureAtlas.class);
		//音效Sound


		assetManager.load("sound/bgMusic.ogg", Sound.class);
		assetManager.load("sound/giftcard.ogg", Sound.class);
		assetManager.load("sound/spendcoin.ogg", Sound.class);

		assetManager.load("sound/botton1.ogg", Sound.class);
		assetManager.load("sound/category_roll.ogg", Sound.class);
		assetManager.load("sound/collect_coin.ogg", Sound.class);
		assetManager.load("sound/coin_in.ogg", Sound.class);
		assetManager.load("sound/coin_out.ogg", Sound.class);
		assetManager.load("sound/levNext.ogg", Sound.class);
		assetManager.load("sound/woosh.ogg", Sound.class);
		assetManager.load("sound/wheel_spin.ogg", Sound.class);
		assetManager.load("sound/wheel_select.ogg", Sound.class);
		assetManager.load("sound/collectHasNum.ogg", Sound.class);
		assetManager.load("sound/collectNoNum.ogg", Sound.class);
		assetManager.load("sound/xinrecover.ogg", Sound.class);
		assetManager.load("sound/xinUpScreen.ogg", Sound.class);
		assetManager.load("sound/jin.ogg", Sound.class);
		assetManager.load("sound/yin.ogg", Sound.class);
		assetManager.load("sound/tong.ogg", Sound.class);
		assetManager.load("sound/collectNumChange.ogg", Sound.class);
		assetManager.load("sound/star_sucess.ogg", Sound.class);
		assetManager.load("sound/star_sucess_double.ogg", Sound.class);
		assetManager.load("sound/star_error.ogg", Sound.class);
		assetManager.load("sound/star_error_dialog.ogg", Sound.class);
		assetManager.load("sound/collect_gem.ogg", Sound.class);
		assetManager.load("sound/starWin.ogg", Sound.class);
		assetManager.load("sound/starLose.ogg", Sound.class);
		assetManager.load("sound/piggyBank_appear.ogg", Sound.class);
		assetManager.load("sound/piggyBank_loop.ogg", Sound.class);
		assetManager.load("sound/piggyBank_stars.ogg", Sound.class);
		assetManager.load("sound/winShow.ogg", Sound.class);
		assetManager.load("sound/openBoxShowCard.ogg", Sound.class);
		assetManager.load("sound/cardboxWait.ogg", Sound.class);
		assetManager.load("sound/caiBG.ogg", Sound.class);
		assetManager.load("sound/jinBg.ogg", Sound.class);
		assetManager.load("sound/putongBG.ogg", Sound.class);
		assetManager.load("sound/winCoinUp.ogg", Sound.class);

		
		//骨骼Animation
		assetManager.load("animation/wenhao.json", SkeletonData.class);
		assetManager.load("animation/loading.json", SkeletonData.class);
		assetManager.load("animation/coin2.json", SkeletonData.class);
		assetManager.load("animation/freegems.json", SkeletonData.class);
		assetManager.load("animation/zhuan.json", SkeletonData.class);
		assetManager.load("animation/jiuji.json", SkeletonData.class);
		assetManager.load("animation/miaobiao.json", SkeletonData.class);//秒表
		assetManager.load("animation/7_1_hz.json", SkeletonData.class);
		assetManager.load("animation/laodong.json", SkeletonData.class);//工人
		// The file name contains a space; loadFinished uses the identical key.
		assetManager.load("animation/gift bag.json", SkeletonData.class);//限时购买礼包
		assetManager.load("animation/success.json", SkeletonData.class);//购买成功
		assetManager.load("animation/shopping.json", SkeletonData.class);
		assetManager.load("animation/task_icon.json", SkeletonData.class);
		assetManager.load("animation/1_1_logo.json", SkeletonData.class);


		//转轮动画
		assetManager.load("particle/turnend/zp", ParticleEffect.class);
		assetManager.load("animation/1_1_6.json", SkeletonData.class);
		//小猪银行
		assetManager.load("animation/piggybank1.json", SkeletonData.class);
		assetManager.load("animation/12_piggybank_zhu.json", SkeletonData.class);
		assetManager.load("animation/saoguang.json", SkeletonData.class);
		assetManager.load("animation/light/light_start.json", SkeletonData.class);
		assetManager.load("animation/light/light_zjm.json", SkeletonData.class);

		// The CSV tables are read synchronously here, before any queued asset has loaded; a read
		// error only prints a stack trace and leaves a shorter list.
		loadBuyArrrayList();
		loadCateArrayList();
		loadBoxArrayList();
		loadCardRateArrayList();


		// Same isPoorPhone test as in loadFinished; if the flag changed between the two calls,
		// loadFinished would ask for assets that were never queued, or skip queued ones.
		if(AssetsUtil.isPoorPhone){
			loadOthers();
		}
		
	}

	/**
	 * 读取购买配置表
	 */
	private static void loadBuyArrrayList() {
		// Each call starts a new list, so repeated calls replace the table rather than append to
		// it.
		buyArrayList = new ArrayList<BuyBean>();
		// Read with the platform default charset, so the CSV must be saved in that encoding for
		// non-ASCII text to come through intact.
		csvReader = new CsvReader(Gdx.files.internal("csv/buy.csv").read(), Charset.defaultCharset() );
		try {
			// Headers must be read first; the get calls below look up each value by column name
			// and pass it as a String to the bean constructor.
			csvReader.readHeaders();
			while(csvReader.readRecord()) {
				BuyBean bean= new BuyBean(
						csvReader.get("Line"),
						csvReader.get("Type"),
						csvReader.get("Tag"),
						csvReader.get("Pic_id"),
						csvReader.get("Amount"),
						csvReader.get("Plus"),
						csvReader.get("Price"),
						csvReader.get("Info"));
						buyArrayList.add(bean);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					csvReader.close();
			}
	}
	
	/****
	 * 1. 获得配置CSV文件
	 * 2. 创建配置表信息的ArrayList
	 * 3. 读取CSV文件内的配置信息，存入ArrayList
	 */
	public static void loadCateArrayList(){
		// Picks category.csv when Model.isLoadOthersImage is set and categoryNoLoad.csv otherwise;
		// both are read through the id, Category and Level columns.
		String path = "csv/categoryNoLoad.csv";
		if (Model.isLoadOthersImage) {
			path = "csv/category.csv";
		}
		cateArrayList = new ArrayList<CateBean>();
		csvReader = new CsvReader(Gdx.files.internal(path).read(), Charset.defaultCharset() );
		
		try {
			csvReader.readHeaders();
			while(csvReader.readRecord()) {
				CateBean bean= new CateBean(
						csvReader.get("id"),
						csvReader.get("Category"),
						csvReader.get("Level"));
						cateArrayList.add(bean);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					csvReader.close();
			}
	}

	/**
	 * @return: void
	 * @funtion: 1. 调用CsvReader, 获取商店的宝箱CSV文件
	 * 			 2. 创建宝箱处理类的BoxBean的List
	 * 			 3. 读取CSV文件内容，存入boxArrayList
	 */
	private static void loadBoxArrayList() {
		// Rebuilt per call from csv/shopBox.csv; each row's id, reward_id, item_cnt_min,
		// item_cnt_max, reward_cnt and ifEffect are looked up by name.
		boxArrayList = new ArrayList<BoxBean>();
		csvReader = new CsvReader(Gdx.files.internal("csv/shopBox.csv").read(), Charset.defaultCharset() );
		
		try {
			csvReader.readHeaders();
			while(csvReader.readRecord()) {
				BoxBean bean= new BoxBean(
					csvReader.get("id"),			// 物品id
					csvReader.get("reward_id"),
					csvReader.get("item_cnt_min"),		// 最小值
					csvReader.get("item_cnt_max"),		// 最大值
					csvReader.get("reward_cnt"),
					csvReader.get("ifEffect"));
				boxArrayList.add(bean);
			}
		} catch (Exception e) {
					e.printStackTrace();
		}finally {
			csvReader.close();
		}
	}

	/**
	 * @return: void
	 * @funtion: 1. 调用CsvReader, 卡牌概率CSV文件
	 * 2. 创建CardBean的List
	 * 3. 读取CSV文件内容，存入cardRateArrayList
	 */
	private static void loadCardRateArrayList() {
		// Rebuilt per call from csv/cardRate.csv, one CardBean per row, with id, multiple, rate
		// and type passed as strings.
		cardRateArrayList = new ArrayList<CardBean>();
		csvReader = new CsvReader(Gdx.files.internal("csv/cardRate.csv").read(), Charset.defaultCharset() );
		
		try {
			csvReader.readHeaders();
			while(csvReader.readRecord()) {
				CardBean bean= new CardBean(
					csvReader.get("id"),
					csvReader.get("multiple"),
					csvReader.get("rate"),
					csvReader.get("type"));
				cardRateArrayList.add(bean);
			}
		} catch (Exception e) {
					e.printStackTrace();
		}finally {
			csvReader.close();
		}
	}

	
	/**
	 * Reads back the low-end set queued by loadOthers; loadFinished calls it under the same
	 * isPoorPhone test, and each get throws if its asset has not finished loading.
	 */
	public static void loadFinishedOthers(){
		System.out.println("loadFinishedOthers_Sucess!");
		settleCase = assetManager.get("animation/case.json",SkeletonData.class);
		catelev = assetManager.get("animation/xun.json",SkeletonData.class);
		quesPropArrow = assetManager.get("animation/yindao.json",SkeletonData.class);
		xunzhang_box = assetManager.get("animation/xun_coin.json",SkeletonData.class);
		xinUpScreen = assetManager.get("animation/up.json",SkeletonData.class);
		warning = assetManager.get("animation/warning.json",SkeletonData.class);

		completePart = assetManager.get("particle/complete/anniu_lizi", ParticleEffect.class);
		flyEggTrailing = assetManager.get("particle/flyegg/tw", ParticleEffect.class);
		catelevLeftPart = assetManager.get("particle/catelev/jsyhz", ParticleEffect.class);		//等级提升 左侧
		catelevRightPart = assetManager.get("particle/catelev/jsyhy", ParticleEffect.class);		//等级提升 右侧

		answerRightPart2 = assetManager.get("particle/answerRight2/xl5", ParticleEffect.class);
	}

	/**
	 * Copies the main set into the static fields; AssetManager.get throws a GdxRuntimeException
	 * for any asset that is not loaded yet, so this must wait until update returns true.
	 */
	public static void loadFinished(){
		atlas = assetManager.get("atlas/gameAtlas.atlas", TextureAtlas.class);
		cateIconAtlas = assetManager.get("atlas/cateIconAtlas.atlas", TextureAtlas.class);

		dayGift = assetManager.get("animation/wenhao.json", SkeletonData.class);
		logoAni = assetManager.get("animation/loading.json", SkeletonData.class);
		buyicon = assetManager.get("animation/coin2.json", SkeletonData.class);
		freeGem = assetManager.get("animation/freegems.json", SkeletonData.class);
		transition=assetManager.get("animation/zhuan.json", SkeletonData.class);
		relieveCoin= assetManager.get("animation/jiuji.json", SkeletonData.class);
		stopwatch=assetManager.get("animation/miaobiao.json", SkeletonData.class);
		collectNew_san=assetManager.get("animation/7_1_hz.json", SkeletonData.class);
		flowerCollect=assetManager.get("animation/laodong.json", SkeletonData.class);
		buyAdsOrLimitIcon=assetManager.get("animation/gift bag.json", SkeletonData.class);
		buySucess=assetManager.get("animation/success.json", SkeletonData.class);
		buyNewUnit=assetManager.get("animation/shopping.json", SkeletonData.class);
		startIcon=assetManager.get("animation/task_icon.json", SkeletonData.class);


		turnEndPart = assetManager.get("particle/turnend/zp", ParticleEffect.class);
		turn = assetManager.get("animation/1_1_6.json", SkeletonData.class);
		// teTriangle and turn refer to one SkeletonData, so both come from 1_1_6.json.
		teTriangle = turn;


		if(AssetsUtil.isPoorPhone){
			loadFinishedOthers();
		}
		
	}

	/**
	 * Loads etc2.json on demand and blocks until it is ready; if it is already loaded, the method
	 * returns at once and errorCenter keeps whatever value it last got.
	 */
	public static void reLoadErrorCenterB_new(){
		if(assetManager.isLoaded("animation/b_error/etc2.json")){
			return;
		}
		assetManager.load("animation/b_error/etc2.json", SkeletonData.class);
		// finishLoadingAsset keeps updating the manager until this file is loaded, so assets
		// queued before it are loaded first as well.
		assetManager.finishLoadingAsset("animation/b_error/etc2.json");
		errorCenter = assetManager.get("animation/b_error/etc2.json", SkeletonData.class);
	}

	public static void reLoadCoinFly_B(){
		// Unlike reLoadErrorCenterB_new, a loaded copy is unloaded first, then loaded again
		// synchronously. With a single reference, each call reads the file anew and process_b
		// gets the new instance.
		if(assetManager.isLoaded("animation/win_b.json")){
			assetManager.unload("animation/win_b.json");
		}

		assetManager.load("animation/win_b.json", SkeletonData.class);
		assetManager.finishLoadingAsset("animation/win_b.json");
		process_b = assetManager.get("animation/win_b.json", SkeletonData.class);

	}
	




	/**
	 * Same unload-then-reload pattern as reLoadCoinFly_B, here for lizi.json into quesRightLizi.
	 */
	public static void reLoadQuesFly(){
		if(assetManager.isLoaded("animation/lizi.json")){
			assetManager.unload("animation/lizi.json");
		}

		assetManager.load("animation/lizi.json", SkeletonData.class);

		assetManager.finishLoadingAsset("animation/lizi.json");
		quesRightLizi = assetManager.get("animation/lizi.json", SkeletonData.class);

	}


	/**
	 * Same unload-then-reload pattern as reLoadCoinFly_B, here for flygem.json into flygem.
	 */
	public static void reLoadGemFly(){
		if(assetManager.isLoaded("animation/flygem.json")){
			assetManager.unload("animation/flygem.json");
		}

		assetManager.load("animation/flygem.json", SkeletonData.class);
		assetManager.finishLoadingAsset("animation/flygem.json");
		flygem = assetManager.get("animation/flygem.json", SkeletonData.class);
	}


	
	/**
	 * Loads part of the queue per call and returns true once everything queued in assetManager has
	 * loaded; it advances only assetManager, not assetManager_p.
	 */
	public static boolean update() {
		return assetManager.update();
	}
	
	/**
	 * Disposes both asset managers, with all they loaded, and clears the static references. Any
	 * later call that uses assetManager needs init() first.
	 */
	public static void dispose() {
		assetManager.dispose();
		assetManager_p.dispose();
		assetManager = null;
		cateIconAtlas = null;
		atlas=null;
		
	}
	
	/**
	 * Returns the loaded SkeletonData if present, otherwise loads it synchronously; the cached
	 * branch calls no load, so repeated calls with one path share one instance without raising its
	 * reference count.
	 */
	public static SkeletonData loadAnimationAndReturn(String path){
		if(assetManager.isLoaded(path,SkeletonData.class)){
			return assetManager.get(path, SkeletonData.class);
		}else{
			assetManager.load(path, SkeletonData.class);
			assetManager.finishLoadingAsset(path);
			return assetManager.get(path, SkeletonData.class);
		}
	}
	
	/**
	 * Same pattern as loadAnimationAndReturn for ParticleEffect; callers get the shared instance,
	 * so changes one caller makes to it are seen by all.
	 */
	public static ParticleEffect loadParticleEffectAndReturn(String path){
		if(assetManager.isLoaded(path,ParticleEffect.class)){
			return assetManager.get(path, ParticleEffect.class);
		}else{
			assetManager.load(path, ParticleEffect.class);
			assetManager.finishLoadingAsset(path);
			return assetManager.get(path, ParticleEffect.class);
		}
	}
	
	/**
	 * Unlike the two helpers above, this calls load every time, which raises the reference count
	 * of an already-loaded path, and finishLoading, which blocks until every asset queued in
	 * assetManager has loaded, not just this texture.
	 */
	public static Texture loadImageAndReturn(String path){
		assetManager.load(path, Texture.class);
		assetManager.finishLoading();
		return assetManager.get(path, Texture.class);
	}
}
