/*
 * Hosts the tabbed feed: afterInject adds MainFragment to the content container, then shows a
 * bottom banner ad unless Utils.isDuringSpecificTime, read through an SPUtil store, suppresses the
 * feed_list_banner slot. The back key goes to the current tab's WebFragment, which first tries
 * in-page history; the activity finishes only when the tab declines or something in that chain
 * throws.
 */
package com.ixleto.currency.cpu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixleto.currency.R;
import com.ixleto.currency.SPUtil;
import com.ixleto.currency.cpu.fragment.MainFragment;
import com.ixleto.currency.utils.Utils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class MainActivity extends BaseActivity{

    private RelativeLayout mContainer;
    private UnifiedBannerView banner = null;
    /**
     * Consecutive no-ad failures; reset to zero whenever an ad arrives, so the retry cap applies
     * to each run of failures.
     */
    private int noAdCount = 0;
    private long lastBackTime;
    private SPUtil spUtil = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    public static Intent makeIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void afterInject() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.contentContainer, MainFragment.newInstance());
        ft.commit();
        spUtil = new SPUtil(this, "huilv");
        if (!Utils.isDuringSpecificTime(spUtil, "feed_list_banner")) {
            showAd();
        }
    }

    private void showAd() {
        RelativeLayout layout = findViewById(R.id.banner_container);
        banner = new UnifiedBannerView(this, "8060864640076652", new UnifiedBannerADListener() {

            @Override
            public void onNoAD(AdError error) {
                // Each failure immediately requests another ad, up to 30 in a row; the 31st
                // consecutive failure is the first that does not request again.
                noAdCount++;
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
        // The banner goes into banner_container with WRAP_CONTENT sizing, so it takes the size the
        // ad view reports.
        layout.addView(banner, params);
    }

    /**
     * Parcelable pair of link URL and title; writeToParcel and the Parcel constructor must keep
     * the same field order, linkUrl then title, or the values swap when read back.
     */
    public static class Data implements Parcelable {
        private String linkUrl;
        private String title;

        protected Data(Parcel in) {
            linkUrl = in.readString();
            title = in.readString();
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(linkUrl);
            dest.writeString(title);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Assumes contentContainer still holds the MainFragment added in afterInject; a
                // null or different fragment ends up in the catch below.
                MainFragment fragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.contentContainer);
                // myOnKeyDown returns true when the tab's WebView stepped back in its history;
                // false means there was no history, so the app closes.
                if (!fragment.getCurrentFragment().myOnKeyDown(keyCode)) {
                    finish();
                }
                // Back is consumed in both branches, so the default handler does not also run.
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } catch (Exception e) {
            // Any exception while resolving the current tab falls back to finishing, so Back still
            // closes the screen.
            e.printStackTrace();
            finish();
            return true;
        }
    }
}
