/*
 * A text view drawn on a pill-shaped colored background. setBackgroundColor puts the color into a
 * ShapeDrawable, onSizeChanged gives that shape a corner radius of half the height, and draw
 * paints the shape before the text. An outline provider with the same radius shapes the view's
 * outline.
 */
package com.snapchat.kit.sdk.bitmoji.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatTextView;

// A wrapper around TextView that will turn background color setting into a drawable to ensure rounded edges are respecting
public class TagTileView extends AppCompatTextView {
    public final ShapeDrawable backgroundShape = new ShapeDrawable();

    public TagTileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, android.R.attr.textViewStyle);
        setOutlineProvider(new RoundOutlineProvider());
    }

    @Override
    public final void draw(Canvas canvas) {
        backgroundShape.draw(canvas);
        super.draw(canvas);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The view's own background is left alone; the new color shows on the next draw, since
        // nothing here asks for a redraw.
        backgroundShape.getPaint().setColor(color);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Create round rect w/ corner radius of h/2
        final float cornerRadius = (float) h / 2.0f;
        // For a height of 40 px, each of the eight radii is 20 px, so both ends are full
        // semicircles whenever the width is at least the height.
        final float[] outerRadii = {cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        this.backgroundShape.setShape(new RoundRectShape(outerRadii, null, null));
        this.backgroundShape.setBounds(0, 0, w, h);
    }

    @TargetApi(21)
    public static final class RoundOutlineProvider extends ViewOutlineProvider {
        @Override
        public final void getOutline(View view, Outline outline) {
            // Matches the drawn shape, so elevation shadows and outline clipping follow the
            // rounded ends.
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), (float) view.getHeight() / 2);
        }
    }
}
