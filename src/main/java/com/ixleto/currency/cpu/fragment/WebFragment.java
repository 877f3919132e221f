/*
 * Tab page that shows one feed URL in an embedded WebView. newInstance stores the URL in the
 * arguments, and onVisible loads it, so the page loads only when the tab is first shown. Link
 * clicks open WebActivity instead of navigating in place, except URLs ending in &chk=1, which stay
 * in the tab. myOnKeyDown lets the host activity use the tab's history for Back.
 */
package com.ixleto.currency.cpu.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixleto.currency.R;
import com.ixleto.currency.cpu.activity.WebActivity;
import com.ixleto.currency.cpu.view.RotateLoading;

@SuppressLint("NewApi")
public class WebFragment extends BaseFragment {
    WebView webView;
    RotateLoading loadingView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    public static WebFragment newInstance(String url) {
        WebFragment webFragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        webFragment.setArguments(bundle);
        return webFragment;
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void afterInject(View view) {
        webView = view.findViewById(R.id.webView);
        loadingView = view.findViewById(R.id.loadView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("WebFragment", "shouldOverrideUrlLoading url is " + url);
                if (url != null) {
                    // A false return lets the WebView load the URL itself, keeping this navigation
                    // inside the tab.
                    if (url.endsWith("&chk=1")) {
                        Log.d("WebFragment", "got it, no jump");
                        return false;
                    } else {
                        Log.d("WebFragment", "jump");
                        // Returning true after starting WebActivity stops this WebView from also
                        // loading the URL, so the feed stays on its list page.
                        startActivity(WebActivity.makeIntent(getActivity(), url));
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The spinner started in onVisible stops once the page finishes.
                loadingView.stop();
                loadingView.setVisibility(View.INVISIBLE);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setInitialScale(1);
    }

    public boolean myOnKeyDown(int keyCode) {
        try {
            boolean handled = false;
            // Acts only while the view is attached; a detached or not-yet-created view reports
            // false, so the activity finishes.
            if (getView() != null && getView().getParent() != null) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                    handled = true;
                }
            }
            return handled;
        } catch (Exception e) {
            Log.d("WebFragment",Log.getStackTraceString(e));
            // Errors report the key as not handled, which makes MainActivity close.
            return false;
        }
    }


    @Override
    protected void onVisible() {
        // Runs after afterInject has set webView, because BaseFragment calls onVisible only once
        // the view exists.
        webView.loadUrl(getString("url"));
        loadingView.start();
    }
}
