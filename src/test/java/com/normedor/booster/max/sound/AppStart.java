/*
 * Robolectric test that boots MainActivity with the permission and service binding set up
 * beforehand, saves a screenshot and prints the view tree. The set-up comes before buildActivity,
 * so the shadow application already answers the activity's permission checks and bind calls while
 * it starts.
 */
package com.normedor.booster.max.sound;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.normedor.booster.max.sound.service.BoostVolumeService;
import com.normedor.booster.max.sound.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host: `mvn -q test -Dtest=AppStart`. Only the host's part
 * is done here (the granted microphone and the bound boost service);
 * MainActivity then runs through its lifecycle, its screen is written to target/main-screen.png and
 * its view tree is printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        Intent boost = new Intent(app, BoostVolumeService.class);
        // Binding to BoostVolumeService then gets the binder of a really created service instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(boost,
                new ComponentName(app, BoostVolumeService.class),
                Robolectric.buildService(BoostVolumeService.class, boost).create().get().onBind(boost));
        // setup runs create, start, postCreate, resume and visible in turn.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Thread.sleep(300);
        // Runs what has been posted to the main looper, so queued work is done before the screen
        // is drawn.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print(root, "");
        System.out.println("Screenshot: target/main-screen.png");
        // Takes the activity through the rest of its lifecycle so its teardown runs too.
        controller.pause().stop().destroy();
    }

    private static void print(View view, String indent) {
        // Views without an id print no name; others print their resource entry name after #.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        System.out.println(indent + view.getClass().getSimpleName() + id + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level is indented two more spaces, e.g. a child of the root prints with
                // two, its child with four.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
