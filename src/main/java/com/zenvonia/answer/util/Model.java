/*
 * Holds the game's saved player state as public static fields mirrored onto one libGDX Preferences
 * store, and keeps per-category quiz counters directly in that store. init() must run first,
 * because every method goes through the preferences field, which stays null until then.
 * defaultData() seeds a fresh store, including per-category keys built from the rows of
 * csv/category.csv. read() copies stored values into the fields, and callers change the fields and
 * persist them either with write() for the whole set or with a setX() method for a single value.
 * The category level, progress, question, show and check counters bypass the fields: their methods
 * read, change and flush the store on each call.
 */
package com.zenvonia.answer.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.zenvonia.answer.GameConfig;

import com.csvreader.CsvReader;

import java.nio.charset.Charset;

/**
 * All members are static, so the whole game shares one copy of this state. A change to a field
 * lives only in memory until write() or the matching setX() method puts it into the store and
 * flushes it.
 */
public class Model {
    /**
     * Null until init() assigns it, so any call before init() fails with a NullPointerException.
     * Puts stay buffered until flush(), and every method here that puts a value also flushes
     * before it returns.
     */
    public static Preferences preferences;
    /**
     * Created and closed only inside defaultData(), where it reads the category table.
     */
    private static CsvReader csvReader;

    /**
     * read() loads this without a default, so a store that never held the key yields 0.
     * defaultData() seeds 4000 coin and 500 gem.
     */
    public static int coin;
    public static int gem;
    /**
     * This single level is separate from the per-category "<Category>Lev" keys that
     * addCategroyProgress maintains. It is seeded as 1 and read without a default.
     */
    public static int lev;
    public static int allLoginDays;
    public static int egg; //胡萝卜数量
    public static int flower; //花数量
    public static int card; //卡片数量
    public static int badge; //徽章数量
    public static int holiday; //节假日图标收集数量
    public static int dayStar; //每日明星图标收集数量
    public static int hike; //徒步图标收集数量
    public static int labor; //劳动者图标收集数量
    /**
     * defaultData() and read() both use 1 as its starting value, where most counters here start at
     * 0.
     */
    public static int collectIcon; //头像图标
    public static int allWatchVideos;
    public static int allWatchInsert;
    public static int star;
    public static int buyID;
    public static int pigSaveNum; //存猪罐金币
    public static int last_pigSaveNum; //上次花费的金币
    public static int pigOpenNum; //开启猪罐等级
    /**
     * Seeded and read with a default of 5. Nothing in this class changes it apart from write()
     * saving it back.
     */
    public static int pigStartLevel;
    /**
     * defaultData() stores GameConfig.versionCode here. read() falls back to 0, so 0 means the key
     * was never seeded.
     */
    public static int installVersionCode; //首次安装包版本
    public static int startTimes; //游戏启动次数
    public static int showInterstitialAdNum; //广告弹出次数
    public static int showVideoAdNum;
    public static int showFreeHalfNum;
    public static int showFreeRerollNum;

    /**
     * isFirst() also forces this key to true in the store once a daily reward time exists. read()
     * uses no default, so a missing key gives false.
     */
    public static boolean first;
    public static boolean play;
    public static boolean day;
    /**
     * The gem-collect flags in this block start false in defaultData(), are read with a false
     * default and are saved back by write(). This class never sets them to true itself.
     */
    public static boolean is25gemCollect_flower;
    public static boolean is50gemCollect_flower;
    public static boolean is75gemCollect_flower;
    public static boolean is25gemCollect_mother;
    public static boolean is50gemCollect_mother;
    public static boolean is75gemCollect_mother;
    public static boolean is25gemCollect_memorial;
    public static boolean is50gemCollect_memorial;
    public static boolean is75gemCollect_memorial;
    public static boolean is20gemCollect_holiday;
    public static boolean is50gemCollect_holiday;
    public static boolean is80gemCollect_holiday;
    public static boolean is20gemCollect_dayStar;
    public static boolean is60gemCollect_dayStar;
    public static boolean is100gemCollect_dayStar;
    public static boolean is30gemCollect_hike;
    public static boolean is100gemCollect_hike;
    public static boolean is200gemCollect_hike;
    public static boolean is20gemCollect_labor;
    public static boolean is50gemCollect_labor;
    public static boolean is100gemCollect_labor;
    public static boolean isBuyLimit; //是否限时购买
    public static boolean isBuyNoAds; //是否购买无广告
    public static boolean isShowedNoAdsDialog; //是否显示过无广告弹窗
    public static boolean isShowLimitDialog; //是否显示过限时购买弹窗
    public static boolean isCollectPigBank; //是否收取过存猪罐的coin
    public static boolean isLoadOthersImage; //加载除主页外其他页面图片
    public static boolean pigBankFull; //存猪罐coin已满
    //是否是第一次拥有图标
    public static boolean isShowFirstMedal;
    /**
     * Each medal flag follows the same cycle: seeded false, read with a false default and saved by
     * write().
     */
    public static boolean isShowEasterMedal;
    public static boolean isShowFlowerMedal1;
    public static boolean isShowFlowerMedal2;
    public static boolean isShowFlowerMedal3;
    public static boolean isShowMotherMedal1;
    public static boolean isShowMotherMedal2;
    public static boolean isShowMotherMedal3;
    public static boolean isShowMemorialMedal1;
    public static boolean isShowMemorialMedal2;
    public static boolean isShowMemorialMedal3;
    public static boolean isShowHolidayMedal1;
    public static boolean isShowHolidayMedal2;
    public static boolean isShowHolidayMedal3;
    public static boolean isShowDayStarMedal1;
    public static boolean isShowDayStarMedal2;
    public static boolean isShowDayStarMedal3;
    public static boolean isShowHikeMedal1;
    public static boolean isShowHikeMedal2;
    public static boolean isShowHikeMedal3;
    public static boolean isShowLaborMedal1;
    public static boolean isShowLaborMedal2;
    public static boolean isShowLaborMedal3;
    /**
     * Unlike most flags here, this one is seeded true and read with a true default, so an old
     * store that lacks the key behaves as if the dialog is still pending.
     */
    public static boolean isShowStarDialog; //首次节日弹窗显示提醒五星
    public static boolean isShowActivityCurrDay; //每日首次进入游戏判断是否是节日，如果是，显示节日弹窗

    /**
     * defaultData() stores 0 here and read() uses no default, so a stored 0 and a missing key load
     * the same way. setDailytime() persists this value on its own.
     */
    public static long dailytime;
    /**
     * Any non-zero stored value makes isFirst() write first = true. setDailyRewardTime() saves it
     * with an immediate flush.
     */
    public static long dailyRewardTime;
    public static long life;
    /**
     * When the key is missing, read() substitutes the current clock time in milliseconds rather
     * than 0.
     */
    public static long lastLoginTime; //上次登录的时间
    /**
     * Seeded by defaultData() and loaded by read(), but write() does not put this key. The stored
     * value therefore stays as it was at seeding, whatever this field holds later.
     */
    public static long firstLoginGameTime; //第一次登录的时间
    public static long noAdsWaitTime;//获得无广告声望的时间
    public static long coinLackTime;//金币不足倒计时
    /**
     * defaultData() seeds this with the clock reading at seeding time, in milliseconds.
     */
    public static long noAdsDuration;
    /**
     * Seeded to the seeding time plus 10*60*1000 = 600,000 ms, which is ten minutes ahead.
     * setFirstLoginNoAds() persists a new value on its own.
     */
    public static long FirstLoginNoAds;

    public static int noAdsNum; //无广告次数
    public static int buyWatchNum;
    public static int dailyCoinPos; //刮刮乐位置
    public static int dailyCoinNum;
    public static int currDayVideosPlayNum; //视频广告播放次数
    public static int allPlayNum; //总局游戏局数
    public static int allPlayDailyNum; //总局游戏天数
    public static int payNum;
    public static int payMoneyNum;

    public static long flowerCollectTime; //花收集的时间
    public static long motherCollectTime;
    public static long memorialCollectTime;
    public static long holidayCollectTime;
    public static long dayStarCollectTime;
    public static long hikeCollectTime;
    public static long laborCollectTime;
    public static long pigFlushTime; //上次刷新猪罐的时间
    public static long freeGemsTime;//上次免费获得孔雀石的时间
    public static long addGemsTime;

    /**
     * Sound starts on and music starts off in defaultData(). newData() forces isMusic off again
     * each time it runs.
     */
    public static boolean isSound;
    public static boolean isMusic;
    public static boolean isWatchBuy;
    public static boolean isNoti;
    public static boolean isShowFirstText;
    public static boolean isShowElevenText;
    public static boolean isShowHalfProp;
    public static boolean isShowRerollProp;
    public static boolean isClickRate;
    public static boolean isClickGuide;
    /**
     * read() loads this with the library default "", while getVision() falls back to "1.4.9".
     * write() stores whatever this field holds.
     */
    public static String vision;

    // 页面引导
    public static boolean isFirstPick;
    /**
     * The guide flags start false and are read without defaults, which also gives false when a key
     * is missing. Once set true in memory they persist only through write().
     */
    public static boolean isFirstQuesStart;
    public static boolean isFirstAnswer;
    public static boolean isFirstGoon;
    public static boolean isFirstCompleted;
    public static boolean isFirstNextlevel;
    public static boolean isFirstSpin;
    public static boolean isFirstFreespin;
    public static boolean isFirstDailygift;
    public static boolean isFirstDailyquestion;
    public static boolean isFirstRewardbox;
    public static boolean isFirstReroll;
    public static boolean isFirstHalf;
    public static boolean isFirstSkip;
    // 其他
    public static boolean isLackCoinToBuy;
    public static boolean isPayPlayer;
    /**
     * This field is not read, written or seeded by this class, so it keeps no value across
     * launches and starts false each run.
     */
    public static boolean canShowCoinLackDialog;

    /**
     * The stored default is the four-letter text "null", not a null reference, so comparisons
     * against it must use the string. read() replaces five specific names with "Disney".
     */
    public static String lastCheck;
    public static String resultLast;
    public static String locationLast;
    /**
     * The initializer gives this a value even before read() runs. defaultData() and read() use the
     * same "shop" default.
     */
    public static String buyFrom = "shop";
    public static int lackCoin;
    public static int lackGem;

    public static int surplusTurn;
    public static int gameAllShowQuestion;
    public static int gameAllRightQuestion;
    /**
     * Seeded and read with a default of 3.
     */
    public static int playerCoinLevel;
    /**
     * Kept as a string, with an empty string as default in both defaultData() and read().
     */
    public static String currDaytime;
    public static int todayPlayFreeCoinNum;


    /**
     * Must run before any other method. libGDX keeps the store named by GameConfig.DATA_NAME
     * across launches, so later reads return what earlier flushes saved.
     */
    public static void init() {
        preferences = Gdx.app.getPreferences(GameConfig.DATA_NAME);
    }

    // 已有每日奖励记录时标记 first 为 true
    public static boolean isFirst() {
        // The flush makes the forced value durable right away. Example: with dailyRewardTime 0 and
        // no first key the result is false, any non-zero time gives true, and after defaultData()
        // it is true because first is seeded true.
        if (preferences.getLong("dailyRewardTime", 0) != 0) {
            preferences.putBoolean("first", true);
            preferences.flush();
        }
        return preferences.getBoolean("first", false);
    }

    // 读取保存的版本号
    public static String getVision() {
        // Falls back to "1.4.9" when the key is missing. read() loads the same key with no
        // fallback.
        return preferences.getString("vision", "1.4.9");
    }


    /**
     * Seeds starting values and flushes them together at the end. It overwrites each scalar key it
     * lists, so calling it on an existing save resets those values, while the per-category keys
     * built from the CSV keep any numbers already stored.
     */
    public static void defaultData() {
        // Starting balance is 4000 coin and 500 gem, the same values a later read() will load into
        // the fields.
        preferences.putInteger("coin", 4000);
        preferences.putInteger("gem", 500);
        Model.preferences.putInteger("allLoginDays", 1);
        Model.preferences.putInteger("egg", 0);
        Model.preferences.putInteger("flower", 0);
        Model.preferences.putInteger("card", 0);
        Model.preferences.putInteger("badge", 0);
        Model.preferences.putInteger("holiday", 0);
        Model.preferences.putInteger("dayStar", 0);
        Model.preferences.putInteger("hike", 0);
        Model.preferences.putInteger("labor", 0);
        Model.preferences.putInteger("collectIcon", 1);
        Model.preferences.putInteger("allWatchVideos", 0);
        Model.preferences.putInteger("allWatchInsert", 0);
        Model.preferences.putInteger("star", 0);
        Model.preferences.putInteger("buyID", 0);
        Model.preferences.putInteger("pigSaveNum", 0);
        Model.preferences.putInteger("last_pigSaveNum", 0);
        Model.preferences.putInteger("pigOpenNum", 0);
        Model.preferences.putInteger("pigStartLevel", 5);
        // Records the running build's version code as the install version.
        Model.preferences.putInteger("installVersionCode", GameConfig.versionCode);
        Model.preferences.putInteger("startTimes", 0);
        Model.preferences.putInteger("showInterstitialAdNum", 0);
        Model.preferences.putInteger("showVideoAdNum", 0);
        // Seeding first as true means isFirst() returns true right after this method, even before
        // any daily reward time exists.
        Model.preferences.putBoolean("first", true);
        Model.preferences.putBoolean("play", false);
        Model.preferences.putBoolean("isFirstPick", false);
        Model.preferences.putBoolean("isFirstQuesStart", false);
        Model.preferences.putBoolean("isFirstAnswer", false);
        Model.preferences.putBoolean("isFirstGoon", false);
        Model.preferences.putBoolean("isFirstCompleted", false);
        Model.preferences.putBoolean("isFirstFreespin", false);
        Model.preferences.putBoolean("isFirstSpin", false);
        Model.preferences.putBoolean("isFirstNextlevel", false);
        Model.preferences.putBoolean("isFirstReroll", false);
        Model.preferences.putBoolean("isFirstHalf", false);
        Model.preferences.putBoolean("isFirstSkip", false);
        Model.preferences.putBoolean("isFirstDailygift", false);
        Model.preferences.putBoolean("isFirstDailyquestion", false);
        Model.preferences.putBoolean("isFirstRewardbox", false);
        Model.preferences.putBoolean("isLackCoinToBuy", false);
        Model.preferences.putBoolean("isPayPlayer", false);
        Model.preferences.putBoolean("isShowActivityCurrDay", false);
        Model.preferences.putInteger("lev", 1);
        Model.preferences.putBoolean("day", false);
        Model.preferences.putBoolean("is25gemCollect_flower", false);
        Model.preferences.putBoolean("is50gemCollect_flower", false);
        Model.preferences.putBoolean("is75gemCollect_flower", false);
        Model.preferences.putBoolean("is25gemCollect_mother", false);
        Model.preferences.putBoolean("is50gemCollect_mother", false);
        Model.preferences.putBoolean("is75gemCollect_mother", false);
        Model.preferences.putBoolean("is25gemCollect_memorial", false);
        Model.preferences.putBoolean("is50gemCollect_memorial", false);
        Model.preferences.putBoolean("is75gemCollect_memorial", false);
        Model.preferences.putBoolean("is20gemCollect_holiday", false);
        Model.preferences.putBoolean("is50gemCollect_holiday", false);
        Model.preferences.putBoolean("is80gemCollect_holiday", false);
        Model.preferences.putBoolean("is20gemCollect_dayStar", false);
        Model.preferences.putBoolean("is60gemCollect_dayStar", false);
        Model.preferences.putBoolean("is100gemCollect_dayStar", false);
        Model.preferences.putBoolean("is30gemCollect_hike", false);
        Model.preferences.putBoolean("is100gemCollect_hike", false);
        Model.preferences.putBoolean("is200gemCollect_hike", false);
        Model.preferences.putBoolean("is20gemCollect_labor", false);
        Model.preferences.putBoolean("is50gemCollect_labor", false);
        Model.preferences.putBoolean("is100gemCollect_labor", false);
        Model.preferences.putBoolean("isShowFirstMedal", false);
        Model.preferences.putBoolean("isShowEasterMedal", false);
        Model.preferences.putBoolean("isShowFlowerMedal1", false);
        Model.preferences.putBoolean("isShowFlowerMedal2", false);
        Model.preferences.putBoolean("isShowFlowerMedal3", false);
        Model.preferences.putBoolean("isShowMotherMedal1", false);
        Model.preferences.putBoolean("isShowMotherMedal2", false);
        Model.preferences.putBoolean("isShowMotherMedal3", false);
        Model.preferences.putBoolean("isShowMemorialMedal1", false);
        Model.preferences.putBoolean("isShowMemorialMedal2", false);
        Model.preferences.putBoolean("isShowMemorialMedal3", false);
        Model.preferences.putBoolean("isShowHolidayMedal1", false);
        Model.preferences.putBoolean("isShowHolidayMedal2", false);
        Model.preferences.putBoolean("isShowHolidayMedal3", false);
        Model.preferences.putBoolean("isShowDayStarMedal1", false);
        Model.preferences.putBoolean("isShowDayStarMedal2", false);
        Model.preferences.putBoolean("isShowDayStarMedal3", false);
        Model.preferences.putBoolean("isShowHikeMedal1", false);
        Model.preferences.putBoolean("isShowHikeMedal2", false);
        Model.preferences.putBoolean("isShowHikeMedal3", false);
        Model.preferences.putBoolean("isShowLaborMedal1", false);
        Model.preferences.putBoolean("isShowLaborMedal2", false);
        Model.preferences.putBoolean("isShowLaborMedal3", false);
        Model.preferences.putBoolean("isBuyLimit", false);
        Model.preferences.putBoolean("isBuyNoAds", false);
        Model.preferences.putBoolean("isShowedNoAdsDialog", false);
        Model.preferences.putBoolean("isShowLimitDialog", false);
        Model.preferences.putBoolean("isCollectPigBank", false);
        Model.preferences.putBoolean("isLoadOthersImage", false);
        Model.preferences.putBoolean("pigBankFull", false);
        Model.preferences.putBoolean("isShowStarDialog", true);
        Model.preferences.putLong("dailytime", 0);
        Model.preferences.putLong("dailyRewardTime", 0);
        Model.preferences.putLong("life", 0);
        // Both login timestamps take the clock at seeding time, in milliseconds since the epoch.
        Model.preferences.putLong("lastLoginTime", System.currentTimeMillis());
        Model.preferences.putLong("firstLoginGameTime", System.currentTimeMillis());
        Model.preferences.putLong("freeGemsTime", 0);
        Model.preferences.putLong("addGemsTime", 0);
        Model.preferences.putBoolean("isSound", true);
        Model.preferences.putBoolean("isMusic", false);
        Model.preferences.putBoolean("isNoti", true);
        Model.preferences.putBoolean("isWatchBuy", true);
        Model.preferences.putInteger("noAdsNum", 0);
        Model.preferences.putInteger("buyWatchNum", 0);
        Model.preferences.putInteger("dailyCoinNum", 0);
        Model.preferences.putInteger("dailyCoinPos", 0);
        Model.preferences.putInteger("currDayVideosPlayNum", 0);
        Model.preferences.putInteger("allPlayNum", 0);
        Model.preferences.putInteger("allPlayDailyNum", 0);
        Model.preferences.putInteger("payNum", 0);
        Model.preferences.putLong("noAdsWaitTime", 0);
        // noAdsDuration also starts at the seeding moment rather than at 0.
        Model.preferences.putLong("noAdsDuration", System.currentTimeMillis());
        Model.preferences.putLong("coinLackTime", 0);
        // The int product 600,000 fits easily before it is added to the long clock value, placing
        // FirstLoginNoAds ten minutes after seeding.
        Model.preferences.putLong("FirstLoginNoAds", System.currentTimeMillis() + 10*60*1000);

        Model.preferences.putLong("flowerCollectTime", 0);
        Model.preferences.putLong("motherCollectTime", 0);
        Model.preferences.putLong("memorialCollectTime", 0);
        Model.preferences.putLong("holidayCollectTime", 0);
        Model.preferences.putLong("dayStarCollectTime", 0);
        Model.preferences.putLong("hikeCollectTime", 0);
        Model.preferences.putLong("laborCollectTime", 0);
        Model.preferences.putLong("pigFlushTime", 0);
        Model.preferences.putBoolean("isShowFirstText", true);
        Model.preferences.putBoolean("isShowElevenText", true);
        Model.preferences.putBoolean("isShowHalfProp", true);
        Model.preferences.putBoolean("isShowRerollProp", true);
        Model.preferences.putInteger("showFreeHalfNum", 0);
        Model.preferences.putInteger("showFreeRerollNum", 0);
        Model.preferences.putBoolean("isClickRate", false);
        Model.preferences.putBoolean("isClickGuide", false);
        // The string "null" matches the default that read() and newData() use for this key.
        Model.preferences.putString("lastCheck", "null");
        Model.preferences.putString("resultLast", "");
        Model.preferences.putString("locationLast", "");
        Model.preferences.putString("buyFrom", "shop");
        Model.preferences.putInteger("lackCoin", 0);
        Model.preferences.putInteger("lackGem", 0);
        Model.preferences.putInteger("surplusTurn", 0);
        Model.preferences.putString("currDaytime", "");
        Model.preferences.putInteger("todayPlayFreeCoinNum", 0);
        Model.preferences.putInteger("gameAllShowQuestion", 0);
        Model.preferences.putInteger("gameAllRightQuestion", 0);
        Model.preferences.putInteger("playerCoinLevel", 3);
        Model.preferences.putInteger("payMoneyNum", 0);

        try {
            // Opens csv/category.csv from the internal assets with the platform default charset.
            // readHeaders() lets each value be fetched by its column name, Category.
            csvReader = new CsvReader(Gdx.files.internal("csv/category.csv").read(), Charset.defaultCharset());
            csvReader.readHeaders();
            while (csvReader.readRecord()) {
                // Each put writes back the stored value or 0, so counters that already exist
                // survive and only missing ones are created. Example: a row whose Category is
                // Disney yields the keys DisneyLev, DisneyProgress, DisneyALLQuesnum, DisneyShow
                // and DisneyCheck.
                preferences.putInteger((csvReader.get("Category") + "Lev"), preferences.getInteger((csvReader.get("Category") + "Lev"), 0));
                preferences.putInteger((csvReader.get("Category") + "Progress"), preferences.getInteger((csvReader.get("Category") + "Progress"), 0));
                // This key is the one getCategroyQuesnum(category, "ALL") reads.
                preferences.putInteger((csvReader.get("Category") + "ALLQuesnum"), preferences.getInteger((csvReader.get("Category") + "ALLQuesnum"), 0));
                preferences.putInteger((csvReader.get("Category") + "Show"), preferences.getInteger((csvReader.get("Category") + "Show"), 0));
                preferences.putInteger((csvReader.get("Category") + "Check"), preferences.getInteger((csvReader.get("Category") + "Check"), 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the reader whether or not reading failed. The null check covers a constructor
            // failure on the first call, when the field has never been assigned.
            if (csvReader != null) csvReader.close();
        }
        // newData() adds the vision key and flushes all buffered puts, including the category
        // keys.
        newData();
        preferences.flush();

    }

    // 写入新增数据的默认值
    public static void newData(){
        // Each run also resets isMusic to false and lastCheck to "null", so calling this on an
        // existing save overrides those two preferences as well as setting vision to 1.4.9.
        preferences.putBoolean("isMusic", false);
        preferences.putString("vision", "1.4.9");
        preferences.putString("lastCheck", "null");
        preferences.flush();
    }

    /**
     * Copies stored values into the fields and must follow init(). Keys read without a default get
     * the library default (0, false or "") when missing. Any field change not yet saved is
     * overwritten.
     */
    public static void read() {
        coin = preferences.getInteger("coin");
        gem = preferences.getInteger("gem");
        allLoginDays = Model.preferences.getInteger("allLoginDays");
        egg = preferences.getInteger("egg", 0);
        flower = preferences.getInteger("flower", 0);
        card = preferences.getInteger("card", 0);
        badge = preferences.getInteger("badge", 0);
        holiday = preferences.getInteger("holiday", 0);
        dayStar = preferences.getInteger("dayStar", 0);
        hike = preferences.getInteger("hike", 0);
        labor = preferences.getInteger("labor", 0);
        collectIcon = Model.preferences.getInteger("collectIcon", 1);
        allWatchVideos = Model.preferences.getInteger("allWatchVideos", 0);
        allWatchInsert = Model.preferences.getInteger("allWatchInsert", 0);
        star = Model.preferences.getInteger("star", 0);
        buyID = Model.preferences.getInteger("buyID", 0);
        pigSaveNum = Model.preferences.getInteger("pigSaveNum", 0);
        last_pigSaveNum = Model.preferences.getInteger("last_pigSaveNum", 0);
        pigOpenNum = Model.preferences.getInteger("pigOpenNum", 0);
        pigStartLevel = Model.preferences.getInteger("pigStartLevel", 5);
        installVersionCode = Model.preferences.getInteger("installVersionCode", 0);
        startTimes = Model.preferences.getInteger("startTimes", 0);
        showInterstitialAdNum = Model.preferences.getInteger("showInterstitialAdNum", 0);
        showVideoAdNum = Model.preferences.getInteger("showVideoAdNum", 0);

        first = preferences.getBoolean("first");
        play = preferences.getBoolean("play");
        day = preferences.getBoolean("day");
        is25gemCollect_flower = preferences.getBoolean("is25gemCollect_flower", false);
        is50gemCollect_flower = preferences.getBoolean("is50gemCollect_flower", false);
        is75gemCollect_flower = preferences.getBoolean("is75gemCollect_flower", false);
        is25gemCollect_mother = preferences.getBoolean("is25gemCollect_mother", false);
        is50gemCollect_mother = preferences.getBoolean("is50gemCollect_mother", false);
        is75gemCollect_mother = preferences.getBoolean("is75gemCollect_mother", false);
        is25gemCollect_memorial = preferences.getBoolean("is25gemCollect_memorial", false);
        is50gemCollect_memorial = preferences.getBoolean("is50gemCollect_memorial", false);
        is75gemCollect_memorial = preferences.getBoolean("is75gemCollect_memorial", false);
        is20gemCollect_holiday = preferences.getBoolean("is20gemCollect_holiday", false);
        is50gemCollect_holiday = preferences.getBoolean("is50gemCollect_holiday", false);
        is80gemCollect_holiday = preferences.getBoolean("is80gemCollect_holiday", false);
        is20gemCollect_dayStar = preferences.getBoolean("is20gemCollect_dayStar", false);
        is60gemCollect_dayStar = preferences.getBoolean("is60gemCollect_dayStar", false);
        is100gemCollect_dayStar = preferences.getBoolean("is100gemCollect_dayStar", false);
        is30gemCollect_hike = preferences.getBoolean("is30gemCollect_hike", false);
        is100gemCollect_hike = preferences.getBoolean("is100gemCollect_hike", false);
        is200gemCollect_hike = preferences.getBoolean("is200gemCollect_hike", false);
        is20gemCollect_labor = preferences.getBoolean("is20gemCollect_labor", false);
        is50gemCollect_labor = preferences.getBoolean("is50gemCollect_labor", false);
        is100gemCollect_labor = preferences.getBoolean("is100gemCollect_labor", false);
        isBuyLimit = preferences.getBoolean("isBuyLimit", false);
        isBuyNoAds = preferences.getBoolean("isBuyNoAds", false);
        isShowedNoAdsDialog = preferences.getBoolean("isShowedNoAdsDialog", false);
        isShowLimitDialog = preferences.getBoolean("isShowLimitDialog", false);
        isCollectPigBank = preferences.getBoolean("isCollectPigBank", false);
        isLoadOthersImage = preferences.getBoolean("isLoadOthersImage", false);
        pigBankFull = preferences.getBoolean("pigBankFull", false);

        isShowActivityCurrDay = preferences.getBoolean("isShowActivityCurrDay", false);
        dailytime = preferences.getLong("dailytime");
        dailyRewardTime = preferences.getLong("dailyRewardTime");
        lev = preferences.getInteger("lev");
        life = preferences.getLong("life");
        noAdsNum = preferences.getInteger("noAdsNum");
        buyWatchNum = Model.preferences.getInteger("buyWatchNum", 0);
        dailyCoinNum = preferences.getInteger("dailyCoinNum");
        dailyCoinPos = preferences.getInteger("dailyCoinPos");
        currDayVideosPlayNum = preferences.getInteger("currDayVideosPlayNum");
        noAdsWaitTime = Model.preferences.getLong("noAdsWaitTime");
        noAdsDuration = Model.preferences.getLong("noAdsDuration");
        coinLackTime = Model.preferences.getLong("coinLackTime", 0);
        FirstLoginNoAds = Model.preferences.getLong("FirstLoginNoAds");
        // Missing login times default to the current clock rather than 0, so elapsed-time checks
        // on a fresh read start from now.
        lastLoginTime = Model.preferences.getLong("lastLoginTime", System.currentTimeMillis());
        firstLoginGameTime = Model.preferences.getLong("firstLoginGameTime", System.currentTimeMillis());

        flowerCollectTime = Model.preferences.getLong("flowerCollectTime", 0);
        motherCollectTime = Model.preferences.getLong("motherCollectTime", 0);
        memorialCollectTime = Model.preferences.getLong("memorialCollectTime", 0);
        holidayCollectTime = Model.preferences.getLong("holidayCollectTime", 0);
        dayStarCollectTime = Model.preferences.getLong("dayStarCollectTime", 0);
        hikeCollectTime = Model.preferences.getLong("hikeCollectTime", 0);
        laborCollectTime = Model.preferences.getLong("laborCollectTime", 0);
        pigFlushTime = preferences.getLong("pigFlushTime", 0);
        freeGemsTime = preferences.getLong("freeGemsTime", 0);
        addGemsTime = preferences.getLong("addGemsTime", 0);
        isSound = preferences.getBoolean("isSound");
        isMusic = preferences.getBoolean("isMusic");
        isNoti = preferences.getBoolean("isNoti");
        isWatchBuy = preferences.getBoolean("isWatchBuy");
        isShowFirstText = preferences.getBoolean("isShowFirstText");
        isShowElevenText = preferences.getBoolean("isShowElevenText");
        isShowHalfProp = preferences.getBoolean("isShowHalfProp");
        isShowRerollProp = preferences.getBoolean("isShowRerollProp");
        showFreeHalfNum = Model.preferences.getInteger("showFreeHalfNum", 0);
        showFreeRerollNum = Model.preferences.getInteger("showFreeRerollNum", 0);
        isClickRate = preferences.getBoolean("isClickRate");
        isClickGuide = preferences.getBoolean("isClickGuide", false);
        // 引导
        isFirstPick = preferences.getBoolean("isFirstPick");
        isFirstQuesStart = preferences.getBoolean("isFirstQuesStart");
        isFirstAnswer = preferences.getBoolean("isFirstAnswer");
        isFirstGoon = preferences.getBoolean("isFirstGoon");
        isFirstCompleted = preferences.getBoolean("isFirstCompleted");
        isFirstSpin = preferences.getBoolean("isFirstSpin");
        isFirstFreespin = preferences.getBoolean("isFirstFreespin");
        isFirstNextlevel = preferences.getBoolean("isFirstNextlevel");
        isFirstReroll = preferences.getBoolean("isFirstReroll");
        isFirstHalf = preferences.getBoolean("isFirstHalf");
        isFirstSkip = preferences.getBoolean("isFirstSkip");
        isFirstDailygift = preferences.getBoolean("isFirstDailygift");
        isFirstDailyquestion = preferences.getBoolean("isFirstDailyquestion");
        isFirstRewardbox = preferences.getBoolean("isFirstRewardbox");
        isLackCoinToBuy = preferences.getBoolean("isLackCoinToBuy");
        isPayPlayer = preferences.getBoolean("isPayPlayer");

        isShowFirstMedal = preferences.getBoolean("isShowFirstMedal", false);
        isShowEasterMedal = preferences.getBoolean("isShowEasterMedal", false);
        isShowFlowerMedal1 = preferences.getBoolean("isShowFlowerMedal1", false);
        isShowFlowerMedal2 = preferences.getBoolean("isShowFlowerMedal2", false);
        isShowFlowerMedal3 = preferences.getBoolean("isShowFlowerMedal3", false);
        isShowMotherMedal1 = preferences.getBoolean("isShowMotherMedal1", false);
        isShowMotherMedal2 = preferences.getBoolean("isShowMotherMedal2", false);
        isShowMotherMedal3 = preferences.getBoolean("isShowMotherMedal3", false);
        isShowMemorialMedal1 = preferences.getBoolean("isShowMemorialMedal1", false);
        isShowMemorialMedal2 = preferences.getBoolean("isShowMemorialMedal2", false);
        isShowMemorialMedal3 = preferences.getBoolean("isShowMemorialMedal3", false);
        isShowHolidayMedal1 = preferences.getBoolean("isShowHolidayMedal1", false);
        isShowHolidayMedal2 = preferences.getBoolean("isShowHolidayMedal2", false);
        isShowHolidayMedal3 = preferences.getBoolean("isShowHolidayMedal3", false);
        isShowDayStarMedal1 = preferences.getBoolean("isShowDayStarMedal1", false);
        isShowDayStarMedal2 = preferences.getBoolean("isShowDayStarMedal2", false);
        isShowDayStarMedal3 = preferences.getBoolean("isShowDayStarMedal3", false);
        isShowHikeMedal1 = preferences.getBoolean("isShowHikeMedal1", false);
        isShowHikeMedal2 = preferences.getBoolean("isShowHikeMedal2", false);
        isShowHikeMedal3 = preferences.getBoolean("isShowHikeMedal3", false);
        isShowLaborMedal1 = preferences.getBoolean("isShowLaborMedal1", false);
        isShowLaborMedal2 = preferences.getBoolean("isShowLaborMedal2", false);
        isShowLaborMedal3 = preferences.getBoolean("isShowLaborMedal3", false);
        isShowStarDialog = preferences.getBoolean("isShowStarDialog", true);

        lastCheck = preferences.getString("lastCheck", "null");
        // These five names are read back as "Disney". The stored key keeps the old name until
        // write() saves the replaced value.
        if (lastCheck.equals("Art") || lastCheck.equals("Poetry") || lastCheck.equals("Chemistry") || lastCheck.equals("Squid Game") || lastCheck.equals("Wine")) {
            lastCheck = "Disney";
        }
        resultLast = preferences.getString("resultLast", "");
        locationLast = preferences.getString("locationLast", "");
        buyFrom = preferences.getString("buyFrom", "shop");
        lackCoin = preferences.getInteger("lackCoin", 0);
        lackGem = preferences.getInteger("lackGem", 0);
        surplusTurn = preferences.getInteger("surplusTurn", 0);
        gameAllShowQuestion = preferences.getInteger("gameAllShowQuestion", 0);
        gameAllRightQuestion = preferences.getInteger("gameAllRightQuestion", 0);
        playerCoinLevel = preferences.getInteger("playerCoinLevel", 3);

        allPlayNum = preferences.getInteger("allPlayNum", 0);
        allPlayDailyNum = preferences.getInteger("allPlayDailyNum", 0);
        payNum = preferences.getInteger("payNum", 0);
        currDaytime = preferences.getString("currDaytime", "");
        todayPlayFreeCoinNum = preferences.getInteger("todayPlayFreeCoinNum", 0);
        payMoneyNum = preferences.getInteger("payMoneyNum", 0);
        // With no fallback here, a store without the vision key gives "", while getVision() would
        // give "1.4.9".
        vision = preferences.getString("vision");
    }

    //warning:谨慎使用，防止coin,gem 和 数据库数据错乱
    public static void coin() {
        coin = preferences.getInteger("coin");
        gem = preferences.getInteger("gem");
    }

    /**
     * Saves the fields back in one pass and flushes once, which makes changes made since read()
     * durable. A field absent from this list, such as firstLoginGameTime, keeps its previously
     * stored value.
     */
    public static void write() {
        preferences.putInteger("coin", coin);
        preferences.putInteger("gem", gem);
        preferences.putInteger("allLoginDays", allLoginDays);
        preferences.putInteger("lev", lev);
        preferences.putInteger("egg", egg);
        preferences.putInteger("flower", flower);
        preferences.putInteger("card", card);
        preferences.putInteger("badge", badge);
        preferences.putInteger("holiday", holiday);
        preferences.putInteger("dayStar", dayStar);
        preferences.putInteger("hike", hike);
        preferences.putInteger("labor", labor);
        preferences.putInteger("collectIcon", collectIcon);
        preferences.putInteger("allWatchVideos", allWatchVideos);
        preferences.putInteger("allWatchInsert", allWatchInsert);
        preferences.putInteger("star", star);
        preferences.putInteger("buyID", buyID);
        preferences.putInteger("pigSaveNum", pigSaveNum);
        preferences.putInteger("last_pigSaveNum", last_pigSaveNum);
        preferences.putInteger("pigOpenNum", pigOpenNum);
        preferences.putInteger("pigStartLevel", pigStartLevel);
        preferences.putInteger("installVersionCode", installVersionCode);
        preferences.putInteger("startTimes", startTimes);
        preferences.putInteger("showInterstitialAdNum", showInterstitialAdNum);
        preferences.putInteger("showVideoAdNum", showVideoAdNum);

        preferences.putBoolean("first", first);
        preferences.putBoolean("play", play);
        preferences.putBoolean("day", day);
        preferences.putBoolean("is25gemCollect_flower", is25gemCollect_flower);
        preferences.putBoolean("is50gemCollect_flower", is50gemCollect_flower);
        preferences.putBoolean("is75gemCollect_flower", is75gemCollect_flower);
        preferences.putBoolean("is25gemCollect_mother", is25gemCollect_mother);
        preferences.putBoolean("is50gemCollect_mother", is50gemCollect_mother);
        preferences.putBoolean("is75gemCollect_mother", is75gemCollect_mother);
        preferences.putBoolean("is25gemCollect_memorial", is25gemCollect_memorial);
        preferences.putBoolean("is50gemCollect_memorial", is50gemCollect_memorial);
        preferences.putBoolean("is75gemCollect_memorial", is75gemCollect_memorial);
        preferences.putBoolean("is20gemCollect_holiday", is20gemCollect_holiday);
        preferences.putBoolean("is50gemCollect_holiday", is50gemCollect_holiday);
        preferences.putBoolean("is80gemCollect_holiday", is80gemCollect_holiday);
        preferences.putBoolean("is20gemCollect_dayStar", is20gemCollect_dayStar);
        preferences.putBoolean("is60gemCollect_dayStar", is60gemCollect_dayStar);
        preferences.putBoolean("is100gemCollect_dayStar", is100gemCollect_dayStar);
        preferences.putBoolean("is30gemCollect_hike", is30gemCollect_hike);
        preferences.putBoolean("is100gemCollect_hike", is100gemCollect_hike);
        preferences.putBoolean("is200gemCollect_hike", is200gemCollect_hike);
        preferences.putBoolean("is20gemCollect_labor", is20gemCollect_labor);
        preferences.putBoolean("is50gemCollect_labor", is50gemCollect_labor);
        preferences.putBoolean("is100gemCollect_labor", is100gemCollect_labor);
        preferences.putBoolean("isShowStarDialog", isShowStarDialog);
        preferences.putBoolean("isShowActivityCurrDay", isShowActivityCurrDay);

        preferences.putLong("dailytime", dailytime);
        preferences.putLong("dailyRewardTime", dailyRewardTime);
        preferences.putLong("life", life);
        preferences.putInteger("noAdsNum", noAdsNum);
        preferences.putInteger("buyWatchNum", buyWatchNum);
        preferences.putInteger("dailyCoinPos", dailyCoinPos);
        preferences.putInteger("dailyCoinNum", dailyCoinNum);
        preferences.putInteger("allPlayNum", allPlayNum);
        preferences.putInteger("allPlayDailyNum", allPlayDailyNum);
        preferences.putInteger("payNum", payNum);
        preferences.putInteger("currDayVideosPlayNum", currDayVideosPlayNum);
        preferences.putLong("noAdsWaitTime", noAdsWaitTime);
        preferences.putLong("noAdsDuration", noAdsDuration);
        preferences.putLong("coinLackTime", coinLackTime);
        preferences.putLong("FirstLoginNoAds", FirstLoginNoAds);
        preferences.putLong("lastLoginTime", lastLoginTime);
        preferences.putLong("flowerCollectTime", flowerCollectTime);
        preferences.putLong("motherCollectTime", motherCollectTime);
        preferences.putLong("memorialCollectTime", memorialCollectTime);
        preferences.putLong("holidayCollectTime", holidayCollectTime);
        preferences.putLong("dayStarCollectTime", dayStarCollectTime);
        preferences.putLong("hikeCollectTime", hikeCollectTime);
        preferences.putLong("laborCollectTime", laborCollectTime);
        preferences.putLong("pigFlushTime", pigFlushTime);
        preferences.putLong("freeGemsTime", freeGemsTime);
        preferences.putLong("addGemsTime", addGemsTime);

        preferences.putBoolean("isSound", isSound);
        preferences.putBoolean("isMusic", isMusic);
        preferences.putBoolean("isNoti", isNoti);
        preferences.putBoolean("isWatchBuy", isWatchBuy);
        // If read() found no vision key, this stores "". After that, getVision() returns ""
        // instead of its fallback.
        preferences.putString("vision", vision);

        preferences.putBoolean("isShowFirstText", isShowFirstText);
        preferences.putBoolean("isShowElevenText", isShowElevenText);
        preferences.putBoolean("isShowHalfProp", isShowHalfProp);
        preferences.putBoolean("isShowRerollProp", isShowRerollProp);
        preferences.putInteger("showFreeHalfNum", showFreeHalfNum);
        preferences.putInteger("showFreeRerollNum", showFreeRerollNum);
        preferences.putBoolean("isClickRate", isClickRate);
        preferences.putBoolean("isClickGuide", isClickGuide);

        // 引导
        preferences.putBoolean("isFirstPick", isFirstPick);
        preferences.putBoolean("isFirstQuesStart", isFirstQuesStart);
        preferences.putBoolean("isFirstAnswer", isFirstAnswer);
        preferences.putBoolean("isFirstGoon", isFirstGoon);
        preferences.putBoolean("isFirstCompleted", isFirstCompleted);
        preferences.putBoolean("isFirstFreespin", isFirstFreespin);
        preferences.putBoolean("isFirstSpin", isFirstSpin);
        preferences.putBoolean("isFirstNextlevel", isFirstNextlevel);
        preferences.putBoolean("isFirstReroll", isFirstReroll);
        preferences.putBoolean("isFirstHalf", isFirstHalf);
        preferences.putBoolean("isFirstSkip", isFirstSkip);
        preferences.putBoolean("isFirstDailygift", isFirstDailygift);
        preferences.putBoolean("isFirstDailyquestion", isFirstDailyquestion);
        preferences.putBoolean("isFirstRewardbox", isFirstRewardbox);
        preferences.putBoolean("isLackCoinToBuy", isLackCoinToBuy);
        preferences.putBoolean("isPayPlayer", isPayPlayer);

        preferences.putBoolean("isShowFirstMedal", isShowFirstMedal);
        preferences.putBoolean("isShowEasterMedal", isShowEasterMedal);
        preferences.putBoolean("isShowFlowerMedal1", isShowFlowerMedal1);
        preferences.putBoolean("isShowFlowerMedal2", isShowFlowerMedal2);
        preferences.putBoolean("isShowFlowerMedal3", isShowFlowerMedal3);
        preferences.putBoolean("isShowMotherMedal1", isShowMotherMedal1);
        preferences.putBoolean("isShowMotherMedal2", isShowMotherMedal2);
        preferences.putBoolean("isShowMotherMedal3", isShowMotherMedal3);
        preferences.putBoolean("isShowMemorialMedal1", isShowMemorialMedal1);
        preferences.putBoolean("isShowMemorialMedal2", isShowMemorialMedal2);
        preferences.putBoolean("isShowMemorialMedal3", isShowMemorialMedal3);
        preferences.putBoolean("isShowHolidayMedal1", isShowHolidayMedal1);
        preferences.putBoolean("isShowHolidayMedal2", isShowHolidayMedal2);
        preferences.putBoolean("isShowHolidayMedal3", isShowHolidayMedal3);
        preferences.putBoolean("isShowDayStarMedal1", isShowDayStarMedal1);
        preferences.putBoolean("isShowDayStarMedal2", isShowDayStarMedal2);
        preferences.putBoolean("isShowDayStarMedal3", isShowDayStarMedal3);
        preferences.putBoolean("isShowHikeMedal1", isShowHikeMedal1);
        preferences.putBoolean("isShowHikeMedal2", isShowHikeMedal2);
        preferences.putBoolean("isShowHikeMedal3", isShowHikeMedal3);
        preferences.putBoolean("isShowLaborMedal1", isShowLaborMedal1);
        preferences.putBoolean("isShowLaborMedal2", isShowLaborMedal2);
        preferences.putBoolean("isShowLaborMedal3", isShowLaborMedal3);

        preferences.putBoolean("isBuyLimit", isBuyLimit);
        preferences.putBoolean("isBuyNoAds", isBuyNoAds);
        preferences.putBoolean("isShowedNoAdsDialog", isShowedNoAdsDialog);
        preferences.putBoolean("isShowLimitDialog", isShowLimitDialog);
        preferences.putBoolean("isCollectPigBank", isCollectPigBank);
        preferences.putBoolean("isLoadOthersImage", isLoadOthersImage);
        preferences.putBoolean("pigBankFull", pigBankFull);
        // Saves the value remapped by read(), so any of the five replaced names is dropped from
        // the store here.
        preferences.putString("lastCheck", lastCheck);
        preferences.putString("resultLast", resultLast);
        preferences.putString("locationLast", locationLast);
        preferences.putInteger("lackCoin", lackCoin);
        preferences.putInteger("lackGem", lackGem);

        preferences.putInteger("surplusTurn", surplusTurn);
        preferences.putInteger("gameAllShowQuestion", gameAllShowQuestion);
        preferences.putInteger("gameAllRightQuestion", gameAllRightQuestion);
        preferences.putInteger("playerCoinLevel", playerCoinLevel);
        preferences.putString("currDaytime", currDaytime);
        preferences.putInteger("todayPlayFreeCoinNum", todayPlayFreeCoinNum);
        preferences.putString("buyFrom", buyFrom);
        preferences.putInteger("payMoneyNum", payMoneyNum);
        // A single flush covers the whole batch. The puts above are only buffered until this call.
        preferences.flush();
    }

    /**
     * Read without a default, so an unseeded category gives 0, the same level defaultData() seeds.
     */
    public static int getCategroyLev(String categroy) {
        return preferences.getInteger((categroy + "Lev"));
    }

    /**
     * Gives progress toward the next level of the category, which addCategroyProgress resets to 0
     * at each level-up.
     */
    public static int getCategroyProgress(String categroy) {
        return preferences.getInteger((categroy + "Progress"));
    }

    /**
     * Adds one to the category's progress, then levels up when progress reaches the threshold for
     * the current level: 10 below level 2, 15 below 5, 20 below 9 and 30 from 9 on. Example: level
     * 1 with progress 9 becomes progress 10, which meets 10, so the category moves to level 2 with
     * progress 0.
     */
    public static void addCategroyProgress(String categroy) {
        preferences.putInteger((categroy + "Progress"), preferences.getInteger((categroy + "Progress")) + 1);
        // This flush saves the incremented progress even when no level-up follows.
        preferences.flush();
        // From the seeded level 0, ten calls reach level 1 and ten more reach level 2. Level 2 to
        // level 5 then takes 15 calls per level, or 45 in all.
        if (preferences.getInteger((categroy + "Lev")) < 2) {
            if (preferences.getInteger((categroy + "Progress")) >= 10) {
                preferences.putInteger((categroy + "Lev"), preferences.getInteger((categroy + "Lev")) + 1);
                // Progress restarts at 0 rather than carrying any surplus, so a single call gains
                // at most one level.
                preferences.putInteger((categroy + "Progress"), 0);
            }
        } else if (preferences.getInteger((categroy + "Lev")) < 5) {
            if (preferences.getInteger((categroy + "Progress")) >= 15) {
                preferences.putInteger((categroy + "Lev"), preferences.getInteger((categroy + "Lev")) + 1);
                preferences.putInteger((categroy + "Progress"), 0);
            }
        } else if (preferences.getInteger((categroy + "Lev")) < 9) {
            if (preferences.getInteger((categroy + "Progress")) >= 20) {
                preferences.putInteger((categroy + "Lev"), preferences.getInteger((categroy + "Lev")) + 1);
                preferences.putInteger((categroy + "Progress"), 0);
            }
        } else {
            if (preferences.getInteger((categroy + "Progress")) >= 30) {
                preferences.putInteger((categroy + "Lev"), preferences.getInteger((categroy + "Lev")) + 1);
                preferences.putInteger((categroy + "Progress"), 0);
            }
        }

        // The second flush saves the level-up, if one happened.
        preferences.flush();
        // Logs the resulting progress and level under the tag myk.
        Gdx.app.log("myk", categroy + ":progress=" + preferences.getInteger((categroy + "Progress")) + ",Lev=" + preferences.getInteger((categroy + "Lev")));
    }

    /**
     * The key joins the category, queslev and "Quesnum", with a default of 0. Passing queslev
     * "ALL" reads the key that defaultData() seeds for each CSV category.
     */
    public static int getCategroyQuesnum(String categroy, String queslev) {
        return preferences.getInteger((categroy + queslev + "Quesnum"), 0);
    }

    public static void addCategroyQuesnum(String categroy, String queslev) {
        // Read without a default, so a missing key counts from 0 and becomes 1.
        preferences.putInteger((categroy + queslev + "Quesnum"), preferences.getInteger((categroy + queslev + "Quesnum")) + 1);
        preferences.flush();
    }

    /**
     * Sets this one counter back to 0 and flushes at once.
     */
    public static void resetCategroyQuesnum(String categroy, String queslev) {
        preferences.putInteger((categroy + queslev + "Quesnum"), 0);
        preferences.flush();
    }

    /**
     * This count and the Check count below are stored only in the preferences, with a default of
     * 0, and are seeded per category by defaultData().
     */
    public static int getCategroyShow(String categroy) {
        return preferences.getInteger((categroy + "Show"), 0);
    }

    public static int getCategroyCheck(String categroy) {
        return preferences.getInteger((categroy + "Check"), 0);
    }

    /**
     * Does a read, increment and write on the store, then flushes. No field caches the value, so
     * getCategroyShow sees the change immediately.
     */
    public static void addCategroyShow(String categroy) {
        preferences.putInteger(categroy + "Show", preferences.getInteger(categroy + "Show", 0) + 1);
        preferences.flush();
    }

    /**
     * Works the same way as addCategroyShow, on the Check key.
     */
    public static void addCategroyCheck(String categroy) {
        preferences.putInteger(categroy + "Check", preferences.getInteger(categroy + "Check", 0) + 1);
        preferences.flush();
    }

    /**
     * Persists only the coin field with an immediate flush, for saving a balance change without
     * the full write().
     */
    public static void setCoin() {
        preferences.putInteger("coin", coin);
        preferences.flush();
    }

    /**
     * Persists only the gem field. Pair this with setCoin() when both balances change, since
     * coin() reloads both.
     */
    public static void setGem() {
        preferences.putInteger("gem", gem);
        preferences.flush();
    }

    public static void setBuyID() {
        preferences.putInteger("buyID", buyID);
        preferences.flush();
    }

    /**
     * Saves the field as it is. If a daily reward time is stored, a later isFirst() will still
     * turn the stored value to true.
     */
    public static void setFirst() {
        preferences.putBoolean("first", first);
        preferences.flush();
    }

    public static void setPlay() {
        preferences.putBoolean("play", play);
        preferences.flush();
    }

    /**
     * Saves the global level only; the per-category levels live in their own keys.
     */
    public static void setLev() {
        preferences.putInteger("lev", lev);
        preferences.flush();
    }

    public static void setDay() {
        preferences.putBoolean("day", day);
        preferences.flush();
    }

    public static void setDailytime() {
        preferences.putLong("dailytime", dailytime);
        preferences.flush();
    }

    /**
     * A non-zero value saved here makes later isFirst() calls write first = true.
     */
    public static void setDailyRewardTime() {
        preferences.putLong("dailyRewardTime", dailyRewardTime);
        preferences.flush();
    }

    public static void setLife() {
        preferences.putLong("life", life);
        preferences.flush();
    }

    /**
     * Persists the ten-minute no-ads deadline or any later change to it, flushing immediately.
     */
    public static void setFirstLoginNoAds() {
        preferences.putLong("FirstLoginNoAds", FirstLoginNoAds);
        preferences.flush();
    }
}
