package com.lorvedex.globalweather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorvedex.globalweather.network.StubServerRule;
import com.lorvedex.globalweather.ui.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

/**
 * The start command (README), not a test: runs the app from its launcher against the stand-in server as a new user
 * would, and saves a PNG of each screen passed under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AppStart {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void start() throws Exception {
        // What the phone's launcher starts: the manifest's MAIN/LAUNCHER activity.
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        save(splash, "1-privacy");
        splash.findViewById(R.id.agree).performClick();
        idle();
        save(splash, "2-location-guide");
        // The system's permission dialog: the user allows, the result goes back to the activity.
        splash.findViewById(R.id.start).performClick();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, granted);
        idle();
        save(splash, "3-theme-guide");
        splash.findViewById(R.id.start).performClick();
        idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // The page of the default place has its data once its temperature is shown.
        StubServerRule.await(() -> {
            for (Fragment page : home.getSupportFragmentManager().getFragments()) {
                View num = page.getView() == null ? null : page.getView().findViewById(R.id.num);
                if (num instanceof TextView && ((TextView) num).getText().length() > 0) return true;
            }
            return false;
        });
        idle();
        save(home, "4-home");
    }

    /** Runs the main looper, frames included, for a moment. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Draws the activity's window into a PNG under target/screens/ and prints its path. */
    private static void save(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
