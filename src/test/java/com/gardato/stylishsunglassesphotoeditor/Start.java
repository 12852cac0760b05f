/*
 * Launches whatever activity the manifest marks as launcher, using the package manager's launch
 * intent, and brings it to visible. It then draws the decor view into a bitmap of the same size
 * and writes it as a PNG. It asserts nothing: it fails only if the launch, class lookup, drawing
 * or file write fails.
 */
package com.gardato.stylishsunglassesphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.FileOutputStream;

/**
 * Starts the app as a launcher does, in Robolectric: the manifest's MAIN/LAUNCHER activity,
 * created, resumed and visible; what its screen shows goes to target/home-screen.png.
 * Not part of the test run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is null when the manifest has no launcher activity, and the next line then throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().visible().get();
        View screen = home.getWindow().getDecorView();
        // Uses the laid-out size from visible(); a width or height of 0 would make createBitmap
        // throw.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, and the target folder must already exist
        // or opening the file throws.
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + home.getLocalClassName() + "; its screen is in target/home-screen.png");
    }
}
