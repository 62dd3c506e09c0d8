package com.fendedex.kingdom.wordsearch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import com.fendedex.kingdom.wordsearch.gameutils.DynamicGrid;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.gameutils.GridData;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;
import android.view.ViewGroup;
import android.view.View;
import android.view.MotionEvent;
import android.os.SystemClock;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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
import java.util.ArrayList;
import java.util.Comparator;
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

    /** Lets the app run for at least ms of its clock (and about ms of real time for background work). */
    public static void run(long ms) {
        for (long t = 0; t < ms; t += 100) {
            settle(100);
        }
    }

    /** A fresh install: clears what MainScreen's destroy clears, the singletons an earlier test filled. */
    public static void freshInstall() {
        com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler.clean();
        com.fendedex.kingdom.wordsearch.singletons.CustomToast.clean();
        com.fendedex.kingdom.wordsearch.preferences.StoryPreferences.clean();
        SharedPref.clean();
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

    /** Whether the log server stand-in holds the event eId with property1 from this app's user. */
    public static boolean logged(MainScreen main, String eId, String property1) {
        String user = String.valueOf(SharedPref.getUserUniqueId(main));
        for (Map<String, Object> event : StandInServer.logEvents()) {
            if (eId.equals(event.get("eId")) && property1.equals(event.get("property1"))
                    && user.equals(String.valueOf(event.get("uniqueId")))) {
                return true;
            }
        }
        return false;
    }

    /** The hints the server stand-in holds for this app's user. */
    public static int serverHints(MainScreen main) {
        String user = String.valueOf(SharedPref.getUserUniqueId(main));
        return ((Number) ((Map<?, ?>) StandInServer.users().get(user).get("basicStats")).get("hints")).intValue();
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

    /** Lays the window out at its size (the display's before its first frame), as the next frame would. */
    public static void layout(View root) {
        int width = root.getWidth() > 0 ? root.getWidth() : root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getHeight() > 0 ? root.getHeight() : root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }

    /** The texts the visible views within show, laid out first: a window at its size, a list at its full length. */
    public static List<String> texts(View within) {
        if (within.getRootView() == within) {
            layout(within);
        } else {
            within.measure(View.MeasureSpec.makeMeasureSpec(within.getWidth() > 0 ? within.getWidth() : 1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            within.layout(within.getLeft(), within.getTop(), within.getLeft() + within.getMeasuredWidth(),
                    within.getTop() + within.getMeasuredHeight());
        }
        List<String> out = new ArrayList<>();
        for (TextView view : shown(within, new ArrayList<>())) {
            out.add(view.getText().toString());
        }
        return out;
    }

    /** The texts MainScreen's window shows. */
    public static List<String> texts(MainScreen main) {
        return texts(main.getWindow().getDecorView());
    }

    /** The visible TextView within showing text, the topmost (last drawn) where several do. */
    public static TextView find(View within, String text) {
        TextView found = null;
        for (TextView view : shown(within, new ArrayList<>())) {
            if (text.contentEquals(view.getText())) {
                found = view;
            }
        }
        return found;
    }

    /** The visible TextViews with a text in view, in drawing order. */
    private static List<TextView> shown(View view, List<TextView> out) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add((TextView) view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    shown(((ViewGroup) view).getChildAt(i), out);
                }
            }
        }
        return out;
    }

    /**
     * Taps the topmost view within showing text (a list row through its list) once it shows, then
     * waits out MainScreen's one-second click guard.
     */
    public static void tap(View within, String text) {
        View view = null;
        for (int i = 0; i < 30 && view == null; i++) {
            if (i > 0) {
                run(100);
            }
            texts(within);
            view = find(within, text);
        }
        if (view == null) {
            throw new AssertionError("no view shows " + text + " in " + texts(within));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (!view.hasOnClickListeners() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        run(1200);
    }

    /** Taps the view showing text in MainScreen's window. */
    public static void tap(MainScreen main, String text) {
        tap(main.getWindow().getDecorView(), text);
    }

    /** The text of the TextView with the id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast (CustomToast shows it in its own view); null before any. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text_toast)).getText().toString();
    }

    /** The latest dialog of the type shown, once it shows (within ten seconds). */
    public static Dialog awaitDialog(Class<? extends Dialog> type) {
        Dialog[] found = new Dialog[1];
        settleUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(dialog)) found[0] = dialog;
            }
            return found[0] != null && found[0].isShowing();
        }, 10000);
        assertTrue(type.getSimpleName() + " shown", found[0] != null && found[0].isShowing());
        return found[0];
    }

    /** Drags over every word of the level, shortest first (a drag stops at the first listed word it spells). */
    public static void findAllWords(MainScreen main) {
        // A new level's grid is laid out a moment after it appears.
        run(1000);
        List<String> words = new ArrayList<>(GameData.gameWordListStatic);
        words.sort(Comparator.comparingInt(String::length));
        for (String word : words) {
            drag(main, word);
            run(300);
        }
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
