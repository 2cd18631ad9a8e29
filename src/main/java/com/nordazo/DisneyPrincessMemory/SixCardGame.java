/*
 * Builds a square board of cardsInRow cells per side in code and runs a two-click turn loop until
 * every pair is matched. onCreate sizes the cells from the screen width, deals through
 * randomizeCardPics, and stacks a hidden picture under a clickable gradient cover in each cell.
 * Each cover's onClickHandler flips cards through showCard and updates the shared turn fields. The
 * finish dialog restarts through onCreate, passes the move count to EnterScoreActivity, or closes;
 * the menu switches grids by finishing this screen and starting another.
 */
package com.nordazo.DisneyPrincessMemory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.millennialmedia.android.MMAdView;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.highScores.TJCHighScoresFilter;
import com.tapjoy.highScores.TapjoyHighScores;
import com.tapjoy.offers.TapjoyOffers;
import com.tapjoy.virtualgoods.TapjoyVirtualGoods;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;

/**
 * A 6x6 memory game screen with FourCardGame's rules: distinct pictures, each dealt on exactly two
 * cards. EightCardGame plays the same game on a larger grid.
 */
public class SixCardGame extends Activity {

    /**
     * Subclasses overwrite both fields in their constructors, which run before onCreate;
     * cardsInRow must be even and at most 8, since the deal takes cardsInRow²/2 of 32 pictures.
     */
    protected int cardsInRow = 6;
    /**
     * Stored as filter slot 0 in onCreate, so high scores stay apart per grid.
     */
    protected String GRID_TYPE = "6x6";
    private int mGameState;
    private TextView scoreText;
    private int mFirstPicIndex; // Previous card's array index
    private int mSecondPicIndex; // Newly clicked card's array index
    private int mMoves;
    private CustomDrawableView[] mCards;
    private CustomDrawableView[] mPics;
    private int[] picCardsArray;
    /**
     * True for each card whose pair is matched; decides which cards stay up when a move starts,
     * and when the round ends.
     */
    private boolean[] uncoveredCardsArray;
    /**
     * Drawn anew each time the menu is prepared, so the label and the store page GET_MORE opens
     * agree.
     */
    private int promotionIndex;
    public AlertDialog mLevelAlertDialog;

    // The same NUM_PICS pictures that FourCardGame deals from
    private static final int[] PICS = {R.drawable.aurora_big, R.drawable.poca_1, R.drawable.tiana_1,
        R.drawable.ariel_big, R.drawable.cinderella_big, R.drawable.belle_big, R.drawable.jasmine_2,
        R.drawable.snow_white_big, R.drawable.aurora_1, R.drawable.mulan_1, R.drawable.belle_1,
        R.drawable.ariel_1, R.drawable.jasmine_1, R.drawable.snow_white_, R.drawable.group_princess,
        R.drawable.cinderella_1, R.drawable.tianna_prince, R.drawable.jasmine_prince_2,
        R.drawable.jasmine_prince, R.drawable.poca_prince_2, R.drawable.poca_prince,
        R.drawable.mulan_umb, R.drawable.aurora_prince, R.drawable.snow_white_prince,
        R.drawable.snow_white_friends, R.drawable.belle_prince, R.drawable.belle_beast,
        R.drawable.cind_slave, R.drawable.cind_new, R.drawable.ariel_new, R.drawable.mermaid_new,
        R.drawable.group_new};
    // In FourCardGame's order, so the menu label and the opened store page name the same game
    private static final String[] packageName = {"PoohMemory", "ToyStoryMemory", "ShrekMemory",
        "DoraMemory", "RugratsMemory", "Puppies", "TwilightMemory"};
    /**
     * Indexed with a random value below FourCardGame.numGames, so neither array may be shorter
     * than that count.
     */
    private static final String[] nameTextArray = {"Pooh", "Toy Story", "Shrek", "Dora", "Rugrats",
        "Puppies", "Twilight"};

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.game_layout_4);
        MMAdView adview_banner = new MMAdView(this, "YOUR_MM_APID", 60, new Hashtable<String, String>(), false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ((RelativeLayout) findViewById(R.id.baseRel_layout)).addView(adview_banner, params);

        TapjoyConnect.getTapjoyConnectInstance(this);
        // The filter is one shared instance, so the last screen to run onCreate decides which grid
        // later submissions and listings use.
        TJCHighScoresFilter.getSharedInstance(this).setFilter(0, GRID_TYPE);

        int screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        int padding = 2;
        // With a 480-pixel screen and 6 per row, (480 - 2*7)/6 = 77; the cover's shape uses this,
        // not the cell's laid-out size.
        int cardSize = (screenWidth-(padding*(cardsInRow+1)))/cardsInRow;
        int numCards = cardsInRow*cardsInRow;
        // Reset here because Play Again calls onCreate(null) on this same instance; both indexes
        // start at 0, so the first click re-covers card 0, which is already covered.
        mGameState = FourCardGame.STATE_TURN_START;
        mFirstPicIndex = 0;
        mSecondPicIndex = 0;
        mMoves = 0;
        mCards = new CustomDrawableView[numCards];
        mPics = new CustomDrawableView[numCards];
        uncoveredCardsArray = new boolean[numCards];
        // Must run before the loop below, which reads picCardsArray for each cell's background.
        randomizeCardPics();

        scoreText = (TextView) findViewById(R.id.textScore);
        scoreText.setText("Moves: 0");

        // The 4x4 rows of the layout make way for cardsInRow rows of cardsInRow cells, each a
        // picture under its cover
        LinearLayout grid = (LinearLayout) findViewById(R.id.grid);
        grid.removeAllViews();
        LinearLayout row = null;
        for (int cardIndex = 0; cardIndex < numCards; cardIndex++) {
            if (cardIndex % cardsInRow == 0) {
                row = new LinearLayout(this);
                // Zero height with weight 1 shares the grid's height equally among the rows; the
                // cells share each row's width the same way.
                grid.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
            FrameLayout cell = new FrameLayout(this);
            row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            // The picture goes in first and the cover second, so the cover is drawn on top inside
            // the FrameLayout.
            mPics[cardIndex] = new CustomDrawableView(this, null);
            mPics[cardIndex].setBackgroundResource(picCardsArray[cardIndex]);
            mPics[cardIndex].setVisibility(View.INVISIBLE);
            cell.addView(mPics[cardIndex]);
            mCards[cardIndex] = new CustomDrawableView(this, null);
            // The shape spans padding to cardSize in the cover's own coordinates, leaving a
            // padding-wide gap at its top and left.
            mCards[cardIndex].setBounds(padding, padding, cardSize, cardSize);
            mCards[cardIndex].setLinearShader(screenWidth, 1.0f);
            // Only covers listen; a face-up card's cover is invisible, so touches on it do
            // nothing.
            mCards[cardIndex].setOnClickListener(new onClickHandler(cardIndex));
            cell.addView(mCards[cardIndex]);
        }
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        ((CustomDrawableView) findViewById(R.id.title)).clearDrawable();
    }

    /**
     * Deals numCards/2 distinct pictures out of PICS, each on exactly two cards.
     */
    public void randomizeCardPics() {
        List<Integer> pics = new ArrayList<Integer>();
        for (int pic : PICS) {
            pics.add(pic);
        }
        Collections.shuffle(pics);
        // Takes cardsInRow²/2 of the shuffled pictures: 18 of 32 for 6x6, all 32 for 8x8.
        List<Integer> cards = new ArrayList<Integer>(pics.subList(0, cardsInRow*cardsInRow/2));
        // Appends the list to itself so each chosen picture appears twice, 18 becoming 36; the
        // second shuffle then scatters the pairs.
        cards.addAll(cards);
        Collections.shuffle(cards);
        picCardsArray = new int[cards.size()];
        for (int a = 0; a < cards.size(); a++) {
            picCardsArray[a] = cards.get(a);
        }
    }

    private void showCard(int index, boolean faceUp) {
        mPics[index].setVisibility(faceUp ? View.VISIBLE : View.INVISIBLE);
        mCards[index].setVisibility(faceUp ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * FourCardGame's turn state machine: the first click of a move covers the previous move's
     * unmatched pair, the second counts the move and checks for a match and the finish.
     */
    private class onClickHandler implements View.OnClickListener {
        private final int mArrayIndex;

        onClickHandler(int arrayIndex) {
            mArrayIndex = arrayIndex;
        }

        public void onClick(View view) {
            // Starts a move: the previous pair is re-shown by its matched flags, covering a
            // mismatch and keeping matches up; the new card is shown last, so it stays up even if
            // it was in that pair.
            if (mGameState == FourCardGame.STATE_TURN_START) {
                showCard(mFirstPicIndex, uncoveredCardsArray[mFirstPicIndex]);
                showCard(mSecondPicIndex, uncoveredCardsArray[mSecondPicIndex]);
                showCard(mArrayIndex, true);
                mFirstPicIndex = mArrayIndex;
                mGameState = FourCardGame.STATE_TURN_SECOND;
                return;
            }
            // Second click: pictures match when their resource IDs are equal, and both cards are
            // then marked for good.
            showCard(mArrayIndex, true);
            if (picCardsArray[mArrayIndex] == picCardsArray[mFirstPicIndex]) {
                uncoveredCardsArray[mFirstPicIndex] = true;
                uncoveredCardsArray[mArrayIndex] = true;
            }
            // Kept so the next move's first click can cover this card again if it is unmatched.
            mSecondPicIndex = mArrayIndex;
            mGameState = FourCardGame.STATE_TURN_START;
            // A move is counted only on its second click; a flawless 6x6 round ends at 18.
            mMoves++;
            scoreText.setText("Moves: " + mMoves);
            for (boolean uncovered : uncoveredCardsArray) {
                if (!uncovered) {
                    return;
                }
            }
            mLevelAlertDialog = new AlertDialog.Builder(SixCardGame.this)
                .setMessage("Total Moves: " + mMoves)
                .setCancelable(false)
                .setIcon(android.R.drawable.ic_menu_info_details)
                .setTitle("Finished!")
                .setPositiveButton("Play Again!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Rebuilds the whole screen on this same instance: new layout, new deal,
                        // zero moves.
                        onCreate(null);
                    }
                })
                .setNeutralButton("Submit High Score", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(SixCardGame.this, EnterScoreActivity.class);
                        intent.putExtra("Moves", mMoves);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .create();
            mLevelAlertDialog.show();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        promotionIndex = new Random().nextInt(FourCardGame.numGames);
        menu.clear();
        menu.add(0, FourCardGame.VIEW_HS, 0, "View High Scores");
        menu.add(0, FourCardGame.GET_MORE, 0, "Get " + nameTextArray[promotionIndex] + " Memory");
        menu.add(0, FourCardGame.GRID_TYPE_4, 0, "4x4");
        menu.add(0, FourCardGame.GRID_TYPE_6, 0, "6x6");
        menu.add(0, FourCardGame.GRID_TYPE_8, 0, "8x8");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class<?>[] screens = {FourCardGame.class, SixCardGame.class, EightCardGame.class};
        switch (item.getItemId()) {
        case FourCardGame.GRID_TYPE_4:
        case FourCardGame.GRID_TYPE_6:
        case FourCardGame.GRID_TYPE_8:
            // The current screen is closed so the new grid replaces it
            finish();
            // Relies on GRID_TYPE_4, GRID_TYPE_6 and GRID_TYPE_8 being consecutive in that order:
            // GRID_TYPE_6 - GRID_TYPE_4 = 1 picks SixCardGame.
            startActivity(new Intent(this, screens[item.getItemId() - FourCardGame.GRID_TYPE_4]));
            return true;
        case FourCardGame.VIEW_HS:
            // Lists scores under the shared filter, set to this grid in onCreate unless another
            // screen has set it since.
            TapjoyHighScores.getTapjoyHighScoresInstance(this).showHighScores(this,
                TJCHighScoresFilter.getSharedInstance(this));
            return true;
        case FourCardGame.GET_MORE:
            startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.nordazo." + packageName[promotionIndex])));
            return true;
        default:
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the Tapjoy instances before teardown; the tests expect a new TapjoyConnect
        // instance afterwards.
        TapjoyHighScores.getTapjoyHighScoresInstance(this).finalize();
        TapjoyOffers.getTapjoyOffersInstance().finalize();
        TapjoyVirtualGoods.getTapjoyVirtualGoodsInstance(this).finalize();
        TapjoyConnect.getTapjoyConnectInstance(this).finalize();
        super.onDestroy();
    }
}
