package com.ixleto.currency.utils;

import android.content.Context;
import android.widget.Toast;

import com.ixleto.currency.R;
import com.ixleto.currency.SPUtil;

public class Utils {

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        return getScreenWidthPx(context) / context.getResources().getDisplayMetrics().density;
    }

    public static float getScreenHeightDp(Context context) {
        return getScreenHeightPx(context) / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Height of the splash's app_logo strip, from the dimension its layout uses.
     */
    public static int getSplashLogoPx(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.splash_logo_height);
    }

    public static float getSplashLogoDp(Context context) {
        return getSplashLogoPx(context) / context.getResources().getDisplayMetrics().density;
    }

    public static void popShortShow(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Whether ads are held back now for the ad position key: true until the time stored by
     * SPUtil.setApplyStatePerTime; with none stored (-1) ads are asked for.
     */
    public static boolean isDuringSpecificTime(SPUtil spUtil, String key) {
        long until = spUtil.getApplyStatePerTime();
        return until != -1 && System.currentTimeMillis() < until;
    }
}
