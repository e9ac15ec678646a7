package com.zenvonia.answer;

/**
 * What the game asks of the platform that starts it: the store, video and full-screen ads, the
 * banner and the store's rating page.
 */
public interface LauncherListener {
    void showVideoAds();

    void billing(int id);

    void showBanner(boolean show);

    boolean isShowInterstitialSuccess();

    void rateNew();

    void rate();

    void showFullScreenAd();

    void reLoadAds();

    void appflyerAndFirebaseCompleteLevel();
}
