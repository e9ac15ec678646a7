/*
 * Abstract contract for reporting game events such as transactions, level starts and exits,
 * answers, ads, resources and popups, with one method per event and no state of its own.
 * Subclasses such as AndroidDdnaHelper supply the bodies, so game code can report events without
 * knowing the implementation.
 */
package com.zenvonia.answer;

public abstract class DdnaHelper {

    /**
     * Parameters are positional and many share a type, so swapping two ints or strings still
     * compiles; callers and implementations must keep this order.
     */
    public abstract void transaction(int value1, String text1, String text2, int value2, int value3, boolean flag1, String text3, String text4, boolean flag2, String text5, String text6, String text7);

    public abstract void transactionSub(String text1, String text2, int value1, String text3, int value2);

    public abstract void levelExit(int playNum, int level, String category, boolean newCategory, int halfUsed, int skipUsed, boolean win, int levelStars, int star, int coin, int gem, int seconds);

    public abstract void dailyStarted(int dailyPlayNum, String rewardType, String question);

    public abstract void backTheme(String categoryOne, String categoryTwo, String categoryThree, String lastCategory);

    public abstract void answerActivity(int playNum, int level, String category, boolean right, int questionNum, String question, int chosenAnswer, String failReason, int seconds, int coin, int gem, String eventItem, int eventItemNum);

    public abstract void piggyBankFull(int levels);

    public abstract void userInfo(int playNum, int level, int payer, int payNum, int payMoney, int coin, int gem, String text1, int pigSaveNum, int pigOpenNum, int videosWatched, int interstitialsWatched);

    public abstract void resourceUsed(int playNum, int level, String category, int resourceType, int useId, int amount, int coin, int gem);

    public abstract void dailyExit(int dailyPlayNum, String rewardType, String question, boolean win, String failReason, int chosenAnswer);

    public abstract void answer(int playNum, int level, String category, boolean right, int questionNum, String question, int chosenAnswer, String failReason, int seconds, int coin, int gem);

    public abstract void levelStarted(int playNum, int level, String categoryOne, String categoryTwo, String categoryThree, String category, boolean newCategory, int star, int coin, int gem);

    public abstract void eventRewardGet(int rewardNum);

    public abstract void resourceCollect(int resourceType, int sourceId, int amount, int coin, int gem);

    public abstract void reroll(String lastCategoryOne, String lastCategoryTwo, String lastCategoryThree, String categoryOne, String categoryTwo, String categoryThree);

    public abstract void loading(int seconds);

    public abstract void adClose(int playNum, int level, String result, String adType, String placement);

    public abstract void noAD(int playNum, int payer, int payNum, int payMoney, int level, int coin, int gem);

    public abstract void adShow(int playNum, int level, String adType, String placement);

    public abstract void revive(int reviveType, int playNum, int level, String category, int questionNum, String failReason);

    /**
     * Two uiInteraction overloads exist, and the six-argument one adds level and category.
     */
    public abstract void uiInteraction(int button, int lifeFull, int eventOpen, int screen);
    /**
     * Returns void and takes no arguments, so any test result has to reach the game by some other
     * route.
     */
    public abstract void requestABTest();

    public abstract void uiInteraction(int button, int lifeFull, int eventOpen, int screen, int level, String category);

    public abstract void popupShow(String popup, int popupId);

    public abstract void popupClick(String popup, int popupId, int button);
}
