/*
 * Makes an image view square by measuring its height under the width's constraints.
 */
package com.snapchat.kit.sdk.bitmoji.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With an exact width of 300 px, both axes receive the same spec, so the view measures 300 by
     * 300 whatever height its parent offered.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Use the same spec for width and height
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
