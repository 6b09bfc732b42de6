/*
 * Tests the Google pay bridge that the started game leaves in GooglePayBridge.payBridge. Messages
 * to the game are read back from log lines under the UnityPlayer tag, each in the form
 * LuaHelper.method(args), with the arguments as a JSON array of strings. The tests cover the
 * product request, cancelled, failed and successful purchases, malformed input that must send
 * nothing, and the retries of the server config request.
 */
package com.zenbevio.csharp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.framework.pay.GooglePay;
import com.framework.pay.OnPayListener;
import com.zenbevio.app.AceGameActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** Google pay as the started game sets it up; results reach the game through LuaHelper. */
@RunWith(RobolectricTestRunner.class)
public class PayBridgeGoogleTest {
    @Before
    public void startGame() {
        // The tests use GooglePayBridge.payBridge without setting it, relying on this start to
        // fill it.
        Robolectric.buildActivity(AceGameActivity.class).setup();
    }

    /** The messages the game received, as "method(args)". */
    private List<String> toGame() {
        // Strips the LuaHelper. prefix, leaving e.g. onPurchaseCancel(["x"]).
        return ShadowLog.getLogsForTag("UnityPlayer").stream().map(l -> l.msg.substring("LuaHelper.".length()))
                .collect(Collectors.toList());
    }

    private static JSONArray args(String message) throws Exception {
        // Takes the text between the first '(' and the last character; for onPurchaseFail(["x"])
        // this yields ["x"].
        return new JSONArray(message.substring(message.indexOf('(') + 1, message.length() - 1));
    }

    @Test
    public void productsThenUnpaidPurchase() throws Exception {
        // The reply carries the products as a JSON array text in the first argument, with payId
        // exposed as productId.
        GooglePayBridge.payBridge.requestStoreProducts("{\"groupIndex\":\"g1\",\"inAppProductInfo\":"
                + "[{\"name\":\"Gems\",\"shopItemId\":\"s1\",\"payId\":\"gems_100\",\"consumable\":\"1\",\"price\":0.99}]}");
        String products = toGame().get(0);
        assertEquals("onRequestProductsComplete", products.substring(0, products.indexOf('(')));
        JSONObject product = new JSONArray(args(products).getString(0)).getJSONObject(0);
        assertEquals("gems_100", product.getString("productId"));

        // Paying for the listed product is expected to report a cancel with an empty reason; an
        // unknown id fails with a message naming that id.
        GooglePayBridge.payBridge.payForProductWithId("gems_100", "{\"shopItemId\":\"s1\"}");
        GooglePayBridge.payBridge.payForProductWithId("unknown", "{}");
        assertEquals("onPurchaseCancel([\"\"])", toGame().get(1));
        assertEquals("onPurchaseFail([\"product unknown unavailable\"])", toGame().get(2));
        assertFalse(GooglePayBridge.payBridge.supportSubs());
    }

    @Test
    public void badProductRequestSendsNothing() {
        // Input that does not parse and an empty product list both send nothing.
        GooglePayBridge.payBridge.requestStoreProducts("not json");
        GooglePayBridge.payBridge.requestStoreProducts("{\"inAppProductInfo\":[]}");
        assertEquals(0, toGame().size());
    }

    @Test
    public void successCarriesThePayloadShopItem() throws Exception {
        // Takes the listener GooglePay keeps in its static sListener, so store callbacks can be
        // fed in directly.
        OnPayListener listener = ReflectionHelpers.getStaticField(GooglePay.class, "sListener");
        // developerPayload is itself a JSON string carrying shopItemId; the second call's payload
        // is not JSON, and it sends nothing, so only one message arrives.
        String purchase = "{\"productId\":\"gems_100\",\"orderId\":\"GPA.1\",\"itemType\":\"inapp\","
                + "\"developerPayload\":\"{\\\"shopItemId\\\":\\\"s1\\\"}\"}";
        listener.onPaySuccess(purchase);
        listener.onPaySuccess("{\"productId\":\"p\",\"developerPayload\":\"bad\"}");
        assertEquals(1, toGame().size());
        String message = toGame().get(0);
        JSONArray args = args(message);
        // The first argument is the result object, built from the payload's shopItemId and the
        // orderId; the second is the raw purchase string, unchanged.
        JSONObject result = new JSONObject(args.getString(0));
        assertEquals("s1", result.getString("shopItemId"));
        assertEquals("GPA.1", result.getString("orderId"));
        assertEquals(purchase, args.getString(1));

        // A null product list still reports completion, with an empty array.
        listener.onRequestProducts(null);
        assertEquals("onRequestProductsComplete([\"[]\"])", toGame().get(1));
    }

    @Test
    public void serverConfigRetriesThreeTimes() {
        // Idling the main looper for 30 seconds lets the delayed retries run: the first failure
        // plus three retries gives four failure messages.
        GooglePayBridge.payBridge.requestServerData();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(4, toGame().stream().filter(m -> m.startsWith("onPurchaseConfigDataFailed")).count());
    }
}
