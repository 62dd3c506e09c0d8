package com.fendedex.kingdom.wordsearch.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.AppDriver;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.dialogs.TutorialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {

    @Test
    public void probe() {
        long t0 = System.currentTimeMillis();
        MainScreen main = AppDriver.launch();
        System.out.println("PROBE launch ms " + (System.currentTimeMillis() - t0));
        TutorialDialog tutorial = (TutorialDialog) main.getSupportFragmentManager().findFragmentByTag("intro");
        System.out.println("PROBE tutorial " + tutorial + " showing=" + (tutorial != null && tutorial.getDialog() != null && tutorial.getDialog().isShowing()));
        tutorial.getDialog().onBackPressed();
        AppDriver.settle(500);
        System.out.println("PROBE tutorial after back " + tutorial.getDialog());
        main.findViewById(R.id.sideMenu).performClick();
        DrawerLayout drawer = main.findViewById(R.id.home_screen_id);
        System.out.println("PROBE drawer visible " + drawer.isDrawerVisible(Gravity.START) + " clickable " + main.isClickable());
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            main.getWindow().getDecorView().draw(new android.graphics.Canvas(bm));
        }
        System.out.println("PROBE drawer open " + drawer.isDrawerOpen(Gravity.START));
        RecyclerView rows = main.findViewById(R.id.recycler_view_left_drawer);
        System.out.println("PROBE rows " + rows.getAdapter().getItemCount() + " children " + rows.getChildCount() + " h=" + rows.getHeight());
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println("PROBE row " + texts(rows.getChildAt(i)));
        }
        rows.scrollToPosition(12);
        AppDriver.settle(200);
        System.out.println("PROBE vh12 " + rows.findViewHolderForAdapterPosition(12) + " " + rows.getChildCount());
        System.out.println("PROBE total ms " + (System.currentTimeMillis() - t0));
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
