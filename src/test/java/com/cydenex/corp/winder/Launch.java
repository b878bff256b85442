package com.cydenex.corp.winder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: launches the app from its LAUNCHER activity under Robolectric, lets it settle, and
 * writes what the screen shows to target/winder.png. Run by name (see README); it is no test.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends WinderRun {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        idle(2000);
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/winder.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " shown in " + file.getAbsolutePath());
    }
}
