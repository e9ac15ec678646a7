package com.zenvonia.answer;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.zd.answer.BuildConfig;
import com.zenvonia.answer.util.AssetsUtil;

import java.util.Locale;

/**
 * The Android start: hands the game the phone's facts and its Android helpers, and answers the
 * game's store, ad and rating calls.
 */
public class AndroidLauncher extends AndroidApplication implements LauncherListener {
    private MainGame mainGame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameConfig.versionCode = BuildConfig.VERSION_CODE;
        AssetsUtil.isDeBug = BuildConfig.DEBUG;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        AssetsUtil.screen_width = metrics.widthPixels;
        AssetsUtil.screen_height = metrics.heightPixels;
        AssetsUtil.sdk_version = Build.VERSION.SDK_INT;
        AssetsUtil.device_name = Build.MODEL;
        mainGame = new MainGame(new AndroidDdnaHelper(this), this, new AndDownload(this));
        initialize(mainGame, new AndroidApplicationConfiguration());
    }

    public MainGame getMainGame() {
        return mainGame;
    }

    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public void purchaseVerifySuccess(String sku, float price, String orderId, String token) {
        Gdx.app.log("AndroidLauncher", "purchase verified: " + sku + " " + price + " " + orderId);
    }

    @Override
    public void showVideoAds() {
        Gdx.app.log("AndroidLauncher", "showVideoAds");
    }

    @Override
    public void billing(int id) {
        Gdx.app.log("AndroidLauncher", "billing " + id);
    }

    @Override
    public void showBanner(boolean show) {
        Gdx.app.log("AndroidLauncher", "showBanner " + show);
    }

    @Override
    public boolean isShowInterstitialSuccess() {
        return false;
    }

    @Override
    public void rateNew() {
        Gdx.app.log("AndroidLauncher", "rateNew");
    }

    @Override
    public void rate() {
        Gdx.app.log("AndroidLauncher", "rate");
    }

    @Override
    public void showFullScreenAd() {
        Gdx.app.log("AndroidLauncher", "showFullScreenAd");
    }

    @Override
    public void reLoadAds() {
        Gdx.app.log("AndroidLauncher", "reLoadAds");
    }

    @Override
    public void appflyerAndFirebaseCompleteLevel() {
        Gdx.app.log("AndroidLauncher", "level complete");
    }
}
