package com.valbetor.pcs_asi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import webapi.WebApiServer;

/**
 * The README's start command (not one of the tests): starts the web API stand-in on a data file
 * (-Ddata, the sample by default) on port 8080, where the app's setting points by default, then
 * the app from its launcher, MainActivity, under Robolectric. -Dsteps lists what the user does,
 * comma-separated: a button's id (btn_sch) or "scan:CODE". Each screen, and each dialog shown, is
 * saved as a PNG in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends Flow {
    private int shots = 0;

    @Test
    public void start() throws Exception {
        api = new WebApiServer(System.getProperty("data", "stubs/webapi/sample.json"), 8080);
        Activity screen = Robolectric.setupActivity(MainActivity.class);
        settle();
        save(screen);
        // An empty -Dsteps splits to one empty step, which saves the first screen a second time.
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.startsWith("scan:")) {
                // For example, "scan:L1" scans L1.
                scan(screen, step.substring(5));
            } else if (!step.isEmpty()) {
                // The step must name an id in the app's resources, for example btn_sch.
                screen.findViewById(screen.getResources().getIdentifier(step, "id", screen.getPackageName())).performClick();
                settle();
            }
            // A screen the step opened is started and becomes the one the next step acts on.
            if (shadowOf(screen).peekNextStartedActivity() != null) {
                screen = next(screen);
            }
            save(screen);
        }
    }

    private void save(Activity screen) throws Exception {
        // The counter gives the shot order, for example "01-MainActivity" and then "02-…".
        String name = String.format("target/screens/%02d-%s", ++shots, screen.getClass().getSimpleName());
        shot(screen.getWindow().getDecorView(), name + ".png");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog still showing is saved, next to the screen shot.
        if (dialog != null && dialog.isShowing()) {
            shot(dialog.getWindow().getDecorView(), name + "-dialog.png");
        }
        System.out.println("screen: " + name + ".png");
    }

    private static void shot(View view, String file) throws Exception {
        // target/screens/ is taken relative to the working directory.
        new File(file).getParentFile().mkdirs();
        // The view must already be laid out: createBitmap rejects a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
