package com.zenvonia.answer;

/**
 * Android subclass in which every event method has an empty body, so any event sent through it is
 * dropped on this platform.
 */
class AndroidDdnaHelper extends DdnaHelper{
    private final AndroidLauncher androidLauncher;

    public AndroidDdnaHelper(AndroidLauncher launcher) {
        androidLauncher = launcher;
    }

    /**
     * The parameters have only generic names, so their meaning exists only at the call sites. Keep
     * the order identical to DdnaHelper.
     */
    @Override
    public void transaction(int value1, String text1, String text2, int value2, int value3, boolean flag1, String text3, String text4, boolean flag2, String text5, String text6, String text7) {

    }

    @Override
    public void transactionSub(String text1, String text2, int value1, String text3, int value2) {

    }

    @Override
    public void levelExit(int value1, int value2, String text1, boolean flag1, int value3, int value4, boolean flag2, int value5, int value6, int value7, int value8, int value9) {

    }

    @Override
    public void dailyStarted(int value1, String text1, String text2) {

    }

    @Override
    public void backTheme(String text1, String text2, String text3, String text4) {

    }

    @Override
    public void answerActivity(int value1, int value2, String text1, boolean flag1, int value3, String text2, int value4, String text3, int value5, int value6, int value7, String text4, int value8) {

    }

    @Override
    public void piggyBankFull(int value1) {

    }

    @Override
    public void userInfo(int value1, int value2, int value3, int value4, int value5, int value6, int value7, String text1, int value8, int value9, int value10, int value11) {

    }

    @Override
    public void resourceUsed(int value1, int value2, String text1, int value3, int value4, int value5, int value6, int value7) {

    }

    @Override
    public void dailyExit(int value1, String text1, String text2, boolean flag1, String text3, int value2) {

    }

    @Override
    public void answer(int value1, int value2, String text1, boolean flag1, int value3, String text2, int value4, String text3, int value5, int value6, int value7) {

    }

    @Override
    public void levelStarted(int value1, int value2, String text1, String text2, String text3, String text4, boolean flag1, int value3, int value4, int value5) {

    }

    @Override
    public void eventRewardGet(int value1) {

    }

    @Override
    public void resourceCollect(int value1, int value2, int value3, int value4, int value5) {

    }

    @Override
    public void reroll(String text1, String text2, String text3, String text4, String text5, String text6) {

    }

    @Override
    public void loading(int value1) {

    }

    @Override
    public void adClose(int value1, int value2, String text1, String text2, String text3) {

    }

    @Override
    public void noAD(int value1, int value2, int value3, int value4, int value5, int value6, int value7) {

    }

    @Override
    public void adShow(int value1, int value2, String text1, String text2) {

    }

    @Override
    public void revive(int value1, int value2, int value3, String text1, int value4, String text2) {

    }

    @Override
    public void uiInteraction(int value1, int value2, int value3, int value4) {

    }

    /**
     * This six-argument overload and the four-argument one above both do nothing.
     */
    @Override
    public void uiInteraction(int value1, int value2, int value3, int value4, int value5, String text1) {

    }

    @Override
    public void popupShow(String text1, int value1) {

    }

    @Override
    public void popupClick(String text1, int value1, int value2) {

    }

    /**
     * Sends no request here and produces no result.
     */
    @Override
    public void requestABTest() {

    }
}
