// Stand-in for Tapjoy's high-score filter: filterSize slots of values that the scores are kept
// and shown under.
package com.tapjoy.highScores;

import android.content.Context;

public class TJCHighScoresFilter {

    public static final int filterSize = 1;
    private static TJCHighScoresFilter sharedInstance;
    String[] values = new String[filterSize];
    private int valueIndex;

    public static TJCHighScoresFilter getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new TJCHighScoresFilter();
        }
        return sharedInstance;
    }

    /**
     * The slot that was set last.
     */
    public int getFilterValueIndex() {
        return valueIndex;
    }

    public void setFilter(int slot, String value) {
        values[slot] = value;
        valueIndex = slot;
    }
}
