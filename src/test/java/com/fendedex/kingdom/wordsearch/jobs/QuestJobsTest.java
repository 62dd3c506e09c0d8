package com.fendedex.kingdom.wordsearch.jobs;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.AppDriver;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.gameutils.DynamicGrid;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestJobsTest {

    @Test
    public void probe() {
        ShadowLog.stream = System.out;
        long t0 = System.currentTimeMillis();
        MainScreen main = AppDriver.launch();
        System.out.println("PROBE launched in " + (System.currentTimeMillis() - t0));
        System.out.println("PROBE uid " + SharedPref.getUserUniqueId(main) + " screen " + ScreenSwitchHandler.getInstance().getCurrentScreenID());
        Button b = main.findViewById(R.id.daily_quest_play_button);
        System.out.println("PROBE btn " + b.getText() + " " + b.isEnabled() + " " + b.isShown());
        b.performClick();
        AppDriver.settle(3000);
        System.out.println("PROBE after btn " + b.getText() + " screen " + ScreenSwitchHandler.getInstance().getCurrentScreenID() + " toast " + ShadowToast.getTextOfLatestToast());
        System.out.println("PROBE dialog0 " + ShadowDialog.getLatestDialog() + " toast " + ShadowToast.getTextOfLatestToast()+ " shown " + main.findViewById(R.id.mainLayout).isShown());
        for (int i = 0; i < 50 && main.findViewById(R.id.mainLayout).findViewWithTag(DynamicGrid.getColumnTag(0, 0)).getWidth() == 0; i++) AppDriver.settle(100);
        drag(main, 7, 3, 7, 6);
        System.out.println("PROBE score " + ((TextView) main.findViewById(R.id.game_score_story_mode)).getText());
        System.out.println("PROBE tales " + texts(main.findViewById(R.id.recycler_view_nano_tales)));
        drag(main, 2, 7, 6, 7);
        drag(main, 2, 1, 5, 4);
        drag(main, 0, 1, 0, 5);
        drag(main, 0, 0, 5, 0);
        System.out.println("PROBE score " + ((TextView) main.findViewById(R.id.game_score_story_mode)).getText());
        AppDriver.settle(5000);
        System.out.println("PROBE dialog " + ShadowDialog.getLatestDialog() + " toast " + ShadowToast.getTextOfLatestToast());
        System.out.println("PROBE tales " + texts(main.findViewById(R.id.recycler_view_nano_tales)));
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) System.out.println("PROBE shown " + d + " " + d.isShowing() + " " + texts(d.getWindow().getDecorView()));
        System.out.println("PROBE hints " + SharedPref.total_hint + " state " + SharedPref.getDailyQuestPlayState(main) + " users " + standin.server.StandInServer.users());
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Drags a finger over the grid from one cell to another, through the cells between. */
    private static void drag(MainScreen main, int r0, int c0, int r1, int c1) {
        ViewGroup canvas = main.findViewById(R.id.convasMainLayout);
        View view = canvas.getChildAt(0);
        int steps = Math.max(Math.abs(r1 - r0), Math.abs(c1 - c0));
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= steps; i++) {
            float[] at = centre(main, view, r0 + Integer.signum(r1 - r0) * i, c0 + Integer.signum(c1 - c0) * i);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0], at[1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        float[] at = centre(main, view, r1, c1);
        MotionEvent up = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1], 0);
        view.dispatchTouchEvent(up);
        up.recycle();
        AppDriver.settle(200);
    }

    private static float[] centre(MainScreen main, View in, int row, int col) {
        View cell = main.findViewById(R.id.mainLayout).findViewWithTag(DynamicGrid.getColumnTag(row, col));
        int[] cellAt = new int[2];
        int[] viewAt = new int[2];
        cell.getLocationInWindow(cellAt);
        in.getLocationInWindow(viewAt);
        System.out.println("PROBE cell " + row + "," + col + " " + ((TextView) cell).getText() + " at " + cellAt[0] + "," + cellAt[1] + " size " + cell.getWidth() + "x" + cell.getHeight() + " view " + viewAt[0] + "," + viewAt[1]);
        return new float[] {cellAt[0] - viewAt[0] + cell.getWidth() / 2f, cellAt[1] - viewAt[1] + cell.getHeight() / 2f};
    }
}
