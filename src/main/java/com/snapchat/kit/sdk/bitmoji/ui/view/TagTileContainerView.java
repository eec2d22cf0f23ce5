/*
 * A frame layout that shrinks its whole content while pressed. One ObjectAnimator, built in the
 * constructor, scales X and Y together; onTouchEvent starts it on press and reverses it on release
 * or cancel.
 */
package com.snapchat.kit.sdk.bitmoji.ui.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TagTileContainerView extends FrameLayout {

    public final ObjectAnimator pressAnimator;

    public TagTileContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        // Scales to 85 percent over 200 ms, so a 100 px tile shrinks to 85 px on screen while its
        // layout size stays 100 px.
        pressAnimator = ObjectAnimator.ofPropertyValuesHolder(
                this,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f,  0.85f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.85f));
        pressAnimator.setDuration(200);
        pressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressAnimator.start();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                pressAnimator.reverse();
                break;
        }

        // Returns the parent's result, so click handling is unchanged and the animation is only
        // visual.
        return super.onTouchEvent(event);
    }
}
