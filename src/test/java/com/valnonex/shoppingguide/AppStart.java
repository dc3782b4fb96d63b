/*
 * Launches one activity of the app under Robolectric against the ApiServer and runs the main
 * looper for a fixed time. It then prints the visible texts and saves a PNG. The server is started
 * first and stopped in a finally block, so it goes down even when launching or drawing fails.
 * System properties choose the activity, extras, wait time and output path.
 */
package com.valnonex.shoppingguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnonex.shoppingguide.stubserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric (not a test: surefire's default pattern leaves it out).
 * <pre>mvn test -Dtest=AppStart [-Dactivity=full.class.Name] [-Dextras=key=value,key=value]
 *     [-Dscreenshot=target/screenshot.png] [-Dwait.ms=3000]</pre>
 * Starts the stand-in server, launches the activity (by default the manifest's LAUNCHER) with the
 * extras as string extras, runs the main looper while the replies come in, then prints the texts
 * on screen and writes a PNG of the window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start();
        try {
            Activity activity = launch(startIntent());
            // The wait is measured in wall-clock time, 3000 ms by default. Each turn runs every
            // due main-looper task, then sleeps 50 ms so replies arriving on other threads can be
            // posted.
            long end = System.currentTimeMillis() + Long.getLong("wait.ms", 3000L);
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            View window = activity.getWindow().getDecorView();
            System.out.println("== " + activity.getClass().getName() + ": texts on screen ==");
            printTexts(window);
            File png = new File(System.getProperty("screenshot", "target/screenshot.png"));
            // The bitmap takes the decor view's laid-out size. The NATIVE graphics mode lets
            // drawing produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static Intent startIntent() {
        Context context = RuntimeEnvironment.getApplication();
        String activity = System.getProperty("activity", "");
        // An empty activity property falls back to the package's launch intent, which is null when
        // the manifest declares no launcher.
        Intent intent = activity.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, activity);
        if (intent == null) {
            throw new IllegalStateException("The manifest names no LAUNCHER activity: pass -Dactivity=");
        }
        // Extras are split on commas, then at the first equals sign: a=1,b=x=y gives a as 1 and b
        // as x=y. Entries with no key before an equals sign are skipped, including the empty
        // default.
        for (String extra : System.getProperty("extras", "").split(",")) {
            int eq = extra.indexOf('=');
            if (eq > 0) {
                intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
            }
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component. setup() drives the activity through create,
        // start and resume until it is visible.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // Hidden views and their subtrees are skipped. An empty text view prints its hint in
        // brackets when it has one.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                System.out.println(textView.getText());
            } else if (textView.getHint() != null) {
                System.out.println("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
