package com.ixleto.currency;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * Wraps one private SharedPreferences file. A single Editor is reused, and every setter commits
 * synchronously before returning.
 */
public class SPUtil {
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private static long lastClickTime;

    /**
     * The editor is kept for reuse and committed in each setter, not within this method.
     */
    @SuppressLint("CommitPrefEdits")
    public SPUtil(Context context, String fileName) {

        this.sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    //    是否全面屏
    public boolean getIsFullscreen() {
        return sp.getBoolean("isfullscreen", false);
    }
    //    是否全面屏
    public void setIsFullscreen(boolean isFullscreen) {
        editor.putBoolean("isfullscreen", isFullscreen);
        editor.commit();
    }

    //用户使用次数
    public int getCount() {
        return sp.getInt("count", 0);
    }

    public void setCount(int count) {
        editor.putInt("count", count);
        editor.commit();
    }

    //保存的颜色
    public int getColor() {
        // Defaults to Color.WHITE when nothing is saved.
        return sp.getInt("color", Color.WHITE);
    }

    public void setColor(int rColor) {
        editor.putInt("color", rColor);
        editor.commit();
    }

    public int getRsplashCount() {
        return sp.getInt("rsplashcount", 0);
    }

    public void setRsplashCount(int count) {
        editor.putInt("rsplashcount", count);
        editor.commit();
    }

    //是否显示趋势图数据
    public boolean getShowChartData() {
        return sp.getBoolean("showChartData", true);
    }

    public void setShowChartData(boolean showChartData) {
        editor.putBoolean("showChartData", showChartData);
        editor.commit();
    }

    //信息流列表展示次数
    public int getFeedListCount() {
        return sp.getInt("FeedListCount", 0);
    }

    public void setFeedListCount(int c) {
        editor.putInt("FeedListCount", c);
        editor.commit();
    }

    //信息流详情展示次数
    public int getFeedDetailCount() {
        return sp.getInt("FeedDetailCount", 0);
    }

    public void setFeedDetailCount(int c) {
        editor.putInt("FeedDetailCount", c);
        editor.commit();
    }

    //看点展示次数
    public int getKandianCount() {
        return sp.getInt("KandianCount", 0);
    }

    public void setKandianCount(int c) {
        editor.putInt("KandianCount", c);
        editor.commit();
    }
    //个性化展示次数
    public int getGexinghuaCount() {
        return sp.getInt("GexinghuaCount", 0);
    }

    public void setGexinghuaCount(int c) {
        editor.putInt("GexinghuaCount", c);
        editor.commit();
    }

    //防止用户双击按钮
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    //是否同意隐私协议
    public boolean isAgreePrivacy() {
        return sp.getBoolean("isAgreePrivacy", false);
    }

    public void setIsAgreePrivacy(boolean agreed) {
        editor.putBoolean("isAgreePrivacy", agreed);
        editor.commit();
    }

    public long getApplyStatePerTime() {
        // -1 means no value has been stored.
        return sp.getLong("ApplyStatePerTime", -1);
    }

    public void setApplyStatePerTime(long per) {
        editor.putLong("ApplyStatePerTime", per);
        editor.commit();
    }

    public boolean getBtn1() {
        // Both buttons default to true when unset.
        return sp.getBoolean("btn1", true);
    }

    public void setBtn1(boolean status) {
        editor.putBoolean("btn1", status);
        editor.commit();
    }

    public boolean getBtn2() {
        return sp.getBoolean("btn2", true);
    }

    public void setBtn2(boolean status) {
        editor.putBoolean("btn2", status);
        editor.commit();
    }


}
