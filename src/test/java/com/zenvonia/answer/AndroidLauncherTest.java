/*
 * Runs AndroidLauncher under Robolectric with shadowed graphics, then hands its MainGame to the
 * harness, which drives it frame by frame headless. The first test keeps the launcher's own
 * billing client and expects a purchase to end in PayFailDialog. The second swaps in a billing
 * client that reports a paid purchase at once, and serves verifyUrl from a local HTTP server that
 * records the posted body. It then checks coins, payNum and isPayPlayer after the grant.
 */
package com.zenvonia.answer;

import android.os.Build;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.sun.net.httpserver.HttpServer;
import com.zenvonia.answer.Screen.GameScreen;
import com.zenvonia.answer.dialog.PaySucessDialog;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.dialog.PayFailDialog;
import com.zenvonia.answer.util.AssetsUtil;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.Collections;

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
        // setup() takes the activity through create, start and resume; its start must copy the
        // device's SDK level and a positive screen width into AssetsUtil.
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        assertEquals(Build.VERSION.SDK_INT, AssetsUtil.sdk_version);
        assertTrue(AssetsUtil.screen_width > 0);
        harness.start(launcher.getMainGame());
        // until rather than await: loading needs the asset manager's thread, so each frame also
        // sleeps 5 ms, for at most 60 s of game time.
        harness.until(() -> harness.game.getScreen() instanceof GameScreen, 60);
        // Two frames run the posted runnables and render, so the billing result reaches the dialog
        // stack before the check.
        launcher.billing(3);
        harness.frames(2);
        assertTrue(AssetsUtil.dialog.peek() instanceof PayFailDialog);
    }

    @Test
    public void aPaidPurchaseIsVerifiedThenRecordedAndGranted() throws Exception {
        StringBuilder posted = new StringBuilder();
        // Port 0 lets the system pick a free port; the handler appends each request body to posted
        // and answers HTTP 200 with a fixed JSON body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            posted.append(new String(exchange.getRequestBody().readAllBytes()));
            byte[] answer = "{\"statusCode\":500}".getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // verifyUrl is static and must be set before the game sends its verification request.
        GameConfig.verifyUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/purchase_verification";
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // The store stand-in answers unpaid; only here is a paying store put in its place.
        launcher.billingClient = new BillingClient(launcher) {
            @Override
            public BillingResult launchBillingFlow(String productId) {
                BillingResult paid = new BillingResult(BillingResponseCode.OK, "");
                launcher.onPurchasesUpdated(paid, Collections.singletonList(new Purchase(
                        "{\"orderId\":\"GPA.1\",\"packageName\":\"com.zd.answer\",\"purchaseToken\":\"token1\"}", "sig")));
                return paid;
            }
        };
        harness.start(launcher.getMainGame());
        harness.until(() -> harness.game.getScreen() instanceof GameScreen, 60);
        // The balance is read after loading, so the later checks compare against whatever the
        // profile held then.
        int coins = Model.coin;
        harness.game.getGameScreen().openBuyCoin();
        // Index 3 must buy the coins_14000 product, as the posted body and the +14000 coin check
        // show.
        harness.game.getGameScreen().getBuyDialog().buyRes(3);
        // Verification goes over HTTP off the test thread, so the wait uses until, with its
        // real-time sleep.
        harness.until(() -> AssetsUtil.dialog.peek() instanceof PaySucessDialog, 30);
        server.stop(0);
        assertTrue(posted.toString().contains("\"productId\":\"coins_14000\"") && posted.toString().contains("token1"));
        assertEquals(coins + 14000, Model.coin);
        assertEquals(1, Model.payNum);
        assertTrue(Model.isPayPlayer);
        // Calling Model.coin() again must leave the balance at coins + 14000, so the purchase
        // counts once.
        Model.coin();
        assertEquals(coins + 14000, Model.coin);
    }
}
