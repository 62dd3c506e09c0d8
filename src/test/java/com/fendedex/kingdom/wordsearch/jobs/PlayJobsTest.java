package com.fendedex.kingdom.wordsearch.jobs;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.AppDriver;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.gameutils.DynamicGrid;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.gameutils.GridData;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class PlayJobsTest {

    @Test
    public void probe() {
        MainScreen main = AppDriver.launch();
        run(main, 1000);
        click(main, "Infinity Mode");
        run(main, 1500);
        System.out.println("PROBE classic screen=" + id() + " " + texts(main));
        click(main, "My Room");
        run(main, 500);
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("PROBE dialog=" + d.getClass().getSimpleName() + " " + texts(d.getWindow().getDecorView()));
        d.findViewById(R.id.noob_classic_difficulty_select).performClick();
        run(main, 2500);
        System.out.println("PROBE game screen=" + id() + " rows=" + GridData.NO_OF_ROWS + "x" + GridData.NO_OF_COLUMN + " words=" + GridData.NO_OF_WORDS + " type=" + GridData.GRID_TYPE + " " + GameData.gameWordListStatic + " " + texts(main));
        String first = grid(main);
        for (String w : new ArrayList<>(GameData.gameWordListStatic)) {
            drag(main, w);
            run(main, 300);
            System.out.println("PROBE counter=" + ((TextView) main.findViewById(R.id.game_score)).getText());
        }
        run(main, 3000);
        d = ShadowDialog.getLatestDialog();
        System.out.println("PROBE dialog=" + d.getClass().getSimpleName() + " " + d.isShowing() + " " + texts(d.getWindow().getDecorView()));
        d.findViewById(R.id.next_level_up).performClick();
        run(main, 3000);
        Dialog d2 = ShadowDialog.getLatestDialog();
        System.out.println("PROBE after next screen=" + id() + " dialog=" + d2.getClass().getSimpleName() + " " + d2.isShowing() + " words=" + GameData.gameWordListStatic + " same=" + first.equals(grid(main)) + " " + texts(main));
        main.onBackPressed();
        run(main, 1000);
        d2 = ShadowDialog.getLatestDialog();
        System.out.println("PROBE back dialog=" + d2.getClass().getSimpleName() + " " + d2.isShowing() + " " + texts(d2.getWindow().getDecorView()));
        d2.findViewById(R.id.yes_but_game_exit_new).performClick();
        run(main, 1500);
        System.out.println("PROBE after yes screen=" + id() + " " + texts(main));
        main.onBackPressed();
        run(main, 1500);
        System.out.println("PROBE home screen=" + id());
        click(main, "Blind Packs");
        run(main, 1500);
        System.out.println("PROBE blind screen=" + id() + " " + texts(main));
        click(main, "Places");
        run(main, 1500);
        System.out.println("PROBE places screen=" + id() + " toast=" + ShadowToast.getTextOfLatestToast() + " bought=" + main.getStoryPreferences().getThemePurchaseStatus("buy_theme_places"));
        click(main, "Hollywood");
        run(main, 1500);
        System.out.println("PROBE hollywood screen=" + id() + " " + texts(main));
        for (int level = 1; level <= 3; level++) {
            click(main, "Pack " + level);
            run(main, 2500);
            System.out.println("PROBE level " + level + " screen=" + id() + " popup=" + main.isPopUpActive() + " type=" + GridData.GRID_TYPE + " " + texts(main));
            if (main.isPopUpActive()) {
                main.onBackPressed();
                run(main, 500);
            }
            for (String w : new ArrayList<>(GameData.gameWordListStatic)) {
                drag(main, w);
                run(main, 300);
            }
            run(main, 3000);
            d = ShadowDialog.getLatestDialog();
            System.out.println("PROBE dialog=" + d.getClass().getSimpleName() + " " + d.isShowing() + " " + texts(d.getWindow().getDecorView()) + " lock=" + SharedPref.HOLLYWOOD_LOCK_NO);
            if (level < 3) {
                main.onBackPressed();
                run(main, 1000);
                System.out.println("PROBE back screen=" + id() + " " + texts(main));
                if (id() == 2) { main.onBackPressed(); run(main, 1000); System.out.println("PROBE back2 screen=" + id() + " " + texts(main)); }
            } else {
                d.findViewById(R.id.next_level_up).performClick();
                run(main, 3000);
                d2 = ShadowDialog.getLatestDialog();
                System.out.println("PROBE last dialog=" + d2.getClass().getSimpleName() + " " + d2.isShowing() + " " + texts(d2.getWindow().getDecorView()) + " lock=" + SharedPref.HOLLYWOOD_LOCK_NO);
                d2.dismiss();
                run(main, 1500);
                System.out.println("PROBE end screen=" + id() + " " + texts(main));
            }
        }
    }

    /** Lets the app run for about ms, drawing frames as a device does (view animations advance on draw). */
    static void run(MainScreen main, long ms) {
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        for (long t = 0; t < ms; t += 100) {
            AppDriver.settle(100);
            layout(root);
            android.widget.ListView lv = (android.widget.ListView) main.findViewById(R.id.levels_dynamic_story);
            if (lv != null && lv.getAnimation() != null) System.out.println("PROBE anim " + lv.getAnimation().hasStarted() + "/" + lv.getAnimation().hasEnded() + " t=" + SystemClock.uptimeMillis() + " dt=" + lv.getDrawingTime());
        }
    }

    static int id() {
        return ScreenSwitchHandler.getInstance().getCurrentScreenID();
    }

    static void click(View root, String text) {
        layout(root);
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + " in " + texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            if (view.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth() > 0 ? root.getWidth() : 480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight() > 0 ? root.getHeight() : 800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    static List<String> texts(MainScreen main) {
        View root = main.getWindow().getDecorView();
        layout(root);
        return texts(root);
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static TextView find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(MainScreen main, String text) {
        View root = main.getWindow().getDecorView();
        layout(root);
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + " in " + texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            if (view.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static TextView cell(MainScreen main, int row, int col) {
        if (GridData.GRID_TYPE == 100) {
            return (TextView) main.findViewById(R.id.mainLayout).findViewWithTag(DynamicGrid.getColumnTag(row, col));
        }
        return (TextView) main.findViewById(GridData.grid_txt_id[row][col]);
    }

    static String grid(MainScreen main) {
        StringBuilder out = new StringBuilder();
        for (int r = 0; r < GridData.NO_OF_ROWS; r++) {
            for (int c = 0; c < GridData.NO_OF_COLUMN; c++) {
                out.append(cell(main, r, c).getText());
            }
            out.append('/');
        }
        return out.toString();
    }

    /** Drags a finger over the letters of word where the grid shows them. */
    static void drag(MainScreen main, String word) {
        layout(main.getWindow().getDecorView());
        int rows = GridData.NO_OF_ROWS;
        int cols = GridData.NO_OF_COLUMN;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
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
        throw new AssertionError(word + " is not in the grid " + grid(main));
    }

    private static boolean spells(MainScreen main, String word, int r, int c, int dr, int dc) {
        for (int i = 0; i < word.length(); i++) {
            int rr = r + dr * i;
            int cc = c + dc * i;
            if (rr < 0 || cc < 0 || rr >= GridData.NO_OF_ROWS || cc >= GridData.NO_OF_COLUMN
                    || !String.valueOf(word.charAt(i)).equalsIgnoreCase(cell(main, rr, cc).getText().toString())) {
                return false;
            }
        }
        return true;
    }

    static void swipe(MainScreen main, int r, int c, int dr, int dc, int length) {
        View canvas = ((ViewGroup) main.findViewById(R.id.convasMainLayout)).getChildAt(0);
        int[] origin = new int[2];
        canvas.getLocationInWindow(origin);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < length; i++) {
            TextView cell = cell(main, r + dr * i, c + dc * i);
            int[] at = new int[2];
            cell.getLocationInWindow(at);
            float x = at[0] - origin[0] + cell.getWidth() / 2f;
            float y = at[1] - origin[1] + cell.getHeight() / 2f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            canvas.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, action, x, y, 0));
            if (i == length - 1) {
                canvas.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20 + 10, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }
}
