package io

import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.snapshots.SnapshotStateList
import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SparkBurstTest {
    private val frames = object : MonotonicFrameClock {
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
            delay(16)
            return onFrame(System.nanoTime())
        }
    }

    @Test
    fun burstShowsAnImageThenRemovesItWhenItsAnimationEnds() { runBlocking(frames) {
        val popImages = SnapshotStateList<PopImage>()
        SparkBurstModifier.launchBurst(this, listOf(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).asImageBitmap()), 0.5f, 10f, popImages, 300, 2f, Density(2f))
        yield()
        assertEquals(20f, popImages.single().width)
        withTimeout(5_000) { while (popImages.isNotEmpty()) delay(20) }
        }
        // The burst's animations write snapshot state until runBlocking has waited for them, and each write
        // posts Compose's apply work on the main looper: run it once they are done, before the test ends.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }
}
