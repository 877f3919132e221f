/*
 * Robolectric tests that build the feed's main activity and its detail web activity, then drive
 * them through shadows: WebView callbacks, the main looper and started intents. The first test
 * follows the feed. It checks the 13 tab labels and that only shown pages load a URL. It checks
 * that tab clicks and pager moves keep the selection in step, which links stay in the page and
 * which open the detail activity, and that back walks page history before finishing. The second
 * test covers the detail activity's spinner and progress bar, its link rules and its two back
 * routes. Both tests end by checking that the banner stopped retrying after the ad stubs reported
 * no ad.
 */
package com.ixleto.currency.cpu;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixleto.currency.R;
import com.ixleto.currency.cpu.activity.MainActivity;
import com.ixleto.currency.cpu.adapter.FragmentAdapter;
import com.ixleto.currency.cpu.activity.WebActivity;
import com.ixleto.currency.cpu.fragment.MainFragment;
import com.ixleto.currency.cpu.fragment.WebFragment;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * One back-key press, shared by every onKeyDown call; its key code matches the one passed
     * beside it.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    /** The banner is in its container, and after 30 "no ad" retries no more loads are asked for. */
    private static void assertBannerGaveUpAfter30Retries(Activity activity) throws Exception {
        ViewGroup container = activity.findViewById(R.id.banner_container);
        assertTrue(container.getChildAt(0) instanceof UnifiedBannerView);
        // The stub banner posts onNoAD for each loadAD, so idling the main looper runs each
        // failure and any reload it posts; a count of 31 fits the first failure plus 30 retry
        // failures.
        shadowOf(getMainLooper()).idle();
        // getDeclaredField looks only at the runtime class, so every activity passed here must
        // declare noAdCount itself, not inherit it.
        Field failures = activity.getClass().getDeclaredField("noAdCount");
        failures.setAccessible(true);
        assertEquals(31, failures.getInt(activity));
    }

    private static WebView webViewOf(WebFragment page) {
        // getView is null until the fragment's view is created, so this throws
        // NullPointerException for a page that never got a view.
        return page.getView().findViewById(R.id.webView);
    }

    @Test
    public void feedHas13TabsLoadsEachPageWhenShownAndRoutesLinksAndBack() throws Exception {
        // setup() runs the activity through create, start, resume and visible, so fragments,
        // WebViews and the banner exist before any check.
        MainActivity feed = Robolectric.buildActivity(MainActivity.class,
                MainActivity.makeIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The tab views sit one level below the R.id.tab view, in its first child; indexes 0, 1
        // and 12 are the first, second and last of the 13.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) feed.findViewById(R.id.tab)).getChildAt(0);
        assertEquals(13, tabs.getChildCount());
        assertEquals("推荐", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("财经", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("文化", ((TextView) tabs.getChildAt(12)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());

        MainFragment main = (MainFragment) feed.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        WebFragment first = main.getCurrentFragment();
        WebView web = webViewOf(first);
        // The first page has already loaded its URL after setup alone, with no looper idle.
        assertEquals("https://cpu.baidu.com/1022/ad02d0d6?scid=43771", shadowOf(web).getLastLoadedUrl());
        View spinner = first.getView().findViewById(R.id.loadView);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Robolectric's WebView loads nothing, so onPageFinished is called by hand to stand for
        // the page finishing.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, spinner.getVisibility());

        ViewPager pager = feed.findViewById(R.id.viewPager);
        tabs.getChildAt(1).performClick();
        // The click's effects are checked only after the posted main-looper work has run.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        WebFragment finance = main.getCurrentFragment();
        assertEquals("https://cpu.baidu.com/1006/ad02d0d6?scid=43775", shadowOf(webViewOf(finance)).getLastLoadedUrl());
        // Setting the pager item directly stands for a swipe; the tab selection must follow the
        // pager.
        pager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        assertTrue("swipe moves the tab", tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(1).isSelected());
        // getItem(5) must give a fragment whose view exists, or webViewOf throws. Its null last
        // URL shows that a page not yet shown loads nothing.
        assertNull("pages load once shown", shadowOf(webViewOf((WebFragment) ((FragmentAdapter) pager.getAdapter())
                .getItem(5))).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A URL that extends the first page's own URL returns false, so the WebView loads it in
        // place and no activity starts.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://cpu.baidu.com/1022/ad02d0d6?scid=43771&p=2&chk=1"));
        assertNull(shadowOf(feed).getNextStartedActivity());
        // Any other link is consumed and opens WebActivity, with the link under the "url" extra.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://cpu.baidu.com/detail/1"));
        Intent detail = shadowOf(feed).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("https://cpu.baidu.com/detail/1", detail.getStringExtra("url"));

        // The current page is fetched again because the pager now shows item 2, not the first
        // page.
        WebView shown = webViewOf(main.getCurrentFragment());
        shadowOf(shown).setCanGoBack(true);
        // With history, back calls goBack once and the activity stays open. Without history, the
        // same key still returns true but finishes the activity.
        assertTrue(feed.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertEquals(1, shadowOf(shown).getGoBackInvocations());
        assertFalse(feed.isFinishing());
        shadowOf(shown).setCanGoBack(false);
        assertTrue(feed.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertTrue(feed.isFinishing());

        assertBannerGaveUpAfter30Retries(feed);
    }

    @Test
    public void webDetailLoadsItsUrlFollowsOnlyHttpLinksAndGoesBack() throws Exception {
        String url = "https://cpu.baidu.com/detail/1";
        WebActivity detail = Robolectric.buildActivity(WebActivity.class,
                WebActivity.makeIntent(RuntimeEnvironment.getApplication(), url)).setup().get();
        WebView web = detail.findViewById(R.id.webView);
        View spinner = detail.findViewById(R.id.loadView);
        View progress = detail.findViewById(R.id.progressView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Progress reported before the first page finishes leaves the bar GONE, because the
        // spinner covers the first load.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals("spinner, no bar, on the first page", View.GONE, progress.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.INVISIBLE, spinner.getVisibility());
        // After the first page finishes, the same 40% progress shows the bar.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // The scheme check ignores case: an upper-case HTTPS link is consumed and loaded in this
        // same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, "HTTPS://cpu.baidu.com/detail/2"));
        assertEquals("HTTPS://cpu.baidu.com/detail/2", shadowOf(web).getLastLoadedUrl());
        // A non-http scheme is also consumed, but nothing is loaded, so the last URL stays
        // unchanged.
        assertTrue(client.shouldOverrideUrlLoading(web, "baiduboxapp://open"));
        assertEquals("HTTPS://cpu.baidu.com/detail/2", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).setCanGoBack(true);
        detail.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(detail.isFinishing());
        // The banner is checked while the activity is still open.
        assertBannerGaveUpAfter30Retries(detail);

        // The back button finishes the activity even though canGoBack is still true.
        detail.findViewById(R.id.backButton).performClick();
        assertTrue(detail.isFinishing());
    }
}
