/*
 * Draws a gradient-filled rounded rectangle over whatever background the view has; the game screen
 * stacks one as the cover above each picture cell and strips the shape from the layout's title
 * view.
 */
package com.nordazo.DisneyPrincessMemory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view from the layout that draws one rounded card shape over its background: the card back
 * once setBounds and setLinearShader are called, nothing after clearDrawable.
 */
public class CustomDrawableView extends View {

    private ShapeDrawable mDrawable;

    public CustomDrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Eight radii, an x and y pair for each of the four corners, all 8 pixels; the two nulls
        // mean there is no inner cutout.
        float r = 8;
        mDrawable = new ShapeDrawable(new RoundRectShape(new float[] {r, r, r, r, r, r, r, r}, null, null));
    }

    public void setBounds(int left, int top, int right, int bottom) {
        mDrawable.setBounds(left, top, right, bottom);
    }

    /**
     * Fills the shape with a gradient running across the given width; scale moves where it ends.
     */
    public void setLinearShader(int width, float scale) {
        // Runs diagonally from (0,0) to (width*scale, width*scale) in view coordinates and mirrors
        // beyond that; with width 480 and scale 1 it ends at (480,480).
        mDrawable.getPaint().setShader(new LinearGradient(0, 0, width * scale, width * scale,
                0xFF1A237E, 0xFF7986CB, Shader.TileMode.MIRROR));
    }

    public void clearDrawable() {
        mDrawable = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDrawable != null) {
            mDrawable.draw(canvas);
        }
    }
}
