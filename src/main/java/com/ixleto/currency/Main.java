/*
 * Shows one day of the bundled rate table. onCreate attaches the activity to the shared Singleton
 * and starts parsing the raw rates unless a parse is already running. The parse reports the newest
 * date through onProgressUpdate, then the whole map through onPostExecute, which lists that date's
 * rates. onDestroy detaches the activity again.
 */
package com.ixleto.currency;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixleto.currency.cpu.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The main screen: the bundled rate table's newest date and its rates, one row per currency,
 * parsed off the main thread through Singleton. 资讯 opens the news feed.
 */
public class Main extends Activity implements Singleton.TaskCallbacks {

    private TextView dateView;
    private ListView rateList;
    /**
     * Set by onProgressUpdate; it stays null when the table had no day, so onPostExecute then
     * finds no key and shows an empty list.
     */
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        dateView = findViewById(R.id.date);
        rateList = findViewById(R.id.rates);
        findViewById(R.id.news).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MainActivity.makeIntent(Main.this));
            }
        });
        Singleton singleton = Singleton.getInstance(this);
        if (!singleton.isParsing()) {
            singleton.startParseTask(RawTextReader.read(this, R.raw.rates));
        }
    }

    @Override
    public void onProgressUpdate(String... values) {
        date = values[0];
        dateView.setText(date);
    }

    @Override
    public void onPostExecute(Map<String, Map<String, Double>> map) {
        Singleton.getInstance(this).setMap(map);
        List<String> rows = new ArrayList<>();
        if (map.containsKey(date)) {
            for (Map.Entry<String, Double> rate : map.get(date).entrySet()) {
                // Rows follow the header's column order, because each day's rates are a
                // LinkedHashMap; a currency whose cell was empty that day gets no row.
                rows.add(rate.getKey() + "    " + rate.getValue());
            }
        }
        rateList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    protected void onDestroy() {
        // Passing null detaches this activity, so a parse still running delivers nothing to it.
        Singleton.getInstance(null);
        super.onDestroy();
    }
}
