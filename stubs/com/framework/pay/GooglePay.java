/*
 * Stand-in for the Google Play billing library, which no registry here serves. No billing service
 * is reachable, so it answers unpaid: the server config fails, products are reported from the list
 * asked for, paying for one of them is cancelled and paying for any other fails, nothing is owned
 * and subscriptions are not supported.
 */
package com.framework.pay;

import android.app.Activity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class GooglePay {
    private static final Map<String, Product> sProducts = new LinkedHashMap<>();
    private static Activity sActivity;
    private static OnPayListener sListener;

    public static void initPaySDK(Activity activity) {
        sActivity = activity;
    }

    public static void setPayListener(OnPayListener listener) {
        sListener = listener;
    }

    public static void requestServerData() {
        if (sListener != null) {
            sListener.onSeverConfigDataFailed("billing service unavailable", "");
        }
    }

    public static void requestGoogleProducts(ArrayList<Product> products, String groupIndex) {
        ArrayList<String> details = new ArrayList<>();
        for (Product product : products) {
            sProducts.put(product.payId, product);
            try {
                details.add(new JSONObject().put("productId", product.payId).put("name", product.name)
                        .put("price", product.price).put("groupIndex", groupIndex).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (sListener != null) {
            sListener.onRequestProducts(details);
        }
    }

    public static void payForProductWithId(String productId, String developerPayload) {
        if (sListener == null) {
            return;
        }
        if (sActivity != null && sProducts.containsKey(productId)) {
            sListener.onPayCancel();
        } else {
            sListener.onPayFailed("product " + productId + " unavailable");
        }
    }

    /** Nothing is ever bought here, so there is nothing to consume. */
    public static void consumePurchase(String purchase) {
    }

    public static boolean supportSubs() {
        return false;
    }

    public static void destroy() {
        sActivity = null;
        sListener = null;
        sProducts.clear();
    }
}
