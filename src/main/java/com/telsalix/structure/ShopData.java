/*
 * Plain data holder for one shop item, with a getter and setter for each field. BswShopSdk fills
 * it from the server reply through Gson and matches it to store prices by skuId.
 */
package com.telsalix.structure;

// One shop item. The field names are the columns of DBHelper's shop table and the keys of the
// shop server's answer.
public class ShopData {

	private String skuId;
	private String encryptedSkuId;
	private int cardId;
	private String itemType;
	/**
	 * Gson maps this by the field name isCosumable, not by the accessor names.
	 */
	private boolean isCosumable;
	private String imageUrl;
	/**
	 * BswShopSdk.getPrice overwrites this with the store price when details for this skuId are
	 * found; otherwise it keeps what the server or cache supplied.
	 */
	private String itemPrice;
	private int quantity;

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public String getEncryptedSkuId() {
		return encryptedSkuId;
	}

	public void setEncryptedSkuId(String encryptedSkuId) {
		this.encryptedSkuId = encryptedSkuId;
	}

	public int getCardId() {
		return cardId;
	}

	public void setCardId(int cardId) {
		this.cardId = cardId;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public boolean isConsumable() {
		return isCosumable;
	}

	public void setConsumable(boolean consumable) {
		this.isCosumable = consumable;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getItemPrice() {
		return itemPrice;
	}

	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

}
