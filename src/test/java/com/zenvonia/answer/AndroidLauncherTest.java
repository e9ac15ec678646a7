package com.zenvonia.answer;

import android.os.Build;

import com.zenvonia.answer.Screen.GameScreen;
import com.zenvonia.answer.dialog.PayFailDialog;
import com.zenvonia.answer.util.AssetsUtil;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {
    private final GameHarness harness = new GameHarness();

    @After
    public void tearDown() {
        harness.dispose();
    }

    @Test
    public void androidStartRunsTheGameAndAPurchaseEndsUnpaid() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        assertEquals(Build.VERSION.SDK_INT, AssetsUtil.sdk_version);
        assertTrue(AssetsUtil.screen_width > 0);
        harness.start(launcher.getMainGame());
        harness.until(() -> harness.game.getScreen() instanceof GameScreen, 60);
        launcher.billing(3);
        harness.frames(2);
        assertTrue(AssetsUtil.dialog.peek() instanceof PayFailDialog);
    }
}
