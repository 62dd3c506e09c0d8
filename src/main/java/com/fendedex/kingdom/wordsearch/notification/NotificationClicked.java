/*
 * Trampoline activity opened from the promotion notification: it reads the url and cn extras,
 * launches a target on a handler post and then finishes itself. A non-empty url wins and opens a
 * view intent. Otherwise cn is loaded as a class in this app and started. In any other case, or
 * when the class lookup fails, a fixed store page opens.
 */
package com.fendedex.kingdom.wordsearch.notification;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class NotificationClicked extends Activity {

    /**
     * Delay in milliseconds before the launch; 0 runs it on the next main-loop pass after
     * onCreate.
     */
    protected int _splashTime = 0;
    String url = "", cn = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(NotificationConstants.NOTIF_LOG_TAG, "In notification clicked");

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("url")) {
                url = bundle.getString("url");
            }
            if (bundle.containsKey("cn")) {
                cn = bundle.getString("cn");
            }
        }

        // Open the target after _splashTime milliseconds
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {

            public void run() {

                String productUrl = "https://play.google.com/store/apps/developer?id=Sample+Games";

                Intent iScr = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse(productUrl));

                Log.e(NotificationConstants.NOTIF_LOG_TAG, "In run: close()");

                Intent browserIntent = null;
                try {

                    if (url.length() > 0) {
                        browserIntent = new Intent(
                                android.content.Intent.ACTION_VIEW,
                                Uri.parse(url));
                        // productUrl also serves as the click analytics label, so it records
                        // whichever target was chosen.
                        productUrl = url;
                    } else if (cn.length() > 0) {

                        try {
                            // Intent(Context, Class) targets a component in this app's package, so
                            // cn must be a fully qualified class name found here; a failed lookup
                            // falls back to the store page.
                            browserIntent = new Intent(getApplicationContext(),
                                    Class.forName(cn));
                            productUrl = cn;
                        } catch (Exception ieia) {
                            browserIntent = new Intent(
                                    android.content.Intent.ACTION_VIEW,
                                    Uri.parse(productUrl));

                        }

                    } else {
                        browserIntent = new Intent(
                                android.content.Intent.ACTION_VIEW,
                                Uri.parse(productUrl));
                    }

                } catch (Exception eilc) {
                    browserIntent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse(productUrl));
                }

                // setFlags replaces any existing flags rather than adding to them, so CLEAR_TOP
                // alone applies to the launch.
                browserIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Notification Analytics
                try {
                    NotificationUtils.sendNotificationEvent("wordsearchsimple",
                            NotificationUtils.NOTIFICATION_CLICKED,
                            productUrl);
                    // If no activity can handle the intent, the error is logged and the activity
                    // still finishes below.
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException anf) {
                    anf.printStackTrace();
                    Log.e(NotificationConstants.NOTIF_LOG_TAG, "Exception:"
                            + anf.getMessage());
                }
                finish();
            }
        };
        handler.postDelayed(runnable, _splashTime);
    }
}
