/*
 * Starts the game on Android and serves as its LauncherListener. onCreate copies build and device
 * facts into GameConfig and AssetsUtil, builds MainGame with this launcher and its helpers, and
 * hands it to libGDX. A store call goes from billing to onPurchasesUpdated. That method sends each
 * paid purchase to ServerUtil.purchaseVerify with the product chosen in billing, or posts
 * payFailed to the game. purchaseVerifySuccess grants a product by its sku and notifies the
 * topmost dialog that sells it. Ad calls pass to the ads field, banner and level events are only
 * logged, and both rating calls open this app's store page.
 */
package com.zenvonia.answer;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zd.answer.BuildConfig;
import com.zd.answer.ServerUtil;
import com.zenvonia.answer.dialog.BuyNewDialog;
import com.zenvonia.answer.dialog.CoinLackDialog;
import com.zenvonia.answer.dialog.LimitDialog;
import com.zenvonia.answer.dialog.NoadsDialog;
import com.zenvonia.answer.dialog.PigDialog;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.FlurryUtils;
import com.zenvonia.answer.util.Model;

import java.util.List;
import java.util.Locale;

/**
 * The Android start: hands the game the phone's facts and its Android helpers, and answers the
 * game's store, ad and rating calls. The store is the billing stand-in, and the ad network a
 * stand-in whose videos are always ready and play to their end at once.
 */
public class AndroidLauncher extends AndroidApplication implements LauncherListener, PurchasesUpdatedListener {
    private MainGame mainGame;
    /**
     * Built with this launcher as its listener, so results of the flows it launches come back
     * through onPurchasesUpdated.
     */
    BillingClient billingClient = new BillingClient(this);
    /**
     * The product of the latest billing call, which onPurchasesUpdated passes along with every
     * purchase it verifies.
     */
    private HintGoods goods;
    private final AdNetworkStandIn ads = new AdNetworkStandIn();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These statics are set before initialize starts the game, because MainGame.create calls
        // AssetsUtil.init_device expecting the screen size, sdk level and device name to be in
        // place.
        GameConfig.versionCode = BuildConfig.VERSION_CODE;
        AssetsUtil.isDeBug = BuildConfig.DEBUG;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        AssetsUtil.screen_width = metrics.widthPixels;
        AssetsUtil.screen_height = metrics.heightPixels;
        AssetsUtil.sdk_version = Build.VERSION.SDK_INT;
        AssetsUtil.device_name = Build.MODEL;
        // Analytics events are only written to the log, tagged Flurry, as the event name followed
        // by its parameters.
        FlurryUtils.setListener((eventName, params) -> Log.i("Flurry", eventName + " " + params));
        // MainGame keeps the helper and this launcher in static fields, so game code reaches the
        // store and ads through MainGame.launcherListener.
        mainGame = new MainGame(new AndroidDdnaHelper(this), this, new AndDownload(this));
        initialize(mainGame, new AndroidApplicationConfiguration());
    }

    public MainGame getMainGame() {
        return mainGame;
    }

    /**
     * Country code of the device's default locale, read fresh at each call.
     */
    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    @Override
    public void billing(int id) {
        // id indexes HintGoods.GOODS, which has entries 0 to 15; any other id throws before a
        // store flow starts. For example, billing(12) launches the no_ads sku.
        goods = HintGoods.GOODS[id];
        billingClient.launchBillingFlow(goods.getSku());
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Only an OK result with a list sends purchases to verification; every other answer,
        // including OK with a null list, falls to the else branch.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                ServerUtil.purchaseVerify(this, purchase, goods);
            }
        } else {
            // Only a user cancel counts as no store error and shows PayFailDialog; any other code,
            // even OK with no purchases, shows PayErrorDialog. The call is posted so payFailed
            // changes the stage on the game's render thread.
            boolean storeError = billingResult.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED;
            Gdx.app.postRunnable(() -> mainGame.payFailed(storeError));
        }
    }

    /**
     * Records a verified purchase and grants its goods, then lets the dialog that sold them show
     * the purchase's success.
     */
    public void purchaseVerifySuccess(String sku, float price, String orderId, String token) {
        // The product is found by sku. A match is granted and the method returns once a selling
        // dialog is told; an sku matching no product grants nothing.
        for (int id = 0; id < HintGoods.GOODS.length; id++) {
            HintGoods good = HintGoods.GOODS[id];
            if (!good.getSku().equals(sku)) {
                continue;
            }
            Model.coin += good.coin;
            Model.gem += good.gem;
            // These flags only ever turn on: |= keeps an earlier ad-free or limited-offer purchase
            // set when a later product lacks it.
            Model.isBuyNoAds |= good.adFree;
            // Index 13 of GOODS is limited_offer, so buying it marks the offer as bought.
            Model.isBuyLimit |= id == 13;
            Model.isPayPlayer = true;
            Model.payNum++;
            // price is in cents, so payMoneyNum counts cents; a coins_1000 purchase adds 99.
            Model.payMoneyNum += good.price;
            Model.buyID = id;
            // The profile is saved before any dialog reacts, so the grant is kept even when no
            // selling dialog is open.
            Model.write();
            // Walks the dialog stack from the top down and skips dialogs of other types. Only the
            // topmost dialog of the five selling types is told, and then the method returns.
            for (int i = AssetsUtil.dialog.size() - 1; i >= 0; i--) {
                Group dialog = AssetsUtil.dialog.get(i);
                if (dialog instanceof BuyNewDialog) {
                    ((BuyNewDialog) dialog).buy(good.coin, good.gem, good.adFree, false);
                } else if (dialog instanceof NoadsDialog) {
                    ((NoadsDialog) dialog).paySucess(good.coin, good.gem, good.adFree);
                } else if (dialog instanceof LimitDialog) {
                    ((LimitDialog) dialog).paySucess(good.coin, good.gem, good.adFree);
                } else if (dialog instanceof CoinLackDialog) {
                    ((CoinLackDialog) dialog).paySucess(good.coin, good.gem, good.adFree);
                } else if (dialog instanceof PigDialog) {
                    ((PigDialog) dialog).payCollect();
                } else {
                    continue;
                }
                return;
            }
        }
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
        // No banner exists on this platform; the request is only logged.
        Log.i("AndroidLauncher", "banner " + show);
    }

    @Override
    public void rateNew() {
        // Both rating calls open the same store page.
        rate();
    }

    @Override
    public void rate() {
        // Opens the store's market link for this build's application id. startActivity throws
        // ActivityNotFoundException when no installed app handles that link.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)));
    }

    @Override
    public void appflyerAndFirebaseCompleteLevel() {
        // Level completion is only logged here.
        Log.i("AndroidLauncher", "level complete");
    }
}
