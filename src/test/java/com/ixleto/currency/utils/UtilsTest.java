/*
 * Robolectric tests of the app's AlertDialog builder and the Utils screen helpers. The first test
 * builds two dialogs through chained builder calls and checks them through ShadowDialog: the texts
 * shown, that a button runs its listener and closes, and how cancelable changes back. The second
 * test fixes the screen size and density, then checks the pixel and dp sizes Utils reports against
 * the splash layout and a short toast.
 */
package com.ixleto.currency.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixleto.currency.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void dialogShowsItsTextsAButtonRunsItsListenerAndClosesAndCancelableHolds() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> clicks = new ArrayList<>();
        // Only the positive button is clicked later, so the clicks list shows that the negative
        // listener never ran.
        new AlertDialog(activity).builder()
                .setCancelable(false)
                .setTitle("标题")
                .setMsg("内容")
                .setPositiveButton("好", v -> clicks.add("pos"))
                .setNegativeButton("不", v -> clicks.add("neg"))
                .show();
        // ShadowDialog hands back the most recently shown dialog, which is the one just built.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("标题", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("内容", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        // With setCancelable(false), back leaves the dialog showing.
        dialog.onBackPressed();
        assertTrue("not cancelable", dialog.isShowing());
        // One positive click runs its listener once and dismisses the dialog.
        dialog.findViewById(R.id.btn_pos).performClick();
        assertEquals(List.of("pos"), clicks);
        assertFalse(dialog.isShowing());

        // A dialog with no title, message or buttons still shows; made cancelable, it is dismissed
        // by back.
        new AlertDialog(activity).builder().setCancelable(true).show();
        Dialog cancelable = ShadowDialog.getLatestDialog();
        cancelable.onBackPressed();
        assertFalse("cancelable", cancelable.isShowing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void screenAndSplashLogoSizesInPxAndDpAndAShortToast() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The qualifiers give a 360dp by 640dp screen at xhdpi, where density is 2. So width is
        // 360 × 2 = 720 px and height is 640 × 2 = 1280 px.
        assertEquals(720, Utils.getScreenWidthPx(activity));
        assertEquals(1280, Utils.getScreenHeightPx(activity));
        assertEquals(360f, Utils.getScreenWidthDp(activity), 0.01);
        assertEquals(640f, Utils.getScreenHeightDp(activity), 0.01);
        // The splash logo is 200 px, which is 200 / 2 = 100 dp at this density.
        assertEquals(200, Utils.getSplashLogoPx(activity));
        assertEquals(100f, Utils.getSplashLogoDp(activity), 0.01);
        View logo = activity.getLayoutInflater().inflate(R.layout.activity_splash, null).findViewById(R.id.app_logo);
        // The inflated splash layout's logo height must equal what Utils reports, so changing one
        // side alone fails here.
        assertEquals(Utils.getSplashLogoPx(activity), logo.getLayoutParams().height);

        Utils.popShortShow(activity, "已复制");
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        // popShortShow shows its text as a Toast with LENGTH_SHORT duration.
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }
}
