package com.zenvonia.answer;

import com.badlogic.gdx.Gdx;
import com.zenvonia.answer.util.AssetsUtil;

/**
 * Stand-in for the ad network (no ad SDK runs here), shared by both launchers: a video is ready
 * as soon as one is asked for and plays to its end at once, and so does an interstitial.
 */
class AdNetworkStandIn {
    private boolean interstitialShown;

    /** Loads a video and an interstitial: both are ready at once. */
    void reLoadAds() {
        AssetsUtil.isVideoAdsReady = true;
        AssetsUtil.isVideoAdsLoading = false;
        AssetsUtil.isInsertAdsReady = true;
    }

    /** Plays the ready video to its end, then hands its reward to the game on the render thread. */
    void showVideoAds(MainGame mainGame) {
        AssetsUtil.isVideoAdsReady = false;
        Gdx.app.postRunnable(() -> mainGame.getStartScreen().adsVideo());
    }

    /** Plays the ready interstitial to its end, then tells the game it is over on the render thread. */
    void showFullScreenAd() {
        AssetsUtil.isInsertAdsReady = false;
        interstitialShown = true;
        Gdx.app.postRunnable(() -> AssetsUtil.isInsertAdsOver = true);
    }

    boolean isShowInterstitialSuccess() {
        return interstitialShown;
    }
}
