/*
 * Full-screen browser for a single URL passed as the "url" extra. afterInject wires the back
 * button, starts a spinner, loads the page and configures the WebView. The spinner stops when a
 * page finishes, and the thin progress bar takes over for later loads. A bottom banner ad is shown
 * unless the feed_detail_banner slot is suppressed, and failed ad loads are retried as in
 * MainActivity. Back walks the WebView history first and destroys the WebView before leaving.
 */
package com.ixleto.currency.cpu.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixleto.currency.R;
import com.ixleto.currency.SPUtil;
import com.ixleto.currency.cpu.view.RotateLoading;
import com.ixleto.currency.cpu.view.WebProgressView;
import com.ixleto.currency.utils.Utils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

@SuppressLint("NewApi")
public class WebActivity extends BaseActivity {

    private RelativeLayout mContainer;
    private UnifiedBannerView banner = null;
    private int noAdCount = 0;
    private SPUtil spUtil = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    /**
     * The target is carried under the "url" key, which afterInject reads back with getStringExtra.
     */
    public static Intent makeIntent(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    WebView webView;
    RotateLoading loadingView;
    WebProgressView progressView;
    ImageView backImageView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void afterInject() {
        webView = findViewById(R.id.webView);
        loadingView = findViewById(R.id.loadView);
        progressView = findViewById(R.id.progressView);
        backImageView = findViewById(R.id.backButton);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WebView is destroyed and nulled before finishing; onBackPressed checks for
                // null, so a later Back does not touch a destroyed view.
                if (webView != null) {
                    webView.destroy();
                    webView = null;
                }
                finish();
            }
        });
        loadingView.start();
        webView.loadUrl(getIntent().getStringExtra("url"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setInitialScale(1);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only URLs whose lowercased form begins with http, so https too, are loaded in
                // this WebView. Any other scheme is dropped, because true is returned either way
                // and the WebView never handles the URL itself.
                if (url.toLowerCase().startsWith("http")) {
                    view.loadUrl(url);
                }
                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                // The first finished page hides the spinner; after that, progress is shown by
                // progressView instead.
                loadingView.stop();
                loadingView.setVisibility(View.INVISIBLE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // While the spinner is still visible during the first load, progress updates are
                // ignored, so only one indicator shows at a time.
                if (loadingView.getVisibility() != View.VISIBLE) {
                    progressView.setVisibility(View.VISIBLE);
                    progressView.setProgress(newProgress);
                }
            }
        });
        spUtil = new SPUtil(this, "huilv");
        if (!Utils.isDuringSpecificTime(spUtil, "feed_detail_banner")) {
            showAd();
        }
    }

    private void showAd() {
        RelativeLayout layout = findViewById(R.id.banner_container);
        banner = new UnifiedBannerView(this, "8090960610977683", new UnifiedBannerADListener() {

            @Override
            public void onNoAD(AdError error) {
                noAdCount++;
                // Same retry cap as MainActivity: at most 30 consecutive immediate reloads after
                // failures.
                if(noAdCount <= 30){
                    banner.loadAD();
                }
            }

            @Override
            public void onADReceive() {
                noAdCount = 0;
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {
            }
        });

        banner.loadAD();
        //把广告条加入到容器
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(banner, params);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through page history; only when no history is left is the WebView
        // destroyed and the activity closed by the default handler.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            super.onBackPressed();
        }
    }
}
