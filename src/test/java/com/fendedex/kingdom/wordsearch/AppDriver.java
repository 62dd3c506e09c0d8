package com.fendedex.kingdom.wordsearch;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import com.fendedex.kingdom.wordsearch.gameutils.DynamicGrid;
import com.fendedex.kingdom.wordsearch.gameutils.GridData;
import android.widget.TextView;
import android.view.ViewGroup;
import android.view.View;
import android.view.MotionEvent;
import android.os.SystemClock;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ContentHandler;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

/** Starts the app the way Android does (launcher SplashScreen, then MainScreen) for the tests. */
public final class AppDriver {

    private static ActivityController<MainScreen> mainController;

    private AppDriver() {}

    /** Runs the main looper and lets background work (Volley, AsyncTasks) answer for about ms. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A fresh install: clears what MainScreen's destroy clears, the singletons an earlier test filled. */
    public static void freshInstall() {
        com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler.clean();
        com.fendedex.kingdom.wordsearch.singletons.CustomToast.clean();
        com.fendedex.kingdom.wordsearch.preferences.StoryPreferences.clean();
        com.fendedex.kingdom.wordsearch.preferences.SharedPref.clean();
    }

    /** Runs the story download SplashScreen started ("services.conService"), as the host would. */
    public static void runStoryDownload() {
        Intent download = null;
        for (int i = 0; i < 100 && download == null; i++) {
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if ("services.conService".equals(started.getAction())) download = started;
            }
            if (download == null) settle(100);
        }
        if (download == null) {
            throw new AssertionError("no story download started");
        }
        org.robolectric.android.controller.IntentServiceController<com.fendedex.kingdom.wordsearch.services.FetchDynamicStoryService> service =
                Robolectric.buildIntentService(com.fendedex.kingdom.wordsearch.services.FetchDynamicStoryService.class, download);
        try {
            service.create().handleIntent();
        } finally {
            service.destroy();
        }
        settle(1500);
    }

    /** Settles until done answers true, for at most ms; answers done's last answer. */
    public static boolean settleUntil(java.util.function.BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            settle(100);
        }
        return true;
    }

    /** Launches SplashScreen and follows it to MainScreen with the intent it starts. */
    public static MainScreen launch() {
        return launch(null);
    }

    /** As launch(), the app opened from a link: the link is the data of MainScreen's launch intent. */
    public static MainScreen launch(Uri link) {
        StandInServer.start();
        androidContentHandlers();
        try {
            AndroidGraphConnection.install();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // Android grants the manifest's install-time permissions; Robolectric grants none itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE);
        // No Google Play services here: binding its ad-id service fails as on a device without it
        // (Robolectric would accept the bind and never connect; Facebook's SDK waits on it forever).
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // Frames come at the display's pace, as on a device (HomeScreen relays out every frame).
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 150 && next == null; i++) {
            settle(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("SplashScreen started nothing");
        }
        if (link != null) {
            next.setData(link);
        }
        mainController = Robolectric.buildActivity(MainScreen.class, next).setup();
        MainScreen main = mainController.get();
        settle(1500);
        return main;
    }

    /**
     * Android's URLConnection.getContent() hands any body over as its stream (it has no content
     * handlers); the JVM's would decode images with AWT. Set once per JVM.
     */
    private static void androidContentHandlers() {
        synchronized (System.getProperties()) {
            if (System.getProperties().containsKey("appdriver.content.handlers")) return;
            URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
            System.getProperties().put("appdriver.content.handlers", "stream");
        }
    }

    /**
     * The Facebook SDK sets chunked streaming on every Graph connection, also for a GET without a
     * body; Android's HttpURLConnection then sends a plain GET, the JDK's refuses to. Connections to
     * the Graph host go through this one, which applies the streaming mode only when a body is sent;
     * all other connections are the JDK's own.
     */
    private static final class AndroidGraphConnection extends HttpURLConnection {
        private final HttpURLConnection c;
        private int chunkLength = -1;

        /** Once per JVM (the factory can be set only once; each test sandbox loads this class anew). */
        static void install() throws IOException {
            synchronized (System.getProperties()) {
                if (System.getProperties().containsKey("appdriver.graph.connections")) return;
                final URL jdk = new URL("https://graph.facebook.com/");
                URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL u) throws IOException {
                        // Opened through the JDK's own https handler, the one jdk was made with.
                        URLConnection c = new URL(jdk, u.toExternalForm()).openConnection();
                        return u.getHost().equals(jdk.getHost()) ? new AndroidGraphConnection((HttpURLConnection) c) : c;
                    }
                });
                System.getProperties().put("appdriver.graph.connections", "android");
            }
        }

        AndroidGraphConnection(HttpURLConnection c) {
            super(c.getURL());
            this.c = c;
        }

        @Override public void setChunkedStreamingMode(int n) { chunkLength = n; }
        @Override public void setDoOutput(boolean b) {
            if (b && chunkLength != -1) c.setChunkedStreamingMode(chunkLength);
            c.setDoOutput(b);
        }
        @Override public boolean getDoOutput() { return c.getDoOutput(); }
        @Override public OutputStream getOutputStream() throws IOException { return c.getOutputStream(); }
        @Override public void setRequestMethod(String m) throws ProtocolException { c.setRequestMethod(m); }
        @Override public String getRequestMethod() { return c.getRequestMethod(); }
        @Override public void setRequestProperty(String k, String v) { c.setRequestProperty(k, v); }
        @Override public void addRequestProperty(String k, String v) { c.addRequestProperty(k, v); }
        @Override public String getRequestProperty(String k) { return c.getRequestProperty(k); }
        @Override public void setConnectTimeout(int t) { c.setConnectTimeout(t); }
        @Override public void setReadTimeout(int t) { c.setReadTimeout(t); }
        @Override public void setUseCaches(boolean b) { c.setUseCaches(b); }
        @Override public void setInstanceFollowRedirects(boolean b) { c.setInstanceFollowRedirects(b); }
        @Override public void connect() throws IOException { c.connect(); }
        @Override public int getResponseCode() throws IOException { return c.getResponseCode(); }
        @Override public String getResponseMessage() throws IOException { return c.getResponseMessage(); }
        @Override public InputStream getInputStream() throws IOException { return c.getInputStream(); }
        @Override public InputStream getErrorStream() { return c.getErrorStream(); }
        @Override public String getHeaderField(String n) { return c.getHeaderField(n); }
        @Override public String getHeaderField(int i) { return c.getHeaderField(i); }
        @Override public String getHeaderFieldKey(int i) { return c.getHeaderFieldKey(i); }
        @Override public Map<String, List<String>> getHeaderFields() { return c.getHeaderFields(); }
        @Override public String getContentType() { return c.getContentType(); }
        @Override public int getContentLength() { return c.getContentLength(); }
        @Override public void disconnect() { c.disconnect(); }
        @Override public boolean usingProxy() { return c.usingProxy(); }
    }

    /** The user leaves MainScreen for another screen (a video ad, a share) and comes back to it. */
    public static void leaveAndReturn() {
        mainController.pause().stop().restart().start().resume();
        settle(100);
    }

    /** An intent for the running MainScreen (singleTop), e.g. from a tapped notification, reaches its onNewIntent. */
    public static void newIntent(Intent intent) {
        mainController.newIntent(intent);
        settle(100);
    }

    /** Ends the MainScreen of the last launch as Android does when the user leaves the app. */
    public static void close() {
        mainController.pause().stop().destroy();
        settle(100);
    }

    /** Lays the window out again at its size, so views have their places. */
    public static void layout(View root) {
        if (root.getWidth() == 0) {
            return;
        }
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    /** Drags a finger over the letters of word where the grid shows them. */
    public static void drag(MainScreen main, String word) {
        layout(main.getWindow().getDecorView());
        for (int r = 0; r < GridData.NO_OF_ROWS; r++) {
            for (int c = 0; c < GridData.NO_OF_COLUMN; c++) {
                for (int dr = -1; dr <= 1; dr++) {
                    for (int dc = -1; dc <= 1; dc++) {
                        if ((dr != 0 || dc != 0) && spells(main, word, r, c, dr, dc)) {
                            swipe(main, r, c, dr, dc, word.length());
                            return;
                        }
                    }
                }
            }
        }
        throw new AssertionError(word + " is not in the grid");
    }

    private static boolean spells(MainScreen main, String word, int r, int c, int dr, int dc) {
        for (int i = 0; i < word.length(); i++) {
            int row = r + dr * i;
            int col = c + dc * i;
            if (row < 0 || col < 0 || row >= GridData.NO_OF_ROWS || col >= GridData.NO_OF_COLUMN
                    || !word.substring(i, i + 1).equalsIgnoreCase(cell(main, row, col).getText().toString())) {
                return false;
            }
        }
        return true;
    }

    /** Touches down on a cell, moves over length cells in one direction and lifts the finger. */
    public static void swipe(MainScreen main, int row, int col, int dr, int dc, int length) {
        View canvas = ((ViewGroup) main.findViewById(R.id.convasMainLayout)).getChildAt(0);
        int[] origin = new int[2];
        canvas.getLocationInWindow(origin);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < length; i++) {
            TextView cell = cell(main, row + dr * i, col + dc * i);
            int[] at = new int[2];
            cell.getLocationInWindow(at);
            float x = at[0] - origin[0] + cell.getWidth() / 2f;
            float y = at[1] - origin[1] + cell.getHeight() / 2f;
            canvas.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20,
                    i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == length - 1) {
                canvas.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20 + 10, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    public static TextView cell(MainScreen main, int row, int col) {
        if (GridData.GRID_TYPE == 100) {
            return main.findViewById(R.id.mainLayout).findViewWithTag(DynamicGrid.getColumnTag(row, col));
        }
        return main.findViewById(GridData.grid_txt_id[row][col]);
    }
}
