// Stand-in for the billing library's SkuDetails: carries the price the shop has for a SKU, or no price (null).
package com.telsalix.billing.utill;

public class SkuDetails {

	private String mPrice;

	SkuDetails(String price) {
		mPrice = price;
	}

	public String getPrice() {
		return mPrice;
	}

}
