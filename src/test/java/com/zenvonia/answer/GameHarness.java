package com.zenvonia.answer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.sun.net.httpserver.HttpServer;
import com.zenvonia.answer.Screen.BaseScreen;
import com.zenvonia.answer.Screen.StartScreen;
import com.zenvonia.answer.dialog.BaseDialog;
import com.zenvonia.answer.imagehost.ImageHost;
import com.zenvonia.answer.util.AssetsUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Runs MainGame headless on the test thread, joined as DesktopLauncher joins it, with a GL20 proxy
 * standing in for the GPU, and drives it frame by frame and click by click.
 */
public class GameHarness {
    public static final float FRAME = 1 / 30f;
    private static final AtomicInteger ids = new AtomicInteger(1);
    public final String prefsDir;
    /** Where the image pack is fetched: this machine only; port 9 refuses, so the download fails. */
    public String downUrl = "http://127.0.0.1:9/";
    public HeadlessApplication app;
    private HttpServer imageHost;
    private float delta;
    public MainGame game;

    public GameHarness() {
        this(".prefs/answer-test-" + UUID.randomUUID() + "/");
    }

    /** A harness that keeps the profile stored in prefsDir (under the user's home). */
    public GameHarness(String prefsDir) {
        this.prefsDir = prefsDir;
    }

    /** The image pack is fetched from the image host stand-in, as the desktop start does. */
    public GameHarness withImageHost() throws IOException {
        imageHost = ImageHost.start();
        downUrl = "http://127.0.0.1:" + imageHost.getAddress().getPort() + "/";
        return this;
    }

    /** Starts the game as the desktop start does. */
    public GameHarness start() {
        desktopFacts();
        return start(new DesktopLauncher().createGame());
    }

    /** Starts the game as the desktop start does, but with the given launcher. */
    public GameHarness start(LauncherListener launcher) {
        desktopFacts();
        return start(new MainGame(new AndroidDdnaHelper(null), launcher, new AndDownload(null)));
    }

    /** Starts the game as the desktop start does for a returning player, on the start screen. */
    public GameHarness startReturning(int lev, int coin, int gem) {
        Preferences p = new HeadlessPreferences(GameConfig.DATA_NAME, prefsDir);
        p.putBoolean("first", true);
        p.putInteger("lev", lev);
        p.putInteger("coin", coin);
        p.putInteger("gem", gem);
        p.flush();
        // A new process starts with this flag false; a new player's start in this JVM set it.
        AssetsUtil.isNewUserFirstPlay = false;
        start();
        until(() -> game.getScreen() instanceof StartScreen, 60);
        frames(30);
        return this;
    }

    /** Closes the dialogs on top, one by one, as a player does. */
    public void closeDialogs() {
        while (top() instanceof BaseDialog) {
            click(((BaseDialog) top()).closeButton);
            frames(30);
        }
    }

    /** The topmost dialog: the top of the game's dialog stack, or else the screen's last actor. */
    public Actor top() {
        return AssetsUtil.dialog.empty() ? stage().getActors().peek() : AssetsUtil.dialog.peek();
    }

    private static void desktopFacts() {
        AssetsUtil.screen_width = 720;
        AssetsUtil.screen_height = 1280;
        AssetsUtil.sdk_version = 34;
    }

    /** Runs the given game headless, from its create(). */
    public GameHarness start(MainGame game) {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        config.preferencesDirectory = prefsDir;
        app = new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        Gdx.gl = Gdx.gl20 = fakeGl();
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return AssetsUtil.screen_width;
            }

            @Override
            public int getHeight() {
                return AssetsUtil.screen_height;
            }

            @Override
            public float getDeltaTime() {
                return delta;
            }
        };
        GameConfig.downUrl = downUrl;
        this.game = game;
        game.create();
        return this;
    }

    /** Runs one frame of delta seconds: posted runnables, then the screen. */
    public void frame(float delta) {
        this.delta = delta;
        app.executeRunnables();
        game.render();
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame(FRAME);
        }
    }

    /**
     * Runs frames until the condition holds, at most the given seconds of game time. Each frame
     * also lets 5 ms of real time pass, for the asset manager's loading thread.
     */
    public void until(BooleanSupplier condition, float seconds) {
        for (float t = 0; t < seconds; t += FRAME) {
            if (condition.getAsBoolean()) {
                return;
            }
            frame(FRAME);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("not reached in " + seconds + " s");
        }
    }

    /** Like until, without the real-time pause per frame, for once the assets are loaded. */
    public void await(BooleanSupplier condition, float seconds) {
        for (float t = 0; t < seconds && !condition.getAsBoolean(); t += FRAME) {
            frame(FRAME);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("not reached in " + seconds + " s");
        }
    }

    /** Whether a visible actor of that name is on the current screen. */
    public boolean shown(String name) {
        return !all(name).isEmpty();
    }

    public Stage stage() {
        return ((BaseScreen) game.getScreen()).getStage();
    }

    /** The visible actor of that name on the current screen, searched from the top dialog down. */
    @SuppressWarnings("unchecked")
    public <T extends Actor> T find(String name) {
        Array<Actor> found = all(name);
        if (found.isEmpty()) {
            throw new AssertionError("no visible actor " + name);
        }
        return (T) found.peek();
    }

    /** Every visible actor of that name on the current screen, the screen's first, dialogs last. */
    public Array<Actor> all(String name) {
        Array<Actor> found = new Array<>();
        collect(stage().getRoot(), name, found);
        return found;
    }

    /** The texts of the visible labels of that name. */
    public Array<String> texts(String name) {
        Array<String> texts = new Array<>();
        for (Actor actor : all(name)) {
            if (actor instanceof Label) {
                texts.add(((Label) actor).getText().toString());
            }
        }
        return texts;
    }

    private static void collect(Group group, String name, Array<Actor> found) {
        for (Actor child : group.getChildren()) {
            if (!child.isVisible()) {
                continue;
            }
            if (name.equals(child.getName())) {
                found.add(child);
            }
            if (child instanceof Group) {
                collect((Group) child, name, found);
            }
        }
    }

    public String text(String name) {
        return this.<Label>find(name).getText().toString();
    }

    /** A player's tap on the actor: touch down and up at its centre, then a frame. */
    public void click(Actor actor) {
        Stage stage = actor.getStage();
        for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setStage(stage);
            event.setType(type);
            event.setPointer(0);
            event.setButton(0);
            com.badlogic.gdx.math.Vector2 p = actor.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            event.setStageX(p.x);
            event.setStageY(p.y);
            actor.fire(event);
        }
        frame(FRAME);
    }

    public void click(String name) {
        click(find(name));
    }

    public void dispose() {
        app.exit();
        deleteDir(new File(System.getProperty("user.home"), prefsDir));
        if (imageHost != null) {
            imageHost.stop(0);
            Gdx.files.local(GameConfig.toImagUrl).deleteDirectory();
            Gdx.files.local(GameConfig.zipUrl).deleteDirectory();
        }
    }

    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteDir(f);
            }
        }
        dir.delete();
    }

    /** A GL20 that accepts every call: statuses and ids come back non-zero, strings non-null. */
    static GL20 fakeGl() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv") || name.equals("glGetIntegerv")) {
                IntBuffer buffer = (IntBuffer) args[args.length - 1];
                boolean counts = name.equals("glGetProgramiv") && ((int) args[1] == GL20.GL_ACTIVE_UNIFORMS || (int) args[1] == GL20.GL_ACTIVE_ATTRIBUTES);
                buffer.put(buffer.position(), counts ? 0 : 1);
                return null;
            }
            if (name.equals("glGetString") || name.startsWith("glGet") && method.getReturnType() == String.class) {
                return "";
            }
            Class<?> type = method.getReturnType();
            if (type == int.class) {
                return name.startsWith("glGen") || name.startsWith("glCreate") ? ids.getAndIncrement() : 0;
            }
            if (type == boolean.class) {
                return false;
            }
            return null;
        });
    }
}
