package com.zenvonia.answer;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.zenvonia.answer.Screen.BaseScreen;
import com.zenvonia.answer.Screen.DailyScreen;
import com.zenvonia.answer.Screen.GameScreen;
import com.zenvonia.answer.Screen.LoadScreen;
import com.zenvonia.answer.Screen.StartScreen;
import com.zenvonia.answer.dialog.BaseDialog;
import com.zenvonia.answer.dialog.PayErrorDialog;
import com.zenvonia.answer.dialog.PayFailDialog;
import com.zenvonia.answer.dialog.PayWaitDialog;
import com.zenvonia.answer.util.ABTestUtil;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.ViewUtil;

/**
 * The game: sets up the profile, the view size and the asset managers, then shows LoadScreen.
 * The launcher hands in the platform's event helper, store/ads listener and downloader.
 */
public class MainGame extends Game {
    public static DdnaHelper ddnaHelper;
    public static LauncherListener launcherListener;
    public DownloadListener downloadListener;

    private PolygonSpriteBatch batch;
    private StartScreen startScreen;
    private GameScreen gameScreen;
    private DailyScreen dailyScreen;

    public MainGame(DdnaHelper ddnaHelper, LauncherListener launcherListener, DownloadListener downloadListener) {
        MainGame.ddnaHelper = ddnaHelper;
        MainGame.launcherListener = launcherListener;
        this.downloadListener = downloadListener;
    }

    @Override
    public void create() {
        Model.init();
        ViewUtil.init();
        // The launcher has set the screen size, device name and sdk level by now.
        AssetsUtil.init_device();
        AssetsUtil.init();
        // Applies the A/B result saved by an earlier run.
        ABTestUtil.getInstance();
        batch = new PolygonSpriteBatch();
        setScreen(new LoadScreen(this));
    }

    /**
     * Shows the store's answer to an unpaid purchase on the current screen: the wait dialog goes,
     * and PayFailDialog shows, or PayErrorDialog where the store reported an error.
     */
    public void payFailed(boolean storeError) {
        if (!AssetsUtil.dialog.empty() && AssetsUtil.dialog.peek() instanceof PayWaitDialog) {
            AssetsUtil.dialog.pop().remove();
        }
        BaseDialog dialog = storeError ? new PayErrorDialog(this) : new PayFailDialog(this);
        ((BaseScreen) getScreen()).getStage().addActor(dialog);
        AssetsUtil.dialog.push(dialog);
        ViewUtil.center_g(dialog);
    }

    public PolygonSpriteBatch getBatch() {
        return batch;
    }

    public float getWorldWidth() {
        return ViewUtil.width;
    }

    public float getWorldHeight() {
        return ViewUtil.height;
    }

    public StartScreen getStartScreen() {
        return startScreen;
    }

    public void setStartScreen(StartScreen startScreen) {
        this.startScreen = startScreen;
    }

    public GameScreen getGameScreen() {
        return gameScreen;
    }

    public void setGameScreen(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }

    public DailyScreen getDailyScreen() {
        return dailyScreen;
    }

    public void setDailyScreen(DailyScreen dailyScreen) {
        this.dailyScreen = dailyScreen;
    }
}
