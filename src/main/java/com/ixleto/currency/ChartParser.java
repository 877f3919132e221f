package com.ixleto.currency;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parses the rate table: a first line "Date,<code>,<code>,...", then one line a day,
 * "yyyy-MM-dd,<rate>,<rate>,...", each rate against the table's base currency. An empty cell has
 * no rate; a line that doesn't parse is not a day of the table.
 */
public class ChartParser {

    private final Map<String, Map<String, Double>> map = new HashMap<>();
    private String date;

    public boolean startParser(String text) {
        String[] lines = text.split("\n");
        String[] codes = lines[0].trim().split(",");
        if (!codes[0].equals("Date")) {
            return false;
        }
        for (int i = 1; i < lines.length; i++) {
            String[] cells = lines[i].trim().split(",");
            if (!cells[0].matches("\\d{4}-\\d{2}-\\d{2}")) {
                continue;
            }
            Map<String, Double> rates = new LinkedHashMap<>();
            try {
                for (int c = 1; c < cells.length && c < codes.length; c++) {
                    if (!cells[c].isEmpty()) {
                        rates.put(codes[c], Double.valueOf(cells[c]));
                    }
                }
            } catch (NumberFormatException e) {
                continue;
            }
            map.put(cells[0], rates);
            if (date == null || cells[0].compareTo(date) > 0) {
                date = cells[0];
            }
        }
        return date != null;
    }

    /**
     * date (yyyy-MM-dd) -> (currency code -> rate)
     */
    public Map<String, Map<String, Double>> getMap() {
        return map;
    }

    /**
     * The newest date in the table, or null when none was read.
     */
    public String getDate() {
        return date;
    }
}
