/*
 * Builds the side menu of the game's home screen and routes each tap to the hosting activity,
 * which the code casts to MainScreen throughout. The view is inflated once and then reused. The
 * menu rows come from getMenuItems in a fixed order that onMenuClicked relies on by index, and a
 * one-second lock in the item listener drops repeat taps. Taps on rows 0 to 2 and 5 to 11 close
 * the drawer through the current HomeScreen before acting. The static instance is set when the
 * view is created and cleared when the view or the fragment is destroyed, and onStart refreshes
 * the Facebook name and picture shown at the top.
 */
package com.fendedex.kingdom.wordsearch.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.google.ads.consent.ConsentInformation;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.adapters.DrawerAdapter;
import com.fendedex.kingdom.wordsearch.firebase.notifications.Sender;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.screen.HomeScreen;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.DrawerMenu;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;
import com.fendedex.kingdom.wordsearch.util.SwitchUtil;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeftDrawerFragment extends Fragment {

    /**
     * Captured once, when the view is first inflated, and cleared in onDestroy; every menu action
     * casts it to MainScreen.
     */
    private Activity activity;
    private LinearLayout fbInfoWrapperLayout;
    private ImageView userImageView, guestImg;
    private TextView guestName, userNameView;
    private View containerView;
    private DrawerAdapter adapter;
    /**
     * Tap lock: it is false for one second after a menu tap and is reset by the delayed task from
     * setClickable, while the sound and notification rows reset it at once.
     */
    private Boolean clickable = true;
    Button fbLoginBtn;
    /**
     * Points at the live fragment only between onViewCreated and onDestroyView or onDestroy, so
     * getInstance returns null outside that window.
     */
    private static LeftDrawerFragment instance = null;
    private int maxAttempts = 2;
    private int currentAttempts = 0;

    public LeftDrawerFragment() {
        // Required empty public constructor
    }

    public static LeftDrawerFragment getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returns the already inflated view when the fragment's view is rebuilt, so activity keeps
        // the value taken at the first inflation.
        if (containerView != null) {
            return containerView;
        }
        // Inflate the layout for this fragment
        containerView = inflater.inflate(R.layout.fragment_left_drawer, container, false);
        activity = getActivity();
        return containerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        instance = this;
        LinearLayout mainLeftLayout = containerView.findViewById(R.id.left_drawer_layout);
        mainLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consumes clicks so they don't reach the views behind the drawer
            }
        });

        userImageView = view.findViewById(R.id.user_image_left_drawer);
        userNameView = view.findViewById(R.id.user_name_left_drawer);


        fbInfoWrapperLayout = view.findViewById(R.id.linear_layout_fb_info);
        fbLoginBtn = view.findViewById(R.id.fb_login_button_left);
        // Facebook sign-in is handed to MainScreen; setUserFBInfo hides this button once a
        // Facebook login is reported.
        fbLoginBtn.setOnClickListener(fbLoginClicked);

        RecyclerView drawerMenu = view.findViewById(R.id.recycler_view_left_drawer);
        drawerMenu.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adapter row positions equal indexes into the list from getMenuItems, and onMenuClicked
        // switches on those indexes.
        adapter = new DrawerAdapter(getContext(), getMenuItems());
        drawerMenu.setAdapter(adapter);
        adapter.setOnItemClickedListener(onItemClickedListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the header each time the fragment starts, so a login finished elsewhere shows
        // up on return.
        setUserFBInfo();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
    }

    private DrawerAdapter.OnItemClickedListener onItemClickedListener = new DrawerAdapter.OnItemClickedListener() {
        @Override
        public void onClick(View v, int position) {

            // A second tap inside the one-second lock is ignored: taps at 0 ms and 400 ms run only
            // the first, while a tap at 1100 ms runs again.
            if (clickable) {
                clickable = false;
                setClickable();
                ScreenSwitchHandler.getInstance();

                onMenuClicked(position);
            }

        }
    };

    private void setClickable() {
        // The Handler is tied to the looper of the calling thread, which is the UI thread here
        // because this runs from a click, so clickable is reset on that thread.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickable = true;
            }
        }, 1000);

    }

    /**
     * Positions follow the order of titles in getMenuItems: 0 story screen, 1 achievements, 2
     * leaderboards, 3 sound, 4 notification, 5 help, 6 buy hints, 7 rate, 8 share, 9 fan page, 10
     * feedback, 11 about, 12 ad consent; any other position does nothing.
     */
    private void onMenuClicked(int position) {
        if (position == 0) {
            closeDrawer();
            SwitchUtil.switchToNanoTalesScreen(activity, null);

        } else if (position == 1) {
            closeDrawer();
            ((MainScreen) activity).showAchievements();
            HandleTracking.getInstance(activity).sidemenuCatEvents(HandleTracking.SIDEMENU_ACTIONS_achievement);
        } else if (position == 2) {
            closeDrawer();
            ((MainScreen) activity).showLeaderBoards();
        } else if (position == 3) {
            HandleTracking.getInstance(activity).sidemenuCatEvents(HandleTracking.SIDEMENU_ACTIONS_sound);
            // Flips the sound flag on MainScreen and stores the new value under the sound_check
            // key, then calls SoundHandling.levelClicked with the updated flag already in place.
            if (((MainScreen) activity).soundCheck) {

                SharedPref.putBoolean(activity, "sound_check", false);
                ((MainScreen) activity).soundCheck = false;
            } else {

                SharedPref.putBoolean(activity, "sound_check", true);
                ((MainScreen) activity).soundCheck = true;
            }
            SoundHandling.levelClicked(activity);
            // Toggle rows keep the drawer open, so the lock is lifted at once and only row 3 is
            // rebound so the adapter can show the new state.
            clickable = true;
            adapter.notifyItemChanged(3);
        } else if (position == 4) {
            HandleTracking.getInstance(activity).sidemenuCatEvents(HandleTracking.SIDEMENU_ACTIONS_notifications);
            // Only the static NOTIFICATION_ON flag is flipped in this branch; nothing is written
            // through SharedPref here.
            if (SharedPref.NOTIFICATION_ON) {
                SharedPref.NOTIFICATION_ON = false;
            } else {
                SharedPref.NOTIFICATION_ON = true;
            }
            clickable = true;
            adapter.notifyItemChanged(4);
        } else if (position == 5) {
            closeDrawer();
            HandleTracking.getInstance(activity).sidemenuCatEvents(HandleTracking.SIDEMENU_ACTIONS_help);
            ((MainScreen) activity).showTutorial();
        } else if (position == 6) {
            closeDrawer();
            HandleTracking.getInstance(activity).sidemenuCatEvents(HandleTracking.SIDEMENU_ACTIONS_buyhints);
            ((MainScreen) activity).buyHintDialog();
        } else if (position == 7) {
            closeDrawer();
            HandleTracking.getInstance(activity).sidemenuCatEvents(HandleTracking.SIDEMENU_ACTIONS_rateus);
            CommonUtil.launchMarket(activity, "market://details?id=com.fendedex.kingdom.wordsearch");
        } else if (position == 8) {
            closeDrawer();
            HandleTracking.getInstance(activity).sidemenuCatEvents(HandleTracking.SIDEMENU_ACTIONS_share);
            CommonUtil.onShareClick(activity);
        } else if (position == 9) {
            closeDrawer();
            HandleTracking.getInstance(activity).sidemenuCatEvents(HandleTracking.SIDEMENU_ACTIONS_fanpage);
            CommonUtil.launchMarket(activity, "https://fanpage.example/pages/sample-page");
        } else if (position == 10) {
            closeDrawer();
            HandleTracking.getInstance(activity).sidemenuCatEvents(HandleTracking.SIDEMENU_ACTIONS_feedback);
            CommonUtil.sendEmail(CommonUtil.buildFeedbackEmailSubject(activity), activity);
        } else if (position == 11) {
            closeDrawer();
            HandleTracking.getInstance(activity).sidemenuCatEvents(HandleTracking.SIDEMENU_ACTIONS_about);
            ((MainScreen) activity).showAboutUs();
        } else if (position == 12) {
            // Uses getActivity instead of the cached field and skips the call when the fragment is
            // detached; this row does not close the drawer.
            if (getActivity() != null) {
                ((MainScreen) getActivity()).showConsent();
            }
        }
    }

    /**
     * Asks for a number and, on OK, turns it into a notification payload and sends it if daily
     * quest notifications are enabled; the text is read only when OK is pressed.
     */
    private void showInputDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);

        alert.setTitle("Notification Alert!!");
        alert.setMessage("Enter notification number to show.");

// Set an EditText view to get user input
        final EditText input = new EditText(activity);
        alert.setView(input);

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String value = input.getText().toString();
                Map<String, String> data = prepareNotification(value);
                checkAndSendNotification(data);
            }
        });

        alert.show();
    }

    /**
     * Maps "1", "2" and "3" to the daily_quest, theme_complete and reveal_word types; any other
     * text, empty included, gives an empty map that is still passed on.
     */
    private Map<String, String> prepareNotification(String value) {
        Map<String, String> data = new HashMap<>();

        if (value.equals("1")) {
            data.put("notifType", "daily_quest");
        } else if (value.equals("2")) {
            data.put("notifType", "theme_complete");
        } else if (value.equals("3")) {
            data.put("notifType", "reveal_word");
        }
        return data;

    }

    private void checkAndSendNotification(Map<String, String> data) {
        // The send is skipped unless the daily quest notification setting is on, whatever type the
        // payload carries.
        boolean notificationOn = SharedPref.getDailyQuestNotifStatus(activity);
        if (notificationOn) {
            Sender.sendNotification(activity, null, data);
        }
    }

    /**
     * Builds one DrawerMenu per title and icon pair; both arrays hold 13 entries in the order
     * onMenuClicked expects, and Sound and Notification start switched on.
     */
    private List<DrawerMenu> getMenuItems() {
        List<DrawerMenu> themes = null;
        String storyThemes[] = {"My Li'l Tails", "Achievements", "Score", "Sound", "Notification", "Help", "Buy Hints", "Rate Us", "Share", "Fan Page", "Feedback", "About Us", "Change Ads Preferences"};
        int imageResources[] = {R.drawable.lil_tail_black, R.drawable.achievments, R.drawable.leaderboard_black, R.drawable.sound, R.drawable.notification_menu, R.drawable.help, R.drawable.buy_hints
                , R.drawable.rate_us_new, R.drawable.share, R.drawable.fan_page, R.drawable.feedback_icon_side_menu, R.drawable.about_us_icon_side_menu, R.drawable.about_us_icon_side_menu};
        for (int i = 0; i < storyThemes.length && i < imageResources.length; i++) {
            if (themes == null) {
                themes = new ArrayList<>();
            }


            DrawerMenu theme = new DrawerMenu();
            theme.setTitle(storyThemes[i]);
            theme.setIconResource(imageResources[i]);
            if (storyThemes[i].equals("Sound") || storyThemes[i].equals("Notification")) {
                theme.setOn(true);
            }
            // Only the last entry, the ad consent row, is filtered, and it is also added when the
            // location is unknown; when it is dropped the list has 12 rows and position 12 never
            // occurs.
            if ((i == imageResources.length - 1 && ConsentInformation.getInstance(getActivity()).isRequestLocationInEeaOrUnknown()) || (i != imageResources.length - 1))//If last one then show only in EEA countries
            {
                themes.add(theme);
            }
        }
        // Never null here, because both arrays are non-empty and the list is created on the first
        // pass.
        return themes;
    }

    private void closeDrawer() {
        ScreenSwitchHandler handler = ScreenSwitchHandler.getInstance();
        // Acts only when the screen switcher reports ID 1, which the code treats as a HomeScreen;
        // on any other screen the drawer is left as it is.
        if (handler.getCurrentScreenID() == 1) {
            ((HomeScreen) handler.getCurrentScreen()).closeDrawer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        activity = null;
    }

    private View.OnClickListener loginClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((MainScreen) activity).startSignIn();
        }
    };

    private View.OnClickListener fbLoginClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((MainScreen) activity).initFacebookSignIn();
        }
    };

    public void setUserFBInfo() {
        String userName = SharedPref.getUserName(activity);
        userNameView.setText(userName);
        // Needs the views bound in onViewCreated and a MainScreen host; with no current access
        // token the user ID stays empty and the picture address is built without it.
        if (((MainScreen) activity).isFBLogin()) {
            String facebookUserId = "";

            // find the Facebook profile and get the user's id
            if (AccessToken.getCurrentAccessToken() != null) {
                facebookUserId = AccessToken.getCurrentAccessToken().getUserId();
            }
            // Builds the Graph API profile picture address from the user ID and loads it into the
            // header as a circle.
            String imageURL = "https://graph.facebook.com/" + facebookUserId + "/picture?type=normal";
            Log.d("FB_pic_URL", imageURL);
            CommonMethods.loadCircularImage(activity, imageURL, userImageView);
            fbLoginBtn.setVisibility(View.GONE);
        } else {
            // When signed out, the login button is shown again and the header falls back to the
            // default picture.
            fbLoginBtn.setVisibility(View.VISIBLE);
            CommonMethods.loadImage(activity, R.drawable.fb_default, userImageView);
        }
    }
}
