/*
 * Checks SPUtil's stored settings, its double-click timer, and the parcel round trip of the feed's
 * Data items. Settings are written through one SPUtil and read back through a second one on the
 * same huilv name, so each value must come from storage rather than from the instance.
 */
package com.ixleto.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Parcel;

import com.ixleto.currency.cpu.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsKeepEachValueAndGiveTheirDefaults() {
        SPUtil sp = new SPUtil(RuntimeEnvironment.getApplication(), "huilv");
        assertEquals(Color.WHITE, sp.getColor());
        assertTrue(sp.getShowChartData());
        assertTrue(sp.getBtn1());
        assertFalse(sp.isAgreePrivacy());
        // The default -1 is the value Utils.isDuringSpecificTime reads as nothing stored.
        assertEquals(-1, sp.getApplyStatePerTime());
        assertEquals(0, sp.getFeedListCount());

        sp.setColor(Color.RED);
        sp.setShowChartData(false);
        sp.setBtn1(false);
        sp.setIsAgreePrivacy(true);
        sp.setApplyStatePerTime(42L);
        sp.setFeedListCount(5);
        SPUtil again = new SPUtil(RuntimeEnvironment.getApplication(), "huilv");
        assertEquals(Color.RED, again.getColor());
        assertFalse(again.getShowChartData());
        assertFalse(again.getBtn1());
        assertTrue(again.isAgreePrivacy());
        assertEquals(42L, again.getApplyStatePerTime());
        assertEquals(5, again.getFeedListCount());
    }

    @Test
    public void aSecondClickWithin800msIsAFastDoubleClick() throws InterruptedException {
        // The timer is static: the first call is not a double click, a call 100 ms later falls
        // inside the 800 ms window, and one 900 ms after that falls outside it.
        assertFalse(SPUtil.isFastDoubleClick());
        Thread.sleep(100);
        assertTrue(SPUtil.isFastDoubleClick());
        Thread.sleep(900);
        assertFalse(SPUtil.isFastDoubleClick());
    }

    @Test
    public void dataSurvivesAParcelRoundTrip() {
        Parcel in = Parcel.obtain();
        in.writeString("https://example.com/a");
        in.writeString("标题");
        // Rewinding to position 0 lets CREATOR read back the link and title in the order they were
        // written.
        in.setDataPosition(0);
        MainActivity.Data data = MainActivity.Data.CREATOR.createFromParcel(in);

        Parcel out = Parcel.obtain();
        data.writeToParcel(out, 0);
        out.setDataPosition(0);
        MainActivity.Data back = MainActivity.Data.CREATOR.createFromParcel(out);
        assertEquals("https://example.com/a", back.getLinkUrl());
        assertEquals("标题", back.getTitle());
    }
}
