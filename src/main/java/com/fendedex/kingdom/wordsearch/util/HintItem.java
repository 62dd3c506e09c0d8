/*
 * Holder for one hint pack: an int id, a price and count kept as strings, and best-seller and
 * best-value flags, each filled through its setter.
 */
package com.fendedex.kingdom.wordsearch.util;

/**
 * One hint pack offered in the shop.
 */
public class HintItem {

    private int id;
    private String price;
    private String count;
    private boolean bestSeller;
    private boolean bestValue;

    public void setId(int id) {
        this.id = id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setBestSeller(boolean bestSeller) {
        this.bestSeller = bestSeller;
    }

    public void setBestValue(boolean bestValue) {
        this.bestValue = bestValue;
    }
}
