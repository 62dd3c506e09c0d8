/*
 * Shows one pack of stories as a list or a two-column grid inside the activity's shared parent
 * frame layout, and opens whichever entry the player taps. onCurrentScreen inflates the layout and
 * wires the adapter to onPackItemSelectedListener. A tap that passes the lock check and the
 * clickable latch goes to openDynamicScreen, which resolves the item from the ScreenSwitchHandler
 * caches, from StaticStoriesHelper, or through chained DataLoaderTask loads on the thread pool.
 * Successful paths end in switchToPackScreen or switchToStoryScreen, which push onto the handler's
 * shared packsStack. The current pack survives activity recreation as Gson JSON stored under the
 * key current_pack_json.
 */
package com.fendedex.kingdom.wordsearch.screen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.adapters.PackOfStoriesAdapter;
import com.fendedex.kingdom.wordsearch.asyncs.DataLoaderTask;
import com.fendedex.kingdom.wordsearch.contracts.OnSuccessListener;
import com.fendedex.kingdom.wordsearch.contracts.Screen;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.singletons.CustomToast;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.story.PackItem;
import com.fendedex.kingdom.wordsearch.story.PackOfStories;
import com.fendedex.kingdom.wordsearch.story.StaticStoriesHelper;
import com.fendedex.kingdom.wordsearch.story.Story;
import com.fendedex.kingdom.wordsearch.story.StoryPuzzle;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.CommonUtil2;
import com.fendedex.kingdom.wordsearch.util.GridSpacingItemDecoration;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity is cast to MainScreen in several methods, so this screen only works when hosted by
 * a MainScreen.
 */
public class PackOfStoriesScreen implements Screen {

    private static final String LOG_TAG = PackOfStories.class.getSimpleName();
    /**
     * Not final because onCreate may replace the pack given to the constructor with one rebuilt
     * from saved state.
     */
    private PackOfStories pack;
    private final Activity activity;
    private PackOfStoriesAdapter packOfStoriesAdapter;
    private RecyclerView recyclerView;
    /**
     * Latch against double opening: an accepted tap sets it false, and only the delayed runnable
     * in setClickable sets it back to true. Taps made in between are ignored.
     */
    private boolean clickable = true;

    private final PackOfStoriesAdapter.OnPackItemSelectedListener onPackItemSelectedListener = new PackOfStoriesAdapter.OnPackItemSelectedListener() {
        @Override
        public void onPackItemSelected(List<PackItem> list, int position) {
            Log.d(LOG_TAG, "pack - 1 click: position" + position);
            // Negative positions are ignored without any feedback.
            if (position < 0)
                return;

            // Get the previous pack item (which will determine whether current item is locked)
            PackItem prevPackItem = null;
            // The first item has no predecessor, so prevPackItem stays null. The position > 0
            // guard below then keeps the first item from ever counting as locked.
            if (position > 0) {
                prevPackItem = list.get(position - 1);
            }

            // First check if the pack item is locked, post a toast and return if it is
            boolean lockPuzzle = position > 0 && CommonMethods.isPackItemLocked(list.get(position), prevPackItem, activity);
            if (lockPuzzle) {
                CustomToast.getInstance().set("Complete other stories to unlock.").show();
                return;
            }

            // If the item is not locked, open the item
            if (clickable) {
                // Cleared before opening so a second tap cannot start a second load. The resolving
                // paths call setClickable to reopen it.
                clickable = false;
                Log.d(LOG_TAG, "pack - 2");
                openDynamicScreen(list.get(position));
            }
        }

        @Override
        public void onShareClick(String packItemName) {
            shareStory(packItemName);
        }
    };
    private ProgressDialog progressDialog;

    /**
     * data must be a PackOfStories; any other object makes the cast throw ClassCastException.
     */
    public PackOfStoriesScreen(Activity activity, Object data) {
        this.activity = activity;
        pack = (PackOfStories) data;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCurrentScreen() {

        // The screen name is derived from the pack name; a pack named "Animals" reports "Animals
        // Screen".
        HandleTracking.getInstance(activity).getTracker().setScreenName(pack.getPackName() + " Screen");
        HandleTracking.getInstance(activity).getTracker().send(new HitBuilders.ScreenViewBuilder().build());

        FrameLayout applicationParentFrameLayout = (FrameLayout) activity.findViewById(R.id.application_parent_framelayout);

        //Inflating the pack layout into the parent frame layout
        LayoutInflater inflater = LayoutInflater.from(activity);
        // With a non-null root, inflate attaches the layout to the parent frame and returns that
        // parent. The lookups below therefore search the whole parent frame.
        View packMainView = inflater.inflate(R.layout.screen_pack_of_stories, applicationParentFrameLayout);

        TextView packNameTextView = (TextView) packMainView.findViewById(R.id.pack_name_dynamic_stories);
        recyclerView = (RecyclerView) packMainView.findViewById(R.id.recycler_view_screen_pack_of_stories);
        Button signInBtn = (Button) packMainView.findViewById(R.id.fb_btn_stories_pack);


        /**
         * hides the facebook sign in button for players, otherwise lets it start the sign in
         */
        if (SharedPref.getUserType(activity).equals("player")) {
            signInBtn.setVisibility(View.GONE);
        } else {
            signInBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainScreen)activity).initFacebookSignIn();
                }
            });
        }
        packNameTextView.setText(pack.getPackName());
        // Pack type 0 gets a one-column list using the list ad flag. Every other type gets a
        // two-column grid with the square ad flag and a different spacing dimension.
        if(pack.getPackType() == 0) {
            packOfStoriesAdapter = new PackOfStoriesAdapter(activity, pack.getPackItemList(), pack.getPackType(),true, ((MainScreen)activity).nativeListAdLoaded);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(packOfStoriesAdapter);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, activity.getResources().getDimensionPixelSize(R.dimen.google_share_b_text_margin), true));
        }else{
            packOfStoriesAdapter = new PackOfStoriesAdapter(activity, pack.getPackItemList(), pack.getPackType(), true, ((MainScreen)activity).nativeSquareAdLoaded);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
            recyclerView.setAdapter(packOfStoriesAdapter);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2,activity.getResources().getDimensionPixelSize(R.dimen.urned_hint_upper_layout), true));
        }
        // The listener is attached after the adapter is created, so taps reach
        // onPackItemSelectedListener only once setup has finished.
        packOfStoriesAdapter.setOnPackItemSelectedListener(onPackItemSelectedListener);
    }


    /**
     * The long link is built before any network call so that it can serve as the fallback. The
     * progress indicator shown here doubles as a gate: onShare proceeds only while it is still
     * showing, so cancelling it drops the share.
     */
    private void shareStory(final String storyName) {
        if (activity != null) {
            final String longDynamicLink = buildDynamicLink();
            ((MainScreen) activity).showProgress();
            ((MainScreen) activity).setProgressCancelable(true);
            // When offline, link shortening is skipped and the long link is shared right away.
            if (CommonUtil.isConnectedToInternet(activity)) {
                CommonUtil2.shortDynamicLink(activity, longDynamicLink, new OnSuccessListener() {
                    @Override
                    public void onSuccess(String url) {
                        onShare(storyName, url);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // If shortening fails, the long link is shared instead.
                        onShare(storyName, longDynamicLink);
                    }
                });
            } else {
                onShare(storyName, longDynamicLink);
            }
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onLeaveScreen() {
        // The view is removed by the id of the layout's root, so this id must match the root of
        // screen_pack_of_stories.
        FrameLayout applicationParentFrameLayout = (FrameLayout) activity.findViewById(R.id.application_parent_framelayout);
        FrameLayout homeLayout = (FrameLayout) applicationParentFrameLayout.findViewById(R.id.root_screen_pack_of_stories);
        applicationParentFrameLayout.removeView(homeLayout);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int onBackPressed() {
        HandleTracking.getInstance(activity).storyListCatEvents(HandleTracking.STORYLIST_ACTIONS_BACK, "");
        ScreenSwitchHandler handler = ScreenSwitchHandler.getInstance();
        // Returns 1 when packsStack is empty and 19 otherwise; the caller decides what each code
        // means.
        int stackSize = handler.packsStack.size();

        return stackSize == 0 ? 1 : 19;
    }


    @Override
    public void onClickAction(View v) {

    }

    @Override
    public boolean onCreate(Bundle savedInstanceState) {
        // Saved state takes precedence over the constructor's data. The method returns true in
        // every case.
        if (savedInstanceState != null) {
            String packJson = savedInstanceState.getString("current_pack_json");
            pack = new Gson().fromJson(packJson, PackOfStories.class);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written here in the same JSON form that onCreate reads back under the same key.
        String packJson = new Gson().toJson(pack, PackOfStories.class);
        outState.putString("current_pack_json", packJson);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }


    private void openDynamicScreen(PackItem packItem) {
        // Returning here leaves clickable false, because setClickable is not called on this path.
        if (packItem == null || activity == null)
            return;

        Log.d("tag_sd_story", "openDynamicScreen-PackScreen: " + packItem.getId());

        // Each open is tracked as "<pack name> : Play" under the home story action.
        HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_STORY, pack.getPackName() + " : Play");

        // destStyle is the address to load. When CommonUtil says it can be read from assets, it
        // gets the "bundled_stories/" prefix, so "a.json" becomes "bundled_stories/a.json".
        String url = packItem.getDestStyle();
        boolean bundledStory = CommonUtil.isReadFromAssets(url, activity);
        if (bundledStory)
            url = "bundled_stories/" + url;

        String packItemId = packItem.getId();
        // Pack items are resolved in a fixed order: the cached pack, then a static pack, then an
        // asynchronous load of the item array handled by packLoadFinished.
        if (packItem.isPack()) {
            PackOfStories packOfStories = ScreenSwitchHandler.getInstance().getPack(packItemId);
            if (packOfStories != null) {
                switchToPackScreen(packOfStories);
            } else if (StaticStoriesHelper.isStaticPack(packItemId)) {
                Log.d("tag_sd_story", "staticPack-PackScreen: " + packItemId);
                packOfStories = StaticStoriesHelper.buildStaticStoriesPack(packItemId);
                // If the static pack cannot be built, nothing happens and clickable stays false.
                if (packOfStories != null) {
                    switchToPackScreen(packOfStories);
                }
            } else {
                // start loading packItems for the current pack selected
                showProgressDialog();
                // The selected item is passed as the loader's reference object so that
                // packLoadFinished can name and type the new pack.
                DataLoaderTask<PackItem[], PackItem> loadPacks = new DataLoaderTask<>(activity, PackItem[].class, packItem, bundledStory);
                loadPacks.setLoadFinished(packLoadFinished);
                loadPacks.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }

        } else {
            // The last played temporary story is recorded before resolving, so it is stored even
            // if loading later fails.
            SharedPref.setLastPlayedTempStory(activity, packItem.getDestStyle());

            // Stories are resolved in the same order: cache, then static story, then a two-step
            // load.
            Story story = ScreenSwitchHandler.getInstance().getStory(packItemId);
            if (story != null) {
                Log.d("tag_sd_story", "storyPresent:PackScreen : " + pack.getPackName());
                switchToStoryScreen(story);
            } else if (StaticStoriesHelper.isStaticStory(packItemId)) {
                Log.d("tag_sd_story", "staticStory-StoryFragment: " + packItemId);
                story = StaticStoriesHelper.buildStaticStory(packItemId);
                if (story != null) {
                    switchToStoryScreen(story);
                } else {
                    setClickable();
                }
            } else {
                showProgressDialog();
                // The story loader takes no reference object. The puzzle step that follows passes
                // the loaded story as its reference.
                DataLoaderTask<Story, Void> loadStories = new DataLoaderTask<>(activity, Story.class, null, bundledStory);
                loadStories.setLoadFinished(storyLoadFinished);
                loadStories.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
        }
    }

    /**
     * The adapter is told about the ad state first. Then any running animation on the visible card
     * at the adapter's animated index is cleared, and finally the whole data set is rebound.
     */
    public void notifyAdapterForAds(boolean adsLoaded) {
        if (packOfStoriesAdapter != null) {
            packOfStoriesAdapter.setAdsLoaded(adsLoaded);
            int itemIdx = packOfStoriesAdapter.getItemIdxWithAnim();
            if (recyclerView != null && itemIdx >= 0) {
                // findViewByPosition returns null for items off screen, so only a visible card can
                // have its animation cleared.
                View itemView = recyclerView.getLayoutManager().findViewByPosition(itemIdx);
                if (itemView != null) {
                    View parent = itemView.findViewById(R.id.card_view_pack_of_stories_grid_card);
                    if (parent != null && parent.getAnimation() != null) {
                        parent.clearAnimation();
                    }
                }
            }
            packOfStoriesAdapter.notifyDataSetChanged();
        }
    }

    /*
 * Re-enables clicks after a short delay, so that duplicate entry of screen doesnt occur
 * */
    private void setClickable() {
        // new Handler() binds to the calling thread's looper, so this must run on a looper thread
        // such as the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(LOG_TAG, "pack - Run");
                clickable = true;
            }
        }, 1000);

    }

    /**
     * Builds  the story deep link
     *
     * @return deep link url
     */
    private String buildDynamicLink() {
        // The link stays empty when there is no pack or the pack has no items, and that empty
        // string is what gets shared.
        String link = "";
        if (pack != null && pack.getPackItemList().size() > 0) {
            String deepLinkPackId = "";
            String deepLinkStoryId = "";
            boolean activateLevel = false;
            PackItem packItem = pack.getPackItemList().get(0);
            // The mode comes only from the first item: "2" for a bundled story id, "3" for a
            // static story, and "1" otherwise.
            String story_mode = "1";
            if (CommonUtil.isBundledStoryId(activity, packItem.getId())) {
                story_mode = "2";
            } else if (StaticStoriesHelper.isStaticStory(packItem.getId())) {
                story_mode = "3";
            }
            deepLinkPackId = pack.getPackId();
            // The story id is always empty and activateLevel always false, so the link identifies
            // only the pack.
            link = CommonUtil2.buildFinalDeepLink(activity, CommonUtil2.buildStoryDeepLink(story_mode, deepLinkPackId, deepLinkStoryId, activateLevel), true, "", "", "http://share-images.example:8080/docs/Android/fb/hollywood.jpg").toString();
        }
        return link;
    }

    private void onShare(String storyName, String link) {
        // Sharing happens only while MainScreen's progress is still showing, so a cancelled
        // progress or a late callback sends nothing.
        if (activity != null && ((MainScreen) activity).isProgressShowing()) {

            ((MainScreen) activity).hideProgress();
            /**
             * sharing stories with the help of intent
             */
            Log.d("tag_deep_link", "onShare:" + link);
            String includeSubject = "Play new awesome story at WORD SEARCH.";
            String includeText = "Play-read " + storyName + ". I bet it would make you smile :). Read it to your family for more fun!\n" + link;
            // A plain-text ACTION_SEND with a subject and a body that ends with the link, so any
            // share target can show it.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, includeSubject);
            intent.putExtra(Intent.EXTRA_TEXT, includeText);
            intent.setType("text/plain");
            activity.startActivity(intent);
        }
    }

    /**
     * Shows progress dialog
     */
    private void showProgressDialog() {

        if (activity != null) {
            // The dialog is created once and reused for every later load on this screen.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage(activity.getResources().getString(R.string.progress_msg));
            }
            progressDialog.show();
        }
    }

    private final DataLoaderTask.LoadFinished<PackItem[], PackItem> packLoadFinished = new DataLoaderTask.LoadFinished<PackItem[], PackItem>() {

        @Override
        public void onLoadFinished(PackItem[] readPackItems, PackItem selectedPackObject) {
            // The dialog is dismissed whether the load worked or not.
            if (progressDialog != null)
                progressDialog.dismiss();
            // A null array means the pack could not be read. The user gets a toast and the latch
            // reopens.
            if (readPackItems == null) {
                setClickable();
                CustomToast.getInstance().set("Please wait, while we download this Pack.").show();
            } else {

                // Copied into an ArrayList because Arrays.asList returns a list of fixed size.
                List<PackItem> packItemList = new ArrayList<PackItem>(Arrays.asList(readPackItems));
                // The new pack's type comes from the selected item's onClick value, and its name
                // and id come from the selected item.
                PackOfStories packOfStories = new PackOfStories(packItemList, PackOfStories.convertToPackType(selectedPackObject.getOnClick()), selectedPackObject.getName(), selectedPackObject.getId());
                switchToPackScreen(packOfStories);
            }
        }
    };

    private void switchToPackScreen(PackOfStories packOfStories) {
        Log.d("tag_sd_story", "switchToPackScreen: " + packOfStories.getPackName());
        ScreenSwitchHandler handler = ScreenSwitchHandler.getInstance();
        int screenID = handler.getCurrentScreenID();
        // Runs before the screen check, so the latch reopens even when the current screen has
        // already changed.
        setClickable();
        // Acts only while the current screen ID is still 19. The new pack is pushed first, and
        // then screen 19 is re-registered with it and shown.
        if (screenID == 19 && activity != null) {
            handler.packsStack.push(packOfStories);

            handler.setCurrentScreenID(19, activity, packOfStories);
            handler.getCurrentScreen().onCurrentScreen();
        }
    }

    private void switchToStoryScreen(Story story) {
        Log.d("tag_sd_story", "switchToStoryScreen: " + story.getStoryId());
        ScreenSwitchHandler handler = ScreenSwitchHandler.getInstance();
        int screenID = handler.getCurrentScreenID();
        setClickable();
        // Under the same screen-ID check, this switches to screen ID 18 and pushes this screen's
        // own pack, not the story, onto packsStack.
        if (screenID == 19 && activity != null) {
            GameData.CURRENT_THEME = 21;

            handler.setCurrentScreenID(18, activity, story);
            if (pack != null) {
                handler.packsStack.push(pack);
            }
            handler.getCurrentScreen().onCurrentScreen();
        }
    }

    /**
     * Receives the story metadata. On success the progress dialog stays open while its puzzle file
     * is loaded as a second step.
     */
    private final DataLoaderTask.LoadFinished<Story, Void> storyLoadFinished = new DataLoaderTask.LoadFinished<Story, Void>() {
        @Override
        public void onLoadFinished(Story story, Void ref) {
            if (story == null) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                setClickable();
                CustomToast.getInstance().set("Please wait, while we download this Story").show();
            } else {

                // The puzzle file name gets the same asset check and prefix rule as the story
                // address.
                String url = story.getStoryPuzzleFileName();
                boolean bundledStory = CommonUtil.isReadFromAssets(url, activity);
                if (bundledStory)
                    url = "bundled_stories/" + url;

                DataLoaderTask<StoryPuzzle, Story> loadStories = new DataLoaderTask<>(activity, StoryPuzzle.class, story, bundledStory);
                loadStories.setLoadFinished(puzzleLoadFinished);
                loadStories.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);

            }
        }
    };

    /**
     * Finishes the two-step story load. The dialog is dismissed first, then the story and puzzle
     * data are checked.
     */
    private final DataLoaderTask.LoadFinished<StoryPuzzle, Story> puzzleLoadFinished = new DataLoaderTask.LoadFinished<StoryPuzzle, Story>() {
        @Override
        public void onLoadFinished(StoryPuzzle sp, Story story) {
            if (progressDialog != null)
                progressDialog.dismiss();
            // A missing story, a missing puzzle object, or a null or empty puzzle array all count
            // as failure. Each of them shows the same toast and reopens the latch.
            if (story == null || sp == null || sp.getPuzzles() == null || sp.getPuzzles().length <= 0) {
                setClickable();
                CustomToast.getInstance().set("Please wait, while we download this Story").show();
            } else {
                story.setLevels(sp.getPuzzles());
                Log.d("tag_sd_story", "storyReadFinish: " + story.getStoryId() + " : story : " + story.getStoryFullName());
                // Caching the story by its id lets the next open of this item skip both loads
                // through the cache lookup in openDynamicScreen.
                ScreenSwitchHandler.getInstance().addStoryInMap(story.getStoryId(), story);
                switchToStoryScreen(story);
            }
        }
    };

}
