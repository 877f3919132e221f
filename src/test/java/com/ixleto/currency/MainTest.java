/*
 * Checks the rate screen and its parsing pieces under Robolectric: the activity against the
 * bundled table, the parse task's callbacks on success, on failure and after detaching, the
 * parser's line rules on small tables, and the raw reader's text. Because the parse runs off the
 * main thread, results are waited for with awaitParse, which alternates short sleeps with draining
 * the main looper where the callbacks land.
 */
package com.ixleto.currency;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.ixleto.currency.cpu.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /** Runs the main looper until the background parse has reported. */
    private static void awaitParse(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, before the final assert reports a parse
        // that never finished.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue("parse did not report", done.getAsBoolean());
    }

    @Test
    public void mainShowsTheNewestDateWithOneRowPerCurrencyAndOpensTheFeed() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ListView rates = main.findViewById(R.id.rates);
        awaitParse(() -> rates.getAdapter() != null);

        assertEquals("2025-04-25", ((TextView) main.findViewById(R.id.date)).getText().toString());
        // Nine rows, one per currency of the newest day; the map holds all three days of the
        // bundled table.
        assertEquals(9, rates.getAdapter().getCount());
        assertEquals("USD    1.1357", rates.getAdapter().getItem(0));
        assertEquals("KRW    1634.83", rates.getAdapter().getItem(8));
        assertEquals(3, Singleton.getInstance(main).getMap().size());

        main.findViewById(R.id.news).performClick();
        SplashTest.assertStarted(main, MainActivity.class);
    }

    static class Calls implements Singleton.TaskCallbacks {
        final List<String> dates = new ArrayList<>();
        /**
         * Stays null until onPostExecute, so null means the map was never delivered.
         */
        Map<String, Map<String, Double>> map;

        @Override
        public void onProgressUpdate(String... values) {
            dates.add(values[0]);
        }

        @Override
        public void onPostExecute(Map<String, Map<String, Double>> map) {
            this.map = map;
        }
    }

    @Test
    public void parseTaskPublishesTheDateOnlyOnSuccessAndAlwaysDeliversTheMap() throws Exception {
        Calls good = new Calls();
        Singleton singleton = Singleton.getInstance(good);
        singleton.startParseTask("Date,USD\n2025-04-25,1.1357\n");
        // isParsing turns true at once on start and false again once the map has arrived.
        assertTrue(singleton.isParsing());
        awaitParse(() -> good.map != null);
        assertFalse(singleton.isParsing());
        assertEquals(List.of("2025-04-25"), good.dates);
        assertEquals(1.1357, good.map.get("2025-04-25").get("USD"), 0);

        Calls bad = new Calls();
        Singleton.getInstance(bad).startParseTask("no table here\n");
        awaitParse(() -> bad.map != null);
        assertTrue(bad.dates.isEmpty());
        // Text with no Date header still delivers an empty map, but never a date.
        assertTrue(bad.map.isEmpty());

        Calls detached = new Calls();
        Singleton.getInstance(detached).startParseTask("Date,USD\n2025-04-25,1.1357\n");
        // Detaching before the parse ends leaves this callback empty: no date and no map.
        Singleton.getInstance(null);
        awaitParse(() -> !singleton.isParsing());
        assertTrue(detached.dates.isEmpty());
        assertNull(detached.map);
    }

    @Test
    public void chartParserReadsDaysSkipsEmptyCellsAndBadLinesAndFindsTheNewestDate() {
        ChartParser parser = new ChartParser();
        // Of the four lines after the header, the footer line fails the date pattern and the day
        // whose USD cell is x drops out, which leaves two days. The first day's empty JPY cell
        // gives no key, and plain string order of the zero-padded dates picks the greatest as
        // newest.
        assertTrue(parser.startParser("Date,USD,JPY\n2025-04-23,1.14,\n2025-04-25,1.13,162.8\nfooter,1\n2025-04-24,x,1\n"));
        assertEquals("2025-04-25", parser.getDate());
        assertEquals(2, parser.getMap().size());
        assertFalse(parser.getMap().get("2025-04-23").containsKey("JPY"));
        assertEquals(162.8, parser.getMap().get("2025-04-25").get("JPY"), 0);

        // Empty text, a header without Date, and a header with no days all leave no date, so each
        // returns false.
        assertFalse(new ChartParser().startParser(""));
        assertFalse(new ChartParser().startParser("USD,JPY\n2025-04-25,1.13,162.8\n"));
        assertFalse(new ChartParser().startParser("Date,USD\n"));
    }

    @Test
    public void rawTextReaderGivesEachLineWithANewline() {
        String text = RawTextReader.read(RuntimeEnvironment.getApplication(), R.raw.rates);
        assertTrue(text.startsWith("Date,USD,JPY,"));
        assertTrue(text.endsWith("\n"));
        // Four lines, a header and three days; split drops the trailing empty part after the last
        // newline.
        assertEquals(4, text.split("\n").length);
    }
}
