package com.zenbevio.entity;

public class PayProductResult {
    //购买的商品ID
    public String productId = "";

    //渠道返回的数据
    public String purchaseData = "";

    /**
     * Only some fields are filled by the Google bridge; the rest keep their empty defaults.
     */
    public String developerPayload = "";

    //自定义的商品内容ID
    public String shopItemId = "";

    //商品价格，根据渠道获取
    public double itemPrice = 0.0D;

    //订单号，根据渠道获取
    public String orderId = "";

    //订单令牌
    public String purchaseToken = "";

    //订单类型(inapp：消耗型商品 和 subs：订阅商品)
    public String itemType = "";

    //订单购买时间
    public String purchaseTime = "";
}
