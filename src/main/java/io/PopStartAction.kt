/*
 * Packages the arguments for one SparkBurstModifier.launchBurst call into a no-argument function
 * object, so the burst starts only when the object is invoked.
 */
package io

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope

class PopStartAction(
    private val density: Density, private val scope: CoroutineScope,
    private val images:List<ImageBitmap>, private val x:Float, private val y:Float, private val popImages:SnapshotStateList<PopImage>,
    private val targetImgSize:Int, private val lifetime:Float
) : () -> Unit {
    override fun invoke() {
        SparkBurstModifier.launchBurst(scope, images, x, y, popImages, targetImgSize, lifetime, density)
    }
}
