/*
 * Drives the app from its launcher activity to the home screen through AppHost, with IrBlasterStub
 * installed first so a blaster is there to be found. It checks that the grid's last tile is the
 * add tile, prints the top screen's visible texts, and draws the decor view into a PNG. Native
 * graphics mode makes the drawing produce real pixels.
 */
package com.selvalio.otopus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvalio.otopus.module.homepage.HomeActivity;
import com.selvalio.otopus.module.homepage.HomeContract;
import com.selvalio.otopus.stub.IrBlasterStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: the app from its launcher activity, with the IR blaster stand-in switched on, on to
 * the home screen; prints what the screen shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void startReachesHomeWithItsAddTile() throws Exception {
        IrBlasterStub.install("Otopus-01", "AA:BB:CC:00:00:01");
        AppHost host = new AppHost();
        host.launch();
        // Five seconds on the looper clock, with AppHost settling each activity the app starts,
        // should end on HomeActivity.
        Activity home = host.run(5000);
        assertTrue(home instanceof HomeActivity);

        RecyclerView grid = home.findViewById(R.id.mRecyclerView);
        RecyclerView.Adapter<?> adapter = grid.getAdapter();
        // NO_ITEM is the view type of the add tile, which sits at the last adapter position.
        assertEquals(HomeContract.NO_ITEM, adapter.getItemViewType(adapter.getItemCount() - 1));

        System.out.println("Screen: " + home.getClass().getSimpleName() + " " + host.texts());
        View screen = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which follows the configured
        // qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create directories, so target/ must already exist or this
        // throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
