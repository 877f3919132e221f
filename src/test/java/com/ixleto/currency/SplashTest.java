package com.ixleto.currency;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.ixleto.currency.cpu.activity.MainActivity;
import com.ixleto.currency.cpu.activity.WebActivity;
import com.ixleto.currency.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Opened on the same huilv name that the splash reads, so a test can preset consent and the
     * ad-free time and inspect what the splash saved.
     */
    private final SPUtil sp = new SPUtil(RuntimeEnvironment.getApplication(), "huilv");

    static void assertStarted(Activity from, Class<?> expected) {
        // getNextStartedActivity takes the intent off the queue, so calling this twice needs two
        // starts.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherIsTheSplash() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ixleto.currency");
        assertEquals(MySplashActivity.class.getName(), launch.getComponent().getClassName());
        // setup() drives the splash through create, start and resume, and its layout must carry
        // the ad container.
        Activity splash = Robolectric.buildActivity(MySplashActivity.class, launch).setup().get();
        assertNotNull(splash.findViewById(R.id.splash_container));
    }

    @Test
    public void firstRunAgreeingStartsTheAdsSavesConsentAndEndsInMain() {
        MySplashActivity splash = Robolectric.buildActivity(MySplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("服务条款和隐私政策提示", text(dialog, R.id.txt_title));
        assertTrue(text(dialog, R.id.txt_msg).startsWith("欢迎使用本软件！"));
        // Not cancelable, so only the buttons close the dialog.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("同意", text(dialog, R.id.btn_pos));

        dialog.findViewById(R.id.btn_pos).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(sp.isAgreePrivacy());
        assertNotNull(splash.mTTAdNative);
        // Main only follows once the main looper runs the posted work.
        assertNull("Main before the ad answered", shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idle();
        assertStarted(splash, Main.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstRunDecliningClosesTheSplashAndSavesNothing() {
        MySplashActivity splash = Robolectric.buildActivity(MySplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("不同意并退出>>", text(dialog, R.id.btn_neg));
        dialog.findViewById(R.id.btn_neg).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertFalse(sp.isAgreePrivacy());
        // Declining creates no ad loader.
        assertNull(splash.mTTAdNative);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterRunsAskForTheAdWithoutDialogThenMain() {
        sp.setIsAgreePrivacy(true);
        // Only create() is run, because the dialog is skipped and the ad is asked for during
        // create.
        MySplashActivity splash = Robolectric.buildActivity(MySplashActivity.class).create().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull("Main before the ad answered", shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idle();
        assertStarted(splash, Main.class);
    }

    @Test
    public void backAndHomeDoNothingOnTheSplash() {
        MySplashActivity splash = Robolectric.buildActivity(MySplashActivity.class).setup().get();
        // Both keys are consumed: onKeyDown returns true and the splash stays open.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertFalse(splash.isFinishing());
    }

    /** Stands in for the CSJ SDK's loader and keeps each listener it is given. */
    static class CsjLoads implements TTAdNative {
        final List<CSJSplashAdListener> listeners = new ArrayList<>();

        @Override
        public void loadSplashAd(com.bytedance.sdk.openadsdk.AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
            // The timeout is ignored; the test later fires load or render results on the kept
            // listener.
            listeners.add(listener);
        }
    }

    /** A rendered CSJ splash ad. */
    static class Ad implements CSJSplashAd {
        final View view = new View(RuntimeEnvironment.getApplication());
        /**
         * Kept so that the test can fire the show and close events itself.
         */
        SplashAdListener listener;

        @Override
        public View getSplashView() {
            return view;
        }

        @Override
        public int getInteractionType() {
            return 4;
        }

        @Override
        public void setSplashAdListener(SplashAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }
    }

    @Test
    public void gdtNoAdRetriesGdtTwiceThenCsjWhoseFailureOpensMain() {
        MySplashActivity splash = Robolectric.buildActivity(MySplashActivity.class).setup().get();
        CsjLoads csj = new CsjLoads();
        // Replacing the loader field routes the CSJ request to the recorder.
        splash.mTTAdNative = csj;

        // A no-ad answer from the first source posts its retries to the main looper, one task per
        // step: after one task there is no CSJ load yet, and after the second there is a single
        // CSJ load.
        splash.onNoAD(null);
        shadowOf(getMainLooper()).runOneTask();
        assertEquals("after the first GDT retry", 0, csj.listeners.size());
        shadowOf(getMainLooper()).runOneTask();
        assertEquals("after the second GDT retry", 1, csj.listeners.size());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Load failure and render failure each start Main; each assertStarted takes one intent, so
        // two starts are checked.
        csj.listeners.get(0).onSplashLoadFail(null);
        assertStarted(splash, Main.class);
        csj.listeners.get(0).onSplashRenderFail(null, null);
        assertStarted(splash, Main.class);
    }

    @Test
    public void csjRenderedAdGoesIntoTheContainerAndItsCloseOpensMain() {
        MySplashActivity splash = Robolectric.buildActivity(MySplashActivity.class).setup().get();
        CsjLoads csj = new CsjLoads();
        splash.mTTAdNative = csj;
        splash.onNoAD(null);
        // Idling runs all the posted retries, leaving one CSJ listener.
        shadowOf(getMainLooper()).idle();

        Ad ad = new Ad();
        csj.listeners.get(0).onSplashRenderSuccess(ad);
        ViewGroup container = splash.findViewById(R.id.splash_container);
        // The ad view becomes the container's first child. The holder stays visible until the ad
        // reports it was shown, then turns INVISIBLE, which keeps its space in the layout.
        assertSame(ad.view, container.getChildAt(0));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_holder).getVisibility());
        ad.listener.onSplashAdShow(ad);
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.splash_holder).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Closing the ad moves on to Main.
        ad.listener.onSplashAdClose(ad, 1);
        assertStarted(splash, Main.class);
    }

    @Test
    public void gdtDismissedGoesOnToMain() {
        MySplashActivity splash = Robolectric.buildActivity(MySplashActivity.class).setup().get();
        // A dismissed ad from the first source starts Main and finishes the splash.
        splash.onADDismissed();
        assertStarted(splash, Main.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void insideTheAdFreeWindowNoAdIsAskedFor() {
        // With -1 stored nothing is held back; an end time one second past is over; now plus
        // 3,600,000 ms, one hour, holds ads back.
        assertFalse("none stored", Utils.isDuringSpecificTime(sp, "splash"));
        sp.setApplyStatePerTime(System.currentTimeMillis() - 1000);
        assertFalse("window over", Utils.isDuringSpecificTime(sp, "splash"));
        sp.setApplyStatePerTime(System.currentTimeMillis() + 3600 * 1000);
        sp.setIsAgreePrivacy(true);

        MySplashActivity splash = Robolectric.buildActivity(MySplashActivity.class).create().get();
        // Inside the window the splash starts Main straight from create, with no looper run.
        assertStarted(splash, Main.class);
        assertTrue(splash.isFinishing());

        Activity feed = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The feed and web screens leave their banner containers empty inside the window.
        assertEquals(0, ((ViewGroup) feed.findViewById(R.id.banner_container)).getChildCount());
        Activity web = Robolectric.buildActivity(WebActivity.class,
                WebActivity.makeIntent(feed, "https://example.com/")).setup().get();
        assertEquals(0, ((ViewGroup) web.findViewById(R.id.banner_container)).getChildCount());
    }
}
