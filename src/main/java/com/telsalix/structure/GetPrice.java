/*
 * Receives a map from SKU id to the store's price text.
 */
package com.telsalix.structure;

import java.util.HashMap;

public interface GetPrice {

	void responseRecieved(HashMap<String, String> priceList);

}
