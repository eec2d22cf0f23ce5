/*
 * Calls SparkBurstModifier.launchBurst repeatCount times in a row with the same arguments, then
 * resets trigger to 0.
 */
package io

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope

suspend fun repeatPop(
    trigger: MutableState<Int>, repeatCount: MutableState<Int>, density: Density,
    scope: CoroutineScope, imgs:List<ImageBitmap>, x:Float, y:Float, popImages:SnapshotStateList<PopImage>,
    targetImgSize:Int, lifetime:Float
) {
    // 根据张数批量爆发，不设置延迟
    val count = repeatCount.value
    // The count is read once before looping. A zero or negative count starts no burst, but the
    // trigger is still reset.
    repeat(count) { SparkBurstModifier.launchBurst(scope, imgs, x, y, popImages, targetImgSize, lifetime, density) }

    // 复设触发次数
    trigger.value = 0
}
