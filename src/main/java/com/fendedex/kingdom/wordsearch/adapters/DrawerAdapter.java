/*
 * Renders drawer menu rows from a list of DrawerMenu entries, each showing an icon and a title.
 * Rows titled "Sound" or "Notification" also show an on/off image, read at bind time from
 * MainScreen's soundCheck flag or SharedPref.NOTIFICATION_ON. Each holder forwards taps on its row
 * layout, with the current adapter position, to the listener given to setOnItemClickedListener.
 * Binding casts the context to MainScreen, so the adapter only works when built with that
 * activity.
 */
package com.fendedex.kingdom.wordsearch.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.DrawerMenu;

import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.DrawerViewHolder> {

    private OnItemClickedListener onItemClickedListener;
    List<DrawerMenu> items;
    LayoutInflater inflater;
    private Context context;

    public DrawerAdapter(Context context, List<DrawerMenu> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public DrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DrawerViewHolder((inflater.inflate(R.layout.left_drawer_item, parent, false)));
    }

    @Override
    public void onBindViewHolder(DrawerViewHolder holder, int position) {

        // Holders are recycled, so the toggle is hidden first. Otherwise a holder last bound to
        // the Sound row would keep showing its toggle on an ordinary row.
        holder.toggleLayout.setVisibility(View.INVISIBLE);
        holder.title.setText(items.get(position).getTitle());
        boolean soundCheck = false;
        CommonMethods.loadImage((MainScreen) context, items.get(position).getIconResource(), holder.imageView);

        // The match is on the exact, case-sensitive title text, so changing a title's wording
        // turns its toggle off.
        if (items.get(position).getTitle().equals("Sound") ||
                items.get(position).getTitle().equals("Notification")) {
            holder.toggleLayout.setVisibility(View.VISIBLE);
            if (items.get(position).getTitle().equals("Sound")) {

                // The flag is read only while binding, so after it changes the row shows the new
                // image only once the adapter rebinds it, for example through notifyItemChanged.
                soundCheck = ((MainScreen) context).soundCheck;

                if (soundCheck) {
                    CommonMethods.loadImage((MainScreen) context, R.drawable.on, holder.toggleImageView);
                } else {
                    CommonMethods.loadImage((MainScreen) context, R.drawable.off, holder.toggleImageView);
                }

            } else if (items.get(position).getTitle().equals("Notification")) {

                // This is a static field read directly, not a stored preference lookup, so it
                // reflects whatever value was last assigned in memory.
                boolean isNotifyOn = SharedPref.NOTIFICATION_ON;

                if (isNotifyOn) {
                    CommonMethods.loadImage((MainScreen) context, R.drawable.on, holder.toggleImageView);
                } else {
                    CommonMethods.loadImage((MainScreen) context, R.drawable.off, holder.toggleImageView);
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    public interface OnItemClickedListener {
        void onClick(View view, int position);
    }

    public class DrawerViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView, toggleImageView;
        TextView title;
        LinearLayout linearLayout;
        RelativeLayout toggleLayout;

        public DrawerViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_view_left_drawer_item);
            title = (TextView) itemView.findViewById(R.id.text_view_left_drawer_item);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.left_drawer_item);
            toggleImageView = (ImageView) itemView.findViewById(R.id.toggle_image_view_left_drawer_item);
            toggleLayout = (RelativeLayout) itemView.findViewById(R.id.toggle_layout_left_drawer_item);

            // The listener is attached once, when the holder is created, not on every bind. The
            // position is therefore looked up when the click happens.
            linearLayout.setOnClickListener(onClickListener);

        }

        /**
         * Field initializers run right after super(itemView) and before the rest of the
         * constructor, so this listener already exists when the constructor attaches it.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped quietly until a listener is set. getAdapterPosition can be
                // RecyclerView.NO_POSITION (-1) if the row was removed and the layout hasn't
                // caught up.
                if (onItemClickedListener != null) {
                    onItemClickedListener.onClick(v, getAdapterPosition());
                }
            }
        };

    }
}
