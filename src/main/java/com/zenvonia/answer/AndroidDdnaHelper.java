/*
 * Android subclass of DdnaHelper in which every event method has an empty body, so each reported
 * event is accepted and dropped. It keeps the launcher passed in at construction, and nothing else
 * in the class touches it or any other state.
 */
package com.zenvonia.answer;

class AndroidDdnaHelper extends DdnaHelper{
    /**
     * Set once in the constructor; final, so it stays the same launcher for the life of the
     * helper.
     */
    private final AndroidLauncher androidLauncher;

    public AndroidDdnaHelper(AndroidLauncher launcher) {
        androidLauncher = launcher;
    }

    /**
     * The empty body satisfies the abstract contract; callers can report through this helper on
     * Android and nothing happens.
     */
    @Override
    public void transaction(int value1, String text1, String text2, int value2, int value3, boolean flag1, String text3, String text4, boolean flag2, String text5, String text6, String text7) {

    }

    @Override
    public void transactionSub(String text1, String text2, int value1, String text3, int value2) {

    }

    @Override
    public void levelExit(int playNum, int level, String category, boolean newCategory, int halfUsed, int skipUsed, boolean win, int levelStars, int star, int coin, int gem, int seconds) {

    }

    @Override
    public void dailyStarted(int dailyPlayNum, String rewardType, String question) {

    }

    @Override
    public void backTheme(String categoryOne, String categoryTwo, String categoryThree, String lastCategory) {

    }

    @Override
    public void answerActivity(int playNum, int level, String category, boolean right, int questionNum, String question, int chosenAnswer, String failReason, int seconds, int coin, int gem, String eventItem, int eventItemNum) {

    }

    @Override
    public void piggyBankFull(int levels) {

    }

    @Override
    public void userInfo(int playNum, int level, int payer, int payNum, int payMoney, int coin, int gem, String text1, int pigSaveNum, int pigOpenNum, int videosWatched, int interstitialsWatched) {

    }

    @Override
    public void resourceUsed(int playNum, int level, String category, int resourceType, int useId, int amount, int coin, int gem) {

    }

    @Override
    public void dailyExit(int dailyPlayNum, String rewardType, String question, boolean win, String failReason, int chosenAnswer) {

    }

    @Override
    public void answer(int playNum, int level, String category, boolean right, int questionNum, String question, int chosenAnswer, String failReason, int seconds, int coin, int gem) {

    }

    @Override
    public void levelStarted(int playNum, int level, String categoryOne, String categoryTwo, String categoryThree, String category, boolean newCategory, int star, int coin, int gem) {

    }

    @Override
    public void eventRewardGet(int rewardNum) {

    }

    @Override
    public void resourceCollect(int resourceType, int sourceId, int amount, int coin, int gem) {

    }

    @Override
    public void reroll(String lastCategoryOne, String lastCategoryTwo, String lastCategoryThree, String categoryOne, String categoryTwo, String categoryThree) {

    }

    @Override
    public void loading(int seconds) {

    }

    @Override
    public void adClose(int playNum, int level, String result, String adType, String placement) {

    }

    @Override
    public void noAD(int playNum, int payer, int payNum, int payMoney, int level, int coin, int gem) {

    }

    @Override
    public void adShow(int playNum, int level, String adType, String placement) {

    }

    @Override
    public void revive(int reviveType, int playNum, int level, String category, int questionNum, String failReason) {

    }

    @Override
    public void uiInteraction(int button, int lifeFull, int eventOpen, int screen) {

    }

    /**
     * This overload differs from the four-argument one only by the added level and category, and
     * both are no-ops here.
     */
    @Override
    public void uiInteraction(int button, int lifeFull, int eventOpen, int screen, int level, String category) {

    }

    @Override
    public void popupShow(String popup, int popupId) {

    }

    @Override
    public void popupClick(String popup, int popupId, int button) {

    }

    /**
     * Sends no request, so no A/B test data comes from this implementation.
     */
    @Override
    public void requestABTest() {

    }
}
