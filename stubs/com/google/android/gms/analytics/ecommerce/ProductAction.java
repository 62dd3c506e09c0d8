// Stand-in for Google Analytics' ecommerce ProductAction: the action and transaction id the code sets, for the logged hit.
package com.google.android.gms.analytics.ecommerce;

public class ProductAction {

    public static final String ACTION_PURCHASE = "purchase";

    private final String mAction;
    private String mTransactionId;

    public ProductAction(String action) {
        mAction = action;
    }

    public ProductAction setTransactionId(String transactionId) {
        mTransactionId = transactionId;
        return this;
    }

    @Override
    public String toString() {
        return "ProductAction{action=" + mAction + ", transactionId=" + mTransactionId + "}";
    }
}
