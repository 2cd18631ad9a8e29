/*
 * Reports rather than asserts: launches the manifest's start screen, counts how many of its
 * sixteen named card views are showing and writes the rendered window to a PNG.
 */
package com.nordazo.DisneyPrincessMemory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would, through the manifest's launcher intent, prints what the screen
 * shows and saves a picture of it to target/screen.png. Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Asks the package manager for the manifest's launcher activity, so the run follows
        // whatever screen the manifest names.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> screen =
            Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

        int faceDown = 0;
        for (int i = 1; i <= 16; i++) {
            // Expects the launcher layout to hold views named Card1 to Card16; each visible one
            // counts as a face-down cover.
            int id = activity.getResources().getIdentifier("Card" + i, "id", context.getPackageName());
            if (activity.findViewById(id).getVisibility() == View.VISIBLE) {
                faceDown++;
            }
        }
        System.out.println(screen.getSimpleName() + ": "
            + ((TextView) activity.findViewById(R.id.textScore)).getText() + ", " + faceDown + " cards face down");

        View decor = activity.getWindow().getDecorView();
        // Sized from the decor view after setup has laid it out; native graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which is the project root under Maven.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved a picture of the screen to target/screen.png");
    }
}
