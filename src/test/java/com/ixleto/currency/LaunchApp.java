/*
 * Drives the launcher's start-up chain under Robolectric and records the result. start builds each
 * activity through its whole start-up lifecycle, and launch follows activities that finish after
 * starting another until one stays. It then draws that activity's window, and any dialog over it,
 * into one bitmap and writes the bitmap out as a PNG.
 */
package com.ixleto.currency;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as a launcher would, with Robolectric as its host: mvn test -Dtest=LaunchApp.
 * Prints the activity in front and the text of any dialog shown, and saves the screen as
 * target/screen.png. It is not one of the tests that mvn test runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent names its target class as a string, so reflection turns it into an Activity
        // class; a target that is not an Activity fails the cast.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity front = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent next;
        // A finishing activity that started another hands over to it, e.g. a splash that opens the
        // main screen and closes. The loop stops at the first activity that is still running or
        // that started nothing.
        while (front.isFinishing() && (next = shadowOf(front).getNextStartedActivity()) != null) {
            front = start(next);
        }
        System.out.println("In front: " + front.getClass().getName());

        View screen = front.getWindow().getDecorView();
        // Under these qualifiers, 360 by 640 dp at xhdpi's density of 2, the screen is 720 by 1280
        // px.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View box = dialog.getWindow().getDecorView();
            System.out.println("Dialog:");
            printTexts(box);
            // A dialog has its own window, so its view is drawn separately and centered: a 600 px
            // wide box on the 720 px screen shifts right by 60 px.
            canvas.translate((screen.getWidth() - box.getWidth()) / 2f, (screen.getHeight() - box.getHeight()) / 2f);
            box.draw(canvas);
        }
        File png = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as " + png.getAbsolutePath());
    }
}
