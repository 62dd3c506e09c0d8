/*
 * Shows a list of story strings in a dialog, typing each one out character by character in a
 * TypeWriter view. Every bind hides the closing quote; the first row starts typing at once, while
 * each later row first runs an alpha animation on its horizontal bar and starts typing only when
 * that animation ends. When typing ends, the closing quote appears and the listener set through
 * setOnAnimationFinishListener is told. The listener field is read when typing finishes, not when
 * the row is bound, so a listener set after binding is still called.
 */
package com.fendedex.kingdom.wordsearch.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.fendedex.kingdom.wordsearch.CustomViews.TypeWriter;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.contracts.Abstractor;
import com.fendedex.kingdom.wordsearch.util.AnimationUtility;

import java.util.ArrayList;

public class NanoStoriesDialogAdapter extends RecyclerView.Adapter<NanoStoriesDialogAdapter.NanoStoriesDialogViewHolder> {

    /**
     * Held by reference, not copied, so outside changes to this list change what rows show.
     */
    private ArrayList<String> nanoStories;
    private OnAnimationFinishListener animationFinishListener;

    public NanoStoriesDialogAdapter(ArrayList<String> nanoStories) {
        this.nanoStories = nanoStories;
    }

    @Override
    public NanoStoriesDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NanoStoriesDialogViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_nano_stories_dialog, parent, false));
    }

    @Override
    public void onBindViewHolder(final NanoStoriesDialogViewHolder holder, final int position) {
        // Reset on each bind so a recycled holder shows no closing quote until its new text has
        // finished typing.
        holder.quote2.setVisibility(View.GONE);
        // Row 0 has no bar and types immediately; any later row waits for the bar's animation, so
        // its text starts typing only after that animation finishes.
        if (position == 0) {
            holder.emptyView.setVisibility(View.GONE);
            animateViewInHolder(holder, position);
        } else {
            holder.emptyView.setVisibility(View.VISIBLE);
            AnimationUtility.animateViewWithAlpha(holder.emptyView, 500, false, new Abstractor.AbstractAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    animateViewInHolder(holder, position);
                }
            });
        }


    }

    private void animateViewInHolder(final NanoStoriesDialogViewHolder holder, final int position) {
        holder.quote1.setVisibility(View.VISIBLE);
        // For a position past the list's end the opening quote still shows, but nothing is typed
        // and the listener is never called.
        if (nanoStories.size() > position) {
            holder.storyContentWriter.setOnAnimationEnd(new TypeWriter.OnAnimationEnd() {
                @Override
                public void onAnimationEnd() {
                    if (holder.quote2 != null) {
                        holder.quote2.setVisibility(View.VISIBLE);
                    }
                    // Called once per row whose typing finishes, so a list of three stories can
                    // fire it three times.
                    if (animationFinishListener != null) {
                        animationFinishListener.onAnimationFinish();
                    }
                }
            });
            holder.storyContentWriter.setCharacterDelay(60);
            holder.storyContentWriter.animateText(nanoStories.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the bind code never runs against it.
        return nanoStories != null ? nanoStories.size() : 0;
    }

    public void setOnAnimationFinishListener(OnAnimationFinishListener animationFinishListener) {
        this.animationFinishListener = animationFinishListener;
    }

    public class NanoStoriesDialogViewHolder extends RecyclerView.ViewHolder {

        private TypeWriter storyContentWriter;
        private View emptyView;
        private View quote2;
        private View quote1;

        public NanoStoriesDialogViewHolder(View itemView) {
            super(itemView);
            storyContentWriter = (TypeWriter) itemView.findViewById(R.id.txt_nano_content_item);
            emptyView = itemView.findViewById(R.id.horizontal_bar);
            quote1 = itemView.findViewById(R.id.quote1);
            quote2 = itemView.findViewById(R.id.quote2);
        }
    }

    public interface OnAnimationFinishListener {
        void onAnimationFinish();
    }


}
