/*
 * Matches the store-products JSON that PayBridge_Google parses with Gson.
 */
package com.zenbevio.entity;

import java.util.ArrayList;

public class GoogleProductInfo {
    public ArrayList<GoogleProduct> inAppProductInfo; //谷歌商品
    public String groupIndex;

}
