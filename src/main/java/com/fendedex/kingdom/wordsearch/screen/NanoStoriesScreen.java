/*
 * Runs a screen that pages through short stories in a ViewPager, with arrow buttons to step
 * between pages and a share button. Stories come from a local file, stored as a JSON array, and
 * are parsed into NanoStory objects. The list is reversed and always ends with the built-in free
 * stories. The page listener, the arrow clicks and list refreshes all call setCurrItemVisibility,
 * which keeps the arrows and share button in step with the current page. The story list is saved
 * to and restored from the instance state bundle as a JSON string under one key.
 */
package com.fendedex.kingdom.wordsearch.screen;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.FacebookException;
import com.google.android.gms.analytics.HitBuilders;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.adapters.NanoStoriesAdapter;
import com.fendedex.kingdom.wordsearch.contracts.Abstractor;
import com.fendedex.kingdom.wordsearch.contracts.OnSuccessListener;
import com.fendedex.kingdom.wordsearch.contracts.Screen;
import com.fendedex.kingdom.wordsearch.preferences.UserPreferences;
import com.fendedex.kingdom.wordsearch.services.ServerInteraction;
import com.fendedex.kingdom.wordsearch.singletons.CustomToast;
import com.fendedex.kingdom.wordsearch.story.NanoStory;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.CommonUtil2;
import com.fendedex.kingdom.wordsearch.util.DepthPageTransformer;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;

import norraria.listeners.ShareListener;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NanoStoriesScreen implements Screen {

    /**
     * Item ids shared by the click dispatcher and setItemVisibility, so one id names both the
     * button action and the arrow whose visibility flag is set.
     */
    private static final int ITEM_LEFT_ARROW = 1;
    private static final int ITEM_RIGHT_ARROW = 2;
    private static final int ITEM_SHARE = 3;

    /**
     * Parallel to freeStoriesDates: entry i of each array builds one free story in addFreeStories,
     * so both arrays must keep the same length.
     */
    private static final String[] freeStories = {"Cautiously he matched her pace, ten steps behind her. \nWithout warning, she reeled around and stared at her stalker.\n\n\"Dad, I'm 18 now!\"\n",
            "Seeing them, Time smiled, bent its rules.\n\nQuickened when they were away, slowed when they were together.\n"};
    private static final String[] freeStoriesDates = {"2016-11-06", "2016-02-21"};

    private final Activity activity;
    private ViewPager viewPager;
    private View leftArrow, rightArrow, shareNano;

    private NanoStoriesAdapter adapter;
    private OnItemClick itemClickListener;
    /**
     * Desired arrow states, kept apart from the views so that setVisibility can reapply both
     * whenever either one changes.
     */
    private boolean leftArrowVisible = true, rightArrowVisible = true;

    /**
     * Backing list handed to the adapter; updateNanoStoriesList replaces it with a new list rather
     * than editing it in place.
     */
    private ArrayList<NanoStory> nanoStories = new ArrayList<>();

    /**
     * Starts with only the free stories plus one entry whose story and date are empty, so the
     * pager has something to show before any file is read.
     */
    public NanoStoriesScreen(Activity activity, Object object) {
        this.activity = activity;

        addFreeStories();
        nanoStories.add(new NanoStory("", ""));
    }

    @Override
    public void onCurrentScreen() {
        HandleTracking.getInstance(activity).getTracker().setScreenName("Nano Tales Screen");
        HandleTracking.getInstance(activity).getTracker().send(new HitBuilders.ScreenViewBuilder().build());

        //Add root View to parent
        FrameLayout applicationParentFrameLayout = (FrameLayout) activity.findViewById(R.id.application_parent_framelayout);
        // Passing the parent makes inflate attach the layout to it; onLeaveScreen later finds the
        // layout's root by id and removes it.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.screen_nano_tales, applicationParentFrameLayout);

        initViews(rootView);
        // Order matters: initMembers wires listeners onto the views found by initViews, and
        // readAndDisplayNanoStories needs the adapter that initMembers creates.
        initMembers();

        readAndDisplayNanoStories();
    }

    private void initViews(View rootView) {
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager_screen_nano_tales);

        leftArrow = rootView.findViewById(R.id.left_arrow_nano);
        rightArrow = rootView.findViewById(R.id.right_arrow_nano);
        shareNano = rootView.findViewById(R.id.share_nano);
    }

    private void initMembers() {
        adapter = new NanoStoriesAdapter(((MainScreen) activity).getSupportFragmentManager(), nanoStories);
        viewPager.setAdapter(adapter);
        // The depth page transformer is only installed on KitKat and newer; older devices get the
        // default paging.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            viewPager.setPageTransformer(true, new DepthPageTransformer());

        viewPager.addOnPageChangeListener(new Abstractor.ViewPagerPageListener() {
            @Override
            public void onPageSelected(int position) {
                pageSelected(position);
            }
        });

        // Every button click goes through this one dispatcher, keyed by the ITEM_* ids.
        itemClickListener = new OnItemClick() {
            @Override
            public void onItemClick(int itemId) {
                if (itemId == ITEM_LEFT_ARROW)
                    decrementPage();
                else if (itemId == ITEM_RIGHT_ARROW)
                    incrementPage();
                else if (itemId == ITEM_SHARE)
                    shareNanoStory();
            }
        };
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(ITEM_LEFT_ARROW);
            }
        });
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(ITEM_RIGHT_ARROW);
            }
        });
        shareNano.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(ITEM_SHARE);
            }
        });

        // The first page is shown at start, so the left arrow is hidden from the outset.
        setCurrItemVisibility(0);
    }

    private void pageSelected(int position) {
        Log.d("tag_nano_stories", "onPageSelected:" + position);
        setCurrItemVisibility(position);
    }

    /**
     * Fetches stories in the before/after range, saves them and refreshes the pager. A null or
     * empty reply, or one with fewer than 30 items, marks that no more stories are left to
     * download. Only a non-empty reply is saved and redisplayed.
     */
    private void downloadSaveAndUpdateNanoTales(final Context context, int before, int after) {
        ServerInteraction.fetchNanoStories(context, before, after, new ServerInteraction.JSONArrCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {

                if (jsonArray == null || jsonArray.length() == 0) {
                    //No more nano stories to download.
                    UserPreferences.setNoMoreNanoTalesToDownload(context, true);
                } else {
                    if (jsonArray.length() < 30)
                        UserPreferences.setNoMoreNanoTalesToDownload(context, true);

                    CommonUtil2.saveNanoStories(context, jsonArray);

                    readAndDisplayNanoStories();
                }
            }
        });
    }

    /**
     * Builds an image name from the current story's date and, when the story has a positive
     * position, a "-N" suffix, for example "-2.jpg". That image goes into a deep link, which is
     * shortened and then shared to Facebook.
     */
    private void shareNanoStory() {
        if (activity == null) return;

        int currIdx = 0;
        if (viewPager != null)
            currIdx = viewPager.getCurrentItem();

        String imgFile = "", dLink;
        // If the pager index is past the end of the list, imgFile stays empty and the image URL
        // ends at the folder path.
        if (nanoStories != null && currIdx < nanoStories.size()) {
            imgFile = CommonUtil2.formatDateForNanoTaleShare(nanoStories.get(currIdx).getDate());

            if (nanoStories.get(currIdx).getPosition() > 0)
                imgFile += "-" + nanoStories.get(currIdx).getPosition() + ".jpg";
            else
                imgFile += ".jpg";

        }
        dLink = Uri.parse("http://www.puzzle-studio.example/wordsearchblind.html").buildUpon()
                .appendQueryParameter("id", "").build().toString();

        Log.d("tag_nano_stories", "dLink:" + dLink);
        String imgUrl = "https://assets.puzzle-studio.example/images/liltails/" + imgFile;
        String deepLink = CommonUtil2.buildFinalDeepLink(activity, dLink, true, "Word Search | Li`l Tails ", "Uncover Li`l tails daily, Play Word Search!",
                imgUrl).toString();

        Log.d("tag_nano_stories", "shareNanoStory:Nano Tales:" + imgFile + ":" + imgUrl);
        Log.d("tag_nano_stories", "deepLink:" + deepLink);

        ((MainScreen) activity).showProgress();
        ((MainScreen) activity).setProgressCancelable(true);

        CommonUtil2.shortDynamicLink(activity, deepLink, new OnSuccessListener() {
            @Override
            public void onSuccess(String str) {
                // Continues only while the activity exists, the progress is still up and the
                // screen check passes; otherwise the shortened link is ignored.
                if (activity != null && ((MainScreen) activity).isProgressShowing() && CommonMethods.isScreen(22)) {
                    ((MainScreen) activity).hideProgress();
                    ((MainScreen) activity).shareOnFacebook("", "", str, "", new ShareListener() {
                        @Override
                        public void onShareSuccess() {
                            Log.d("tag_nano_stories", "onShareSuccess:Nano Tales:");
                        }

                        @Override
                        public void onShareCancel() {
                        }

                        @Override
                        public void onShareException(FacebookException e) {
                            CustomToast.getInstance().set("Failed").show();
                        }
                    });
                }
            }

            @Override
            public void onFailure(String str) {
                if (activity != null) {
                    ((MainScreen) activity).hideProgress();
                    CustomToast.getInstance().set("Please try again.").show();
                }
            }
        });
    }

    /**
     * Moves back one page with animation, doing nothing on the first page. Visibility is updated
     * right away, so the buttons change without waiting for the page listener.
     */
    private void decrementPage() {
        if (viewPager != null) {
            int currItemIdx = viewPager.getCurrentItem();
            if (currItemIdx > 0) {
                viewPager.setCurrentItem(currItemIdx - 1, true);
                setCurrItemVisibility(currItemIdx - 1);
            }
        }
    }

    private void incrementPage() {
        if (viewPager != null) {
            int currItemIdx = viewPager.getCurrentItem();
            // The upper bound uses the list size, so the last page is size - 1.
            if (currItemIdx < nanoStories.size() - 1) {
                viewPager.setCurrentItem(currItemIdx + 1, true);
                setCurrItemVisibility(currItemIdx + 1);
            }
        }
    }

    /**
     * The share button is hidden when the story or date at this position is empty; a position past
     * the list leaves it visible. Arrows: on position 0 the left is hidden and the right shows
     * only if there is more than one story. On the last position the right is hidden. Example:
     * with 3 stories at position 2, the left shows and the right is hidden.
     */
    private void setCurrItemVisibility(int position) {
        if (shareNano != null) {
            if (nanoStories.size() > position && (nanoStories.get(position).getStory().isEmpty() || nanoStories.get(position).getDate().isEmpty())) {
                shareNano.setVisibility(View.INVISIBLE);
            } else {
                shareNano.setVisibility(View.VISIBLE);
            }
        }
        if (position == 0) {
            setItemVisibility(ITEM_LEFT_ARROW, false);
            if (nanoStories.size() == 1) {
                setItemVisibility(ITEM_RIGHT_ARROW, false);
            } else
                setItemVisibility(ITEM_RIGHT_ARROW, true);
        } else if (position == nanoStories.size() - 1) {
            setItemVisibility(ITEM_RIGHT_ARROW, false);
            setItemVisibility(ITEM_LEFT_ARROW, true);
        } else {
            setItemVisibility(ITEM_RIGHT_ARROW, true);
            setItemVisibility(ITEM_LEFT_ARROW, true);
        }
    }

    private void setItemVisibility(int itemId, boolean visible) {
        if (itemId == ITEM_LEFT_ARROW)
            leftArrowVisible = visible;
        else if (itemId == ITEM_RIGHT_ARROW)
            rightArrowVisible = visible;

        // Both views are refreshed on every call, so the order of the two setItemVisibility calls
        // in a pair does not matter.
        setVisibility();
    }

    private void setVisibility() {
        // INVISIBLE rather than GONE keeps the arrow's layout space, so the pager layout does not
        // shift.
        if (leftArrowVisible) leftArrow.setVisibility(View.VISIBLE);
        else leftArrow.setVisibility(View.INVISIBLE);

        if (rightArrowVisible) rightArrow.setVisibility(View.VISIBLE);
        else rightArrow.setVisibility(View.INVISIBLE);
    }

    /**
     * A missing or empty file, or JSON that yields no stories, leaves the current list untouched.
     * Reversing undoes the backward per-entry order that convertToNanoStories produces. Example:
     * entries A(tales a1,a2) and B(b1) parse to [a2,a1,b1] and reverse to [b1,a1,a2].
     */
    private void readAndDisplayNanoStories() {
        String nanoStoriesJson = CommonUtil2.readFromFile(activity, "nano_tales.lzp");
        Log.d("tag_nano_stories", ":Output:" + nanoStoriesJson);
        if (nanoStoriesJson != null && !nanoStoriesJson.isEmpty()) {
            ArrayList<NanoStory> nanoStoriesList = convertToNanoStories(nanoStoriesJson);
            if (nanoStoriesList != null) {
                Collections.reverse(nanoStoriesList);
                updateNanoStoriesList(nanoStoriesList);
            }
        }
    }

    /**
     * An empty or null list is ignored. Otherwise the new list replaces the old one, including its
     * empty entry, and the free stories are appended after it. The adapter and buttons are only
     * touched once the adapter exists; before onCurrentScreen, just the field changes, and
     * initMembers later hands it to the adapter.
     */
    private void updateNanoStoriesList(ArrayList<NanoStory> nanoStoriesList) {
        if (nanoStoriesList != null && nanoStoriesList.size() > 0) {
            nanoStories = nanoStoriesList;
            addFreeStories();
            if (adapter != null) {
                adapter.updateItems(nanoStories);
                if (nanoStories.size() > 1)
                    setItemVisibility(ITEM_RIGHT_ARROW, true);
                // Shown unconditionally here, even though setCurrItemVisibility would hide it for
                // an entry with an empty story or date.
                shareNano.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLeaveScreen() {
        FrameLayout applicationParentFrameLayout = (FrameLayout) activity.findViewById(R.id.application_parent_framelayout);
        View root = applicationParentFrameLayout.findViewById(R.id.root_nano_tales_screen);
        applicationParentFrameLayout.removeView(root);
    }

    @Override
    public void onClickAction(View view) {

    }

    @Override
    public boolean onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String nanoStoryStr = savedInstanceState.getString("nano_stories");
            nanoStories = CommonUtil2.convertNanoJsonArrToList(nanoStoryStr);
            updateNanoStoriesList(nanoStories);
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
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public int onBackPressed() {

        // Logs the back action before returning 1 to the caller.
        if (activity != null) {
            HandleTracking.getInstance(activity).storyListCatEvents(HandleTracking.STORYLIST_ACTIONS_BACK, "");
        }
        return 1;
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
    public void onSaveInstanceState(Bundle outState) {
        // Saves the whole current list, free stories included, as a JSON string; onCreate reads it
        // back under the same key.
        String nanoStoriesArr = CommonUtil2.convertNanoListToJsonArr(nanoStories);
        outState.putString("nano_stories", nanoStoriesArr);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    public interface OnItemClick {
        void onItemClick(int itemId);
    }


    /**
     * Returns null when the string is not valid JSON or the array is empty. An entry missing
     * "story" or "date" is skipped, and the others are still read. The literal two characters
     * backslash and n become real newlines before splitting.
     */
    private ArrayList<NanoStory> convertToNanoStories(String storiesJsonArr) {

        JSONArray array = null;
        try {
            array = new JSONArray(storiesJsonArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        ArrayList<NanoStory> nanoStoriesList;

        if (array != null && array.length() != 0) {
            nanoStoriesList = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject item = array.getJSONObject(i);
                    String storyContent = item.getString("story");
                    String date = item.getString("date");
                    storyContent = storyContent.replace("\\n", "\n");
                    //Tales of one entry are separated by "nnn"
                    String[] nanoTales = storyContent.split("nnn");

                    // Tales are added from last to first, each tagged with its 1-based index j +
                    // 1. Example: "AnnnB" splits into ["A","B"] and adds B with position 2, then A
                    // with position 1. Empty pieces from leading or doubled separators are
                    // skipped, but the numbering still counts them.
                    for (int j = nanoTales.length - 1; j >= 0; j--) {
                        String tale = nanoTales[j];
                        if (!tale.isEmpty())
                            nanoStoriesList.add(new NanoStory(tale, date, j + 1));
                    }
                    Log.d("tag_nano_stories", "Date:" + date + "::Content:" + storyContent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            nanoStoriesList = null;
        }
        return nanoStoriesList;
    }

    /**
     * Appends to whatever nanoStories currently holds; each free story is flagged as free.
     */
    private void addFreeStories() {
        if (nanoStories != null) {
            for (int i = 0; i < freeStories.length; i++) {
                NanoStory nanoStory = new NanoStory(freeStories[i], freeStoriesDates[i]);
                nanoStory.setFreeStory(true);
                nanoStories.add(nanoStory);
            }
        }
    }
}
