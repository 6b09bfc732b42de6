/*
 * Contract for a store payment bridge: setup, server config and product requests, purchase and
 * consume calls, subscription support, and teardown.
 */
package com.zenbevio.impl;

import android.app.Activity;

public interface IPayBridge {
    void initPaySDK(Activity act);

    void requestServerData();

    void requestStoreProducts(String paramMsg);

    void destroy();

    void useCnServer();

    void payForProductWithId(String productId, String developerPayload);

    void setPayListener();

    void consumePurchase(String paramMsg);

    boolean supportSubs();

    void searchAllProducts();

}
