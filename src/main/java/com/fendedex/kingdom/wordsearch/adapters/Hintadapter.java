/*
 * Lists ShopData items as a grid or list of cells, each with an image loaded from disk and a price
 * label. Every bind makes the price visible and fades it in with an alpha animation. Taps on a
 * cell's parent view hand that cell's ShopData to the OnShopItemClicked callback. setShopDataList
 * swaps the backing list and redraws all rows.
 */
package com.fendedex.kingdom.wordsearch.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsalix.structure.ShopData;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.contracts.Abstractor;
import com.fendedex.kingdom.wordsearch.util.AnimationUtility;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;

import java.util.List;

public class Hintadapter extends RecyclerView.Adapter<Hintadapter.ShopScreenViewHolder> {

    private List<ShopData> shopDataList;
    private Context context;
    private OnShopItemClicked onShopItemClicked;

    public Hintadapter(Context context, List<ShopData> shopDataList) {
        this.context = context;
        this.shopDataList = shopDataList;
    }

    /**
     * A null list keeps the current one, but notifyDataSetChanged still runs, so every visible row
     * is rebound either way.
     */
    public void setShopDataList(List<ShopData> shopDataList) {
        if (shopDataList != null) {
            this.shopDataList = shopDataList;
        }
        notifyDataSetChanged();
    }

    @Override
    public ShopScreenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShopScreenViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shop_screen_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ShopScreenViewHolder holder, int position) {
        ShopData shopData = shopDataList.get(position);
        // The image comes from a local path, not a network URL, and the context is cast to
        // MainScreen, so the adapter must be built with that activity.
        CommonMethods.loadImageFromDisk((MainScreen) context, shopData.getImageUrl(), holder.imgShopScreenItem);
        String itemPrice = shopData.getItemPrice();
        // When the price is null or empty the text is left alone, so the label keeps whatever it
        // had before, including a recycled row's earlier price.
        if (itemPrice != null && !itemPrice.isEmpty()) {
            holder.txtShopScreenItem.setText(itemPrice);
        }

        // A new listener is set on every bind. It captures this position's ShopData, so a recycled
        // cell always reports the item it now shows.
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShopItemClicked != null) {
                    onShopItemClicked.onClick(shopData);
                }
            }
        });
        // The label is made visible before the 800 ms alpha animation starts, so the fade runs on
        // a shown view each time a cell binds, including while scrolling.
        holder.txtShopScreenItem.setVisibility(View.VISIBLE);
        AnimationUtility.animateViewWithAlpha(holder.txtShopScreenItem, 800, false, new
                Abstractor
                        .AbstractAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }
                });
    }

    @Override
    public int getItemCount() {
        return shopDataList.size();
    }

    public void setOnShopItemClicked(OnShopItemClicked onShopItemClick) {
        this.onShopItemClicked = onShopItemClick;
    }

    public interface OnShopItemClicked {
        void onClick(ShopData shopData);
    }

    public class ShopScreenViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgShopScreenItem;
        private TextView txtShopScreenItem;
        private ViewGroup parent;

        public ShopScreenViewHolder(View itemView) {
            super(itemView);
            parent = (ViewGroup) itemView.findViewById(R.id.parent_shop_item);
            imgShopScreenItem = (ImageView) itemView.findViewById(R.id.img_shop_screen);
            txtShopScreenItem = (TextView) itemView.findViewById(R.id.txt_shop_screen);
        }
    }

}
