/*
 * Animates the float toward 48 while the field is focused or holds text, or toward 16 otherwise,
 * over 500 ms, reading both states once per call.
 */
package app.payment2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

suspend fun AnimateIconEffect(
    animatable: Animatable<Float, AnimationVector1D>,
    isFocusedState: MutableState<Boolean>,
    textState: MutableState<String>,
) {
    val dp = if (isFocusedState.value || textState.value.isNotEmpty()) 48.0F else 16.0F
    animatable.animateTo(dp, tween(durationMillis = 500))
}
