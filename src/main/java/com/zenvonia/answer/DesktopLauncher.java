package com.zenvonia.answer;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.sun.net.httpserver.HttpServer;
import com.zd.answer.BuildConfig;
import com.zenvonia.answer.imagehost.ImageHost;
import com.zenvonia.answer.util.AssetsUtil;

import java.io.IOException;
import java.util.List;

/**
 * The desktop start: a portrait window running the game with the project's own helpers. It
 * stands in for the phone's store (the billing stand-in: every purchase ends unpaid) and its ad
 * network (videos are always ready and play to their end at once), and serves the image pack from
 * this machine (the image host stand-in).
 */
public class DesktopLauncher implements LauncherListener, PurchasesUpdatedListener {
    private static final int WIDTH = 450, HEIGHT = 800;
    private MainGame mainGame;
    private final BillingClient billingClient = new BillingClient(this);
    private final AdNetworkStandIn ads = new AdNetworkStandIn();

    public static void main(String[] args) throws IOException {
        GameConfig.versionCode = BuildConfig.VERSION_CODE;
        AssetsUtil.screen_width = WIDTH;
        AssetsUtil.screen_height = HEIGHT;
        AssetsUtil.sdk_version = 34;
        AssetsUtil.device_name = "Desktop";
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Trivia");
        config.setWindowedMode(WIDTH, HEIGHT);
        HttpServer imageHost = ImageHost.start();
        GameConfig.downUrl = "http://127.0.0.1:" + imageHost.getAddress().getPort() + "/";
        DesktopLauncher launcher = new DesktopLauncher();
        try {
            new Lwjgl3Application(launcher.createGame(), config);
        } finally {
            imageHost.stop(0);
        }
    }

    /** The game, joined with this launcher and the project's own helpers. */
    MainGame createGame() {
        return mainGame = new MainGame(new AndroidDdnaHelper(null), this, new AndDownload(null));
    }

    @Override
    public void billing(int id) {
        billingClient.launchBillingFlow(HintGoods.GOODS[id].getSku());
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        boolean storeError = billingResult.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED;
        Gdx.app.postRunnable(() -> mainGame.payFailed(storeError));
    }

    @Override
    public void showVideoAds() {
        ads.showVideoAds(mainGame);
    }

    @Override
    public void reLoadAds() {
        ads.reLoadAds();
    }

    @Override
    public void showFullScreenAd() {
        ads.showFullScreenAd();
    }

    @Override
    public boolean isShowInterstitialSuccess() {
        return ads.isShowInterstitialSuccess();
    }

    @Override
    public void showBanner(boolean show) {
    }

    @Override
    public void rateNew() {
        rate();
    }

    @Override
    public void rate() {
        Gdx.app.log("DesktopLauncher", "rate: the store page opens on Android");
    }

    @Override
    public void appflyerAndFirebaseCompleteLevel() {
    }
}
