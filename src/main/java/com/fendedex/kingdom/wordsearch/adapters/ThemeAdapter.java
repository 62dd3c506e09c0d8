/*
 * Feeds a RecyclerView of theme_card rows: each bind loads the theme image and name and sets the
 * new tag from isNew. It also shows a lock overlay for themes 33 and 34 when MainScreen's story
 * preferences have no purchase recorded for them. Card clicks play the theme sound and pass the
 * view, the list, the position and the row's lock overlay to the listener set by
 * setOnItemClickedListener. resetThemes replaces the list and redraws every row. The context must
 * be a MainScreen for the casts in binding and clicking.
 */
package com.fendedex.kingdom.wordsearch.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;
import com.fendedex.kingdom.wordsearch.util.Theme;

import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
    private List<Theme> themes;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickedListener onItemClickedListener;

    private Boolean isAnimating = false;

    public ThemeAdapter(Context context, List<Theme> themes) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.themes = themes;
    }

    public void resetThemes(List<Theme> themes) {
        this.themes = themes;
        notifyDataSetChanged();
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeViewHolder(inflater.inflate(R.layout.theme_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        // Hide the lock first so a holder recycled from a locked row doesn't carry it onto an
        // unlocked theme; only ids 33 and 34 can turn it back on.
        holder.lockLayout.setVisibility(View.GONE);

        CommonMethods.loadImage((MainScreen) context, themes.get(position).getImageResource(), holder.imageView);
        holder.themeName.setText(themes.get(position).getName());

        // Check if theme is purchased or not
        if (themes.get(position).getThemeId() == 34 || themes.get(position).getThemeId() == 33) {
            // Theme 34 checks the purchase key buy_theme_school and theme 33 checks
            // buy_theme_places; a false status shows the lock overlay.
            if (themes.get(position).getThemeId() == 34) {

                boolean themePurchased = ((MainScreen) context).getStoryPreferences().
                        getThemePurchaseStatus("buy_theme_school");
                if (!themePurchased) {
                    holder.lockLayout.setVisibility(View.VISIBLE);
                }
                holder.new_layout.setVisibility(View.VISIBLE);
            } else {
                boolean themePurchased = ((MainScreen) context).getStoryPreferences().
                        getThemePurchaseStatus("buy_theme_places");
                if (!themePurchased) {
                    holder.lockLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // Runs for every row after the purchase checks, so isNew alone decides the tag's final
        // visibility.
        if (themes.get(position).isNew()) {
            holder.new_layout.setVisibility(View.VISIBLE);
        } else {
            holder.new_layout.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    /**
     * Its click listener is an instance field, initialized after super() and before the
     * constructor body, so it is already set when attached to the card.
     */
    class ThemeViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView imageView;
        TextView themeName;
        RelativeLayout parent;
        RelativeLayout lockLayout;
        RelativeLayout new_layout;
        public ThemeViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.card_view_theme_card);
            imageView = (ImageView) itemView.findViewById(R.id.image_view_theme_card);
            themeName = (TextView) itemView.findViewById(R.id.theme_name_theme_card);
            lockLayout = (RelativeLayout) itemView.findViewById(R.id.locked_layout);
            new_layout = (RelativeLayout) itemView.findViewById(R.id.new_layout);

            cardView.setOnClickListener(clickListener);
        }

        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListener != null) {
                    int itemPosition = getAdapterPosition();
                    // NO_POSITION (-1) arises when the row has been removed or the adapter is
                    // mid-update; such clicks are dropped before the sound plays.
                    if (itemPosition != RecyclerView.NO_POSITION) {
                        SoundHandling.themeClicked((MainScreen) context);
                        onItemClickedListener.onClick(v, themes, itemPosition,lockLayout);
                    }
                }
            }
        };
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    public interface OnItemClickedListener {
        /**
         * Besides the list and position, the receiver gets the clicked row's lock overlay view.
         */
        void onClick(View itemView, List<Theme> themes, int position,RelativeLayout lockLayout);
    }
}
