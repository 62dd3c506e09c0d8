/*
 * Shows each story string as HTML-formatted text in a TextView for the in-game list. On every bind
 * the row gets large margins on all four sides, then the story is parsed with Html.fromHtml and
 * set as spannable text. A parse or set failure is printed and the row keeps whatever text it had
 * before.
 */
package com.fendedex.kingdom.wordsearch.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.R;

import java.util.ArrayList;

public class NanoStoriesGameAdapter extends RecyclerView.Adapter<NanoStoriesGameAdapter.NanoViewHolder> {

    private ArrayList<String> nanoStories;

    public NanoStoriesGameAdapter(ArrayList<String> nanoStories) {
        this.nanoStories = nanoStories;
    }

    @Override
    public NanoStoriesGameAdapter.NanoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NanoStoriesGameAdapter.NanoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nano_story_in_game_stub, parent, false));
    }

    @Override
    public void onBindViewHolder(NanoStoriesGameAdapter.NanoViewHolder holder, int position) {
        // Positions past the list's end leave the row unchanged.
        if (position < nanoStories.size()) {
            int margin = (int) holder.storyContent.getContext().getResources().getDimension(R.dimen.margin_large);
            // The cast requires the TextView's parent to be a RelativeLayout; any other parent
            // throws ClassCastException here.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.storyContent.getLayoutParams();
            params.setMargins(margin, margin, margin, margin);
            try {
                holder.storyContent.setText(Html.fromHtml(nanoStories.get(position)), TextView.BufferType.SPANNABLE);
            } catch (Exception e) {
                // The row is left with its previous text when parsing or setting fails.
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return nanoStories != null ? nanoStories.size() : 0;
    }

    public class NanoViewHolder extends RecyclerView.ViewHolder {
        private TextView storyContent;

        NanoViewHolder(View itemView) {
            super(itemView);
            storyContent = (TextView) itemView.findViewById(R.id.content_nano_tale_stub);
        }
    }
}
