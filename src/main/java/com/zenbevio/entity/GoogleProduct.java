package com.zenbevio.entity;

/**
 * Gson target for one entry of the product request JSON; field names must match its keys.
 */
public class GoogleProduct {
    public String name; //商品名
    public String shopItemId; //自定义的商品内容ID
    public String payId; //googleplay商品名
    public String consumable; //是否是消耗性物品
    public double price; //商品价格
}
