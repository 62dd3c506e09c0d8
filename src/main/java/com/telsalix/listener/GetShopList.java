/*
 * Receives shop items, from the cache when present and then from the server.
 */
package com.telsalix.listener;

import com.telsalix.structure.ShopData;

public interface GetShopList {

	void onSuccess(ShopData[] shopData);

}
