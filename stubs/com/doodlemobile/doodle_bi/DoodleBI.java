/*
 * Stand-in for the DoodleBI analytics SDK, which no package registry serves: it only logs the
 * events the game records.
 */
package com.doodlemobile.doodle_bi;

public class DoodleBI {

    public static void recordInAppPurchaseNoCheck(float revenue, int productId) {
        System.out.println("DoodleBI purchase: " + revenue + " product " + productId);
    }
}
