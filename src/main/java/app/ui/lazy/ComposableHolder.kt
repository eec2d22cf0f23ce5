/*
 * Holds one composable lambda whose body draws nothing. It only tells the composer to skip its
 * group when the change flags report no change and the composer is skipping.
 */
package app.ui.lazy

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.Composer

object ComposableHolder {
    val contentSlot: ComposableLambda = composableLambdaInstance(-932915416, false, NoopContent)

    object NoopContent : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            // When this check fails, the body still emits nothing.
            if (changed and 0xb == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }
    }
}
