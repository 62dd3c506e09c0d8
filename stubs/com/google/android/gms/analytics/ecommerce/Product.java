// Stand-in for Google Analytics' ecommerce Product: the product fields the code sets, for the logged hit.
package com.google.android.gms.analytics.ecommerce;

public class Product {

    private String mId;
    private String mCategory;
    private double mPrice;
    private int mQuantity;

    public Product setId(String id) {
        mId = id;
        return this;
    }

    public Product setCategory(String category) {
        mCategory = category;
        return this;
    }

    public Product setPrice(double price) {
        mPrice = price;
        return this;
    }

    public Product setQuantity(int quantity) {
        mQuantity = quantity;
        return this;
    }

    @Override
    public String toString() {
        return "Product{id=" + mId + ", category=" + mCategory + ", price=" + mPrice + ", quantity=" + mQuantity + "}";
    }
}
