/*
 * Feeds a RecyclerView of story themes: onCreateViewHolder inflates story_item_new rows, and
 * onBindViewHolder fills either the special-pack layout or the normal layout with name, image, new
 * tag, progress bar and completion tick. Each row's card click goes, with the theme list and
 * position, to the listener set by setOnStorySelectedListener. Open counts and levels come from
 * the story preferences of the context, which must be a MainScreen. resetStoryThemes swaps the
 * backing list and redraws every row. Because holders are recycled, the normal-pack branch resets
 * each view it may have changed for an earlier row.
 */
package com.fendedex.kingdom.wordsearch.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.LogHelper;
import com.fendedex.kingdom.wordsearch.util.MyConstants;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;
import com.fendedex.kingdom.wordsearch.util.Theme;

import java.util.List;

public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.StoryViewHolder> {

    int getLock_noOpen = 0;
    static String listDefault = "Son Of Seven Queens";
    String[] christmas_achievement;

    /**
     * Per-row scratch value, overwritten in each bind with the theme's total level count (one less
     * for theme 1); it is the divisor of the percentage.
     */
    int totalnolevel;

    /**
     * Returns listDefault only when containsList reports it present; containsList as written
     * returns false for every name, so this returns null.
     */
    public static String getNewTagList() {
        if (!containsList(listDefault)) {
            return null;
        }

        return listDefault;
    }

    public static void removeFromList(String listName) {
        if (containsList(listName)) {
        }

    }

    public static Boolean containsList(final String listName) {
        return false;
    }

    /**
     * The click listener receives this same list, so the position it gets indexes into it.
     */
    private List<Theme> storyThemes;
    private Context context;
    private LayoutInflater inflater;
    private OnStorySelectedListener onStorySelectedListener;

    public StoryAdapter(Context context, List<Theme> storyThemes) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.storyThemes = storyThemes;
    }

    public void resetStoryThemes(List<Theme> storyThemes) {
        this.storyThemes = storyThemes;
        notifyDataSetChanged();
    }

    @Override
    public StoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoryViewHolder(inflater.inflate(R.layout.story_item_new, parent, false));
    }

    @Override
    public void onBindViewHolder(StoryViewHolder holder, int position) {
        Theme currentTheme = storyThemes.get(position);
        // Times this theme has been opened, read under the key CommonMethods builds from STORY
        // mode and the theme id; used only for the new tag. The cast throws ClassCastException if
        // the adapter was built with any other Context.
        int timesOpened = ((MainScreen) context).getStoryPreferences().
                getThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.STORY, currentTheme.getThemeId()));

        // Special packs show only image and name; progress, new tag and tick live in the normal
        // layout, which is hidden here.
        if (currentTheme.isSpecialPack()) {
            holder.specialPack.setVisibility(View.VISIBLE);
            holder.normalPack.setVisibility(View.GONE);

            CommonMethods.loadImage((MainScreen) context, currentTheme.getImageResource(), holder.imageViewSpecialPack);
            holder.storyNameViewSpecialPack.setText(currentTheme.getName());
            holder.newTagImageViewSpecialPack.setVisibility(View.GONE);

        } else {
            holder.specialPack.setVisibility(View.GONE);
            holder.normalPack.setVisibility(View.VISIBLE);

            holder.storyNameView.setText(storyThemes.get(position).getName());
            CommonMethods.loadImage((MainScreen) context, storyThemes.get(position).getImageResource(), holder.imageView);
            // Hidden first so a recycled holder drops the tag from an earlier row; it reappears
            // only for a new theme opened more than once, e.g. timesOpened 2 shows it, while 0 or
            // 1 keeps it hidden. INVISIBLE keeps its space in the layout.
            holder.new_layout.setVisibility(View.INVISIBLE);
            if (currentTheme.isNew()) {

                if (timesOpened > 1) {
                    holder.new_layout.setVisibility(View.VISIBLE);

                } else {
                    holder.new_layout.setVisibility(View.INVISIBLE);

                }

            }

            // Clear the tick and show the progress area, since a recycled row may still carry the
            // completed state of another theme.
            holder.completedPack.setVisibility(View.GONE);
            holder.progressLayout.setVisibility(View.VISIBLE);

            // Levels reached: ids 1 to 6 read their own counter, id 11 adds the counters of
            // stories 7 through 10, and any other id stays 0, so it shows 0%.
            int currentLevel = 0;
            switch (currentTheme.getThemeId()) {
                case 1:
                    currentLevel = ((MainScreen) context).getStoryPreferences().getCurrentLevel(1);
                    break;
                case 2:
                    currentLevel = ((MainScreen) context).getStoryPreferences().getCurrentLevel(2);
                    break;
                case 3:
                    currentLevel = ((MainScreen) context).getStoryPreferences().getCurrentLevel(3);
                    break;
                case 4:
                    currentLevel = ((MainScreen) context).getStoryPreferences().getCurrentLevel(4);
                    break;
                case 5:
                    currentLevel = ((MainScreen) context).getStoryPreferences().getCurrentLevel(5);
                    break;
                case 6:
                    currentLevel = ((MainScreen) context).getStoryPreferences().getCurrentLevel(6);
                    break;
                case 11:
                    currentLevel = ((MainScreen) context).getStoryPreferences().getCurrentLevel(7) +
                            ((MainScreen) context).getStoryPreferences().getCurrentLevel(8) +
                            ((MainScreen) context).getStoryPreferences().getCurrentLevel(9) +
                            ((MainScreen) context).getStoryPreferences().getCurrentLevel(10);
                    break;
                default:
                    break;
            }

            LogHelper.e("#*#", currentTheme.getName() + " : " + totalnolevel);
            int percent = 0;
            // Theme 1 divides by one less than its total, e.g. a total of 50 becomes 49.
            totalnolevel = currentTheme.getTotallevel();
            if (currentTheme.getThemeId() == 1) {
                totalnolevel = totalnolevel - 1;
            }
            // Integer percentage, truncated: 12 levels of 50 give 1200 / 50 = 24, and for theme 1
            // with total 50, 1200 / 49 = 24. The divisor must be nonzero whenever a level is
            // reached, since int division by zero throws ArithmeticException.
            if (currentLevel > 0) {
                percent = currentLevel * 100 / totalnolevel;
                LogHelper.e("#*#", "percent = " + percent);

                holder.percentage.setText(percent + "%");
                holder.progressBar.setProgress(percent);
            } else {
                holder.percentage.setText("0%");
                holder.progressBar.setProgress(0);

            }

            // This depends on this row's theme. It changes
            // only the completion check below; the bar and text set above stay as they were.
            if (currentTheme.getThemeId() == 1) {
                if (currentLevel >= 48) {
                    percent = 100;
                }

            }

            // Only 100 or more counts as complete, e.g. 49 of 49 levels. The tick replaces the
            // label, whose text ends as a single space, so it shows nothing while the bar keeps
            // its value.
            if (percent > 99) {

                holder.percentage.setText("100%");
                holder.completedPack.setVisibility(View.VISIBLE);
                CommonMethods.loadImage((MainScreen) context, R.drawable.tick_mark, holder.completedPack);

                holder.percentage.setText(" ");
            }

        }
    }

    @Override
    public int getItemCount() {
        return storyThemes.size();
    }

    /**
     * Non-static so the click listener and the progress animation can reach the adapter's context,
     * list and listener.
     */
    public class StoryViewHolder extends RecyclerView.ViewHolder {
        private TextView storyNameView;
        private TextView storyNameViewSpecialPack;
        private ImageView imageView;
        private ImageView imageViewSpecialPack;
        public ImageView image;
        public TextView percentage;
        private CardView cardView;
        private LinearLayout normalPack;
        private RelativeLayout specialPack;
        private ImageView newTagImageViewSpecialPack;

        public ImageView completedPack;

        private ProgressBar progressBar;
        private RelativeLayout progressLayout;

        private View new_layout;


        public StoryViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_story_item_new);
            storyNameView = (TextView) itemView.findViewById(R.id.story_name_story_item_new);
            cardView = (CardView) itemView.findViewById(R.id.story_item_new);
            cardView.setOnClickListener(onClickListener);
            new_layout = itemView.findViewById(R.id.new_layout);
            normalPack = (LinearLayout) itemView.findViewById(R.id.normal_pack_story_item_new);
            specialPack = (RelativeLayout) itemView.findViewById(R.id.special_pack_story_item_new);
            imageViewSpecialPack = (ImageView) itemView.findViewById(R.id.image_special_pack_story_item_new);
            storyNameViewSpecialPack = (TextView) itemView.findViewById(R.id.story_name_special_pack_story_item_new);

            percentage = (TextView) itemView.findViewById(R.id.current_percentage_story);
            image = (ImageView) itemView.findViewById(R.id.adapter_image);
            newTagImageViewSpecialPack = (ImageView) itemView.findViewById(R.id.new_tag_special_pack_story_item);
            completedPack = (ImageView) itemView.findViewById(R.id.completed_pack_list_item_story);

            progressLayout = (RelativeLayout) itemView.findViewById(R.id.progress_parent_pack_list_item_story);


            progressBar = (ProgressBar) itemView.findViewById(R.id.pack_progress_pack_list_item_story);
            // Attaches R.anim.rotate, loaded with the adapter's context, to the progress bar of
            // each new holder.
            progressBar.setAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate));

        }

        /**
         * Instance field initializers run after super() and before the constructor body, so this
         * listener already exists when the constructor attaches it to the card.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks before a listener is set do nothing, not even the sound.
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or rebound, and it is passed on unchecked, so receivers must handle -1.
                if (onStorySelectedListener != null) {
                    SoundHandling.levelClicked((MainScreen) context);
                    onStorySelectedListener.onStorySelected(storyThemes, getAdapterPosition());
                }
            }
        };
    }

    public void setOnStorySelectedListener(OnStorySelectedListener onStorySelectedListener) {
        this.onStorySelectedListener = onStorySelectedListener;
    }

    public interface OnStorySelectedListener {
        /**
         * Receives the whole theme list and the clicked row's position rather than a single Theme.
         */
        void onStorySelected(List<Theme> storyThemes, int position);
    }


}
