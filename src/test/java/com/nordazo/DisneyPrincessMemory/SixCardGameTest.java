/*
 * Opens the 6x6 and 8x8 screens the way a player would, from FourCardGame's menu, and runs the
 * shared checks on each: covered start, pair deal, a full round, Play Again and the turn rules,
 * then the way back to 4x4.
 */
package com.nordazo.DisneyPrincessMemory;

import static com.nordazo.DisneyPrincessMemory.FourCardGameTest.assertDeal;
import static com.nordazo.DisneyPrincessMemory.FourCardGameTest.assertTurnRules;
import static com.nordazo.DisneyPrincessMemory.FourCardGameTest.faceDown;
import static com.nordazo.DisneyPrincessMemory.FourCardGameTest.menuItem;
import static com.nordazo.DisneyPrincessMemory.FourCardGameTest.moves;
import static com.nordazo.DisneyPrincessMemory.FourCardGameTest.playRound;
import static com.nordazo.DisneyPrincessMemory.FourCardGameTest.press;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SixCardGameTest {

    /** Opens a grid from FourCardGame's menu, as a player does, and plays a whole round on it. */
    private void openAndPlay(int menuId, int cardsInRow) throws Exception {
        FourCardGame four = Robolectric.buildActivity(FourCardGame.class).setup().get();
        four.onOptionsItemSelected(menuItem(four, menuId));
        Intent intent = shadowOf(four).getNextStartedActivity();
        // Builds whatever class the started intent names, so a wrong menu mapping fails here.
        Activity game = Robolectric.buildActivity(
            Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();

        // 6 per row gives 36 cards and 18 pairs; 8 gives 64 cards and 32 pairs, every picture.
        int cards = cardsInRow * cardsInRow;
        assertEquals(cards, faceDown(game));
        assertEquals("Moves: 0", moves(game));
        assertDeal(game, cards / 2);
        // Play Again must rebuild the full grid, and the turn rules are then checked on the new
        // deal.
        press(playRound(game), DialogInterface.BUTTON_POSITIVE);
        assertEquals(cards, faceDown(game));
        assertTurnRules(game);

        // The grid menu must reach back to 4x4 from the larger screen.
        game.onOptionsItemSelected(menuItem(game, FourCardGame.GRID_TYPE_4));
        assertEquals(FourCardGame.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sixBySixPlaysEighteenPairs() throws Exception {
        openAndPlay(FourCardGame.GRID_TYPE_6, 6);
    }

    @Test
    public void eightByEightPlaysAllThirtyTwoPictures() throws Exception {
        openAndPlay(FourCardGame.GRID_TYPE_8, 8);
    }
}
