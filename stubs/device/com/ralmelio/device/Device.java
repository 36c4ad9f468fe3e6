// Device stand-in: starts the app (or a B4A module given as -Dmodule=class) under Robolectric as a
// phone would, creates the services it starts, lets the screen lay out and writes a picture of it
// to target/screen.png. Run: mvn -q test -Dtest=Device [-Dmodule=com.ralmelio.device.example]
package com.ralmelio.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Device {
    /** Creates every service that the app asked to start, as Android would, and runs the main thread. */
    public static void run(long millis) {
        for (long t = 0; t <= millis; t += 50) {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                try {
                    Robolectric.buildService(Class.forName(next.getComponent().getClassName()).asSubclass(Service.class), next)
                            .create().startCommand(0, 1);
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Starts an activity and lets it lay out and build its screen. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        run(300);
        return activity;
    }

    @Test
    public void start() throws Exception {
        String module = System.getProperty("module", "main");
        Activity activity;
        if (module.equals("main")) {
            activity = start(com.ralmelio.instadp.main.class, null);
        } else {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class).putExtra("module", module);
            activity = start(HostActivity.class, intent);
        }
        View root = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }
}
