package com.rensanex.t.is10;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.Window;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Screenshots of the screens under test (test classes that call it run with
 * {@code @GraphicsMode(GraphicsMode.Mode.NATIVE)}): target/screens/NAME.png.
 */
public final class Screenshots {

    private Screenshots() {
    }

    /** Draws the activity's window into target/screens/NAME.png and returns the picture. */
    public static Bitmap take(Activity activity, String name) {
        return take(activity.getWindow(), name);
    }

    /** Draws a window (an activity's, a dialog's) into target/screens/NAME.png and returns the picture. */
    public static Bitmap take(Window window, String name) {
        return take(window.getDecorView(), name);
    }

    /** Draws a window's root view (a floating window's too) into target/screens/NAME.png and returns the picture. */
    public static Bitmap take(View decor, String name) {
        ShadowLooper.idleMainLooper();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bitmap;
    }

    /** Whether the picture shows more than one colour (a drawn screen, not an empty window). */
    public static boolean showsSomething(Bitmap bitmap) {
        int first = bitmap.getPixel(0, 0);
        for (int y = 0; y < bitmap.getHeight(); y += 4) {
            for (int x = 0; x < bitmap.getWidth(); x += 4) {
                if (bitmap.getPixel(x, y) != first) {
                    return true;
                }
            }
        }
        return false;
    }
}
