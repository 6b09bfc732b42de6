/*
 * Stand-in for the billing library's Product, which no registry here serves: one product the game
 * asks for.
 */
package com.framework.pay;

public class Product {
    public final String name;
    public final String shopItemId;
    public final String payId;
    public final String consumable;
    public final double price;

    public Product(String name, String shopItemId, String payId, String consumable, double price) {
        this.name = name;
        this.shopItemId = shopItemId;
        this.payId = payId;
        this.consumable = consumable;
        this.price = price;
    }
}
