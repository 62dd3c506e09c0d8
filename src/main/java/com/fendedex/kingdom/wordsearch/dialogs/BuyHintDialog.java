/*
 * Shows a sliding dialog that lists hint and ads-removal shop items plus an ask-a-friend button,
 * and passes the user's choice to a HintOptionClickedListener. Callers pass the list and listener
 * to show(List, listener), which stores them before the base show builds the layout; the
 * overridden show then fills the RecyclerView through a Hintadapter. Once ads are removed,
 * ads-related items are filtered out, both on first display and in notifyAdapter. The context must
 * be a MainScreen, because it is cast to one for preferences and sounds.
 */
package com.fendedex.kingdom.wordsearch.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.telsalix.structure.ShopData;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.adapters.Hintadapter;
import com.fendedex.kingdom.wordsearch.util.HintItem;
import com.fendedex.kingdom.wordsearch.util.InAppHandler;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog offering hint packs for purchase, or asking a friend for a hint.
 * 
 */
public class BuyHintDialog extends Dialog
{
	/**
	 * Set to true when any shop row is tapped and never reset here; it is public so callers can
	 * read it.
	 */
	public boolean									itemclicked				= false;
	private RecyclerView							recyclerView;
	/**
	 * Ids for the packs built by getHints; 7 and 8 are not used.
	 */
	public static final int							PACK_OF_5				= 1;
	public static final int							PACK_OF_15				= 2;
	public static final int							PACK_OF_30				= 3;
	public static final int							PACK_OF_50				= 4;
	public static final int							PACK_OF_50_REMOVE_ADS	= 5;
	public static final int							PACK_OF_REMOVE_ADS		= 6;
	public static final int							ASK_A_FRIEND			= 9;

	private HintOptionClickedListener				hintOptionClickedListener;
	private Context									context;
	private com.fendedex.kingdom.wordsearch.adapters.Hintadapter	hintadapter;
	private List<ShopData>							shopDataList;

	public BuyHintDialog(final Context context)
	{
		super(context, R.style.SlidingDialog);
		this.context = context;
		setTitle(null);
		// Must run before setContentView in onCreate, because requestWindowFeature fails once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	  @Override
	  protected void onCreate(final Bundle savedInstanceState)
	  {
	    super.onCreate(savedInstanceState);
	    setCancelable(true);

	    setContentView(R.layout.hint_purchase_pop_up_3);

	    recyclerView = (RecyclerView) findViewById(R.id.recycler_view_hint_shop_screen);

	    Button askfriend = (Button) findViewById(R.id.button_ask_a_friend_hint_purchase_pop_up);

	    askfriend.setOnClickListener(new View.OnClickListener() {

public void onClick(View view) {
	    	
	    	if (hintOptionClickedListener != null)
	        {
	          hintOptionClickedListener.askAFriendClicked("Hint");
	        }
        }
    });
	  }
		
	
	private void onItemClicked(ShopData shopData)
	{
		  if (hintOptionClickedListener != null)
	      { 

	    	  hintOptionClickedListener.shopItemClicked(shopData);

	      }
	}
	

	@Override
	public void show()
	{
		super.show();
		// Must follow super.show(): the first show runs onCreate, which looks up recyclerView, so
		// building the content earlier would find it null.
		showDynamicContent();
		SoundHandling.dialogEnterAndExit(((MainScreen) context));
	}
	
	 private void showDynamicContent()
	  {

	    hintadapter = new Hintadapter(context, getDynamicShopDataList());

    	 // Each tap sets itemclicked and then forwards the row's ShopData to the listener, if one
    	 // is set.
    	 hintadapter.setOnShopItemClicked(new Hintadapter.OnShopItemClicked() {
			public void onClick(ShopData shopData) {
				itemclicked = true;
				  onItemClicked(shopData);
				
			}
		});

	    recyclerView.setAdapter(hintadapter);

	    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

	    recyclerView.setLayoutManager(linearLayoutManager);
	  
	  }

	  /**
	   * A null list keeps the previous items but still refreshes the adapter, which re-applies the
	   * ads filter, for example right after ads were removed. Before the first show the adapter is
	   * null, so only the stored list changes.
	   */
	  public void notifyAdapter(final List<ShopData> shopDataList) {
		    if (shopDataList != null)
		    {
		      this.shopDataList = shopDataList;
		    }

		    if (hintadapter != null)
		    {
		      hintadapter.setShopDataList(getDynamicShopDataList());
		    }

		  }
	  
	  /**
	   * Builds a fresh list on each call. While ads are not removed every item passes; once they
	   * are removed, only items for which itemHasAds is false are kept.
	   */
	  private List<ShopData> getDynamicShopDataList()
	  {
	    List<ShopData> dynamicList = new ArrayList<>();
	    for (ShopData shopData : shopDataList)
	    {
	      if (!((MainScreen) context).getStoryPreferences().getAdsRemovedStatus() || !itemHasAds(shopData))
	      {
	        dynamicList.add(shopData);
	      }
	    }
	    return dynamicList;
	  } // getDynamicShopDataList
	  
	  /**
	   * An item counts as ads-related if its SKU is one of the two fixed ids, or if its item type
	   * split on underscores contains the token noads. For example, type hint_noads_pack splits
	   * into hint, noads and pack and matches, while hintnoads does not.
	   */
	  private boolean itemHasAds(final ShopData shopData)
	  {
	    if(shopData.getSkuId().equals("buy_50_no_ad") || shopData.getSkuId().equals("remove_ads")){
	      return true;
	    } else {
	      String[] itemTypes = shopData.getItemType().split("_");
	      for (int i = 0; i < itemTypes.length; i++)
	      {
	        if (itemTypes[i].equals("noads"))
	        {
	          return true;
	        }
	      }
	    }
	    
	    return false;
	  } // itemHasAds
	  
	  /**
	   * Both values must be set before show() runs, because building the content reads
	   * shopDataList and taps go to the listener.
	   */
	  public void show(final List<ShopData> shopDataList, final HintOptionClickedListener hintOptionClickedListener)
	  {

	    this.shopDataList = shopDataList; 
	    this.hintOptionClickedListener = hintOptionClickedListener;
	    show();
	  }

	  public interface HintOptionClickedListener
	  {
	    public void shopItemClicked(final ShopData shopData);
	    public void askAFriendClicked(String string);
	  } // HintOptionClickedListener

	  /**
	   * Builds one HintItem per pack in display order 30, 50, 5, 15, 50 with ads removal, then ads
	   * removal alone, and skips the two ads packs once ads are removed. Prices are read by
	   * position from InAppHandler.skuPrice (the 5 pack uses position 0, the 30 pack position 3)
	   * and read loading until that list has entries.
	   */
	  private ArrayList<HintItem> getHints()
	  {
	    ArrayList<HintItem> hintItems = null;
	    
	    int[] idArray = {PACK_OF_30, PACK_OF_50, PACK_OF_5, PACK_OF_15, PACK_OF_50_REMOVE_ADS, PACK_OF_REMOVE_ADS};
	    
	    for (int id : idArray)
	    {
	      if ((id == PACK_OF_50_REMOVE_ADS || id == PACK_OF_REMOVE_ADS)
	          && ((MainScreen) context).getStoryPreferences().getAdsRemovedStatus())
	      {
	        // ads-removal packs are skipped if the user has already removed ads
	      }
	      else
	      {
	        HintItem hintItem = new HintItem();
	        String price = "loading";
	        String count = "";

	        if (id == PACK_OF_5)
	        {
	          count = "5";
	          if (InAppHandler.skuPrice != null && !InAppHandler.skuPrice.isEmpty())
	          {
	            price = InAppHandler.skuPrice.get(0);
	          }
	        }
	        else if (id == PACK_OF_15)
	        {
	          count = "15";
	          if (InAppHandler.skuPrice != null && !InAppHandler.skuPrice.isEmpty())
	          {
	            price = InAppHandler.skuPrice.get(1);
	          }
	        }
	        else if (id == PACK_OF_50)
	        {
	          count = "50";
	          if (InAppHandler.skuPrice != null && !InAppHandler.skuPrice.isEmpty())
	          {
	            price = InAppHandler.skuPrice.get(2);
	          }
	        }
	        else if (id == PACK_OF_30)
	        {
	          count = "30";
	          if (InAppHandler.skuPrice != null && !InAppHandler.skuPrice.isEmpty())
	          {
	            price = InAppHandler.skuPrice.get(3);
	          }
	        }
	        else if (id == PACK_OF_50_REMOVE_ADS)
	        {
	          count = "50";
	          if (InAppHandler.skuPrice != null && !InAppHandler.skuPrice.isEmpty())
	          {
	            price = InAppHandler.skuPrice.get(4);
	          }
	        }
	        else if (id == PACK_OF_REMOVE_ADS)
	        {
	          count = "Remove ads";
	          if (InAppHandler.skuPrice != null && !InAppHandler.skuPrice.isEmpty())
	          {
	            price = InAppHandler.skuPrice.get(5);
	          }
	        }

	        hintItem.setId(id);
	        hintItem.setPrice(price);
	        hintItem.setCount(count);

	        if (PACK_OF_30 == id)
	        {
	          hintItem.setBestSeller(true);
	        }

	        if (PACK_OF_50 == id)
	        {
	          hintItem.setBestValue(true);
	        }

	        if (hintItems == null)
	        {
	          hintItems = new ArrayList<HintItem>();
	        }

	        hintItems.add(hintItem);
	      }
	    }
	    return hintItems;
	  }

	
	
}
