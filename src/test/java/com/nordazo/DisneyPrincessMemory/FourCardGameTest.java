/*
 * Robolectric tests of the 4x4 screen, whose helpers the other test classes share: they read a
 * screen's private card arrays by reflection, click covers, play a flawless round and press dialog
 * buttons. Each test gets a fresh FourCardGame already set up, because JUnit builds a new test
 * object per test method.
 */
package com.nordazo.DisneyPrincessMemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.millennialmedia.android.MMAdView;
import com.tapjoy.TapjoyConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FourCardGameTest {

    /**
     * Reads private fields by name, so renaming mCards, mPics or picCardsArray in a screen class
     * breaks every test.
     */
    static View[] cards(Activity game) {
        return ReflectionHelpers.getField(game, "mCards");
    }

    static View[] pics(Activity game) {
        return ReflectionHelpers.getField(game, "mPics");
    }

    static int[] dealt(Activity game) {
        return ReflectionHelpers.getField(game, "picCardsArray");
    }

    static String moves(Activity game) {
        return ((TextView) game.findViewById(R.id.textScore)).getText().toString();
    }

    /**
     * A card counts as face down when its cover shows and its picture does not.
     */
    static int faceDown(Activity game) {
        int count = 0;
        for (int i = 0; i < cards(game).length; i++) {
            if (cards(game)[i].getVisibility() == View.VISIBLE && pics(game)[i].getVisibility() != View.VISIBLE) {
                count++;
            }
        }
        return count;
    }

    /** Checks that pairs distinct pictures lie on exactly two cards each. */
    static void assertDeal(Activity game, int pairs) {
        Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
        for (int pic : dealt(game)) {
            // A zero entry would mean a card the deal left without a picture.
            assertTrue(pic != 0);
            counts.merge(pic, 1, Integer::sum);
        }
        assertEquals(pairs, counts.size());
        for (int count : counts.values()) {
            assertEquals(2, count);
        }
    }

    /** A mismatched pair stays up until the next move's first click; a matched pair for good. */
    static void assertTurnRules(Activity game) {
        int[] pics = dealt(game);
        // a is card 0, other the first card with a different picture, partner the card matching a:
        // for pictures [3,3,5,...] other is 2 and partner is 1.
        int all = pics.length, a = 0, other = 1, partner = 1;
        while (pics[other] == pics[a]) other++;
        while (pics[partner] != pics[a]) partner++;

        cards(game)[a].performClick();
        assertEquals(View.VISIBLE, pics(game)[a].getVisibility());
        // Move 1 mismatches a and other; both stay up after the move is counted.
        cards(game)[other].performClick();
        assertEquals("Moves: 1", moves(game));
        assertEquals(all - 2, faceDown(game));

        // Move 2's first click covers a and other again and shows partner, leaving one card up.
        cards(game)[partner].performClick();
        assertEquals(all - 1, faceDown(game));
        assertEquals(View.VISIBLE, cards(game)[other].getVisibility());
        cards(game)[a].performClick();
        assertEquals("Moves: 2", moves(game));
        // Move 3's first click covers nothing, since a and partner now match, and shows other:
        // three cards up.
        cards(game)[other].performClick();
        assertEquals(all - 3, faceDown(game));
        assertEquals(View.VISIBLE, pics(game)[a].getVisibility());
        assertEquals(View.VISIBLE, pics(game)[partner].getVisibility());
    }

    /** Turns every pair, one move each, and returns the "Finished!" dialog. */
    static AlertDialog playRound(Activity game) {
        // Clicks each card with the next card holding the same picture, skipping cards already
        // paired, so every move matches and the count equals the pairs: 16 cards give 8 moves.
        int[] pics = dealt(game);
        boolean[] turned = new boolean[pics.length];
        for (int i = 0; i < pics.length; i++) {
            for (int j = i + 1; j < pics.length && !turned[i]; j++) {
                if (pics[j] == pics[i]) {
                    cards(game)[i].performClick();
                    cards(game)[j].performClick();
                    turned[i] = turned[j] = true;
                }
            }
        }
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Finished!", shadowOf(dialog).getTitle());
        assertEquals("Total Moves: " + pics.length / 2, shadowOf(dialog).getMessage());
        return dialog;
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Dialog buttons deliver their listener and dismissal through the main looper, so it is
        // run until idle before results are checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MenuItem menuItem(Activity game, int id) {
        // Goes through the screen's own onPrepareOptionsMenu, so the promoted game is drawn as in
        // the app.
        RoboMenu menu = new RoboMenu(game);
        game.onPrepareOptionsMenu(menu);
        return menu.findItem(id);
    }

    private final ActivityController<FourCardGame> controller =
        Robolectric.buildActivity(FourCardGame.class).setup();
    private final FourCardGame game = controller.get();

    @Test
    public void startShowsCoveredBoardTitleAndBanner() {
        assertEquals(16, faceDown(game));
        assertEquals("Moves: 0", moves(game));
        assertTrue(game.findViewById(R.id.title).isShown());
        RelativeLayout adLayout = game.findViewById(R.id.baseRel_layout);
        // The banner must be the base layout's first child.
        assertTrue(adLayout.getChildAt(0) instanceof MMAdView);
    }

    @Test
    public void dealPutsEightDistinctPicturesOnTwoCardsEach() {
        assertDeal(game, 8);
    }

    @Test
    public void mismatchStaysUpUntilNextMoveAndMatchStaysForGood() {
        assertTurnRules(game);
    }

    @Test
    public void finishedDialogOffersPlayAgainSubmitAndCancel() {
        AlertDialog dialog = playRound(game);
        // Submit opens EnterScoreActivity carrying the 8 moves of the flawless round.
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        Intent submit = shadowOf(game).getNextStartedActivity();
        assertEquals(EnterScoreActivity.class.getName(), submit.getComponent().getClassName());
        assertEquals(8, submit.getIntExtra("Moves", 0));

        // Play Again resets the same activity, so the same game object shows a new covered board
        // and deal.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Moves: 0", moves(game));
        assertEquals(16, faceDown(game));
        assertDeal(game, 8);

        dialog = playRound(game);
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void menuRestartsInPlaceOrOpensOtherGridsAndStorePage() {
        // One move is played first so the 4x4 choice can be seen to restart the board.
        cards(game)[0].performClick();
        cards(game)[1].performClick();
        assertTrue(game.onOptionsItemSelected(menuItem(game, FourCardGame.GRID_TYPE_4)));
        assertEquals("Moves: 0", moves(game));
        assertEquals(16, faceDown(game));

        MenuItem getMore = menuItem(game, FourCardGame.GET_MORE);
        game.onOptionsItemSelected(getMore);
        // Turns the label back into a package prefix by dropping the words around it and any
        // spaces, so a two-word name joins up.
        String label = getMore.getTitle().toString().replace("Get ", "").replace(" Memory", "").replace(" ", "");
        assertTrue(shadowOf(game).getNextStartedActivity().getData().toString()
            .startsWith("market://details?id=com.nordazo." + label));

        game.onOptionsItemSelected(menuItem(game, FourCardGame.GRID_TYPE_6));
        assertEquals(SixCardGame.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        game.onOptionsItemSelected(menuItem(game, FourCardGame.GRID_TYPE_8));
        assertEquals(EightCardGame.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // Switching grids finishes this screen.
        assertTrue(game.isFinishing());
    }

    @Test
    public void leavingFinalizesTapjoyInstances() {
        TapjoyConnect connect = TapjoyConnect.getTapjoyConnectInstance(game);
        // Destroying runs onDestroy, which releases the static TapjoyConnect, so a later lookup
        // yields another object.
        controller.pause().stop().destroy();
        assertNotSame(connect, TapjoyConnect.getTapjoyConnectInstance(game));
    }

    @Test
    public void adCallbacksLogAndTargetingStringsAreAsWritten() {
        // Only checks that the ad callbacks accept null views without throwing.
        game.onSuccessfulLoad(null);
        game.onFailedLoad(null, 3);
        game.onCustomAdTouchThrough(null, "touch");
        assertEquals("puppies, animals, android apps, free downloads", game.keywords());
        assertEquals("query", game.query());
    }
}
