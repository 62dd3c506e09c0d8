/*
 * Shows story packs in a RecyclerView, either as list rows (packType 0) or as grid cards (any
 * other packType), and can put one native ad in adapter slot 2. While ads are live, getItemCount
 * adds one slot, onBindViewHolder fills slot 2 with an ad and shifts later positions back by one,
 * and getActualPosition undoes the same shift for clicks. Binding reads level progress from the
 * hosting MainScreen's StoryPreferences or from StaticStoriesHelper and asks CommonMethods whether
 * each item is locked. In the grid, it pulses the first unlocked item that is not yet completed
 * and whose next item is still locked, and remembers that adapter position. The context passed in
 * must be a MainScreen, because binding, clicks and the ad check all cast to it.
 */
package com.fendedex.kingdom.wordsearch.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.preferences.StoryPreferences;
import com.fendedex.kingdom.wordsearch.story.PackItem;
import com.fendedex.kingdom.wordsearch.story.StaticStoriesHelper;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;

import java.util.List;

public class PackOfStoriesAdapter extends RecyclerView.Adapter<PackOfStoriesAdapter.StoriesPackViewHolder>{
    /**
     * Scale range for the pulse in animateView: the card grows from 96.5% to full size and back.
     */
    private static final float START_SCALE = 0.965f;
    private static final float END_SCALE = 1.f;
    /**
     * Picks the layout and the bind branch; 0 means the list layout, any other value the grid
     * layout.
     */
    private int packType = 0;
    private Context        context;
    private List<PackItem> packItems;
    private OnPackItemSelectedListener onPackItemSelectedListener;
    /**
     * Adapter position (ad slot included) of the last card given the pulse, read back through
     * getItemIdxWithAnim; it stays 0 until a card is animated and is never cleared.
     */
    private int itemIdxWithAnim;
    /**
     * The ad slot is used only when this flag, adsLoaded and the not-removed preference are all
     * true (see hasLiveAds).
     */
    private boolean hasAds;
    private boolean adsLoaded;





    /**
     * Without the ad flags both stay false, so this adapter never inserts an ad slot.
     */
    public PackOfStoriesAdapter(Context context, List<PackItem> packItems, int packType){
        this.context = context;
        this.packItems = packItems;
        this.packType = packType;
    }

    public PackOfStoriesAdapter(Context context, List<PackItem> packItems, int packType, boolean hasAds, boolean adsLoaded) {
        this(context, packItems, packType);
        this.hasAds = hasAds;
        this.adsLoaded = adsLoaded;
    }

    /**
     * Swaps the whole list and redraws every row, because items can shift and change lock state.
     */
    public void resetPackItems(List<PackItem> packItems) {
        this.packItems = packItems;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag; the slot count and position shift follow it from the next getItemCount
     * or bind call.
     */
    public void setAdsLoaded(boolean state) {
        this.adsLoaded = state;
    }

    /**
     * Both layouts carry the ad container and the story root, so one holder type serves the ad
     * slot and the story rows.
     */
    @Override
    public StoriesPackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return packType == 0 ? new StoriesPackViewHolder(LayoutInflater.from(context).inflate(R.layout.story_item_new, parent, false)) :
                new StoriesPackViewHolder(LayoutInflater.from(context).inflate(R.layout.pack_of_stories_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StoriesPackViewHolder holder, int position) {
        // Index into packItems; it differs from the adapter position only after the ad slot.
        int itemsPosition = position;

        if (hasLiveAds()) {

            // Example with live ads and 5 items: there are 6 positions, and position 4 shows item
            // 3 while position 2 shows the ad.
            if (position > 2) {

                holder.advanceAdView.removeAllViews();
                holder.advanceAdView.setVisibility(View.GONE);
                holder.root_story.setVisibility(View.VISIBLE);
                itemsPosition = position - 1;

            } else if (position == 2) {

                // The story content is hidden, not removed, so a recycled holder can show a story
                // again by flipping visibility back.
                holder.advanceAdView.setVisibility(View.VISIBLE);
                holder.root_story.setVisibility(View.GONE);

                if (packType == 0) {
                    ((MainScreen) context).displayAdvanceListAd(holder.advanceAdView);
                } else {
                    ((MainScreen) context).displayAdvanceAd(holder.advanceAdView);
                }
                // Returns early so none of the story binding or animation code touches the ad
                // slot.
                return;

            } else {
                holder.advanceAdView.removeAllViews();
                holder.advanceAdView.setVisibility(View.GONE);
                holder.root_story.setVisibility(View.VISIBLE);
            }

        } else {
            // Recycled holders may have held the ad, so every story row clears and hides the ad
            // container first.
            holder.advanceAdView.removeAllViews();
            holder.advanceAdView.setVisibility(View.GONE);
            holder.root_story.setVisibility(View.VISIBLE);
        }

        // A recycled grid card may still be pulsing from an earlier item; the pulse is cleared
        // here and started again below only if this item qualifies. In the list layout root is
        // never set, so it is null.
        if(holder.root != null) {
            if(holder.root.getAnimation() != null ) {
                holder.root.clearAnimation();
            }
        }

        // Guards against binding past the list end, for example when the ad slot count was taken
        // under a different ad state.
        if (itemsPosition < packItems.size()) {
            PackItem currentItem = packItems.get(itemsPosition);
            PackItem prevItem = null;
            // The previous item decides whether this one is locked, and the next item decides
            // whether this one is the pulse target.
            if (itemsPosition > 0) {
                prevItem = packItems.get(itemsPosition - 1);
            }
            PackItem nextItem = null;
            if (itemsPosition + 1 < packItems.size()) {
                nextItem = packItems.get(itemsPosition+1);
            }

            if(packType == 0){

                //Show lock icon if level is locked.
                boolean isLocked = CommonMethods.isPackItemLocked(currentItem, prevItem, context);
                if(isLocked) {
                    holder.imgLockParent.setVisibility(View.VISIBLE);
                    holder.imageLock.setVisibility(View.VISIBLE);
                    holder.imageLock.setImageDrawable(context.getResources().getDrawable(R.drawable.home_lock));
                } else {
                    holder.imgLockParent.setVisibility(View.GONE);
                    holder.imageLock.setVisibility(View.GONE);
                }


                // Pack items use the coloured special layout; other stories use the normal layout
                // with progress.
                if (currentItem.isPack()) {
                    String iconUrl = currentItem.getIcon();
                    // A non-empty icon URL is loaded remotely; otherwise the bundled resource id
                    // is used, with the placeholder shown meanwhile.
                    if(iconUrl !=null && !iconUrl.isEmpty()){
                        CommonMethods.loadImage(
                                (Activity) context,
                                iconUrl,
                                holder.imageViewSpecialPack,
                                R.drawable.story_placeholder_image
                        );
                    }
                    else {
                        CommonMethods.loadImage(
                                (Activity) context,
                                currentItem.getIconResId(),
                                holder.imageViewSpecialPack,
                                R.drawable.story_placeholder_image
                        );
                    }

                    holder.specialPack.setVisibility(View.VISIBLE);
                    // Both colours must be strings Color.parseColor accepts, such as "#RRGGBB", or
                    // it throws IllegalArgumentException and binding fails.
                    int bgClr = Color.parseColor(currentItem.getBgColor());
                    int bgPrssdClr = Color.parseColor(currentItem.getBgColorPressed());

                    // Builds a background that switches between the normal and pressed colour by
                    // view state.
                    Drawable drawable = CommonUtil.getStateDrawable(context, bgClr, bgPrssdClr, 0);

                    // View.setBackground exists from API 16 on; older devices need the deprecated
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        holder.specialPack.setBackground(drawable);
                    } else {
                        holder.specialPack.setBackgroundDrawable(drawable);
                    }

                    holder.normalPack.setVisibility(View.GONE);
                    holder.storyNameViewSpecialPack.setText(currentItem.getName());
                    // The new tag is hidden before the check so a recycled row never keeps the tag
                    // of an earlier item.
                    holder.newTagImageViewSpecialPack.setVisibility(View.GONE);
                    if(currentItem.isNew()) {
                        holder.newTagImageViewSpecialPack.setVisibility(View.VISIBLE);
                        CommonMethods.loadImage(
                                (MainScreen) context,
                                R.drawable.new_pack_icon_right_align,
                                holder.newTagImageViewSpecialPack
                        );
                    }
                } else {

                    holder.specialPack.setVisibility(View.GONE);
                    holder.normalPack.setVisibility(View.VISIBLE);
                    holder.storyNameView.setText(currentItem.getName());
                    CommonMethods.loadImage(
                            (Activity) context,
                            currentItem.getIcon(),
                            holder.imageView,
                            R.drawable.story_placeholder_image
                    );

                    // Hidden up front and shown below only at 100%, because recycled rows may
                    // still show the tick.
                    holder.completedPack.setVisibility(View.GONE);

                    int currentLvl;
                    int totalLvls;
                    int percentage = 0;
                    // Static stories keep progress per theme and get their level count from
                    // StaticStoriesHelper; other stories keep both values in StoryPreferences
                    // under the item id.
                    if(StaticStoriesHelper.isStaticStory(currentItem.getId())) {
                        int theme = StaticStoriesHelper.getStoryTheme(currentItem.getId());

                        currentLvl = ((MainScreen) context).getStoryPreferences().getCurrentLevel(theme);
                        totalLvls = StaticStoriesHelper.getTotalLevels(theme);
                    } else {

                        currentLvl = ((MainScreen) context).getStoryPreferences().getCurrentLevel(currentItem.getId());
                        totalLvls = ((MainScreen) context).getStoryPreferences().getTotalLevels(currentItem.getId());

                    }

                    holder.progressLayout.setVisibility(View.VISIBLE);
                    if (currentLvl > 0) {
                        // Integer division rounds down: level 3 of 12 gives 25, and level 7 of 9
                        // gives 77, not 77.8.
                        percentage = (currentLvl * 100) / totalLvls;

                        holder.percentage.setText(percentage + "%");
                        holder.progressBar.setProgress(percentage);

                    } else {
                        holder.percentage.setText("0%");
                        holder.progressBar.setProgress(0);
                    }

                    // Only 100% or more passes, so the tick replaces the percent text once every
                    // level is reached.
                    if(percentage > 99){
                        holder.completedPack.setVisibility(View.VISIBLE);
                        holder.percentage.setText(" ");
                        CommonMethods.loadImage((MainScreen) context, R.drawable.tick_mark, holder.completedPack);
                    }
                }
            }else{
                // The lock is hidden first and shown again by the lock check after the background
                // and progress are set.
                holder.lockView.setVisibility(View.GONE);
                CommonMethods.loadCircularImage(
                        (Activity) context,
                        currentItem.getIcon(),
                        holder.imageView,
                        R.drawable.story_placeholder_image
                );

                holder.themeName.setText(currentItem.getName());
                holder.shareImageParent.setVisibility(View.VISIBLE);
                // Pack cards show no progress, only their own coloured background.
                if (currentItem.isPack()) {
                    holder.progressParent.setVisibility(View.GONE);

                    int bgClr = Color.parseColor(currentItem.getBgColor());
                    int bgPrssdClr = Color.parseColor(currentItem.getBgColorPressed());

                    Drawable drawable = CommonUtil.getStateDrawable(context, bgClr, bgPrssdClr, 0);

                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        holder.parent.setBackground(drawable);
                    } else {
                        holder.parent.setBackgroundDrawable(drawable);
                    }

                } else {
                    // Puts back the background taken from the layout, so a card recycled from a
                    // coloured pack does not keep that colour.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        holder.parent.setBackground(holder.defaultParentBackground);
                    } else {
                        holder.parent.setBackgroundDrawable(holder.defaultParentBackground);
                    }
                    int currentLvl;
                    int totalLvls;

                    if(StaticStoriesHelper.isStaticStory(currentItem.getId())) {
                        int theme = StaticStoriesHelper.getStoryTheme(currentItem.getId());
                        currentLvl = ((MainScreen) context).getStoryPreferences().getCurrentLevel(theme);
                        totalLvls = StaticStoriesHelper.getTotalLevels(theme);
                    } else {
                        currentLvl = ((MainScreen) context).getStoryPreferences().getCurrentLevel(currentItem.getId());
                        totalLvls = ((MainScreen) context).getStoryPreferences().getTotalLevels(currentItem.getId());
                    }

                    // Progress is shown only once at least one level is reached; level 0 hides the
                    // whole progress area.
                    if (currentLvl > 0) {
                        int percentage = (currentLvl * 100) / totalLvls;
                        holder.progressParent.setVisibility(View.VISIBLE);
                        holder.progressBar.setProgress(percentage);
                    } else {
                        holder.progressParent.setVisibility(View.GONE);
                        holder.progressBar.setProgress(0);
                    }
                }



                //Show lock icon if level is locked, otherwise hide it.
                boolean animPack = false;
                // A locked card shows the lock and hides progress even when progress was set just
                // above.
                boolean isLocked = CommonMethods.isPackItemLocked(currentItem, prevItem, context);
                if (isLocked) {
                    holder.lockView.setVisibility(View.VISIBLE);
                    holder.progressParent.setVisibility(View.GONE);
                    CommonMethods.loadImage(
                            (Activity) context,
                            R.drawable.lock_circle_icon,
                            holder.lockView
                    );
                } else if (nextItem != null && CommonMethods.isPackItemLocked(nextItem, currentItem, context)) {
                    // The current item is unlocked and the one after it is locked, so this is the
                    // furthest playable item and gets the pulse.
                    animPack = true;
                } else if (currentItem.isLocked() && nextItem == null){
                    // The last item in the list also pulses when its own locked flag is set,
                    // because it has no next item to check.
                    animPack = true;
                }

                // Static stories count as done once the level reached completes their theme;
                // dynamic stories use a stored completed flag.
                boolean isCompleted = false;
                if(StaticStoriesHelper.isStaticStory(currentItem.getId())) {
                    int theme = StaticStoriesHelper.getStoryTheme(currentItem.getId());
                    int currentLvl = ((MainScreen) context).getStoryPreferences().getCurrentLevel(theme);
                    isCompleted = CommonUtil.isStoryCompleted(theme, currentLvl);
                } else {
                    isCompleted = StoryPreferences.getInstance(context).getDynamicStoryCompleted(currentItem.getId());
                }

                // A completed item is never pulsed, and only the grid layout has a root card to
                // animate.
                if (animPack && !isCompleted && holder.root != null) {
                    // Stores the adapter position, not the packItems index, so with live ads any
                    // slot after 2 is one higher than its item index.
                    itemIdxWithAnim = position;
                    animateView(holder.root);
                }
            }
        }
    }

    /**
     * The ad slot is added only for more than one item; with exactly 2 items the ad takes slot 2,
     * after both stories.
     */
    @Override
    public int getItemCount() {
        return  hasLiveAds() && packItems.size() > 1 ? packItems.size() + 1 : packItems.size();
    }

    /**
     * Returns the slot stored during the last qualifying bind, or 0 if no card has been animated
     * yet.
     */
    public int getItemIdxWithAnim(){
        return itemIdxWithAnim;
    }

    public void setOnPackItemSelectedListener(OnPackItemSelectedListener onPackItemSelectedListener) {
        this.onPackItemSelectedListener = onPackItemSelectedListener;
    }

    /**
     * onPackItemSelected gets the whole list plus the item index, already corrected for the ad
     * slot; onShareClick gets the item name.
     */
    public static interface OnPackItemSelectedListener {

        void onPackItemSelected(List<PackItem> packItemList, int position);
        void onShareClick(String storyThemeName);
    }

    /**
     * Reads the outer adapter's packType, so only the views of the chosen layout are looked up;
     * fields of the other layout stay null.
     */
    public class StoriesPackViewHolder extends RecyclerView.ViewHolder {

        /**
         * Without a listener the click does nothing, not even the sound.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPackItemSelectedListener != null) {
                    SoundHandling.levelClicked((MainScreen) context);
                    // The sound still plays on the ad slot, but no selection is sent for it.
                    if (!hasLiveAds() || getAdapterPosition() != 2) {
                        onPackItemSelectedListener.onPackItemSelected(
                                packItems,
                                getActualPosition(getAdapterPosition())
                        );
                    }
                }
            }
        };

        /**
         * Shares by name: the adapter position is mapped to an item index, and that item's name is
         * passed on.
         */
        private View.OnClickListener onShareClicked = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPackItemSelectedListener != null) {

                    SoundHandling.themeClicked((MainScreen) context);
                    if (!hasLiveAds() || getAdapterPosition() != 2) {
                        onPackItemSelectedListener.onShareClick(packItems.get(getActualPosition(getAdapterPosition())).getName());
                    }
                }
            }
        };


        private View new_layout;
        /*var from story item new*/
        private ImageView imageView;
        private TextView storyNameView;
        private CardView cardView;
        private ImageView imageViewSpecialPack;
        private TextView storyNameViewSpecialPack;
        private ImageView newTagImageViewSpecialPack;
        private LinearLayout normalPack;
        private RelativeLayout specialPack;
        public TextView percentage;
        public ImageView image;
        public ImageView completedPack;
        private RelativeLayout progressLayout;
        private ProgressBar progressBar;
        private RelativeLayout imgLockParent;
        private ImageView imageLock;

        /*var from story grid item*/
        private CardView root;
        private LinearLayout parent;
        private TextView themeName;
        private ImageView lockView;
        private RelativeLayout progressParent;
        private ImageView shareImage;
        private RelativeLayout shareImageParent;
        private Drawable defaultParentBackground;

        // Advance ads view
        private LinearLayout advanceAdView;
        private FrameLayout root_story;

        /**
         * Must agree with onCreateViewHolder, which inflates by the same packType, or the lookups
         * below would miss their views.
         */
        public StoriesPackViewHolder(View itemView) {
            super(itemView);

            if(packType == 0) {
                initListPack();
            }else{
                initGridPack();
            }
        }

        /**
         * Looks up the list-row views and sends card clicks to the selection listener.
         */
        public void initListPack() {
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

            // Sets the rotate animation on the progress bar once, when the holder is created
            // rather than on each bind.
            progressBar.setAnimation(AnimationUtils.loadAnimation(
                    context,
                    R.anim.rotate
            ));

            imageLock = (ImageView) itemView.findViewById(R.id.story_item_new_img_lock);
            imgLockParent = (RelativeLayout) itemView.findViewById(R.id.story_item_new_img_lock_parent);

            imgLockParent = (RelativeLayout) itemView.findViewById(R.id.story_item_new_img_lock_parent);
            advanceAdView = (LinearLayout) itemView.findViewById(R.id.advanceAdView);
            root_story = (FrameLayout) itemView.findViewById(R.id.root_list_story);
        }

        /**
         * Looks up the grid-card views; the whole card opens the item and the share area shares
         * it.
         */
        public void initGridPack() {
            root = (CardView) itemView.findViewById(R.id.card_view_pack_of_stories_grid_card);
            parent = (LinearLayout) itemView.findViewById(R.id.parent_pack_of_stories_grid);
            parent.setOnClickListener(onClickListener);
            // Captured before any bind changes the background, so non-pack cards can get it back
            // later.
            defaultParentBackground = parent.getBackground();

            imageView = (ImageView)itemView.findViewById(R.id.image_view_pack_of_stories_grid);
            themeName = (TextView)itemView.findViewById(R.id.theme_name_pack_of_stories_grid);
            lockView = (ImageView)itemView.findViewById(R.id.lock_image_view_pack_of_stories_grid);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progress_pack_of_stories_grid);
            progressParent = (RelativeLayout) itemView.findViewById(R.id.progress_parent_pack_of_stories_grid);
            shareImage = (ImageView)itemView.findViewById(R.id.share_image_pack_of_stories_grid);
            shareImageParent = (RelativeLayout) itemView.findViewById(R.id.share_pack_of_stories_grid);
            advanceAdView = (LinearLayout) itemView.findViewById(R.id.advanceAdView_grid);
            root_story = (FrameLayout) itemView.findViewById(R.id.root_grid_story);

            // The share icon is loaded once here, since it is the same for every card.
            shareImageParent.setOnClickListener(onShareClicked);
            CommonMethods.loadImage((Activity) context, R.drawable.share_icon, shareImage);
        }

    }

    /**
     * Turns an adapter position into a packItems index: while ads are live, positions above 2 move
     * back by one, so 5 becomes 4; positions 0 to 1 stay as they are.
     */
    private int getActualPosition(int adapterPosition) {
        StoryPreferences storyPreferences = ((MainScreen) context).getStoryPreferences();
        boolean isAdsRemoved = storyPreferences.getAdsRemovedStatus();
        int itemPosition = adapterPosition;
        if (hasLiveAds() && adapterPosition > 2) {

            itemPosition = adapterPosition - 1;
        }

        return itemPosition;
    }

    /**
     * Pulses the view without end: it scales 0.965 to 1.0 around its centre over 1000 ms, then
     * reverses, until clearAnimation is called.
     */
    private void animateView(View view) {

        if (view != null) {
            ScaleAnimation scale = new ScaleAnimation(START_SCALE, END_SCALE, START_SCALE, END_SCALE, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            scale.setDuration(1000);
            scale.setRepeatCount(Animation.INFINITE);
            scale.setRepeatMode(Animation.REVERSE);
            view.startAnimation(scale);


        }
    }

    /**
     * Reads the ads-removed preference on every call, so buying ad removal changes counts and
     * positions from the next call on.
     */
    private boolean hasLiveAds() {

        boolean isAdsRemoved = ((MainScreen)context).getStoryPreferences().getAdsRemovedStatus();
        return !isAdsRemoved && hasAds && adsLoaded;
    }
}
