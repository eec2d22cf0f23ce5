/*
 * Plays short bursts of images on a composable: sparkBurst starts one on each trigger change and
 * each click, and launchBurst runs each burst as a coroutine. A burst adds a PopImage holding four
 * Animatables to a shared snapshot list, animates them concurrently and removes it after
 * durationMillis; PopImageDrawer gets that list as the draw step.
 */
package io

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import kotlin.random.Random
import kotlin.ranges.IntRange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 在觸發值改變或點擊時播放圖片爆發動畫的 Modifier。
 */
fun Modifier.sparkBurst(
    trigger: MutableState<Int>,
    items: List<ImageBitmap>,
    randomness: Float,
    sizeDp: Float,
    durationMillis: Int,
    endScale: Float
): Modifier = composed {

    // Bursts run in this composition-scoped scope, not the LaunchedEffect's, so a later trigger
    // change never cancels a running burst; leaving composition cancels them all.
    val coroutineScope = rememberCoroutineScope()
    // Remembered list of images on screen; overlapping bursts each add and remove only their own
    // entry.
    val popImages = remember { SnapshotStateList<PopImage>() }
    val density = LocalDensity.current

    // Keyed on the trigger value, so one burst also plays when the modifier first enters
    // composition.
    LaunchedEffect(trigger.value) {
        SparkBurstModifier.launchBurst(coroutineScope, items, randomness, sizeDp, popImages, durationMillis, endScale, density)
    }

    val interactionSource = remember { MutableInteractionSource() }

    // indication = null suppresses any press visual, so a click shows only the burst.
    clickable(
        interactionSource = interactionSource,
        indication = null
    ) {
        SparkBurstModifier.launchBurst(coroutineScope, items, randomness, sizeDp, popImages, durationMillis, endScale, density)
    }.drawWithContent(PopImageDrawer(popImages))
}

/**
 * Plays one burst; sparkBurst, its clicks and callers outside it start bursts through here.
 */
object SparkBurstModifier {
    /**
     * 啟動單次咻咻動畫協程。
     *
     * @param coroutineScope 協程作用域
     * @param items 可用圖片清單
     * @param randomness 圖片起始縮放比例
     * @param sizeDp 圖片尺寸（dp）
     * @param popImages 目前顯示中的動畫圖片清單
     * @param durationMillis 動畫持續時間（毫秒）
     * @param endScale 縮放動畫的目標比例
     * @param density 螢幕密度資訊
     */
    fun launchBurst(
        coroutineScope: CoroutineScope,
        items: List<ImageBitmap>,
        randomness: Float,
        sizeDp: Float,
        popImages: SnapshotStateList<PopImage>,
        durationMillis: Int,
        endScale: Float,
        density: Density
    ) {
        // -1 表示隨機挑選圖片
        val randomIndex = -1

        coroutineScope.launch {
            // randomIndex is fixed at -1, so the image is always picked uniformly from items; an
            // empty list makes Random.nextInt(0, 0) throw.
            val item = items[if (randomIndex == -1 || randomIndex !in items.indices)
                    Random.nextInt(0, items.size)
                else
                    randomIndex]

            val randomRange = IntRange(-150, -20)
            val randomRange1 = IntRange(20, 150)
            // Random.nextInt() % 2 is 0 for even values of either sign, so each axis takes either
            // range about half the time.
            val randomRangeX = if (Random.nextInt() % 2 == 0) randomRange1 else randomRange
            val randomRangeY = if (Random.nextInt() % 2 == 0) randomRange1 else randomRange

            val randomX = randomRangeX.random().toFloat()
            val randomY = randomRangeY.random().toFloat()

            // Starts at 40% of the offset; for randomX = 100 the X animatable begins at 40 and
            // animatePop gets 100 and 20.
            val animatableRandomX = Animatable(randomX * 0.4f, visibilityThreshold = 0.1f)
            val animatableRandomY = Animatable(randomY * 0.4f, visibilityThreshold = 0.1f)
            val animatableScale = Animatable(randomness, visibilityThreshold = 0.01f)
            val animatableAlpha = Animatable(1.0f, visibilityThreshold = 0.01f)

            val newImage = PopImage(
                sizeDp * density.density,
                sizeDp * density.density,
                animatableRandomX,
                animatableRandomY,
                animatableScale,
                animatableAlpha,
                item
            )
            // The image is added before its animations start, so the next draw pass draws it
            // at its starting values.
            popImages.add(newImage)

            // 啟動 X 軸位移動畫
            launch {
                animatePop(animatableRandomX, randomX, randomX * 0.2f, durationMillis, coroutineScope)
            }

            // 啟動 Y 軸位移動畫
            launch {
                animatePop(animatableRandomY, randomY, randomY * 0.2f, durationMillis, coroutineScope)
            }

            // 啟動縮放動畫
            launch {
                animatePop(animatableScale, endScale, randomness, durationMillis, coroutineScope)
            }

            // 啟動淡出動畫
            launch {
                // For durationMillis = 1000 this waits 800 ms, then fades over 200 ms, so alpha
                // reaches 0 about when the image is removed.
                delay((durationMillis * 0.8).toLong())
                launch {
                    animatableAlpha.animateTo(
                        targetValue = 0f,
                        animationSpec = tween((durationMillis * 0.2).toInt(), easing = LinearEasing)
                    )
                }
            }

            // 動畫結束後移除圖片
            delay(durationMillis.toLong())
            // Removal follows only the parent's own delay, so the image leaves the list after
            // durationMillis whatever the child animations are doing.
            popImages.remove(newImage)
        }
    }
}
