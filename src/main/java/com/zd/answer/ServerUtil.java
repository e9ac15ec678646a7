/*
 * Sends a store purchase to a verification endpoint and, when the reply reports the expected
 * status, passes the purchase to analytics helpers and tells the launcher it succeeded. A static,
 * shared Json instance serializes the request and parses the reply. The HTTP call is asynchronous,
 * and the reply is handed to the application thread through postRunnable before it is parsed.
 * Network failures are only printed.
 */
package com.zd.answer;

import com.android.billingclient.api.Purchase;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.zenvonia.answer.AndroidLauncher;
import com.zenvonia.answer.GameConfig;
import com.zenvonia.answer.HintGoods;
import com.zenvonia.answer.MainGame;
import com.zenvonia.answer.util.ConvertUtil;
import com.zenvonia.answer.util.FlurryUtils;
import com.zenvonia.answer.util.Model;
import com.zenvonia.answer.util.PythonDict;
import com.doodlemobile.doodle_bi.DoodleBI;

public class ServerUtil {

    /**
     * Used for both the request body and the reply, and configured once in the static block below.
     */
    public static Json json;

    static {
        json = new Json();
        json.setOutputType(JsonWriter.OutputType.json);
        json.setIgnoreDeprecated(true);
        // Lets the reply carry keys that PythonDict does not declare without making parsing throw.
        json.setIgnoreUnknownFields(true);
    }

    public static void purchaseVerify(final AndroidLauncher launcher, final Purchase purchase, final HintGoods good) {
        // A null purchase sends no request and triggers no callbacks.
        if (purchase == null) return;
        final PythonDict dict = new PythonDict();
        dict.put("packageName", purchase.getPackageName());
        dict.put("productId", good.getSku());
        dict.put("token", purchase.getPurchaseToken());
        final String str = json.toJson(dict);
        Net.HttpRequest request = new Net.HttpRequest("POST");
        request.setUrl(GameConfig.verifyUrl);
        request.setContent(str);
        // Timeout in milliseconds; when it expires, the failed callback runs instead of
        // handleHttpResponse.
        request.setTimeOut(3000);
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse response) {
                final String responseStr = response.getResultAsString();
                // Moves parsing and the follow-up calls off the network callback thread onto the
                // application thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PythonDict result = json.fromJson(PythonDict.class, responseStr);
                            // A missing or non-numeric statusCode becomes -1, which matches
                            // nothing, so no reporting or success callback happens.
                            int statusCode = ConvertUtil.convertToInt(result.get("statusCode"), -1);
                            Gdx.app.log("PurchaseVerify", responseStr);
                            if (statusCode == 500) {
                                launcher.getMainGame();
                                MainGame.ddnaHelper.transaction(good.price, purchase.getOrderId(), "PURCHASE", good.coin,
                                        good.gem, good.adFree,
                                        purchase.getOrderId(), good.getSku(), true,
                                        launcher.getCountry(), purchase.getOriginalJson(), purchase.getSignature());
                                // Example: buyFrom "popup3" with buyID 0 reports "popup", "1" and
                                // index 3, while buyFrom "shop" reports index 0.
                                launcher.getMainGame();
                                // popup purchases carry the popup index as the last character of buyFrom
                                MainGame.ddnaHelper.transactionSub(Model.buyFrom.equals("shop") ? "shop" : "popup", "" + (Model.buyID + 1),
                                        Model.buyFrom.equals("shop") ? 0 : Integer.parseInt(Model.buyFrom.substring(Model.buyFrom.length() - 1)),
                                        "" + (Model.buyID + 1), good.price);
                                // Price is kept in hundredths, so a price of 199 is reported as
                                // 1.99 here and to the launcher.
                                DoodleBI.recordInAppPurchaseNoCheck(good.price / 100f, ConvertUtil.convertToInt(good.id, 0));
                                FlurryUtils.f("purchase_success", "product_name", good.getSku());
                                FlurryUtils.f("purchase_success", "revenue", good.price + "");
                                launcher.purchaseVerifySuccess(good.getSku(), good.price / 100f, purchase.getOrderId(), purchase.getPurchaseToken());
                            }
                        } catch (Exception e) {
                            // Parse or reporting errors are only printed, and the launcher is not
                            // told.
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void failed(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void cancelled() {

            }
        });
    }

}
