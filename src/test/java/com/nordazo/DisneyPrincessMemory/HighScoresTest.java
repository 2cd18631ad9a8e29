/*
 * Plays rounds, submits names through EnterScoreActivity and reads the high-score listing back,
 * checking that scores survive the game screen's destruction, stay apart per grid and are refused
 * for blank names. Which grid a submission lands under depends on which screen last ran onCreate,
 * so the tests open a screen before every bare submission.
 */
package com.nordazo.DisneyPrincessMemory;

import static com.nordazo.DisneyPrincessMemory.FourCardGameTest.menuItem;
import static com.nordazo.DisneyPrincessMemory.FourCardGameTest.playRound;
import static com.nordazo.DisneyPrincessMemory.FourCardGameTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.tapjoy.highScores.TapjoyHighScores;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HighScoresTest {

    @Before
    public void startFromThisTestsApplication() {
        // Static instances outlive a Robolectric test; the app's own onDestroy releases them too
        TapjoyHighScores.getTapjoyHighScoresInstance(RuntimeEnvironment.getApplication()).finalize();
    }

    /**
     * Returns the entry screen so callers can see whether it finished, which happens only when the
     * name is accepted.
     */
    private EnterScoreActivity submit(Intent intent, String name) {
        EnterScoreActivity enter = Robolectric.buildActivity(EnterScoreActivity.class, intent).setup().get();
        ((EditText) enter.findViewById(R.id.editName)).setText(name);
        enter.findViewById(R.id.buttonSubmit).performClick();
        return enter;
    }

    private void playAndSubmit(Class<? extends Activity> screen, String name) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        press(playRound(controller.get()), DialogInterface.BUTTON_NEUTRAL);
        assertTrue(submit(shadowOf(controller.get()).getNextStartedActivity(), name).isFinishing());
        // Destroying the screen finalizes the Tapjoy instances, so the later listing shows the
        // score outlived it.
        controller.pause().stop().destroy();
    }

    private String viewHighScores(Class<? extends Activity> screen) {
        // Creating the screen sets the shared filter to its grid before the listing is opened.
        Activity game = Robolectric.buildActivity(screen).setup().get();
        game.onOptionsItemSelected(menuItem(game, FourCardGame.VIEW_HS));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void scoresOutliveTheScreenApartForEachGridFewestMovesFirst() {
        playAndSubmit(FourCardGame.class, "Mia");
        playAndSubmit(SixCardGame.class, "Zoe");
        viewHighScores(FourCardGame.class);
        submit(new Intent().putExtra("Moves", 5), "Ida");

        // Fewest moves first: Ida's 5 ahead of Mia's 8, the flawless 4x4 count; Zoe's 18 is the
        // flawless 6x6 count.
        assertEquals("Ida: 5 moves\nMia: 8 moves", viewHighScores(FourCardGame.class));
        assertEquals("Zoe: 18 moves", viewHighScores(SixCardGame.class));
        assertEquals("No high scores yet", viewHighScores(EightCardGame.class));
    }

    @Test
    public void emptyNameIsNotStored() {
        viewHighScores(FourCardGame.class);
        // A name of one space is trimmed to empty, so the screen stays open with a toast.
        assertFalse(submit(new Intent().putExtra("Moves", 5), " ").isFinishing());
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        assertEquals("No high scores yet", viewHighScores(FourCardGame.class));
    }
}
