package com.quasato.RADYO;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see the README): the host's part of starting the app as a device would. Robolectric
 * creates the Application from the manifest; this does the device's part for playing (PlaybackRig: the
 * stand-in servers, the network, the player service's binder), launches the activity named by
 * -Dstart.activity (MainActivity by default) with -Dstart.data (a data URI) and -Dstart.extras (k=v,k=v),
 * (k:int=v for an int extra), runs the main looper for -Dstart.seconds, prints the texts on the screen and writes target/screenshots/NAME.png.
 * Not part of the test run: surefire excludes it unless -Dtest=StartApp names it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // the device's part for playing: the stand-in servers, a Wi-Fi network and the player
        // service's binder for RADYOMain's bindService
        PlaybackRig.start();
        // a device with the Play Store: Play Billing binds its billing service
        PlayStoreRig.install();
        try {
            String name = System.getProperty("start.activity", "MainActivity");
            // A name without a dot is taken as a class in com.quasato.RADYO. For example,
            // "MainActivity" loads com.quasato.RADYO.MainActivity. An unknown name throws
            // ClassNotFoundException here, before any activity is built.
            Class<?> cls = Class.forName(name.contains(".") ? name : "com.quasato.RADYO." + name);
            Intent intent = new Intent(Intent.ACTION_MAIN);
            String data = System.getProperty("start.data", "");
            if (!data.isEmpty()) {
                // A data URI replaces the MAIN intent with a VIEW intent for that URI. An empty
                // property keeps ACTION_MAIN with no data.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
            }
            // An empty property splits to one empty string. That string, and any pair without "=",
            // is skipped.
            for (String pair : System.getProperty("start.extras", "").split(",")) {
                if (pair.contains("=")) {
                    // Only the first "=" splits, so a value may itself hold "=". For example,
                    // "q=a=b" puts "a=b" under "q".
                    String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
                    // k:int=v gives an int extra (e.g. the station type "st" of ActivityStationAnchor)
                    if (key.endsWith(":int")) {
                        // Drops the 4-character ":int" suffix, so "st:int=2" puts the int 2 under
                        // "st". A value that is not a number throws NumberFormatException.
                        intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
                    } else {
                        intent.putExtra(key, value);
                    }
                }
            }
            Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
            // The deadline is wall-clock time. The default of 3 seconds gives about 30 rounds of
            // 100 ms.
            long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 3);
            while (System.currentTimeMillis() < end) {
                // Each round moves the main looper's clock 100 ms and runs what falls due. The
                // real sleep gives background threads time to answer.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            // Drawn after the wait, so the image shows the state the looper reached. The size
            // comes from the @Config qualifiers, and a zero width or height makes createBitmap
            // throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screenshots/" + cls.getSimpleName() + ".png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getPath());
        } finally {
            // Runs even when the class lookup or launch throws, so the servers PlaybackRig started
            // don't outlive the run.
            PlaybackRig.stop();
        }
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
