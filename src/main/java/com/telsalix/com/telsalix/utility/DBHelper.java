/*
 * Caches shop item records in a local SQLite table, one set of rows per configuration id. A single
 * shared helper is handed out by getInstance, onCreate builds the table, and onUpgrade drops and
 * rebuilds it. Rows are written in bulk, have their prices patched by sku, are read back as
 * ShopData lists, are counted, or are deleted, and every query except the price update is filtered
 * on the configId column.
 */
package com.telsalix.com.telsalix.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telsalix.structure.ShopData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class DBHelper extends SQLiteOpenHelper {

	public static final String SHOP_TABLE = "shopTable";
	public static final String DATABASE_NAME = "shopDataDb.db";

	public static final int VERSION = 1;
	Context context;

	/**
	 * Last configuration string passed to the constructor, shared by all callers because it is
	 * static.
	 */
	static String config;
	static DBHelper dbHelper = null;

	private DBHelper(Context context,String con) {
		super(context, DATABASE_NAME, null, VERSION);
		this.context = context;
		config = con;

	}

	public static DBHelper getInstance(Context context,String con) {
		// On the first call config is still null, and equalsIgnoreCase(null) is false, so a helper
		// is built. After that dbHelper is no longer null, so every later call returns the same
		// instance whatever con is passed.
		if (dbHelper == null && !con.equalsIgnoreCase(config)) {
			dbHelper = null;
			dbHelper = new DBHelper(context,con);
		}
		return dbHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// cardId is the primary key, so each card can appear only once in the table across all
		// configuration ids.
		db.execSQL("create table " + SHOP_TABLE + "("
				+ "skuId" + " text NOT NULL"+","
				+ "encryptedSkuId" + " text NOT NULL" + ","
				+ "cardId" + " integer"+ ","
				+ "itemType" + " text NOT NULL" + ","
				+ "isCosumable" + " integer"+ ","
				+ "imageUrl" + " text NOT NULL" + ","
				+ "itemPrice" + " text" + ","
				+ "quantity" + " integer" + ","
				+ "configId" + " text NOT NULL" + ","
				+ "PRIMARY KEY("+"cardId"+ ")"
				+ ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping the table on a version bump discards all cached rows, so they must be fetched
		// and inserted again.
		db.execSQL("DROP TABLE IF EXISTS " + SHOP_TABLE);
		onCreate(db);

	}

	public void insertInShopDataTable(ShopData[] shopDatas, String configId) {
		SQLiteDatabase db = this.getWritableDatabase();
		for (ShopData shopData : shopDatas) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("skuId", shopData.getSkuId());
			contentValues.put("encryptedSkuId",
					shopData.getEncryptedSkuId());
			contentValues.put("cardId", shopData.getCardId());
			contentValues.put("itemType", shopData.getItemType());
			// The boolean is stored as 1 or 0 in the integer column, and getShopDataFromTable
			// turns it back into a boolean with a greater-than-zero test.
			contentValues.put("isCosumable",
					shopData.isConsumable());
			contentValues.put("imageUrl", shopData.getImageUrl());
			contentValues.put("itemPrice",
					shopData.getItemPrice());
			contentValues.put("quantity", shopData.getQuantity());
			contentValues.put("configId", configId);
			// A row whose cardId already exists breaks the primary key. SQLiteDatabase.insert then
			// returns -1 instead of throwing, so the loop goes on with the next item.
			db.insert(SHOP_TABLE, null, contentValues);
		}

	}

	public void insertPrice(HashMap<String, String> priceList, String tableName) {
		SQLiteDatabase db = this.getWritableDatabase();
		Set<String> skus = priceList.keySet();

		for (String sku : skus) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("itemPrice", priceList.get(sku));
			// Matches on skuId alone, so every row with that sku gets the new price whatever its
			// configId, and a sku with no row changes nothing.
			db.update(SHOP_TABLE, contentValues, "skuId" + "=?",
					new String[] { sku });
		}

	}

	public void deleteAllDataFromShopTable(String configId) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(SHOP_TABLE, "configId" + "=?",
				new String[] { configId });
	}

	public ArrayList<ShopData> getShopDataFromTable(String tableName) {
		ArrayList<ShopData> shopDatas = new ArrayList<ShopData>();
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from " + SHOP_TABLE + " WHERE "
				+ "configId" + "=?";
		// The argument is bound as the configId value, not used as a table name.
		Cursor cursor = db.rawQuery(query, new String[] { tableName });
		while (cursor.moveToNext()) {
			ShopData shopData = new ShopData();
			shopData.setSkuId(cursor.getString(cursor
					.getColumnIndex("skuId")));
			shopData.setEncryptedSkuId(cursor.getString(cursor
					.getColumnIndex("encryptedSkuId")));
			shopData.setCardId(cursor.getInt(cursor
					.getColumnIndex("cardId")));
			shopData.setItemType(cursor.getString(cursor
					.getColumnIndex("itemType")));
			shopData.setConsumable((cursor.getInt(cursor
					.getColumnIndex("isCosumable")))>0?true:false);
			shopData.setImageUrl(cursor.getString(cursor
					.getColumnIndex("imageUrl")));
			shopData.setItemPrice(cursor.getString(cursor
					.getColumnIndex("itemPrice")));
			shopData.setQuantity(cursor.getInt(cursor
					.getColumnIndex("quantity")));
			shopDatas.add(shopData);
		}
		cursor.close();
		return shopDatas;
	}

	public boolean shoptableHasdata(String tableName) {
		boolean hasData = false;
		SQLiteDatabase db = this.getWritableDatabase();
		String countQuery = "SELECT COUNT(*) FROM " + SHOP_TABLE + " WHERE "
				+ "configId" + "=?";
		// COUNT(*) always yields one row, so moveToFirst succeeds and column 0 holds the number of
		// rows for that configId, which is zero when none exist.
		Cursor cur = db.rawQuery(countQuery, new String[] { tableName });
		if (cur != null) {
			cur.moveToFirst();
			if (cur.getInt(0) != 0) {
				hasData = true;
			}
			cur.close();
		}
		return hasData;

	}

}
