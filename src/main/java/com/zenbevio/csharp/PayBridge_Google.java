/*
 * Adapts the IPayBridge calls to the GooglePay library and sends the library's results back to the
 * game script through LuaHelper.callSDKMethod, one fixed method name per event. Store products
 * arrive as a JSON message that is turned into Product objects, and a successful purchase is
 * rebuilt into a PayProductResult and serialized with Gson. Failed server-config requests are
 * retried up to three times on the main thread, 3000 ms apart. The retry counter and the last
 * product list are static, so every instance of this class shares them.
 */
package com.zenbevio.csharp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.framework.pay.GooglePay;
import com.framework.pay.OnPayListener;
import com.framework.pay.Product;
import com.google.gson.Gson;
import com.zenbevio.entity.GoogleProduct;
import com.zenbevio.entity.GoogleProductInfo;
import com.zenbevio.entity.PayProductResult;
import com.zenbevio.impl.IPayBridge;
import com.zenbevio.utils.JsonUtil;
import com.zenbevio.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PayBridge_Google implements IPayBridge {
    private final static String TAG = "PayBridge_Google";
    /**
     * Holds the text form of the most recent product detail list received in onRequestProducts,
     * such as "[a, b]".
     */
    private static String localPriceData;
    /**
     * Counts config failures since the last success; onSeverConfigDataSuccess resets it to 0, and
     * it caps the automatic retries at three.
     */
    private static int reRequestServerDataCount = 0;

    @Override
    public void initPaySDK(Activity activity) {
        GooglePay.initPaySDK(activity);
    }

    @Override
    public void requestServerData() {
        Utils.logI(TAG, "requestServerData");
        GooglePay.requestServerData();
    }

    /**
     * paramMsg must be JSON that fits GoogleProductInfo: an inAppProductInfo array plus
     * groupIndex. For example, one entry with payId "gems_100" and price 0.99 yields one Product.
     * A null or empty message makes Gson return null, and the resulting exception is caught and
     * only printed.
     */
    @Override
    public void requestStoreProducts(String paramMsg) {
        try {
            Utils.logI(TAG, "requestGoogleProducts = " + paramMsg);
            GoogleProductInfo googleProductInfo = new Gson().fromJson(paramMsg, GoogleProductInfo.class);
            ArrayList<Product> list = new ArrayList<>();
            for (GoogleProduct product : googleProductInfo.inAppProductInfo) {
                list.add(new Product(product.name, product.shopItemId, product.payId, product.consumable, product.price));
            }
            // The library is asked for products only when at least one entry was parsed, so an
            // empty array sends no request.
            if (list.size() > 0) {
                GooglePay.requestGoogleProducts(list, googleProductInfo.groupIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        GooglePay.destroy();
    }

    @Override
    public void useCnServer() {
        Utils.logI(TAG, "useCnServer");
    }

    @Override
    public void payForProductWithId(String productId, String developerPayload) {
        try {
            Utils.logI(TAG, "payForProductWithId(" + productId + ", " + developerPayload + ")");
            GooglePay.payForProductWithId(productId, developerPayload);
        } catch (Exception e) {

        }
    }

    /**
     * Until this registers the listener, no purchase, product or config result reaches the script.
     * Each callback logs its input before forwarding it.
     */
    @Override
    public void setPayListener() {
        GooglePay.setPayListener(new OnPayListener() {
            // Reads productId, orderId and itemType from the purchase JSON, with "" as the default
            // for each. developerPayload is itself a JSON string, so it is parsed a second time to
            // get shopItemId. For example, a payload of {"shopItemId":"101"} gives shopItemId
            // "101", and a missing payload falls back to "{}", which gives "". If either JSON is
            // malformed, nothing is sent to the script.
            @Override
            public void onPaySuccess(String paramMsg) {
                Utils.logI(TAG, "onPaySuccess = " + paramMsg);
                try {
                    PayProductResult payProductResult = new PayProductResult();
                    JSONObject jsonObject = new JSONObject(paramMsg);
                    payProductResult.purchaseData = paramMsg;
                    payProductResult.productId = JsonUtil.getString(jsonObject, "productId", "");
                    payProductResult.orderId = JsonUtil.getString(jsonObject, "orderId", "");
                    payProductResult.itemType = JsonUtil.getString(jsonObject, "itemType", "");
                    String developerPayload = JsonUtil.getString(jsonObject, "developerPayload", "{}");
                    JSONObject devJson = new JSONObject(developerPayload);
                    payProductResult.shopItemId = JsonUtil.getString(devJson, "shopItemId", "");
                    payProductResult.itemPrice = JsonUtil.getDouble(devJson, "0.00");
                    // The script receives both the serialized result and the untouched purchase
                    // message.
                    LuaHelper.callSDKMethod("onPurchaseSuccess", new Gson().toJson(payProductResult), paramMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPayFailed(String paramString) {
                Utils.logI(TAG, "onPayFailed = " + paramString);
                LuaHelper.callSDKMethod("onPurchaseFail", paramString);
            }

            @Override
            public void onPayCancel() {
                Utils.logI(TAG, "onPayCancel");
                LuaHelper.callSDKMethod("onPurchaseCancel", "");
            }

            // A null list is replaced with an empty one, so the script gets "[]" instead of the
            // call failing. The same string is also kept in localPriceData.
            @Override
            public void onRequestProducts(ArrayList<String> productDetails) {
                if (productDetails == null) {
                    productDetails = new ArrayList<>();
                }
                String product = productDetails.toString();
                Utils.logI(TAG, "onRequestProducts = " + product);
                localPriceData = product;
                LuaHelper.callSDKMethod("onRequestProductsComplete", product);
            }

            // The script is told about every failure. The counter is incremented before the check,
            // so it runs 1, 2 and 3 with a retry each time, and reaching 4 stops further retries
            // until a success resets it. The Handler uses the main looper, so the retry runs on
            // the UI thread whichever thread delivered the failure.
            @Override
            public void onSeverConfigDataFailed(String paramString1, String paramString2) {
                Utils.logI(TAG, "onSeverConfigDataFailed = " + paramString1);
                LuaHelper.callSDKMethod("onPurchaseConfigDataFailed", paramString1);

                if (++reRequestServerDataCount <= 3) {
                    Handler mHandler = new Handler(Looper.getMainLooper());
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            GooglePay.requestServerData();
                        }
                    }, 3000);
                }
            }

            // Resetting here gives any later run of failures three fresh retries.
            @Override
            public void onSeverConfigDataSuccess(String paramString) {
                Utils.logI(TAG, "onSeverConfigDataSuccess = " + paramString);
                reRequestServerDataCount = 0;
                LuaHelper.callSDKMethod("onPurchaseConfigDataSuccess", paramString);
            }

            // ArrayList.toString formats the owned ids as "[id1, id2]" before they are forwarded.
            @Override
            public void onQueryOwnedProducts(ArrayList<String> productIdList) {
                String queryOwnedProducts = productIdList.toString();
                Utils.logI(TAG, "onQueryOwnedProducts = " + queryOwnedProducts);
                LuaHelper.callSDKMethod("onSearchProductsComplete", queryOwnedProducts);
            }
        });
    }

    /**
     * The purchase message is passed to the library unchanged.
     */
    @Override
    public void consumePurchase(String paramMsg) {
        Utils.logI(TAG, "setPayProcessComplete = " + paramMsg);
        GooglePay.consumePurchase(paramMsg);
    }

    @Override
    public boolean supportSubs() {
        return GooglePay.supportSubs();
    }

    @Override
    public void searchAllProducts() {
    }
}
