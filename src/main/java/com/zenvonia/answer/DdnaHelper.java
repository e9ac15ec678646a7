package com.zenvonia.answer;

/**
 * Abstract sink for game events, with one subclass per platform. Every method is abstract, so
 * adding one here forces each subclass, including the Android one, to implement it.
 */
public abstract class DdnaHelper {

    /**
     * The arguments carry only generic names, so callers and implementations have to agree on what
     * each position means.
     */
    public abstract void transaction(int value1, String text1, String text2, int value2, int value3, boolean flag1, String text3, String text4, boolean flag2, String text5, String text6, String text7);

    public abstract void transactionSub(String text1, String text2, int value1, String text3, int value2);

    public abstract void levelExit(int value1, int value2, String text1, boolean flag1, int value3, int value4, boolean flag2, int value5, int value6, int value7, int value8, int value9);

    public abstract void dailyStarted(int value1, String text1, String text2);

    public abstract void backTheme(String text1, String text2, String text3, String text4);

    public abstract void answerActivity(int value1, int value2, String text1, boolean flag1, int value3, String text2, int value4, String text3, int value5, int value6, int value7, String text4, int value8);

    public abstract void piggyBankFull(int value1);

    public abstract void userInfo(int value1, int value2, int value3, int value4, int value5, int value6, int value7, String text1, int value8, int value9, int value10, int value11);

    public abstract void resourceUsed(int value1, int value2, String text1, int value3, int value4, int value5, int value6, int value7);

    public abstract void dailyExit(int value1, String text1, String text2, boolean flag1, String text3, int value2);

    public abstract void answer(int value1, int value2, String text1, boolean flag1, int value3, String text2, int value4, String text3, int value5, int value6, int value7);

    public abstract void levelStarted(int value1, int value2, String text1, String text2, String text3, String text4, boolean flag1, int value3, int value4, int value5);

    public abstract void eventRewardGet(int value1);

    public abstract void resourceCollect(int value1, int value2, int value3, int value4, int value5);

    public abstract void reroll(String text1, String text2, String text3, String text4, String text5, String text6);

    public abstract void loading(int value1);

    public abstract void adClose(int value1, int value2, String text1, String text2, String text3);

    public abstract void noAD(int value1, int value2, int value3, int value4, int value5, int value6, int value7);

    public abstract void adShow(int value1, int value2, String text1, String text2);

    public abstract void revive(int value1, int value2, int value3, String text1, int value4, String text2);

    /**
     * Overloaded by the six-argument form below; a call picks one by argument count.
     */
    public abstract void uiInteraction(int value1, int value2, int value3, int value4);
    /**
     * Takes no arguments and returns nothing.
     */
    public abstract void requestABTest();

    public abstract void uiInteraction(int value1, int value2, int value3, int value4, int value5, String text1);

    public abstract void popupShow(String text1, int value1);

    public abstract void popupClick(String text1, int value1, int value2);
}
