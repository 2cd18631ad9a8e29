/*
 * Sets the grid size and score filter value before SixCardGame's onCreate reads them.
 */
package com.nordazo.DisneyPrincessMemory;

/**
 * The 8x8 screen: SixCardGame's game on 64 cards, which take all 32 pictures twice.
 */
public class EightCardGame extends SixCardGame {

    public EightCardGame() {
        cardsInRow = 8;
        GRID_TYPE = "8x8";
    }
}
