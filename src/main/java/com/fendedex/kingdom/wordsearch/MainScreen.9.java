package com.fendedex.kingdom.wordsearch;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fendedex.kingdom.wordsearch.contracts.Screen;
import com.fendedex.kingdom.wordsearch.fragments.StoryModeFragment;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.preferences.StoryPreferences;
import com.fendedex.kingdom.wordsearch.preferences.UserPreferences;
import com.fendedex.kingdom.wordsearch.screen.PackOfStoriesScreen;
import com.fendedex.kingdom.wordsearch.services.ServerInteraction;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.story.PackItem;
import com.fendedex.kingdom.wordsearch.story.PackOfStories;
import com.fendedex.kingdom.wordsearch.story.StaticStoriesHelper;
import com.fendedex.kingdom.wordsearch.story.Story;
import com.fendedex.kingdom.wordsearch.story.StoryPuzzle;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.GamesGiftRequest;
import com.fendedex.kingdom.wordsearch.util.SwitchUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

public class MainScreen extends BaseGameActivity {

    /**
     * Written only by consent callbacks and read through isConsentReceived.
     */
    private boolean consentReceived;  // set in consent callback

    private class AvailableHintGiftResponse {
        private List<GamesGiftRequest> gamesGiftRequests;
        private List<String> idList;

        public List<GamesGiftRequest> getGamesGiftRequests() {
            return gamesGiftRequests;
        }

        public void setGamesGiftRequests(List<GamesGiftRequest> gamesGiftRequests) {
            this.gamesGiftRequests = gamesGiftRequests;
        }

        public List<String> getIdList() {
            return idList;
        }

        public void setIdList(List<String> idList) {
            this.idList = idList;
        }
    }

    /**
     * Populates a {@link NativeAppInstallAdView} object with data from a given
     * {@link NativeAppInstallAd}.
     *
     * @param nativeAppInstallAd the object containing the ad's assets
     * @param adView             the view to be populated
     */
    private void populateAppInstallAdViewSquare(NativeAppInstallAd nativeAppInstallAd,
                                                NativeAppInstallAdView adView) {
        // Register the view used for each individual asset.
        adView.setHeadlineView(adView.findViewById(com.fendedex.kingdom.wordsearch.R.id.native_ad_headline));
        adView.setCallToActionView(adView.findViewById(com.fendedex.kingdom.wordsearch.R.id.native_ad_call_to_action));
        adView.setIconView(adView.findViewById(com.fendedex.kingdom.wordsearch.R.id.native_ad_img));
        RatingBar rb = (RatingBar) adView.findViewById(com.fendedex.kingdom.wordsearch.R.id.native_ad_rating);
        adView.setStarRatingView(rb);
        // Reads back the view registered just above, so it must follow setStarRatingView.
        LayerDrawable starsBg = (LayerDrawable) ((RatingBar) adView.getStarRatingView()).getProgressDrawable();
        // A RatingBar progress drawable has three layers: 0 background, 1 secondary progress, 2
        // filled stars. The cast requires it to be a LayerDrawable.
        starsBg.getDrawable(2).setColorFilter(Color.parseColor("#3fd33a"), PorterDuff.Mode.SRC_ATOP);
        starsBg.getDrawable(1).setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);//secondary progress level
        starsBg.getDrawable(0).setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);//background level

        // Some assets are guaranteed to be in every NativeAppInstallAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());

        // These assets aren't guaranteed to be in every NativeAppInstallAd, so it's important to
        // check before trying to display them.
        if (nativeAppInstallAd.getIcon() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        }

        if (nativeAppInstallAd.getStarRating() == null) {
            // INVISIBLE keeps the rating's space in the layout.
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Called after every asset view is registered and filled.
        adView.setNativeAd(nativeAppInstallAd);
    }

    private void populateContentAdViewSquare(NativeContentAd nativeContentAd,
                                             NativeContentAdView adView) {
        // Some assets are guaranteed to be in every NativeContentAd.
        adView.setHeadlineView(adView.findViewById(com.fendedex.kingdom.wordsearch.R.id.native_ad_headline));
        adView.setImageView(adView.findViewById(com.fendedex.kingdom.wordsearch.R.id.native_ad_img));
        adView.setCallToActionView(adView.findViewById(com.fendedex.kingdom.wordsearch.R.id.native_ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());

        List<NativeAd.Image> images = nativeContentAd.getImages();
        // With no images, the image view keeps its layout and content.
        if (images.size() > 0) {
            // The cast requires the first image's drawable to be a BitmapDrawable.
            BitmapDrawable bd = ((BitmapDrawable) images.get(0).getDrawable());
            int h = bd.getBitmap().getHeight();
            int w = bd.getBitmap().getWidth();
            // Scales width to the fixed icon height while keeping the aspect ratio. Example: a
            // 600x300 image with a 100px dimension gives width 200. Only width is set, so height
            // comes from the layout.
            float d = (float) w / h;
            int dimen_h = (int) getResources().getDimension(R.dimen.special_story_card_icon_size);
            int res_h = dimen_h;
            int res_w = (int) (res_h * d);
            Log.d("NativeAd", "w:" + w + ":h:" + h + ":resh:" + res_h + ":resw:" + res_w);
            adView.getImageView().getLayoutParams().width = res_w;
            adView.getImageView().requestLayout();
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }

    private void showAdToast(String txt) {
        // Toasts appear only in developer mode.
        if (UserPreferences.getDeveloperMode(this)) {
            Toast.makeText(this, "" + txt, Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * Handling UI update for Native Ad when new native ad is returned
     */

    private void refreshAdUI(boolean isNativeAdReceived) {
        Log.d("tag_native_ad", "Refreshing-UI");
        ScreenSwitchHandler handler = ScreenSwitchHandler.getInstance();
        Screen currScreen = handler.getCurrentScreen();

        // 19 is the ID the pack screen is set under (see moveToThrillerPack), so the cast holds
        // only while that ID maps to PackOfStoriesScreen.
        if (handler.getCurrentScreenID() == 19) {
            Log.d("tag_native_ad", "Refreshing-UI-Pack");
            ((PackOfStoriesScreen) currScreen).notifyAdapterForAds(isNativeAdReceived);
        } else {
            Log.d("tag_native_ad", "Refreshing-UI-Else");
        }
        // The fragment is notified whether or not the pack screen is current.
        if (StoryModeFragment.getInstance() != null) {
            StoryModeFragment.getInstance().notifyAdapterForAds(isNativeAdReceived);
        }
    }

    public void updateHintPurchased(String packUrl) {
        ServerInteraction.updatePurchasedHints(this, packUrl, new ServerInteraction.HintPurchaseCallback() {
            @Override
            public void onSuccess(int hints) {
                // Hints are added before the display refresh. Failure changes nothing.
                CommonUtil.addHints(MainScreen.this, hints);
                showHints();
            }

            @Override
            public void onFailure(String err) {

            }
        });
    }

    public void moveToThrillerPack(Context context) {
        String[] packArr = context.getResources().getStringArray(R.array.bundled_story_files);
        String thrillerPackStyleFileName;
        // The thirteenth entry of bundled_story_files is taken as the thriller style file. Shorter
        // arrays fall back to the fixed name.
        if (packArr.length > 12) {
            thrillerPackStyleFileName = packArr[12];
        } else {
            thrillerPackStyleFileName = "thriller_stories_pack.style";
        }
        String thrillerPackName = "Thriller Stories";
        String thrillerPackId = "14";

        boolean isAsset = CommonUtil.isReadFromAssets(thrillerPackStyleFileName, this);
        // Asset files live under bundled_stories/, and other files are read by bare name.
        String style = (isAsset) ? "bundled_stories/" + thrillerPackStyleFileName : thrillerPackStyleFileName;
        String packsJson = CommonUtil.readCompressedFile(this, style, isAsset);

        Log.d("tag_game_flow", "packJson :" + packsJson);
        PackItem[] packItems = null;
        try {
            // Bad JSON leaves packItems null and nothing happens. Gson also returns null for null
            // or empty input.
            packItems = new Gson().fromJson(packsJson, PackItem[].class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (packItems != null) {
            PackOfStories pack = new PackOfStories(Arrays.asList(packItems), 1, thrillerPackName, thrillerPackId);
            hidePopUp();
            // The screen ID is set before onCurrentScreen, which acts on the screen just set.
            ScreenSwitchHandler.getInstance().setCurrentScreenID(19, this, pack);
            ScreenSwitchHandler.getInstance().getCurrentScreen().onCurrentScreen();
        }

    }

    /**
     * dl is split link parts: dl[1] is the pack id, dl[2] an optional story id, and dl[3] an
     * optional "game" (any case). Example: {x, "14", "s3", "game"} opens story s3 of pack 14 in
     * game mode. dl[0] is not read, and fewer than two parts does nothing.
     */
    public void switchToStoryScreen(Context context, String dl[], boolean isDynamicDeeplink) {
        if (dl.length >= 2) {
            String reqPack = dl[1].trim();
            String reqStory = "";
            if (dl.length > 2) {
                reqStory = dl[2].trim();
            }
            boolean switchToGame = false;
            if (dl.length > 3 && dl[3].trim().equalsIgnoreCase("game")) {
                switchToGame = true;
            }
            Log.d("tag_deep_link", "Dynamic:pack=" + reqPack + ":story=" + reqStory + ":game=" + switchToGame);

            String homeFile = CommonUtil.getHomeFile(isDynamicDeeplink, context);

            Log.d("tag_deep_link", "homefile:" + homeFile);

            PackItem[] homePackItemsArray = CommonUtil.readPackItems(homeFile, context);
            if (homePackItemsArray != null && homePackItemsArray.length > 0) {
                String reqStyle = "";
                int reqCAtPo = -1;
                // reqCAtPo is incremented before the test, so on a match it holds that item's
                // index. If nothing matches, reqStyle stays empty and the method returns.
                for (PackItem pItem : homePackItemsArray) {
                    reqCAtPo++;
                    if (pItem.isPack() && pItem.getId().equals(reqPack)) {
                        reqStyle = pItem.getDestStyle();
                        break;
                    }
                }
                if (reqStyle == null || reqStyle.isEmpty()) return;

                PackItem[] packItemsArray = CommonUtil.readPackItems(reqStyle, context);
                if (packItemsArray != null && packItemsArray.length > 0) {
                    String reqStoryDCFile = "";
                    int reqSOPo = -1;
                    if (!reqStory.isEmpty()) {
                        for (PackItem sItem : packItemsArray) {
                            reqSOPo++;
                            if (!sItem.isPack() && sItem.getId().equals(reqStory)) {
                                reqStoryDCFile = sItem.getDestStyle();
                                break;
                            }
                        }
                    }

                    // The return above guarantees a pack was matched, so reqCAtPo here is that
                    // pack's index in homePackItemsArray and never -1.
                    PackOfStories pack = new PackOfStories(Arrays.asList(packItemsArray), PackOfStories.convertToPackType(
                            homePackItemsArray[reqCAtPo].getOnClick()), homePackItemsArray[reqCAtPo].getName(), homePackItemsArray[reqCAtPo].getId());

                    // An empty reqStory, or one not found in the pack, leaves this empty and opens
                    // the pack instead. reqSOPo is then not used.
                    if (reqStoryDCFile == null || reqStoryDCFile.isEmpty()) {
                        switchToPackScreen(pack, homeFile, reqStyle);
                        return;
                    }

                    Story story = CommonUtil.readStory(reqStoryDCFile, context);
                    //Show the pack if the story is completed or locked
                    if (StoryPreferences.getInstance(context).getDynamicStoryCompleted(story.getStoryId()) || reqSOPo > 0 && CommonMethods.isPackItemLocked(packItemsArray[reqSOPo], packItemsArray[reqSOPo - 1], context)) {
                        switchToPackScreen(pack, homeFile, reqStyle);
                        return;
                    }

                    // Last-played values are written only once the story is neither completed nor
                    // locked. They are written before the puzzle read, so they remain even if that
                    // read fails.
                    SharedPref.setLastPlayedTempHomeFile(this, homeFile);
                    SharedPref.setLastPlayedTempPack(this, reqStyle);
                    SharedPref.setLastPlayedTempStory(this, reqStoryDCFile);

                    String storyFile = story.getStoryPuzzleFileName();
                    StoryPuzzle storyPuzzle = CommonUtil.readStoryPzl(storyFile, context);
                    // If the puzzle file cannot be read, no screen switch happens.
                    if (storyPuzzle != null) {
                        story.setLevels(storyPuzzle.getPuzzles());
                        if (switchToGame) {
                            UserPreferences.setSwitchToGame(this, true);
                        }
                        // The pack is pushed before switching, so the stack holds it when the
                        // story screen opens.
                        ScreenSwitchHandler.getInstance().packsStack.push(pack);
                        SwitchUtil.switchToStoryScreen(this, story);
                    }
                }
            }
        }
    }

    private void switchToPackScreen(PackOfStories pack, String homeFile, String reqStyle) {
        // A completed dynamic pack leaves the current screen and stored values unchanged.
        if (!CommonUtil.isDynamicPackComplete(pack, this)) {

            SharedPref.setLastPlayedTempHomeFile(this, homeFile);
            SharedPref.setLastPlayedTempPack(this, reqStyle);

            hidePopUp();
            SwitchUtil.switchToPackOfStoriesScreen(this, pack);
        }
    }

    private void switchToStaticStoryScreen(Context context, String dl[]) {

        if (dl.length >= 2) {
            String reqPack = dl[1].trim();
            // Unlike the dynamic path, an empty pack id returns at once.
            if (reqPack.isEmpty()) return;

            String reqStory = "";
            if (dl.length > 2) reqStory = dl[2].trim();

            boolean switchToGame = false;
            if (dl.length > 3 && dl[3].trim().equalsIgnoreCase("game")) {
                switchToGame = true;
            }

            Log.d("tag_deep_link", "Static:pack=" + reqPack + ":story=" + reqStory + ":game=" + switchToGame);

            PackOfStories pack = StaticStoriesHelper.buildStaticStoriesPack(reqPack);
            if (pack != null) {
                Story story = StaticStoriesHelper.buildStaticStory(reqStory);
                // No matching story falls back to the pack screen.
                if (story == null) {
                    //switch to pack
                    hidePopUp();
                    SwitchUtil.switchToPackOfStoriesScreen(this, pack);
                    return;
                }

                int theme = StaticStoriesHelper.getStoryTheme(reqStory);
                int level = getStoryPreferences().getCurrentLevel(theme);

                // Completed stories, and locked Halloween themes, open the pack instead of the
                // story.
                if (CommonUtil.isStoryCompleted(theme, level) ||
                        (CommonUtil.isHalloweenStory(theme) && CommonUtil.isThemeLocked(context, theme))) {
                    //switch to pack
                    hidePopUp();
                    SwitchUtil.switchToPackOfStoriesScreen(this, pack);
                    return;
                }

                if (switchToGame) {
                    UserPreferences.setSwitchToGame(this, true);
                }
                ScreenSwitchHandler.getInstance().packsStack.push(pack);
                SwitchUtil.switchToStoryScreen(this, story);
            }
        }
    }

    public  interface   InterstitialStateCallback
    {
        void onLoaded();
        void onFailed();
        void onExit();
    }


    private ConsentForm form;

    private AdRequest getAdRequest() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Non-personalized consent adds npa=1 for the AdMob adapter. Any other stored state builds
        // a plain request.
        if (UserPreferences.getNpaState() == ConsentStatus.NON_PERSONALIZED.ordinal()) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return adRequestBuilder.build();
    }

    private void initConsent() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {this.getString(R.string.adMobPubId)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {

            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                switch (consentStatus) {
                    // PERSONALIZED and NON_PERSONALIZED store the status ordinal, which
                    // getAdRequest compares against later, so reordering ConsentStatus would
                    // change the stored meaning.
                    case PERSONALIZED:
                        UserPreferences.setNpaState(consentStatus.ordinal());
                        setAdsStatus(getStoryPreferences().getAdsRemovedStatus());
                        consentReceived = true;
                        break;
                    case NON_PERSONALIZED:
                        UserPreferences.setNpaState(consentStatus.ordinal());
                        setAdsStatus(getStoryPreferences().getAdsRemovedStatus());
                        consentReceived = true;
                        break;
                    default:
                        // For an unknown status in or possibly in the EEA, consentReceived stays
                        // false until the form closes or errors. Outside the EEA the stored npa
                        // state is left unchanged.
                        if (ConsentInformation.getInstance(MainScreen.this).isRequestLocationInEeaOrUnknown()) {
                            showConsent();
                        } else {
                            setAdsStatus(getStoryPreferences().getAdsRemovedStatus());
                            consentReceived = true;
                        }
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                Log.d("###", "ads consent Error: " + errorDescription);
                // Marked received on failure too, so isConsentReceived does not stay false
                // forever. The stored npa state is not updated.
                consentReceived = true;
            }
        });
    }

    public    void    showConsent()
    {
        // If the URL does not parse, no form is built or loaded.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.privacyPolicy));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (privacyUrl != null) {
            form = new ConsentForm.Builder(MainScreen.this, privacyUrl)
                    .withListener(new ConsentFormListener() {
                        @Override
                        public void onConsentFormLoaded() {
                            try {
                                // The form is shown only once loaded. Any exception from show is
                                // logged and no form appears.
                                form.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Consent form loaded successfully.

                        }

                        @Override
                        public void onConsentFormOpened() {
                            // Consent form was displayed.
                        }

                        @Override
                        public void onConsentFormClosed(
                                ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                            // Consent form was closed.
                            switch (consentStatus) {
                                case PERSONALIZED:
                                    UserPreferences.setNpaState(consentStatus.ordinal());
                                    setAdsStatus(getStoryPreferences().getAdsRemovedStatus());
                                    break;
                                case NON_PERSONALIZED:
                                    UserPreferences.setNpaState(consentStatus.ordinal());
                                    setAdsStatus(getStoryPreferences().getAdsRemovedStatus());
                                    break;
                                // An unknown status leaves the stored npa state as it was.
                                default:
                                    setAdsStatus(getStoryPreferences().getAdsRemovedStatus());
                                    break;
                            }
                            consentReceived = true;
                        }

                        @Override
                        public void onConsentFormError(String errorDescription) {
                            // Consent form error.
                            consentReceived = true;
                        }
                    })
                    .withPersonalizedAdsOption()
                    .withNonPersonalizedAdsOption()
                    .build();
            // Loading is asynchronous. The form is shown from onConsentFormLoaded, not here.
            form.load();

        }
    }

    private float getBannerAdHeight() {
        float hight = getResources().getDimension(R.dimen.add_layout_hight);
        float density = getResources().getDisplayMetrics().density;
        float dpHeight = getScreenHeight() / density;
        // Heights are in dp and the result is in pixels. Up to 400dp gives 50dp in portrait or
        // 32dp in landscape, up to 720dp gives 50dp, and above that 90dp. Example: density 2 and
        // 1600px give 800dp, so 180px.
        if (dpHeight <= 400) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                hight = 50 * density;
                Log.d("called", "called ORIENTATION_PORTRAIT");
            } else {
                hight = 32 * density;
                Log.d("called", "called ORIENTATION_LANDSCAPE");
            }
        } else if (dpHeight > 400 && dpHeight <= 720) {
            hight = 50 * density;
        } else if (dpHeight > 720) {
            hight = 90 * density;
        }
        Log.d("called", "called getBottomMarginForBannerAd   " + hight);
        return hight;
    }

    int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Uses the default display's pixel height, which getBannerAdHeight divides by density.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        return height;
    }

    public  boolean    isConsentReceived()
    {
        return consentReceived;
    }

    public  interface   ProgressHandler
    {
        void showProgress();
        void hideProgress();
    }

    public  interface   FacebookShareCallback
    {
        void onShareAction();
    }


}
