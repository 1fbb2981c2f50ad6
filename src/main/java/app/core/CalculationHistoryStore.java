/*
 * Stores the whole history as one Gson list under one key, so add reads, prepends and rewrites the
 * full list each time. clear writes an empty string, which getAll treats as no history.
 */
package app.core;

import android.text.TextUtils;

import com.fenrebex.pipeline.bean.CalculationHistoryItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The calculation history of every calculator page, newest first, kept as JSON in the
 * "calculate" preferences.
 */
public final class CalculationHistoryStore {
    public static final String HISTORY_KEY = "history";

    public static List<CalculationHistoryItem> getAll() {
        String json = PrefsHelper.getString2(PrefsHelper.CALCULATE_PREFS, HISTORY_KEY);
        // A missing or cleared entry yields a new empty list.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<CalculationHistoryItem>>() {
        }.getType());
    }

    public static void add(CalculationHistoryItem item) {
        List<CalculationHistoryItem> items = getAll();
        // Index 0 keeps the newest item first.
        items.add(0, item);
        PrefsHelper.putString(PrefsHelper.CALCULATE_PREFS, HISTORY_KEY, new Gson().toJson(items));
    }

    public static void clear() {
        PrefsHelper.putString(PrefsHelper.CALCULATE_PREFS, HISTORY_KEY, "");
    }
}
