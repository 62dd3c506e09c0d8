/*
 * Shows the story-mode home as four vertical lists of pack items: dynamic items parsed from the
 * home file named in StoryPreferences, bundled items parsed from a file named by a string
 * resource, and two static lists from StaticStoriesHelper. onViewCreated builds each list's
 * adapter and starts its load, and the async loads run through DataLoaderTask and return in
 * LoadFinished callbacks that refill the backing list. A tap passes a lock check and a two-second
 * click throttle, then openDynamicScreen gets a pack or story from the ScreenSwitchHandler cache,
 * from StaticStoriesHelper, or by loading its file. A story loads in two chained steps, the story
 * file and then its puzzle file, sharing one progress dialog. Screens switch only when the current
 * screen ID is the home screen.
 */
package com.fendedex.kingdom.wordsearch.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.adapters.PackOfStoriesAdapter;
import com.fendedex.kingdom.wordsearch.asyncs.DataLoaderTask;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.preferences.StoryPreferences;
import com.fendedex.kingdom.wordsearch.singletons.CustomToast;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.story.PackItem;
import com.fendedex.kingdom.wordsearch.story.PackOfStories;
import com.fendedex.kingdom.wordsearch.story.StaticStoriesHelper;
import com.fendedex.kingdom.wordsearch.story.Story;
import com.fendedex.kingdom.wordsearch.story.StoryPuzzle;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.GridSpacingItemDecoration;
import com.fendedex.kingdom.wordsearch.util.SwitchUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StoryModeFragment extends Fragment {

    /**
     * Set in onViewCreated and cleared in onDestroyView, so it is null whenever this fragment has
     * no view.
     */
    private static StoryModeFragment instance = null;

    /**
     * Recreated on every onViewCreated and handed to the matching adapter, which the load methods
     * and callbacks then refill.
     */
    private List<PackItem> dynamicPackItems;
    private List<PackItem> bundledPackItems;
    private List<PackItem> staticPackItems;
    private List<PackItem> blindClassicPackItems;

    private RecyclerView recyclerViewDynamic;
    private RecyclerView recyclerViewBundledStories;
    private RecyclerView recyclerViewStaticStories;
    private RecyclerView recyclerViewBlindClassic;

    private PackOfStoriesAdapter dynamicStoriesAdapter;
    private PackOfStoriesAdapter bundledStoriesAdapter;
    private PackOfStoriesAdapter staticStoriesAdapter;
    private PackOfStoriesAdapter blindClassicAdapter;

    private ProgressDialog progressDialog;

    private View containerView;

    /**
     * Click throttle: set false by an accepted tap and set back to true two seconds later by
     * setClickable.
     */
    private Boolean clickable = true;

    private final String LOG_TAG = StoryModeFragment.class.getSimpleName();


    /**
     * Returns the fragment whose view currently exists, or null before onViewCreated and after
     * onDestroyView, so callers must check for null.
     */
    public static StoryModeFragment getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the view inflated the first time, so a recreated view keeps its layout, while
        // onViewCreated still rebuilds the adapters and reloads the data each time.
        if (containerView != null) {
            return containerView;
        } else {
            containerView = inflater.inflate(R.layout.story_mode, container, false);
            return containerView;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        instance = this;

        // One margin value is shared by the spacing decoration of all four lists.
        int packItemMargin = this.getResources().getDimensionPixelSize(R.dimen.google_share_b_text_margin);
        // The cached view keeps its decorations, so they are added only the first time.
        boolean addDecorations = recyclerViewDynamic == null;


        dynamicPackItems = new ArrayList<>();
        // Only the dynamic adapter gets ad settings: ads are shown unless removed, plus
        // MainScreen's native-ad-loaded flag. The cast requires MainScreen as the host activity.
        dynamicStoriesAdapter = new PackOfStoriesAdapter(getContext(), dynamicPackItems, 0,
                !StoryPreferences.getInstance(getContext()).getAdsRemovedStatus(), ((MainScreen) getActivity()).nativeListAdLoaded);
        dynamicStoriesAdapter.setOnPackItemSelectedListener(onPackItemSelectedListener);
        recyclerViewDynamic = containerView.findViewById(R.id.recycler_view_dynamic_stories);
        recyclerViewDynamic.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewDynamic.setAdapter(dynamicStoriesAdapter);
        if (addDecorations) recyclerViewDynamic.addItemDecoration(new GridSpacingItemDecoration(1, packItemMargin, true));
        recyclerViewDynamic.setNestedScrollingEnabled(false);
        // Asynchronous: the list stays empty until packItemsLoadFinished fills it, and stays empty
        // when no home file name is stored.
        loadDynamicPackItems();


        bundledPackItems = new ArrayList<>();
        bundledStoriesAdapter = new PackOfStoriesAdapter(getContext(), bundledPackItems, 0);
        bundledStoriesAdapter.setOnPackItemSelectedListener(onPackItemSelectedListener);
        recyclerViewBundledStories = containerView.findViewById(R.id.recycler_view_bundled_stories);
        recyclerViewBundledStories.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewBundledStories.setAdapter(bundledStoriesAdapter);
        if (addDecorations) recyclerViewBundledStories.addItemDecoration(new GridSpacingItemDecoration(1, packItemMargin, true));
        recyclerViewBundledStories.setNestedScrollingEnabled(false);
        // Also asynchronous, with the result arriving in bundledItemsLoadFinished.
        loadBundledDynamicPackItems();

        staticPackItems = new ArrayList<>();
        staticStoriesAdapter = new PackOfStoriesAdapter(getContext(), staticPackItems, 0);
        staticStoriesAdapter.setOnPackItemSelectedListener(onPackItemSelectedListener);
        recyclerViewStaticStories = containerView.findViewById(R.id.recycler_view_static_stories);
        recyclerViewStaticStories.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewStaticStories.setAdapter(staticStoriesAdapter);
        if (addDecorations) recyclerViewStaticStories.addItemDecoration(new GridSpacingItemDecoration(1, packItemMargin, true));
        recyclerViewStaticStories.setNestedScrollingEnabled(false);
        // Synchronous, so the static list is filled before onViewCreated returns.
        loadStaticPackItems();


        blindClassicPackItems = new ArrayList<>();
        blindClassicAdapter = new PackOfStoriesAdapter(getContext(), blindClassicPackItems, 0);
        // This list uses its own listener, which maps item IDs straight to screens and skips both
        // the lock check and the click throttle.
        blindClassicAdapter.setOnPackItemSelectedListener(onBlindClassicSelectedItemListener);
        recyclerViewBlindClassic = containerView.findViewById(R.id.recycler_view_blind_classic);
        recyclerViewBlindClassic.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewBlindClassic.setAdapter(blindClassicAdapter);
        if (addDecorations) recyclerViewBlindClassic.addItemDecoration(new GridSpacingItemDecoration(1, packItemMargin, true));
        recyclerViewBlindClassic.setNestedScrollingEnabled(false);
        loadBlindClassicPacks();

    }

    /**
     * Appends the helper's items without clearing first, which gives one copy because
     * onViewCreated creates a fresh list just before calling this.
     */
    private void loadBlindClassicPacks() {
        Log.d("tag_home_update", "loadBlindClassicPacks");
        List<PackItem> blindPackItems = StaticStoriesHelper.getBlindClassicPacks();
        for (PackItem item : blindPackItems) {
            blindClassicPackItems.add(item);
        }

        blindClassicAdapter.notifyDataSetChanged();
    }

    PackOfStoriesAdapter.OnPackItemSelectedListener onBlindClassicSelectedItemListener = new PackOfStoriesAdapter.OnPackItemSelectedListener() {
        @Override
        public void onPackItemSelected(List<PackItem> items, int position) {
            // Guards against a null list and an out-of-range position before reading the ID.
            if (items != null && position >= 0 && position < items.size()) {
                switchToScreen(items.get(position).getId());
            }
        }

        @Override
        public void onShareClick(String sharePackname) {
        }

    };


    /**
     * Only the IDs "classic_pack" and "blind_packs" lead to a screen, and any other ID does
     * nothing. The ID must be non-null, since equals is called on it.
     */
    private void switchToScreen(String packItem) {
        if (packItem.equals("classic_pack")) {
            SwitchUtil.switchToClassicScreen(getActivity(), null);
        } else if (packItem.equals("blind_packs")) {
            SwitchUtil.switchToBlindScreen(getActivity(), null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries only the two asynchronous lists, and only while they are empty, such as when a
        // load returned null. A load still in flight from onViewCreated can cause a second load
        // here, but both callbacks clear their list before adding, so items are not duplicated.
        if (dynamicPackItems == null || dynamicPackItems.isEmpty()) {
            loadDynamicPackItems();
        }
        if (bundledPackItems == null || bundledPackItems.isEmpty()) {
            loadBundledDynamicPackItems();
        }
    }

    /**
     * The Handler is bound to the calling thread's looper, so the flag is reset on that thread
     * after 2000 ms. Both the tap handler and switchToStoryScreen restart this timer.
     */
    private void setClickable() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clickable = true;
            }
        }, 2000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static reference so getInstance no longer returns this fragment once its view
        // is gone.
        instance = null;
        // The dialog is dismissed and dropped so that showProgressDialog creates a new one for the
        // next view.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Adapters are detached here, and onViewCreated attaches new ones when the view is reused.
        if (recyclerViewDynamic != null) {
            recyclerViewDynamic.setAdapter(null);
        }
        if (recyclerViewBundledStories != null) {
            recyclerViewBundledStories.setAdapter(null);
        }
        if (recyclerViewStaticStories != null) {
            recyclerViewStaticStories.setAdapter(null);
        }
        if (recyclerViewBlindClassic != null) {
            recyclerViewBlindClassic.setAdapter(null);
        }
    }

    /**
     * Fills the static list synchronously from StaticStoriesHelper and then refreshes its adapter.
     */
    private void loadStaticPackItems() {
        List<PackItem> staticPackItemsList = StaticStoriesHelper.buildHomeClassicStoriesPackItems();
        for (PackItem item : staticPackItemsList) {
            staticPackItems.add(item);
        }

        staticStoriesAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing without an attached activity or a non-empty home file name. Otherwise the file
     * is parsed as a PackItem array, and the result goes to packItemsLoadFinished with a null id
     * argument.
     */
    public void loadDynamicPackItems() {
        if (getActivity() != null) {
            String filename = StoryPreferences.getInstance(getActivity()).getHomeFile();

            Log.d("CommonLog :HomeFile: ", "" + filename);

            if (filename != null && !filename.isEmpty()) {
                DataLoaderTask<PackItem[], Void> loader =
                        new DataLoaderTask<>(getActivity(), PackItem[].class, null);
                loader.setLoadFinished(packItemsLoadFinished);
                loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filename);
            }
        }
    }

    PackOfStoriesAdapter.OnPackItemSelectedListener onPackItemSelectedListener = new PackOfStoriesAdapter.OnPackItemSelectedListener() {
        @Override
        public void onPackItemSelected(List<PackItem> items, int position) {
            // The item before the tapped one decides locking, so tapping position 3 compares items
            // 3 and 2, and position 0 never counts as locked. A locked tap only shows a toast and
            // leaves the throttle untouched.
            if (position >= 0 && position < items.size()) {
                boolean isPreviousLocked = false;
                int previousPosition = position - 1;
                if (previousPosition >= 0) {
                    //means it has a previous item
                    //check is it locked
                    isPreviousLocked = CommonMethods.isPackItemLocked(items.get(position), items.get(previousPosition), getContext());
                }

                if (isPreviousLocked) {
                    CustomToast.getInstance().set("Complete other stories to unlock.").show();
                } else if (isVisible() && clickable) {
                    clickable = false;
                    setClickable();
                    // MainScreen must also be clickable and GameData.isExitCheck false. After
                    // opening, MainScreen's clickable flag is set back to true.
                    if (((MainScreen) getActivity()).isClickable() && !GameData.isExitCheck) {

                        openDynamicScreen(items.get(position));

                        ((MainScreen) getActivity()).setClickable(true);
                    }

                }
            }
        }

        @Override
        public void onShareClick(String sharePackname) {
        }

    };

    /**
     * On success, replaces the dynamic list with the parsed array in its order, resets the adapter
     * and scrolls to the top if it shows any rows. Null data, or a list or adapter not yet built,
     * leaves the current items as they are.
     */
    DataLoaderTask.LoadFinished<PackItem[], Void> packItemsLoadFinished = new DataLoaderTask.LoadFinished<PackItem[], Void>() {
        @Override
        public void onLoadFinished(PackItem[] data, Void id) {

            Log.d(LOG_TAG, "pack_items_parsed");
            if (data != null && dynamicPackItems != null && dynamicStoriesAdapter != null) {
                dynamicPackItems.clear();
                for (int i = 0; i < data.length; i++) {
                    dynamicPackItems.add(data[i]);
                }
                dynamicStoriesAdapter.resetPackItems(dynamicPackItems);
                if (dynamicStoriesAdapter.getItemCount() > 0) {
                    recyclerViewDynamic.scrollToPosition(0);
                }
            }
        }

    };

    /**
     * First records which home file the item came from: the stored home file for dynamic items, or
     * the trimmed bundled file name for bundled items. Nothing is recorded for items in neither
     * list.
     */
    public void openDynamicScreen(PackItem item) {
        if (item != null && getActivity() != null) {

            if (CommonUtil.containsPackItem(dynamicPackItems, item)) {
                SharedPref.setLastPlayedTempHomeFile(getActivity(), StoryPreferences.getInstance(getContext()).getHomeFile());
            } else if (CommonUtil.containsPackItem(bundledPackItems, item)) {
                SharedPref.setLastPlayedTempHomeFile(getActivity(), getResources().getString(R.string.bundled_home_screen).trim());
            }

            Log.d("tag_sd_story", "openDynamicScreen: " + item.getId());

            // The item's destStyle is the file to load. An asset file gets a folder prefix, so
            // "a.json" becomes "bundled_stories/a.json".
            String filename = item.getDestStyle();
            boolean isAssetFile = CommonUtil.isReadFromAssets(filename, getContext());

            if (isAssetFile) {
                filename = "bundled_stories/" + filename;
            }

            String id = item.getId();

            // A pack is found in three steps: the ScreenSwitchHandler cache, then a static pack
            // built by StaticStoriesHelper, and then an async load. Only the loaded path adds the
            // pack to the cache, in packLoadFinished.
            if (item.isPack()) {
                // Stores destStyle before any prefix, not the prefixed path.
                SharedPref.setLastPlayedTempPack(getContext(), item.getDestStyle());
                PackOfStories pack = ScreenSwitchHandler.getInstance().getPack(id);

                if (pack != null) {
                    Log.d("tag_sd_story", "packPresent-StoryFragment: " + pack.getPackName());
                    switchToPackScreen(pack);
                } else if(StaticStoriesHelper.isStaticPack(id)){
                    Log.d("tag_sd_story", "staticPack-StoryFragment: " + id);
                    pack = StaticStoriesHelper.buildStaticStoriesPack(id);

                    if(pack != null){
                        switchToPackScreen(pack);
                    }
                } else {
                    // The dialog stays up until packLoadFinished dismisses it. The item is passed
                    // along so the callback can name and cache the pack.
                    showProgressDialog();
                    DataLoaderTask<PackItem[], PackItem> loader =
                            new DataLoaderTask<>(getActivity(), PackItem[].class, item, isAssetFile);
                    loader.setLoadFinished(packLoadFinished);
                    loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filename);
                }
            } else {
                // Stories are found in the same three steps. A loaded story continues in
                // storyLoadFinished and then puzzleLoadFinished.
                Story story = ScreenSwitchHandler.getInstance().getStory(item.getId());
                if (story != null) {

                    switchToStoryScreen(story);

                } else if (StaticStoriesHelper.isStaticStory(id)) {
                    Log.d("tag_sd_story", "staticStory-StoryFragment: " + id);
                    story = StaticStoriesHelper.buildStaticStory(id);

                    if(story != null){
                        switchToStoryScreen(story);
                    }
                } else {
                    showProgressDialog();
                    DataLoaderTask<Story, Void> loader =
                            new DataLoaderTask<>(getActivity(), Story.class, null, isAssetFile);
                    loader.setLoadFinished(storyLoadFinished);
                    loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filename);
                }
            }
        }

    }

    /**
     * Creates the dialog once and reuses it until onDestroyView drops it. It is skipped entirely
     * when there is no activity.
     */
    private void showProgressDialog() {
        if (getActivity() != null) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage(getResources().getString(R.string.progress_msg));
            }

            progressDialog.show();
        }
    }

    /**
     * Dismisses the dialog whatever the result. On success, builds a pack from a modifiable copy
     * of the array, takes its type from the item's onClick value, and caches it by item ID so the
     * next tap skips loading. Null data shows a toast instead.
     */
    DataLoaderTask.LoadFinished<PackItem[], PackItem> packLoadFinished = new DataLoaderTask.LoadFinished<PackItem[], PackItem>() {
        @Override
        public void onLoadFinished(PackItem[] data, PackItem packItem) {

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (data != null && packItem != null) {
                List<PackItem> packList = new ArrayList<>(Arrays.asList(data));
                int packType = PackOfStories.convertToPackType(packItem.getOnClick());
                PackOfStories pack = new PackOfStories(packList, packType, packItem.getName(), packItem.getId());

                Log.d("tag_sd_story", "packReadFinish: " + packItem.getId() + " : pack : " + pack.getPackName());
                ScreenSwitchHandler.getInstance().addPackInMap(packItem.getId(), pack);
                switchToPackScreen(pack);
            } else {
                CustomToast.getInstance().set("Please wait, while we download this Pack.").show();
            }
        }

    };


    /**
     * First of two story-loading steps. On null it dismisses the dialog and shows a toast. On
     * success the dialog stays up while the story's puzzle file loads, using the same asset-prefix
     * rule as openDynamicScreen. The story is passed along so puzzleLoadFinished can attach its
     * levels.
     */
    DataLoaderTask.LoadFinished<Story, Void> storyLoadFinished = new DataLoaderTask.LoadFinished<Story, Void>() {
        @Override
        public void onLoadFinished(Story data, Void id) {

            if (data == null) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                CustomToast.getInstance().set("Please wait, while we download this Story").show();

            } else {

                String filename = data.getStoryPuzzleFileName();

                boolean isAssetFile = CommonUtil.isReadFromAssets(filename, getContext());

                if (isAssetFile) {
                    filename = "bundled_stories/" + filename;
                }

                DataLoaderTask<StoryPuzzle, Story> loader =
                        new DataLoaderTask<>(getActivity(), StoryPuzzle.class, data, isAssetFile);
                loader.setLoadFinished(puzzleLoadFinished);
                loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filename);
            }
        }
    };

    /**
     * Second step: it needs the story, the puzzle and a non-empty puzzles array. If any is
     * missing, it shows a toast and caches nothing, so the next tap loads the story again.
     * Otherwise it sets the levels, caches the story by ID and switches screens.
     */
    DataLoaderTask.LoadFinished<StoryPuzzle, Story> puzzleLoadFinished =
            new DataLoaderTask.LoadFinished<StoryPuzzle, Story>() {
                @Override
                public void onLoadFinished(StoryPuzzle puzzle, Story story) {

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    if (story == null || puzzle == null || puzzle.getPuzzles() == null ||
                            puzzle.getPuzzles().length <= 0) {
                        CustomToast.getInstance().set("Please wait, while we download this Story").show();
                    } else {
                        story.setLevels(puzzle.getPuzzles());

                        ScreenSwitchHandler.getInstance().addStoryInMap(story.getStoryId(), story);
                        switchToStoryScreen(story);
                    }

                }

            };

    /**
     * Same refill as packItemsLoadFinished but for the bundled list. It logs each parsed item
     * first, and logs null data instead of changing the list.
     */
    DataLoaderTask.LoadFinished<PackItem[], Void> bundledItemsLoadFinished = new DataLoaderTask.LoadFinished<PackItem[], Void>() {
        @Override
        public void onLoadFinished(PackItem[] data, Void id) {

            Log.d(LOG_TAG, "bundled_pack_items_parsed");
            if (data != null && bundledPackItems != null && bundledStoriesAdapter != null) {
                for (int i = 0; i < data.length; i++){
                    Log.d(LOG_TAG,"items:"+data[i]);
                }
                bundledPackItems.clear();
                for (int i = 0; i < data.length; i++) {
                    bundledPackItems.add(data[i]);
                }

                bundledStoriesAdapter.resetPackItems(bundledPackItems);

                if (bundledStoriesAdapter.getItemCount() > 0) {
                    recyclerViewBundledStories.scrollToPosition(0);
                }
            } else {
                Log.d(LOG_TAG, "bundled_pack_items: " + data);
            }
        }

    };

    /**
     * Needs the fragment attached, since getResources requires a host. Without a context the file
     * counts as an asset and still gets the "bundled_stories/" prefix. openDynamicScreen records
     * the same trimmed name without that prefix.
     */
    public void loadBundledDynamicPackItems() {
        String filename = getResources().getString(R.string.bundled_home_screen).trim();
        Log.d(LOG_TAG,"loading_bundled_file:"+filename);
        boolean isAssetFile = true;
        if(getContext() != null) {
            isAssetFile = CommonUtil.isReadFromAssets(filename, getContext());
        }

        if (isAssetFile) {
            filename = "bundled_stories/" + filename;
        }

        DataLoaderTask<PackItem[], Void> loader =
                new DataLoaderTask<>(getActivity(), PackItem[].class, null, isAssetFile);
        loader.setLoadFinished(bundledItemsLoadFinished);
        loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filename);
    }

    /**
     * Refreshes only the dynamic and bundled lists; the static and blind/classic lists are left
     * alone.
     */
    public void notifyAdapters() {
        if (dynamicStoriesAdapter != null) dynamicStoriesAdapter.notifyDataSetChanged();
        if (bundledStoriesAdapter != null) bundledStoriesAdapter.notifyDataSetChanged();
    }

    /**
     * Only the dynamic adapter carries ad settings, so only it is updated.
     */
    public void notifyAdapterForAds(boolean adLoaded) {
        if (dynamicStoriesAdapter != null) {
            dynamicStoriesAdapter.setAdsLoaded(adLoaded);
            dynamicStoriesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Switches only from the home screen. From any other screen it only logs, even though a loaded
     * pack has already been cached. After setting the screen ID, onCurrentScreen runs on the new
     * current screen.
     */
    private void switchToPackScreen(PackOfStories pack) {

        Log.d("tag_sd_story", "switchToPackScreen: " + pack.getPackName());

        ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();

        int currScreenId = screenSwitchHandler.getCurrentScreenID();

        // 1 is the home screen, 19 the pack screen
        if (currScreenId == 1 && getActivity() != null) {
            screenSwitchHandler.setCurrentScreenID(19, getActivity(), pack);
            screenSwitchHandler.getCurrentScreen().onCurrentScreen();
        }
    }

    /**
     * Restarts the click-throttle timer whether or not the switch happens.
     */
    private void switchToStoryScreen(Story story) {
        Log.d("tag_sd_story", "switchToStoryScreen: " + story.getStoryId());

        ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();

        int currScreenId = screenSwitchHandler.getCurrentScreenID();
        setClickable();

        // 1 is the home screen, 18 the story screen
        if (currScreenId == 1 && getActivity() != null) {
            // The theme is set before the screen ID changes, so the story screen sees it during
            // the switch.
            GameData.CURRENT_THEME = 21;
            screenSwitchHandler.setCurrentScreenID(18, getActivity(), story);
            screenSwitchHandler.getCurrentScreen().onCurrentScreen();
        }

    }
}
