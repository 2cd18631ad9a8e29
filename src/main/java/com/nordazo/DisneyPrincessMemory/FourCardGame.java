/*
 * Runs a 4x4 picture-matching game as an Android activity. onCreate picks 8 of 32 drawable
 * resources, deals each twice into 16 shuffled slots, binds each slot to a cover view and a
 * picture view, and attaches a click handler to each cover. The click handler alternates between
 * two states: the first click of a turn re-covers the previous unmatched pair and reveals one
 * card, and the second reveals another, compares resource ids, counts a move and checks whether
 * all 16 slots are matched. The options menu rebuilds this board, switches to the 6x6 or 8x8
 * activity, shows high scores or opens a store page for a randomly chosen sibling game. On
 * completion a dialog offers a replay or passes the move count to a score-entry activity.
 */
package com.nordazo.DisneyPrincessMemory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.millennialmedia.android.MMAdView;
import com.mobclix.android.sdk.MobclixAdView;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.highScores.TJCHighScoresFilter;
import com.tapjoy.highScores.TapjoyHighScores;
import com.tapjoy.offers.TapjoyOffers;
import com.tapjoy.virtualgoods.TapjoyVirtualGoods;

import java.util.Hashtable;
import java.util.Random;

public class FourCardGame extends Activity {

   	// Objects for the memory board
    public static final int STATE_TURN_START = 1;
    /**
     * Values of mGameState: STATE_TURN_START means the next click opens a new turn, and
     * STATE_TURN_SECOND means one card is face up and the next click completes the pair.
     */
    public static final int STATE_TURN_SECOND = 2;
    /**
     * Size of the picture pool that initPics fills; picTempArray, picCounterArray and the random
     * bound in initPics all depend on it, so adding a picture means raising this and adding an
     * assignment there.
     */
    public static final int NUM_PICS = 32;
    private int mGameState;
    private CustomDrawableView mTitleView;
    private TextView scoreText;
    private int mArrayIndex; // Clicked card's array index
    private int mFirstPicIndex; // Previous card's array index
    private int mSecondPicIndex; // Newly clicked card's array index
    /**
     * Shared by both setup methods: initPics uses all 32 entries as used-once flags while choosing
     * pictures, then randomizeCardPics resets the first 8 and reuses them as per-picture deal
     * counts from 0 to 2.
     */
    private int[] picCounterArray = new int[NUM_PICS];
    private int[] picTempArray = new int[NUM_PICS];
    /**
     * Counts completed turns, meaning second clicks, not single clicks; it is both the score shown
     * and the value submitted.
     */
    private int mMoves;
    private AlertDialog.Builder mBuilder;
    private Toast mToast;
    /**
     * Grid edge length; with 4 the board has 16 slots holding 8 distinct pictures, and every
     * board-array size below is derived from it.
     */
    private int cardsInRow = 4;
    /**
     * mCards holds the covering view and mPics the picture view for the same slot index; a card is
     * face up when its pic is visible and its cover invisible.
     */
    private CustomDrawableView[] mCards = new CustomDrawableView[cardsInRow*cardsInRow];
    private CustomDrawableView[] mPics = new CustomDrawableView[cardsInRow*cardsInRow];
    /**
     * The 8 resource ids chosen for this round, each of which is dealt into exactly two slots.
     */
    private int[] picArray = new int[cardsInRow*cardsInRow/2];
    /**
     * Resource id shown in each of the 16 slots; two slots match when their ids are equal.
     */
    private int[] picCardsArray = new int[cardsInRow*cardsInRow];
    /**
     * True once a slot has been matched, so it is never re-covered. Entries start as null until
     * randomizeCardPics sets them to false, and unboxing a null in the click handler would throw,
     * so the deal must run before any click.
     */
    private Boolean[] uncoveredCardsArray = new Boolean[cardsInRow*cardsInRow];

    // Ad vars
    private FrameLayout baseLayout;
    private RelativeLayout baseRelLayout;
    private MMAdView adview_banner;
	public static final int numGames = 7;
	/**
	 * Index 0..6 into both name arrays, chosen each time the menu is prepared and read when the
	 * promotion item is picked, so the menu label and the opened store page name the same game.
	 */
	private int promotionIndex;

	// Menu item ids
  	public static final int GRID_TYPE_4 = 1; 
  	public static final int GRID_TYPE_6 = 2; 
  	public static final int GRID_TYPE_8 = 3; 
  	public static final int VIEW_HS = 4;
  	public static final int GET_MORE = 5;
    public AlertDialog mLevelAlertDialog;
    /**
     * Grid label passed to the high-score filter for this board size.
     */
    private String GRID_TYPE = "4x4";

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for the five known ids; any other id returns false so the framework can
		// handle the item.
		boolean mReturn = true;
	    Log.i("Activity","onOptionsSelect");
		// Same order and length (numGames) as the names in getMemoryName, so one promotionIndex
		// selects matching entries in both.
		String[] packageName = {"PoohMemory", "ToyStoryMemory", "ShrekMemory",
			"DoraMemory", "RugratsMemory", "Puppies", "TwilightMemory"};
	    switch (item.getItemId()) {
	    case GRID_TYPE_4:
	    	// Rebuilds the board in this same activity by re-running onCreate, which re-deals the
	    	// pictures and resets the turn state and move count.
	    	onCreate(null);
	    	break;
	    case GRID_TYPE_6:
        	// The larger boards run as separate activities; this one is finished before the other
        	// is started.
        	finish();
	      	startActivity(new Intent(this, SixCardGame.class));
	    	break;
	    case GRID_TYPE_8:
        	finish();
	      	startActivity(new Intent(this, EightCardGame.class));
	    	break;
	    case VIEW_HS:
			TapjoyHighScores hs = TapjoyHighScores.getTapjoyHighScoresInstance(this);
	    	hs.showHighScores(this, TJCHighScoresFilter.getSharedInstance(this));
	    	break;
	    case GET_MORE:
	    	// App promotion
	    	String uri = "market://details?id=com.nordazo." + packageName[promotionIndex];
	    	Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
	    	startActivity(launchIntent);	    	
	    	break;
	    default:
	    	mReturn = false;
	    	break;
	    }
	    return mReturn;		

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	    Log.i("Activity","onPrepareMenu");
		Random r = new Random();

		// A new promotion pick on each menu preparation; the bound of 7 keeps the index inside
		// both 7-element name arrays.
		promotionIndex = r.nextInt(numGames);

	    // Clears the items before re-adding them, so repeated preparation does not duplicate
	    // entries.
	    menu.clear();

	    menu.add(0, VIEW_HS , 0, "View High Scores");
	    menu.add(0, GET_MORE , 0, "Get " + getMemoryName(promotionIndex) + " Memory");
		
		menu.add(0, GRID_TYPE_4 , 0, "4x4");
		menu.add(0, GRID_TYPE_6 , 0, "6x6");
		menu.add(0, GRID_TYPE_8 , 0, "8x8");

	    return true;

	}

	/**
	 * Maps a promotion index to its display name; an index outside 0..6 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getMemoryName(int index){

		String[] nameTextArray = {"Pooh", "Toy Story", "Shrek", "Dora", "Rugrats", "Puppies", "Twilight"};

		return nameTextArray[index];

	}


    @Override
    public void onCreate(Bundle icicle) {
    	super.onCreate(icicle);

	  	// Ad targeting metadata
  		Hashtable<String, String> metaMap = new Hashtable<String,String>();

   		// Targeting values handed to the banner constructor below.
   		metaMap.put("age", "12");
    	metaMap.put("gender", "female");

    	// The layout is inflated first so the two containers can be looked up; the banner is added
    	// to the relative container, and then the frame container itself becomes the content view.
    	setContentView(R.layout.game_layout_4);
   		baseRelLayout = (RelativeLayout) findViewById(R.id.baseRel_layout);
   		baseLayout  = (FrameLayout) findViewById(R.id.base_layout);
	  	// Millennial banner
	    adview_banner = new MMAdView(this, "YOUR_MM_APID", 60, metaMap, false);
	    adview_banner.setVerticalScrollBarEnabled(false);
	    adview_banner.setHorizontalScrollBarEnabled(false);
	    RelativeLayout.LayoutParams banner_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		banner_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		banner_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		banner_params.addRule(RelativeLayout.CENTER_IN_PARENT);
	    adview_banner.setLayoutParams(banner_params); 
	    baseRelLayout.addView(adview_banner);
	    setContentView(baseLayout);
        
		// Only the width is used below, to size the cards.
		int screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		int screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		int padding = 2;

       	// Resets the turn state; both indexes point at slot 0, so the first click's re-cover step
       	// reads valid array entries.
       	mGameState = STATE_TURN_START;
       	mFirstPicIndex = 0;
       	mSecondPicIndex = 0;
       	mMoves = 0;
        
       	// One builder per board; the completion dialog is configured on it when the game ends.
       	mBuilder = new AlertDialog.Builder(this);
       	
       	// Tapjoy
		TapjoyConnect.getTapjoyConnectInstance(this);
	    TapjoyHighScores hs = TapjoyHighScores.getTapjoyHighScoresInstance(this);
	    TJCHighScoresFilter hsFilter = TJCHighScoresFilter.getSharedInstance(this);
   		TJCHighScoresFilter.getSharedInstance(this);
   		int[] filterValues = new int[TJCHighScoresFilter.filterSize];
   		Spinner[] spinners = new Spinner[TJCHighScoresFilter.filterSize];
   		TextView[] views = new TextView[TJCHighScoresFilter.filterSize];
		int filterIndex = hsFilter.getFilterValueIndex();
		// Puts the grid label into the first slot of the high-score filter.
		hsFilter.setFilter(0, GRID_TYPE);

		// The 4 columns share the screen width minus 5 paddings; for example, width 480 and
		// padding 2 give (480 - 10) / 4 = 117 pixels, since integer division drops the .5.
		int cardSize = (screenWidth-(padding*5))/cardsInRow;
		int cardIndex = 0;

    	// Initialize the pics array
        initPics();
        
        // Randomize pic positions 
        randomizeCardPics();
        
		// By this point initPics has picked the 8 pictures and randomizeCardPics has dealt them
		// into picCardsArray, which the bindings below read; both calls must come first and in
		// that order.
		scoreText = (TextView) findViewById(R.id.textScore);
		scoreText.setText("Moves: 0");

		// Each block binds slot cardIndex to layout ids CardN and PicN. The call order inside a
		// block varies, but each block sizes the cover, sets its shader, attaches a click handler
		// and sets the pic's background to the dealt resource id. cardIndex runs 0..15, matching
		// the switch in onClickHandler.
		mCards[cardIndex] = (CustomDrawableView) findViewById(R.id.Card1);
		mCards[cardIndex].setBounds(padding, padding, cardSize, cardSize);
		mCards[cardIndex].setLinearShader(screenWidth, 1.0f);
		mCards[cardIndex].setOnClickListener(new onClickHandler());
		mPics[cardIndex] = (CustomDrawableView) findViewById(R.id.Pic1);
		mPics[cardIndex].setBackgroundResource(picCardsArray[cardIndex]);
		cardIndex++;

		mCards[cardIndex] = (CustomDrawableView) findViewById(R.id.Card2);
		mCards[cardIndex].setBounds(padding, padding, cardSize, cardSize);
		mCards[cardIndex].setLinearShader(screenWidth, 1.0f);
		mCards[cardIndex].setOnClickListener(new onClickHandler());
		mPics[cardIndex] = (CustomDrawableView) findViewById(R.id.Pic2);
		mPics[cardIndex].setBackgroundResource(picCardsArray[cardIndex]);
		cardIndex++;

		mCards[cardIndex] = (CustomDrawableView) findViewById(R.id.Card3);
		mCards[cardIndex].setBounds(padding, padding, cardSize, cardSize);
		mPics[cardIndex] = (CustomDrawableView) findViewById(R.id.Pic3);
		mCards[cardIndex].setOnClickListener(new onClickHandler());
		mPics[cardIndex].setBackgroundResource(picCardsArray[cardIndex]);
	    mCards[cardIndex].setLinearShader(screenWidth, 1.0f);
		cardIndex++;

		mCards[cardIndex] = (CustomDrawableView) findViewById(R.id.Card4);
		mPics[cardIndex] = (CustomDrawableView) findViewById(R.id.Pic4);
		mCards[cardIndex].setBounds(padding, padding, cardSize, cardSize);
	    mCards[cardIndex].setLinearShader(screenWidth, 1.0f);
		mCards[cardIndex].setOnClickListener(new onClickHandler());
		mPics[cardIndex].setBackgroundResource(picCardsArray[cardIndex]);
		cardIndex++;

		mCards[cardIndex] = (CustomDrawableView) findViewById(R.id.Card5);
		mPics[cardIndex] = (CustomDrawableView) findViewById(R.id.Pic5);
		mCards[cardIndex].setBounds(padding, padding, cardSize, cardSize);
	    mCards[cardIndex].setLinearShader(screenWidth, 1.0f);
		mCards[cardIndex].setOnClickListener(new onClickHandler());
		mPics[cardIndex].setBackgroundResource(picCardsArray[cardIndex]);
		cardIndex++;

		mCards[cardIndex] = (CustomDrawableView) findViewById(R.id.Card6);
		mPics[cardIndex] = (CustomDrawableView) findViewById(R.id.Pic6);
		mCards[cardIndex].setBounds(padding, padding, cardSize, cardSize);
	    mCards[cardIndex].setLinearShader(screenWidth, 1.0f);
		mCards[cardIndex].setOnClickListener(new onClickHandler());
		mPics[cardIndex].setBackgroundResource(picCardsArray[cardIndex]);
		cardIndex++;

		mCards[cardIndex] = (CustomDrawableView) findViewById(R.id.Card7);
		mPics[cardIndex] = (CustomDrawableView) findViewById(R.id.Pic7);
		mCards[cardIndex].setBounds(padding, padding, cardSize, cardSize);
	    mCards[cardIndex].setLinearShader(screenWidth, 1.0f);
		mCards[cardIndex].setOnClickListener(new onClickHandler());
		mPics[cardIndex].setBackgroundResource(picCardsArray[cardIndex]);
		cardIndex++;

		mCards[cardIndex] = (CustomDrawableView) findViewById(R.id.Card8);
		mPics[cardIndex] = (CustomDrawableView) findViewById(R.id.Pic8);
		mCards[cardIndex].setBounds(padding, padding, cardSize, cardSize);
	    mCards[cardIndex].setLinearShader(screenWidth, 1.0f);
		mCards[cardIndex].setOnClickListener(new onClickHandler());
		mPics[cardIndex].setBackgroundResource(picCardsArray[cardIndex]);
		cardIndex++;

		mCards[cardIndex] = (CustomDrawableView) findViewById(R.id.Card9);
		mPics[cardIndex] = (CustomDrawableView) findViewById(R.id.Pic9);
		mCards[cardIndex].setBounds(padding, padding, cardSize, cardSize);
	    mCards[cardIndex].setLinearShader(screenWidth, 1.0f);
		mCards[cardIndex].setOnClickListener(new onClickHandler());
		mPics[cardIndex].setBackgroundResource(picCardsArray[cardIndex]);
		cardIndex++;

		mCards[cardIndex] = (CustomDrawableView) findViewById(R.id.Card10);
		mPics[cardIndex] = (CustomDrawableView) findViewById(R.id.Pic10);
		mCards[cardIndex].setBounds(padding, padding, cardSize, cardSize);
	    mCards[cardIndex].setLinearShader(screenWidth, 1.0f);
		mCards[cardIndex].setOnClickListener(new onClickHandler());
		mPics[cardIndex].setBackgroundResource(picCardsArray[cardIndex]);
		cardIndex++;

		mCards[cardIndex] = (CustomDrawableView) findViewById(R.id.Card11);
		mPics[cardIndex] = (CustomDrawableView) findViewById(R.id.Pic11);
		mCards[cardIndex].setBounds(padding, padding, cardSize, cardSize);
	    mCards[cardIndex].setLinearShader(screenWidth, 1.0f);
		mCards[cardIndex].setOnClickListener(new onClickHandler());
		mPics[cardIndex].setBackgroundResource(picCardsArray[cardIndex]);
		cardIndex++;

		mCards[cardIndex] = (CustomDrawableView) findViewById(R.id.Card12);
		mPics[cardIndex] = (CustomDrawableView) findViewById(R.id.Pic12);
		mCards[cardIndex].setBounds(padding, padding, cardSize, cardSize);
	    mCards[cardIndex].setLinearShader(screenWidth, 1.0f);
		mCards[cardIndex].setOnClickListener(new onClickHandler());
		mPics[cardIndex].setBackgroundResource(picCardsArray[cardIndex]);
		cardIndex++;

		mCards[cardIndex] = (CustomDrawableView) findViewById(R.id.Card13);
		mPics[cardIndex] = (CustomDrawableView) findViewById(R.id.Pic13);
		mCards[cardIndex].setBounds(padding, padding, cardSize, cardSize);
	    mCards[cardIndex].setLinearShader(screenWidth, 1.0f);
		mCards[cardIndex].setOnClickListener(new onClickHandler());
		mPics[cardIndex].setBackgroundResource(picCardsArray[cardIndex]);
		cardIndex++;

		mCards[cardIndex] = (CustomDrawableView) findViewById(R.id.Card14);
		mPics[cardIndex] = (CustomDrawableView) findViewById(R.id.Pic14);
		mCards[cardIndex].setBounds(padding, padding, cardSize, cardSize);
	    mCards[cardIndex].setLinearShader(screenWidth, 1.0f);
		mCards[cardIndex].setOnClickListener(new onClickHandler());
		mPics[cardIndex].setBackgroundResource(picCardsArray[cardIndex]);
		cardIndex++;

		mCards[cardIndex] = (CustomDrawableView) findViewById(R.id.Card15);
		mPics[cardIndex] = (CustomDrawableView) findViewById(R.id.Pic15);
		mCards[cardIndex].setBounds(padding, padding, cardSize, cardSize);
	    mCards[cardIndex].setLinearShader(screenWidth, 1.0f);
		mCards[cardIndex].setOnClickListener(new onClickHandler());
		mPics[cardIndex].setBackgroundResource(picCardsArray[cardIndex]);
		cardIndex++;

		mCards[cardIndex] = (CustomDrawableView) findViewById(R.id.Card16);
		mPics[cardIndex] = (CustomDrawableView) findViewById(R.id.Pic16);
		mCards[cardIndex].setBounds(padding, padding, cardSize, cardSize);
	    mCards[cardIndex].setLinearShader(screenWidth, 1.0f);
		mCards[cardIndex].setOnClickListener(new onClickHandler());
		mPics[cardIndex].setBackgroundResource(picCardsArray[cardIndex]);
		
		// Volume keys adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		mTitleView = (CustomDrawableView) findViewById(R.id.title);
		mTitleView.clearDrawable();
    }
    
    /**
     * The click listener shared in behaviour by all 16 covers; it reads and writes the activity's
     * turn fields, so the effect of a click depends on the clicks before it.
     */
    private class onClickHandler implements View.OnClickListener {
    	public void onClick(View view) {
    		// Map the clicked card to its array index
    		switch (view.getId()) {
    		case R.id.Card1:
    	    Log.i("Butt","1");
    		    mArrayIndex = 0;
    			break;
    		case R.id.Card2:
    		Log.i("Butt","2");
    		    mArrayIndex = 1;
    			break;
    		case R.id.Card3:
    		Log.i("Butt","3");
    		    mArrayIndex = 2;
    			break;
    		case R.id.Card4:
    		Log.i("Butt","4");
    		    mArrayIndex = 3;
    			break;
    		case R.id.Card5:
    		Log.i("Butt","5");
    		    mArrayIndex = 4;
    			break;
    		case R.id.Card6:
    		Log.i("Butt","6");
    		    mArrayIndex = 5;
    			break;
    		case R.id.Card7:
    		Log.i("Butt","7");
    		    mArrayIndex = 6;
    			break;
    		case R.id.Card8:
    		Log.i("Butt","8");
    		    mArrayIndex = 7;
    			break;
    		case R.id.Card9:
    	    Log.i("Butt","1");
    		    mArrayIndex = 8;
    			break;
    		case R.id.Card10:
    		Log.i("Butt","2");
    		    mArrayIndex = 9;
    			break;
    		case R.id.Card11:
    		Log.i("Butt","3");
    		    mArrayIndex = 10;
    			break;
    		case R.id.Card12:
    		Log.i("Butt","4");
    		    mArrayIndex = 11;
    			break;
    		case R.id.Card13:
    		Log.i("Butt","5");
    		    mArrayIndex = 12;
    			break;
    		case R.id.Card14:
    		Log.i("Butt","6");
    		    mArrayIndex = 13;
    			break;
    		case R.id.Card15:
    		Log.i("Butt","7");
    		    mArrayIndex = 14;
    			break;
    		case R.id.Card16:
    		Log.i("Butt","8");
    		    mArrayIndex = 15;
    			break;
    		}
   		Log.i("vis","Touched " + mArrayIndex);

    		// First click of a turn.
    		if (mGameState == STATE_TURN_START){
               	//  Hide the previous 2 card's pics if they aren't matched
        		if (!uncoveredCardsArray[mFirstPicIndex]){
        			mPics[mFirstPicIndex].setVisibility(View.INVISIBLE);
            		mCards[mFirstPicIndex].setVisibility(View.VISIBLE);
        		}
           		if (!uncoveredCardsArray[mSecondPicIndex]){
        		    mPics[mSecondPicIndex].setVisibility(View.INVISIBLE);
        			mCards[mSecondPicIndex].setVisibility(View.VISIBLE);
        		}
               	// Show the clicked card's pic
        	    mPics[mArrayIndex].setVisibility(View.VISIBLE);
        		mCards[mArrayIndex].setVisibility(View.INVISIBLE);
        		
               	// Update the flipped card index
               	mFirstPicIndex = mArrayIndex;
        		
               	// Update the game state
        		mGameState = STATE_TURN_SECOND;
    		}
    		else if (mGameState == STATE_TURN_SECOND){

        		// Starts true and is cleared by any slot that the scan below finds still
        		// unmatched.
        		Boolean done = true;
        		
               	// Show the clicked card's pic
        	    mPics[mArrayIndex].setVisibility(View.VISIBLE);
        		mCards[mArrayIndex].setVisibility(View.INVISIBLE);

        		// Mark the 2 matching cards as uncovered
        		if (picCardsArray[mArrayIndex] != picCardsArray[mFirstPicIndex]){
                 	mSecondPicIndex = mArrayIndex;
        		}
            	else {
            		uncoveredCardsArray[mFirstPicIndex] = true;
            		uncoveredCardsArray[mArrayIndex] = true;
                 	mSecondPicIndex = mArrayIndex;
            	}
        		
           		// Counted once per two clicks; for example, a perfect game of 8 pairs takes 8
           		// moves.
           		mGameState = STATE_TURN_START;
        		
           		mMoves++;
           		scoreText.setText("Moves: " + mMoves);
        		
        		// Check for game over completion
        		for (int x = 0; x < cardsInRow*cardsInRow; x++){
        			if (uncoveredCardsArray[x] == false){
        				done = false;
        			}
        		}
        		
        		if (done){
        			
        			// Made non-cancellable, so the player must pick one of the three buttons to
        			// close it.
        			mBuilder.setMessage("Total Moves: " + mMoves)
        			.setCancelable(false)
         			.setIcon(android.R.drawable.ic_menu_info_details)
         			.setTitle("Finished!")
        			.setPositiveButton("Play Again!", new DialogInterface.OnClickListener() {
        				// Play Again rebuilds the board through onCreate, which re-deals the
        				// pictures and zeroes the move count.
        				public void onClick(DialogInterface dialog, int id) {
        					// Reset the board
        					onCreate(null);
        				}
        			})
        			.setNeutralButton("Submit High Score", new DialogInterface.OnClickListener() {
        				// Sends the move count under the key "Moves" to the score-entry activity;
        				// this board activity is not finished here.
        				public void onClick(DialogInterface dialog, int id) {
                         	Intent intent =
                         		new Intent(FourCardGame.this,EnterScoreActivity.class);
                         	intent.putExtra("Moves", mMoves);
                         	startActivity(intent);
                         }})
        			
        			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
        				public void onClick(DialogInterface dialog, int id) {
        					// Just cancel the dialog
        					dialog.dismiss();
        				}
        			});
        			// A new dialog is created from the shared builder each time a game ends.
        			mLevelAlertDialog = mBuilder.create();
        			mLevelAlertDialog.show();
        		}
    		}
    	}
    }
    
    /**
     * Deals each picArray entry into exactly two of the 16 slots by rejection sampling: for each
     * slot it draws random picture indexes until it finds one dealt fewer than twice. Supply
     * matches the slots exactly (8 pictures times 2), so the final slots may redraw several times
     * until they hit one of the remaining pictures. It also resets the match flags, and it relies
     * on initPics having filled picArray.
     */
    public void randomizeCardPics(){
    	
    	Random r = new Random();
        Boolean continueLoop = true;
        int picIndex = 0;

        // Reset the pic usage counters
        for (int a1 = 0; a1 < cardsInRow*cardsInRow/2; a1++){
        	picCounterArray[a1] = 0;
        }

		for (int a = 0; a < cardsInRow*cardsInRow; a++){
			// Resets the match flag for each slot, replacing the nulls a fresh Boolean array
			// holds.
			uncoveredCardsArray[a] = false;
			continueLoop = true;
        	Log.i("Pics","a " + a);
			
        	while (continueLoop){
            	
            	Log.i("Pics","pic array element for " + a +" "+picCardsArray[a]);

				picIndex = r.nextInt(cardsInRow*cardsInRow/2);

        		if (picCounterArray[picIndex] < 2){
            		picCardsArray[a] = picArray[picIndex];
            		picCounterArray[picIndex] = picCounterArray[picIndex] + 1;
            		continueLoop = false;
        		}
        	}
		}
        
		// Logs the final deal, one line per slot.
		for (int x = 0; x < cardsInRow*cardsInRow; x++){
	    	Log.i("Pics","Idx " + x + " " + picCardsArray[x]);
		}

		
    	
    }
    
    /**
     * Fills the 32-entry pool in a fixed order, then picks 8 distinct entries into picArray by
     * drawing random pool indexes until it finds one whose entry in picCounterArray is still 0.
     */
    public void initPics()
    {

        // For the game, this array must only have half elements with each value present twice
		
		int index = 0;

		Random r = new Random();
        Boolean continueLoop = true;
        int picIndex = 0;

		picTempArray[index] = R.drawable.aurora_big;
		index++;
		picTempArray[index] = R.drawable.poca_1;
		index++;
		picTempArray[index] = R.drawable.tiana_1;
		index++;
		picTempArray[index] = R.drawable.ariel_big;
		index++;
		picTempArray[index] = R.drawable.cinderella_big;
		index++;
		picTempArray[index] = R.drawable.belle_big;
		index++;
		picTempArray[index] = R.drawable.jasmine_2;
		index++;
		picTempArray[index] = R.drawable.snow_white_big;
		index++;
		picTempArray[index] = R.drawable.aurora_1;
		index++;
		picTempArray[index] = R.drawable.mulan_1;
		index++;
		picTempArray[index] = R.drawable.belle_1;
		index++;
		picTempArray[index] = R.drawable.ariel_1;
		index++;
		picTempArray[index] = R.drawable.jasmine_1;
		index++;
		picTempArray[index] = R.drawable.snow_white_;
		index++;
		picTempArray[index] = R.drawable.group_princess;
		index++;
		picTempArray[index] = R.drawable.cinderella_1;
		index++;
		picTempArray[index] = R.drawable.tianna_prince;
		index++;
		picTempArray[index] = R.drawable.jasmine_prince_2;
		index++;
		picTempArray[index] = R.drawable.jasmine_prince;
		index++;
		picTempArray[index] = R.drawable.poca_prince_2;
		index++;
		picTempArray[index] = R.drawable.poca_prince;
		index++;
		picTempArray[index] = R.drawable.mulan_umb;
		index++;
		picTempArray[index] = R.drawable.aurora_prince;
		index++;
		picTempArray[index] = R.drawable.snow_white_prince;
		index++;
		picTempArray[index] = R.drawable.snow_white_friends;
		index++;
		picTempArray[index] = R.drawable.belle_prince;
		index++;
		picTempArray[index] = R.drawable.belle_beast;
		index++;
		picTempArray[index] = R.drawable.cind_slave;
		index++;
		picTempArray[index] = R.drawable.cind_new;
		index++;
		picTempArray[index] = R.drawable.ariel_new;
		index++;
		picTempArray[index] = R.drawable.mermaid_new;
		index++;
		// This final assignment fills index 31; the pool needs exactly NUM_PICS entries, or
		// unfilled slots stay 0 and can be picked as a resource id.
		picTempArray[index] = R.drawable.group_new;
		
        // Reset the pic usage counters
		Log.i("Pics","Hi");
        
        // Clears all 32 used-flags so that a rebuild can pick any picture again.
        for (int a1 = 0; a1 < NUM_PICS; a1++){
        	picCounterArray[a1] = 0;
        }

		for (int z = 0; z < cardsInRow*cardsInRow/2; z++){

            continueLoop = true;
            
        	while (continueLoop){

				picIndex = r.nextInt(NUM_PICS);

        		// Each pool picture can be taken at most once, so the 8 chosen pictures are
        		// distinct and each pair on the board is unique.
        		if (picCounterArray[picIndex] < 1){
            		picArray[z] = picTempArray[picIndex];
            		picCounterArray[picIndex] = picCounterArray[picIndex] + 1;
            		continueLoop = false;
        		}
        	}
		}
        
		for (int k = 0; k < cardsInRow*cardsInRow/2; k++){
	    	Log.i("Pics","K " + k + " pic element " + picArray[k]);
		}

    }   

	/**
	 * These ad callbacks only log the outcome of a request or a touch.
	 */
	public void onSuccessfulLoad(MobclixAdView view) {
		Log.v("Mobclix", "The ad request was successful!");
	}

	public void onFailedLoad(MobclixAdView view, int errorCode) {
		Log.v("MobclixAdvertisingView", "The ad request failed with error code: "
				+ errorCode);
	}

	public void onCustomAdTouchThrough(MobclixAdView adView, String string) {
		Log.v("MobclixAdvertisingView", "The custom ad responded with '" + string
				+ "' when touched!");
		
	}

	/**
	 * Returns a fixed keyword string.
	 */
	public String keywords() {
		return "puppies, animals, android apps, free downloads";
	}

	public String query() {
		return "query";
	}
	
    /**
     * Releases the SDK instances obtained through this activity before the framework's own
     * teardown runs.
     */
    @Override
    protected void onDestroy() {
	    //finalize the instances!
		TapjoyHighScores.getTapjoyHighScoresInstance(this).finalize();
		TapjoyOffers.getTapjoyOffersInstance().finalize();
		TapjoyVirtualGoods.getTapjoyVirtualGoodsInstance(this).finalize();
		TapjoyConnect.getTapjoyConnectInstance(this).finalize();
	    super.onDestroy();
    }
    

}
