/*
 * A single Robolectric run of the app's start-up that asserts nothing: it fails only if launching,
 * the lookups or the file write throw, and otherwise leaves printed output and a screenshot to
 * inspect.
 */
package com.sollera.databaseapp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: Robolectric, the host here, launches the manifest's launcher activity, lets it sign in
 * and load, prints what the home screen shows and saves its screenshot as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // The package manager resolves the activity marked as launcher in the manifest, so the
        // activity class is not named in this test.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Fifty rounds of idling and 20 ms sleeps, about one second, let sign-in, loading and
        // posted work finish first.
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("Title: " + activity.getTitle());
        // If the launcher activity has no such view, list is null and the loop below throws.
        RecyclerView list = activity.findViewById(R.id.recycler_view_activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("Post: " + ((TextView) list.getChildAt(i).findViewById(R.id.nameTextView)).getText());
        }
        // setup() has laid out the decor view, so its width and height are known; with native
        // graphics draw() renders real pixels.
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // FileOutputStream creates no folders, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
