/*
 * Opens a target chosen from the url and cn extras and then finishes, like NotificationClicked but
 * without logging or analytics. The order is url first, then cn loaded as a class in this app,
 * then a fixed store page. The store page is also the fallback when the class lookup fails. The
 * launch runs through a Handler post, so it happens after onCreate returns.
 */
package com.fendedex.kingdom.wordsearch.notification;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

public class PopupClicked extends Activity {

    protected int _splashTime = 0;
    /**
     * Extras from the launching intent; an empty value means it was not supplied.
     */
    String url = "", cn = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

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

        Handler handler = new Handler();
        Runnable runnable = new Runnable() {

            public void run() {

                String productUrl = "https://play.google.com/store/apps/developer?id=Sample+Games";

                Intent iScr = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse(productUrl));

                Intent browserIntent = null;
                try {

                    // A non-empty url takes priority over cn even when both are present.
                    if (url.length() > 0) {
                        browserIntent = new Intent(
                                android.content.Intent.ACTION_VIEW,
                                Uri.parse(url));
                    } else if (cn.length() > 0) {

                        try {
                            // cn must name a class in this app's package; any lookup failure
                            // switches to the store page.
                            browserIntent = new Intent(getApplicationContext(),
                                    Class.forName(cn));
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

                browserIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                try {
                    // An activity-not-found error is ignored, and finish still runs, so this
                    // screen closes either way.
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException anf) {
                }
                finish();
            }
        };
        // Open the target after _splashTime milliseconds
        handler.postDelayed(runnable, _splashTime);
    }
}
