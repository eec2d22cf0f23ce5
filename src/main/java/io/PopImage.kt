/*
 * Holds one popping image: its base size and bitmap, plus four Animatables that PopImageDrawer
 * reads each frame for offset, scale and alpha.
 */
package io

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.ImageBitmap

class PopImage(
    val width: Float,
    val height: Float,
    val offsetX: Animatable<Float, AnimationVector1D>,
    val offsetY: Animatable<Float, AnimationVector1D>,
    val scale: Animatable<Float, AnimationVector1D>,
    val alpha: Animatable<Float, AnimationVector1D>,
    val image: ImageBitmap
)
