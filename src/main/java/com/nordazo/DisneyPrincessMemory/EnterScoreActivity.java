/*
 * Collects a player name for a finished game's move count and files it with the Tapjoy high
 * scores, closing itself only once a non-blank name is submitted.
 */
package com.nordazo.DisneyPrincessMemory;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tapjoy.highScores.TJCHighScoresFilter;
import com.tapjoy.highScores.TapjoyHighScores;

/**
 * Takes the player's name for the move count handed over under "Moves" and submits both under
 * the high-score filter that the game screen set.
 */
public class EnterScoreActivity extends Activity {

    private int mMoves;
    private EditText nameText;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.enter_score);
        // A missing extra gives 0 moves.
        mMoves = getIntent().getIntExtra("Moves", 0);
        ((TextView) findViewById(R.id.textMoves)).setText("Moves: " + mMoves);
        nameText = (EditText) findViewById(R.id.editName);
        findViewById(R.id.buttonSubmit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Trimmed, so a name of only spaces counts as empty and gets the toast.
                String name = nameText.getText().toString().trim();
                if (name.length() == 0) {
                    Toast.makeText(EnterScoreActivity.this, "Please enter your name",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // The shared filter keeps whatever grid value the last game screen set in its
                // onCreate, so the score is filed under that grid.
                TapjoyHighScores.getTapjoyHighScoresInstance(EnterScoreActivity.this).submitHighScore(
                        name, mMoves, TJCHighScoresFilter.getSharedInstance(EnterScoreActivity.this));
                finish();
            }
        });
    }
}
