// Stand-in for Tapjoy's leaderboard: the service can't be had here, so the scores are kept in the
// app's SharedPreferences, apart for each set of filter values, and shown in a plain dialog.
package com.tapjoy.highScores;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class TapjoyHighScores {

    private static TapjoyHighScores instance;
    private final SharedPreferences prefs;

    private TapjoyHighScores(Context context) {
        prefs = context.getSharedPreferences("TapjoyHighScores", Context.MODE_PRIVATE);
    }

    public static TapjoyHighScores getTapjoyHighScoresInstance(Context context) {
        if (instance == null) {
            instance = new TapjoyHighScores(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Keeps one score, as a "moves TAB name" line, under the filter's current values.
     */
    public void submitHighScore(String name, int moves, TJCHighScoresFilter filter) {
        String key = String.join(",", filter.values);
        prefs.edit().putString(key, prefs.getString(key, "") + moves + "\t" + name + "\n").apply();
    }

    /**
     * Shows the scores kept under the filter's current values, fewest moves first.
     */
    public void showHighScores(Activity activity, TJCHighScoresFilter filter) {
        String key = String.join(",", filter.values);
        String kept = prefs.getString(key, "");
        StringBuilder message = new StringBuilder();
        if (kept.isEmpty()) {
            message.append("No high scores yet");
        } else {
            List<String> lines = new ArrayList<String>(Arrays.asList(kept.split("\n")));
            lines.sort(Comparator.comparingInt(line -> Integer.parseInt(line.split("\t")[0])));
            for (String line : lines) {
                String[] score = line.split("\t", 2);
                message.append(score[1]).append(": ").append(score[0]).append(" moves\n");
            }
        }
        new AlertDialog.Builder(activity).setTitle("High Scores " + key)
                .setMessage(message.toString().trim()).setPositiveButton("OK", null).show();
    }

    public void finalize() {
        instance = null;
    }
}
