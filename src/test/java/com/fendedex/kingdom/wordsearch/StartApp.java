package com.fendedex.kingdom.wordsearch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start under Robolectric: mvn -B test -Dtest=StartApp
 * Launches SplashScreen, which hands over to MainScreen, saves the screen to target/start.png once
 * the top bar's images have landed, and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainScreen main = AppDriver.launch();
        final android.support.v7.widget.RecyclerView bundled = main.findViewById(R.id.recycler_view_bundled_stories);
        AppDriver.settleUntil(() -> bundled.getAdapter().getItemCount() > 0, 10000);
        // The top bar's images come through Glide a moment later, and fade in.
        AppDriver.settleUntil(() -> loaded(main, R.id.sideMenu_image) && loaded(main, R.id.hints_top_bar)
                && loaded(main, R.id.toolBar_image_home_screen), 10000);
        AppDriver.settle(1000);
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/start.png; texts shown:");
        for (String text : AppDriver.texts(root)) {
            System.out.println("  " + text);
        }
    }

    private static boolean loaded(MainScreen main, int id) {
        return ((ImageView) main.findViewById(id)).getDrawable() != null;
    }
}
