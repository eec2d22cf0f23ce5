/*
 * Runs a two-stage float animation on an Animatable, and provides a modifier that forwards its
 * arguments to sparkBurst. animatePop fixes the easing to FastOutSlowInEasing and delegates to
 * animatePopSequence, which gives 70% of the duration to the first target and 30% to the second.
 */
package io

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Each stage is launched in coroutineScope rather than awaited, so the caller only suspends for
 * the delay and this returns once the second stage is launched. For durationMillis = 1000 this
 * gives a 700 ms tween to firstTargetValue, a 700 ms wait, then a 300 ms tween to
 * secondTargetValue.
 */
suspend fun animatePopSequence(
    animatable: Animatable<Float, AnimationVector1D>,
    firstTargetValue: Float,
    secondTargetValue: Float,
    durationMillis: Int,
    coroutineScope: CoroutineScope,
    easing: Easing
) {
    // 第一段：用七成时长动画到第一个目标值
    coroutineScope.launch {
        animatable.animateTo(
            targetValue = firstTargetValue,
            animationSpec = tween(
                durationMillis = (durationMillis * 0.7).toInt(),
                delayMillis = 0,
                easing = easing
            )
        )
    }
    // The wait equals the first tween's length so the second stage starts where the first ends; if
    // the first is still running, Animatable cancels it when the new animateTo begins.
    delay((durationMillis * 0.7).toLong())
    // 第二段：用剩余三成时长动画到第二个目标值
    coroutineScope.launch {
        animatable.animateTo(
            targetValue = secondTargetValue,
            animationSpec = tween(
                durationMillis = (durationMillis * 0.3).toInt(),
                delayMillis = 0,
                easing = easing
            )
        )
    }
}

suspend fun animatePop(animatable: Animatable<Float, AnimationVector1D>,
                       targetValue: Float,
                       targetValue2: Float, durationMillis:Int,
                       coroutineScope: CoroutineScope) {
    val easing = FastOutSlowInEasing
    animatePopSequence(animatable, targetValue, targetValue2, durationMillis, coroutineScope, easing)
}

fun Modifier.imagePop(
    images:List<ImageBitmap>, size:Float = 0.7f, lifetime:Float = 1.0f, endSize:Float = 20f, count:Int = 1000, triggerState:MutableState<Int> = mutableStateOf(0)
): Modifier  {
    // composed runs sparkBurst in composition separately for each element this modifier is applied
    // to.
    return composed {
        sparkBurst(triggerState, images, size, endSize, count, lifetime)
    }
}
