/*
 * Checks the settings' sound switch and the two rating flows by running the game under the
 * harness. Proxies on Gdx.audio record each sound play by file name, and a DesktopLauncher whose
 * rateNew and rate only append to a list records the rating calls. The sound test restarts on the
 * same preferences folder, so the switch has to hold across a restart.
 */
package com.zenvonia.answer;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.zenvonia.answer.Screen.StartScreen;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.Model;
import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 12: the settings' sound and music switches, and the rating dialogs. */
public class SettingsTest {
    /**
     * This is not final because the sound test replaces it with a restarted harness, and tearDown
     * disposes whichever harness is current.
     */
    private GameHarness harness = new GameHarness();
    private final List<String> played = new ArrayList<>();
    private final List<String> rated = new ArrayList<>();
    private final LauncherListener launcher = new DesktopLauncher() {
        @Override
        public void rateNew() {
            rated.add("rateNew");
        }

        @Override
        public void rate() {
            rated.add("rate");
        }
    };

    @After
    public void tearDown() {
        harness.dispose();
    }

    /** Sounds the game loads from now on record each play by file name. */
    private void recordSounds() {
        // The proxy is set after start, so only sounds loaded from then on are recorded. Every
        // Audio method except newSound returns null.
        Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class[]{Audio.class},
                (p, m, a) -> m.getName().equals("newSound") ? sound(((FileHandle) a[0]).name()) : null);
    }

    private Sound sound(String name) {
        return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class[]{Sound.class}, (p, m, a) -> {
            if (m.getName().equals("play")) {
                played.add(name);
            }
            // The play methods return a primitive long, which a proxy can't return as null, so
            // every long method gets 0.
            return m.getReturnType() == long.class ? 0L : null;
        });
    }

    @Test
    public void soundOffSilencesTheEffectsAtOnceAndAfterARestart() {
        harness.start();
        recordSounds();
        CollectTest.toStartScreen(harness);
        harness.click("setting");
        harness.click("sound1");
        assertFalse(Model.isSound);
        harness.frames(10);
        // Clearing the list after the frames keeps only what the exit2 click plays. With sound
        // off, that is just bgMusic.ogg.
        played.clear();
        harness.click("exit2");
        assertEquals(Collections.singletonList("bgMusic.ogg"), played);
        harness.app.exit();
        // A restarted process starts with this flag false; here the JVM goes on.
        AssetsUtil.isNewUserFirstPlay = false;
        played.clear();
        // The new harness reads the same prefsDir, so the sound setting comes from the saved
        // profile.
        harness = new GameHarness(harness.prefsDir).start();
        recordSounds();
        harness.until(() -> harness.game.getScreen() instanceof StartScreen && !harness.all("setting").isEmpty(), 60);
        harness.click("setting");
        harness.find("sound2");
        harness.frames(10);
        harness.click("exit");
        assertEquals(Arrays.asList("bgMusic.ogg"), played);
    }

    @Test
    public void rateFromTheSettingsReachesTheLaunchersRate() {
        harness.start(launcher);
        CollectTest.toStartScreen(harness);
        harness.click("setting");
        harness.click("rate");
        harness.frames(10);
        harness.click("rate");
        // After two clicks on rate, rateNew must have been called exactly once, and rate never.
        assertEquals(Collections.singletonList("rateNew"), rated);
        assertTrue(Model.isClickRate);
        harness.frames(10);
        harness.click("sure");
        harness.frames(10);
        assertTrue(harness.all("sure").isEmpty());
    }

    /** GameScreen asks at level 9 once; closing the first rating dialog thanks without the store. */
    @Test
    public void rateAfterLevelNineOnlyOnceAndClosingSkipsTheStore() {
        harness.start(launcher);
        CollectTest.toStartScreen(harness);
        // Level 9 makes the game screen ask for a rating. Closing it and pressing sure must call
        // neither launcher method.
        Model.lev = 9;
        harness.click("play");
        harness.until(() -> !harness.all("rate").isEmpty(), 10);
        harness.click("close");
        harness.until(() -> !harness.all("sure").isEmpty(), 2);
        harness.click("sure");
        assertTrue(rated.isEmpty());
        harness.frames(10);
        CollectTest.toStartScreen(harness);
        harness.click("level");
        harness.until(() -> !harness.all("cate1").isEmpty(), 10);
        harness.frames(60);
        // A second trip into the level must not bring the rating dialog back: after 60 frames, no
        // actor named rate remains.
        assertTrue(harness.all("rate").isEmpty());
    }
}
