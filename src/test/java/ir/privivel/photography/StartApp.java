/*
 * Runs the app's launch path once and reports what ends up on screen instead of asserting
 * anything. It idles the splash through its delay, builds MainActivity from the intent the splash
 * started, waits until the slider has slides, then prints the screen's texts and those of any
 * dialog over it, and draws the window into a PNG. If the splash started nothing, it prints the
 * splash again and stops there.
 */
package ir.privivel.photography;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the stand-in server, launches SplashScreen as Android
 * would, lets its 3 s pass and prints the screen that then shows with its visible texts; a
 * picture of it goes to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws IOException {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        print(splash);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // No started intent means the splash stayed put, as when offline; printing it again shows
        // its state after the delay.
        if (next == null) {
            print(splash);
            return;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final SliderLayout slider = main.findViewById(R.id.mainSlider);
        // The slider fills asynchronously from the server, so a non-empty page indicator means
        // slides have been added.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return slider.getPagerIndicator().getChildCount() > 0;
            }
        });
        // Two more seconds let the slider and any dialog settle before the screen is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        print(main);
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("=== over it, the profile form ===");
            System.out.print(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        }
        System.out.println("slider: " + slider.getPagerIndicator().getChildCount() + " slides from " + server.baseUrl()
                + ", showing \"" + slider.getCurrentSlider().getDescription() + "\"");
        View screen = main.getWindow().getDecorView();
        // Native graphics mode makes this draw produce real pixels at the decor view's laid-out
        // size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("../screen.png")) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
        // The LinkedHashSet drops repeated lines while keeping them in first-seen order.
        for (String line : new LinkedHashSet<>(Arrays.asList(texts(activity.getWindow().getDecorView()).split("\n"))))
            System.out.println(line);
    }
}
