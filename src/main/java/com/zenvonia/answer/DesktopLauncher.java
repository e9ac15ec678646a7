package com.zenvonia.answer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.zd.answer.BuildConfig;
import com.zenvonia.answer.util.AssetsUtil;

/**
 * The desktop start: a portrait window running the game with the project's own helpers, standing
 * in for the phone's store and ad network.
 */
public class DesktopLauncher implements LauncherListener {
    private static final int WIDTH = 450, HEIGHT = 800;

    public static void main(String[] args) {
        GameConfig.versionCode = BuildConfig.VERSION_CODE;
        AssetsUtil.screen_width = WIDTH;
        AssetsUtil.screen_height = HEIGHT;
        AssetsUtil.sdk_version = 34;
        AssetsUtil.device_name = "Desktop";
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Trivia");
        config.setWindowedMode(WIDTH, HEIGHT);
        new Lwjgl3Application(new MainGame(new AndroidDdnaHelper(null), new DesktopLauncher(), new AndDownload(null)), config);
    }

    @Override
    public void showVideoAds() {
        Gdx.app.log("DesktopLauncher", "showVideoAds");
    }

    @Override
    public void billing(int id) {
        Gdx.app.log("DesktopLauncher", "billing " + id);
    }

    @Override
    public void showBanner(boolean show) {
    }

    @Override
    public boolean isShowInterstitialSuccess() {
        return false;
    }

    @Override
    public void rateNew() {
        Gdx.app.log("DesktopLauncher", "rateNew");
    }

    @Override
    public void rate() {
        Gdx.app.log("DesktopLauncher", "rate");
    }

    @Override
    public void showFullScreenAd() {
    }

    @Override
    public void reLoadAds() {
    }

    @Override
    public void appflyerAndFirebaseCompleteLevel() {
    }
}
