/*
 * Runs the app once for a person to look at, without asserting anything. The class setup starts
 * the backend services and prints where they listen. start then builds the manifest's launcher
 * activity and idles it, following any hand-off to another screen, and prints the visible texts of
 * the screen it ends on. It also renders that screen's view tree to a PNG; NATIVE graphics mode is
 * what makes draw produce real pixels.
 */
package com.fensatec.ams;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (README): starts the replacement backend, points the app's base URL at it,
 * starts the blob store of the log uploads (Azurite) and the SMTP server of the error mails
 * (GreenMail), which the backend's UserInfo names to the app and which stop when the run ends,
 * launches the manifest's launcher activity under Robolectric, prints the texts the first screen
 * shows and writes a screenshot to target/start-screen.png. Not a test of the normal run (its name
 * matches no Surefire pattern):
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void startBackend() {
        // Each accessor is called here so its service is up before the launcher activity runs.
        System.out.println("Backend: " + Backend.server().url());
        System.out.println("Blob store (Azurite): " + Backend.blobs());
        System.out.println("SMTP (GreenMail): 127.0.0.1:" + Backend.mail().getSmtp().getPort());
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The activity is looked up from the manifest's MAIN/LAUNCHER entry, not named in code.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            throw new IllegalStateException("The manifest names no launcher activity");
        }
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // let the first replies of the backend arrive; a screen that hands over to the next one
        // (the launcher on a first run, say) is followed
        for (int i = 0; i < 40; i++) {
            // Idling runs the posted main-thread work; the sleep gives backend replies on other
            // threads time to arrive.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only a screen that is finishing and started a component counts as a hand-off; a
            // screen that opens another and stays is kept.
            if (activity.isFinishing() && next != null && next.getComponent() != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                i = 0;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("First screen: " + activity.getClass().getName());
        printTexts(root);

        // Math.max(1, …) because createBitmap rejects a zero width or height, which an unmeasured
        // view would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", "start-screen.png");
        // target is resolved against the working directory, and mkdirs creates it if it is
        // missing.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown also checks the view's ancestors, so a hidden subtree is skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println("  " + text.getText());
            } else if (text instanceof EditText && text.getHint() != null && text.getHint().length() > 0) {
                System.out.println("  [" + text.getHint() + "]");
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
