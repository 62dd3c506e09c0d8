// Stand-in for the billing library's Purchase: the SKU and order id of a purchase that a test marked as made.
package com.telsalix.billing.utill;

public class Purchase {

	private String mSku;
	private String mOrderId;

	Purchase(String sku, String orderId) {
		mSku = sku;
		mOrderId = orderId;
	}

	public String getSku() {
		return mSku;
	}

	public String getOrderId() {
		return mOrderId;
	}

}
